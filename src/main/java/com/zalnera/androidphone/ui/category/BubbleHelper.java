package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.data.model.ScheduledItem;
import com.zalnera.androidphone.bubble.Bubble;

/**
 * Shows the bubbles of the home and VIP pages in a {@link PopupDialog}.
 */
public class BubbleHelper {

    /**
     * The home page's bubble (type 4097): shown once, only when it is complete, running now and
     * meant for this user's VIP state.
     */
    public static void show(Activity activity, Bubble bubble) {
        // The null check comes first; the other checks read the bubble.
        if (bubble == null || !bubble.isValid() || !bubble.isActive() || !bubble.isVisibleFor(activity)
                || bubble.isAlreadyShown(activity)) {
            return;
        }
        new PopupDialog(activity, bubble, 4097).show();
        // Recorded after showing, so the next call for this bubble returns early.
        bubble.saveShownId(activity);
    }

    /**
     * The VIP page's scheduled bubble, with the fields its banner reads: the image under the tag,
     * the link under the image url, the title under extra and the stat id under description.
     */
    public static Bubble toBubble(ScheduledItem info) {
        Bubble bubble = new Bubble();
        bubble.bubbleId = info.getId();
        bubble.imageUrl = info.getTag();
        bubble.jumpUrl = info.getImageUrl();
        bubble.title = info.getExtra();
        bubble.tag = info.getDescription();
        bubble.endTime = info.getEndTime();
        return bubble;
    }

    /**
     * Puts the VIP page's bubble (type 4098, reported by its tag) on screen.
     */
    public static void store(Context context, Bubble bubble) {
        // A dialog needs a live activity, and a bubble without a link is not shown. This path
        // records nothing, so repeats are up to the caller.
        if (context instanceof Activity && !((Activity) context).isFinishing() && bubble.jumpUrl != null) {
            new PopupDialog(context, bubble, 4098).show();
        }
    }
}
