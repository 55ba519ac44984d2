/*
 * Holds one caption's text in a single field with a plain getter and setter.
 */
package com.melbetra.popular.model;

public class CaptionData {
	
	String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
