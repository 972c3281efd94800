/*
 * Collects a person's name, identity or other document number, registered area and relation to the
 * insured user, then submits them for activation after a confirmation dialog. onCreate injects the
 * views, sets input limits and opens the location picker at once; the picker's result fills the
 * area fields in onActivityResult. The submit button runs the checks in socialDone, and
 * successDialog then copies the values into the CreateModelParam singleton. It sends either the
 * administrator request, answered by MultiAddCallBack, or the normal request, answered by
 * ActiveCallBack. These callbacks pick the next screen from the response code and read fields kept
 * on this activity, including the "isFirst" launch value.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.CustomAlertDialog;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.entity.MultiEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.NetErrorActivity;
import com.solvanor.android.ui.SocialSecurityMaintainActivity;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.EmojiFilter;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.view.LLWProtocolActivity;
import com.solvanor.android.view.familyPicker.FamilyPicker;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DisplayParams;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.util.List;
import java.util.Map;

public class ActivationIdentityActivity extends BaseActivity implements StyleI {

	private static final String TAG = ActivationIdentityActivity.class.getSimpleName();

	/**
	 * Passed to getActiveState once getData has refreshed the bound-user list.
	 */
	public final static int FLAG_TURN_TO_PAGE = -2;
	public final static int FLAG_TURN_TO_SOCINFO = -3;

	public static final int ACTIVATION_DONE = 4;// 激活完成
	public static final int FLAG_FIELD_MODELING = 5;// 镜头建模
	public static final int FLAG_PHOTO_MODELING = 6; // 拍照建模
	public static final int FLAG_NO_MODEL = 7;

	/**
	 * Request code for the location picker; onActivityResult reads province, city and locationId
	 * only when this code comes back with data.
	 */
	public static final int SELECT_ADDRESS = 151;

	// 姓名最大长度 15
	private static final int MAX_NAME_LENGTH = 15;
	// 身份证长度 18
	private static final int MAX_IDCARD_LENGTH = 18;
	// 户籍地社区 75
	private static final int MAX_STREET_LENGTH = 75;
	// 手机号长度 11
	private static final int MAX_PHONE_LENGTH = 11;

	@ViewInject(R.id.layout_parent)
	private RelativeLayout parentLayout;
	// 实名认证姓名框
	@ViewInject(R.id.et_name)
	private EditText etName;
	// 认证号码
	@ViewInject(R.id.et_number)
	private EditText etNumber;
	// 认证号码标识
	@ViewInject(R.id.tv_number_title)
	private TextView tvIdentIdTitle;
	// 使用其它证件
	@ViewInject(R.id.tv_use_other_number)
	private TextView tvUseOtherNumber;
	// 认证按钮
	@ViewInject(R.id.btn_done)
	private CustomLoadButton btnDone;
	// 返回按钮
	@ViewInject(R.id.iv_back)
	private ImageView ivBack;
	// Im 客服跳转按钮
	@ViewInject(R.id.icon_service)
	private ImageView iconService;
	// 同意协议按钮
	@ViewInject(R.id.cb_checkBox)
	private CheckBox cb_checkBox;

	@ViewInject(R.id.tv_au_address)
	private TextView tv_au_address;

	private String provId;
	private String locationId;
	private String location;
	private String threeAreaId;
	private String phone;
	private String street;
	@ViewInject(R.id.ll_au_connection)
	private LinearLayout ll_au_connection;
	@ViewInject(R.id.tv_au_connection)
	private TextView tv_au_connection;
	private Context context;
	/**
	 * True while the number field is labelled for an identity card; changeNumberType flips it and
	 * swaps both labels.
	 */
	private boolean isIdentNumber = true;
	/**
	 * Stays empty until the family picker returns a choice. An empty value blocks submission for
	 * non-administrators, and the value is sent as is with either request.
	 */
	private String relation = "";
	private FamilyPicker familyPicker;
	@ViewInject(R.id.tv_agreement)
	private TextView tv_agreement;
	@ViewInject(R.id.ll_agreement)
	private LinearLayout ll_agreement;

	private Gson gson;
	private String realName;
	private String idCard;
	private String emergency;
	private String emergencyPhone;
	/**
	 * Set once in init. It decides whether the relation row is shown, whether a relation is
	 * required, and which request and callback successDialog uses. It is unboxed in socialDone, so
	 * init must run before the submit button can be pressed.
	 */
	private Boolean isManger;
	private MyTextWatcher textWatcher = new MyTextWatcher();

    private boolean needSpecial = false;

	private boolean isAuthSC = true;

	/**
	 * One third of the screen height, in pixels; the layout listener treats a bottom-edge move
	 * larger than this as the soft keyboard opening or closing.
	 */
	private int keyHeight = 0;
	private int stateFlag = 0;
	private ActiveCallBack activeCallBack;
    private MultiAddCallBack multiAddCallBack;

	// 激活信息
	private Bundle sendBundle;

    /**
     * Static handle to the live screen; onDestroy clears it only if it still points at that same
     * instance.
     */
    public static ActivationIdentityActivity instance;

	/**
	 * Colours the first realName.length() characters and one bold coloured character 30 places
	 * after the name. For example, a name of length 2 colours indices 0–2 and styles index 32–33,
	 * so str must hold at least realName.length() + 31 characters.
	 */
	private CharSequence setColor(Context context,String str, String realName){
		SpannableStringBuilder style=new SpannableStringBuilder(str);
          style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.t_fd7202)),0,realName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.t_fd7202)),(realName.length() +30),(realName.length() + 30 +1),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),(realName.length() +30),(realName.length() + 30 +1),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return style;
    }

	/**
	 * Colours characters from start up to, but not including, end; both must lie within str.
	 */
	private CharSequence setColor2(Context context,String str, int start , int end){
		SpannableStringBuilder style=new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.t_fd7202)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_identify);
        // Must run before init, which reads the injected views and calls methods on them.
        ViewUtils.inject(this); //注入view和事件
        // Read before init so the callbacks see it; 1 makes ActiveCallBack refresh the bound list
        // instead of opening the person chooser.
        type = getIntent().getIntExtra("isFirst", 0);
        context = this;
		init();
		btnDone.setEnabled(true);
		instance = this;
		keyHeight = DisplayParams.getInstance(this).screenHeight / 3;
		// Opens the location picker as soon as the screen starts; its result arrives in
		// onActivityResult under SELECT_ADDRESS.
		showSelectAddress();
		AllMethods.stcsEvents(this,"ActivationIdentityActivity","certification",User.getInstance().getSocUserIdNotNull());
	}

	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG,this,false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG,this,false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			b.getString("user_local");
		}
	}

	private void init() {
		// Shared by both callbacks to parse response maps; serializeNulls keeps null entries when
		// objects are turned back into JSON for a second parse.
		this.gson =  new GsonBuilder().serializeNulls().create();
		// Ties the normal request's progress display to the submit button's load view.
		this.activeCallBack = new ActiveCallBack(this, true, true, btnDone.getLoadView());
		Bundle b = getIntent().getExtras();
		if (b != null) {
			getInfoFromBundle(b);
		} else {
			LogUtils.e(TAG, "bundle为null===>");
		}
		setFilter();
		setTextWatcher();
		parentLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Both bottoms must be non-zero so the first layout pass is ignored. With a
				// 1920-pixel screen, keyHeight is 640; a bottom moving from 1800 to 1000 shrinks
				// by 800 and logs as the keyboard opening.
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
					LogUtils.e(TAG, "监听到软键盘弹起...");
				} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
					LogUtils.e(TAG, "监听到软键盘关闭...");
				}
			}
		});
		isManger = User.getInstance().isAdminSheQu(this);
		if (isManger) {//如果是管理员
            // Built only for administrators, so successDialog can only take the administrator
            // branch when this exists.
            multiAddCallBack = new MultiAddCallBack(this, true, true, btnDone.getLoadView());
			ll_au_connection.setVisibility(View.GONE);
		}
		cb_checkBox.setChecked(true);
		String str = tv_agreement.getText().toString();
		// Colours the agreement text from index 7 to its end, so the label must be longer than 7
		// characters.
		tv_agreement.setText(setColor2(this,str,7, str.length()));
		tv_agreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("url", "http://www.provider.example/Agreement/renZhengXieYi.html");
				b.putString("title", "认证协议");
				switchActivity(LLWProtocolActivity.class,b);
			}
		});
		ll_agreement.setVisibility(View.VISIBLE);
	}

	private void showFamilyPicker() {
		// Built once and reused; later calls only show it again.
		if (familyPicker == null) {
			familyPicker = new FamilyPicker(this);
			familyPicker.setCallBack(new FamilyPicker.FamilyPickerCallBack() {
				@Override
				public void onSelect(String str) {
					LogUtils.e(TAG, "选中的家庭关系------------" + str);
					relation = str;
					tv_au_connection.setText(relation);
					tv_au_connection.setTextColor(Color.BLACK);
				}

				@Override
				public void onCancel() {
				}

			});
		}
		// Passes the current relation so the picker can open on the last choice.
		familyPicker.show(relation);
	}

	/**
	 * 获取绑定列表并设置当前参保人
	 */
	public void getData() {
		HttpRequestUtils.getBindList(context, new DefaultRequestCallBack(context,true,true) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				Gson gson = new Gson();
				Object obj =  getResultByKey("data");
				// Re-serialises respData and parses it again to turn Gson's generic maps into a
				// typed SocUser list.
				List<SocUser> datas = (List<SocUser>) gson.fromJson(gson.toJson(((Map)obj).get("respData")), new TypeToken<List<SocUser>>(){}.getType());
				// The first entry of the returned list becomes the current insured user before the
				// activation state is checked.
				User.getInstance().setCurrentSocUser(datas.get(0));
				AuthenticationStart start = new AuthenticationStart(ActivationIdentityActivity.this,TAG,true);
				start.getActiveState(FLAG_TURN_TO_PAGE);
			}
		});
	}

	/**
	 * 设置输入框过滤
	 */
	private void setFilter() {
		InputFilter nameLengthFilter = new InputFilter.LengthFilter(MAX_NAME_LENGTH);
        EmojiFilter nameChinessFilter = new EmojiFilter();
		EmojiFilter phoneFilter = new EmojiFilter();
		InputFilter idCardLengthFilter = new InputFilter.LengthFilter(MAX_IDCARD_LENGTH);
		InputFilter addressLengthFilter = new InputFilter.LengthFilter(MAX_STREET_LENGTH);
		InputFilter phoneLengthFilter = new InputFilter.LengthFilter(MAX_PHONE_LENGTH);
		// Only the name (15 characters) and number (18 characters) fields get length limits, and
		// the 18-character limit stays when another document type is chosen.
		etName.setFilters(new InputFilter[]{nameLengthFilter});
		etNumber.setFilters(new InputFilter[]{idCardLengthFilter});
	}

	private void setTextWatcher(){
		etName.addTextChangedListener(textWatcher);//实名认证姓名框
		etNumber.addTextChangedListener(textWatcher);//认证号码
		tv_au_address.addTextChangedListener(textWatcher);
	}

	private String defaultPro = "";
	private String defaultCity = "";

	private void getInfoFromBundle(Bundle b) {
		// locationId from the launch extras already satisfies the area check in socialDone; a
		// later pick from the location picker overwrites it.
		locationId = b.getString("locationId");
		provId = b.getString("provId");
	}

	/**
	 * Im 客服跳转
	 */
	@OnClick(R.id.icon_service)
	public void clickToIMCustomerService(View v) {
		ActivityUtils.switchActivity(this,ConstantImActivity.class);
	}

	/***
	 * 更改证件类型
	 *
	 * @param view
	 */
	@OnClick(R.id.tv_use_other_number)
	public void changeNumberType(View view) {
		if (isIdentNumber) {
			isIdentNumber = false;
			tvUseOtherNumber.setText(R.string.user_ident_number);
			tvIdentIdTitle.setText(R.string.other_number);
		} else {
			isIdentNumber = true;
			tvUseOtherNumber.setText(R.string.user_other_number);
			tvIdentIdTitle.setText(R.string.ident);
		}
		// Clears the number so a value typed for one document type is not submitted as another.
		etNumber.setText(null);
	}

	/*** 选择户籍地
	 * @param view
	 */
	@OnClick(R.id.ll_au_address)
	public void ll_au_address(View view) {
		showSelectAddress();
	}
	/*** 点击选择家庭关系
	 * @param view
	 */
	@OnClick(R.id.ll_au_connection)
	public void llAuConnection(View view) {
		showFamilyPicker();
	}

	private void showSelectAddress() {
		Intent it = new Intent(this, ActivationChooseLocationActivity.class);
		// Both start as empty strings, so the first picker launch gets no preselection.
		it.putExtra("province", defaultPro);
		it.putExtra("city", defaultCity);
		startActivityForResult(it, SELECT_ADDRESS);
	}

	private void showRemindDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this, null);
		dialog.setBtnText("我知道了");
		dialog.setDescText("您所在的参保地尚未开通认证服务，请耐心等待", dialog.desc1);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns province, city and locationId; the area label shows province and city
		// joined with no separator.
		if (requestCode == SELECT_ADDRESS && data != null) {
			defaultPro = data.getExtras().getString("province");
			defaultCity = data.getExtras().getString("city");
			locationId = data.getExtras().getString("locationId");
			// Stored in the singleton now as well, and set again just before submission in
			// successDialog.
			CreateModelParam.getInstance().setAreaId(locationId);
			tv_au_address.setText(defaultPro + defaultCity);
		} else {
			// Any other request code only reads userArea and threeAreaId from returned data.
			if (data != null) {
				String userArea = data.getExtras().getString("userArea");
				threeAreaId = data.getExtras().getString("threeAreaId");
			}
		}
	}

	public void changeBtnState(){
		realName =  etName.getText().toString().trim();
		idCard =  etNumber.getText().toString().trim();
		// Enables the button only when name, number, area label and relation are all non-blank
		// after trimming.
		if(realName.length() != 0
				&& idCard.length() != 0
				&& tv_au_address.getText().toString().trim().length() != 0
				&& relation.length() != 0
				){
			btnDone.setEnabled(true);
		}else{
			btnDone.setEnabled(false);
		}
	}
	@OnClick(R.id.btn_done)
	public void socialDone(View view) {
		realName =  etName.getText().toString().trim();
		idCard =  etNumber.getText().toString().trim();
		String full =  tv_au_address.getText().toString().trim();
		// The checks run in a fixed order and stop at the first failure: network, name, area,
		// relation (non-administrators only), number, then the agreement box.
		if (!NetUtils.checkNetState(getApplicationContext())) {
			showShortToast(R.string.internet_error);
		}
		else if(TextUtils.isEmpty(realName)){
			showShortToast(R.string.please_entry_realname);
			etName.requestFocus();
		}
		else if (TextUtils.isEmpty(locationId)) {
			showShortToast("请选择户籍地");
		}
		else if (relation.length() == 0 && !isManger) {
			showShortToast("请选择与参保人之间的关系");
		}
		else if(TextUtils.isEmpty(idCard)){
			showShortToast(R.string.please_entry_idnumber);
			etNumber.requestFocus();
		}
		else if (!cb_checkBox.isChecked() && isAuthSC) {
			ToastUtil.showShortToast(this, "您还未阅读并同意服务协议。");
		}
		else {
			successDialog();
		}
	}

	private void showRemindDialkog(String name) {
		// Puts name into the formatted first line, then sets separate sizes, colour and margin on
		// the two description lines.
		String desc = String.format(this.getResources().getString(R.string.not_use_activate_desc), name);
		CustomAlertDialog dialog = new CustomAlertDialog(this, null);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setDescText(desc, dialog.desc1);
		dialog.setDescText(R.string.not_use_activate_desc2, dialog.desc2);
		dialog.setBtnText(R.string.not_use_activate_btn);
		dialog.setDescTextSize(8, dialog.desc1);
		dialog.setDescTextSize(6, dialog.desc2);
		dialog.setDescTextColor(Color.BLACK, dialog.desc1);
		dialog.setDescTextMargin(20, dialog.desc2);
		dialog.show();
	}

	/**
	 * Activity销毁之前恢复额外数据初始状态
	 */
	@Override
	public void onDestroy() {
		sendBundle = null;
		// Leaves the field alone if a newer instance has already replaced this one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 确认弹框,确认后提交认证信息.
	 */
	private void successDialog() {
		final DoubleButtonDialog cd = new DoubleButtonDialog(ActivationIdentityActivity.this);
		cd.setLayout(R.layout.dialog_with_double_button);
		cd.setButtonLeft(getResources().getString(R.string.confirm));
		String format = getResources().getString(R.string.activationIdentity_dialog_text);
		String countNum = "";
		// Uses "4" when the config value is missing or empty, otherwise the configured text as is.
		if (TextUtils.isEmpty(ConfigEntity.getInstance().getParamValue("mob.bind.count"))) {
			countNum = "4";
		} else {
			countNum = ConfigEntity.getInstance().getParamValue("mob.bind.count");
		}
		// The template takes the name first and the count second; setColor then colours the name
		// and one character 30 places past its end.
		String content = String.format(format + "", realName, countNum);
		cd.setText(setColor(this,content, realName));
		cd.setOkClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog before sending so the request's progress display is not hidden
				// behind it.
				if (cd != null && cd.isShowing()) {
					cd.dismiss();
				}
                // Stores the trimmed values from the last socialDone call, so later screens read
                // the same data that was sent.
                CreateModelParam.getInstance().setIdcard(idCard);
                CreateModelParam.getInstance().setMbrName(realName);
                CreateModelParam.getInstance().setAreaId(locationId);

                // Sends the relation picked in the family picker along with the area, name and
                // number. An administrator, who has no relation row, adds the person through the
                // multi-add request.
                if (isManger) {
                    HttpRequestUtils.specialAreaUserActive(ActivationIdentityActivity.this, locationId, realName, idCard, relation, multiAddCallBack);
                } else {
                    HttpRequestUtils.userActive(ActivationIdentityActivity.this, locationId, realName, idCard, relation, activeCallBack);
                }
			}
		});
		cd.setCacelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd != null && cd.isShowing()) {
					cd.dismiss();
				}
			}
		});
		cd.show();
	}

	@Override
	public void updateStyle() {
	}
	/**
	 * Taken from the "isFirst" launch extra, 0 when it is absent.
	 */
	private int type = 0;
	/**
	 * Handles the normal activation request. A plain success moves on to the person chooser or
	 * refreshes the bound list; other service codes are handled in responseCode.
	 */
	private class ActiveCallBack extends DefaultRequestCallBack {

		public ActiveCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
			super(context, isShowDialog, isShowToast, loadView);
		}

		public ActiveCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		public ActiveCallBack(Context context) {
			super(context);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// When the screen was opened with isFirst = 1, refreshes the bound list and restarts
			// the activation-state check instead of opening the chooser.
			if(type == 1){
				getData();
			}else{
                // Closes any existing chooser first, so only the new one started next remains, and
                // this screen finishes as it opens.
                ActivityUtils.getInstance().finishActivityForName(AuthenChoosePersonActivity.class.getName());
				ActivityUtils.switchActivityFinish(ActivationIdentityActivity.this,AuthenChoosePersonActivity.class);
			}

		}

		@Override
		protected void responseFalse(String code) {
		}

		/**
		 * A network or transport failure opens the error page from the callback's own context.
		 */
		@Override
		protected void responseError() {
			Intent it = new Intent();
			it.setClass(mContext, NetErrorActivity.class);
			mContext.startActivity(it);
		}

		@Override
		protected void responseCode(int code, String content) {

			super.responseCode(code, content);
			// Parses the raw body into a map to read respMsg, which is shown or passed on for
			// every non-zero code.
			Map<String, Object> map = gson.fromJson(content, new TypeToken<Map<String, Object>>(){}.getType());
			String msg = (String) map.get("respMsg");
			switch (code) {
				case 0:
					break;
				// needModel and modelSysList come from respData; if either lookup or cast fails,
				// needMode falls back to "0" and the screen still opens.
				case 1001: {// 需要建模
					Map<String, Object>  m = null;
					String needMode = "0";
					try {
						m = (Map<String, Object>) map.get("respData");
						needMode = (String) m.get("needModel");
						List<CreateModelParam.SysCodeNameListBean> sysCodeNameListBeanlist = gson.fromJson(gson.toJson(m.get("modelSysList")), new TypeToken<List<CreateModelParam.SysCodeNameListBean>>() {}.getType());
						CreateModelParam.getInstance().setSysCodeList(sysCodeNameListBeanlist);
					} catch (Exception e) {
						needMode = "0";
					}
					Bundle b = new Bundle();
					b.putBoolean("userCurrentUser", false);
					b.putString("userName", realName);
					// Joins province and city with a dash, for example "A" and "B" give "A-B";
					// both are empty strings if no area was picked here.
					b.putString("cbd", defaultPro + "-" + defaultCity);
					b.putString("idNo", idCard);
					b.putString("needMode", needMode);
					b.putString("msg", msg);
					b.putInt("code", 1001);
					switchActivity(ActivationNoModelActivity.class, b);
					break;
				}
				case 1002:{
					Bundle b = new Bundle();
					b.putBoolean("userCurrentUser", false);
					b.putString("userName", realName);
					b.putString("cbd", defaultPro + "-" + defaultCity);
					b.putString("idNo", idCard);
					b.putString("msg", msg);
					b.putInt("code", 1002);
					switchActivity(ActivationNoModelActivity.class, b);
					break; }
				// Opens the maintenance screen with the server message and finishes this screen.
				case 1003:{
					Bundle b = new Bundle();
					b.putString("DESC", msg);
					b.putString("cbd", defaultPro + "-" + defaultCity);
					switchActivityFinish(SocialSecurityMaintainActivity.class, b);
					break; }
				// Any code without its own case just shows the server message.
				default:
					// 其它错误信息
					showShortToast(msg);
					break;
			}
		}
	}

	public class MyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}
	}


    /**
     * Handles the administrator add-person request; success fills the MultiEntity singleton from
     * the response data and closes this screen.
     */
    private class MultiAddCallBack extends DefaultRequestCallBack{
        public MultiAddCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
            super(context, isShowDialog, isShowToast, loadView);
        }

        public MultiAddCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        public MultiAddCallBack(Context context) {
            super(context);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            Map<String, String> userInfo = null;
                Object objData = getResultByKey("data");
                // With no data the screen stays open, and only the base class's success handling
                // runs.
                if (objData != null) {
                    userInfo = gson.fromJson(gson.toJson(objData), new TypeToken<Map<String, String>>() {}.getType());
                    MultiEntity.getInstance().setUser_ident(userInfo.get("user_ident"));
                    MultiEntity.getInstance().setUser_name(userInfo.get("user_name"));
                    MultiEntity.getInstance().setSose_area(userInfo.get("sose_area"));
                    MultiEntity.getInstance().setMob(userInfo.get("mob"));
                    MultiEntity.getInstance().setLlh(userInfo.get("llh"));
                    MultiEntity.getInstance().setUserSsiId(userInfo.get("userSsiId"));
                    // Finishes only after all six fields are copied, so the screen below can read
                    // MultiEntity.
                    finish();
                }
        }

        @Override
        protected void responseFalse(String code) {
            // "283" shows an already-exists message, and "285" opens the no-model screen with the
            // entered name. Every other code shows the failure text with the code appended.
            if("283".equals(code)){
                showShortToast(getResources().getString(R.string.add_user_exsit));

            }else if("285".equals(code)){
                Bundle bundle = new Bundle();
                bundle.putString("userName", realName);
                switchActivity(ActivationNoModelActivity.class, bundle);
            }else{
                showShortToast(getResources().getString(R.string.relation_failed)+ "code:" + code);
            }

        }

        @Override
        protected void responseError() {
            // Runs the base error handling first, then adds a no-network toast.
            super.responseError();
            showShortToast(getResources().getString(R.string.text_no_network));
        }
    }

}
