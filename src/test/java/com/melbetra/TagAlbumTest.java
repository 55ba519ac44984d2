/*
 * Robolectric tests of SearchTagActivity, opened from an intent that carries the tag. They check
 * the title, a grid that gathers every page of tagged media, and a refresh that reloads without
 * duplicating. They also check that a tap opens the owner's album, that an empty tag shows the
 * no-data toast, and that a failed next page does not leave loading stuck.
 */
package com.melbetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.instpic.R;
import com.melbetra.search.SearchTagActivity;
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
public class TagAlbumTest extends WithApiStandIn {

	/**
	 * build only prepares the controller, so a test can choose its own lifecycle steps; open runs
	 * the full setup.
	 */
	private static ActivityController<SearchTagActivity> build(String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTagActivity.class)
				.putExtra(SearchTagActivity.SEARCH_TAG, tag);
		return Robolectric.buildActivity(SearchTagActivity.class, intent);
	}

	private static SearchTagActivity open(String tag) {
		return build(tag).setup().get();
	}

	@Test
	public void gridShowsTaggedMediaOfEveryPageAndOpensTheOwner() throws Exception {
		SearchTagActivity album = open("sunset");
		// The title is the tag with a leading #.
		assertEquals("#sunset", album.getActionBar().getTitle());
		GridView grid = (GridView) album.findViewById(R.id.gridview);
		// Four items in all across the served pages. After a refresh the count must be four again,
		// not eight.
		await(() -> grid.getAdapter().getCount() == 4);
		album.onRefresh();
		await(() -> grid.getAdapter().getCount() == 4);
		// Idling a further second of main-looper time lets any late page arrive, and the count
		// must still be four.
		shadowOf(album.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(4, grid.getAdapter().getCount());

		// Position 1 belongs to the second user, whose id and name go to InstaUserAlbumActivity.
		grid.performItemClick(null, 1, 1);
		Intent owner = shadowOf(album).getNextStartedActivity();
		assertEquals(InstaUserAlbumActivity.class.getName(), owner.getComponent().getClassName());
		assertEquals("2", owner.getStringExtra(InstaUserAlbumActivity.USERID));
		assertEquals("alfred", owner.getStringExtra(InstaUserAlbumActivity.USERNAME));
	}

	@Test
	public void tagWithoutMediaToastsNoData() throws Exception {
		SearchTagActivity album = open("nothing");
		// A tag whose answer has no media must show the nodata string as a toast.
		await(() -> ShadowToast.showedToast(album.getString(R.string.nodata)));
	}

	@Test
	public void failedNextPageEndsLoadingSoClicksAndPagingGoOn() throws Exception {
		// ownApi gives this test its own network handle, used to make the next page fail.
		ApiStandIn network = ownApi();
		// Not made visible, so the grid asks for no page by itself.
		SearchTagActivity album = build("sunset").create().start().resume().get();
		nextPageFailsAndLoadingEnds(album, network);
	}
}
