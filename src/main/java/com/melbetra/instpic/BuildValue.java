/*
 * Holds the constants shared by the code that stores page markers, and the address the API calls
 * go to.
 */
package com.melbetra.instpic;

public class BuildValue {

	/** Parse class name of a saved page marker. */
	public static final String PaginObject = "PaginObject";
	/** Key of a page marker's value. */
	public static final String Pagin = "pagin";

	/**
	 * The API's address; the system property instpic.endpoint points the app elsewhere.
	 */
	public static String getEndpoint() {
		// The second argument is the default used when the property is unset.
		return System.getProperty("instpic.endpoint", "https://api.instagram.com/v1/");
	}
}
