/*
 * Feeds a grid with rows from an AlbumPopular's data list, showing each item's thumbnail and a
 * video marker for video items. The adapter keeps the very AlbumPopular object passed to its
 * constructor and changes it in place: addAll appends a new page's items and takes that page's
 * pagination, and clear empties the list. Each change calls notifyDataSetChanged so the grid
 * redraws.
 */
package com.melbetra.search;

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
	
    public static class ViewHolder{
    	public ImageView img,video;
    }


    private LayoutInflater inflater;
	private AlbumPopular albumPopular;
	
	public AlbumPopularAdapter(Context c, AlbumPopular albumPopular){
		this.inflater = LayoutInflater.from(c);
		this.albumPopular = albumPopular;
	}

	@Override
	public int getCount() {
		
		return albumPopular.getData().size();
	}

	@Override
	public Object getItem(int position) {
		
		return albumPopular.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Appends rather than replaces, so pages accumulate; pagination is overwritten so it describes
	 * the most recently added page.
	 */
	public void addAll(AlbumPopular albumPopular){
		this.albumPopular.getData().addAll(albumPopular.getData());
		this.albumPopular.setPagination(albumPopular.getPagination());
		notifyDataSetChanged();
	}
	
	public AlbumPopular getItems(){	
		Log.d("Ted", "pass " + albumPopular.getPagination());
		return albumPopular;
	}
	
	/**
	 * Only the items are removed; the pagination from the last page stays.
	 */
	public void clear(){
		this.albumPopular.getData().clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null ){
			convertView = inflater.inflate(R.layout.popular_picview, null, false);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.video = (ImageView) convertView.findViewById(R.id.video);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			}
		
		Picasso.with(InstaPicApplication.getInstance().getApplicationContext())
		.load(albumPopular.getData()
				.get(position)
		.getImages()
		.getThumbnail()
		.getUrl())
		.placeholder(Utils.getLogo(position))
		.into(holder.img);
		
		// Both branches set visibility because a recycled row still carries the previous item's
		// state.
		if(albumPopular.getData().get(position).getType().equalsIgnoreCase("video")){		
			holder.video.setVisibility(View.VISIBLE);	
		}
		else
			holder.video.setVisibility(View.GONE);
		
		
		return convertView;
	}
	
	
	

}
