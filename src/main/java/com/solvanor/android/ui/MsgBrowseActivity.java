/*
 * Shows the user's message list, filled either from a per-user local database or from a server
 * response, and keeps that database as a cache of the newest rows. init opens or creates the
 * database, reads the launch extras and decides whether to load from the database. When a response
 * arrives, callBack parses it into MyMsg rows, may add a review reminder row, rewrites the cache
 * and refreshes the adapter. msgList, startIndex, lastIndex and requestSize are shared by the
 * database loader, the callback and the adapter. Pull-to-refresh is on and load-more is off.
 */
package com.solvanor.android.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.entity.MyMsg;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.DBMsgUtils;
import com.solvanor.android.view.XListView;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the XListView listener so pull-to-refresh and load-more gestures arrive in
 * onRefresh and onLoadMore.
 */
public class MsgBrowseActivity extends BaseActivity
		implements XListView.IXListViewListener {
	private static final String TAG = MsgBrowseActivity.class.getSimpleName();

	/**无网络*/
	private static final int NO_NETWORK = 0;
	/**网络正常*/
	private static final int NETWORK_NORMAL = 1;

	/**请求消息的个数*/
	private static final int REQUEST_MSG_SIZE = 20;

	/**开始查询的位置*/
	private int startIndex = 0;
	/**上一次的位置，用来设置新消息的显示位置*/
	private int lastIndex = 0;
	/**每次的请求数量*/
	private int requestSize = 0;

	@ViewInject(R.id.lv_msgs_browse)
	private XListView lvMsgBrowse;

	@ViewInject(R.id.rl_no_message)
	private RelativeLayout rlNoMessage;

	private MyMsgClickListener myMsgListener;
	private MyAdapter myAdapter;

	/**
	 * Backing data for MyAdapter; null until the first load, which the adapter counts as zero
	 * rows. The database load replaces it whole, while a server response inserts new rows into it.
	 */
	private List<MyMsg> msgList;

	/**用户未读消息数*/
	private int msgCount;

	private boolean isRemind;

	/**设备没网络：0  网络正常：1*/
	private int getMsgFlag;

	private DBMsgUtils msgUtils;

	private String dbName;

	//没读消息id列表，用来修改消息
	private ArrayList<String> unreadMsgIdList;
	/**
	 * Holds the ids of the latest response batch joined with commas, for example "a,b,c" for three
	 * messages; rebuilt on each response and set to null when the state-change request succeeds.
	 */
	private StringBuffer unreadMsgIdBuffer;

	private Gson gson;

	/**
	 * Turns a message-list response into rows; runs the list and view updates below, so it must be
	 * delivered on the UI thread.
	 */
	DefaultRequestCallBack callBack = new DefaultRequestCallBack(this, false, true){
		@Override
		protected void responseDataMap(Map<String, Object> data) {
			super.responseDataMap(data);
			try{
				// The "news" value is serialized back to JSON text with Gson so that org.json can
				// read it as a JSONArray.
				String json = gson.toJson(data.get("news"));
				JSONArray tempArray = new JSONArray(json);
				if(tempArray != null && tempArray.length() > 0){
					rlNoMessage.setVisibility(View.GONE);
					lvMsgBrowse.setVisibility(View.VISIBLE);

					if(msgList == null){
						msgList = new ArrayList<MyMsg>();
					}
					unreadMsgIdBuffer = new StringBuffer();
					// Size before this batch; after the loop, msgList.size() - lastIndex is the
					// number of rows just added, for example 8 - 5 = 3.
					lastIndex = msgList.size();
					//将服务器返回的消息放入集合的头部
					for (int i = 0; i < tempArray.length(); i++) {
						JSONObject obj = (JSONObject) tempArray.get(i);
						MyMsg msg = new MyMsg();
						msg.setMsgId(obj.getString("news_id"));
						msg.setMsgTitle(obj.getString("news_tit"));
						msg.setMsgContent(obj.getString("news_con"));
						msg.setMsgState(obj.getBoolean("news_state"));
						msg.setMsgTime(obj.getString("news_time"));
						// Inserting each row at index 0 reverses the batch: [A, B, C] becomes C,
						// B, A, followed by the older rows.
						msgList.add(0, msg);
						//合并同一次请求的消息id
						unreadMsgIdBuffer.append(obj.getString("news_id"));
						// Adds a comma only between ids, so the last id has none.
						if(i < tempArray.length() - 1){
							unreadMsgIdBuffer.append(",");
						}

					}
					if(msgCount > 0){
						StringBuffer buffer = new StringBuffer();
						for (int j = 0; j < unreadMsgIdList.size(); j++) {
							buffer.append(unreadMsgIdList.get(j));
							if(j < unreadMsgIdList.size() - 1){
								buffer.append(",");
							}
						}
					}

					JSONObject remObj = null;
					try{
						// If "rem_idf" is missing, is not a String or is not valid JSON, the
						// exception is caught and remObj stays null, so no reminder row is added.
						String jsonStr = (String) data.get("rem_idf");
						remObj = new JSONObject(jsonStr);
					} catch(Exception e){
						e.printStackTrace();
					}
					if(remObj != null){
						String reviewType = remObj.optString("review_type");
						if(!StringUtils.isEmpty(reviewType)){
							// Places the reminder right after the new batch and before the older
							// rows: with lastIndex 5 and 3 new rows, it goes in at index 3. A
							// missing review_time or review_result throws a JSONException, which
							// the outer catch handles.
							msgList.add(msgList.size() - lastIndex, makeRemindMsg(remObj));
						}
					}

					try{
						// The cache is cleared and then refilled from the head of the list, so it
						// holds at most REQUEST_MSG_SIZE rows. If this fails, the error is logged
						// and the screen is still updated.
						msgUtils.deleteAll(MyMsg.class);
						// Walks from the end of the list toward the head. The condition keeps only
						// the first REQUEST_MSG_SIZE entries: with 25 items it writes indices 19
						// down to 0, which is 20 rows.
						for (int i = msgList.size(); i > 0; i--) {
							if(i <= REQUEST_MSG_SIZE){
								msgUtils.insert(msgList.get(i - 1));
							}
						}
					}catch(DbException e){
						e.printStackTrace();
						Log.e(TAG, "failed to save messages to database");
					}

					// Advances by the requested size, not by the number of rows received.
					startIndex = startIndex + requestSize;
					if(myAdapter == null){
						myAdapter = new MyAdapter();
						lvMsgBrowse.setAdapter(myAdapter);
					} else {
						myAdapter.notifyDataSetChanged();
					}
					// Scrolls to the first row that was shown before this batch: with 5 old rows
					// and 3 new ones the target is 8 - 5 = 3. A reminder row adds one to both the
					// size and the target.
					lvMsgBrowse.setSelection(msgList.size() - lastIndex);

				} else {
					// An empty batch shows a "no more" toast when rows are already listed;
					// otherwise it shows the empty view.
					if(msgList != null && msgList.size() > 0){
						showShortToast(R.string.no_more);
					} else {
						rlNoMessage.setVisibility(View.VISIBLE);
						lvMsgBrowse.setVisibility(View.GONE);
					}
				}
				setRefreshTime();
				lvMsgBrowse.stopRefresh();
			} catch(JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "获得消息详细信息数据解析错误");
				setRefreshTime();
				if(myAdapter == null){
					myAdapter = new MyAdapter();
					lvMsgBrowse.setAdapter(myAdapter);
				} else {
					myAdapter.notifyDataSetChanged();
				}
				lvMsgBrowse.stopRefresh();
				if(msgList != null && msgList.size() > 0){
					showShortToast(R.string.no_more);
				} else {
					rlNoMessage.setVisibility(View.VISIBLE);
					lvMsgBrowse.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
			setRefreshTime();
			lvMsgBrowse.stopRefresh();
		}
	};

	/**
	 * <pre>修改消息状态回调函数</pre>
	 */
	DefaultRequestCallBack MsgChangeStateCallBack = new DefaultRequestCallBack(this, false, true){
		// On success the batch ids are dropped; responseDataMap builds a new buffer for each
		// response.
		@Override
		protected void responseTrue() {
			super.responseTrue();
			Log.i(TAG, "修改用户下消息状态成功");
			//修改成功，清空传入的未读消息id
			unreadMsgIdBuffer = null;
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
			Log.i(TAG, "修改用户下消息状态失败");
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_browse);
		// Must run after setContentView so the @ViewInject fields find views in the inflated
		// layout; init uses them right away.
		ViewUtils.inject(this);
		init();
	}

	private void init(){
		gson = new Gson();

		lvMsgBrowse.setDividerHeight(0);

		//查询数据库中的消息
		msgUtils = DBMsgUtils.getDBMsgUtils(this);
		//用户的数据库名
		dbName = "message" + User.getInstance().getLlh() + ".db";
		//判断文件是否存在，存在则不需要下面的创建库操作
		if (!CommonUtils.getFile(
				CommonUtils.MESSAGE_PATH + "/" + dbName).exists()) {
			// The database and its MyMsg table are created only when the file is absent. A failure
			// is printed and init carries on.
			try {
				msgUtils.create(this, CommonUtils.MESSAGE_PATH + "/",
						dbName, 0, null, MyMsg.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		lvMsgBrowse.setXListViewListener(this);
		//上拉加载都不需要
		lvMsgBrowse.setPullLoadEnable(false);
		//下拉刷新可用
		lvMsgBrowse.setPullRefreshEnable(true);

		myMsgListener= new MyMsgClickListener();

		//获得用户未读消息数
		Bundle bundle = getIntent().getExtras();
		// Without extras, msgCount is 0, isRemind is false and unreadMsgIdList stays null.
		if(bundle != null){
			msgCount = bundle.getInt("msgCount");//获得的未读消息个数
			isRemind = bundle.getBoolean("isRemind");//是否有温馨提示
			unreadMsgIdList = (ArrayList<String>) bundle.getSerializable("unreadMsgIdList");
		} else {
			msgCount = 0;
			isRemind = false;
		}

		// Asks for exactly the unread count when it is between 1 and 19: 7 unread gives 7, while 0
		// or 25 gives REQUEST_MSG_SIZE.
		if(msgCount < REQUEST_MSG_SIZE && msgCount > 0){
			requestSize = msgCount;
		} else {
			requestSize = REQUEST_MSG_SIZE;
		}

		//判断是否有网络
		if(!NetUtils.checkNetState(getApplicationContext())){
			showShortToast(R.string.internet_error);
			getMsgFlag = NO_NETWORK;
			//直接从数据库中取，缓解压力
			getDataFromDB();
		} else {
			// With network and no unread messages, the list comes from the database. With network
			// and unread messages, init loads nothing from the database.
			if(msgCount <= 0){//没有未读消息，直接读取数据库即可
				getMsgFlag = NETWORK_NORMAL;
				getDataFromDB();
				return;
			}
		}
	}

	/**
	 * 从数据库中读取消息记录
	 */
	private void getDataFromDB(){
		// Runs the query on a worker thread and posts every view change back with runOnUiThread.
		Thread thread = new Thread(){
			public void run() {
				List<MyMsg> found = null;
				try{
					found = msgUtils.findMsgForLimit(MyMsg.class,
							REQUEST_MSG_SIZE, 0);
				} catch(DbException e){
					e.printStackTrace();
				}
				// Copied into a final local so the Runnable can capture it; a DbException leaves
				// it null, which is handled as an empty result.
				final List<MyMsg> dbList = found;
				if(dbList != null && dbList.size() > 0){

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Replaces the list instead of merging with it.
							msgList = dbList;
							//设置开始查询的位置
							startIndex = startIndex + dbList.size();
							rlNoMessage.setVisibility(View.GONE);
							lvMsgBrowse.setVisibility(View.VISIBLE);
							setRefreshTime();

							if(myAdapter == null){
								myAdapter = new MyAdapter();
								lvMsgBrowse.setAdapter(myAdapter);
							} else {
								myAdapter.notifyDataSetChanged();
							}
							lvMsgBrowse.setSelection(dbList.size() - lastIndex);
						}
					});

				} else {
					// An empty result shows the empty view only when there is no network; with
					// network, the views are left unchanged.
					switch(getMsgFlag){
						case NO_NETWORK://网络不正常
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									rlNoMessage.setVisibility(View.VISIBLE);
									lvMsgBrowse.setVisibility(View.GONE);
								}
							});

							break;
						case NETWORK_NORMAL://网络正常
							break;
					}
				}

			};
		};
		thread.start();
	}

	/**
	 * 获得温馨提示消息
	 * @param jObject 消息json
	 */
	private MyMsg makeRemindMsg(JSONObject jObject) throws JSONException{
		String reviewType = jObject.getString("review_type");
		String reviewTime = jObject.getString("review_time");
		String reviewResult = jObject.getString("review_result");

		reviewType = getReviewType(reviewType);
		reviewResult = getReviewResult(reviewResult);

		MyMsg msg = new MyMsg();
		msg.setMsgId("-1");
		msg.setMsgTitle(reviewType);
		msg.setMsgState(false);
		msg.setMsgContent(reviewResult);
		msg.setMsgIcon(null);
		msg.setMsgTime(reviewTime);
		msg.setMsgUrl("");

		return msg;
	}

	/**
	 * 根据传进来的类型值拼接温馨提示标题（审核类型）
	 * @param key
	 * @return
	 */
	private String getReviewType(String key) {
		if ("1".equals(key)) {
			return "认证审核";
		} else if ("2".equals(key)) {
			return "建模审核";
		} else if ("3".equals(key)) {
			return "激活客服认证审核";
		} else if ("4".equals(key)) {
			return "上传资料审核";
		}
		return "";
	}

	/**
	 * 根据传进来的结果值拼接温馨提示内容（审核结果）
	 * @param key
	 * @return
	 */
	private String getReviewResult(String key) {
		if ("1".equals(key)) {
			return "提交审核";
		} else if ("2".equals(key)) {
			return "本地审核通过";
		} else if ("3".equals(key)) {
			return "社保审核成功";
		} else if ("4".equals(key)) {
			return "社保审核失败";
		} else if ("5".equals(key)) {
			return "本地审核不通过";
		} else {
			return "";
		}
	}

	@Override
	public void onRefresh() {
		Log.i(TAG, "下拉刷新");
		//判断网络
		if (!NetUtils.checkNetState(getApplicationContext())) {
			showShortToast(R.string.internet_error);
			setRefreshTime();
			lvMsgBrowse.stopRefresh();
			return;
		}
		requestSize = REQUEST_MSG_SIZE;
	}

	@Override
	public void onLoadMore() {
		Log.i(TAG, "上拉加载");
		lvMsgBrowse.stopLoadMore();
	}

	/**
	 * Tells clicks apart by view id and only logs them.
	 */
	private class MyMsgClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_msg_icon:
					Log.i(TAG, "点击了图标");
					break;
				case R.id.ll_msg:
					Log.i(TAG, "点击了内容");
					break;

				default:
					break;
			}

		}
	};

	/**
	 * Reads msgList directly, so every change to msgList must be followed by setAdapter or
	 * notifyDataSetChanged on the UI thread. getItem returns null and getItemId returns 0 for
	 * every position.
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return msgList != null ? msgList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// New rows are inflated once and cache their child views in a ViewHolder stored as the
			// tag; recycled rows reuse that holder.
			if(convertView == null){
				view = View.inflate(MsgBrowseActivity.this,
						R.layout.item_msg_browse, null);
				holder = new ViewHolder();
				holder.tvTime = (TextView) view
						.findViewById(R.id.tv_msg_time);
				holder.ivIconImage = (ImageView) view
						.findViewById(R.id.iv_msg_icon);
				holder.tvTitle = (TextView) view
						.findViewById(R.id.tv_msg_title);
				holder.ivContentImage = (ImageView) view
						.findViewById(R.id.iv_msg_image);
				holder.tvContent = (TextView) view
						.findViewById(R.id.tv_msg_content);
				holder.llMsg = (LinearLayout) view
						.findViewById(R.id.ll_msg);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();

			}
			holder.tvTime.setText(msgList.get(position).getMsgTime());

			//消息标题设置
			String msgTitle = msgList.get(position).getMsgTitle();
			// Visibility is set in both branches because a recycled row may still be hidden from
			// an earlier bind.
			if(StringUtils.isEmpty(msgTitle)){
				holder.tvTitle.setVisibility(View.GONE);
			} else {
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvTitle.setText(msgTitle);
			}
			//消息内容设置
			String msgContent = msgList.get(position).getMsgContent();
			if(StringUtils.isEmpty(msgContent)){
				holder.tvContent.setVisibility(View.GONE);
			} else {
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tvContent.setText(msgContent);
			}


			// The shared listener is set again on every bind, so recycled rows keep it.
			holder.ivIconImage.setOnClickListener(myMsgListener);
			holder.llMsg.setOnClickListener(myMsgListener);
			return view;
		}

	}

	private static class ViewHolder{
		TextView tvTime;
		ImageView ivIconImage;
		TextView tvTitle;
		ImageView ivContentImage;
		TextView tvContent;
		LinearLayout llMsg;
	}

	/**
	 * Uses the string's bytes in the platform default charset; BitmapFactory returns null when
	 * those bytes are not a decodable image.
	 */
	private Bitmap StringToBitmap(String str) {
		byte[] bitmapArray = str.getBytes();
		ByteArrayInputStream bais = new ByteArrayInputStream(bitmapArray);
		Bitmap bitmap = BitmapFactory.decodeStream(bais);
		return bitmap;
	}

	private void setRefreshTime(){
		// Formats the current local time as year-month-day with 24-hour hours, minutes and seconds
		// for the refresh label.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = df.format(new Date(System.currentTimeMillis()));
		lvMsgBrowse.setRefreshTime(result);
	}

	@Override
	public void onDestroy() {
		myMsgListener = null;
		myAdapter = null;
		msgList = null;
		super.onDestroy();
	}

}
