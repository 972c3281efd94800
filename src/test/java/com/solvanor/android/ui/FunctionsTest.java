/*
 * Covers the function list and the my-functions editor. FuncionActivity with TYPE 4 lists the
 * entries, and the taps must start the screens named in the comment below; the news screen must
 * then show the same two channels as the news tab. In FunctionManageActivity, edit mode shows the
 * chosen grid, and leaving it shows the chosen icons as the first row of the list.
 */
package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class FunctionsTest extends LoggedInTest {

	@Test
	public void theFunctionListOpensEachEntrysScreen() {
		FuncionActivity all = Robolectric.buildActivity(FuncionActivity.class, new Intent().putExtra("TYPE", 4)).setup().get();
		ListView list = (ListView) all.findViewById(R.id.funciton_listview);
		// "1,2,6,5,3,7,9": 社会保险查询, 健康检查, 健康资讯
		list.performItemClick(null, 1, 1);
		assertEquals(SocialSecurityInquiryActivity.class.getName(), nextActivity(all));
		list.performItemClick(null, 3, 3);
		assertEquals(HealthCheckActivity.class.getName(), nextActivity(all));
		list.performItemClick(null, 6, 6);
		assertEquals(HealthInforActivity.class.getName(), nextActivity(all));

		HealthInforActivity news = Robolectric.buildActivity(HealthInforActivity.class).setup().get();
		settle(200);
		assertEquals("[推荐, 健康]", columnNames(
				(android.view.ViewGroup) news.findViewById(R.id.radio_group_column)));
	}

	@Test
	public void myFunctionsAreChosenUpToFive() {
		FunctionManageActivity manage = Robolectric.buildActivity(FunctionManageActivity.class).setup().get();
		manage.findViewById(R.id.allfunction_edit).performClick();
		GridView mine = (GridView) manage.findViewById(R.id.allfunction_minegv);
		assertEquals(View.VISIBLE, mine.getVisibility());
		assertEquals(5, mine.getAdapter().getCount());
		// Trace: five chosen, removing position 0 leaves four, adding one from the zffw grid makes
		// five, and a further add from the shfw grid is refused, so five remain.
		mine.performItemClick(null, 0, 0);
		assertEquals(4, mine.getAdapter().getCount());
		((GridView) manage.findViewById(R.id.allfunction_zffwgv)).performItemClick(null, 2, 2);
		assertEquals(5, mine.getAdapter().getCount());
		((GridView) manage.findViewById(R.id.allfunction_shfwgv)).performItemClick(null, 0, 0);
		assertEquals("最多可设置5个常用功能", latestToast());
		assertEquals(5, mine.getAdapter().getCount());

		// Leaving edit mode hides the chosen grid and keeps the edited choice.
		manage.findViewById(R.id.allfunction_righttext).performClick();
		assertEquals(View.GONE, mine.getVisibility());
		// the chosen ones are kept and shown in the row of my functions: 1 gone, 6 added
		ViewGroup row = (ViewGroup) ((ViewGroup) manage.findViewById(R.id.allfunction_listview)).getChildAt(0);
		assertEquals(5, row.getChildCount());
		assertEquals(R.drawable.homeicon_sbcx, icon(row.getChildAt(0)));
		assertEquals(R.drawable.homeicon_dycs, icon(row.getChildAt(4)));
	}

	/**
	 * getCreatedFromResId gives the resource id recorded when the drawable was loaded, so icons
	 * are compared by resource and not by pixels.
	 */
	private static int icon(View item) {
		return Shadows.shadowOf(((ImageView) item.findViewById(R.id.iv_function_img)).getDrawable()).getCreatedFromResId();
	}
}
