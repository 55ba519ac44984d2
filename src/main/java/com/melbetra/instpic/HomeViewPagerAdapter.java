/*
 * Turns a list of PagerModel entries into ViewPager pages backed by framework fragments.
 * instantiateItem and destroyItem only queue add, attach and detach steps on one shared
 * transaction; finishUpdate commits that transaction and runs it at once. The pager's calls must
 * therefore end with finishUpdate before any fragment view exists.
 */
package com.melbetra.instpic;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melbetra.model.PagerModel;

import java.util.List;

/**
 * Pages of android.app fragments, one per PagerModel, titled by it. A page's fragment is kept,
 * detached while the page is off screen.
 */
public class HomeViewPagerAdapter extends PagerAdapter {

	private FragmentManager fragmentManager;
	private Context context;
	private List<PagerModel> pages;
	/**
	 * Open from the first item call of an update until finishUpdate, and null otherwise.
	 */
	private FragmentTransaction transaction;

	public HomeViewPagerAdapter(FragmentManager fragmentManager, Context context,
			List<PagerModel> pages) {
		this.fragmentManager = fragmentManager;
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null)
			transaction = fragmentManager.beginTransaction();
		// For container id 5 and position 1 the tag is page:5:1, so a page that was detached finds
		// its own fragment again.
		String tag = "page:" + container.getId() + ":" + position;
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			transaction.attach(fragment);
		} else {
			fragment = Fragment.instantiate(context, pages.get(position).getFragmentClassName());
			transaction.add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null)
			transaction = fragmentManager.beginTransaction();
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// commitAllowingStateLoss lets an update run even after the activity state was saved,
			// but that change is then lost if the state is restored.
			transaction.commitAllowingStateLoss();
			transaction = null;
			// Running the transaction now creates the fragment views before the pager calls
			// isViewFromObject.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches only once its fragment has a view.
		return ((Fragment) object).getView() == view;
	}
}
