/*
 * Extends the praise view with a remembered unsupported look, so one team's button can be reset
 * when support moves to the other team. The constructors capture the icon drawable and text
 * colours the superclass set up. setPraised and addPraise switch to the supported state, and
 * takeBack restores the captured look and lowers the count.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * One team's support button of a match: its count, and whether this user's support is on it. A
 * user supports one team at a time, so supporting the other team takes the support back here.
 */
public class MatchAgainstPraiseAgainstClickView extends PraiseAgainstClickView {
    private boolean praised;
    /** The unsupported look the layout gives, put back by takeBack. */
    private Drawable normalIcon;
    private ColorStateList normalColor;

    public MatchAgainstPraiseAgainstClickView(Context context) {
        super(context);
        // Runs after super, so praiseIcon and praiseTotal exist; the look captured is whatever
        // they show at that point.
        keepNormalLook();
    }

    public MatchAgainstPraiseAgainstClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepNormalLook();
    }

    private void keepNormalLook() {
        normalIcon = praiseIcon.getDrawable();
        normalColor = praiseTotal.getTextColors();
    }

    /** Shows this team as the one the user supports. */
    public void setPraised() {
        praised = true;
        updateLikeState();
    }

    /** The user's support for this team went through: one more, shown as supported. */
    public void addPraise() {
        changeTotal(1);
        setPraised();
    }

    /** This is the guest team and the home team got the support; praiseTeam is the old choice. */
    public void updateAfterHomeSupport(String supportedTeam, String praiseTeam) {
        // Only an old choice of "1" is taken back here; any other value leaves the count and look
        // unchanged.
        if ("1".equals(praiseTeam)) {
            takeBack();
        }
    }

    /** This is the home team and the guest team got the support; praiseTeam is the old choice. */
    public void updateAfterGuestSupport(String supportedTeam, String praiseTeam) {
        if ("0".equals(praiseTeam)) {
            takeBack();
        }
    }

    private void takeBack() {
        praised = false;
        changeTotal(-1);
        praiseIcon.setImageDrawable(normalIcon);
        praiseTotal.setTextColor(normalColor);
    }

    /** The count changes only while it is a plain number (a shown "1.2万" stays). */
    private void changeTotal(int delta) {
        try {
            // Example: "12" with −1 becomes "11", "0" with −1 stays "0" through Math.max, and
            // "1.2万" throws and is left as is.
            int total = Integer.parseInt(praiseTotal.getText().toString().trim());
            setPraiseTotal(String.valueOf(Math.max(0, total + delta)));
        } catch (NumberFormatException ignored) {
        }
    }
}
