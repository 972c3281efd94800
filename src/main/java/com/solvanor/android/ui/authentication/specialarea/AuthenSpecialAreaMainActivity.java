/*
 * Lists the people the current user has already certified in the special area, reloads that list
 * from the server every time the screen resumes, and decides what adding another person leads to.
 * The add button compares the per-user limit in User's special-area settings with the size of the
 * list. Under the limit, it shows the fee reminder dialog when a fee above zero applies, or else
 * opens AuthenSpecialAreaIdentityActivity directly. At the limit, it shows a confirm dialog. The
 * list, adapter and reminder dialog are built once in initView, before onResume's request fills
 * the shared datas list.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.adapter.SpecialAreaAdapter;
import com.solvanor.android.dialog.CustomConfirmDialog;
import com.solvanor.android.dialog.SpecialAreaRemindDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.publicMethods.AuthFuctionUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class AuthenSpecialAreaMainActivity extends BaseActivity {

    private static final String TAG = AuthenSpecialAreaMainActivity.class.getSimpleName();
    @ViewInject(R.id.lv_special_area)
    private SwipeMenuListView lvSpecialArea;//用户列表

    @ViewInject(R.id.img_add_authen)
    private ImageView img_add_authen;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old entries.
     */
    private List<SocUser> datas;//用户列表
    private Context context;
    private SpecialAreaAdapter adapter;
    /**
     * Reminder dialog for the paid path; its add callback opens the identity screen and then
     * closes the dialog.
     */
    private SpecialAreaRemindDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_special_area);
        ViewUtils.inject(this);
        context = this;
        initView();
    }

    /**
     * Runs from onCreate after ViewUtils.inject, so the injected views are already bound when
     * listeners are set.
     */
    private void initView() {
        datas = new ArrayList<>();
        adapter = new SpecialAreaAdapter(context, datas);
        // Loading more is switched off because the whole list arrives in one request.
        lvSpecialArea.setPullLoadEnable(false);
        lvSpecialArea.setAdapter(adapter);
        lvSpecialArea.setOnItemClickListener(itemClickListener);
        img_add_authen.setOnClickListener(addClickListener);
        dialog = new SpecialAreaRemindDialog(context);
        dialog.setAddClick(new SpecialAreaRemindDialog.onAddClickCallBack() {
            @Override
            public void addClick() {
                ActivityUtils.switchActivity(context, AuthenSpecialAreaIdentityActivity.class);
                dialog.close();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume, not only in onCreate, refreshes the list when the user comes
        // back from the identity screen.
        getData();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    //请求后台的数据
    private void getData() {
        HttpRequestUtils.getSpecialAreaList(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gson = new Gson();
                // The "data" value is turned back into JSON and parsed again with a TypeToken, so
                // whatever generic structure getResultByKey returns becomes a typed list of
                // SocUser.
                List<SocUser> list = gson.fromJson(gson.toJson(getResultByKey("data")), new TypeToken<List<SocUser>>() {
                }.getType());
                // Clearing before addAll replaces the content, so repeated resumes do not pile up
                // duplicate rows.
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //暂不做响应
        }
    };

    /**
     * Shown when the limit is reached. Confirm builds AuthFuctionUtils and calls exit on it, while
     * cancel does nothing more. The message embeds the limit cast to int, so a limit of 3.0 reads
     * as 3.
     */
    private void showDialog()
    {
        CustomConfirmDialog dialog = new CustomConfirmDialog(this, new CustomConfirmDialog.MyClickCallBack() {
            @Override
            public void onConfirm() {

                final AuthFuctionUtils auth = new AuthFuctionUtils(AuthenSpecialAreaMainActivity.this);
                auth.exit();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.btnConfirm.setText("注册");
        dialog.btnCancel.setText("取消");
        dialog.setDesc("最多可绑定" + (int) User.getInstance().getSpecialAreas().getAuthUser() + "个人哦，若想继续给其他人认证，请注册新的手机号", dialog.desc1);
        dialog.show();
    }

    /**
     * 事件监听
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //用户是否可以认证
            if (User.getInstance().getSpecialAreas().getAuthUser() > datas.size())
            {
                //当前用户，是免费还是收费
                if (User.getInstance().getSpecialAreas().getFeeMoney() > 0)
                {
                    //如果是收费，则弹出收费窗口
                    dialog.show(User.getInstance().getSpecialAreas().getFeeMoney());
                }
                else
                {
                    //如果不是收费，则直接跳转到替人认证界面
                    ActivityUtils.switchActivity(context, AuthenSpecialAreaIdentityActivity.class);
                    dialog.close();
                }
            }
            else
            {
                showDialog();
            }
        }
    };
}
