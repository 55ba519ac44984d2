/*
 * Gson model of one media item: its type, owner, image URLs in two sizes and its caption.
 */
package com.melbetra.popular.model;

import com.melbetra.model.User;

/**
 * One media item; caption is null when it has none.
 */
public class PopularData {

	private String type;
	private User user;
	private Images images;
	private CaptionData caption;

	public String getType() {
		return type;
	}

	public User getUser() {
		return user;
	}

	public Images getImages() {
		return images;
	}

	public CaptionData getCaption() {
		return caption;
	}

	/**
	 * Only these two sizes are read. Gson skips any other keys in the JSON.
	 */
	public static class Images {
		private Image thumbnail;
		private Image standard_resolution;

		public Image getThumbnail() {
			return thumbnail;
		}

		public Image getStandardResolution() {
			return standard_resolution;
		}
	}

	public static class Image {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
