package cn.calvavel.customtablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The strip tab layout of the gift panels: tabs come from the gift group titles, and the panel
 * theme sets its colours.
 */
public class GiftStripPagerTabLayout extends StripPagerTabLayout {

    /**
     * Set in setData; it decides whether setVisibilityByDataAndPortrait may show the strip.
     */
    private boolean hasData;

    public GiftStripPagerTabLayout(Context context) {
        super(context);
    }

    public GiftStripPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftStripPagerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> titles) {
        // Null and an empty list both count as no data.
        hasData = titles != null && titles.size() > 0;
        setTitles(titles);
    }

    /**
     * The indicator under the selected tab takes the checked colour.
     */
    public void setTabCheckedColor(int color) {
        setIndicatorColor(color);
    }

    public void setTabBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTextColors(int textDefaultColor, int textSelectedColor) {
        setTabTextColors(textDefaultColor, textSelectedColor);
    }

    public void setTabSpacing(int textDefaultColor, int textSelectedColor) {
        setTabTextColors(textDefaultColor, textSelectedColor);
    }

    /**
     * The strip shows only when it has tabs.
     */
    public void setVisibilityByDataAndPortrait(int visibility) {
        // Without titles the strip is GONE whatever is asked; with titles the asked visibility
        // applies.
        setVisibility(hasData ? visibility : GONE);
    }
}
