package com.melbetra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.instpic.R;
import com.melbetra.ui.CommonGridView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * Base of the tests that run against the API stand-in: serves it for the class and points the
 * app at it.
 */
public abstract class WithApiStandIn {

	protected static ApiStandIn api;
	private static String endpoint;

	@BeforeClass
	public static void startApi() throws IOException {
		api = ownApi();
		endpoint = System.getProperty("instpic.endpoint");
	}

	/** Serves a stand-in and points the screens opened next at it; a test may stop it to drop the network. */
	protected static ApiStandIn ownApi() throws IOException {
		ApiStandIn own = new ApiStandIn("stubs/api/data.json");
		System.setProperty("instpic.endpoint", own.start());
		return own;
	}

	@After
	public void backToSharedApi() {
		System.setProperty("instpic.endpoint", endpoint);
	}

	@AfterClass
	public static void stopApi() {
		api.stop();
	}

	/**
	 * Drops the network under an album that has its first page, and checks that the failed next
	 * page ends loading: taps open a screen and the end of the grid asks again.
	 */
	protected static void nextPageFailsAndLoadingEnds(Activity album, ApiStandIn network) throws InterruptedException {
		CommonGridView grid = (CommonGridView) album.findViewById(R.id.gridview);
		await(() -> grid.getAdapter().getCount() == 3);
		network.stop();
		// Reports items 0 to 2 of 3 as visible, so the end of the grid is on screen.
		grid.onScroll(grid, 0, 3, 3);
		View progress = album.findViewById(R.id.root_progress);
		await(() -> progress.getVisibility() == View.GONE);
		grid.performItemClick(null, 1, 1);
		assertNotNull(shadowOf(album).getNextStartedActivity());
		grid.onScroll(grid, 0, 3, 3);
		assertEquals(View.VISIBLE, progress.getVisibility());
	}

	/** Runs the main looper, its clock too, until done holds, ten seconds at most. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}
