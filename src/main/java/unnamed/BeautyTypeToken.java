/*
 * Gson TypeToken that captures Follows as the type to read.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.melbetra.model.Follows;
import com.melbetra.shares.instagramshares;

public class BeautyTypeToken extends TypeToken<Follows> {

	public BeautyTypeToken(instagramshares shares) {
	}
}
