/*
 * Shows the special-area list of persons for authentication history and opens the history screen
 * for the one tapped. init wires the adapter to an empty list, disables pull loading and fetches
 * once. The response appends each parsed SocUser into that same list and notifies the adapter. A
 * tap stores the person as the current soc user before switching, so the history screen reads it
 * from User.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.adapter.SpecialAreaAdapter;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.authentication.AuthenticationHistoryActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class AuthenHistoryChooseActivity extends BaseActivity {
	private static final String TAG = AuthenHistoryChooseActivity.class
			.getSimpleName();
	@ViewInject(R.id.myfamily_listview)
	private SwipeMenuListView lvChoosePerson;

	private SpecialAreaAdapter adapter;
	private List<SocUser> datas;
	private Context context;
	private boolean getNewSocUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen_choose_person);
		ViewUtils.inject(this);
		context = this;
		init();
	}

	private void init() {
		datas = new ArrayList<SocUser>();
		// The list is filled by a single request with no paged loading, so pull-to-load is turned
		// off.
		lvChoosePerson.setPullLoadEnable(false);
		// The adapter keeps this list object, which is why the response appends to it rather than
		// replacing the field.
		adapter = new SpecialAreaAdapter(context, datas);
		lvChoosePerson.setAdapter(adapter);
		lvChoosePerson.setOnItemClickListener(itemClickListener);
		getNewSocUsers = this.getIntent().getBooleanExtra("getNewSocUsers",
				false);
		// The fetch runs only from init, not on resume, so returning to this screen does not
		// refresh the list.
		getData();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			User.getInstance().setCurrentSocUser(datas.get(position));
			ActivityUtils.switchActivity(context,
					AuthenticationHistoryActivity.class);
		}
	};

	public void getData() {
		HttpRequestUtils.getSpecialAreaList(context,
				new DefaultRequestCallBack(context, true, true) {

					@Override
					protected void responseTrue() {
						super.responseTrue();
						Gson gson = new Gson();
						List<SocUser> temData = null;
						// Here "data" is itself the list, unlike the "respData" map field used by
						// the choose screen.
						temData = gson.fromJson(
								gson.toJson(getResultByKey("data")),
								new TypeToken<List<SocUser>>() {
								}.getType());
						// A null parse result adds nothing and leaves the list as it was.
						for (SocUser socUser : temData != null ? temData : new ArrayList<SocUser>()) {
							datas.add(socUser);
						}
						adapter.notifyDataSetChanged();
					}

				});
	}

}
