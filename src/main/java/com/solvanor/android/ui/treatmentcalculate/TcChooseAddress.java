/*
 * Lets the user pick a province and then a city from two lists, and returns the choice to the
 * caller as an activity result. On creation, the provinces come from AddressDao; the first one is
 * highlighted and its cities fill the second list. After that, a located city stored on User and
 * then any province passed in the starting intent re-select matching entries by name. Tapping a
 * city writes locationId, city and province into the starting intent and finishes with result code
 * 151. Both adapters render the activity's own provinces and cities lists, which are refilled in
 * place.
 */
package com.solvanor.android.ui.treatmentcalculate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.solvanor.android.dao.AddressDao;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.ui.activation.ActivationChooseLocationActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.List;

public class TcChooseAddress extends BaseActivity {
	private static final String TAG = ActivationChooseLocationActivity.class.getSimpleName();

	private Context context;
	// 省市区布局
	private ListView lvProvince;
	private ListView lvCity;
	private TextView tvLocation;

	// 省数据
	private List<LocProvince> provinces;
	/**
	 * Backing list for the city adapter; it is cleared and refilled in place whenever a province
	 * is chosen.
	 */
	private ArrayList<LocCity> cities;

	// 省市区适配器
	private TProvinceAdapter provinceAdapter;
	private LinearLayout ll_advice;
	private RelativeLayout relLocationParent;

	/**
	 * Name of the highlighted province, kept in step with the province adapter's selection and
	 * returned as the province extra when a city is tapped.
	 */
	private String currtentProvinceName = "甘肃";
	/**
	 * Set to true only when the latest input carried neither a province nor a city.
	 */
	private boolean isNeedBackToMainView = false;

	/**
	 * Province and city read from the starting intent; null when the caller passed none.
	 */
	private String pro = null;
	private String city = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choose_city);
		context = this;
		ViewUtils.inject(this);
		init();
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

	private void init() {
		initView();
		// Loading must come first, because whenLocationFinish searches the provinces list and uses
		// provinceAdapter, and both are set up here.
		getDefaultProvinces(0);
		// A located city stored on the User singleton replaces the default first-province
		// selection when its names match.
		if (!TextUtils.isEmpty(User.getInstance().getLocationCity())) {
			whenLocationFinish(User.getInstance().getLocationprovince(),
					User.getInstance().getLocationCity());// 定位完成之后自动选择定位的省市
		}
		// Runs last, so a province passed by the caller takes precedence over both the default and
		// the located selection.
		tgetIntent();
	}

	/**
	 * 获取地址
	 */
	private void tgetIntent() {
		Intent intent = this.getIntent();
		pro = intent.getStringExtra("province");
		city = intent.getStringExtra("city");

		// Only a non-empty province triggers reselection; a city given without a province is not
		// looked up.
		if (!StringUtils.isEmpty(pro)) {
			whenLocationFinish(pro, city);
		}
		// Example: province "X" with no city gives false, and both empty gives true.
		if (StringUtils.isEmpty(pro) && StringUtils.isEmpty(city)) {
			isNeedBackToMainView = true;
		} else {
			isNeedBackToMainView = false;
		}
	}

	private void initView() {
		lvProvince = (ListView) findViewById(R.id.lv_province);
		lvCity = (ListView) findViewById(R.id.lv_city);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		relLocationParent = (RelativeLayout) findViewById(R.id.rel_location_parent);

		lvProvince.setOnItemClickListener(provinceItemClickListener);
		lvCity.setOnItemClickListener(cityItemClickListener);
		// Both lists are created once and never reassigned, because the adapters keep references
		// to these same instances.
		provinces = new ArrayList<>();
		cities = new ArrayList<>();
		if (!TextUtils.isEmpty(User.getInstance().getLocationCity())) {
			tvLocation.setText(User.getInstance().getLocationCity());
		}
	}

	/**
	 * 获取默认地址
	 * 
	 */
	private void getDefaultProvinces(int position) {
		provinces.clear();
		provinces.addAll(AddressDao.getProvData(context));
		provinceAdapter = new TProvinceAdapter(provinces, context);
		lvProvince.setAdapter(provinceAdapter);
		provinceAdapter.setSelectPos(position);
		currtentProvinceName = provinces.get(position).getProvName();
		// A selectPos of -1 leaves every city row unhighlighted.
		getCities(position, -1);
	}

	/**
	 * Highlights the tapped province and rebuilds the city list; any previously highlighted city
	 * is dropped because the new city adapter starts with no selection.
	 */
	private AdapterView.OnItemClickListener provinceItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			provinceAdapter.setSelectPos(position);
			currtentProvinceName = provinces.get(position).getProvName();
			getCities(position, -1);
		}
	};

	// 显示城市
	private void getCities(int provinceId, int selectPos) {
		cities.clear();
		cities.addAll(provinces.get(provinceId).getCities());
		TCityAdapter adapter = new TCityAdapter(cities, context);
		lvCity.setAdapter(adapter);
		if (selectPos != -1) {
			adapter.setSelectPos(selectPos);
		}
	}

	/**
	 * 地位城市完成后显示省市
	 * 
	 * @param pro
	 * @param city
	 */
	private void whenLocationFinish(String pro, String city) {
		int selectedPro = -1;
		int selectedCity = -1;
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getProvName().equals(pro)) {
				selectedPro = i;
				List<LocCity> cs = provinces.get(i).getCities();
				for (int j = 0; j < cs.size(); j++) {
					if (cs.get(j).getCityName().equals(city)) {
						selectedCity = j;
					}
				}
			}
		}
		if (selectedPro != -1) {
			lvProvince.smoothScrollToPosition(selectedPro);
			provinceAdapter.setSelectPos(selectedPro);
			currtentProvinceName = provinces.get(selectedPro).getProvName();
		}
		if (selectedPro != -1) {
			getCities(selectedPro, selectedCity);
			if (selectedCity != -1) {
				lvCity.smoothScrollToPosition(selectedCity);
			}
		}
	}

	/**
	 * 受理Active返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Mirrors tgetIntent: only result code 200 is handled, re-selecting the returned province
		// and city by name and updating the flag the same way.
		if (resultCode == 200) {
			String pro = data.getStringExtra("province");
			String city = data.getStringExtra("city");
			if (!StringUtils.isEmpty(pro)) {
				whenLocationFinish(pro, city);
			}
			if (StringUtils.isEmpty(pro) && StringUtils.isEmpty(city)) {
				isNeedBackToMainView = true;
			} else {
				isNeedBackToMainView = false;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void goBackClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling setResult, so the caller receives RESULT_CANCELED and its
		// stored area is left unchanged.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}

	// 选择城市
	private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// 设置返回
			Intent intent = getIntent();
			// The city's id goes out as locationId; TreatmentCalculate reads it back as its
			// areaId.
			intent.putExtra("locationId", cities.get(position).getCityId());// areaId
			intent.putExtra("city", cities.get(position).getCityName());
			intent.putExtra("province", currtentProvinceName);
			// 151 is the result code TreatmentCalculate checks for, together with its request code
			// 101.
			setResult(151, intent);
			TcChooseAddress.this.finish();
		}
	};

	/**
	 * 省适配器
	 * 
	 */
	class TProvinceAdapter extends BaseAdapter {
		private List<LocProvince> provinces;
		private Context context;
		/**
		 * -1 matches no row, so nothing is highlighted until setSelectPos is called.
		 */
		private int selectedPos = -1;

		public TProvinceAdapter(List<LocProvince> provinces, Context context) {
			this.provinces = provinces;
			this.context = context;
		}

		@Override
		public int getCount() {
			return provinces == null ? 0 : provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private TextView tvText;
			private View vLine;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag, so both branches of the selection
			// check set every styled property; otherwise a reused row could keep a stale
			// highlight.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(com.quararex.tools.R.layout.acc_item_province, null);
				holder = new ViewHolder();
				holder.tvText = (TextView) convertView.findViewById(com.quararex.health.R.id.tv_text);
				holder.vLine = convertView.findViewById(com.quararex.health.R.id.v_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvText.setText(provinces.get(position).getProvName());

			if (selectedPos == position) {
				holder.vLine.setVisibility(View.VISIBLE);
				holder.tvText.setTextColor(context.getResources().getColor(com.quararex.tools.R.color.acc_orange_fd7202));
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				holder.vLine.setVisibility(View.INVISIBLE);
				holder.tvText.setTextColor(Color.BLACK);
				convertView.setBackgroundColor(Color.parseColor("#10ffd600"));
			}
			return convertView;
		}

		public void setSelectPos(int selectedPos) {
			this.selectedPos = selectedPos;
			// Redraws the visible rows so the highlight moves at once.
			notifyDataSetChanged();
		}
	}

	/**
	 * 市适配器
	 * 
	 */
	class TCityAdapter extends BaseAdapter {
		private List<LocCity> cities;
		private Context context;
		private int selectedPos = -1;

		public TCityAdapter(List<LocCity> cities, Context context) {
			this.cities = cities;
			this.context = context;
		}

		@Override
		public int getCount() {
			return cities == null ? 0 : cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private TextView tvText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(com.quararex.tools.R.layout.acc_item_hospital_area_type, null);
				holder = new ViewHolder();
				holder.tvText = (TextView) convertView.findViewById(com.quararex.health.R.id.tv_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			holder.tvText.setText(cities.get(position).getCityName());

			if (selectedPos == position) {
				holder.tvText.setTextColor(context.getResources().getColor(com.quararex.tools.R.color.acc_orange_fd7202));
			} else {
				holder.tvText.setTextColor(Color.BLACK);
			}

			return convertView;
		}

		/**
		 * Unlike the province adapter, this does not call notifyDataSetChanged; getCities calls it
		 * right after attaching the adapter, before any row is drawn.
		 */
		public void setSelectPos(int selectedPos) {
			this.selectedPos = selectedPos;
		}

		/**
		 * 刷新传入的数据源，调用后重新加载数据到相应的Activity上<br>
		 * 
		 * @param cities
		 */
		public void reFresh(List<LocCity> cities) {
			this.cities.clear();
			this.cities.addAll(cities);
			this.notifyDataSetChanged();
		}

	}

}
