/*
 * Shows a full-width popup listing a section's video out-links in a vertical RecyclerView below a
 * 16:9 player area. The constructor creates a ContentLayout wrapper, inflates the list into it,
 * and then configures the window with the wrapper as its content, so the wrapper must exist before
 * initView runs. The popup closes from its close button, from an outside tap, or on a
 * configuration change.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalnera.androidphone.sport.R;
import com.mivaro.info.screen.ScreenUtils;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live2.base.ItemDecorations;
import com.mivaro.live2.logic.adapter.VideoOutLinkAdapter;
import com.mivaro.sports.modulepublic.utils.StatusBarUtil;

import java.util.List;

public class LiveOutLinkPop extends PopupWindow {
    private List<SectionInfoBean.VideoOutLink> outLinks;
    private RecyclerView recyclerView;
    private View popupView;
    private Activity activity;
    private VideoOutLinkAdapter adapter;
    private boolean mode;
    private ContentLayout contentLayout;

    /**
     * outLinks must be non-null, because its size is passed to the adapter; mode is handed to the
     * adapter unchanged.
     */
    public LiveOutLinkPop(Activity context, List<SectionInfoBean.VideoOutLink> outLinks, boolean mode) {
        this.activity = context;
        this.outLinks = outLinks;
        this.mode = mode;
        contentLayout = new ContentLayout(activity);
        initView();
        initWindow();
    }

    private void initView() {
        popupView = LayoutInflater.from(activity).inflate(R.layout.live_outlink_pop, null);
        popupView.setBackgroundColor(Color.rgb(255, 255, 255));
        recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (null == adapter) {
            adapter = new VideoOutLinkAdapter(activity, outLinks, outLinks.size(), mode);
        }
        recyclerView.addItemDecoration(new ItemDecorations.DividerDecoration(ScreenUtils.dpToPx(1)));
        recyclerView.setAdapter(adapter);
        ImageView close = (ImageView) popupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The inflated layout is wrapped in ContentLayout so that configuration changes reach the
        // override that dismisses the popup.
        contentLayout.addView(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initWindow() {
        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height leaves room for a 16:9 player of full app width plus the status bar. With
        // integer division, a 1080 px wide, 1920 px tall screen and a 72 px status bar give
        // 1080/16 = 67 and 67*9 = 603, so 1920 - 603 - 72 = 1245 px.
        setHeight(ScreenUtils.getScreenHeight() -
                ScreenUtils.getAppScreenWidth() / 16 * 9 - StatusBarUtil.getStatusBarHeight(activity));
        setFocusable(true);
        // A focusable, outside-touchable popup with a background drawable can be dismissed by a
        // tap outside it or by the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    // Closes the popup when the configuration (e.g. orientation) changes
    private class ContentLayout extends LinearLayout {
        public ContentLayout(Context context) {
            super(context);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            dismiss();
            super.onConfigurationChanged(newConfig);
        }
    }
}
