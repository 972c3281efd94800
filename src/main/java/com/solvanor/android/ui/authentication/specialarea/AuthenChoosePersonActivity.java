/*
 * Lists the insured persons bound to the current account and routes a tap to the next
 * authentication step. onCreate reads the bind limit from config, builds the description text and
 * wires the adapter, and onResume then fetches the bound list on every return to the foreground.
 * The response replaces the list and shows or hides the add button against the limit. Tapping a
 * person whose act state is 104, 105 or 106 opens the model result screen; any other person goes
 * to the authentication info screen, after a family relation is picked and saved if none is
 * recorded.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.adapter.SpecialAreaAdapter;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.authentication.AuthenticationInfoActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.remotemodel.ModelResultActivity;
import com.solvanor.android.view.familyPicker.FamilyPicker;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 认证人选择页面
 */
public class AuthenChoosePersonActivity extends BaseActivity {
	private static final String TAG = AuthenChoosePersonActivity.class
			.getSimpleName();
	@ViewInject(R.id.myfamily_listview)
	private ListView lvChoosePerson;

	private SpecialAreaAdapter adapter;
	private List<SocUser> datas;
	private Context context;
	private boolean getNewSocUsers;
	@ViewInject(R.id.btn_bind)
	private CustomLoadButton addBtn;
	private FamilyPicker familyPicker;
	private String relation = "";
	@ViewInject(R.id.bind_desc)
	private TextView binddesc;
	private String strdesc;
	private int count;
	SpannableStringBuilder builder;
	@ViewInject(R.id.iv_tips)
	private ImageView iv_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen_choose_person);
		ViewUtils.inject(this);
		context = this;
		// The bind limit comes from the config value "mob.bind.count": an empty or missing value
		// falls back to 4, and any other value must parse as a plain integer.
		if (TextUtils
				.isEmpty(ConfigEntity.getInstance().getParamValue("mob.bind.count"))) {
			count = 4;
		} else {
			count = Integer.parseInt(ConfigEntity.getInstance().getParamValue(
					"mob.bind.count"));
		}
		// The limit is embedded in the description text, so a limit of 4 reads as four persons per
		// user.
		strdesc = "*每位用户可绑定" + count + "位参保人进行认证";
		String showBg = PreferencesUtils.getString("settings", this,
				"showChooseTip");
		// onDestroy stores "1" under this key, so the tip image shows only until the screen has
		// been destroyed once.
		if ("1".equals(showBg)) {
			iv_tips.setVisibility(View.GONE);
		}
		init();

	}

	private void init() {
		builder = new SpannableStringBuilder(
				strdesc);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
				.getColor(com.quararex.tools.R.color.orange));
		// Only the first character, the leading asterisk, is coloured orange; the span covers 0 to
		// 1 and does not grow with inserted text.
		builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		datas = new ArrayList<SocUser>();
		adapter = new SpecialAreaAdapter(context, datas);
		lvChoosePerson.setAdapter(adapter);
		lvChoosePerson.setOnItemClickListener(itemClickListener);
		getNewSocUsers = this.getIntent().getBooleanExtra("getNewSocUsers",
				false);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SocUser mUser = datas.get(position);
			// Act states 104, 105 and 106 lead to the model result screen, which gets the area id,
			// card number, area name and user name in the bundle.
			if ("104".equals(mUser.getActState())
					|| "105".equals(mUser.getActState())
					|| "106".equals(mUser.getActState())) {
				Bundle bundle = new Bundle();
				User.getInstance().setCurrentSocUser(datas.get(position));
				bundle.putString("AREAID", mUser.getAreaId());
				bundle.putString("CARDNUM", mUser.getCardnum());
				bundle.putString("AREANAME", mUser.getAreaName());
				bundle.putString("NAME", mUser.getUserName());
				switchActivity(ModelResultActivity.class, bundle);
			} else {
				// The tapped person is stored as the current soc user in both branches before
				// switching, so the next screen and addRelation can read it from User.
				User.getInstance().setCurrentSocUser(datas.get(position));
				// With no relation recorded, the picker is shown and its selection goes through
				// addRelation, which opens the authentication info screen only after the save
				// succeeds.
				if (TextUtils.isEmpty(datas.get(position).getRelation())) {
					showFamilyPicker();
				} else {
					switchActivity(AuthenticationInfoActivity.class);
				}
			}
		}

	};

	/**
	 * Clears the shown list at once, then lets the response replace the field with a newly parsed
	 * list, which is passed to the adapter; the click listener indexes this same field, so both
	 * stay in step.
	 */
	public void getData() {
		// the previous response may have left the list null
		if (datas != null) {
			datas.clear();
		}
		HttpRequestUtils.getBindList(context,
				new DefaultRequestCallBack(context, true, true) {

					@Override
					protected void responseTrue() {
						super.responseTrue();
						Gson gson = new Gson();
						// The payload must be a map holding "respData"; it is round-tripped
						// through JSON so Gson can build SocUser objects from it.
						Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
						// With a limit of 4, three bound persons leave the add button visible and
						// four hide it; a null result also shows it.
						datas = gson.fromJson(gson.toJson(data.get("respData")),
								new TypeToken<List<SocUser>>() {
								}.getType());
						// The add button is shown while fewer than count persons are bound and
						// hidden once the limit is reached.
						if (datas == null || datas.size() < count) {
							addBtn.setVisibility(View.VISIBLE);
						} else {
							addBtn.setVisibility(View.GONE);
						}
						// The description text is set only after a successful response.
						adapter.setData(datas);
						binddesc.setText(builder);
					}

				});
	}

	/**
	 * 设置关系
	 * 
	 */
	private void addRelation() {
		// Sends the relation chosen in the picker; nothing happens locally unless the server
		// reports success.
		HttpRequestUtils.saveRelation(context, relation,
				new DefaultRequestCallBack(context, true, true) {

					@Override
					protected void responseTrue() {
						super.responseTrue();
						// The relation is written onto the current soc user in the same success
						// callback, after the switch to the info screen has been started.
						switchActivity(AuthenticationInfoActivity.class);
						User.getInstance().getCurrentSocUser()
								.setRelation(relation);
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the tip as seen for the next time this screen is created.
		PreferencesUtils.putString("settings", this, "showChooseTip", "1");
	}

	/**
	 * Refetching on every resume makes a person bound through the add button appear when the user
	 * returns here.
	 */
	protected void onResume() {
		super.onResume();
		getData();
	}

	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	/**
	 * Starts the identity activation flow to bind another person; getData hides this button once
	 * the limit is reached.
	 */
	@OnClick(R.id.btn_bind)
	public void Addpeople(View v) {
		ActivityUtils.switchActivity(this, ActivationIdentityActivity.class);
	}

	@OnClick(R.id.btn_close)
	public void HideTips(View v) {
		iv_tips.setVisibility(View.GONE);

	}

	/**
	 * 显示关系选择控件
	 */
	private void showFamilyPicker() {
		// The picker is built once and reused; its callback writes the relation field and then
		// saves it.
		if (familyPicker == null) {
			familyPicker = new FamilyPicker(this);
			familyPicker.setCallBack(new FamilyPicker.FamilyPickerCallBack() {

				@Override
				public void onSelect(String familyRelation) {
					LogUtils.e(TAG, "选中的家庭关系------------" + familyRelation);
					relation = familyRelation;
					addRelation();
				}

				// Cancelling saves nothing and leaves the user on this screen.
				@Override
				public void onCancel() {

				}
			});
		}
		// The last chosen relation is passed in when the picker is shown.
		familyPicker.show(relation);
	}
}
