package cn.calvavel.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that keeps its content at the video's aspect ratio (16:9), as large as fits in the space
 * it is given, centred by its parent.
 */
public class ComAspectLayout extends FrameLayout {
    private static final float ASPECT = 16f / 9f;

    public ComAspectLayout(Context context) {
        super(context);
    }

    public ComAspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With a zero size, such as an unspecified pass, the specs go on unchanged.
        if (width > 0 && height > 0) {
            // If the space is too wide, width follows height; otherwise height follows width.
            // Examples: 2400x1080 gives 1920x1080, and 1000x1000 gives 1000x562, the cast cutting
            // off 562.5.
            if (width > height * ASPECT) {
                width = (int) (height * ASPECT);
            } else {
                height = (int) (width / ASPECT);
            }
            // Both sizes become EXACTLY, so the children see the 16:9 box whatever mode the parent
            // gave.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
