/*
 * Reuses SearchUserFragment's list, parser and stored token, but answers each SearchEvent with a
 * tag search. The list is filled with plain tag names, and a tap opens SearchTagActivity for the
 * tapped tag.
 */
package com.melbetra.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.melbetra.search.model.TagData;
import com.melbetra.search.model.TagModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The tag tab: the user tab's list and event handling, with the tag search instead of the user
 * search.
 */
public class SearchTagFragment extends SearchUserFragment {

	private Callback<TagModel> tagCallback = new Callback<TagModel>() {
		@Override
		public void success(TagModel model, Response response) {
			// The answer can arrive after the fragment's view is gone, and getListView needs that
			// view.
			if (getView() == null)
				return;
			List<String> tags = new ArrayList<String>();
			for (TagData tag : model.getData()) {
				tags.add(tag.getName());
			}
			// Each answer replaces the adapter; an answer with no tags leaves an empty list.
			getListView().setAdapter(new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, tags));
		}

		@Override
		public void failure(RetrofitError error) {
			// Failures go to the same handler that user search uses.
			SearchTagFragment.this.failure(error);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(getActivity(), SearchTagActivity.class);
		// The adapter holds the tag names as strings, so the item at pos is the tag itself.
		intent.putExtra(SearchTagActivity.SEARCH_TAG, (String) getListView().getAdapter().getItem(pos));
		startActivity(intent);
	}

	@Override
	public void onEventMainThread(SearchActivity.SearchEvent event) {
		parser.getSearchTag(event.query, shares.getToken(), tagCallback);
	}
}
