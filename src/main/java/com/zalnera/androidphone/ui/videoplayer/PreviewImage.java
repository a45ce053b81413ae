/*
 * ImageView used for preview frames that stretches its image to fill its bounds exactly; each
 * constructor ends up setting FIT_XY.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreviewImage extends ImageView {

	public PreviewImage(Context context) {
		this(context,null);
	}
	
	public PreviewImage(Context context,
			AttributeSet attrs) {
		this(context,attrs,0);
	}

	public PreviewImage(Context context,
			AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		setScaleType(ScaleType.FIT_XY);
	}

}
