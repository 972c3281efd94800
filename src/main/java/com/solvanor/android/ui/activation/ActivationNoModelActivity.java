/*
 * Shows why an authentication could not go ahead, using the result code, mode, place and name
 * passed in the launch extras. Code 1001 shows the no-face-model texts, and needMode decides what
 * the main button does. It can start model creation (picking an insurance system first when
 * several exist), phone the hotline after asking for the call permission, or just close the page.
 * Code 1002 shows hints about the insurance record. Values read in init() are kept in fields and
 * used later by the click handlers and the permission callbacks.
 */
package com.solvanor.android.ui.activation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.adapter.InsuranceCreateModelAdapter;
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.remotemodel.ModelCreateStartActivity;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.utils.StyleUtils;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivationNoModelActivity extends BaseActivity implements StyleI, EasyPermissions.PermissionCallbacks {

	private static final String TAG = ActivationNoModelActivity.class.getSimpleName();
	/**
	 * Request code passed to EasyPermissions and checked in onPermissionsGranted, so only this
	 * request leads to a call.
	 */
	public final int CALL_OK = 121;
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	@ViewInject(R.id.iv_logo)
	private ImageView iconLogo;
	@ViewInject(R.id.tv_desc)
	private TextView tvDesc;//标题描述
	@ViewInject(R.id.tv_desc2)
	private TextView tv_desc2;//标题描述
	@ViewInject(R.id.btn_reentry)
	private CustomLoadButton btnReentry;
	@ViewInject(R.id.icon_service)
	private ImageView iconService;
	@ViewInject(R.id.btn_back_home)
	private CustomLoadButton btnBackHome;
	@ViewInject(R.id.what_for_model)
	private TextView what_for_model;
	private String realName;
	private String msg;//具体原因
	private String cbd;//参保地
	private int code;
	private String idNo;

	/**
	 * Taken from the needMode extra; "1", "2" and "0" select the three 1001 layouts in
	 * setPageView, and "1" and "2" also set the reEntry action.
	 */
	private String needmode;
	private WhyDialog whydialog;

	private Context context;
	private InsuranceCreateModelAdapter insuranceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_nomodel);
		ViewUtils.inject(this);
		this.context = this;
		// Underlines the whole text of what_for_model in green, from index 0 to its length.
		StyleUtils.setTextWithUnderLine(what_for_model.getText().toString(), what_for_model, 0, what_for_model.length(), getResources().getColor(com.quararex.tools.R.color.acc_green_08bba5));
		init();
	}

	/**
	 * 初始化需要的数据
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			SocUser socUser = User.getInstance().getCurrentSocUser();
			// true takes the name from the current social user, or an empty name if there is none;
			// false takes the name passed as userName.
			boolean userCurrentUser = bundle.getBoolean("userCurrentUser");
			msg = bundle.getString("msg");
			cbd = bundle.getString("cbd");
			idNo = bundle.getString("idNo");
			code = bundle.getInt("code");
			needmode = bundle.getString("needMode");
			if (!userCurrentUser) {//true为主用户  false为人員选择的用户
				realName = bundle.getString("userName");
			} else {
				if (socUser != null) {
					realName = socUser.getUserName();
				} else {
					realName = "";
				}
			}
		} else {
			// With no extras, code stays 0, so setPageView skips every branch and only sets the
			// heading. The name then comes from the current user or, for a community admin, from
			// the userName extra.
			if (!User.getInstance().isAdminSheQu(this)) {
				if (User.getInstance().getCurrentSocUser() != null) {
					realName = User.getInstance().getCurrentSocUser().getUserName();
				}
			} else {//只有往社区端放，其他参数无用
				realName = getIntent().getStringExtra("userName");
			}

		}
		setPageView();
	}

	/**
	 * 设置页面参数
	 */
	private void setPageView() {
		// Each check tests code first, so needmode is only read when code is 1001. The ifs are
		// separate, but at most one matches because the codes and modes differ.
		if (code == 1001 && needmode.equals("1")) {

			title.setTitleText("建模信息");
			btnReentry.setText("立即建模");
			btnReentry.setVisibility(View.VISIBLE);
			tv_desc2.setText(getString(R.string.no_model_desc3));
		}
		if (code == 1001 && needmode.equals("2")) {

			title.setTitleText("建模信息");
			btnReentry.setText("咨询社保");
			btnReentry.setVisibility(View.VISIBLE);
			iconLogo.setBackground(getResources().getDrawable(R.drawable.auth_noface));
			String desc = "没有在" + cbd + "社保系统中查询到您的人脸模版照片，请联系待遇发放地社保局为您开通手机预约建模权限，进行手机建模。";
			// Start 3 is the length of the three-character prefix before cbd, so the colour covers
			// exactly the place name.
			tv_desc2.setText(setColor(this, desc, cbd, 3));
		}

		if (code == 1001 && needmode.equals("0")) {
			title.setTitleText("建模信息");
			btnReentry.setVisibility(View.GONE);
			iconLogo.setBackground(getResources().getDrawable(R.drawable.auth_noface));
			String desc = "没有在" + cbd + "社保系统中查询到您的人脸模版照片，请您前往参保地（待遇发放地）社保局进行人脸照片建模，建模以后才可以进行社保认证哦～";
			tv_desc2.setText(setColor(this, desc, cbd, 3));
		}
		// The 1002 layout hides the what-for-model link; the button keeps the text and visibility
		// from the layout.
		if (code == 1002) {
			what_for_model.setVisibility(View.GONE);
			title.setTitleText("参保信息");
			iconLogo.setBackground(getResources().getDrawable(R.drawable.auth_noinsure));
			tv_desc2.setText("您的问题可能属于以下情况：\n1.您的姓名或身份证号输入有误，您可以点击“重新填写”返回修改。\n2、参保地（待遇发放地）填写错误，如果您不确定自己的参保地区（待遇发放地区），请拨打12333查询热线，进行咨询。\n3、您的参保信息还未录入待遇发放地社保系统。");
		}
		// The "抱歉!" prefix is three characters, so for a two-character name the span runs from 3
		// to 5. With an empty name the text is set without colour.
		String format = "抱歉!" + realName + "\n" + msg;
		if (StringUtils.isEmpty(realName)) {
			tvDesc.setText(format);
		} else {
			tvDesc.setText(setColor(context, format, realName, 3));
		}

	}

	/**
	 * 设置颜色不同
	 *
	 * @param context
	 * @param text     需要改变的文本
	 * @param realName  需要改变的字符串
	 * @param start    开始位置
	 */
	private CharSequence setColor(Context context, String text, String realName, int start) {
		// Colours text from start to start + realName.length(). No search is done, so the caller
		// must pass the index where that string begins.
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.t_fd7202)),
				start, realName.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	@Override
	protected void goBackClick() {
		finish();
	}

	@OnClick(R.id.btn_back_home)
	public void turnToHome(View view) {
		finish();
	}


	@OnClick(R.id.icon_service)
	public void turnToIMCustomerService(View view) {
		ActivityUtils.switchActivity(this, ConstantImActivity.class);
	}

	/**
	 * 建模或者RENTRY ING
	 *
	 * @param view
	 */
	@OnClick(R.id.btn_reentry)
	public void reEntry(View view) {

		//needMode为1可以建模，保险只有一家时直接路由到模型创建页面
		if (code == 1001 && needmode.equals("1")) {
			// With more than one insurance system the user picks one in a dialog; otherwise the
			// first entry is used without asking.
			if (CreateModelParam.getInstance().getSysCodeList() != null && CreateModelParam.getInstance().getSysCodeList().size() > 1) {
				showInsuranceDialog();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("userName", realName);
				bundle.putString("idNo", idNo);
				bundle.putString("cbd", cbd);
				// Stores the system on the shared CreateModelParam before opening
				// ModelCreateStartActivity, which gets the name, id number and place in the
				// bundle.
				CreateModelParam.getInstance().setSysCode(CreateModelParam.getInstance().getSysCodeList().get(0).getSysCode());
				CreateModelParam.getInstance().setSysName(CreateModelParam.getInstance().getSysCodeList().get(0).getSysName());
				switchActivityFinish(ModelCreateStartActivity.class, bundle);
				// Also closes the identity and add-people pages, so the model-creation flow
				// replaces them.
				ActivityUtils.getInstance().finishActivityForName(ActivationIdentityActivity.class.getName());
				ActivityUtils.getInstance().finishActivityForName(ActivityAddPeople.class.getName());
			}

		} else if (code == 1001 && needmode.equals("2")){
			// Mode 2 phones the hotline; every other case, including code 1002, just closes the
			// page.
			getRequest();
		}else {
			finish();
		}

	}

	/**
	 * what for model?
	 *
	 * @param view
	 */
	@OnClick(R.id.what_for_model)
	public void whatFor(View view) {
		// Fills the title and first paragraph of a new WhyDialog from string resources.
		whydialog = new WhyDialog(this);
		whydialog.tv_title.setText(R.string.how_to_model_title);
		whydialog.tv_text1.setText(R.string.why_model_text1);

	}

	@Override
	public void updateStyle() {
		udpateTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	@Override
	public void onDestroy() {
		this.realName = null;
		super.onDestroy();
	}

	private void showInsuranceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View contentView = View.inflate(this, R.layout.dialog_insurance, null);
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		// The custom layout is set on the window after show(), replacing the content the
		// AlertDialog builds when shown.
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(contentView);
		RecyclerView recyclerView = (RecyclerView) dialogWindow.findViewById(R.id.recyclerview);
		//设置布局管理器
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		//设置Adapter
		insuranceAdapter = new InsuranceCreateModelAdapter();
		recyclerView.setAdapter(insuranceAdapter);
		insuranceAdapter.setData(CreateModelParam.getInstance().getSysCodeList());
		insuranceAdapter.setCallBack(new InsuranceCreateModelAdapter.ItemCallBack() {
			@Override
			public void click(CreateModelParam.SysCodeNameListBean sysCodeNameListBean) {
				// Picking an item saves its code and name, closes the dialog and follows the same
				// route as the single-system case in reEntry.
				CreateModelParam.getInstance().setSysCode(sysCodeNameListBean.getSysCode());
				CreateModelParam.getInstance().setSysName(sysCodeNameListBean.getSysName());
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("userName",realName);
				bundle.putString("idNo",idNo);
				bundle.putString("cbd",cbd);
				switchActivityFinish(ModelCreateStartActivity.class, bundle);
				ActivityUtils.getInstance().finishActivityForName(ActivationIdentityActivity.class.getName());
				ActivityUtils.getInstance().finishActivityForName(ActivityAddPeople.class.getName());
			}
		});
		//设置分隔线
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(itemDecoration);
	}

	// 获取权限
	private void getRequest() {
		ConfigEntity.getInstance().getParamValue("kefu.phone");
		String[] perms = {Manifest.permission.CALL_PHONE};
		// If the permission is already held it dials 12333 at once; otherwise it asks, and
		// onPermissionsGranted dials once the user agrees.
		if (EasyPermissions.hasPermissions(this, perms)) {
			// 已经申请过权限，做想做的事
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12333"));
			startActivity(intent);
		} else {
			// 没有申请过权限，现在去申请
			/**
			 *第二个参数是被拒绝后再次申请该权限的解释
			 *第三个参数是请求码
			 *第四个参数是要申请的权限
			 */
			EasyPermissions.requestPermissions(this, "需要获取电话权限", CALL_OK, perms);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		if (requestCode == CALL_OK) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12333"));
			startActivity(intent);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Any denial shows a toast asking the user to turn the permission on by hand.
		showShortToast("获取拨打电话权限失败，请手动打开");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
