package com.zalnera.android.util.listvisibilityutils.calculator;

import android.view.View;
import android.widget.AbsListView;

import com.zalnera.android.util.listvisibilityutils.items.ListItem;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ItemsPositionGetter;

import java.util.List;

/**
 * Keeps one item of a list active: when the list comes to rest, the visible item that shows most
 * becomes active, unless the active one still shows at least the inactive threshold.
 */
public class SingleListViewItemActiveCalculator {

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T listItem, View view, int position);

        void deactivateCurrentItem(T listItem, View view, int position);
    }

    private final Callback<ListItem> callback;
    private final List<? extends ListItem> items;
    /**
     * With the default 70, the active item keeps its place while at least 70% of it shows.
     */
    private int inactivePercents = 70;
    /**
     * -1 means no item is active.
     */
    private int activePosition = -1;

    @SuppressWarnings("unchecked")
    public SingleListViewItemActiveCalculator(Callback<? extends ListItem> callback, List<? extends ListItem> items) {
        this.callback = (Callback<ListItem>) callback;
        this.items = items;
    }

    /** The share of the active item's view below which another item may take over. */
    public void setInactiveListItemVisibilityPercents(int percents) {
        inactivePercents = percents;
    }

    /** Forgets the active item, so that the next rest picks one afresh. */
    public void reset() {
        activePosition = -1;
    }

    public void onScrollStateIdle(ItemsPositionGetter getter, int firstVisiblePosition, int lastVisiblePosition) {
        if (items == null || items.isEmpty() || getter == null) {
            return;
        }
        int best = -1;
        int bestPercents = 0;
        int activePercents = 0;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            // getChildAt takes the index among the rows on screen, so the list position is offset
            // by the first visible one.
            View view = getter.getChildAt(position - firstVisiblePosition);
            // Positions outside items and rows with no view are skipped.
            if (position < 0 || position >= items.size() || view == null) {
                continue;
            }
            int percents = items.get(position).getVisibilityPercents(view);
            if (position == activePosition) {
                activePercents = percents;
            }
            // Strictly greater: on a tie the upper item wins, and an item showing 0% never becomes
            // best.
            if (percents > bestPercents) {
                best = position;
                bestPercents = percents;
            }
        }
        // Nothing changes when the best item is already active, or the active one still shows at
        // least inactivePercents; e.g. at 70, an active item showing 75% stays even if another
        // shows 100%. An active item off screen reads as 0%.
        if (best == activePosition || (activePosition >= 0 && activePercents >= inactivePercents)) {
            return;
        }
        if (activePosition >= 0 && activePosition < items.size()) {
            // The old row may be off screen, in which case the callback gets a null view.
            View old = getter.getChildAt(activePosition - firstVisiblePosition);
            callback.deactivateCurrentItem(items.get(activePosition), old, activePosition);
        }
        // When no visible item shows at all, best is -1 and the list is left with none active.
        activePosition = best;
        if (best >= 0) {
            callback.activateNewCurrentItem(items.get(best), getter.getChildAt(best - firstVisiblePosition), best);
        }
    }

    /**
     * While the user drags the list, the active item follows the visible ones as at rest; a
     * fling or an idle list is left to onScrollStateIdle.
     */
    public void onScroll(ItemsPositionGetter getter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // The last visible position is first plus count minus 1; e.g. first 3 with 4 visible
            // covers 3 to 6.
            onScrollStateIdle(getter, firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
        }
    }
}
