/*
 * Shows the details of one Activity_ together with a single action button. For managers the button
 * opens the member list. For other users it opens RegisterActivity for a result, and a RESULT_OK
 * reply marks the user signed up and redraws the button.
 */
package com.quararex.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.JourneyObject;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.RegisterActivity;
import com.quararex.community.ui.activity.admin.AdmSignMemberActivity;
import com.quararex.community.util.DateUtils;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.util.StringUtil;

/**
 * 活动介绍；用户可报名，管理员查看参与人员
 */
public class IntroduceFragment extends Fragment implements View.OnClickListener {
	private static final int REQUEST_REGISTER = 1;
	private Activity_ activity;
	private boolean isManager;
	private Button actionButton;
	/**
	 * Local sign-up state, seeded from the activity and set true after a successful registration,
	 * so the button can change without reloading the activity.
	 */
	private boolean signedUp;

	public IntroduceFragment() {
	}

	/**
	 * Values go into the arguments rather than fields, so the framework can restore them when it
	 * recreates the fragment through the empty constructor; onCreate reads them back.
	 */
	public IntroduceFragment(Activity_ activity, boolean isManager) {
		Bundle args = new Bundle();
		args.putParcelable("activity", activity);
		args.putBoolean("isManager", isManager);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getArguments().getParcelable("activity");
		isManager = getArguments().getBoolean("isManager");
		signedUp = activity.isSignUp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.sns_fragment_introduce, container, false);
		((TextView) root.findViewById(IdRes.tv_title)).setText(activity.getTitle());
		((TextView) root.findViewById(IdRes.tv_time)).setText("活动时间：" + DateUtils.formatDate(activity.getBeginTime(), "yyyy-MM-dd")
				+ "至" + DateUtils.formatDate(activity.getEndTime(), "yyyy-MM-dd"));
		((TextView) root.findViewById(IdRes.tv_expiry_date)).setText("报名截止：" + DateUtils.formatDate(activity.getExpiryDate(), "yyyy-MM-dd"));
		((TextView) root.findViewById(IdRes.tv_cost)).setText("活动费用：" + activity.getCost() + "元");
		((TextView) root.findViewById(IdRes.tv_count)).setText((activity.getType() == 2 ? "团队" : "人数") + "："
				+ activity.getSignUpCount() + "/" + activity.getUpperNum());
		((TextView) root.findViewById(IdRes.tv_organizers)).setText("主办方：" + activity.getSponsorName() + "  " + activity.getSponsorPhone());
		// Each journey entry becomes one "label：text" line. trim drops the final newline, and a
		// null list leaves the field empty.
		StringBuilder journey = new StringBuilder();
		if (activity.getJourneyObject() != null) {
			for (JourneyObject j : activity.getJourneyObject()) {
				journey.append(j.getLabel()).append("：").append(j.getText()).append('\n');
			}
		}
		((TextView) root.findViewById(IdRes.tv_journey)).setText(journey.toString().trim());
		((TextView) root.findViewById(IdRes.tv_content)).setText(activity.getIntroduction());
		ImageView image = (ImageView) root.findViewById(IdRes.iv_image);
		if (!StringUtil.isEmpty(activity.getPictrues())) {
			ImageLoader.getInstance().displayImage(image, CommunityApi.getMediaUrl(getActivity()) + activity.getPictrues());
		} else {
			// With no picture, the image view is hidden rather than left blank.
			image.setVisibility(View.GONE);
		}
		actionButton = (Button) root.findViewById(IdRes.btn_sign_up);
		actionButton.setOnClickListener(this);
		updateButton();
		return root;
	}

	/**
	 * Checks run in order: manager first, then signed up, then status. Sign-up is enabled only for
	 * status 1 with no sign-up yet. Example: a non-manager who has signed up for a status 3
	 * activity sees a disabled "已报名".
	 */
	private void updateButton() {
		if (isManager) {
			actionButton.setText("参与人员名单");
			actionButton.setEnabled(true);
		} else if (signedUp) {
			actionButton.setText("已报名");
			actionButton.setEnabled(false);
		} else if (activity.getStatus() != 1) {
			actionButton.setText("报名已截止");
			actionButton.setEnabled(false);
		} else {
			actionButton.setText("我要报名");
			actionButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (isManager) {
			Intent intent = new Intent(getActivity(), AdmSignMemberActivity.class);
			intent.putExtra("activityId", activity.getId());
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			intent.putExtra("activityId", activity.getId());
			startActivityForResult(intent, REQUEST_REGISTER);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, or a registration that did not return RESULT_OK, leave the button
		// as it is.
		if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
			signedUp = true;
			updateButton();
		}
	}
}
