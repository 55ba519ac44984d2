/*
 * Gson model of a media list and the marker for its next page.
 */
package com.melbetra.useralbum.model;

import com.melbetra.popular.model.PopularData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of media, or all pages loaded so far when an adapter holds it.
 */
public class AlbumPopular {

	/**
	 * Starts empty, so an answer without data still gives a list to count or append to.
	 */
	private List<PopularData> data = new ArrayList<PopularData>();
	private Pagination pagination;

	public List<PopularData> getData() {
		return data;
	}

	public Pagination getPagination() {
		return pagination;
	}

	/**
	 * Lets the marker be replaced, for example by the latest page's marker when pages are merged.
	 */
	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	/**
	 * The next page's ids; null on the last page.
	 */
	public static class Pagination {
		/**
		 * Null when the JSON has no such key. User lists page by next_max_id and tag lists by
		 * next_max_tag_id, matching InstagramParser's query names.
		 */
		private String next_max_id;
		private String next_max_tag_id;

		public String getNextMaxId() {
			return next_max_id;
		}

		public String getMaxTagId() {
			return next_max_tag_id;
		}
	}
}
