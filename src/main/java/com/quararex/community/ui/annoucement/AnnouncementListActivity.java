/*
 * Fetches the community announcement list for the current user. It finds the list view and sets up
 * the action bar. It then starts a request whose response goes to listCallback. No adapter is set
 * here, so whatever fills the list view does so from that callback.
 */
package com.quararex.community.ui.annoucement;

import android.os.Bundle;
import android.widget.ListView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.Messages;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.CustomActionBar;
import com.quararex.httputils.ResponseCallback;

import java.util.List;

public class AnnouncementListActivity extends BaseActivity {

	static final String TAG = AnnouncementListActivity.class.getSimpleName();
	private CustomActionBar actionBar;
	ListView listView;

	List<Messages> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_annoucement_list);
		initViews();
	}

	private void initViews() {
		listView = findViewById(IdRes.announcement_list);

		actionBar = findViewById(IdRes.title);
		actionBar.setTitleText("社区公告");
		actionBar.setOnRightTextClick(new RightTextClickListener(this));

		// The last argument is a fixed literal and does not change between calls, so each launch
		// sends the same request apart from the user id.
		CommunityApi.getMessageList(this, listCallback, UserManager.getInstance().getUserId(), "20160321161324000");
	}

	ResponseCallback listCallback = new AnnouncementListCallback(this, this);
}
