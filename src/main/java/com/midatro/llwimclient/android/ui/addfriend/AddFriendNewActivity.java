/*
 * Shows the phone's contacts split into registered and unregistered people, read from a local
 * database table, with a search mode that filters both groups by mobile number or address name.
 * onCreate sets up AddressUtils with a callback, and initView wires the views and starts
 * loadAddress through getData. When the registration check succeeds, getAddressFromDB rebuilds
 * both lists and pushes them to the adapter; onResume rebuilds them again so changes made on other
 * screens appear on return. The isSearch flag is shared between the click handler and the database
 * reload: while it is true, reloads leave the adapter alone so the typed search results stay
 * visible.
 */
package com.midatro.llwimclient.android.ui.addfriend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.adapter.AddressAdapter;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.db.AddressDbManager;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.entity.CheckMobileEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.AddressCallBack;
import com.midatro.llwimclient.android.util.AddressUtils;
import com.midatro.llwimclient.android.util.ContactCacheUtil;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CutPasteId")
public class AddFriendNewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AddFriendNewActivity.class.getSimpleName();
    /**
     * Extra key that AddFriendValidatActivity reads to decide whether to mark the contact as "add
     * clicked" in the address database.
     */
    public static final String KEY_UPDATE_DB = "key_update_db";

    private Context context;

    /**
     * Filled only by getAddressFromDB; every entry here has user state 0.
     */
    private List<ContactsBean> unRegisterList;//未注册的人
    /**
     * Entries here have user state 1 (not added), 3 (add clicked) or 4 (already a friend).
     */
    private List<ContactsBean> registerList;//已经注册的人

    RelativeLayout unGetLayout;//无消息提示Layout

    /**
     * Created once in initView and refilled in place by searchAddressInfo on each text change.
     */
    List<ContactsBean> searchList;//搜索结果List

    AddressAdapter adapter;
    TextView unGetText;
    ListView listView;
    private LinearLayout searchLayout;//搜索入口
    private LinearLayout searchInputLayout;
    private LinearLayout searchLayoutParent;//搜索布局父容器
    private TextView tvCancel;
    private EditText etInputView;//输入框
    private View spliteLineView;//分割线
    private InputMethodManager inputMethodManager;//输入法工具管理类
    private AddressUtils addressUtils;
    /**
     * True from tapping the search entry until tapping cancel.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.add_friend_new_activity);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        addressUtils = new AddressUtils(context);
        // Only two events are handled: a failed phone address read shows the empty-state layout,
        // and a successful registration check reloads the lists from the database.
        addressUtils.setAddressCallBack(new AddressCallBack() {
            @Override
            public void onGetPhoneAddressSuccess(List<ContactsBean> result) {

            }

            @Override
            public void onGetPhoneAddressFailed(String msg) {
                unGetLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onGetRegisterAddressSuccess() {
                getAddressFromDB();
            }

            @Override
            public void onGetRegisterAddressFailed(String msg) {

            }
        });
        initView();
    }

    protected void initView() {
        searchLayoutParent = (LinearLayout) findViewById(IdRes.search_layout_parent);
        searchLayout = (LinearLayout) findViewById(IdRes.search_layout);
        searchInputLayout = (LinearLayout) findViewById(IdRes.search_input_layout);
        tvCancel = (TextView) findViewById(IdRes.tv_cancel);
        etInputView = (EditText) findViewById(IdRes.et_search);
        listView = (ListView) findViewById(IdRes.lv_result);
        title = (CustomActionBar) findViewById(IdRes.title);
        unGetLayout = (RelativeLayout) findViewById(IdRes.wait_layout);
        unGetText = (TextView) findViewById(IdRes.unget_text);
        spliteLineView = findViewById(IdRes.view_split_line);
        searchLayout.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // The lists are created before getData starts loading, because the callback and
        // getAddressFromDB clear and fill them.
        unRegisterList = new ArrayList<>();
        registerList = new ArrayList<>();
        searchList = new ArrayList<>();

        etInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null adapter means the database has not produced any rows yet, so typing does
                // nothing.
                if (adapter != null) {
                    if (s.length() > 0) {
                        searchAddressInfo(s.toString());
                    } else {
                        // Clearing the input empties the results, so the branch below then shows
                        // the "not found" message.
                        searchList.clear();
                    }

                    if (searchList.isEmpty()) {
                        unGetText.setText("抱歉，没有找到该联系人");
                        unGetLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        unGetLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        //缓存数据
                        ContactCacheUtil.cacheContacts(searchList);
                        adapter.updateData(searchList);
                    }
                }
            }
        });
        // Loading starts only after the views, lists and text listener are ready.
        getData();
    }

    public EditText getInputView() {
        return etInputView;
    }

    public boolean isSearch() {
        return isSearch;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a contact marked as "add clicked" on the validation screen
        // shows its new state when the user comes back.
        getAddressFromDB();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 释放软键盘
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etInputView.getApplicationWindowToken(), 0);
        }
    }

    private void getData() {
        addressUtils.loadAddress();
    }

    /**
     * 从数据库获取通讯录信息，并加载到UI
     */
    final void getAddressFromDB() {
        // A null or empty result changes nothing: the lists, adapter and visibility keep their
        // previous state.
        List<CheckMobileEntity> checkMobile = AddressDbManager.getInstance().loadCheckMobileList();
        if (checkMobile != null && checkMobile.size() > 0) {
            registerList.clear();
            unRegisterList.clear();
            for (CheckMobileEntity cm : checkMobile) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setLlh(cm.getLlh());
                // The user ID is copied from the same field as llh; filterFriendData later matches
                // on it.
                contactsBean.setUserId(cm.getLlh());
                contactsBean.setHead_ico(cm.getHead_ico());
                contactsBean.setNickname(cm.getNickname());
                contactsBean.setAddressName(cm.getAddressName());
                contactsBean.setMob(cm.getMobile());
                // Example: isRegister "1" with isClickAdd "1" gives state 3, isRegister "1" with
                // anything else gives 1, and any other isRegister gives 0; filterFriendData may
                // then raise a registered entry to 4.
                if ("1".equals(cm.getIsRegister())) {
                    if ("1".equals(cm.getIsClickAdd())) {
                        //已添加
                        contactsBean.setUserState(3);
                    } else {
                        //未添加
                        contactsBean.setUserState(1);
                    }
                    //注册的好友
                    registerList.add(contactsBean);
                } else {
                    //未注册
                    contactsBean.setUserState(0);
                    unRegisterList.add(contactsBean);
                }
            }

            //缓存数据
            ContactCacheUtil.cacheContacts(registerList);
            ContactCacheUtil.cacheContacts(unRegisterList);

            //过滤 已是好友的信息
            filterFriendData(registerList);

            unGetLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // During search the adapter keeps the search results; the fresh lists are shown when
            // cancel is tapped.
            if (!isSearch) {
                if (adapter == null) {
                    // The adapter is created on the first non-empty load and is later refreshed
                    // through updateData.
                    adapter = new AddressAdapter(context, registerList, unRegisterList, etInputView);
                    listView.setAdapter(adapter);
                } else {
                    adapter.updateData(registerList, unRegisterList);
                }
            }
        }
    }

    /**
     * 从本地好友信息中过滤 LLH
     *
     * @param registerList
     */
    private void filterFriendData(List<ContactsBean> registerList) {
        // Compares every local friend with every registered entry by user ID, so the cost grows
        // with the product of both list sizes.
        List<ContactsBean> friends = ContactsManager.getInstance().getContacts();
        for (ContactsBean friend : friends) {
            for (ContactsBean data : registerList) {
                if (friend.getUserId().equals(data.getUserId())) {
                    data.setUserState(4);
                }
            }
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // Entering search hides the search entry, shows the input row, empties the visible list
        // and forces the keyboard open.
        if (id == IdRes.search_layout) {
            isSearch = true;

            spliteLineView.setVisibility(View.VISIBLE);
            searchLayoutParent.setVisibility(View.GONE);
            searchInputLayout.setVisibility(View.VISIBLE);

            etInputView.setFocusable(true);
            etInputView.requestFocus();

            //清理可见数据
            if (adapter != null) {
                adapter.updateData(null, null);
            }
            inputMethodManager.showSoftInput(etInputView, InputMethodManager.SHOW_FORCED);
        } else if (id == IdRes.tv_cancel) {
            // Leaving search restores the entry layout and clears the text.
            isSearch = false;
            spliteLineView.setVisibility(View.GONE);
            searchInputLayout.setVisibility(View.GONE);
            searchLayoutParent.setVisibility(View.VISIBLE);
            // Setting null text fires afterTextChanged with empty input, which can show the "not
            // found" layout; the adapter block below must run after this to restore the full lists
            // and the list view.
            etInputView.setText(null);
            // 释放软键盘
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(etInputView.getApplicationWindowToken(), 0);
            }

            if (adapter != null) {
                adapter.updateData(registerList, unRegisterList);
                unGetLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            // searchList is never null after initView; this empties it again so the next search
            // starts fresh.
            if (searchList != null) {
                searchList.clear();
            }
        }
    }

    /**
     * Case-sensitive substring match on mobile or address name, with registered matches listed
     * before unregistered ones; for example "138" matches mobile "13812345678". Does nothing if
     * either list is null.
     */
    final void searchAddressInfo(String value) {
        if (registerList != null && unRegisterList != null) {
            searchList.clear();
            for (ContactsBean data : registerList) {
                if (data.getMob().contains(value) || data.getAddressName().contains(value)) {
                    searchList.add(data);
                }
            }

            for (ContactsBean data : unRegisterList) {
                if (data.getMob().contains(value) || data.getAddressName().contains(value)) {
                    searchList.add(data);
                }
            }
        }
    }
}
