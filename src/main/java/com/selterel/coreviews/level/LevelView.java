package com.selterel.coreviews.level;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selterel.tga.R;

/**
 * Level badge: the level's digits over a user or anchor background.
 */
public class LevelView extends FrameLayout {

    public static final String TYPE_USER = "user";
    public static final String TYPE_ANCHOR = "anchor";

    private final NumView numView;
    private String type = TYPE_USER;
    private int level;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        numView = new NumView(context);
        addView(numView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts on the user background, matching the default type, before any level is set.
        setBackgroundResource(R.drawable.bg_level_user);
    }

    /**
     * Shows the level on the background of the type in use (user unless set otherwise).
     */
    public void setLevel(int level) {
        // Reuses the last type set. After setLevel("anchor", n), this keeps the anchor background.
        setLevel(type, level);
    }

    /**
     * @param type "anchor" for a host's level, anything else for a user's
     */
    public void setLevel(String type, int level) {
        // A null or unknown type is stored as given and shows the user background. getType returns
        // it unchanged.
        this.type = type;
        this.level = level;
        setBackgroundResource(TYPE_ANCHOR.equals(type) ? R.drawable.bg_level_anchor : R.drawable.bg_level_user);
        numView.setLevel(level);
    }

    public void showLevel(String type, int level) {
        setLevel(type, level);
    }

    public void bind(String type, int level) {
        setLevel(type, level);
    }

    public int getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }
}
