/*
 * Robolectric tests of the values instagramshares stores: page markers as Parse objects, a saved
 * Follows list, a call counter for banners, and timestamps checked against a day or a week.
 */
package com.melbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.melbetra.instpic.BuildValue;
import com.melbetra.model.Follows;
import com.melbetra.shares.instagramshares;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final instagramshares shares = new instagramshares(context);

	/**
	 * Starts with no markers saved, saves p1 then p2, and expects both back in the same order.
	 */
	@Test
	public void paginKeepsPageMarkersInOrder() {
		assertNull(shares.getPagin());
		List<ParseObject> saved = new ArrayList<ParseObject>();
		for (String pagin : new String[] { "p1", "p2" }) {
			ParseObject marker = new ParseObject(BuildValue.PaginObject);
			marker.put(BuildValue.Pagin, pagin);
			saved.add(marker);
		}
		shares.putPagin(saved);
		List<ParseObject> loaded = shares.getPagin();
		assertEquals(2, loaded.size());
		// The Parse class name survives the round trip as well as the value.
		assertEquals(BuildValue.PaginObject, loaded.get(1).getClassName());
		assertEquals("p1", loaded.get(0).get(BuildValue.Pagin));
		assertEquals("p2", loaded.get(1).get(BuildValue.Pagin));
	}

	@Test
	public void beautyRoundTrips() {
		assertNull(shares.getBeauty());
		// Saves a Follows parsed from JSON and reads the same username back.
		shares.putBeauty(new Gson().fromJson("{\"data\":[{\"id\":\"7\",\"username\":\"zoe\"}]}", Follows.class));
		assertEquals("zoe", shares.getBeauty().getData().get(0).getUsername());
	}

	@Test
	public void bannerCountIsOverOnFirstCallThenEvery21() {
		// With calls 0 to 42, only calls 0, 21 and 42 count as over.
		for (int call = 0; call < 43; call++)
			assertEquals("call " + call, call % 21 == 0, shares.isOverCountBanner());
	}

	@Test
	public void timeChecksAreOverFirstThenAgainOnlyAfterTheirSpan() {
		// The first check of each span returns true and stores the current time, so an immediate
		// second check returns false.
		assertTrue(shares.isOverADay());
		assertFalse(shares.isOverADay());
		assertTrue(shares.isOverAWeek());
		assertFalse(shares.isOverAWeek());
		assertTrue(shares.isPaginOverAWeek());
		assertFalse(shares.isPaginOverAWeek());
		long now = System.currentTimeMillis();
		// Rewinds the saved times in the MyShare preferences. 86400001 ms is one millisecond over
		// a day, six days is under a week, and seven days plus one millisecond is over a week.
		context.getSharedPreferences("MyShare", Context.MODE_PRIVATE).edit()
				.putLong(instagramshares.TIME, now - 86400001L)
				.putLong(instagramshares.TOKEN_TIME, now - 6 * 86400000L)
				.putLong(instagramshares.PAGIN_UPDATE_TIME, now - 7 * 86400000L - 1).commit();
		assertTrue(shares.isOverADay());
		assertFalse(shares.isOverAWeek());
		assertTrue(shares.isPaginOverAWeek());
	}
}
