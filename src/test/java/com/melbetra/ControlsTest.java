/*
 * Robolectric tests of the custom views. CommonGridView and CommonListView must report the top
 * position and call onScrollEnd once as the end comes near, then again only after
 * setLoadingFinish. SquareImageView and SquareVideoView must measure as tall as they are wide.
 */
package com.melbetra;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;

import com.melbetra.ui.CommonGridView;
import com.melbetra.ui.CommonListView;
import com.melbetra.ui.SquareImageView;
import com.melbetra.ui.SquareVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Counts scroll-end calls and keeps the last top value, so one recorder serves both listener
	 * interfaces.
	 */
	static class Recorder implements CommonGridView.CommonListViewListener,
			CommonListView.CommonListViewListener {
		int ends;
		Integer top;

		@Override
		public void onScrollEnd() {
			ends++;
		}

		@Override
		public void onTop(int top) {
			this.top = top;
		}
	}

	/**
	 * Drives the view as its own scroll listener. With 30 items and 10 visible, first item 10
	 * gives no call, and by first item 20 exactly one call has come, because loading is still
	 * pending. After loadingFinish, the same position calls again.
	 */
	private void asksOnceNearTheEnd(AbsListView list, Recorder recorder, Runnable loadingFinish) {
		AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) list;
		scroll.onScroll(list, 0, 0, 0);
		scroll.onScroll(list, 10, 10, 30);
		assertEquals(0, recorder.ends);
		// The top value is 0, from the scroll at item 0, and scrolling to item 10 leaves it
		// unchanged.
		assertEquals(Integer.valueOf(0), recorder.top);
		scroll.onScroll(list, 19, 10, 30);
		scroll.onScroll(list, 20, 10, 30);
		assertEquals(1, recorder.ends);
		loadingFinish.run();
		scroll.onScroll(list, 20, 10, 30);
		assertEquals(2, recorder.ends);
	}

	@Test
	public void listsAskForMoreOnceNearTheEndUntilLoadingFinishes() {
		CommonGridView grid = new CommonGridView(context);
		Recorder gridRecorder = new Recorder();
		grid.setCommonListViewListener(gridRecorder);
		asksOnceNearTheEnd(grid, gridRecorder, grid::setLoadingFinish);
		CommonListView list = new CommonListView(context);
		Recorder listRecorder = new Recorder();
		list.setCommonListViewListener(listRecorder);
		asksOnceNearTheEnd(list, listRecorder, list::setLoadingFinish);
	}

	@Test
	public void squareViewsAreAsTallAsWide() {
		for (View view : new View[] { new SquareImageView(context), new SquareVideoView(context) }) {
			// Width is exactly 120 and height exactly 40, yet the measured height must be 120, so
			// the height spec is overridden.
			view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
			assertEquals(120, view.getMeasuredHeight());
		}
	}
}
