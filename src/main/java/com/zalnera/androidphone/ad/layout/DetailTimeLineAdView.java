/*
 * Shows a timeline ad on the playback detail page. The constructor inflates the layout and stores
 * a view holder as the tag. showAd runs only after the base class agrees, then takes the
 * downloaded ad and fills the image and title through fillData. It reports the result to handler2
 * as message 5 on success or 10 on failure, always with requestCount as arg1. A click on a filled
 * view posts message 11.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

/**
 * 播放详情页 - 时间轴广告
 */
public class DetailTimeLineAdView extends PageAdView {
	
	/**
	 * The activity field is set only when the context is an Activity. Otherwise it is left as it
	 * was and an error is logged, and the layout is still inflated.
	 */
	public DetailTimeLineAdView(Context context) {
		super(context);
		if(context instanceof Activity) {
			this.activity = (Activity) context;
		} else {
			LogUtils.error("adlog: -> ShortSerialsAdView context must be activity");
		}
		startDownloadIfAvailable();
	}
	
    /**
     * Returns true only when four things hold: the first material has non-empty text, the style is
     * t_ad_2, a holder is tagged, and the bitmap at the material's local path loads. A null info
     * or an empty material list throws inside the try and ends as false.
     */
    private boolean fillData(AdInfo info) {
        boolean result = false;
        AdMaterial ad;
        try {
            ad = info.getMaterialList().get(0);
            if (TextUtils.isEmpty(ad.text) || !"t_ad_2".equals(info.getStyle())) {
                LogUtils.info("adlog ShortSerialsAdView ad info illegal :" + info.getStyle());
                return false;
            }
        } catch (Exception e) {
            LogUtils.error("adlog ShortSerialsAdView fillData error: " + e);
            return false;
        }
        // The view is made visible before the holder and bitmap checks, so it stays visible even
        // when those checks fail.
        setVisibility(View.VISIBLE);
        ViewHolder2 holder = (ViewHolder2) getTag();
        if(holder == null) {
        	LogUtils.info("adlog ShortSerialsAdView holder == null");
        	return false;
        }

        String imageFile = ad.localPath;
        Bitmap bm = AdUtils.getBitmapByLocalPath(context, imageFile);
        if (bm != null) {
            holder.imageView.setImageBitmap(bm);
            holder.titleView.setText(ad.text);
            // The click listener is installed only when the bitmap loaded, so a fill that fails
            // adds no listener here.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	sendStatus(11);
                }
            });
            result = true;
        }
        return result;
    }

    private void sendStatus(int status) {
    	// Posts the status code as the message what and requestCount as arg1.
    	handler2.obtainMessage(status, requestCount, 0, null).sendToTarget();
    }
    
    private static class ViewHolder2 {
        private ImageView imageView;
        private TextView titleView;

        public ViewHolder2(View view) {
        	imageView = (ImageView) view.findViewById(R.id.ad_image);
        	titleView = (TextView) view.findViewById(R.id.ad_title);
        }
    }

	private void startDownloadIfAvailable() {
		// Inflates with this view as the root, so the holder built next finds the image and title
		// inside it.
		LayoutInflater.from(context).inflate(R.layout.detail_timeline_ad, this);
		setTag(new ViewHolder2(this));
	}


	@Override
	protected int getAdTotalLoop() {
		return 0;
	}
	
	@Override
	protected boolean showAd() {
		boolean result = super.showAd();
		if(result) {
			AdInfo info = this.adData.getDownloadedAd();
			if(info == null) {
				// A missing downloaded ad is reported as failure (10).
				sendStatus(10);
			} else {
				if(fillData(info)) {
					sendStatus(5);
					// On success the parent container is also made visible, but only if the view
					// is attached.
					ViewGroup parent = (ViewGroup) this.getParent();
					if(parent != null) {
						parent.setVisibility(View.VISIBLE);
					}
				} else {
					sendStatus(10);
				}
			}
		}
		// Returns the base result, not whether filling worked; a failed fill shows up only as
		// message 10.
		return result;
	}
	
	@Override
	protected void onAdClick() {
		openAdLink(true);
	}

	@Override
	protected void onAdShown() {
	}

	@Override
	protected void onAdFinished() {
	}

	@Override
	protected void onAdStopped() {
	}
	
}
