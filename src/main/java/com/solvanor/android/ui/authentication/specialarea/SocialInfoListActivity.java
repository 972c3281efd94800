/*
 * Shows a list of SocUser entries handed over by the starting screen, and opens the social
 * security detail screen for the tapped entry. The list comes from the "specialList" serializable
 * extra and is not fetched here. A tap stores the chosen entry in the User singleton and then
 * switches activity without extras, so the detail screen can reach the entry only through that
 * shared state.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.adapter.SocialInfoListAdapter;
import com.solvanor.android.ui.authentication.SocialSecurityInfoActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SocialInfoListActivity extends BaseActivity {

    private static final String TAG= SocialInfoListActivity.class.getSimpleName();
    @ViewInject(R.id.lv_special_area)
    private SwipeMenuListView lvSpecialArea;//用户列表
    private List<SocUser> datas; //用户列表
    private Context context;
    private SocialInfoListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialinfo_list);
        ViewUtils.inject(this);
        context=this;
        initView();
    }
    private void initView() {
        //要显示的列表
        datas=(ArrayList<SocUser>)getIntent().getSerializableExtra("specialList");
        adapter=new SocialInfoListAdapter(context,datas);
        // The whole list is shown at once, with no loading of more pages.
        lvSpecialArea.setPullLoadEnable(false);
        lvSpecialArea.setAdapter(adapter);
        lvSpecialArea.setOnItemClickListener(itemClickListener);

    }

    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击某个item 进入到详情的页面
            User.getInstance().setCurrentSocUser(datas.get(position));
            switchActivity(SocialSecurityInfoActivity.class);
        }
    };
}
