/*
 * Shows one album's media in a full-screen pager. Registering for sticky events delivers the
 * GalleryEvent that was posted before this activity started, on the main thread. The handler
 * builds an adapter over the album's items and jumps to the given index. Each page inflates a
 * layout, loads the standard-resolution picture with Picasso and shows the caption when there is
 * one. Unregistering in onDestroy stops later events from reaching a destroyed activity.
 */
package com.melbetra.instpic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetra.event.GalleryEvent;
import com.melbetra.instpic.utils.Utils;
import com.melbetra.popular.model.PopularData;
import com.instpic.R;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows the pictures of the sticky GalleryEvent's album, opened at its position.
 */
public class InstaGalleryActivity extends Activity {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		pager = (ViewPager) findViewById(R.id.pager);
		// This must run after pager is set, because delivering the sticky event here can call the
		// handler immediately.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(GalleryEvent event) {
		pager.setAdapter(new GalleryAdapter(event.album.getData()));
		// Set after the adapter, since ViewPager clamps the index to the pages the adapter has.
		pager.setCurrentItem(event.position);
	}

	private class GalleryAdapter extends PagerAdapter {

		private List<PopularData> items;

		GalleryAdapter(List<PopularData> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(container.getContext()).inflate(
					R.layout.gallery_item, container, false);
			PopularData item = items.get(position);
			Picasso.with(InstaGalleryActivity.this)
					.load(item.getImages().getStandardResolution().getUrl())
					.placeholder(Utils.getLogo(position)).into((ImageView) page.findViewById(R.id.img));
			// caption is null for media without one, and then the text view keeps its layout
			// default.
			if (item.getCaption() != null)
				((TextView) page.findViewById(R.id.caption)).setText(item.getCaption().getText());
			// ViewPager shows only the views that the adapter adds itself; destroyItem removes the
			// same view.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
