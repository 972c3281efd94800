/*
 * Shows the user's chat conversations in a pull-to-refresh list with a swipe-to-delete menu and
 * two header bars, one for network loss and one for an empty list. getData loads conversations
 * from ConversationHelper on a worker thread, replaces dataList and posts MSG_REFRESH to mHandler,
 * whose handler shows or hides the empty bar and pushes dataList into the adapter through
 * refreshData. A pull-down sets isRefresh and asks the server for details on every locally stored
 * contact, saves the matching ones, and then reloads through getData so the handler can end the
 * refresh animation. Outside callers drive the network bar with showNoNetHeader and
 * hideNoNetHeader, which post message codes 1 and 0, and flag a forced logout with onDisConnect.
 */
package com.midatro.llwimclient.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.swu.pulltorefresh.XListViewListener;
import cn.swu.pulltorefreshswipemenulistviewsample.OnMenuItemClickListener;
import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;
import cn.swu.swipemenu.SwipeMenu;
import cn.swu.swipemenu.SwipeMenuCreator;
import cn.swu.swipemenu.SwipeMenuItem;

import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.adapter.ConversationAdapter;
import com.midatro.llwimclient.android.base.BaseFragment;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.base.ConversationHelper;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.ui.search.SearchActivity;
import com.midatro.llwimclient.android.util.DensityUtil;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationFrag extends BaseFragment implements View.OnClickListener,
        XListViewListener {

    static final String TAG = ConversationFrag.class.getSimpleName();
    PullToRefreshSwipeMenuListView pullListView;
    ConversationHelper conversationHelper = null;
    /**
     * Set through setRedImgCallBack and called after every swipe delete, so it must be set before
     * the user can delete a row.
     */
    NotifyRedImg redImgCallBack;
    private ConversationAdapter adapter;
    /**
     * getData replaces this reference with a new list on a worker thread and does not change the
     * old list; the handler and the item click listener read whichever list is current.
     */
    List<EMConversation> dataList = new ArrayList<EMConversation>();// 绑定数据列表
    /**
     * Set by onRefresh and read and cleared by the MSG_REFRESH case, so only a pull-down ends the
     * pull-to-refresh animation.
     */
    boolean isRefresh = false;// 标记是网络拉取数据

    Gson gson;
    Context mContext;
    /**
     * 网络顶部提醒条
     */
    LinearLayout net_linear;
    LinearLayout net_headview;

    private TextView exclamationTxt;

    private LinearLayout search_Linear, search_headview;// 搜索条

    private LinearLayout nomsg_headview;// 无消息条

    TextView nomsg_linear;

    /**
     * Set by onDisConnect and written to the saved state by onSaveInstanceState.
     */
    boolean isConflict;// 是否是被挤下线

    /**
     * True between onResume and onPause, and reported by pageIsFront.
     */
    private boolean pageIsShow = true;// 记录当前页是否在前台显示

    /**
     * Message codes 0 and 1 hide and show the network bar; this code reloads the list.
     */
    private static final int MSG_REFRESH = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so a
     * refresh posted from getData's worker thread touches views on that thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 去除网络提醒条
                    if (net_headview != null) {
                        net_headview.setVisibility(View.GONE);
                    }
                    if (net_linear != null) {
                        net_linear.setVisibility(View.GONE);
                    }
                    break;
                case 1:// 提醒用户没有网络
                    if (net_headview != null) {
                        net_headview.setVisibility(View.VISIBLE);
                    }
                    if (net_linear != null) {
                        net_linear.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_REFRESH:
                    // The empty-list bar follows the size of dataList at the moment the message is
                    // handled, not when it was sent.
                    if (dataList.size() > 0) {
                        nomsg_linear.setVisibility(View.GONE);
                    } else {
                        nomsg_linear.setVisibility(View.VISIBLE);
                    }
                    refreshData();
                    // Only a reload started by onRefresh runs updateRefreshTime() and stopRefresh().
                    // The flag is cleared so that later reloads from onResume or deletes skip them.
                    if (isRefresh) {
                        isRefresh = false;
                        pullListView.updateRefreshTime();
                        pullListView.stopRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setRedImgCallBack(NotifyRedImg redImgCallBack) {
        this.redImgCallBack = redImgCallBack;
    }


    /**
     * 监听事件
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Header 是 3个
            // 在不同位置时，显示的内容也是不同
            if (position > 2 && position != dataList.size() + 3) {// 是底部横线的头不加载
                Intent intent = new Intent(mContext, ChatActivity.class);
                Bundle bundle = new Bundle();
                EMConversation itemInfo = dataList.get(position - 3);
                if (itemInfo != null) {
                    String chatId = itemInfo.getUserName();
                    // Group conversations are passed to ChatActivity as chatType 1 and single
                    // chats as 0, along with the peer or group name as chatId.
                    int chatType = itemInfo.isGroup() ? 1
                            : 0;
                    bundle.putString("chatId", chatId);
                    bundle.putInt("chatType", chatType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // 需要清除未读消息
                    ChatClient.getInstance().resetUnreadCount(chatId);
                }
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        conversationHelper = new ConversationHelper();
        // serializeNulls keeps null fields when fillData turns the response into JSON and back, so
        // no keys are lost in the round trip.
        gson = new GsonBuilder().serializeNulls().create();
        LinearLayout content_view = (LinearLayout) View.inflate(getActivity(),
                R.layout.chat_conversation_frag, null);
        // 初始化界面
        initView(content_view);
        return content_view;
    }

    /**
     * Builds the list view, its header rows and the swipe menu; it needs mContext and an attached
     * activity, which onCreateView sets up first.
     */
    protected void initView(View v) {
        // 初始化 headview
        pullListView = (PullToRefreshSwipeMenuListView) v
                .findViewById(R.id.pulllistView);
        // 创建无网络提醒条
        net_headview = (LinearLayout) View.inflate(getActivity(),
                R.layout.chat_internet_headview, null);
        net_linear = (LinearLayout) net_headview.findViewById(R.id.net_linear);
        exclamationTxt = (TextView) net_headview.findViewById(R.id.exclamationTxt);
        exclamationTxt.setText(R.string.net_word3);
        // 创建搜索条
        search_headview = (LinearLayout) View.inflate(getActivity(),
                R.layout.chat_pull_headview, null);
        // The search bar is inflated and hidden but not added to the list here; its inner
        // search_Linear still gets the click listener below.
        search_headview.setVisibility(View.GONE);
        // 创建消息条
        nomsg_headview = (LinearLayout) View.inflate(getActivity(),
                R.layout.chat_no_msg_headview, null);
        nomsg_linear = (TextView) nomsg_headview.findViewById(R.id.nomag_linear);

        search_Linear = (LinearLayout) search_headview
                .findViewById(R.id.search_Linear);
        // The order of the addHeaderView calls fixes the header positions that the item click
        // offset of 3 depends on.
        pullListView.addHeaderView(net_headview);// 有网络提醒条，如果有网络的话，自动隐藏
        pullListView.addHeaderView(nomsg_headview);// 无消息条提醒
        pullListView.setPullRefreshEnable(true);// 开启下拉刷新功能
        pullListView.setPullLoadEnable(true);// 开启上拉加载功能
        pullListView.setXListViewListener(this);// 设置内部刷新和加载数据监听器
        pullListView.setOnItemClickListener(itemListener);
        pullListView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 取消ListView边界渐变效果
        search_Linear.setOnClickListener(this);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = getSwipeMenuCreator();
        // set creator
        pullListView.setMenuCreator(creator);

        // step 2. listener item click event
        pullListView
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // getSwipeMenuCreator adds only one item, the delete button, so index 0 is
                        // the only action.
                        switch (index) {
                            case 0:

                                // 需要清除未读消息
                                ChatClient.getInstance().deleteConversation(dataList.get(position)
                                        .getUserName(), true);
                                // 防止修改未读消息的时候，未发送成功，但是收到了
                                ConversationDao.getInstance().clearUnreadCount(
                                        dataList.get(position).getUserName());
                                // Reloads the list asynchronously, so the deleted row disappears
                                // only once MSG_REFRESH is handled.
                                getData();// 刷新数据
                                redImgCallBack.updateRedImg();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIsShow = true;
        // Reloads on every resume, which picks up conversations that changed while another screen
        // was in front.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageIsShow = false;
    }

    public boolean pageIsFront() {
        return pageIsShow;
    }

    /***
     * 将列表数据源取出
     */
    public void getData() {
        // The helper call runs off the UI thread. A null result becomes an empty list, and any
        // other result is copied into a new ArrayList, so the adapter never receives null.
        new Thread() {
            @Override
            public void run() {
                List<EMConversation> result = conversationHelper.getConversationList();
                if (result == null) { // 避免空指针bug
                    dataList = new ArrayList<EMConversation>();
                } else {
                    dataList = new ArrayList<EMConversation>(result);
                }
                LogUtils2.d(TAG, "=====加载的会话数量是=====>" + dataList.size());
                // Several reloads close together send a single refresh, because a queued
                // MSG_REFRESH reads dataList only when it runs and sees the newest list.
                if (!mHandler.hasMessages(MSG_REFRESH)) {
                    mHandler.sendEmptyMessage(MSG_REFRESH);
                }

            }
        }.start();

    }

    @Override
    public void onRefresh() {
        // The flag is set before the request starts so that whichever path ends the refresh
        // (offline, failure, success or no contacts) reaches the handler with it set.
        isRefresh = true;
        getContactInfoFromServer();
    }

    /**
     * 从网络进行刷新
     */
    private void getContactInfoFromServer() {
        // When offline, nothing is reloaded: the current dataList is shown again and the refresh
        // animation is stopped through MSG_REFRESH.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext,
                    R.string.net_error_go_check);
            // 刷新数据
            if (!mHandler.hasMessages(MSG_REFRESH)) {
                mHandler.sendEmptyMessage(MSG_REFRESH);
            }
        } else {// 记得从网络获取，将内容保存到本地
            final List<ContactsBean> list = ContactsManager.getInstance().getContacts();
            StringBuilder userIds = getUserIds(list);
            // With no local contacts the id string is empty, no request is sent and the list
            // is reloaded from local data.
            if (userIds.length() > 0) {
                ApiClient
                        .getUsersInfo(mContext, "", userIds.toString(),
                                new BaseRequestCallBack(
                                        mContext, false, false) {

                                    // Keeps the contact list that was used to build the request,
                                    // so fillData matches the response against the same contacts
                                    // whose ids were sent.
                                    private List<ContactsBean> idsList = list;

                                    @Override
                                    protected void responseFalse(String other) {
                                        // Both failure paths still call getData, so the pull-down
                                        // animation is always stopped.
                                        super.responseFalse(other);
                                        getData();
                                    }

                                    @Override
                                    protected void responseError() {
                                        super.responseError();
                                        getData();
                                    }

                                    @Override
                                    protected void responseTrue() {
                                        super.responseTrue();
                                        // Contacts are saved before the reload, so the list is
                                        // rebuilt after the store has changed.
                                        fillData(idsList);
                                        getData();
                                    }

                                    // The data entry is first converted to a Map keyed by user id
                                    // by serialising it to JSON and parsing it again, and each
                                    // local contact's entry is then parsed into a ContactsBean in
                                    // the same way. A contact with no entry gives map.get null,
                                    // which Gson writes as "null" and reads back as null, so that
                                    // contact is skipped. A parsed bean is kept only if its userId
                                    // equals the local one, and nothing is saved when no bean
                                    // matches.
                                    private void fillData(
                                            List<ContactsBean> list) {
                                        Object data = getResultByKey("data");
                                        if (data != null) {
                                            List<ContactsBean> clist = new ArrayList<ContactsBean>();
                                            Map<String, Object> dataMap = gson
                                                    .fromJson(
                                                            gson.toJson(data),
                                                            new TypeToken<Map<String, Object>>() {
                                                            }.getType());
                                            for (ContactsBean contactsBean : list) {
                                                ContactsBean fromJson = gson
                                                        .fromJson(
                                                                gson.toJson(dataMap
                                                                        .get(contactsBean
                                                                                .getUserId())),
                                                                new TypeToken<ContactsBean>() {
                                                                }.getType());
                                                if (fromJson != null
                                                        && fromJson
                                                        .getUserId()
                                                        .equals(contactsBean
                                                                .getUserId())) {
                                                    clist.add(fromJson);
                                                }
                                            }
                                            if (clist.size() > 0) {
                                                ContactsManager
                                                        .getInstance()
                                                        .saveContacts(clist);
                                            }
                                        } else {
                                            LogUtils2.d(TAG,
                                                    "返回的data为null====>"
                                                            + data);
                                        }

                                    }

                                });
            } else {
                getData();
            }
        }

    }

    /**
     * 获取集合中的用户id
     */
    private StringBuilder getUserIds(List<ContactsBean> idsList) {
        // Joins the user ids with commas and adds no trailing separator: ids 11, 12, 13 give
        // "11,12,13", a single id gives "11", and an empty list gives a builder of length 0.
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < idsList.size(); i++) {
            userIds.append(idsList.get(i).getUserId());
            if (i != idsList.size() - 1) {
                userIds.append(",");
            }
        }
        return userIds;
    }

    @Override
    public void onLoadMore() {
        // No further data is fetched; only stopLoadMore() is called.
        pullListView.stopLoadMore();
    }

    /**
     * 刷新界面
     */
    final void refreshData() {
        // The first call builds the adapter from the current dataList and attaches it. Later calls
        // clear the adapter and copy the current list into it, and this works because getData
        // always puts a new list in dataList instead of changing the one the adapter was built
        // with.
        if (adapter == null) {
            adapter = new ConversationAdapter(mContext, 1, dataList);
            pullListView.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 供外部调用提示用户网络有问题
     */
    public void showNoNetHeader() {
        // Posts code 1 rather than touching views directly, so it can be called from any thread.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 供外部调用去除网络提示条
     */
    public void hideNoNetHeader() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Each row gets one orange delete item, 80 dp wide converted to pixels for the current screen.
     */
    private SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                deleteItem
                        .setBackground(new ColorDrawable(Color.rgb(0xF0, 0x85, 0x19)));
                deleteItem.setWidth(DensityUtil.dip2px(getActivity(), 80.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }

        };
    }

    // 是否是被挤下线

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The flag is written only when a forced logout has been recorded; otherwise the key is
        // absent and reads back as false.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false))
            return;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Opens SearchActivity with keySearchType 11 through the base class's switchActivity.
        if (v.getId() == R.id.search_Linear) {// 暂不使用
            Bundle bundle = new Bundle();
            bundle.putInt("keySearchType",
                    11);
            switchActivity(SearchActivity.class, bundle);
        }
    }

    public void onDisConnect() {
        // Only sets the flag; it changes nothing on screen.
        isConflict = true;
    }

    @Override
    public void onDestroyView() {
        LogUtils2.d(TAG, "===============onDestroyView==============>");
        // Dropping the adapter makes the next refreshData after the view is recreated build a new
        // adapter and attach it to the new list view.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils2.d(TAG, "===============onDestroy==============>");
        super.onDestroy();
    }

    /**
     * Callback used after a swipe delete so the owner can redraw its unread marker.
     */
    interface NotifyRedImg {
        public void updateRedImg();
    }

}
