/*
 * Lists the social security accounts bound to the user and lets them unbind one by swiping.
 * onCreate only starts getBindList, and the list, swipe menus and confirm dialog are built in
 * initView once the reply arrives. The first entry's hasUnbind value decides, for every row,
 * whether the swipe shows an unbind action or a days-left notice. Confirming the dialog sends
 * removeBind for the row saved in clickposition, then hands this same class to
 * switchActivityFinish.
 */
package com.solvanor.android.ui.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvanor.android.adapter.UnBindAdapter;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.R;
import com.quararex.tools.utils.SocUser;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnDindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0显示解绑按钮，其他显示剩余天数提示
     */
    private int type = 0;
    /**
     * Days left before unbinding is allowed, copied from the first entry and shown only in the
     * tips menu text.
     */
    private String lefeDay;

    private SwipeMenuRecyclerView sRecyclerView;
    private LinearLayoutManager layoutManager;
    private UnBindAdapter unBindAdapter;
    private List<SocUser> datas;
    private DoubleButtonDialog doubleButtonDialog;
    /**
     * Set when the dialog opens and read by the OK handler, so the dialog and the remove request
     * act on the same row.
     */
    private int clickposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.drarazo.R.layout.activity_unbind);
        datas = new ArrayList<SocUser>();
        // Views are not set up here; initView runs only from the success callback, so until the
        // reply arrives nothing is shown.
        getData();

    }

    //初始化view
    private void initView() {
        // With an empty list, type stays 0 and lefeDay stays null, so the unbind menu is used by
        // default.
        if (datas != null && datas.size() > 0) {
            lefeDay = datas.get(0).getLeftDays();
            type = datas.get(0).getHasUnbind();
        }
        sRecyclerView = (SwipeMenuRecyclerView) findViewById(com.drarazo.R.id.recyclerview);
        doubleButtonDialog = new DoubleButtonDialog(UnDindActivity.this);
        doubleButtonDialog.setLayout(com.drarazo.R.layout.dialog_with_unbind);
        doubleButtonDialog.setCacelClickListener(this);
        doubleButtonDialog.setOkClickListener(this);
        unBindAdapter = new UnBindAdapter();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        sRecyclerView.setLayoutManager(layoutManager);// 布局管理器。
        sRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));// 添加分割线。

        // 设置菜单创建器。
        if (type == 0) {
            // The menu creator is chosen once for the whole list, so every row follows the first
            // entry's state.
            sRecyclerView.setSwipeMenuCreator(deleteMenuCreator);
        } else {
            sRecyclerView.setSwipeMenuCreator(tipsMenuCreator);
        }
        // 设置菜单Item点击监听。
        sRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        sRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                SocUser socUser = datas.get(position);
            }
        });

        sRecyclerView.setAdapter(unBindAdapter);


        //设置数据
        unBindAdapter.setData(datas);

    }

    /**
     * 获取绑定列表
     */
    public void getData() {
        // This empties the old list only; the success path below replaces datas with a new list
        // from the reply.
        datas.clear();
        HttpRequestUtils.getBindList(UnDindActivity.this,
                new DefaultRequestCallBack(this, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        Gson gson = new Gson();
                        // The reply's "data" must be a map whose "respData" holds the bound users;
                        // it is round-tripped through JSON into a List of SocUser.
                        Map map = (Map) getResultByKey("data");
                        datas = gson.fromJson(gson.toJson(map.get("respData")), new TypeToken<List<SocUser>>() {
                        }.getType());
                        // initView is called on every successful reply, so it builds a new adapter
                        // and a new dialog each time.
                        initView();
                    }
                });
    }

    //菜单创建器。
    private SwipeMenuCreator deleteMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both creators share this width and fill the row height, so only the colour and text
            // differ between the two menus.
            int width = getResources().getDimensionPixelSize(R.dimen.t_70dip);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            //添加右侧菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(UnDindActivity.this)
                        .setBackground(com.sdk.core.R.color.red) // 背景。
                        .setText("解绑") // 文字。
                        .setTextColor(Color.WHITE) // 文字的颜色。
                        .setWidth(width) // 宽。
                        .setHeight(height); // 高。
                swipeRightMenu.addMenuItem(deleteItem);
            }

        }
    };

    //菜单创建器。
    private SwipeMenuCreator tipsMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.t_70dip);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            //添加右侧菜单。
            {
                // The text comes from lefeDay, so a reply of "30" shows 还剩下30天可解绑.
                SwipeMenuItem deleteItem = new SwipeMenuItem(UnDindActivity.this)
                        .setBackground(com.drarazo.R.color.font_9_color) // 背景。
                        .setText("还剩下" + lefeDay + "天可解绑") // 文字。
                        .setTextColor(Color.WHITE) // 文字的颜色。
                        .setWidth(width) // 宽。
                        .setHeight(height); // 高。
                swipeRightMenu.addMenuItem(deleteItem);
            }


        }
    };
    // 菜单点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            // Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();
            // 仅在可解绑时弹出确认框
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && type == 0) {
                // The dialog names the row's user, taken from datas at the tapped adapter
                // position, and opens only when type is 0, so tapping the days-left notice does
                // nothing.
                doubleButtonDialog.setText("每位注册用户，一年可解绑一次，是否解除与参保人" + datas.get(adapterPosition).getUserName() + "的关系");
                doubleButtonDialog.show();
                clickposition = adapterPosition;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //弹窗确定按钮
            case com.quararex.health.R.id.btn_ok:
                doubleButtonDialog.dismiss();
                // The account is taken from datas at clickposition, the row saved when the dialog
                // was opened.
                HttpRequestUtils.removeBind(UnDindActivity.this,
                        datas.get(clickposition).getUserSsiId(),
                        new DefaultRequestCallBack(this, true, true) {
                            @Override
                            protected void responseTrue() {
                                super.responseTrue();
                                // After a successful unbind, the next screen is another
                                // UnDindActivity, whose onCreate fetches the list again.
                                switchActivityFinish(UnDindActivity.class);
                            }
                        });
                break;
            //弹窗取消按钮
            case com.quararex.health.R.id.btn_cancel:
                doubleButtonDialog.dismiss();
                break;

        }
    }
}
