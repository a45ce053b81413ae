/*
 * Chat-room ad banner with an ad image and a close icon, both routed to this view's onClick.
 * Tapping close sets the banner GONE, so it also stops taking layout space.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.R;

public class ChatSmallAdView extends RelativeLayout implements View.OnClickListener {

    /**
     * 上下文对象
     */
    private Context context;

    private ImageView closeView;

    private ImageView adView;

    private String adUrl;

    public ChatSmallAdView(Context context) {
        super(context);
        init(context);
    }

    public ChatSmallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatSmallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. The context is stored first because the inflater is built
     * from the field, and both click listeners are attached only after findViewById has found the
     * images.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.chatroom_small_ad, this, true);
        closeView = (ImageView) this.findViewById(R.id.close_iv);
        adView = (ImageView) this.findViewById(R.id.small_ad);

        adView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, so the layout must keep the close_iv and small_ad ids.
        if (v.getId() == R.id.close_iv) {
            setVisibility(GONE);
        } else if (v.getId() == R.id.small_ad) {
            if (!TextUtils.isEmpty(adUrl)) {

            }

        }

    }
}
