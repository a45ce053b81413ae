/*
 * ListView subclass whose pinned header is built from a separate section view supplied by the
 * adapter, instead of reusing a list row. createPinnedShadow asks the adapter for that view,
 * passing recycleSection's old view for reuse, then measures it to the list's inner width and
 * capped height. It lays the view out at the origin and stores it as the current pinned section.
 * setAdapter also forces one rebuild of the pinned header on the first global layout after the
 * adapter is set, when the list has real dimensions.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;

public class SuningPinnedSectionListView extends PinnedSectionListView {
    public SuningPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuningPinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Adds a dedicated section-view factory to the pinned-section adapter contract;
     * createPinnedShadow casts the returned view to HeaderItemView, so it must be one.
     */
    public interface SunningPinnedSectionListAdapter extends PinnedSectionListAdapter {
        View getSectionView(int position, View convertView, ViewGroup parent);
    }

    @Override
    void createPinnedShadow(int position) {
        // section header is dirty, probably have to recreate section view
        PinnedSection recreateView = recycleSection;
        // The recycled holder is taken and the field cleared so it is not reused twice; a fresh
        // PinnedSection is made when none is cached.
        recycleSection = null;

        if (recreateView == null) recreateView = new PinnedSection();

        // measure required dimens
        SunningPinnedSectionListAdapter adapter = (SunningPinnedSectionListAdapter) getAdapter();
        View sectionView = adapter.getSectionView(position, recreateView.view, SuningPinnedSectionListView.this);
        ViewGroup.LayoutParams layoutParams = sectionView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
            sectionView.setLayoutParams(layoutParams);
        }

        // The layout height is decoded as a MeasureSpec. A fixed pixel height has zero mode bits,
        // so it reads as UNSPECIFIED with that size and is switched to EXACTLY below; for example,
        // 48 becomes EXACTLY 48.
        int heightMode = MeasureSpec.getMode(layoutParams.height);
        int heightSize = MeasureSpec.getSize(layoutParams.height);

        if (heightMode == MeasureSpec.UNSPECIFIED) heightMode = MeasureSpec.EXACTLY;

        // Caps the header at the list's inner height; for example, a list 800 tall with 10 px top
        // and bottom padding caps it at 780.
        int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
        if (heightSize > maxHeight) heightSize = maxHeight;

        // measure & layout
        int ws = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        sectionView.measure(ws, hs);
        sectionView.layout(0, 0, sectionView.getMeasuredWidth(), sectionView.getMeasuredHeight());

        // init recreate view
        translateY = 0;
        // The measured view is stored with its adapter position and item id so the pinned section
        // can be matched to its row.
        recreateView.view = (HeaderItemView)sectionView;
        recreateView.position = position;
        recreateView.id = adapter.getItemId(position);

        // save
        pinnedSection = recreateView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The firstLayout flag limits each added listener to one recreatePinnedShadow call, made
        // on the first layout after the adapter is set, when width and height are known for
        // measuring.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if(firstLayout) {
                    recreatePinnedShadow();
                    firstLayout = false;
                }
            }
        });
    }
}
