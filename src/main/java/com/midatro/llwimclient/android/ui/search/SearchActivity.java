/*
 * Provides a search screen that filters either the user's conversations or their contacts by the
 * typed text, depending on an integer mode read from the launching intent. onCreate reads the
 * mode, binds views, attaches the text watcher and item-click listener, then loads the full source
 * list for that mode. On each edit the watcher fills conversationList or constactsList with
 * matches, and the adapter renders them through initContactsView or initConversationView. Mode 11,
 * the default when no extras arrive, works on conversations, while 22 and 33 work on contacts.
 * Tapping a row either opens another screen or returns the chosen user id to the caller.
 */
package com.midatro.llwimclient.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.chat.ChatTextEntity;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.ui.info.ChatUserInfoActivity;
import com.midatro.llwimclient.android.util.ChatEntityFactory;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.view.RecordListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SearchActivity.class.getSimpleName();
	private Context context; 
	private ListView searchListView;// 搜索列表
	private EditText searchInput; // 搜索框
	private TextView cancelTxt; // 取消
	
	private LinearLayout searchRecordLinear;
	private RecordListView contactListView;
	
	private InputMethodManager inputMethodManager;
	
	/**
	 * Mode selector shared with the watcher, adapter and click listener: 11 searches
	 * conversations, 22 and 33 search contacts, and 11 stays when no extras were passed.
	 */
	int searchType = 11;
	private TextView neverSearchTxt;
	private ListView searchRecordListView;
	private RecordListView chatRecordListView;
	private RecordListView groupRecordListView;
	/**
	 * Full source lists loaded in initData; only the one matching the mode is set, the other stays
	 * null.
	 */
	private List<EMConversation> allConversationList;
	private List<ContactsBean> allContactsList;
	SearchListAdapter searchAdapter;

	/**
	 * Filtered results rebuilt in place on each edit; the adapter reads these lists directly, so
	 * their order is the row order.
	 */
	List<EMConversation> conversationList = new ArrayList<EMConversation>();
	List<ContactsBean> constactsList = new ArrayList<ContactsBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_search);
		this.context = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initIntent();
		initView();
		initAdapter();
		initData();
	}
	private void initIntent(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the extras lack this key, which matches no mode, so no list is
			// loaded and the adapter reports zero rows.
			searchType = bundle.getInt("keySearchType");
		}
	}
	protected void initView(){
        searchInput = (EditText) findViewById(IdRes.searchInput);
        cancelTxt = (TextView) findViewById(IdRes.cancelTxt);
        neverSearchTxt = (TextView) findViewById(IdRes.neverSearchTxt);
        searchListView = (ListView) findViewById(IdRes.searchListView);
        
        contactListView= (RecordListView) findViewById(IdRes.contactListView);
        searchRecordLinear= (LinearLayout) findViewById(IdRes.searchRecordLinear);
        
        cancelTxt.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
        
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        searchInput.setEnabled(true);
	}

	/***
	 * 搜索列表的适配器
	 */
	private void initAdapter() {
		searchAdapter = new SearchListAdapter(this);
		searchListView.setAdapter(searchAdapter);
	}
	
	/**
	 * Loads the source list for the current mode once at startup; later searches filter whatever
	 * list this returns.
	 */
	private void initData() {
		if (searchType == 22 || searchType == 33) {
			allContactsList = initConstactsList();
		} else if (searchType == 11) {
			allConversationList = intConversationList();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		//隐藏软键盘
        if(inputMethodManager.isActive())
        {
        	inputMethodManager.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
        }
	}
	private List<EMConversation> intConversationList(){
		return GroupManager.getInstance().getConversationList();
	}
	private List<ContactsBean> initConstactsList(){
		return ContactsManager.getInstance().getContacts();
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == IdRes.cancelTxt){
			finish();
		}
	}
	
	/**
	 * 搜索会话对象中的联系人
	 * @param searchName 搜索的名称
	 */
	final void searchConversationInfo(String searchName) {
		// If the source list was never loaded, the previous results are left as they were.
		if (allConversationList != null) {
				conversationList.clear();
				for (EMConversation conversation : allConversationList) {
					// Plain case-sensitive substring match on the user name: typing "ab" matches
					// "xaby" but not "AB".
					if (conversation.getUserName().contains(searchName)) {
						conversationList.add(conversation);
					}
				}
			}
	}
	
	
	final void searchContectsInfo(String searchName) {
		if (allContactsList != null) {
			constactsList.clear();
			// A contact matches if the query is a case-sensitive substring of its user id, remark
			// or nickname; the OR short-circuits, so each contact is added at most once.
			for (ContactsBean contactsDto : allContactsList) {
				if (contactsDto.getUserId().contains(searchName)
						|| contactsDto.getRemark().contains(searchName)
						|| contactsDto.getNickname().contains(searchName)) {
					constactsList.add(contactsDto);
				}
			}
		}
	}
	
	/**
	 * Builds or reuses a contact row: a view is inflated only when none is offered for recycling,
	 * and its child views are cached in a ViewHolder tag so recycled rows skip the lookups.
	 */
	final View initContactsView(int position, View contentView, List<ContactsBean> list) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = View.inflate(context, LayoutRes.view_search_contacts_info_show, null);
			holder = new ViewHolder(this);
			holder.ivUserHead = (ImageView) contentView.findViewById(IdRes.headImage);
			holder.tvUserName = (TextView) contentView.findViewById(IdRes.nameTxt);
			holder.tvLlNumber = (TextView) contentView.findViewById(IdRes.numberTxt);
			holder.btnAdd = (Button) contentView.findViewById(IdRes.btn_add);
			holder.btnMsg = (Button) contentView.findViewById(IdRes.btn_chat);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		ImageLoader.loadImage(context, holder.ivUserHead,list.get(position).getHead_ico()
				, DrawableRes.unknowicon);
		makeNameShowInfo(list.get(position), holder);
		// Both row buttons are hidden on every contact row, recycled ones included.
		holder.btnAdd.setVisibility(View.GONE);
		holder.btnMsg.setVisibility(View.GONE);
		return contentView;
	}
	private void makeNameShowInfo(ContactsBean ldto,ViewHolder holder){
		// Highlighting uses the trimmed input while filtering used the raw text, so leading or
		// trailing spaces affect matching but not highlighting.
		String msearchUseInfo = searchInput.getText().toString().trim();

		String username = ldto.getUserId();
		String remork = ldto.getRemark();
			
				SpannableStringBuilder useridBuilder = StringUtils.highlight(msearchUseInfo, username);
				if(!StringUtils.isEmpty(username) && username.equals(remork)){//备注与账号相同时只显示账号
					holder.tvUserName.setText(useridBuilder);
				}else{
					// The name line becomes the remark followed by the id in full-width
					// parentheses, e.g. remark "Tom" and id "u1" give "Tom（u1）".
					SpannableStringBuilder remorkBuilder = StringUtils.highlight(msearchUseInfo, remork+"（"+username+"）");
					holder.tvUserName.setText(remorkBuilder);
				}
				// The number line always shows the highlighted id, whichever name form was chosen
				// above.
				holder.tvLlNumber.setText(useridBuilder);
	}
	
	/***
	 * 搜索会话的Item
	 */
	final View initConversationView(int position, View contentView, List<EMConversation> list) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = View.inflate(context, LayoutRes.view_search_conversation_item, null);
			holder = new ViewHolder(this);
			holder.ivUserHead = (ImageView) contentView.findViewById(IdRes.iv_search_head);
			holder.tvUserName = (TextView) contentView.findViewById(IdRes.tv_search_name);
			holder.tvSearchDesc = (TextView) contentView.findViewById(IdRes.tv_search_desc);
			
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		//头像从联系人管理中获得
		String userName = list.get(position).getUserName();
		String headUrl = ContactsManager.getInstance().getContact(userName).getHead_ico();
		ImageLoader.loadImage(context, holder.ivUserHead,headUrl
				, DrawableRes.unknowicon);
		
		// Conversation rows show the raw user name without highlighting.
		String displayName = list.get(position).getUserName();
		holder.tvUserName.setText(displayName);
		makeDescShowInfo(position,list,holder);
		return contentView;
	}
	private void makeDescShowInfo(int position, List<EMConversation> list, ViewHolder holder){
		// The factory wraps the last message and its numeric type picks the preview: type 1 is
		// cast to a text entity and shows its content, types 2 to 4 get fixed bracketed labels,
		// and any other type leaves the preview empty, which also clears stale text on a recycled
		// row.
		BaseChatEntity chatEntity = ChatEntityFactory.create(list.get(position).getLastMessage());
		String descString="";
		if(chatEntity.getMessageType() == 1){
			ChatTextEntity textEntity = (ChatTextEntity) chatEntity;
			descString = textEntity.getContent();
		}else if(chatEntity.getMessageType() == 2){
			descString = "[\u56fe\u7247]";
		}else if(chatEntity.getMessageType() == 3){
			descString = "[\u8bed\u97f3]";
		}else if(chatEntity.getMessageType() == 4){
			descString = "[\u89c6\u9891]";
		}
		holder.tvSearchDesc.setText(descString);
	}
	final void clickConstactsItem(int position){
		// position indexes constactsList, which lines up with the tapped row because the adapter's
		// row count comes from the same list.
		LogUtils2.log(TAG, "=================点击联系人，=================="+">"+constactsList.get(position).getUserId());
		// Mode 22 opens the contact's info screen; any other contact mode hands the chosen id back
		// to the caller.
		if(searchType== 22){
			Bundle b = new Bundle();
			b.putString("chatId", constactsList.get(position).getUserId());
			switchActivityFinish(ChatUserInfoActivity.class, b);
		}else{
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("chatId", constactsList.get(position).getUserId());
			intent.putExtras(b);
			// The result code is the mode value itself, e.g. 33, with the user id under the chatId
			// key.
			setResult(searchType, intent);
			
			finish();
		}
	}
	/**
	 *	点击会话的Item,触发的事件
	 */
	final void clickConversationItem(int position){
		LogUtils2.log(TAG, "=================点击会话==================>"+conversationList.get(position).getUserName());
		
		// Opens the chat with this conversation's user name as chatId and chatType 0.
		Bundle b = new Bundle();
		b.putString("chatId", conversationList.get(position).getUserName());
		b.putInt("chatType", 0);
		switchActivityFinish(ChatActivity.class, b);
	}
}
