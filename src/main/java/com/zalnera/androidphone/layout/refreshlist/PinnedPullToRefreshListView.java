package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * A pull-to-refresh list whose section rows stay pinned at its top while their items scroll under
 * them; the next section pushes the pinned one up. Its adapter tells which view types are sections.
 */
public class PinnedPullToRefreshListView extends PullToRefreshListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedPullToRefreshListView(Context context) {
        super(context);
    }

    public PinnedPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views exist, and
     * the pull header is always one, so the wrapped adapter is read. The result is null when that
     * adapter does not implement PinnedSectionListAdapter, and then nothing is pinned.
     */
    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isSection(PinnedSectionListAdapter adapter, int position) {
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int headers = getHeaderViewsCount();
        // Adapter positions are shifted by the header views, so this is negative while the pull
        // header is the first visible row, and nothing is pinned then.
        int first = getFirstVisiblePosition() - headers;
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        // The first row that starts at or above the top belongs to the section above it.
        int section = first;
        // Walks up from the first visible row to the nearest section row; none above means nothing
        // to pin.
        while (section >= 0 && !isSection(adapter, section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        // A section row that is itself first and not scrolled above the top already shows in full;
        // pinning it would draw it twice.
        if (section == first && getChildAt(0).getTop() >= 0) {
            return;
        }
        // The old pinned view is handed back as convertView only for the same view type, as the
        // adapter's getView expects.
        View recycled = pinnedPosition >= 0 && pinnedPosition < adapter.getCount()
                && adapter.getItemViewType(pinnedPosition) == adapter.getItemViewType(section) ? pinnedView : null;
        pinnedView = adapter.getView(section, recycled, this);
        pinnedPosition = section;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact width, unspecified height, so the row takes the height its content needs.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // The next section's row, once it reaches the pinned one, pushes it up.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Child 0 is the first visible row, so child i shows adapter position first + i.
            int position = first + i;
            if (position >= adapter.getCount()) {
                break;
            }
            if (isSection(adapter, position)) {
                int top = getChildAt(i).getTop();
                // With a pinned row 40 px high and the next section's top at 25 px, offset is -15
                // and the pinned row is drawn 15 px above the top. At 40 px or lower it stays at
                // 0.
                if (top < pinnedView.getMeasuredHeight()) {
                    offset = top - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        // Drawn after super.dispatchDraw so it lies over the rows. It was laid out at 0,0, hence
        // the padding shift.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
