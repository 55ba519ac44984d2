/*
 * Shows a paged, pull-to-refresh grid of recent media for the hashtag in the SEARCH_TAG extra,
 * plus a follow action for the user in the USERID extra. onCreate requests the first page through
 * a Retrofit-built InstagramParser, and this activity is itself the callback. success appends each
 * page to AlbumPopularAdapter and keeps the response so onScrollEnd can ask for the next page by
 * its max tag id. loadingMore and the progress image track a pending next-page request, and
 * success and failure both reset them. The relationship is fetched after every resume.
 */
package com.melbetra.search;

import android.app.Activity;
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
import com.melbetra.api.InstagramParser;
import com.melbetra.instpic.BuildValue;
import com.melbetra.popular.model.PopularData;
import com.melbetra.relationshipmodel.RelationShip;
import com.melbetra.shares.instagramshares;
import com.melbetra.ui.CommonGridView;
import com.melbetra.useralbum.InstaUserAlbumActivity;
import com.melbetra.useralbum.model.AlbumPopular;
import com.instpic.R;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.FollowCallback;
import unnamed.RelationShipCallback;
import unnamed.TagRequestInterceptor;

public class SearchTagActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener, CommonGridView.CommonListViewListener, Callback<AlbumPopular> {

	
	private AlbumPopularAdapter adapter;
	private CommonGridView gridView;
	private instagramshares shares;
	private InstagramParser parser;
	private SwipeRefreshLayout swipeRefresh;
	private AlbumPopular albumPopular;
	private ImageView progressView;
	private boolean loadingMore = false;
	private MenuItem addMenuItem;
	private AdView adView;
	
	
	
	/**
	 * Intent extra keys; USERID is also written by SearchUserFragment when it opens a user's
	 * album.
	 */
	public static final String USERID = "com.instadetail.userid";
	public static final String SEARCH_TAG ="com.searchtag";
	
	/**
	 * Initialized at construction, so it is ready when initParser runs in onCreate.
	 */
	RequestInterceptor requestInterceptor = new TagRequestInterceptor(this);

	
	// Accessor used by the relationship callbacks
	public static MenuItem getAddMenuItem(SearchTagActivity activity){
		// Returns null until onCreateOptionsMenu has run and stored the item.
		return activity.addMenuItem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("#" + this.getIntent().getStringExtra(SEARCH_TAG));
		
	      // Look up the AdView as a resource and load a request.
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("F154AF1912C01DEF346E9466BCA50016").build();
        adView.loadAd(adRequest);
		
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.BaseColor, R.color.BaseColor,
				R.color.BaseColor, R.color.BaseColor);
		gridView = (CommonGridView) findViewById(R.id.gridview);
		progressView = (ImageView) findViewById(R.id.root_progress);
		gridView.setCommonListViewListener(this);
		parser = initParser();
		shares = new instagramshares(this);
		albumPopular = new AlbumPopular();
		// The adapter keeps this first AlbumPopular and fills it in place, while the field is
		// later replaced by each response.
		adapter = new AlbumPopularAdapter(this, albumPopular);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		parser.getRecentTag(this.getIntent().getStringExtra(SEARCH_TAG), shares.getToken(), "", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onPause() {
 	    super.onPause();
 	    adView.pause();
	}


 

	/**
	 * True only when the outgoing status equals "none" exactly, with case mattering.
	 */
	public static boolean checkRelationShip(SearchTagActivity activity,RelationShip ship){

		return activity.isOutgoingNone(ship);
	}

	private boolean isOutgoingNone(RelationShip ship) {

		return ship.getData().getOutgoingStatus().equals("none");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail, menu);
		
		addMenuItem = menu.findItem(R.id.action_add);
		addMenuItem.setVisible(false);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {

		case R.id.action_add:
			Log.d("Ted", "Add");
			// Posts a "follow" relationship for the USERID extra; FollowCallback receives the
			// result.
			parser.postRelationShip(this.getIntent().getStringExtra(USERID), shares.getToken(), "follow", new FollowCallback(this));
			break;

		case android.R.id.home:
			onBackPressed();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Runs after every resume, so returning to this screen fetches the relationship state
		// again.
		parser.getRelationShip(this.getIntent().getStringExtra(USERID), shares.getToken(),
				new RelationShipCallback(this));
	}

	public InstagramParser initParser() {

		return new RestAdapter.Builder()
				.setEndpoint(BuildValue.getEndpoint())
				.setRequestInterceptor(requestInterceptor)
				.build()
				.create(InstagramParser.class);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.d("Ted", "failure " + error.getMessage() + " "
				+ error.getUrl());
		// Resets the same loading state as success so scrolling and clicks work again after an
		// error.
		gridView.setLoadingFinish();
		progressView.setVisibility(View.GONE);
		loadingMore = false;
	}

	@Override
	public void onScrollEnd() {
		Log.d("Ted", "scrollEnd " + albumPopular.getPagination().getMaxTagId());
	
		// When the last response has no max tag id, no request is made and loadingMore is left
		// unchanged.
		if (albumPopular.getPagination().getMaxTagId() != null) {
			
			parser.getRecentTag(this.getIntent().getStringExtra(SEARCH_TAG), shares.getToken(), albumPopular.getPagination().getMaxTagId(), this);
			progressView.setVisibility(View.VISIBLE);
			// Blocks item clicks until the answer clears it.
			loadingMore = true;
		}
	}

	@Override
	public void onRefresh() {
		// The spinner is hidden at once, then the grid is emptied and the first page requested
		// with the same arguments as onCreate.
		swipeRefresh.setRefreshing(false);
		adapter.clear();
		parser.getRecentTag(this.getIntent().getStringExtra(SEARCH_TAG), shares.getToken(), "", this);
		Log.d("Ted", "onRefresh");
	}

	@Override
	public void onTop(int top) {
		// Pull-to-refresh is enabled only for non-negative values from the grid: 0 enables it, -12
		// disables it.
		swipeRefresh.setEnabled(top >= 0);
	}

	@Override
	public void success(AlbumPopular album, Response response) {
		Log.d("Ted", "UserAlbum url " + response.getUrl());
		gridView.setLoadingFinish();
		// Keeping the latest response here gives onScrollEnd the next page's max tag id; the
		// adapter copies the items and pagination into its own object.
		this.albumPopular = album;
		adapter.addAll(this.albumPopular);
		progressView.setVisibility(View.GONE);
		loadingMore = false;
		
		// Counts all accumulated items, so the toast shows only when the grid is still empty after
		// this response.
		if(adapter.getCount() == 0){
			Toast.makeText(this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
			if(!loadingMore)	{
			Intent intent = new Intent(this,InstaUserAlbumActivity.class);
			// Reads the clicked item's user id and username for the album screen, reusing the
			// USERID key for that extra.
			intent.putExtra(USERID, ((PopularData)adapter.getItem(pos)).getUser().getId());
			intent.putExtra(InstaUserAlbumActivity.USERNAME, ((PopularData)adapter.getItem(pos)).getUser().getUsername());
			startActivity(intent);
			}
	}

}
