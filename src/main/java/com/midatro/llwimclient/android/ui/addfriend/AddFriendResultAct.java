/*
 * Screen shown with the add_friend_result_act layout. initView looks up the search input, cancel
 * text, result list, empty-state row and the entry rows for the different add sources, and stores
 * them in fields. onStart sets the title text of the action bar, which is inherited from
 * BaseActivity, and shows its right icon each time the screen becomes visible.
 */
package com.midatro.llwimclient.android.ui.addfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;

public class AddFriendResultAct extends BaseActivity {
    private EditText searchInput;
    private LinearLayout allSearchLinear;
    private TextView cancelTxt;
    private boolean isSearch ;
    private int pageNumber = 1 ;
    private LinearLayout addWeixinLinear;
    private LinearLayout addQQLinear;
    private RelativeLayout addAddressLinear;
    private LinearLayout addPhoeConactsLinear;
    private LinearLayout firstLinear;
    private ListView searchListView;
    private LinearLayout noMsgLinear;
    private RelativeLayout search_Linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.add_friend_result_act);
    }

    /**
     * Only stores view references; it attaches no listeners and changes no visibility.
     */
    protected void initView() {
        addPhoeConactsLinear= (LinearLayout) findViewById(IdRes.addAddressLinear1);
        search_Linear= (RelativeLayout) findViewById(IdRes.search_Linear);
        addAddressLinear = (RelativeLayout) findViewById(IdRes.addAddressLinear);
        addWeixinLinear= (LinearLayout) findViewById(IdRes.addWeixinLinear);
        addQQLinear= (LinearLayout) findViewById(IdRes.addQQLinear);
        firstLinear= (LinearLayout) findViewById(IdRes.firstLinear);
        allSearchLinear= (LinearLayout) findViewById(IdRes.allSearchLinear);
        noMsgLinear= (LinearLayout) findViewById(IdRes.noMsgLinear);
        searchListView= (ListView) findViewById(IdRes.searchListView);
        cancelTxt= (TextView) findViewById(IdRes.cancelTxt);
        searchInput= (EditText) findViewById(IdRes.searchInput);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart reapplies the title and icon whenever the activity returns to the
        // foreground.
        title.setTitleText("好友通知");
        title.setRightIconVisibility(View.VISIBLE);
    }

}
