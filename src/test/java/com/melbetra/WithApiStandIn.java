package com.melbetra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * Starts the API stand-in and points the app at it; waits for Retrofit's answers on the main
 * looper.
 */
public class TestApi {

	public static ApiStandIn start() throws IOException {
		ApiStandIn api = new ApiStandIn("stubs/api/data.json");
		System.setProperty("instpic.endpoint", api.start());
		return api;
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
