/*
 * Gson wrapper whose data key holds the users found by a user search.
 */
package com.melbetra.search.model;

import com.melbetra.model.User;

import java.util.List;

public class SearchModel {

	private List<User> data;

	public List<User> getData() {
		return data;
	}
}
