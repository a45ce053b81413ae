package cn.calvavel.customtablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip tab layout as the room screens place it in their layouts.
 */
public class SimplePagerTabLayout extends StripPagerTabLayout {

    /**
     * Adds nothing to StripPagerTabLayout. The constructors let it be built from code and inflated
     * from XML.
     */
    public SimplePagerTabLayout(Context context) {
        super(context);
    }

    public SimplePagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePagerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
