/*
 * List that reports to its listener, on every scroll callback, the top offset of its first visible
 * child. It also sends a one-shot signal when scrolling nears the end of the adapter. The signal
 * sets a loading latch so it fires once per load, and the owner must call setLoadingFinish when
 * its load ends to re-arm it.
 */
package com.melbetra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class CommonListView extends ListView implements AbsListView.OnScrollListener {

	private boolean loading;
	private int visibleThreshold = 1;
	private CommonListViewListener listener;

	public CommonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommonListView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		this.loading = false;
		setOnScrollListener(this);
	}

	public void setLoadingFinish() {
		this.loading = false;
	}

	public void setCommonListViewListener(CommonListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int top = getChildCount() == 0 ? 0 : getChildAt(0).getTop();
		if (listener != null)
			listener.onTop(top);
		// Fires when at most one row lies past the visible window: with total 30, visible 9 and
		// first 20, the test is 21 <= 21. The total check keeps an empty adapter from triggering.
		if (totalItemCount > 0
				&& !loading
				&& totalItemCount - visibleItemCount <= firstVisibleItem
						+ visibleThreshold) {
			loading = true;
			if (listener != null)
				listener.onScrollEnd();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public interface CommonListViewListener {
		public void onScrollEnd();

		public void onTop(int top);
	}
}
