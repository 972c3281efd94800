package com.solvanor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.HealthCheckActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeTabTest extends LoggedInTest {

	@Test
	public void homeShowsServerNewsAndItsEntriesOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> texts(main.getWindow().getDecorView()).contains("推荐资讯:社保卡年审须知"), 5000));
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("社保认证服务上线"));

		GridView grid = (GridView) main.findViewById(R.id.fragmentmain_gridview);
		// 16 健康体检, 15 身份认证: the grid's order is 15,18,16,17
		grid.performItemClick(null, 2, 2);
		assertEquals(HealthCheckActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.ll_contact).performClick();
		assertEquals(ConstantImActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_healthInfo).performClick();
		assertEquals(HealthInforActivity.class.getName(), nextActivity(main));

		// nobody bound yet: authentication starts with activation
		grid.performItemClick(null, 0, 0);
		assertEquals(ActivationIdentityActivity.class.getName(), awaitNext(main, 5000));

		// with a bound person it goes to choosing one
		List<Map<String, Object>> bound = new ArrayList<>();
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("userSsiId", "9001");
		p.put("userName", "张三");
		bound.add(p);
		server.store.boundPeople.put(llh, bound);
		grid.performItemClick(null, 0, 0);
		assertEquals(AuthenChoosePersonActivity.class.getName(), awaitNext(main, 5000));
	}
}
