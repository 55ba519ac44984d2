/*
 * One pager tab. The named class must be a framework Fragment with a public no-argument
 * constructor, because Fragment.instantiate creates it.
 */
package com.melbetra.model;

/**
 * One tab: its title and the class name of its fragment.
 */
public class PagerModel {

	private String title;
	private String fragmentClassName;

	public PagerModel(String title, String fragmentClassName) {
		this.title = title;
		this.fragmentClassName = fragmentClassName;
	}

	public String getTitle() {
		return title;
	}

	public String getFragmentClassName() {
		return fragmentClassName;
	}
}
