/*
 * A network-error screen: it inflates the no-data layout on a white background, shows an error
 * icon, a fixed message and a retry button, and styles the top bar with a back arrow. Pressing
 * retry calls the registered LiveTaskCallback's onComplete; setErrorInfo sets that callback and
 * getErrorInfo returns it.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.live.callback.LiveTaskCallback;
import com.mivaro.sports.modulepublic.widget.TopBarView;

/**
 * 暂无数据视图
 *
 */

public class LiveNoDataView extends LinearLayout {

    private Context context;
    private TopBarView topBar;
    private ImageView iconView;
    private TextView textView;
    private Button retryButton;

    private LiveTaskCallback errorInfo;
    /**
     * Field initializers run after super(...) returns and before initViews, so this is already
     * true when initViews reads it; nothing in the class changes it.
     */
    private boolean topBarVisible = true;

    public LiveNoDataView(Context context) {
        super(context);
        initViews(context);
    }

    public LiveNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_no_data, this, true);
        findViewById(R.id.ll_no_data).setBackgroundColor(Color.WHITE);
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        iconView = (ImageView) findViewById(R.id.no_data_icon);
        textView = (TextView) findViewById(R.id.no_data_text);
        retryButton = (Button) findViewById(R.id.no_data_btn);

        topBar.setBackgroundResource(R.drawable.player_vip_pay_bg);
        iconView.setImageResource(R.drawable.net_error);
        topBar.setLeftImgBg(R.drawable.ic_back_white);
        topBar.setVisibility(topBarVisible ? VISIBLE : GONE);
        textView.setText("网络异常,请检查网络设置");
        retryButton.setBackgroundResource(R.drawable.btn_refresh_network_bg);
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so it may be set after construction; with
                // none set a tap does nothing.
                if (errorInfo != null) {
                    errorInfo.onComplete();
                }
            }
        });
    }

    public LiveTaskCallback getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(LiveTaskCallback errorInfo) {
        this.errorInfo = errorInfo;
    }
}
