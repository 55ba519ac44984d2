/*
 * Gson TypeToken for a List of instagramshares.ParsePaginTemp, keeping the element type that
 * erasure would otherwise drop.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.melbetra.shares.instagramshares;

import java.util.List;

public class PaginTypeToken extends TypeToken<List<instagramshares.ParsePaginTemp>> {

	public PaginTypeToken(instagramshares shares) {
	}
}
