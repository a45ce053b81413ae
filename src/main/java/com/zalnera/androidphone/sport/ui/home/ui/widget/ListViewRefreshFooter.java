/*
 * Inflates a footer layout with a text line and a rotating icon, and switches between them as
 * load-more states arrive. The ready and complete states show the text. The release, refreshing
 * and finish states show the icon, and refreshing also starts an endless rotation. The
 * footerVisible flag follows show(boolean), so isShowing answers without reading view state.
 */
package com.zalnera.androidphone.sport.ui.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.zalnera.androidphone.sport.R;

/**
 * The footer for XRefreshView; the IFooterCallBack callbacks switch between the text "load more" state and the
 * spinning icon state.
 */
public class ListViewRefreshFooter extends RelativeLayout implements IFooterCallBack {
    private View footerView;
    private RelativeLayout refreshIconBg;
    private ImageView refreshCircle;
    private TextView loadMoreText;
    private Context context;
    /**
     * Starts true, so a first show(true) changes nothing and show(false) hides the view.
     */
    private boolean footerVisible = true;

    public ListViewRefreshFooter(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ListViewRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ListViewRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added by addView, so the layout root's params
        // are generated for this RelativeLayout.
        footerView = LayoutInflater.from(this.context).inflate(R.layout.listview_refresh_footer, this, false);
        refreshIconBg = (RelativeLayout) footerView.findViewById(R.id.list_refresh_icon_bg);
        loadMoreText = (TextView) footerView.findViewById(R.id.list_refresh_load_more);
        refreshCircle = (ImageView) footerView.findViewById(R.id.iv_refresh_circle);
        this.addView(footerView);
    }

    @Override
    public void onStateReady() {
        loadMoreText.setVisibility(View.VISIBLE);
        refreshIconBg.setVisibility(View.GONE);
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView refreshView) {
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setText("没有更多数据了");
        loadMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshView.startLoadMore();
            }
        });
    }

    @Override
    public void onStateFinish(boolean isSlience) {
        loadMoreText.setVisibility(View.GONE);
        refreshIconBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        loadMoreText.setVisibility(View.GONE);
        refreshIconBg.setVisibility(View.VISIBLE);
        startRotateAnimation();
    }

    @Override
    public void show(boolean show) {
        // Acts only on a change, so repeated calls with the same value leave the view alone.
        if (show != footerVisible) {
            footerVisible = show;
            if (show) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReleaseToLoadMore() {
        // Shows the icon without starting the rotation, which begins in onStateRefreshing.
        loadMoreText.setVisibility(View.GONE);
        refreshIconBg.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStateComplete() {
        // Shows the end-of-data text without setting a click listener; one set earlier by
        // callWhenNotAutoLoadMore(XRefreshView) stays in place.
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setText("没有更多数据了");
        refreshIconBg.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return footerVisible;
    }

    public void startRotateAnimation() {
        // The pivot sits at half the view's width and height, so the image spins in place. It
        // makes one full turn per 1000 ms and repeats without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        // startAnimation replaces any animation already set on the image, so repeated refreshing
        // states do not stack spins.
        refreshCircle.startAnimation(rotateAnimation);
    }

    @Override
    public int getFooterHeight() {
        // Returns the last measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }
}
