/*
 * Carries an album and a start index to InstaGalleryActivity, which reads both when it registers
 * for sticky events.
 */
package com.melbetra.event;

import com.melbetra.useralbum.model.AlbumPopular;

/**
 * Posted sticky: the album to show in the gallery and the item to open it at.
 */
public class GalleryEvent {
	public AlbumPopular album;
	public int position;

	public GalleryEvent(AlbumPopular album, int position) {
		this.album = album;
		this.position = position;
	}
}
