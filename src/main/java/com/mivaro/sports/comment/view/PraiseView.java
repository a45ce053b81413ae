package com.mivaro.sports.comment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.comment.R;

/**
 * The like button of a comment: the thumb and the number of likes. A like in the user's own
 * state is drawn red.
 */
public class PraiseView extends LinearLayout {

    public final ImageView praiseIcon;
    public final TextView totalCountView;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        praiseIcon = new ImageView(context);
        addView(praiseIcon);
        totalCountView = new TextView(context);
        // Padding is 8 pixels, not dp.
        totalCountView.setPadding(8, 0, 0, 0);
        addView(totalCountView);
        // Starts in the not-liked look.
        setIsLikeIcon(false);
    }

    /**
     * Shows the liked or not-liked thumb.
     */
    public void setIsLikeIcon(boolean liked) {
        // Liked is red #FD4440, not liked grey #A0A0A0.
        praiseIcon.setImageResource(liked ? R.mipmap.ic_praise_on : R.drawable.ic_praise_on_new1);
        totalCountView.setTextColor(liked ? Color.parseColor("#FD4440") : Color.parseColor("#A0A0A0"));
    }

    /**
     * Sets the new count and state and pops the thumb once.
     */
    public void playPraiseAnimation(String count, boolean liked) {
        // The count is shown as given, with no formatting.
        totalCountView.setText(count);
        setIsLikeIcon(liked);
        AnimatorSet pop = new AnimatorSet();
        // Scale goes 1, 1.4, 1 over 300 ms, so the thumb ends at its normal size.
        pop.playTogether(ObjectAnimator.ofFloat(praiseIcon, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(praiseIcon, "scaleY", 1f, 1.4f, 1f));
        pop.setDuration(300);
        pop.start();
    }
}
