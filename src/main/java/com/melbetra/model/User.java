/*
 * Gson fills these fields straight from the JSON keys of the same names; the getters expose them
 * under camelCase names.
 */
package com.melbetra.model;

public class User {

	private String id;
	private String username;
	private String full_name;
	private String profile_picture;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getFullName() {
		return full_name;
	}

	public String getProfilePicture() {
		return profile_picture;
	}
}
