/*
 * Retrofit callback for relationship answers that holds one of two activities. On success it asks
 * that activity's static helpers for the follow menu item and for whether the user can be
 * followed, then shows or hides the item to match. The constructor that was used sets exactly one
 * activity field.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;

import com.melbetra.relationshipmodel.RelationShip;
import com.melbetra.search.SearchTagActivity;
import com.melbetra.useralbum.InstaUserAlbumActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the follow action exactly when the answer says the user is not followed yet.
 */
public class RelationShipCallback implements Callback<RelationShip> {

	private InstaUserAlbumActivity albumActivity;
	private SearchTagActivity tagActivity;

	public RelationShipCallback(InstaUserAlbumActivity activity) {
		this.albumActivity = activity;
	}

	public RelationShipCallback(SearchTagActivity activity) {
		this.tagActivity = activity;
	}

	@Override
	public void success(RelationShip ship, Response response) {
		MenuItem item;
		boolean follow;
		// When built for SearchTagActivity, albumActivity stays null and the tag helpers are used.
		if (albumActivity != null) {
			item = InstaUserAlbumActivity.getAddMenuItem(albumActivity);
			follow = InstaUserAlbumActivity.canFollow(albumActivity, ship);
		} else {
			item = SearchTagActivity.getAddMenuItem(tagActivity);
			follow = SearchTagActivity.checkRelationShip(tagActivity, ship);
		}
		// The answer can come before the menu is made; the menu then starts hidden.
		if (item != null)
			item.setVisible(follow);
	}

	@Override
	public void failure(RetrofitError error) {
		// On failure the menu item keeps whatever visibility it had.
		Log.d("Ted", "relationship failure " + error.getMessage());
	}
}
