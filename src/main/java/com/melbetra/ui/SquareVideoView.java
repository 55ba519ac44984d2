/*
 * Video view measured as a square: the height is set to the width the normal measurement produced,
 * dropping the measured height.
 */
package com.melbetra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SquareVideoView extends VideoView {

	public SquareVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
