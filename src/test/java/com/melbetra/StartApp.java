/*
 * Builds the launcher, reads the intent it fires through its shadow and loads the target class by
 * name. The run therefore follows whatever screen the launcher picks rather than a fixed one. It
 * has no assertions and only prints: first the screen class and title, then the visible text
 * views, depth first.
 */
package com.melbetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbetra.instpic.InstagramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (mvn -B -ntp test -Dtest=StartApp): serves the API stand-in, opens the launcher
 * under Robolectric, follows it to the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends WithApiStandIn {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Activity home = Robolectric.buildActivity(InstagramActivity.class).setup().get();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Class.forName throws if the named class cannot be loaded, which fails the run.
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next
				.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().visible().get();
		System.out.println("Screen: " + screen.getClass().getName() + ", title: " + screen.getTitle());
		print(screen.getWindow().getDecorView());
	}

	private void print(View view) {
		// A view that is not visible hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Prints the simple class name and the quoted text, and adds the quoted hint only when
			// one is set.
			System.out.println("  " + view.getClass().getSimpleName() + ": \"" + text.getText()
					+ "\"" + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
		}
		// Children are visited in index order, so the output follows the layout tree top-down.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
