/*
 * Shows and edits the settings of a one-to-one chat identified by the "chatId" extra. onCreate
 * reads the id, binds the views and the do-not-disturb checkbox, then requests the user's profile,
 * whose response fills in the avatar and display name. The screen has three stacked panels: the
 * main settings, a report-reason checklist and a report-message panel. onClick opens deeper
 * panels, and exit, driven by both the action-bar back button and the hardware back key, steps
 * back one panel at a time before finishing. The report list and its adapter exist only after the
 * report row has been clicked.
 */
package com.midatro.llwimclient.android.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.DimenRes;
import com.midatro.llwimclient.ColorRes;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.adapter.CommonAdapter;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.ui.contact.ChatAddContactsActivity;
import com.midatro.llwimclient.android.ui.info.ChatUserInfoActivity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NotifySettingUtil;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.util.ViewHolder;
import com.midatro.llwimclient.android.view.ActionBarClickListener;
import com.midatro.llwimclient.android.view.ConfirmDialog;
import com.midatro.llwimclient.android.view.ConfirmListener;
import com.midatro.llwimclient.android.view.CustomActionBar;
import com.midatro.llwimclient.android.view.LoadingView;
import com.midatro.llwimclient.android.view.ReportDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatSettingsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Peer id from the launching intent; stays null if the intent had no extras, and is used as
	 * the key for notification settings, the profile lookup and chat deletion.
	 */
	String chatId;
	private CustomActionBar title;
	private ImageView userHead;
	private CheckBox cbWithoutInterruption;
	private ConfirmDialog clearRecorderDialog;
	private TextView userName, tvAddIcon;
	private RelativeLayout reportRela, rlClearRecorder, reportLinear;
	private LinearLayout friendLinear, reportWord, singlerSettingLinear;
	private ListView reportList;
	CommonAdapter<ReportItem> adapter;
	Context context;
	List<ReportItem> reportlist;
	private ContactsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_personal_settings);
		context = this;
		initIntent();
		initView();
		fillData();
	}

	static final String TAG = ChatSettingsActivity.class.getSimpleName();

	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			chatId = bundle.getString("chatId");
	}

	private void initView() {
		title = (CustomActionBar) findViewById(IdRes.title);
		userName = (TextView) findViewById(IdRes.friendNameTxt);
		userHead = (ImageView) findViewById(IdRes.friendIconImage);
		tvAddIcon = (TextView) findViewById(IdRes.tv_add_user);
		friendLinear = (LinearLayout) findViewById(IdRes.friendLinear);
		reportRela = (RelativeLayout) findViewById(IdRes.reportRela);
		rlClearRecorder = (RelativeLayout) findViewById(IdRes.rl_clear_recorder);
		reportList = (ListView) findViewById(IdRes.reportList);
		singlerSettingLinear = (LinearLayout) findViewById(IdRes.singlerSettingLinear);
		reportLinear = (RelativeLayout) findViewById(IdRes.reportLinear);
		reportWord = (LinearLayout) findViewById(IdRes.reportWordLinear);
		cbWithoutInterruption = (CheckBox) findViewById(IdRes.cb_msg_remind);
		// Shows the raw id as a placeholder until fillView replaces it with a friendlier name.
		userName.setText(chatId);
		// Checked means "do not disturb", i.e. notifications are off
		boolean isNotify = NotifySettingUtil.isNotifyEnabled(context, chatId, true);
		cbWithoutInterruption.setChecked(!isNotify);
		// The listener is attached after the initial setChecked so that restoring the saved state
		// does not write it back through setNotifyEnabled.
		cbWithoutInterruption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean isNotify = !isChecked;
				NotifySettingUtil.setNotifyEnabled(context, chatId, isNotify);
			}
		});
		LogUtils2.log(TAG, chatId + "======消息免打扰====>" + NotifySettingUtil.isNotifyEnabled(context, chatId, true));
		tvAddIcon.setOnClickListener(this);
		rlClearRecorder.setOnClickListener(this);
		friendLinear.setOnClickListener(this);
		reportRela.setOnClickListener(this);
	}

	private void fillData() {
		// The response arrives in MyRequestCallBack.responseDataMap, which passes a non-null map
		// to fillView.
		ApiClient.getUserInfo(context, "", chatId, new MyRequestCallBack(context, true, true));
	}

	/**
	 * Routes the profile request's outcome: failures are only logged after the base class handles
	 * them, and success feeds fillView.
	 */
	class MyRequestCallBack extends BaseRequestCallBack {

		public MyRequestCallBack(Context context, boolean isShowLoading, boolean selfDismissLoading, LoadingView loadingView) {
			super(context, isShowLoading, selfDismissLoading, loadingView);
		}

		public MyRequestCallBack(Context context, boolean isShowLoading, boolean selfDismissLoading) {
			super(context, isShowLoading, selfDismissLoading);
		}

		@Override
		protected void responseFalse(String responseCode) {
			super.responseFalse(responseCode);
			LogUtils2.log(TAG, "===============获取用户基本信息：responseFalse==================>code：" + responseCode);
		}

		@Override
		protected void responseError() {
			super.responseError();
			LogUtils2.log(TAG, "===============获取用户基本信息：responseError==================>");
		}

		@Override
		protected void responseDataMap(Map<String, Object> resultMap) {
			super.responseDataMap(resultMap);
			if (resultMap != null) {
				fillView(resultMap);
			}
		}
	}

	/**
	 * Re-serialises the map entry keyed by chatId and parses it as a ContactsBean; if there is no
	 * entry the bean is null and the placeholder name stays.
	 */
	final void fillView(Map<String, Object> dataMap) {
		bean = gson.fromJson(gson.toJson(dataMap.get(chatId)), new TypeToken<ContactsBean>() {
		}.getType());
		if (bean == null) {
			return;
		}
		String headUrl = bean.getHead_ico();
		String remark_nickName = bean.getRemark();
		// Name fallback: use the remark, else the nickname, else the user id, so a contact with no
		// remark and no nickname shows its id.
		if (StringUtils.isEmpty(remark_nickName)) {
			remark_nickName = bean.getNickname();
		}
		if (StringUtils.isEmpty(remark_nickName)) {
			remark_nickName = bean.getUserId();
		}
		ImageLoader.display(context, userHead, headUrl, DrawableRes.unknowicon);
		userName.setText(remark_nickName);
	}

	/**
	 * Only registered on the title bar when the report panel is opened, so onRightClick can rely
	 * on reportlist having been built.
	 */
	final ActionBarClickListener listener = new ActionBarClickListener() {

		@Override
		public void onBackClick() {
			exit();
		}

		@Override
		public void onSettingsClick() {
		}

		@Override
		public void onRightTextClick() {
			onRightClick();
		}

	};

	/**
	 * Joins the labels of checked items with commas in list order; for example, checking the first
	 * and third items gives "色情低俗,政治敏感". With nothing checked, a toast asks the user to choose.
	 */
	public void onRightClick() {
		String report = "";
		for (ReportItem item : reportlist) {
			if (item.isChecked) {
				if (StringUtils.isEmpty(report)) {
					report = item.getReportTxt();
				} else {
					report += "," + item.getReportTxt();
				}
			}
		}
		if (report != null && !StringUtils.isEmpty(report)) {
			// The dialog is only offered while the reason checklist is the visible panel.
			if (reportLinear.getVisibility() == View.VISIBLE) {
				showReportDialog(report);
			}
		} else {
			ToastUtils.show(this, "请选择举报内容！");
		}
	}

	private void showReportDialog(String reason) {
		final ReportDialog dialog = new ReportDialog(this);
		dialog.wordLayout.setVisibility(View.GONE);
		dialog.submitTextView.setText(StringRes.report_submit_word);
		dialog.submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialog.dismiss();
				ToastUtils.show(ChatSettingsActivity.this, "需要做一些处理");
			}
		});

	}

	/**
	 * One back step: report message goes to the reason list (with the submit text shown again),
	 * the reason list goes to the main settings (submit text hidden), and the main settings close
	 * the activity. If no panel is visible, nothing happens.
	 */
	final void exit() {
		if (reportWord.getVisibility() == View.VISIBLE) {
			title.setTitleText(getString(StringRes.report_reason));
			title.setRightTextDisplay(View.VISIBLE);
			reportWord.setVisibility(View.GONE);
			reportLinear.setVisibility(View.VISIBLE);
		} else if (reportLinear.getVisibility() == View.VISIBLE) {
			title.setTitleText(getString(StringRes.chat_setting));
			title.setRightTextDisplay(View.GONE);
			reportLinear.setVisibility(View.GONE);
			singlerSettingLinear.setVisibility(View.VISIBLE);
		} else if (singlerSettingLinear.getVisibility() == View.VISIBLE) {
			finish();
		}
	}

	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Flips the tapped item's checked flag, then redraws so convert shows or clears the
			// tick.
			if (reportlist.get(position).isChecked()) {
				reportlist.get(position).setChecked(false);
			} else {
				reportlist.get(position).setChecked(true);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down event is handled, so holding back does not skip through several
		// panels; consuming it stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One selectable report reason: its label and whether the user has ticked it. Each item starts
	 * unchecked.
	 */
	static class ReportItem {

		private String reportTxt;
		boolean isChecked;

		public ReportItem(ChatSettingsActivity activity, String text) {
			isChecked = false;
			reportTxt = text;
		}

		public String getReportTxt() {
			return reportTxt;
		}

		public void setReportTxt(String reportTxt) {
			this.reportTxt = reportTxt;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every target screen receives the chat id under the same "chatId" key.
		Bundle bundle = new Bundle();
		bundle.putString("chatId", chatId);
		if (id == IdRes.tv_add_user) {
			// Adding a user from this screen passes 0 for both the chat type and the group
			// creation type.
			bundle.putInt("chatType", 0);
			bundle.putInt("group_create_type", 0);
			switchActivity(ChatAddContactsActivity.class, bundle);
		} else if (id == IdRes.friendLinear) {
			switchActivity(ChatUserInfoActivity.class, bundle);
		} else if (id == IdRes.rl_clear_recorder) {
			showClearRecorserDialog(chatId);
		} else if (id == IdRes.reportRela) {
			title.setTitleText(getString(StringRes.report_reason));
			title.setRightText(getString(StringRes.submit));
			title.setOnClickItem(listener);
			singlerSettingLinear.setVisibility(View.GONE);
			reportLinear.setVisibility(View.VISIBLE);
			// The list is rebuilt each time the report row is clicked, so earlier ticks are
			// cleared.
			reportlist = new ArrayList<ReportItem>();
			reportlist.add(new ReportItem(this, "色情低俗"));
			reportlist.add(new ReportItem(this, "广告骚扰"));
			reportlist.add(new ReportItem(this, "政治敏感"));
			reportlist.add(new ReportItem(this, "暴力恐怖"));
			reportlist.add(new ReportItem(this, "敲诈勒索"));
			reportlist.add(new ReportItem(this, "侵权抄袭"));
			adapter = new CommonAdapter<ReportItem>(this, reportlist, LayoutRes.report_list_item) {

				@Override
				public void convert(ViewHolder helper, ReportItem item, int position) {
					helper.setText(IdRes.report_nameTxt, item.getReportTxt());
					// Rows are recycled, so the unchecked branch must reset the state explicitly
					// or a reused row would keep an old tick.
					if (item.isChecked()) {
						helper.setChecked(IdRes.checkImage, true);
						helper.setImageResource(IdRes.checkImage, DrawableRes.hook);
					} else {
						helper.setChecked(IdRes.checkImage, false);
					}
				}

			};
			reportList.setAdapter(adapter);
			reportList.setOnItemClickListener(itemlistener);
		} else if (id == IdRes.reportWordTxt) {
			title.setTitleText(getString(StringRes.report_message));
			title.setRightTextDisplay(View.GONE);
			singlerSettingLinear.setVisibility(View.GONE);
			reportLinear.setVisibility(View.GONE);
			reportWord.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dialog is created once and reused; its message is built then from the loaded profile
	 * bean, so later profile changes do not update it.
	 */
	@SuppressLint("ResourceAsColor")
	private void showClearRecorserDialog(final String chatId) {
		if (clearRecorderDialog == null) {
			clearRecorderDialog = new ConfirmDialog(context, new ConfirmListener() {

				@Override
				public void onConfirm() {
					// Deletes the local chat for the id captured when the dialog was first
					// created.
					GroupManager.getInstance(null).deleteChat(chatId);
					ToastUtils.show(context, "删除成功");
				}

				@Override
				public void onCancel() {
				}
			});
			clearRecorderDialog.setTextColor(context.getResources().getColor(ColorRes.black), clearRecorderDialog.messageView);
			clearRecorderDialog.setTextSize(context.getResources().getDimensionPixelSize(DimenRes.text_size_7), clearRecorderDialog.messageView);
			clearRecorderDialog.setText("确定清除与" + StringUtils.toStringValue(bean) + "的聊天记录么？", clearRecorderDialog.messageView);
			// Tapping outside closes the dialog, while setCancelable(false) keeps the back key
			// from dismissing it.
			clearRecorderDialog.setCanceledOnTouchOutside(true);
			clearRecorderDialog.setCancelable(false);
			clearRecorderDialog.setText("确定", clearRecorderDialog.positiveButton);
			clearRecorderDialog.setText("取消", clearRecorderDialog.negativeButton);
		}
		// The same call toggles: it shows the dialog if hidden and dismisses it if already
		// showing.
		if (!clearRecorderDialog.isShowing()) {
			clearRecorderDialog.show();
		} else {
			clearRecorderDialog.dismiss();
		}
	}

}
