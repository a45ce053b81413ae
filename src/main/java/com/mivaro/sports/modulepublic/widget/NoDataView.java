/*
 * Shows an empty-state panel with an icon, a message and a refresh button inflated into this
 * layout. setNoDataType sets all three for one of four states; the other setters change single
 * parts. The text and button getters let callers attach their own handling.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class NoDataView extends LinearLayout implements View.OnClickListener {
    private TextView noDataText;
    private Button refreshButton;
    private ImageView iconView;
    /**
     * Used to load the string resources in setNoDataType.
     */
    private Context context;


    public NoDataView(Context context) {
        super(context);
        initView(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view, so findViewById on it reaches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.no_data_view, this, true);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        refreshButton = (Button) findViewById(R.id.no_data_btn);
        refreshButton.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.no_data_icon);
    }

    /**
     * Returns the icon view so the caller can adjust it further.
     */
    public ImageView setIconResource(int resourceId) {
        iconView.setImageResource(resourceId);
        return iconView;
    }

    public TextView getNoDataTv() {
        return noDataText;
    }

    public Button getRefrushBtn() {
        return refreshButton;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Because it takes an int resource id, this overloads rather than overrides
     * View.setBackground. It styles the inner layout with that id, not this view.
     */
    public void setBackground(int rancolor) {
        findViewById(R.id.ll_noDataView).setBackgroundResource(rancolor);
    }

    public void setNoDataTv(@StringRes int id) {
        noDataText.setText(id);
    }
    public void setNoDataTv(String id) {
        noDataText.setText(id);
    }

    /**
     * Compares the type against each constant, so null or an unmatched type leaves the view
     * unchanged. Only the no-data state hides the button; the three error states show it with the
     * same label.
     */
    public void setNoDataType(NoDataType type) {
        if (NoDataType.TYPE_NO_DATA.equals(type)) {
            noDataText.setText(context.getResources().getString(R.string.circle_no_data));
            iconView.setImageResource(R.drawable.nodata_3x);
            refreshButton.setVisibility(GONE);
        } else if (NoDataType.TYPE_NET_ERROR.equals(type)) {
            refreshButton.setVisibility(VISIBLE);
            refreshButton.setText("刷新");
            noDataText.setText(context.getResources().getString(R.string.circle_network_unconnect));
            iconView.setImageResource(R.drawable.circle_null_net2x);
        } else if (NoDataType.TYPE_LOAD_FAIL.equals(type)) {
            refreshButton.setVisibility(VISIBLE);
            refreshButton.setText("刷新");
            noDataText.setText(context.getResources().getString(R.string.circle_load_error));
            iconView.setImageResource(R.drawable.circle_error_net_3x);
        } else if (NoDataType.TYPE_LOAD_ABNORMAL.equals(type)) {
            refreshButton.setVisibility(VISIBLE);
            refreshButton.setText("刷新");
            noDataText.setText(context.getResources().getString(R.string.circle_system_abnormal));
            iconView.setImageResource(R.drawable.circle_system_abnormal);
        }
    }

    /**
     * Each constant carries a string code, "0" to "3", stored in mode.
     */
    public enum NoDataType {
        //无数据的状态
        TYPE_NO_DATA("0"),
        //无网络的状态
        TYPE_NET_ERROR("1"),
        //数据异常的状态
        TYPE_LOAD_ABNORMAL("2"),
        TYPE_LOAD_FAIL("3");

        //模式串
        private String mode;

        //构造函数
        NoDataType(String mode) {
            this.mode = mode;
        }
    }
}
