/*
 * Robolectric tests of the search screen against the API that WithApiStandIn serves. Each test
 * starts at the launcher, checks that it opens SearchActivity, and drives it through the
 * action-bar text field and the two list fragments. Answers arrive asynchronously, so the tests
 * poll with await instead of asserting right after typing. They cover the tab titles, the user and
 * tag lists and what a tap opens, emptying on cleared text, late answers after destroy, and screen
 * views on tab change.
 */
package com.melbetra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.instpic.R;
import com.melbetra.ga.GA;
import com.melbetra.instpic.InstagramActivity;
import com.melbetra.search.SearchActivity;
import com.melbetra.search.SearchTagActivity;
import com.melbetra.useralbum.InstaUserAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends WithApiStandIn {

	private ActivityController<SearchActivity> controller;
	private SearchActivity search;

	/**
	 * Follows the launcher's intent instead of building SearchActivity directly, so the launch
	 * path is covered too. visible() attaches the window so that list rows get laid out.
	 */
	@Before
	public void openFromLauncher() {
		InstagramActivity home = Robolectric.buildActivity(InstagramActivity.class).setup().get();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		controller = Robolectric.buildActivity(SearchActivity.class, next).setup().visible();
		search = controller.get();
	}

	/**
	 * Index 0 is taken as the user tab and 1 as the tag tab, as the tests below use them.
	 */
	private ListView list(int page) {
		return ((ListFragment) search.getFragmentManager().getFragments().get(page)).getListView();
	}

	private void type(String text) {
		((EditText) search.getActionBar().getCustomView()).setText(text);
	}

	/**
	 * Clicks through the row view so the item click listener runs. Returns the intent that the
	 * click started, or null if it started none.
	 */
	private Intent click(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void launcherOpensSearchWithUserAndTagTabs() {
		assertEquals(2, search.getFragmentManager().getFragments().size());
		ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
		assertEquals("user", pager.getAdapter().getPageTitle(0));
		assertEquals("tag", pager.getAdapter().getPageTitle(1));
	}

	@Test
	public void typedTextListsMatchingUsersAndOpensTheTappedOne() throws Exception {
		type("al");
		final ListView users = list(0);
		// Two laid-out rows means both matching users are shown; row 1 is the second match.
		await(() -> users.getAdapter() != null && users.getChildCount() == 2);
		View row = users.getChildAt(1);
		assertEquals("alfred", ((TextView) row.findViewById(R.id.textview)).getText().toString());
		assertEquals("Alfred Pennyworth", ((TextView) row.findViewById(R.id.fullname)).getText().toString());

		// The extras carry the tapped user's id and username for InstaUserAlbumActivity.
		Intent album = click(users, 0);
		assertEquals(InstaUserAlbumActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("1", album.getStringExtra(InstaUserAlbumActivity.USERID));
		assertEquals("alice", album.getStringExtra(InstaUserAlbumActivity.USERNAME));

		type("");
		// An empty query must end with no adapter on the user list.
		await(() -> users.getAdapter() == null);
	}

	@Test
	public void typedTextListsMatchingTagsAndOpensTheTappedOne() throws Exception {
		ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
		// The tag tab is selected first; the typed text still reaches both tabs through the event
		// bus.
		pager.setCurrentItem(1);
		type("s");
		final ListView tags = list(1);
		// Three rows for the query s. The adapter items are the tag strings themselves.
		await(() -> tags.getAdapter() != null && tags.getChildCount() == 3);
		assertEquals("sea", tags.getAdapter().getItem(0));
		assertEquals("sunset", tags.getAdapter().getItem(1));

		// Clicking the second row must send its tag as the SEARCH_TAG extra.
		Intent album = click(tags, 1);
		assertEquals(SearchTagActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("sunset", album.getStringExtra(SearchTagActivity.SEARCH_TAG));
	}

	@Test
	public void answersThatComeAfterLeavingSearchAreDropped() throws Exception {
		type("al");
		// Destroys the activity while the answers to the typed text are still pending.
		controller.pause().stop().destroy();
		// Waits until an answer has been logged as a success.
		await(() -> ShadowLog.getLogsForTag("Ted").stream().anyMatch(l -> l.msg.equals("success")));
		// The tag tab's answer to the same text comes at about the same time.
		Thread.sleep(200);
		// Running the queued main-thread work delivers the late answers. The test passes if none
		// of them throws.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void tabChangeSendsScreenView() {
		// This is the tracker the app itself uses, because GA hands out one tracker per name.
		Tracker tracker = GA.getDefault().getTracker(GA.TrackerName.APP_TRACKER);
		ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		// The &cd field of the latest hit holds the screen name sent for the selected tab.
		assertEquals("SearchTag", tracker.hits.get(tracker.hits.size() - 1).get("&cd"));
		pager.setCurrentItem(0);
		assertEquals("SearchUser", tracker.hits.get(tracker.hits.size() - 1).get("&cd"));
	}
}
