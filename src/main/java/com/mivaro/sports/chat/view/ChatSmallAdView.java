package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.mivaro.sports.chat.R;
import com.mivaro.support.util.ActivityUtil;

/**
 * Small image ad with a close button. It becomes visible when its image loads and is hidden when
 * the load fails.
 */
public class ChatSmallAdView extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private ImageView adView;
    private ImageView closeView;
    private String adLink;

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

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.new_chatroom_small_ad, this, true);
        closeView = (ImageView) findViewById(R.id.close_iv);
        adView = (ImageView) findViewById(R.id.small_ad);
        adView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void loadAd(String imgUrl, String linkUrl) {
        // An empty image URL loads nothing and keeps the previous adLink.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        adLink = linkUrl;
        // Glide is started only when ActivityUtil.isContextAlive accepts the context.
        if (ActivityUtil.isContextAlive(context)) {
            Glide.with(context)
                    .load(imgUrl)
                    .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(adView) {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                            super.onResourceReady(resource, transition);
                            ChatSmallAdView.this.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ChatSmallAdView.this.setVisibility(View.GONE);
                        }

                    });

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            // Closing only hides the view. A later successful loadAd makes it visible again.
            setVisibility(View.GONE);
        } else if (v.getId() == R.id.small_ad) {
            if (TextUtils.isEmpty(adLink)) {
                return;
            }
        }
    }
}
