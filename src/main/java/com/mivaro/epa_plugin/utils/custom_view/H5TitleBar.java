/*
 * Title bar for web pages, inflated from a layout, with back, close, right text and right image
 * controls, a page-load progress bar and a title. Most setters pass visibility, text and click
 * listeners straight to the child views. setTitleText stores the title and then centres it again:
 * it works out the width the left and right controls take, and if the title would not fit between
 * them it drops centring and places the title between those margins. Margins are measured only
 * during that call, so visibility changes made later count only when the title is set again.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.ScreenUtils;

/**
 * 描述：H5使用的标题栏
 */
public class H5TitleBar extends FrameLayout {
    private ImageView backButton;
    private TextView closeButton;
    private TextView rightButton;
    private TextView titleView;
    private ProgressBar progressBar;
    // 标题栏布局
    private RelativeLayout titleLayout;
    private ImageView rightImageView;
    // 全局标题文字
    private String titleText;

    public H5TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views are looked up here, so every setter can use them right after construction.
        initViews();
    }

    /**
     * 初始化标题栏基本控件
     */
    private void initViews() {
        // Inflates into this FrameLayout itself, so the ids below are found among its own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.epaplugin_h5_title_bar_layout, this);

        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        closeButton = (TextView) findViewById(R.id.tv_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_webview_loading);
        rightButton = (TextView) findViewById(R.id.tv_right);
        rightImageView = (ImageView) findViewById(R.id.image_right);
    }

    /***
     * 调整文字居中
     */
    private void adjustTitleLayout() {
        int leftMarginNow = getLeftMarginNow();
        int rightMarginNow = getRightMarginNow();
        int currentTitleWidth = getTitleWidth();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        // 重置标题栏布局
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Example: screen 1080, left margin 200 and right margin 150 leave 730; a title 800 wide
        // loses centring and sits 200 from the left and 150 from the right, while a title 500 wide
        // stays centred.
        if (currentTitleWidth >= screenWidth - leftMarginNow - rightMarginNow) {
            // A value of 0 removes the CENTER_IN_PARENT rule.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            lp.leftMargin = leftMarginNow;
            lp.rightMargin = rightMarginNow;
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(lp);
    }

    /**
     * 左标题栏布局margin值
     *
     * @return
     */
    private int getLeftMarginNow() {
        // measure(0, 0) is UNSPECIFIED in both axes, which gives natural widths even before
        // layout. The sum is 10dp plus the back width, plus 10dp and the close width when close is
        // visible, plus 10dp.
        int leftMarginNow = ScreenUtils.dip2px(getContext(), 10.0F);
        backButton.measure(0, 0);
        leftMarginNow += backButton.getMeasuredWidth();
        if (closeButton.getVisibility() == View.VISIBLE) {
            leftMarginNow += +ScreenUtils.dip2px(getContext(), 10.0F);
            closeButton.measure(0, 0);
            leftMarginNow += closeButton.getMeasuredWidth();
        }
        leftMarginNow += +ScreenUtils.dip2px(getContext(), 10.0F);
        return leftMarginNow;
    }

    /**
     * 右标题栏布局margin值
     *
     * @return
     */
    private int getRightMarginNow() {
        // 10dp, plus the right button width and 20dp when it is visible; the right image view is
        // not counted.
        int rightMarginNow = ScreenUtils.dip2px(getContext(), 10.0F);
        if (rightButton.getVisibility() == View.VISIBLE) {
            rightButton.measure(0, 0);
            rightMarginNow += rightButton.getMeasuredWidth();
            rightMarginNow += +ScreenUtils.dip2px(getContext(), 20.0F);
        }
        return rightMarginNow;
    }

    /**
     * 标题栏文字宽度
     *
     * @return
     */
    private int getTitleWidth() {
        // Measured with no limit, this gives the width the whole text would need.
        titleView.measure(0, 0);
        return titleView.getMeasuredWidth();
    }

    public String getStringTitle() {
        return titleText;
    }

    public void setBackOnClickListener(View.OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    public void setBackVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setCloseOnClickListener(View.OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
    }

    public void setCloseVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    /**
     * 显示webview进度条
     *
     * @param newProgress 进度
     */
    public void setProgress(int newProgress) {
        // Any value other than 100 shows the bar; exactly 100 hides it.
        if (newProgress != 100) {// 进度为100消失
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        progressBar.setProgress(newProgress);
    }

    public void setRightButtonBackground(int imageResource) {
        rightImageView.setBackgroundResource(imageResource);
    }

    public void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    public void setRightButtonText(String rightButtonTxt) {
        rightButton.setText(rightButtonTxt);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightImageViewOnClickListener(View.OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }

    public void setRightImageViewVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
    }

    public void setTitleText(String title) {
        // Null or empty titles are ignored, which keeps the previous title and layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleText = title;
            // 调整居中
            adjustTitleLayout();
        }
    }
}
