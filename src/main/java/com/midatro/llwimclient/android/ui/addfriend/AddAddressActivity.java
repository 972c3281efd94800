/*
 * Lists the phone's contacts and marks which of them are registered users, 20 numbers at a time. A
 * background thread reads every phone-book entry that has a number into addressList and then posts
 * a handler message. On success, requestData builds the next page of up to 20 numbers, sends them
 * to ApiClient.checkMobiles and waits for MyRequestCallBack. Each reply, or failure, appends that
 * page to showAddressList, with registered contacts first, and the adapter is refreshed. Scrolling
 * to the bottom of the list triggers the next page, and the header toggles between a search entry
 * bar and a text input.
 */
package com.midatro.llwimclient.android.ui.addfriend;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.adapter.ContactsAdapter;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.CheckMobileEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//添加手机联系人
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AddAddressActivity.class.getSimpleName();

    /**
     * The loader thread sends these two codes to the handler, which decides whether paging starts
     * or a toast is shown.
     */
    private static final int GET_ALL_ADDRESS_SUCCESS = 0;
    private static final int GET_ALL_ADDRESS_FAILED = 1;
    /**
     * Compared with CheckMobileEntity.getIsRegister(); only entries equal to "1" are kept as
     * registered.
     */
    private static final String ISREGISTER_TRUE = "1";
    private static final String ISREGISTER_FALSE = "0";
    /**
     * Page size, used both for how many numbers one request carries and for how far the offset
     * advances.
     */
    private static final int PAGE_SHOW_COUNT_SIZE = 20;

    Context context;
    private InputMethodManager inputMethodManager;
    private Gson gson;

    private RelativeLayout searchInputLayout;

    private LinearLayout searchLayoutParent;
    private LinearLayout searchLayout;

    private TextView tvCancel;
    private ListView listView;

    private EditText etInputView;

    //联系人列表
    List<ContactsBean> addressList;

    //显示的地址列表
    private List<ContactsBean> showAddressList;

    //临时联系人列表
    private List<ContactsBean> tempAddressList;

    private ContactsAdapter adapter;
    private List<ContactsBean> searchList;
    /**
     * Registered entries from the server; entries are only added, so each page's matching also
     * scans entries kept from earlier pages.
     */
    private List<CheckMobileEntity> regists;


    /**
     * Index in addressList where the current page starts; it only grows, by PAGE_SHOW_COUNT_SIZE
     * each time.
     */
    private int startRequestInsex = 0;
    /**
     * Set once a page shorter than PAGE_SHOW_COUNT_SIZE is built; after that, requestData only
     * shows the "no more" toast.
     */
    private boolean isNoMore = false;
    /**
     * Set by every reply or failure so the next getRequestIds moves the offset to the following
     * page.
     */
    boolean getNewIds = false;

    /**
     * Created while the activity is built on the UI thread, so messages posted by the loader
     * thread are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ALL_ADDRESS_SUCCESS:
                    requestData();
                    break;
                case GET_ALL_ADDRESS_FAILED:
                    getDataFailed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.add_friend_add_address_act);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        gson = new GsonBuilder().serializeNulls().create();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows already loaded when returning to the screen; no new request is made
            // here.
            adapter.refresh();
        }
    }

    /**
     * 初始化组件
     */
    protected void initView() {
        searchLayoutParent = (LinearLayout) findViewById(IdRes.search_layout_parent);
        searchLayout = (LinearLayout) findViewById(IdRes.search_layout);
        searchInputLayout = (RelativeLayout) findViewById(IdRes.search_input_layout);
        tvCancel = (TextView) findViewById(IdRes.tv_cancel);

        etInputView = (EditText) findViewById(IdRes.et_search);
        listView = (ListView) findViewById(IdRes.lv_result);

        title = (CustomActionBar) findViewById(IdRes.title);

        searchLayout.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // The scroll listener drives paging for every page after the first.
        listView.setOnScrollListener(new MyScrollListener());

        regists = new ArrayList<CheckMobileEntity>();
        addressList = new ArrayList<ContactsBean>();
        showAddressList = new ArrayList<ContactsBean>();
        tempAddressList = new ArrayList<ContactsBean>();
        searchList = new ArrayList<ContactsBean>();

        // The adapter wraps showAddressList, and setData is called with that same list after each
        // page is appended.
        adapter = new ContactsAdapter(context, showAddressList);
        listView.setAdapter(adapter);

        // The first page is requested only after the loader thread finishes and posts
        // GET_ALL_ADDRESS_SUCCESS.
        getPhoneContacts();
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * 读取联系人信息
     */
    private void getPhoneContacts() {
        // Cleared before loading starts; nothing shown here sets it back.
        AppConfig.isContactsLoaded = false;
        new Thread() {
            @Override
            public void run() {
                //查询手机联系人
                Cursor cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                // Reads every Phone data row, so a contact with several numbers gives one
                // ContactsBean per number.
                while (cursor.moveToNext()) {
                    String phoneNumber = cursor.getString(cursor
                        .getColumnIndex(Phone.NUMBER)); // 电话号码
                    String name = cursor.getString(cursor
                        .getColumnIndex(Phone.DISPLAY_NAME)); // 联系人姓名
                    // Rows with an empty number are skipped and never sent to the server.
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        ContactsBean entity = new ContactsBean();
                        entity.setAddressName(name);
                        entity.setMob(phoneNumber);
                        addressList.add(entity);
                    }
                }
                cursor.close();
                // An empty phone book goes to getDataFailed, so no request is made and paging
                // never starts.
                if (addressList != null && addressList.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = GET_ALL_ADDRESS_SUCCESS;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_ALL_ADDRESS_FAILED;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 获取联系人失败
     */
    final void getDataFailed() {
        LogUtils2.debug(TAG, "=============获取的手机联系人为空=============>");
        ToastUtils.showToast(context, "没有获取到手机联系人");
    }

    /**
     * 请求数据
     */
    final void requestData() {
        // Reached from the first load and from each bottom-of-list scroll; once isNoMore is set,
        // no more requests are made.
        if (isNoMore) {
            ToastUtils.showToast(context, "没有更多了");
        } else {
            getRegistLLWUser();
        }
    }

    /**
     * 判断获取的联系人是否已注册，给予标记
     */
    private void getRegistLLWUser() {
        // Called before the network check, so a page is built, and the offset moved, even when
        // offline; onResponseFailed then appends that page without marks.
        StringBuffer stringBuffer = getRequestIds();
        if (NetworkUtils.isNetworkAvailable(context)) {
            // An empty buffer happens when the offset reaches the end exactly; with 40 contacts
            // the third page starts at 40, requestNum becomes 0 and nothing is sent.
            if (stringBuffer.length() > 0) {
                LogUtils2.debug(TAG, "=======================上传的手机号是==========================>" + stringBuffer.toString());
                ApiClient.checkMobiles(context, stringBuffer.toString(), new MyRequestCallBack(context, true, true));
            } else {
                onResponseFailed();
                LogUtils2.debug(TAG, "==========获取的StringBuffer为null或者长度为0==========>");
            }
        } else {
            onResponseFailed();
        }
    }

    /**
     * 获取发送到接口的id数据
     */
    private StringBuffer getRequestIds() {
        // The page size unless fewer contacts remain.
        int requestNum = PAGE_SHOW_COUNT_SIZE;
        StringBuffer sb = new StringBuffer();
        if (addressList != null && addressList.size() > 0) {
            // The offset advances once the previous page has been shown (on success or failure)
            // and getNewIds is set, so each page is built only once.
            if (getNewIds) {
                getNewIds = false;
                startRequestInsex += PAGE_SHOW_COUNT_SIZE;
            }

            tempAddressList.clear();
            // Example with 45 contacts: offsets 0 and 20 give 20 numbers each, then at 40 only 5
            // remain, so requestNum is 5 and isNoMore turns true.
            if ((addressList.size() - startRequestInsex) < PAGE_SHOW_COUNT_SIZE) {
                requestNum = addressList.size() - startRequestInsex;
                isNoMore = true;
            }
            for (int i = 0; i < requestNum; i++) {
                sb.append(addressList.get(startRequestInsex + i).getMob());
                // Numbers are comma-joined with no trailing comma, e.g. "a,b,c" for three
                // contacts.
                if (i != requestNum - 1) {
                    sb.append(",");
                }
                tempAddressList.add(addressList.get(startRequestInsex + i));
                // Each contact in the page starts as unregistered; onResponseSuccess sets state 1
                // only on matches.
                tempAddressList.get(i).setUserState(0);
            }
        } else {
            return sb;
        }
        return sb;
    }

    /**
     * 请求成功的时的操作
     */
    final void onResponseSuccess(Object obj) {
        // The "data" value is turned back into JSON and parsed as a map whose values are each read
        // as a CheckMobileEntity.
        @SuppressWarnings("serial")
        Map<String, Object> checkPhone = gson.fromJson(
            gson.toJson(obj), new TypeToken<Map<String, Object>>() {
            }.getType());
        if (checkPhone != null) {
            for (Map.Entry<String, Object> entry : checkPhone.entrySet()) {
                @SuppressWarnings("serial")
                CheckMobileEntity model = gson.fromJson(
                    gson.toJson(entry.getValue()),
                    new TypeToken<CheckMobileEntity>() {
                    }.getType());
                // Only registered numbers are kept; keys are not used.
                if (ISREGISTER_TRUE.equals(model.getIsRegister())) {
                    regists.add(model);
                }
            }
        }
        List<ContactsBean> temp = new ArrayList<ContactsBean>();
        for (CheckMobileEntity e : regists) {
            // Matching is by exact string equality between the server's mobile and the phone-book
            // number, so formatting differences don't match.
            for (ContactsBean s : tempAddressList) {
                if (e.getMobile().equals(s.getMob())) {
                    s.setLlh(e.getLlh());
                    // The user id gets the same value as the llh field.
                    s.setUserId(e.getLlh());
                    s.setUserState(1);
                    s.setHead_ico(e.getHead_ico());
                    s.setNickname(e.getNickname());
                    temp.add(s);
                }
            }
        }
        // Moves matched contacts to the front of the page so registered users come before the rest
        // of it.
        tempAddressList.removeAll(temp);
        tempAddressList.addAll(0, temp);
        temp.clear();
        // Pages are appended in request order; the list already shown is kept.
        showAddressList.addAll(showAddressList.size(), tempAddressList);
        tempAddressList.clear();
        adapter.setData(showAddressList);
    }

    /**
     * Shows the page as built, with every contact left in state 0, and sets getNewIds so the next
     * scroll moves past this page rather than retrying it.
     */
    final void onResponseFailed() {
        showAddressList.addAll(showAddressList.size(), tempAddressList);
        tempAddressList.clear();
        adapter.setData(showAddressList);
        getNewIds = true;
    }

    class MyRequestCallBack extends BaseRequestCallBack {

        protected MyRequestCallBack(Context context, boolean isShowDialog, boolean isCancelable) {
            super(context, isShowDialog, isCancelable);
        }

        /**
         * A false reply and a request error are both handled like a missing network: the page is
         * shown unmarked.
         */
        @Override
        protected void responseFalse(String responseMessage) {
            super.responseFalse(responseMessage);
            onResponseFailed();
        }

        @Override
        protected void responseError() {
            super.responseError();
            onResponseFailed();
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // Set before parsing, so the offset advances on the next request even if this reply
            // yields no matches.
            getNewIds = true;
            Object obj = getResultByKey("data");
            onResponseSuccess(obj);
        }
    }

    /**
     * 分页上传通讯录中的手机号，每页20个。
     * 滚动到列表底部时请求下一页，取不够20个时即为最后一页，之后提示：没有更多
     */
    class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // State 0 is the idle state, so paging is checked only after scrolling stops.
            if (scrollState == 0) {
                // Also true when every row fits on screen, so an idle scroll on a short list asks
                // for the next page at once.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {//当前可视区域是最后一个
                    requestData();

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Opening search hides the header, shows the input row and raises the keyboard on the edit
        // field.
        if (i == IdRes.search_layout) {
            searchLayoutParent.setVisibility(View.GONE);
            searchInputLayout.setVisibility(View.VISIBLE);
            etInputView.setFocusable(true);
            etInputView.requestFocus();
            inputMethodManager.showSoftInput(etInputView, InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (i == IdRes.tv_cancel) {
            searchInputLayout.setVisibility(View.GONE);
            searchLayoutParent.setVisibility(View.VISIBLE);

            // The keyboard is closed only if the input method reports itself active; the search
            // results are then cleared.
            if (inputMethodManager.isActive()) {
                inputMethodManager
                    .hideSoftInputFromWindow(etInputView.getApplicationWindowToken(), 0);
            }
            if (searchList != null) {
                searchList.clear();
            }
        }
    }
}
