/*
 * Builds the home screen of the health section: a recent-order list that scrolls by itself, two
 * horizontal image strips with join counts, and a list of recommended services. onCreate binds the
 * views first and then starts independent network requests. Each callback parses the "respData"
 * entry of its "data" result with a Gson round trip and fills one widget. The round trip
 * serializes the untyped map value and deserializes it into a typed entity. The recommendation
 * request is nested inside the area-code callback, so it starts only after the area code is saved
 * on the shared User singleton. A Handler drives the scroll loop, and onDestroy empties it.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.adapter.DymanicAdapter;
import com.quararex.health.adapter.RecycleAdapterImg;
import com.quararex.health.adapter.RecycleHeadImgAdapter;
import com.quararex.health.adapter.ServiceOrderAdapter;
import com.quararex.health.entity.DymanicOrder;
import com.quararex.health.entity.GoodsListEntity;
import com.quararex.health.entity.LocationInfo;
import com.quararex.health.entity.LogoEntity;
import com.quararex.health.entity.UserInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.util.ListViewUtils;
import com.quararex.health.view.GrapeListView;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.User;

import java.util.List;
import java.util.Map;

/**
 * 康护之家入口页面
 */
public class HealthHomeActivity extends AppBaseActivity implements View.OnClickListener {
	private ListView dymanicListView;
	private DymanicAdapter dymanicAdapter;
	private RecyclerView organizationRecyclerView, userRecyclerView;
	private RecycleAdapterImg mAdapter;
	private RecycleHeadImgAdapter headImgAdapter;
	/**
	 * Screen width, read once in initView and passed to both image-strip adapters.
	 */
	private int width;
	private TextView tv_organization, tv_servicepersonal;
	private Gson gson = new Gson();
	/**
	 * Number of entries in the order list; the scroll loop keeps going only while this is above
	 * zero.
	 */
	private int totalCount;
	/**
	 * Next scroll target before wrapping; it starts at 1, so the first tick moves past position 0.
	 */
	private int count = 1;
	private GrapeListView infoListView;
	/**
	 * Recommended services, assigned in the recommendation callback and indexed by the item click
	 * listener; the list view has no adapter before then, so no item can be clicked earlier.
	 */
	private List<GoodsListEntity> infoList;
	private Context context;
	/**
	 * Main-thread handler that holds every pending scroll tick.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthactivity_home);
		context = this;
		// Views must be bound before initData, because the response callbacks write into them.
		initView();
		initData();
	}

	/**
	 * 通过findViewById()获取布局控件，并为控件设置事件监听器
	 */
	private void initView() {
		dymanicListView = (ListView) findViewById(R.id.dymanic_listView);
		tv_organization = (TextView) findViewById(R.id.tv_organization);
		tv_servicepersonal = (TextView) findViewById(R.id.tv_servicepersonal);
		organizationRecyclerView = (RecyclerView) findViewById(R.id.health_home_recyclerview);
		userRecyclerView = (RecyclerView) findViewById(R.id.health_home_userhead);
		// Each RecyclerView needs its own layout manager instance, since one manager cannot be
		// attached to two views.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		organizationRecyclerView.setLayoutManager(linearLayoutManager);
		userRecyclerView.setLayoutManager(linearLayoutManager2);
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		infoListView = (GrapeListView) findViewById(R.id.listView);
		infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes infoList directly, which matches the order handed
				// to ServiceOrderAdapter.updateView.
				GoodsListEntity entity = infoList.get(position);
				Intent intent = new Intent(HealthHomeActivity.this, HealthOrderDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The whole entity is passed as a Serializable extra under the key "order".
				bundle.putSerializable("order", entity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		findViewById(R.id.function_tab1).setOnClickListener(this);
		findViewById(R.id.function_tab2).setOnClickListener(this);
		findViewById(R.id.function_tab3).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
	}

	/**
	 * 网络请求获取数据初始化界面
	 */
	private void initData() {
		// The area-code request, the user-info request and the three requests below all start here
		// without waiting for each other, so their callbacks may arrive in any order.
		getAreaCode();
		getUserInfo();
		HttpRequestUtils.getDymanic(context, new DefaultRequestCallBack(context, true, true) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				// Converting the raw map value to JSON and back gives typed DymanicOrder objects;
				// a missing "respData" gives a null list.
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				List<DymanicOrder> list = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<DymanicOrder>>() {
				}.getType());

				// The adapter is set even when list is null; only the height adjustment and the
				// scroll loop wait for a non-null list.
				dymanicAdapter = new DymanicAdapter(context, list);
				dymanicListView.setAdapter(dymanicAdapter);
				if (list != null) {
					totalCount = list.size();
					ListViewUtils.setListViewHeight(dymanicListView, 1);
					// For an empty list the loop still starts, but its first tick sees totalCount
					// 0 and stops without rescheduling.
					startScroll();
				}
			}

			@Override
			protected void responseFalse(String code) {
				super.responseFalse(code);

			}

			@Override
			protected void responseError() {
				super.responseError();
			}
		});

		HttpRequestUtils.getLogo(context, new DefaultRequestCallBack(context, true, true) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				Map<String, Object> dataList = (Map<String, Object>) getResultByKey("data");
				// The response has the same shape as the order response: respData holds a "list"
				// of logos and a "count" of joined organizations.
				dataList = (Map<String, Object>) dataList.get("respData");
				if (dataList != null) {
					List<LogoEntity> logoList = gson.fromJson(gson.toJson(dataList.get("list")), new TypeToken<List<LogoEntity>>() {
					}.getType());
					if (logoList != null) {
						mAdapter = new RecycleAdapterImg(context, width, logoList);
						organizationRecyclerView.setAdapter(mAdapter);
						// The count entry must already be a Long, because any other type makes
						// this cast throw.
						long count = (Long) dataList.get("count");
						tv_organization.setText("已有" + count + "家服务机构入驻");
					}
				}
			}

			@Override
			protected void responseFalse(String code) {
				super.responseFalse(code);
			}

			@Override
			protected void responseError() {
				super.responseError();
			}
		});

		HttpRequestUtils.getUserHead(context, new DefaultRequestCallBack(context, true, true) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				Map<String, Object> dataList = (Map<String, Object>) getResultByKey("data");
				// Mirrors the logo handler, but fills the staff avatar strip and its count text.
				dataList = (Map<String, Object>) dataList.get("respData");
				if (dataList != null) {
					List<LogoEntity> headList = gson.fromJson(gson.toJson(dataList.get("list")), new TypeToken<List<LogoEntity>>() {
					}.getType());
					if (headList != null) {
						headImgAdapter = new RecycleHeadImgAdapter(context, width, headList);
						userRecyclerView.setAdapter(headImgAdapter);
						long count = (Long) dataList.get("count");
						tv_servicepersonal.setText("已有" + count + "个服务人员入驻");
					}
				}
			}

			@Override
			protected void responseFalse(String code) {
				super.responseFalse(code);
			}

			@Override
			protected void responseError() {
				super.responseError();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing every pending callback ends the self-rescheduling scroll loop, which would
		// otherwise keep posting after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Each of the three function tabs opens its own activity, and the title back button closes
		// this screen.
		if (v.getId() == R.id.function_tab1) {
			startActivity(new Intent(this, HealthServiceActivity.class));
		} else if (v.getId() == R.id.function_tab2) {
			startActivity(new Intent(this, HealthAccompanyActivity.class));
		} else if (v.getId() == R.id.function_tab3) {
			startActivity(new Intent(this, HealthProtectionActivity.class));
		} else if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	/**
	 * 开始执行滚动
	 */
	private void startScroll() {
		// Each tick runs two seconds after the previous one and schedules the next tick only while
		// the list exists and is non-empty. With totalCount 3 and count starting at 1, the rows
		// visited are 1, 2, 0, 1, 2 and so on.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dymanicListView != null && totalCount > 0) {
					dymanicListView.smoothScrollToPosition(count % totalCount);
					dymanicListView.setSelection(count % totalCount);
					count++;

					startScroll();
				}
			}
		}, 2000);
	}

	/**
	 * 获取用户信息并保存用户id
	 */
	private void getUserInfo() {
		HttpRequestUtils.getUserInfo(context, new DefaultRequestCallBack(context, true, true) {

			@Override
			protected void responseTrue() {
				super.responseTrue();
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				// The returned user id is kept on the shared User singleton as the Cqhl user id.
				UserInfo userInfo = gson.fromJson(gson.toJson(data.get("respData")), UserInfo.class);
				User.getInstance().setCqhlUserId(userInfo.getUserId());
			}
		});
	}

	/**
	 * 根据经纬度获取区域编码，再加载推荐信息
	 */
	private void getAreaCode() {
		// The location is sent as "latitude,longitude", built from the coordinates held by the
		// User singleton.
		String location = User.getInstance().getLocationLatitude() + "," + User.getInstance().getLocationLongitude();
		HttpRequestUtils.getLocationId(context, location, new DefaultRequestCallBack(context, true, true) {

			@Override
			protected void responseTrue() {
				super.responseTrue();
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				LocationInfo locationInfo = gson.fromJson(gson.toJson(data.get("respData")), LocationInfo.class);
				// The area id is stored as a string before the recommendation request below is
				// started.
				User.getInstance().setAreaCode(locationInfo.getAreaId() + "");
				// 推荐信息入口
				HttpRequestUtils.getInfoRecommend(context, new DefaultRequestCallBack(context, true, true) {
					@Override
					protected void responseTrue() {
						super.responseTrue();
						Map<String, Object> dataList = (Map<String, Object>) getResultByKey("data");
						dataList = (Map<String, Object>) dataList.get("respData");
						if (dataList != null) {
							infoList = gson.fromJson(gson.toJson(dataList.get("list")), new TypeToken<List<GoodsListEntity>>() {
							}.getType());
							if (infoList != null) {
								ServiceOrderAdapter adapter = new ServiceOrderAdapter(context);
								infoListView.setAdapter(adapter);
								adapter.updateView(infoList);
								// ListViewUtils.setListViewHeight is given the item count here,
								// while the order list passes 1.
								ListViewUtils.setListViewHeight(infoListView, infoList.size());
							}
						}
					}

					@Override
					protected void responseFalse(String code) {
						super.responseFalse(code);
					}

					@Override
					protected void responseError() {
						super.responseError();
					}
				});
			}
		});
	}

}
