/*
 * TextWatcher that acts only after each edit: it wraps the whole current text in the activity's
 * SearchEvent and posts it on the default EventBus. Every subscriber, such as both search tabs,
 * receives it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.melbetra.search.SearchActivity;

import de.greenrobot.event.EventBus;

/**
 * Posts each new text of the search field as the activity's SearchEvent.
 */
public class SearchTextWatcher implements TextWatcher {

	private SearchActivity activity;

	public SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The activity.new form is needed because SearchEvent is an inner class of that activity.
		// An emptied field posts an empty query.
		EventBus.getDefault().post(activity.new SearchEvent(s.toString()));
	}
}
