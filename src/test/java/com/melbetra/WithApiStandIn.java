package com.melbetra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	@BeforeClass
	public static void startApi() throws IOException {
		api = new ApiStandIn("stubs/api/data.json");
		System.setProperty("instpic.endpoint", api.start());
	}

	@AfterClass
	public static void stopApi() {
		api.stop();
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
