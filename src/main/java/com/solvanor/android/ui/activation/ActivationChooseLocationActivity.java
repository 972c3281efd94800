/*
 * Lets the user pick a province and then a city from two lists built from AddressDao data, and
 * returns the choice to the caller. init fills the province list and highlights its first entry.
 * It then pre-selects the user's located city and any province and city passed in the intent, each
 * through whenLocationFinish, which finds indexes by exact name match and rebuilds the city list.
 * Tapping a city writes its id, its name and the current province name to the activity's own
 * intent and finishes with result code 151. isNeedBackToMainView is set from the intent or from a
 * result with code 200, and decides whether back returns to the main screen or just closes.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活选择所在地页面
 */
public class ActivationChooseLocationActivity extends BaseActivity {

	private static final String TAG = ActivationChooseLocationActivity.class.getSimpleName();
	private Context context;
	private ArrayList<LocCity> cities;
	private TProvinceAdapter provinceAdapter;
	private ListView lvCity;
	private List<LocProvince> provinces;
	/**
	 * The default is replaced by getDefaultProvinces during init, before any city can be tapped,
	 * so it never reaches a result.
	 */
	private String currtentProvinceName = "甘肃";
	private ListView lvProvince;
	private TextView tvLocation;
	private LinearLayout ll_advice;
	/**
	 * When true, both the header back button and the hardware back key call goBackToMain instead
	 * of finish.
	 */
	private boolean isNeedBackToMainView = false;
	
	/**
	 * These hold the province and city extras the caller passed in. Either may be null.
	 */
	private String pro = null;
	private String city = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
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
		// This must run after initView, which creates the provinces list and both list views, and
		// before whenLocationFinish, which searches that list. If AddressDao returns no provinces,
		// get(0) throws.
		getDefaultProvinces(0);
		if (!TextUtils.isEmpty(User.getInstance().getLocationCity())) {
			// The located city is applied first. tgetIntent runs next and overrides that selection
			// whenever the intent carries a province.
			whenLocationFinish(User.getInstance().getLocationprovince(), User.getInstance().getLocationCity());
		}
		tgetIntent();
		
		// successDialog clears this flag, so the hint is shown once.
		if (User.getInstance().isShowAddressHint()) {
			successDialog();
		}
	}
	private void tgetIntent() {
		Intent intent = getIntent();
		pro = intent.getStringExtra("province");
		city = intent.getStringExtra("city");
		if (!StringUtils.isEmpty(pro)) {
			whenLocationFinish(pro, city);
		}
		//当激活之前所选地址和城市为空才返回到主页面
		if (StringUtils.isEmpty(pro) && StringUtils.isEmpty(city)) {
			// For example, if the intent has only a city, the flag becomes false, and
			// whenLocationFinish is skipped because the province is empty.
			isNeedBackToMainView = true;
		}else{
			isNeedBackToMainView = false;
		}
	}
	private void initView() {
		lvProvince = (ListView) findViewById(R.id.lv_province);
		lvCity = (ListView) findViewById(R.id.lv_city);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		// relLocationParent is declared further down the class but assigned here.
		relLocationParent = (RelativeLayout) findViewById(R.id.rel_location_parent);
		
		lvProvince.setOnItemClickListener(provinceItemClickListener);
		lvCity.setOnItemClickListener(cityItemClickListener);
		provinces = new ArrayList<LocProvince>();
		cities = new ArrayList<LocCity>();
		
		//已有定位城市时显示并选中该地址
		if (!TextUtils.isEmpty(User.getInstance().getLocationCity())) {
			// Only the label is set here. The matching list selection is made in init through
			// whenLocationFinish.
			tvLocation.setText(User.getInstance().getLocationCity());
			
		}
		
	}

	/**
	 * Each call reloads the provinces from AddressDao and attaches a new adapter. position is an
	 * index into provinces, and the city list is shown with no city highlighted (-1).
	 */
	private void getDefaultProvinces(int position) {
		provinces.clear();
		provinces.addAll(AddressDao.getProvData(context));
		provinceAdapter = new TProvinceAdapter(provinces, context);
		lvProvince.setAdapter(provinceAdapter);
		provinceAdapter.setSelectPos(position);
		currtentProvinceName = provinces.get(position).getProvName();
		getCities(position, -1);//显示所选省份的所有市区
	}
	
	/**
	 * A province tap highlights the row and stores its name for the result. It then shows that
	 * province's cities with none highlighted.
	 */
	private AdapterView.OnItemClickListener provinceItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			provinceAdapter.setSelectPos(position);
			currtentProvinceName = provinces.get(position).getProvName();
			getCities(position, -1);
		}
	};
	private RelativeLayout relLocationParent;

	private AdapterView.OnItemClickListener cityItemClickListener  = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This reuses the intent that started the activity, so the caller's other extras are
			// returned as well. The incoming province and city are overwritten with the tapped
			// values.
			Intent intent = getIntent();
			intent.putExtra("locationId", cities.get(position).getCityId());
			intent.putExtra("city", cities.get(position).getCityName());
			intent.putExtra("province",currtentProvinceName);
			
			// The caller must check for result code 151 to read locationId, city and province.
			setResult(151, intent);
			finish();
		}
	};
	/**
	 * provId is an index into provinces, not a province id, and position -1 means no city is
	 * highlighted. The shared cities list is cleared and refilled in place, then wrapped in a new
	 * TCityAdapter.
	 */
	private void getCities(int provId, int position) {
		cities.clear();
		cities.addAll(provinces.get(provId).getCities());
		TCityAdapter adapter = new TCityAdapter(cities, context);
		lvCity.setAdapter(adapter);
		if (position != -1) {
			adapter.setSelectPos(position);
		}
	}
	
	/**
	 * Every province is scanned with no early exit, so if names repeat the last match wins. Cities
	 * are searched only inside the matched province. For example, if the province matches index 3
	 * but the city is not in its list, province 3 is highlighted and its cities are shown with no
	 * highlight or scroll. If no province matches, nothing changes.
	 */
	private void whenLocationFinish(String province, String city) {
		int selectedPro = -1;
		int selectedCity = -1;
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getProvName().equals(province)) {
				selectedPro = i;
				// This local list shadows the cities field, so the field is left untouched here.
				List<LocCity> cities = provinces.get(i).getCities();
				for (int j = 0; j < cities.size(); j++) {
					if (cities.get(j).getCityName().equals(city)) {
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
	 * The adapter holds the same list instance it is given. setSelectPos here does not notify, so
	 * the highlight shows on the next getView; getCities calls it right after setAdapter.
	 */
	class TCityAdapter extends BaseAdapter{

		private List<LocCity> cities;
		private Context context;
		private int selectedPos = -1;
		
		public TCityAdapter(List<LocCity> cities, Context context) {
			super();
			this.cities = cities;
			this.context = context;
		}

		@Override
		public int getCount() {
			return cities == null?0:cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflated rows keep their ViewHolder in the view tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(com.quararex.tools.R.layout.acc_item_hospital_area_type, null);
				holder = new ViewHolder();
				holder.tvText = (TextView) convertView.findViewById(com.quararex.health.R.id.tv_text);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tvText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			holder.tvText.setText(cities.get(position).getCityName());
			// The color is set in both branches because a recycled row still carries the color of
			// its previous position.
			if (selectedPos == position) {
				holder.tvText.setTextColor(context.getResources().getColor(com.quararex.tools.R.color.acc_orange_fd7202));
			}else{
				holder.tvText.setTextColor(Color.BLACK);
			}
			
			return convertView;
		}
		
		public void setSelectPos(int selectedPos) {
			this.selectedPos = selectedPos;
		}

		public void reFresh(List<LocCity> cities) {
			this.cities.clear();
			this.cities.addAll(cities);
			notifyDataSetChanged();
		}
		class ViewHolder{
			private TextView tvText;
		}
	}
	
	/**
	 * Unlike TCityAdapter, setSelectPos here calls notifyDataSetChanged, so a tapped province is
	 * redrawn at once.
	 */
	class TProvinceAdapter extends BaseAdapter{

		private List<LocProvince> provinces;
		private Context context;
		private int selectedPos = -1;
		
		public TProvinceAdapter(List<LocProvince> provinces, Context context) {
			super();
			this.provinces = provinces;
			this.context = context;
		}

		@Override
		public int getCount() {
			return provinces == null?0:provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(com.quararex.tools.R.layout.acc_item_province, null);
				holder = new ViewHolder();
				holder.tvText = (TextView) convertView.findViewById(com.quararex.health.R.id.tv_text);
				holder.vLine = convertView.findViewById(com.quararex.health.R.id.v_line);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tvText.setText(provinces.get(position).getProvName());
			if (selectedPos == position) {
				holder.vLine.setVisibility(View.VISIBLE);
				holder.tvText.setTextColor(context.getResources().getColor(com.quararex.tools.R.color.acc_orange_fd7202));
				convertView.setBackgroundColor(Color.WHITE);
			}else{
				// INVISIBLE rather than GONE keeps the marker's space, so text stays aligned
				// between selected and unselected rows.
				holder.vLine.setVisibility(View.INVISIBLE);
				holder.tvText.setTextColor(Color.BLACK);
				convertView.setBackgroundColor(Color.parseColor("#10ffd600"));
			}
			
			return convertView;
		}
		
		public void setSelectPos(int selectedPos) {
			this.selectedPos = selectedPos;
			notifyDataSetChanged();
		}
		
		class ViewHolder{
			private TextView tvText;
			private View vLine;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with code 200 are handled. currtentProvinceName is set before
		// whenLocationFinish, so it holds the returned name even when that province is not in the
		// list.
		if (resultCode == 200) {
			String province = data.getStringExtra("province");
			String city = data.getStringExtra("city");
			if (!StringUtils.isEmpty(province)) {
				currtentProvinceName = province;
				whenLocationFinish(province, city);
			}
			
			//当激活之前所选地址和城市为空才返回到主页面
			if (StringUtils.isEmpty(province) && StringUtils.isEmpty(city)) {
				isNeedBackToMainView = true;
			}else{
				isNeedBackToMainView = false;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 头部公用方法：左上角返回键处理事件，子类可以重写
	 */
	@Override
	protected void goBackClick() {
		// The header back button follows the same rule as the hardware back key in onKeyDown.
		if (isNeedBackToMainView) {
			goBackToMain();
		} else {
			finish();
		}
	}
	
	/* 
	 * 对物理返回键进行监听处理 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled. The method returns false for every key, including back
		// after it has been handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isNeedBackToMainView) {
				goBackToMain();
			} else {
			finish();
			}
		}
		return false;
	}
	
	/**
	 * 提示不清楚参保城市时拨打12333热线咨询
	 */
	private void successDialog() {
		// The flag is cleared before the dialog is shown, so the hint does not return on a later
		// visit however this dialog is closed.
		User.getInstance().setShowAddressHint(false);
		final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
		dialog.setLayout(R.layout.dialog_with_double_button);
		dialog.setButtonLeft("我知道了");// 左边确定
		dialog.setButtonRight("立即拨打");// 右边取消

		String error_275_content = "尊敬的用户，如果您不清楚自己的参保城市(养老待遇发放地)，建议您拨打社保局12333热线咨询。";

		SpannableStringBuilder style = (SpannableStringBuilder) setColor(this,
				error_275_content, error_275_content);

		dialog.setText(style);
		dialog.setOkClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//我知道了
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		/**
		 * 取消键监听
		 */
		dialog.setCacelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//拨打热线12333
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// ACTION_CALL starts the call directly rather than opening the dialer. On Android
				// this requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12333"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * 将文字包装为SpannableStringBuilder
	 * 
	 * */
	private CharSequence setColor(Context context, String totalText,
			String colorPart) {
		// The whole text is wrapped with no spans added, and successDialog casts the result back
		// to SpannableStringBuilder.
		SpannableStringBuilder style = new SpannableStringBuilder(totalText);
		return style;
	}
}
