/*
 * Shows the app's functions in five grids built from comma-separated id strings, and switches
 * between launching a function and editing a personal list of up to five. onCreate calls initView
 * and then initData. initData turns each id string into an entity list, then wires an adapter, a
 * click listener and a row-based height to each grid. The edit button calls updateBg to rebuild
 * every list against mineStr, and the done text returns to view mode and calls initData again. In
 * edit mode, taps change mineStr and the entities' showType, then push the changed lists back into
 * their adapters.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.adapter.FunctionImgShowAdapter;
import com.solvanor.android.adapter.FunctionManageAdapter;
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
import com.solvanor.android.view.GrapeGridview;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.HorizontalListView;

import java.util.List;
import java.util.Map;

/**
 * 全部功能页面管理（完成编辑删减添加）
 */
public class FunctionManageActivity extends BaseActivity implements
		View.OnClickListener {
	private GrapeGridview mineGv, zjsyGv, zffwGv, jkfwGv, shfwGv;
	private FunctionManageAdapter jkfwAdapter, zffwAdapter, shfwAdapter,
			mineAdapter, zjsyAdapter;
	private List<HomeGridEntity> jkfwList, zffwList, shfwList, mineList,
			zjsyList;
	/**
	 * Comma-separated ids of the user's own functions and the only source of mineList.
	 * changeMineStr appends to it and cuts from it, and it starts with the same ids as zjsyStr.
	 */
	private String mineStr = "1,2,3,4,5";
	private String zjsyStr = "1,2,3,4,5";// 最经常使用
	private String zfStr = "1,2,6";// 支付服务
	private String jkStr = "3,4,7,5";// 就医服务
	private String shStr = "8,9";// 生活服务
	private TextView rightText, myFunctionTv;
	private FunctionImgShowAdapter listAdapter;
	private HorizontalListView horizontalListView;
	private RelativeLayout listViewRl;
	/**
	 * Picks the branch in myItemClickListener.onItemClick: false launches the tapped function, and
	 * true adds it to or removes it from mineStr.
	 */
	private boolean isEdit = false;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allfuction);
		gson = new Gson();
		initView();
		initData();
	}

	private void initView() {
		mineGv = (GrapeGridview) findViewById(R.id.allfunction_minegv);
		zjsyGv = (GrapeGridview) findViewById(R.id.allfunction_zjsygv);
		zffwGv = (GrapeGridview) findViewById(R.id.allfunction_zffwgv);
		jkfwGv = (GrapeGridview) findViewById(R.id.allfunction_jkfwgv);
		shfwGv = (GrapeGridview) findViewById(R.id.allfunction_shfwgv);
		isEdit = false;
		rightText = (TextView) findViewById(R.id.allfunction_righttext);
		myFunctionTv = (TextView) findViewById(R.id.allfunction_mineTv);
		findViewById(R.id.allfunction_edit).setOnClickListener(this);
		// The personal grid and its title show only in edit mode; otherwise the horizontal strip
		// in listViewRl takes their place.
		myFunctionTv.setVisibility(View.GONE);
		mineGv.setVisibility(View.GONE);
		rightText.setOnClickListener(this);
		listAdapter = new FunctionImgShowAdapter(FunctionManageActivity.this);
		horizontalListView = (HorizontalListView) findViewById(R.id.allfunction_listview);
		horizontalListView.setAdapter(listAdapter);
		listViewRl = (RelativeLayout) findViewById(R.id.allfunction_listrl);
		findViewById(R.id.allfuction_back).setOnClickListener(this);
	}

	/**
	 * Runs from onCreate and again when editing ends, so each call creates fresh adapters and
	 * listeners over lists built from the current id strings, and the listeners capture the lists
	 * the grids now show.
	 */
	private void initData() {
		shfwList = FunctionManageUtils.getMainfranmentFunction(shStr);
		jkfwList = FunctionManageUtils.getMainfranmentFunction(jkStr);
		zffwList = FunctionManageUtils.getMainfranmentFunction(zfStr);
		zjsyList = FunctionManageUtils.getMainfranmentFunction(zjsyStr);
		mineList = FunctionManageUtils.getMainfranmentFunction(mineStr);
		//最经常使用
		zjsyAdapter = new FunctionManageAdapter(
				FunctionManageActivity.this, zjsyList);
		zjsyGv.setAdapter(zjsyAdapter);
		zjsyGv.setOnItemClickListener(new myItemClickListener(2, zjsyList));
		// Sizing must come after setAdapter, because setGridViewHeight measures item views taken
		// from the grid's adapter.
		setGridViewHeight(zjsyGv, zjsyList.size());
		//支付服务
		zffwAdapter = new FunctionManageAdapter(
				FunctionManageActivity.this, zffwList);
		zffwGv.setAdapter(zffwAdapter);
		zffwGv.setOnItemClickListener(new myItemClickListener(3, zffwList));
		setGridViewHeight(zffwGv, zffwList.size());
		//就诊服务
		jkfwAdapter = new FunctionManageAdapter(
				FunctionManageActivity.this, jkfwList);
		jkfwGv.setAdapter(jkfwAdapter);
		jkfwGv.setOnItemClickListener(new myItemClickListener(4, jkfwList));
		setGridViewHeight(jkfwGv, jkfwList.size());
		//生活服务
		shfwAdapter = new FunctionManageAdapter(
				FunctionManageActivity.this, shfwList);
		shfwGv.setAdapter(shfwAdapter);
		shfwGv.setOnItemClickListener(new myItemClickListener(5, shfwList));
		setGridViewHeight(shfwGv, shfwList.size());
		//我的功能
		mineAdapter = new FunctionManageAdapter(
				FunctionManageActivity.this, mineList);
		mineGv.setAdapter(mineAdapter);
		mineGv.setOnItemClickListener(new myItemClickListener(1, mineList));
		setGridViewHeight(mineGv, mineList.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allfuction_back:
				finish();
				break;
			case R.id.allfunction_righttext:
				// Done: return to view mode, rebuild all grids from the edited mineStr with
				// initData, and refresh the horizontal strip's adapter.
				isEdit = false;
				listViewRl.setVisibility(View.VISIBLE);
				myFunctionTv.setVisibility(View.GONE);
				mineGv.setVisibility(View.GONE);
				rightText.setText("");
				initData();
				listAdapter.update();
				break;
			// Edit: show the personal grid and rebuild all lists against mineStr, and only then
			// set isEdit so that taps use the edit branch.
			case R.id.allfunction_edit:
				listViewRl.setVisibility(View.GONE);
				myFunctionTv.setVisibility(View.VISIBLE);
				mineGv.setVisibility(View.VISIBLE);
				updateBg();
				isEdit = true;
				rightText.setText("完成");
				break;
		}
	}

	/**
	 * 全部改变背景色之后更新你已添加服务
	 */
	private void updateBg() {
		// Each list is first emptied and then its field is replaced with a new list. mineList
		// comes from mineStr alone, and each category list comes from mineStr together with that
		// category's own id string.
		clearData();
		mineList = FunctionManageUtils.getMainfranmentFunctionCheck(mineStr);
		mineAdapter.updateData(mineList);
		setGridViewHeight(mineGv, mineList.size());
		//最经常使用
		zjsyList = FunctionManageUtils.getMainfranmentFunction(mineStr,
				zjsyStr);
		zjsyAdapter.updateData(zjsyList);
		setGridViewHeight(zjsyGv, zjsyList.size());
		//支付服务
		zffwList = FunctionManageUtils.getMainfranmentFunction(mineStr, zfStr);
		zffwAdapter.updateData(zffwList);
		setGridViewHeight(zffwGv, zffwList.size());
		//生活服务
		shfwList = FunctionManageUtils.getMainfranmentFunction(mineStr, shStr);
		shfwAdapter.updateData(shfwList);
		setGridViewHeight(shfwGv, shfwList.size());
		//就医服务
		jkfwList = FunctionManageUtils.getMainfranmentFunction(mineStr, jkStr);
		jkfwAdapter.updateData(jkfwList);
		setGridViewHeight(jkfwGv, jkfwList.size());
	}

	/**
	 * Empties the lists left from the previous build before updateBg puts new ones in the fields.
	 */
	private void clearData() {
		mineList.clear();
		zjsyList.clear();
		shfwList.clear();
		jkfwList.clear();
		zffwList.clear();
	}

	/**
	 * One instance per grid. itemType (1 mine, 2 most used, 3 payment, 4 medical, 5 life) selects
	 * the edit behaviour. The captured list is read only in view mode; the edit branch reads the
	 * activity's current list fields, because updateBg replaces them.
	 */
	class myItemClickListener implements AdapterView.OnItemClickListener {

		private int itemType;
		private List<HomeGridEntity> list;

		public myItemClickListener(int type, List<HomeGridEntity> list) {
			this.itemType = type;
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if (isEdit) {
				switch (itemType) {
					case 1:// 我的功能
						// Removing from the personal list cuts the id out of mineStr. Matching
						// entries in the most-used grid, and in the first category whose id string
						// holds the id, get showType 1 again.
						HomeGridEntity homeGridEntity = mineList.get(position);
						int btnId = homeGridEntity.getBtnId();
						changeMineStr(btnId, 2);
						if (FunctionManageUtils.isContains(zjsyStr, "" + btnId)) {
							for (HomeGridEntity shEntity : zjsyList) {
								if (shEntity.getBtnId() == btnId) {
									shEntity.setShowType(1);
								}
							}
							zjsyAdapter.updateData(zjsyList);
						}
						// Because of the else-if chain, only one of the life, medical and payment
						// grids is updated, checked in that order.
						if (FunctionManageUtils.isContains(shStr, "" + btnId)) {
							for (HomeGridEntity shEntity : shfwList) {
								if (shEntity.getBtnId() == btnId) {
									shEntity.setShowType(1);
								}
							}
							shfwAdapter.updateData(shfwList);
						} else if (FunctionManageUtils.isContains(jkStr, ""
								+ btnId)) {
							for (HomeGridEntity shEntity : jkfwList) {
								if (shEntity.getBtnId() == btnId) {
									shEntity.setShowType(1);
								}
							}
							jkfwAdapter.updateData(jkfwList);
						} else if (FunctionManageUtils.isContains(zfStr, ""
								+ btnId)) {
							for (HomeGridEntity shEntity : zffwList) {
								if (shEntity.getBtnId() == btnId) {
									shEntity.setShowType(1);
								}
							}
							zffwAdapter.updateData(zffwList);
						}
						// The entry is removed from mineList by position, after its id has already
						// been read.
						mineList.remove(position);
						mineAdapter.updateData(mineList);
						setGridViewHeight(mineGv, mineList.size());
						break;
					case 2:// 最经常使用
						// The check uses mineList.size(), so the list can grow to five; once five
						// are present, every add is refused with a toast before any entity
						// changes.
						if (getMineFunctionCount() >= 5) {
							ToastUtil.showShortToast(FunctionManageActivity.this,"最多可设置5个常用功能");
							return;
						}
						// Only entries with showType 1 are added. Such an entry is set to 3, its
						// id is appended to mineStr, and mineList is rebuilt from the new string.
						// The same id is then marked 3 in whichever category grid holds it.
						if (zjsyList.get(position).getShowType() == 1) {
							zjsyList.get(position).setShowType(3);
							int btnid = zjsyList.get(position).getBtnId();
							changeMineStr(btnid, 1);
							mineList.clear();
							mineList = FunctionManageUtils
									.getMainfranmentFunctionCheck(mineStr);
							mineAdapter.updateData(mineList);
							setGridViewHeight(mineGv, mineList.size());
							zjsyAdapter.updateData(zjsyList);
							if (FunctionManageUtils.isContains(shStr, "" + btnid)) {
								for (HomeGridEntity shEntity : shfwList) {
									if (shEntity.getBtnId() == btnid) {
										shEntity.setShowType(3);
									}
								}
								shfwAdapter.updateData(shfwList);
							} else if (FunctionManageUtils.isContains(jkStr, ""
									+ btnid)) {
								for (HomeGridEntity shEntity : jkfwList) {
									if (shEntity.getBtnId() == btnid) {
										shEntity.setShowType(3);
									}
								}
								jkfwAdapter.updateData(jkfwList);
							} else if (FunctionManageUtils.isContains(zfStr, ""
									+ btnid)) {
								for (HomeGridEntity shEntity : zffwList) {
									if (shEntity.getBtnId() == btnid) {
										shEntity.setShowType(3);
									}
								}
								zffwAdapter.updateData(zffwList);
							}
						}
						break;
					case 3:// 支付服务
                        if (getMineFunctionCount() >= 5) {
							ToastUtil.showShortToast(FunctionManageActivity.this,"最多可设置5个常用功能");
                            return;
                        }
						// Same flow as the most-used case: updatemine rebuilds the personal grid,
						// and updatazjsy copies the mark into the most-used grid.
						if (zffwList.get(position).getShowType() == 1) {
							zffwList.get(position).setShowType(3);
							int zfbtnid = zffwList.get(position).getBtnId();
							updatemine(zfbtnid);
							zffwAdapter.updateData(zffwList);
							updatazjsy(zfbtnid);
						}
						break;
					case 4:// 健康服务
					{
						if (getMineFunctionCount() >= 5) {
							ToastUtil.showShortToast(FunctionManageActivity.this,"最多可设置5个常用功能");
                            return;
                        }
						if (jkfwList.get(position).getShowType() == 1) {
							jkfwList.get(position).setShowType(3);
							int jkbtnid = jkfwList.get(position).getBtnId();
							updatemine(jkbtnid);
							jkfwAdapter.updateData(jkfwList);
							updatazjsy(jkbtnid);
						}
					}
					break;
					case 5:// 生活服务
					{
						if (getMineFunctionCount() >= 5) {
							ToastUtil.showShortToast(FunctionManageActivity.this,"最多可设置5个常用功能");
                            return;
                        }
						if (shfwList.get(position).getShowType() == 1) {
							shfwList.get(position).setShowType(3);
							int shbtnid = shfwList.get(position).getBtnId();
							updatemine(shbtnid);
							shfwAdapter.updateData(shfwList);
							updatazjsy(shbtnid);
						}
					}
					break;
				}
			} else {
				// View mode dispatches on the entity's button id, not on the grid type. Ids
				// without a case, such as 3, 4, 7 and 8, show a coming-soon toast.
				switch (list.get(position).getBtnId()) {
					case 0:// 全部功能
						ActivityUtils.switchActivity(FunctionManageActivity.this,FunctionManageActivity.class);
						break;
					case 1:// 实名认证
						Authentication();
						break;
					case 2:// 社保信息
						// Opens the social security inquiry only when goBackLoginActivity returns
						// false for the current main page.
						if (!TouristModeUtils.getInstance().goBackLoginActivity(FunctionManageActivity.this,MainActivity.currentPage)){
							ActivityUtils.switchActivity(FunctionManageActivity.this,SocialSecurityInquiryActivity.class);
						}
						break;
					case 5:// 健康体检
						ActivityUtils.switchActivity(FunctionManageActivity.this,HealthCheckActivity.class);
						break;
					case 6:// 报销结算
						ActivityUtils.switchActivity(FunctionManageActivity.this,TreatmentCalculate.class);
						break;
					case 9://热点资讯
						hotHealthInfor();
						break;
					default:
						Toast.makeText(FunctionManageActivity.this,"即将上线，敬请期待",Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}
	}

	/**
	 * 健康资讯
	 */
	public void hotHealthInfor() {
		// Passes the current User instance as a serializable extra, and finishes any open
		// HealthInforActivity by name before the new one is started.
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInstance", User.getInstance());
		ActivityUtils.getInstance().finishActivityForName(
				HealthInforActivity.class.getName());
		ActivityUtils.switchActivity(FunctionManageActivity.this,
				HealthInforActivity.class, bundle);
	}

	/**
	 * Marks the id with showType 3 in the most-used grid, but only when zjsyStr lists it.
	 */
	private void updatazjsy(int btnid) {
		if (FunctionManageUtils.isContains(zjsyStr, "" + btnid)) {
			for (HomeGridEntity shEntity : zjsyList) {
				if (shEntity.getBtnId() == btnid) {
					shEntity.setShowType(3);
				}
			}
			zjsyAdapter.updateData(zjsyList);
		}
	}

	/**
	 * Appends the id to mineStr and rebuilds mineList from it. Because the field is replaced,
	 * getMineFunctionCount sees the new size; the grid is then resized.
	 */
	private void updatemine(int btnid) {
		changeMineStr(btnid, 1);
		mineList.clear();
		mineList = FunctionManageUtils
				.getMainfranmentFunctionCheck(mineStr);
		mineAdapter.updateData(mineList);
		setGridViewHeight(mineGv, mineList.size());
	}

	/**
	 * 设置gridview高度（每行3项，按行数累加子项高度）
	 */
	private void setGridViewHeight(GridView gridView, int number) {
		// The row count is the item count divided by three, rounded up. 5 items give 1 full row
		// plus a remainder of 2, so 2 rows; 6 give exactly 2; 0 gives 0 rows and a height of 0.
		int totalcount;
		int total = number / 3;
		int mod = number % 3;
		if (mod > 0) {
			totalcount = total + 1;
		} else {
			totalcount = total;
		}
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter != null) {
			int toheight = 0;
			// For each row, the item at the same index is created and measured with unspecified
			// size, and its height is added. For 5 items, the total comes from items 0 and 1.
			for (int i = 0; i < totalcount; i++) {
				View listitem = listAdapter.getView(i, null, gridView);
				listitem.measure(0, 0);
				toheight += listitem.getMeasuredHeight();
			}
			// Fixes the grid's layout height to the summed row heights.
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.height = toheight;
			gridView.setLayoutParams(params);
		}
	}

	/**
	 * 改变mineStr
	 *
	 * @param btnId
	 * @param type  1添加 2删除
	 */
	private void changeMineStr(int btnId, int type) {
		// Adding appends ",id": "1,2,3,4,5" plus 6 gives "1,2,3,4,5,6". Removing replaces the id's
		// digits with nothing and keeps the commas: removing 3 from "1,2,3,4,5" gives "1,2,,4,5".
		if (type == 1) {
			mineStr += "," + btnId;
		} else {
			mineStr = mineStr.replace("" + btnId, "");
		}
	}

	/**
	 * 获取添加个人服务的数量
	 */
	private int getMineFunctionCount() {
		// The limit of five is checked against the rebuilt mineList, not against the text of
		// mineStr.
		return mineList.size();
	}

	/**
	 * 请求网络获取绑定人列表
	 */
	public void requestBindList() {
		HttpRequestUtils.getBindList(FunctionManageActivity.this,new DefaultRequestCallBack(FunctionManageActivity.this, true,true) {
			@Override
			protected void responseTrue() {
				// Runs only for a successful response. The nested "respData" value is serialized
				// again with Gson and parsed into a list of string maps.
				super.responseTrue();
				Map<String, Object> data = (Map<String, Object>) this.getResultByKey("data");
				List<Map<String, String>> list = gson.fromJson(gson.toJson(data.get("respData")),new TypeToken<List<Map<String, String>>>() {
                        }.getType());
				// When no list comes back, or it is empty, identity activation opens; otherwise
				// the person chooser opens with getNewSocUsers set to true.
				if (list == null || list.size() == 0) {
					//自然人认证
					ActivityUtils.switchActivity(FunctionManageActivity.this,ActivationIdentityActivity.class);
				} else {
					//特定人群
					Bundle b = new Bundle();
					b.putBoolean("getNewSocUsers", true);
					ActivityUtils.switchActivity(FunctionManageActivity.this,AuthenChoosePersonActivity.class,b);
				}
			}
		});
	}

	/**
	 * 实名认证流程
	 */
	public void Authentication() {
		// When goBackLoginActivity returns false, the bind list request starts and an auth event
		// is recorded with the id from getSocUserIdNotNull.
		if (!TouristModeUtils.getInstance().goBackLoginActivity(FunctionManageActivity.this, MainActivity.currentPage)) {
			requestBindList();
			AllMethods.stcsEvents(FunctionManageActivity.this,"auth","certification", User.getInstance().getSocUserIdNotNull());
		}
	}

}
