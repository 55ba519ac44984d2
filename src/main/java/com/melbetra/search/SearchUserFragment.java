/*
 * Lists users matching the query typed on the search screen and opens a user's album on tap. While
 * resumed, the fragment is registered on the event bus. Each SearchEvent starts a user search
 * through an InstagramParser, with the fragment as the callback. A successful answer replaces the
 * list's adapter with a new UserAdapter over the returned users, and a failure removes the
 * adapter.
 */
package com.melbetra.search;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetra.api.InstagramParser;
import com.melbetra.instpic.BuildValue;
import com.melbetra.instpic.InstaPicApplication;
import com.melbetra.instpic.utils.Utils;
import com.melbetra.model.User;
import com.melbetra.search.model.SearchModel;
import com.melbetra.shares.instagramshares;
import com.melbetra.useralbum.InstaUserAlbumActivity;
import com.instpic.R;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchUserFragment extends ListFragment implements
		AdapterView.OnItemClickListener, Callback<SearchModel> {

	instagramshares shares;
	InstagramParser parser;

	/**
	 * Caches one row's views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		ImageView img;
		TextView username, fullname;
	}

	/**
	 * Adapter over the given user list; each row shows the profile picture, username and full
	 * name.
	 */
	public static class UserAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<User> users;
		private Context context;

		public UserAdapter(Context context, List<User> users) {
			this.users = users;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_txt_layout,
						null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.img);
				holder.username = (TextView) convertView
						.findViewById(R.id.textview);
				holder.fullname = (TextView) convertView
						.findViewById(R.id.fullname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Picasso loads with the application context, and the placeholder depends on the row
			// position.
			Picasso.with(
					InstaPicApplication.getInstance().getApplicationContext())
					.load(users.get(position).getProfilePicture())
					.placeholder(Utils.getLogo(position)).into(holder.img);
			holder.username.setText(users.get(position).getUsername());
			holder.fullname.setText(users.get(position).getFullName());

			return convertView;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.search_user_layout, null);
		// The parser and token store are created here, before onResume registers for events, so
		// onEventMainThread can use them.
		parser = initParser();
		shares = new instagramshares(getActivity());
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts from onResume to onPause, so queries arrive only while the fragment
		// is in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Unlike SearchTagActivity's parser, this one is built without a request interceptor.
	 */
	public InstagramParser initParser() {

		return new RestAdapter.Builder()
				.setEndpoint(BuildValue.getEndpoint()).build()
				.create(InstagramParser.class);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.d("Ted", "fail");
		// The previous query's results don't match this one, so the list is emptied.
		if (getView() != null)
			getListView().setAdapter(null);

	}

	@Override
	public void success(SearchModel search, Response response) {
		Log.d("Ted", "success");
		// The answer can come after the user has left the screen and its view is gone.
		if (getView() == null)
			return;
		getListView().setAdapter(new UserAdapter(getActivity(), search.getData()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(getActivity(),InstaUserAlbumActivity.class);
		// Items come from the list's current adapter, which is the UserAdapter from the latest
		// successful search.
		intent.putExtra(SearchTagActivity.USERID, ((User)getListView().getAdapter().getItem(pos)).getId());
		intent.putExtra(InstaUserAlbumActivity.USERNAME, ((User)getListView().getAdapter().getItem(pos)).getUsername());
		startActivity(intent);	

	}

	/**
	 * The MainThread suffix makes the bus deliver this on the UI thread; each event starts a new
	 * search, and each answer replaces the list when it arrives.
	 */
	public void onEventMainThread(SearchActivity.SearchEvent event) {
		parser.getSearchUser(event.query, shares.getToken(), this);
	}

}
