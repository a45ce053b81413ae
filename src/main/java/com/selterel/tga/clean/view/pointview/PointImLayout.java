package com.selterel.tga.clean.view.pointview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PointPresenter;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.view.PointImageView;

import javax.inject.Inject;

/**
 * The room's IM button: an icon with a red point that its presenter shows while private messages are
 * unread.
 */
public class PointImLayout extends DaggerRelativeLayout<ViewInjector, PointPresenter.PointView, PointPresenter>
        implements PointPresenter.PointView {

    @Inject
    PointPresenter pointPresenter;

    private PointImageView pointImageView;

    public PointImLayout(Context context) {
        super(context);
    }

    public PointImLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointImLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_point_im;
    }

    @Override
    protected void initViews() {
        // Looked up before super.initViews, so anything that step starts can already reach
        // onPointChanged.
        pointImageView = (PointImageView) findViewById(R.id.iv_point_im);
        super.initViews();
    }

    @NonNull
    @Override
    public ViewInjector createComponent(@NonNull LayoutComponent layoutComponent) {
        // The presenter field is filled here, before the component is returned.
        ViewInjector injector = layoutComponent.viewInjector();
        injector.inject(this);
        return injector;
    }

    @Override
    public PointPresenter init() {
        // Returns the injected field; it is null until createComponent has run.
        return pointPresenter;
    }

    @Override
    public void onPointChanged(boolean showPoint) {
        // Forwards the presenter's state to the icon, which shows or hides the point.
        pointImageView.onPointChanged(showPoint);
    }

    public void destroy() {
        // The owner calls this when the room closes, to release the presenter.
        release();
    }
}
