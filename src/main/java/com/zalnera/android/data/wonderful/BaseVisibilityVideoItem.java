/*
 * Measures what share of a list row's video area is on screen, as a whole percentage from 0 to
 * 100, for the list-visibility interface it implements. The platform fills a reused rectangle with
 * the visible part, and the private helpers classify that part as clipped at the top or at the
 * bottom.
 */
package com.zalnera.android.data.wonderful;

import android.graphics.Rect;
import android.view.View;

import com.zalnera.android.common.R;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.listvisibilityutils.items.ListItem;

/**
 * Base class for wonderful video item that is visible in list.
 * Provides support for checking item visibility.
 *
 */
public abstract class BaseVisibilityVideoItem extends BaseModel implements ListItem
{
    /**
     * Filled anew by each getVisibilityPercents call before the clip helpers read it, so the
     * helpers only mean anything right after that fill; transient keeps it out of serialization.
     */
    private final transient Rect visibleRect = new Rect();

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {

    }

    @Override
    public void deactivate(View currentView, int position) {

    }

    @Override
    public int getVisibilityPercents(View currentView) {
        int percents = 0;

        if (currentView != null) {
            try {
                // When the row carries a view under this tag, that view is measured instead of the
                // whole row.
                View mView = (View)currentView.getTag(R.id.list_item_play_view);
                currentView = mView != null ? mView : currentView;
                final boolean visible = currentView.getLocalVisibleRect(visibleRect);
                if (visible) {

                    final int height = currentView.getHeight();

                    if (visibleRect.top >= 0 && visibleRect.top < height &&
                            visibleRect.bottom > 0 && visibleRect.bottom <= height) {

                        // Example, height 200: top 50 and bottom 200 give 150 * 100 / 200 = 75,
                        // and top 0 and bottom 80 give 40. Top clipping is checked first, so a
                        // rect cut on both sides is scored from its top alone.
                        if (visibleRect.top == 0 && visibleRect.bottom == height) {
                            // fully visible
                            percents = 100;
                        } else if (isTopClipped()) {
                            // croped on top
                            final int partialHeight = height - visibleRect.top;
                            // Integer division, so fractions round down.
                            percents = 100 * partialHeight / height;
                        } else if (isBottomClipped(height)) {
                            // croped on bottom
                            percents = 100 * visibleRect.bottom / height;
                        }
                    }

                }
            } catch (Exception e) {
                LogUtils.error(""+e);
            }
        }

        return percents;
    }

    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    private boolean isBottomClipped(int viewHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < viewHeight;
    }
}
