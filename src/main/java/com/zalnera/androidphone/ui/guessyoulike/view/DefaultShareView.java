/*
 * Inflates a share overlay and routes its buttons to an ActionCallback: back and delete call
 * onReset, replay calls onShow, and share calls onHide. The showDelete flag given at construction
 * fixes the mode once. With it, delete is shown and share is hidden; without it, delete is gone
 * and share gets its listener. Clicks do nothing while no callback is set.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;

public class DefaultShareView extends RelativeLayout {

    private boolean showDelete;
    private View backBtn;
    private View delBtn;

    public DefaultShareView(Context context) {
        this(context,false);
    }

    public DefaultShareView(Context context,boolean showDelete) {
        super(context);
        this.showDelete = showDelete;
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.short_video_layout_play_share, this);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReset();
                }
            }
        });
        delBtn = findViewById(R.id.del_btn);
        delBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReset();
                }
            }
        });
        if (showDelete) {
            delBtn.setVisibility(View.VISIBLE);
        } else {
            delBtn.setVisibility(View.GONE);
        }

        findViewById(R.id.replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onShow();
                }
            }
        });

        if (showDelete) {
            findViewById(R.id.share).setVisibility(View.GONE);
        } else {
            findViewById(R.id.share).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onHide();
                    }
                }
            });
        }

        // Setting a null listener still marks the overlay clickable, so taps on its empty area are
        // consumed instead of reaching views behind it.
        setOnClickListener(null);
    }

    /**
     * Has no effect while the overlay itself is not VISIBLE, so the button keeps its previous
     * visibility.
     */
    public void setBackBtnVisible(boolean visible) {
        if(getVisibility() == View.VISIBLE)
        {
            backBtn.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    public void setDelBtnVisible(boolean visible) {
        if(getVisibility() == View.VISIBLE)
        {
            delBtn.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    private ActionCallback callback;

    public void setPlayShareCallback(ActionCallback callback) {
        this.callback = callback;
    }
}
