package com.selterel.playproxy.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stretches the video to fill the view's bounds instead of keeping the video's aspect ratio.
 */
public class NativeVideoView extends VideoView {
    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get width and height
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        // Pass resize params to SurfaceView (SurfaceView use it to set it's size)
        getHolder().setFixedSize(width, height);

        // Set resized size
        setMeasuredDimension(width, height);
    }
}
