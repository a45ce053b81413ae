package com.mivaro.sports.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The author line of a comment: avatar, nickname, verified mark, time and floor.
 */
public class UserPhotoView extends LinearLayout {

    public final ImageView photoView;
    public final TextView nickText;
    public final TextView authText;
    public final TextView timeText;
    public final TextView floorText;
    public final TextView floorBottomText;

    public UserPhotoView(Context context) {
        this(context, null);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 36 dp in pixels, e.g. 72 px at density 2.0. This one size sets the square avatar and,
        // quartered, the 18 px gap before the text column.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(size, size));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        info.setPadding(size / 4, 0, 0, 0);
        // Each call appends to the column, so the order of these calls is the top-to-bottom order
        // of the lines.
        nickText = text(context, info, Color.parseColor("#303030"));
        authText = text(context, info, Color.parseColor("#FF9900"));
        // Hidden until a verified mark is set. GONE takes no room, so the time line moves up under
        // the nickname.
        authText.setVisibility(View.GONE);
        timeText = text(context, info, Color.parseColor("#A0A0A0"));
        floorText = text(context, info, Color.parseColor("#A0A0A0"));
        floorBottomText = text(context, info, Color.parseColor("#A0A0A0"));
        floorBottomText.setVisibility(View.GONE);
        // Width 0 with weight 1 gives the text column all the width the avatar leaves.
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView text(Context context, LinearLayout parent, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        parent.addView(tv);
        return tv;
    }
}
