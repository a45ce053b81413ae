package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.data.common.ImageLoader2;
import com.mivaro.data.entity.AdInfo;

/**
 * Ad banner at the head of a data list: shows the ad's picture; no ad or no picture leaves it empty.
 */
public class AdDataView extends ImageView {

    public AdDataView(Context context) {
        super(context);
        // Lets the view fit its bounds to the picture's aspect ratio.
        setAdjustViewBounds(true);
    }

    public void setAdData(AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.advImgUrl)) {
            // Clears any picture an earlier ad left when the view is reused.
            setImageDrawable(null);
        } else {
            ImageLoader2.loadImage(getContext(), this, adInfo.advImgUrl);
        }
    }
}
