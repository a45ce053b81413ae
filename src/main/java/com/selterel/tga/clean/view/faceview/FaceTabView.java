/*
 * Hosts the emoji panel inside a ViewPager. During initViews it builds a page list holding one
 * FaceLayout and sets it on the pager through FaceTabPagerAdapter. The FaceLayout is created
 * lazily and reused, and setOnExpressionListener forwards the input host to it.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.view.inputview.InputHost;
import com.mivaro.sports.chat.R;

import java.util.ArrayList;
import java.util.List;

public class FaceTabView extends BaseRelativeLayout {

    @BindView(R.id.comment_father_view)
    ViewPager viewPager;
    FaceTabPagerAdapter pagerAdapter;
    private FaceLayout faceLayout;

    public FaceTabView(Context context) {
        this(context, null);
    }

    public FaceTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private void init() {

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        final List<View> views = getViews();
        pagerAdapter = new FaceTabPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        init();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_facetab;
    }


    public List<View> getViews() {

        List<View> views = new ArrayList<>();
        // The FaceLayout is created only once; later calls return a new list holding the same
        // instance.
        if (faceLayout == null) {
            faceLayout = new FaceLayout(getContext());
        }
        views.add(faceLayout);
        return views;
    }

    public void setOnExpressionListener(InputHost expressionListener) {
        // If this runs before initViews has created the FaceLayout, the listener is dropped rather
        // than stored, so call it after setup.
        if (faceLayout != null) {
            faceLayout.setOnExpressionListener(expressionListener);
        }
    }
}
