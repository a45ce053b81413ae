/*
 * Prompt overlay for private live streams and membership. It inflates its layout and registers
 * itself as click handler on the opened text, the text and icon back controls, and the login area.
 * onClick maps each of these to one VipClickListener callback; with no listener set, clicks do
 * nothing.
 */
package com.mivaro.videoplayer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

/**
 * @Description 私密直播，会员，开通会员view
 */

public class VideoVIPView extends LinearLayout implements View.OnClickListener {

    private TextView openedText;
    private TextView backText;
    private ImageView backImage;
    private LinearLayout loginLayout;
    private VipClickListener listener;
    private View rootView;

    public VideoVIPView(Context context) {
        super(context);
        initView(context);
    }

    public VideoVIPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoVIPView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // Given a root, inflate attaches the layout to this view and returns this view, so the
        // lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.player_vip_view, this);
        openedText = (TextView) view.findViewById(R.id.tv_opened);
        backText = (TextView) view.findViewById(R.id.tv_back);
        backImage = (ImageView) view.findViewById(R.id.iv_back);
        loginLayout = (LinearLayout) view.findViewById(R.id.laout_login);
        rootView = view;

        openedText.setOnClickListener(this);
        backText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        // Dispatches on the clicked view's id; the text and icon back controls both map to
        // onBackClick, and ids outside the four registered ones are ignored.
        if (v.getId() == R.id.tv_opened) {
            if (listener != null) {
                listener.onOpenedClick();
            }
        } else if (v.getId() == R.id.tv_back) {
            if (listener != null) {
                listener.onBackClick();
            }
        } else if (v.getId() == R.id.iv_back) {
            if (listener != null) {
                listener.onBackClick();
            }
        } else {
            if (v.getId() == R.id.laout_login) {
                if (listener != null) {
                    listener.onLoginClick();
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every click a no-op.
     */
    public void setOnVIPClickListener(final VipClickListener listener) {
        this.listener = listener;
    }

    public interface VipClickListener {
        void onOpenedClick();

        void onBackClick();

        void onLoginClick();
    }
}
