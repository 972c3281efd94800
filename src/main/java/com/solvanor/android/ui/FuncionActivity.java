/*
 * Shows a list of function entries chosen by the integer "TYPE" intent extra, and sends each tap
 * to another screen based on the entry's button id. onCreate reads the type, then initView wires
 * the back button and the item click listener, then initData sets the title and builds the list
 * that the adapter binds. The list field is shared between initData and the click listener, so
 * clicks resolve against the list built at creation. Authentication checks tourist mode first,
 * then requests a bind list over HTTP and picks the next screen by whether that list is empty.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.adapter.FunctionAdapter;
import com.solvanor.android.entity.HomeGridEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.solvanor.android.ui.treatmentcalculate.TreatmentCalculate;
import com.solvanor.android.utils.FunctionManageUtils;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.health.activity.HealthHomeActivity;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FuncionActivity extends BaseActivity {

	private TextView titleName;
	private int type;
	/**
	 * Comma-separated id strings handed to FunctionManageUtils.getMainfranmentFunctionCheck in
	 * initData: type 1 uses this one, type 2 uses JKStr and type 4 uses AllStr.
	 */
	private String SBStr = "1,2,6";
	private String JKStr = "3,5,7";
	private String ZNStr = "";
	private String AllStr = "1,2,6,5,3,7,9";
	private Gson gson = new Gson();
	/**
	 * Filled once in initData and read by MyItemClik, so the position in a click indexes the same
	 * entries the adapter shows.
	 */
	private List<HomeGridEntity> list;
	private ListView listView;
	private FunctionAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function);
		// A missing extra gives 0, which falls to the default branch in initData and shows an
		// empty list without setting a title.
		type = getIntent().getIntExtra("TYPE", 0);
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.funciton_listview);
		findViewById(R.id.function_backimg).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleName = (TextView) findViewById(R.id.function_titlename);
		listView.setOnItemClickListener(new MyItemClik());
		// Runs after titleName and listView are looked up, since initData writes to both.
		initData();
	}

	private void initData() {

		switch (type) {
		case 1:
			titleName.setText("社保服务");
			list = FunctionManageUtils.getMainfranmentFunctionCheck(SBStr);
			break;
		case 2:
			titleName.setText("健康生活");
			list = FunctionManageUtils.getMainfranmentFunctionCheck(JKStr);
			break;
		case 3:
			titleName.setText("智能家居");
			// Type 3 builds an empty list instead of calling the id lookup.
			list = new ArrayList<HomeGridEntity>();
			break;
		case 4:
			titleName.setText("全部功能");
			list = FunctionManageUtils.getMainfranmentFunctionCheck(AllStr);
			break;
		default:
			list = new ArrayList<HomeGridEntity>();
			break;
		}

		/** 列表设置 **/
		mAdapter = new FunctionAdapter(FuncionActivity.this, list);
		listView.setAdapter(mAdapter);
	}

	class MyItemClik implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dispatches on the entry's button id, not its position; for example, an entry with id
			// 6 opens TreatmentCalculate wherever it sits. Ids without a case, such as 4 or 7,
			// show the coming-soon toast.
			switch (list.get(position).getBtnId()) {
			case 0:
				// 功能管理
				ActivityUtils.switchActivity(FuncionActivity.this, FunctionManageActivity.class);
				break;
			case 1:
				/** 身份认证 **/
				Authentication();
				break;
			case 2:
				/** 社会保险查询 **/
				if (!TouristModeUtils.getInstance().goBackLoginActivity(FuncionActivity.this, MainActivity.currentPage)) {
					ActivityUtils.switchActivity(FuncionActivity.this, SocialSecurityInquiryActivity.class);
				}
				break;
			case 3:
				// 健康
				if (ConfigEntity.getInstance().isShowHealth()) {
					ActivityUtils.switchActivity(FuncionActivity.this, HealthHomeActivity.class);
				} else {
					Toast.makeText(FuncionActivity.this, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				/** 健康检查 **/
				ActivityUtils.switchActivity(FuncionActivity.this, HealthCheckActivity.class);
				break;
			case 6:
				/** 待遇计算 **/
				ActivityUtils.switchActivity(FuncionActivity.this, TreatmentCalculate.class);
				break;
			case 9:
				/** 健康资讯 **/
				hotHealthInfor();
				break;
			default:
				Toast.makeText(FuncionActivity.this, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/** 打开健康资讯 **/
	public void hotHealthInfor() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInstance", User.getInstance());
		// Finishes any running HealthInforActivity by class name before starting a new one with
		// the current User in the bundle under "userInstance".
		ActivityUtils.getInstance().finishActivityForName(HealthInforActivity.class.getName());
		ActivityUtils.switchActivity(FuncionActivity.this, HealthInforActivity.class, bundle);
	}

	/** 身份认证 **/
	public void Authentication() {
		if (!TouristModeUtils.getInstance().goBackLoginActivity(FuncionActivity.this, MainActivity.currentPage)) {
			// The bind list request is sent only when goBackLoginActivity returns false.
			HttpRequestUtils.getBindList(FuncionActivity.this, new DefaultRequestCallBack(FuncionActivity.this, true, true) {
				@SuppressWarnings("unchecked")
				@Override
				protected void responseTrue() {
					super.responseTrue();
					Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
					// respData is serialized back to JSON and parsed again, which turns the
					// generically parsed object into a list of string maps.
					List<Map<String, String>> bindList = gson.fromJson(gson.toJson(data.get("respData")),
							new TypeToken<List<Map<String, String>>>() {
							}.getType());
					// A null or empty bind list leads to activation; one or more bound entries
					// open the person chooser with getNewSocUsers set to true.
					if (bindList == null || bindList.size() == 0) {
						ActivityUtils.switchActivity(FuncionActivity.this, ActivationIdentityActivity.class);
					} else {
						Bundle b = new Bundle();
						b.putBoolean("getNewSocUsers", true);
						ActivityUtils.switchActivity(FuncionActivity.this, AuthenChoosePersonActivity.class, b);
					}

				}
			});
		}
	}
}
