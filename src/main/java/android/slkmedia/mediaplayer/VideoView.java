package android.slkmedia.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The surface video view of the player package, with the filter categories and render modes of
 * the preview views. The view itself is the widget's VideoView.
 */
public class VideoView extends android.slkmedia.mediaplayerwidget.VideoView {
    /**
     * Filter categories are numbered 0 to 3 in this order.
     */
    public static final int AV_VIEW_FILTER_CATEGORY_BASIC = 0;
    public static final int AV_VIEW_FILTER_CATEGORY_SEPIA = 1;
    public static final int AV_VIEW_FILTER_CATEGORY_GRAY = 2;
    public static final int AV_VIEW_FILTER_CATEGORY_EXT = 3;

    /**
     * The render modes reuse MediaPlayer's rotation codes, so a render mode and the matching video
     * rotation always carry the same number.
     */
    public static final int AV_VIEW_RENDER_MODE_90_ANTICLOCKWISE = MediaPlayer.VIDEO_ROTATION_LEFT;
    public static final int AV_VIEW_RENDER_MODE_90_CLOCKWISE = MediaPlayer.VIDEO_ROTATION_RIGHT;
    public static final int AV_VIEW_RENDER_MODE_180 = MediaPlayer.VIDEO_ROTATION_180;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
