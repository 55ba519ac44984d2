/*
 * The same token interceptor as AlbumRequestInterceptor, built from a SearchTagActivity.
 */
package unnamed;

import com.melbetra.search.SearchTagActivity;

public class TagRequestInterceptor extends AlbumRequestInterceptor {

	public TagRequestInterceptor(SearchTagActivity activity) {
		super(activity);
	}
}
