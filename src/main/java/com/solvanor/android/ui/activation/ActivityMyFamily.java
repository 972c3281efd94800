/*
 * Lists the user's bound family members and sends taps on them to the next screen. Every onResume
 * calls getData. getData empties the shared datas list, requests the bind list and turns each
 * respData row into a SocUser. It then stretches the list view to the full height of its rows. A
 * tapped row opens ModelResultActivity when its actState is "104", and FamilyInfoActivity
 * otherwise. The add button opens ActivityAddPeople and passes fromWhere along. The hint text
 * takes its bind limit from configuration and falls back to 4.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.adapter.SpecialAreaAdapter;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.mine.AddFamilyDialog;
import com.solvanor.android.ui.mine.FamilyInfoActivity;
import com.solvanor.android.ui.remotemodel.ModelResultActivity;
import com.quararex.health.view.GrapeListView;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityMyFamily extends BaseActivity{

    private static final String TAG = AuthenChoosePersonActivity.class.getSimpleName();
    @ViewInject(R.id.myfamily_binddesc)
    private TextView tv_desc;
    @ViewInject(R.id.myfamily_listview)
    private GrapeListView lvChoosePerson;
    private SpecialAreaAdapter adapter;
    /**
     * The adapter holds this same list object. It is cleared and refilled in place, so
     * notifyDataSetChanged alone makes the adapter show the new rows.
     */
    private List<SocUser> datas;
    private Context context;
    private boolean getNewSocUsers;
    private String fromWhere;
    AddFamilyDialog dialog;
    //提示语
    private String bindDesc = "提示：您最多可以绑定4位家人，绑定成功后不能更改，请您谨慎并认真的填写家人的相关信息";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfamily);
        fromWhere = getIntent().getStringExtra("fromWhere");
        // inject fills the @ViewInject fields and binds the @OnClick method. It runs after
        // setContentView so the views exist, and before init, which uses tv_desc and
        // lvChoosePerson.
        ViewUtils.inject(this);
        context = this;
        init();
    }

    private void init() {
        datas = new ArrayList<SocUser>();
        adapter = new SpecialAreaAdapter(context, datas);
        lvChoosePerson.setAdapter(adapter);
        lvChoosePerson.setOnItemClickListener(itemClickListener);
        getNewSocUsers = getIntent().getBooleanExtra("getNewSocUsers", false);


        tv_desc.setText(getDesc());

    }

    //刷新数据
    public void getData() {
        // Clearing first makes each reload start from empty. Because onResume calls this method
        // every time, coming back from ActivityAddPeople shows the fresh list once rather than
        // appending it to the old one.
        datas.clear();
        adapter.notifyDataSetChanged();

        HttpRequestUtils.getBindList(context, new DefaultRequestCallBack(context, true, true) {

            @SuppressWarnings("unchecked")
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gson = new Gson();
                Map<String, Object> mapTemp = (Map<String, Object>) getResultByKey("data");
                // respData is round-tripped through JSON into string maps. A key missing from a
                // map leaves that SocUser field null.
                // 列表项里还有数组字段（如险种列表），先按对象解析再转成字符串
                List<Map<String, Object>> rows = gson.fromJson(gson.toJson(mapTemp.get("respData")),
                        new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                // Each parsed row passes through StringUtils.obj2Str to become a String-valued
                // map, which matches the String setters used below.
                for (Map<String, Object> row : rows) {
                    list.add(StringUtils.obj2Str(row));
                }

                // Rows are added in server order, so a list position maps straight to
                // datas.get(position) in the click listener.
                for (int i = 0; i < list.size(); i++) {
                    SocUser personInfo = new SocUser();
                    personInfo.setActState(list.get(i).get("actState"));
                    personInfo.setUserSsiId(list.get(i).get("userSsiId"));
                    personInfo.setUserName(list.get(i).get("userName"));
                    personInfo.setSex(list.get(i).get("sex"));
                    personInfo.setAreaId(list.get(i).get("areaId"));
                    personInfo.setAreaName(list.get(i).get("areaName"));
                    personInfo.setCardnum(list.get(i).get("cardnum"));
                    personInfo.setMbrSysType(list.get(i).get("mbrSysType"));
                    personInfo.setPersonId(list.get(i).get("personId"));
                    personInfo.setMbrId(list.get(i).get("mbrId"));
                    datas.add(personInfo);
                }

                // The height is measured after the adapter is notified, so getView builds views
                // for the new rows. Measuring before this would size the list for stale data.
                adapter.notifyDataSetChanged();
                setListViewHeight(lvChoosePerson, datas.size());

            }

        });
    }


    /**
     * fromWhere is passed through unchanged, so the add screen gets the same origin value this
     * screen received.
     */
    @OnClick(R.id.right)
    private void addPeople(View view) {
        Intent intent = new Intent(context, ActivityAddPeople.class);
        intent.putExtra("fromWhere", fromWhere);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void showDialog() {
        dialog = new AddFamilyDialog(ActivityMyFamily.this, this, "当前人员已绑定，您可以使用手机号 13000000000登陆为该人员查询社保信息", 1, new AddFamilyDialog.OnclickCallback() {


            @Override
            public void onContinue() {

            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancle() {

            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SocUser socUser = datas.get(position);
            // Calling equals on the literal means a null actState goes to the else branch instead
            // of throwing.
            if ("104".equals(socUser.getActState())) {
                Bundle bundle = new Bundle();
                bundle.putString("AREAID", socUser.getAreaId());
                // Only this branch records the tapped member as the current user in the User
                // singleton, before ModelResultActivity opens.
                User.getInstance().setCurrentSocUser(datas.get(position));
                bundle.putString("CARDNUM", socUser.getCardnum());
                bundle.putString("AREANAME", socUser.getAreaName());

                switchActivity(ModelResultActivity.class, bundle);

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("NAME", socUser.getUserName());
                bundle.putString("TYPE", socUser.getMbrSysType());
                bundle.putString("CARDNUM", socUser.getCardnum());
                bundle.putString("AREANAME", socUser.getAreaName());
                switchActivity(FamilyInfoActivity.class, bundle);
            }

        }
    };

    /**
     * A null or empty "mob.bind.count" falls back to 4. Otherwise the configured text is inserted
     * as-is, so a value of "3" makes the hint read that at most 3 family members can be bound.
     */
    private String getDesc() {
        String bindCount = ConfigEntity.getInstance().getParamValue("mob.bind.count");
        if (TextUtils.isEmpty(bindCount)) {
            return "提示：添加家人绑定后可进行社保认证与查询操作，您最多可以绑定"+4+"位家人，绑定成功后不能更改，请您谨慎并认真的填写家人的相关信息";
        }else {
            return "提示：添加家人绑定后可进行社保认证与查询操作，您最多可以绑定"+bindCount+"位家人，绑定成功后不能更改，请您谨慎并认真的填写家人的相关信息";
        }

    }

    /**
     * 根据前count项重新计算ListView的高度
     *
     * @param listView
     * @param count
     */
    private void setListViewHeight(ListView listView, int count) {
        // Each row view is built and measured with measure(0, 0), which passes UNSPECIFIED specs
        // so the row reports its natural height. For example, 3 rows of 60 px with a 2 px divider
        // give 180 + 2 × 2 = 184 px. Returns early without changing anything if no adapter is set.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View listitem = adapter.getView(i, null, listView);
            listitem.measure(0, 0);
            totalHeight += listitem.getMeasuredHeight();
        }
        // 分隔线只在相邻两项之间
        if (count > 0) {
            totalHeight += listView.getDividerHeight() * (count - 1);
        }
        // The changed params are set back on the view, which makes it lay itself out again at the
        // new height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        listView.setLayoutParams(params);
    }
}
