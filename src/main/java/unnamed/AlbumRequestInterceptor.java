/*
 * Retrofit RequestInterceptor that appends access_token as a query parameter to every request the
 * adapter builds. The value is read from instagramshares for the stored context.
 */
package unnamed;

import android.content.Context;

import com.melbetra.shares.instagramshares;

import retrofit.RequestInterceptor;

/**
 * Adds the stored token to every request. The token is read per request, since the activity is
 * not attached yet when it builds the interceptor.
 */
public class AlbumRequestInterceptor implements RequestInterceptor {

	private Context context;

	public AlbumRequestInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public void intercept(RequestFacade request) {
		// A fresh instagramshares is made for each request, so a token saved later is picked up by
		// the next call.
		request.addQueryParam("access_token", new instagramshares(context).getToken());
	}
}
