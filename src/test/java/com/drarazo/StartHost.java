package com.drarazo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.testing.AppTest;
import com.solvanor.android.ui.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (run by StartMain, not by the test suite): the app is launched from its
 * launcher as the manifest declares it, each activity it starts is followed until none comes, every
 * screen reached is printed (activity and visible texts) and the last one is written as a PNG under target/.
 * On the welcome screen of a first run the user's "start" button is pressed, as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // the display the last screen's PNG is drawn at (1080x1920)
public class StartHost extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + server.base());
		Activity current = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		print(current);
		for (int steps = 0; steps < 10; steps++) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				settle(100);
				next = shadowOf(current).getNextStartedActivity();
				if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (next == null) {
				View button = current.findViewById(R.id.btn_start);
				if (button == null) break;
				button.performClick();
				continue;
			}
			if (next.getComponent() == null) {
				System.out.println("asked the system for: " + next);
				continue;
			}
			current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			settle(1500);
			print(current);
		}
		File png = snapshot(current, "start-screen");
		System.out.println("last screen written to " + png.getAbsolutePath());
	}

	private static void print(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + activity.getClass().getName() + " " + texts);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
