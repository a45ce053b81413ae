/*
 * Supplies a load-more footer for a list: madeLoadMoreView hands out a holder whose init inflates
 * the footer layout through the given adder, caches its text, icon background and spinning image,
 * and starts in the normal state. The holder then switches between three states. Normal shows the
 * text and makes the footer clickable, loading hides the text and spins the icon, and no-more
 * shows a fixed message with clicks removed. init must run before any show method, since they all
 * use the cached views.
 */
package com.mivaro.sports.modulepublic.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.mivaro.sports.modulepublic.R;

/**
 * 加载更多的实现, 圆圈--转
 */

public class CircleLoadMoreFooterFactory implements ILoadMoreViewFactory {

    @Override
    public ILoadMoreViewFactory.ILoadMoreView madeLoadMoreView() {
        // Each call builds a fresh holder, so every footer keeps its own views and listener.
        return new CircleFooterHolder();
    }

    private class CircleFooterHolder implements ILoadMoreViewFactory.ILoadMoreView {

        private TextView loadMoreText;
        private RelativeLayout iconBackground;
        private ImageView circleImage;
        /**
         * Kept from init so that showNormal can reattach it after loading or no-more has cleared
         * it.
         */
        protected View.OnClickListener clickListener;

        /**
         * 该View本身
         */
        private View rootView;

        CircleFooterHolder() {
        }

        @Override
        public void init(ILoadMoreViewFactory.FootViewAdder creator, View.OnClickListener clickListener) {
            rootView = creator.addFootView(R.layout.listview_refresh_footer_circle);
            loadMoreText = (TextView) rootView.findViewById(R.id.list_refresh_load_more);
            iconBackground = (RelativeLayout) rootView.findViewById(R.id.list_refresh_icon_bg);
            circleImage = (ImageView) rootView.findViewById(R.id.iv_refresh_circle);
            this.clickListener = clickListener;
            // Leaves the footer in its clickable state right after inflating.
            showNormal();
        }

        @Override
        public void showNormal() {
            loadMoreText.setVisibility(View.VISIBLE);
            iconBackground.setVisibility(View.GONE);
            rootView.setOnClickListener(clickListener);
        }

        @Override
        public void showLoading() {
            loadMoreText.setVisibility(View.GONE);
            iconBackground.setVisibility(View.VISIBLE);
            startRotateAnimation();
            // With the listener cleared, a tap during loading cannot fire clickListener again.
            rootView.setOnClickListener(null);
        }

        @Override
        public void showNomore() {
            if (loadMoreText != null) {
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText(rootView.getResources().getString(R.string.circle_list_refresh_no_more_data));
            }

            if (iconBackground != null) {
                iconBackground.setVisibility(View.GONE);
            }

            if (rootView != null) {
                rootView.setOnClickListener(null);
            }
        }

        public void startRotateAnimation() {
            // The pivot sits at half the image's own width and height, so it turns about its
            // centre, one full turn per 1000 ms, repeating without end; the other states hide the
            // icon background rather than stopping the animation.
            RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            ra.setRepeatCount(Animation.INFINITE);
            ra.setDuration(1000);
            circleImage.startAnimation(ra);
        }
    }
}
