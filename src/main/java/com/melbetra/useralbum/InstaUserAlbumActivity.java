/*
 * Shows one Instagram user's recent media in a grid that keeps loading as it scrolls, with banner
 * and interstitial ads and a follow action; the user id and name come from the launching intent.
 * Pages are fetched through a Retrofit InstagramParser, and this activity is its own callback.
 * success appends each page to the adapter and clears the loading flags, while failure only clears
 * them. Scrolling near the end asks for the next page by the last page's next max id, and
 * pull-to-refresh clears the grid and starts again from the first page.
 */
package com.melbetra.useralbum;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melbetra.api.InstagramParser;
import com.melbetra.instpic.BuildValue;
import com.melbetra.event.GalleryEvent;
import com.melbetra.ga.GA;
import com.melbetra.instpic.InstaGalleryActivity;
import com.melbetra.instpic.InstagramActivity;
import com.melbetra.relationshipmodel.RelationShip;
import com.melbetra.shares.instagramshares;
import com.melbetra.ui.CommonGridView;
import com.melbetra.useralbum.model.AlbumPopular;
import com.instpic.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AlbumRequestInterceptor;
import unnamed.FollowCallback;
import unnamed.RelationShipCallback;

public class InstaUserAlbumActivity extends Activity implements
			SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
			CommonGridView.CommonListViewListener, Callback<AlbumPopular> {

	public final static String USERID = "com.instadetail.userid";
	public final static String USERNAME = "com.instadetail.username";
	
	private CommonGridView gridView;
	private InterstitialAd interstitialAd;
	private AlbumPopularAdapter adapter;
	private AlbumPopular album;
	private ImageView progress;
	private InstagramParser parser;
	private instagramshares shares;
	private SwipeRefreshLayout swipeRefresh;
	private AdView adView;
	private boolean loading;
	private MenuItem addMenuItem;

	/**
	 * Field initializers run before onCreate, so the interceptor already exists when initParser
	 * builds the RestAdapter with it.
	 */
	RequestInterceptor interceptor = new AlbumRequestInterceptor(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_layout);
		this.loading = false;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.full_banner));
		AdRequest adRequestFull = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		interstitialAd.loadAd(adRequestFull);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getIntent().getStringExtra(USERNAME));
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.BaseColor, R.color.BaseColor,
				R.color.BaseColor, R.color.BaseColor);
		gridView = (CommonGridView) findViewById(R.id.gridview);
		progress = (ImageView) findViewById(R.id.root_progress);
		gridView.setCommonListViewListener(this);
		parser = initParser();
		shares = new instagramshares(this);
		album = new AlbumPopular();
		adapter = new AlbumPopularAdapter(this, album);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// First page: an empty max id is passed here, while later pages pass the next max id from
		// the previous response.
		parser.getRecentMedia(getIntent().getStringExtra(USERID), shares.getToken(), "", "", this);
	}

	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Tracker t = GA.getDefault().getTracker(GA.TrackerName.APP_TRACKER);
		t.setScreenName("UserAlbum");
		t.send(new HitBuilders.AppViewBuilder().build());
		adView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}
	
	/**
	 * Case-sensitive match: only an outgoing status of exactly none counts as followable.
	 */
	private boolean canFollow(RelationShip data){
		return data.getData().getOutgoingStatus().equals("none");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail, menu);
		// The add item starts hidden; this class never shows it, and other classes can reach it
		// through getAddMenuItem.
		addMenuItem = menu.findItem(R.id.action_add);
		addMenuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.action_add:{
			Log.d("Ted", "Add");
			// The follow request's outcome goes to a FollowCallback holding this activity; the
			// menu event is reported as handled at once.
			parser.postRelationShip(getIntent().getStringExtra(USERID), shares.getToken(), "follow", new FollowCallback(this));
		}		
			result = true;
			break;
		case android.R.id.home:{
			// Up navigation goes back in both cases. When no running task has InstagramActivity at
			// its base, it also starts one, so the user lands on that screen.
			if(isActivityRunning(InstagramActivity.class)){
				onBackPressed();
			}else{
				onBackPressed();
				Intent intent = new Intent(this,InstagramActivity.class);
				startActivity(intent);
			}
		}
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Walks every running task and compares the class's canonical name, ignoring case, with each
	 * task's base activity. An activity above the base of a task's stack is not matched.
	 */
	protected Boolean isActivityRunning(Class activityClass){
		ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService (Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs on every resume, so the follow relationship is fetched again each time the screen
		// returns; the result goes to a RelationShipCallback holding this activity.
		parser.getRelationShip(getIntent().getStringExtra(USERID), shares.getToken(), new RelationShipCallback(this));
	}

	public InstagramParser initParser() {
		return new RestAdapter.Builder().setEndpoint(BuildValue.getEndpoint())
				.setRequestInterceptor(interceptor).build()
				.create(InstagramParser.class);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.d("Ted", "failure " + error.getMessage()+" "+error.getUrl());
		// Clears both the grid's latch and the activity's flag, so a later scroll end can request
		// the same page again, since album is unchanged.
		Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
		gridView.setLoadingFinish();
		progress.setVisibility(View.GONE);
		loading = false;
	}

	@Override
	public void onScrollEnd() {
		Log.d("Ted", "scrollEnd " + album.getPagination().getNextMaxId());
		// With no next max id nothing is requested, and the grid's loading latch stays set until a
		// later success or failure clears it.
		if(this.album.getPagination().getNextMaxId() != null){
			parser.getRecentMedia(getIntent()
					.getStringExtra(USERID), shares.getToken(), "", album.getPagination()
					.getNextMaxId(), this);
			progress.setVisibility(View.VISIBLE);
			// Blocks item clicks until the page arrives, so the gallery is not opened on a list
			// that is about to grow.
			loading = true;
		}
	}

	@Override
	public void onRefresh() {
		// The swipe spinner is dismissed at once; the central progress image is not shown for a
		// refresh, and success refills the cleared grid.
		swipeRefresh.setRefreshing(false);
		adapter.clear();
		parser.getRecentMedia(getIntent().getStringExtra(USERID), shares.getToken(), "", "", this);
		Log.d("Ted", "onRefresh");
	}

	@Override
	public void onTop(int top) {
		// Pull-to-refresh is enabled only while the first visible cell's top edge is not above the
		// grid's top; an empty grid reports 0 and stays enabled.
		swipeRefresh.setEnabled(top >= 0);
	}

	@Override
	public void success(AlbumPopular data, Response response) {
		Log.d("Ted", "UserAlbum url " + response.getUrl());
		gridView.setLoadingFinish();
		// album now refers only to this page, and its pagination drives the next request, while
		// the adapter's own AlbumPopular holds all pages.
		album = data;
		adapter.addAll(album);
		progress.setVisibility(View.GONE);
		loading = false;
		// Counts every loaded item, so the toast appears only when nothing at all has loaded since
		// creation or the last refresh.
		if(adapter.getCount() == 0){
			Toast.makeText(this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
		}
		// Each successful page advances the shared banner counter; an interstitial is shown only
		// on a true answer, and only if it has finished loading.
		if(shares.isOverCountBanner()){
			displayInterstitial();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored while a next page is loading.
		if(!loading){
			Intent intent = new Intent(this, InstaGalleryActivity.class);
			startActivity(intent);
			// Posted sticky after startActivity, so the gallery can still receive the accumulated
			// items and the tapped position when it registers later.
			EventBus.getDefault().postSticky(
					new GalleryEvent(adapter.getItems(), position));
		}
	}

	/**
	 * Static accessors give other classes the private menu item and follow check, taking the
	 * activity as an explicit argument.
	 */
	public static MenuItem getAddMenuItem(InstaUserAlbumActivity activity) {
	    return activity.addMenuItem;
	}

	public static boolean canFollow(InstaUserAlbumActivity activity,
			RelationShip data) {
		return activity.canFollow(data);
	}
	
}
