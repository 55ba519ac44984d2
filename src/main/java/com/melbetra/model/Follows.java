/*
 * Gson target for the followed users. The list starts empty, so getData is non-null when the JSON
 * has no data key.
 */
package com.melbetra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The users followed, as the API lists them.
 */
public class Follows {

	private List<User> data = new ArrayList<User>();

	public List<User> getData() {
		return data;
	}
}
