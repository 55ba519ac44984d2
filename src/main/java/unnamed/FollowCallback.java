/*
 * Reuses RelationShipCallback unchanged for the follow request's answer. The chosen constructor
 * decides which activity's menu item and check are used.
 */
package unnamed;

import com.melbetra.search.SearchTagActivity;
import com.melbetra.useralbum.InstaUserAlbumActivity;

/**
 * The answer to a follow is the changed relationship, so the action is hidden once followed.
 */
public class FollowCallback extends RelationShipCallback {

	public FollowCallback(InstaUserAlbumActivity activity) {
		super(activity);
	}

	public FollowCallback(SearchTagActivity activity) {
		super(activity);
	}
}
