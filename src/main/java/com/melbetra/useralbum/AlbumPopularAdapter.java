/*
 * Adapts an AlbumPopular's media list to grid cells that show a thumbnail and, for video items, a
 * video badge. The adapter keeps and changes the very AlbumPopular passed to its constructor.
 * addAll appends later pages into its list and takes their pagination, clear empties it, and
 * getItems hands back that same accumulated object.
 */
package com.melbetra.useralbum;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melbetra.instpic.InstaPicApplication;
import com.melbetra.instpic.utils.Utils;
import com.melbetra.useralbum.model.AlbumPopular;
import com.instpic.R;
import com.squareup.picasso.Picasso;

public class AlbumPopularAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private AlbumPopular data;

	public AlbumPopularAdapter(Context context, AlbumPopular data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return this.data.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends rather than replaces, so the list grows page by page while the pagination always
	 * reflects the most recent page.
	 */
	public void addAll(AlbumPopular data) {
		this.data.getData().addAll(data.getData());
		this.data.setPagination(data.getPagination());
		notifyDataSetChanged();
	}
	
	public AlbumPopular getItems(){
		Log.d("Ted", "pass "+data.getPagination());
		return this.data;
	}
	
	/**
	 * Only the media list is emptied; the pagination stays as it was until the next addAll.
	 */
	public void clear(){
		data.getData().clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popular_picview, null,
					false);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.video = (ImageView) convertView.findViewById(R.id.video);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Picasso shows the logo chosen for this position until the thumbnail arrives, and it
		// cancels any earlier load still bound to a reused image view.
		Picasso.with(InstaPicApplication.getInstance().getApplicationContext()).load(this.data.getData().get(position).getImages().getThumbnail().getUrl())
		.placeholder(Utils.getLogo(position)).into(holder.img);
		// The type comparison ignores case; any type other than video hides the badge, and the
		// badge must be reset here because cells are reused.
		if(this.data.getData().get(position).getType().equalsIgnoreCase("video"))
			holder.video.setVisibility(View.VISIBLE);
		else
			holder.video.setVisibility(View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		public ImageView img,video;
	}

}
