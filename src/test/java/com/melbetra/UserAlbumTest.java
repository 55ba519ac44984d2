/*
 * Robolectric tests of InstaUserAlbumActivity, opened from an intent with a user id and name. The
 * grid gathers all pages, with a video badge only on video items, and a refresh reloads once.
 * Empty and unknown users show toasts, the interstitial shows on the first load only, and the
 * follow item follows the relationship. Taps open the gallery except while a page is loading, a
 * failed page ends loading, and Up finishes the album and starts the launcher.
 */
package com.melbetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.instpic.R;
import com.melbetra.instpic.InstaGalleryActivity;
import com.melbetra.instpic.InstagramActivity;
import com.melbetra.useralbum.InstaUserAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserAlbumTest extends WithApiStandIn {

	/**
	 * Package-visible so other tests can build the same controller. It sets both extras the
	 * activity reads.
	 */
	static ActivityController<InstaUserAlbumActivity> album(String id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstaUserAlbumActivity.class)
				.putExtra(InstaUserAlbumActivity.USERID, id).putExtra(InstaUserAlbumActivity.USERNAME, name);
		return Robolectric.buildActivity(InstaUserAlbumActivity.class, intent);
	}

	private static GridView grid(InstaUserAlbumActivity album) {
		return (GridView) album.findViewById(R.id.gridview);
	}

	@Test
	public void gridShowsEveryPageWithVideoBadgesAndRefreshReloadsOnce() throws Exception {
		InstaUserAlbumActivity album = album("1", "alice").setup().get();
		assertEquals("alice", album.getActionBar().getTitle());
		GridView grid = grid(album);
		// User 1 has five items across its pages.
		await(() -> grid.getAdapter().getCount() == 5);
		for (int i = 0; i < 5; i++) {
			View badge = grid.getAdapter().getView(i, null, grid).findViewById(R.id.video);
			// Only item 3 is a video, so only its badge is visible.
			assertEquals(i == 3, badge.getVisibility() == View.VISIBLE);
		}
		// A refresh must end at five items again, and a further idle second must not add a
		// duplicate page.
		album.onRefresh();
		await(() -> grid.getAdapter().getCount() == 5);
		shadowOf(album.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(5, grid.getAdapter().getCount());
	}

	@Test
	public void emptyAlbumAndUnknownUserToast() throws Exception {
		// User 4 has no media, so the nodata toast must appear; user 99 is unknown, so the toast
		// text starts with the status 400.
		album("4", "carol").setup();
		String nodata = RuntimeEnvironment.getApplication().getString(R.string.nodata);
		await(() -> ShadowToast.showedToast(nodata));
		album("99", "nobody").setup();
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("400"));
	}

	@Test
	public void interstitialShowsOnFirstLoadOnly() throws Exception {
		InstaUserAlbumActivity album = album("1", "alice").setup().get();
		await(() -> grid(album).getAdapter().getCount() == 5);
		// Exactly one toast, the ad toast, shows that the interstitial ran once.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Ad " + album.getString(R.string.full_banner), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followShowsForUnfollowedUserAndGoesAwayOnceFollowed() throws Exception {
		ActivityController<InstaUserAlbumActivity> controller = album("2", "alfred").setup();
		InstaUserAlbumActivity album = controller.get();
		// The menu must exist before the item is looked up. Pausing and resuming then runs the
		// activity's resume path again with the menu present.
		await(() -> shadowOf(album).getOptionsMenu() != null);
		controller.pause().resume();
		MenuItem follow = shadowOf(album).getOptionsMenu().findItem(R.id.action_add);
		await(() -> follow.isVisible());
		shadowOf(album).clickMenuItem(R.id.action_add);
		await(() -> !follow.isVisible());
		// outgoingStatus reads what the server side recorded for user 2 after the POST.
		assertEquals("follows", api.outgoingStatus("2"));
	}

	@Test
	public void tapOpensGalleryAtThatPictureUnlessAPageIsLoading() throws Exception {
		// Not made visible, so the grid asks for no page by itself.
		InstaUserAlbumActivity album = album("1", "alice").create().start().resume().get();
		GridView grid = grid(album);
		// Because the grid is not visible, only the first page of three items arrives.
		await(() -> grid.getAdapter().getCount() == 3);
		// Starts loading the next page by hand. A tap while it loads must open nothing.
		album.onScrollEnd();
		grid.performItemClick(null, 2, 2);
		assertNull(shadowOf(album).getNextStartedActivity());
		await(() -> grid.getAdapter().getCount() == 5);
		// Once the page has arrived, the same tap opens the gallery.
		grid.performItemClick(null, 2, 2);
		Intent intent = shadowOf(album).getNextStartedActivity();
		assertEquals(InstaGalleryActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<InstaGalleryActivity> gallery = Robolectric.buildActivity(
				InstaGalleryActivity.class, intent).setup();
		ViewPager pager = (ViewPager) gallery.get().findViewById(R.id.pager);
		await(() -> pager.getChildCount() > 0);
		// The gallery opens at the tapped index 2, which reaches it through the sticky
		// GalleryEvent.
		assertEquals(2, pager.getCurrentItem());
		boolean shown = false;
		// The pager also lays out neighbouring pages, so the test accepts any child that shows the
		// expected caption.
		for (int i = 0; i < pager.getChildCount(); i++)
			shown |= ((TextView) pager.getChildAt(i).findViewById(R.id.caption)).getText().toString().equals("Red sky");
		assertTrue(shown);
		// Destroying the gallery unregisters it from the event bus.
		gallery.destroy();
	}

	@Test
	public void failedNextPageEndsLoadingSoTapsAndPagingGoOn() throws Exception {
		ApiStandIn network = ownApi();
		InstaUserAlbumActivity album = album("1", "alice").create().start().resume().get();
		nextPageFailsAndLoadingEnds(album, network);
	}

	@Test
	public void upGoesBackAndStartsHome() {
		InstaUserAlbumActivity album = album("1", "alice").setup().get();
		shadowOf(album).clickMenuItem(android.R.id.home);
		// Up both finishes the album and starts InstagramActivity.
		assertTrue(album.isFinishing());
		assertEquals(InstagramActivity.class.getName(),
				shadowOf(album).getNextStartedActivity().getComponent().getClassName());
	}
}
