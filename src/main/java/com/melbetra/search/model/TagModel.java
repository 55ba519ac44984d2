/*
 * Gson wrapper whose data key holds the tags found by a tag search.
 */
package com.melbetra.search.model;

import java.util.List;

public class TagModel {

	private List<TagData> data;

	public List<TagData> getData() {
		return data;
	}
}
