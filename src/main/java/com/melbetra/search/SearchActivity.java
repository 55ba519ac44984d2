/*
 * Hosts the search screen: a banner ad, a text field placed in the action bar, and a two-tab pager
 * whose first page is SearchUserFragment and second SearchTagFragment. onCreate builds the pager
 * and tab strip before setupSearchBar installs the field with a SearchTextWatcher bound to this
 * activity. Page selections report a screen name to the analytics tracker. SearchEvent carries a
 * query string, and SearchUserFragment receives it from the event bus.
 */
package com.melbetra.search;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melbetra.ga.GA;
import com.melbetra.instpic.HomeViewPagerAdapter;
import com.melbetra.instpic.utils.Utils;
import com.melbetra.model.PagerModel;
import com.instpic.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchTextWatcher;

public class SearchActivity extends Activity implements ViewPager.OnPageChangeListener {

	public class SearchEvent {
		public String query;

		public SearchEvent(String query) {
			this.query = query;
		}
	}

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private HomeViewPagerAdapter pagerAdapter;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		
	      // Look up the AdView as a resource and load a request.
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("F154AF1912C01DEF346E9466BCA50016").build();
        adView.loadAd(adRequest);
		
		tabStrip = (PagerSlidingTabStrip)findViewById(R.id.indicator);
		tabStrip.setIndicatorColor(Color.parseColor("#4d9bd6"));
		tabStrip.setTextColor(Color.parseColor("#4a5057"));	
		// The 16dp size is converted to pixels for the current display and truncated to int.
		tabStrip.setTextSize((int) Utils.convertDpToPixel(16, this));	
		tabStrip.setShouldExpand(true);
		tabStrip.setUnderlineHeight(3);
		tabStrip.setIndicatorHeight(10);
		tabStrip.setOnPageChangeListener(this);
		
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		// List order fixes the tab indexes: 0 is users and 1 is tags, which onPageSelected relies
		// on.
		List<PagerModel> pagerlist = new ArrayList<PagerModel>();
		pagerlist.add(new PagerModel(getString(R.string.user), SearchUserFragment.class.getName() ));
		pagerlist.add(new PagerModel(getString(R.string.tag), SearchTagFragment.class.getName() ));

		pagerAdapter = new HomeViewPagerAdapter(getFragmentManager(), this, pagerlist);			
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		setupSearchBar();

	}

	private void setupSearchBar() {
		final EditText search = (EditText) LayoutInflater.from(this).inflate(
				R.layout.search_actionbar, null);
		search.addTextChangedListener(new SearchTextWatcher(this));
		// The field fills the action bar's custom area, vertically centered and aligned right.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		getActionBar().setCustomView(search, params);
		// Without this flag the action bar does not display the custom view set above.
		getActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * The two scroll callbacks exist only to satisfy the listener interface.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		Log.d("Ted", "onPageSelected " + pos);
		Tracker tracker = GA.getDefault().getTracker(GA.TrackerName.APP_TRACKER);
		// Any position other than 0 is reported as the tag screen; the screen name stays set on
		// the tracker and goes out with the view hit below.
		if(pos == 0){  //user
			tracker.setScreenName("SearchUser");
		}else{  //tag
			tracker.setScreenName("SearchTag");	
		}
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

}
