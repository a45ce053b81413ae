/*
 * Shows an empty or error placeholder made of an icon, a message, a refresh button, and a sign-in
 * tip with its own button, all inflated into this layout when the view is built. Callers either
 * set the icon and text directly or pick a preset with setNoDataType. They reach the refresh and
 * sign buttons through getters to attach their own click handling.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;

/**
 * 页面无数据时显示的view i.e.错误页面
 */
public class NoDataViewLive extends RelativeLayout implements View.OnClickListener {

    private TextView noDataTv;
    private Button refreshBtn;
    private ImageView errIcon;
    private Button signBtn;

    /**
     * Context kept from construction; setNoDataType reads string resources through it.
     */
    private Context context;
    private TextView signTip;

    public NoDataViewLive(Context context) {
        super(context);
        initView(context);
    }

    public NoDataViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoDataViewLive(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor ends here. The layout is inflated with attachToRoot true, so its root
     * becomes a child of this view, which is why findViewById on this view finds the ids right
     * after inflation.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_no_data_view_live, this, true);
        noDataTv = (TextView) findViewById(R.id.no_data_text);
        refreshBtn = (Button) findViewById(R.id.no_data_btn);
        // This view registers itself as the refresh listener. A caller that sets its own listener
        // through getRefrushBtn replaces this one.
        refreshBtn.setOnClickListener(this);
        errIcon = (ImageView) findViewById(R.id.no_data_icon);
        signTip = (TextView) findViewById(R.id.sign_tip);
        signBtn = (Button) findViewById(R.id.sign_btn);

    }

    public TextView getNoDataTv() {
        return noDataTv;
    }

    public Button getRefrushBtn() {
        return refreshBtn;
    }

    public Button getSignBtn() {
        return signBtn;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sets the resource on the inner layout found by ll_noDataView, not on this outer view, so
     * this view's own background is left unchanged.
     */
    public void setBackground(int resid) {
        findViewById(R.id.ll_noDataView).setBackgroundResource(resid);
    }

    public void setErrIcon(@DrawableRes int resid) {
        errIcon.setImageResource(resid);
    }

    public void setNoDataTv(@StringRes int resid) {
        noDataTv.setText(resid);
    }

    public void setNoDataTv(String str) {
        noDataTv.setText(str);
    }

    /**
     * Each branch sets only the views it names and leaves the rest as earlier calls left them. For
     * example, after TYPE_SIGN_CHAT_ROOM the sign tip and button stay visible when the type is
     * switched, because no other branch hides them, and TYPE_SIGN_CHAT_ROOM itself keeps whatever
     * icon and refresh state came before. TYPE_OTHER and null match no branch and change nothing.
     */
    public void setNoDataType(NoDataType typeMode) {
        if (NoDataType.TYPE_NO_DATA.equals(typeMode)) {
            noDataTv.setText(context.getResources().getString(R.string.no_data));
            errIcon.setImageResource(R.drawable.nodata_3x);
            refreshBtn.setVisibility(GONE);
        } else if (NoDataType.TYPE_NET_ERROR.equals(typeMode)) {
            // Only the network-error and load-fail presets show the refresh button, and they set
            // its label on every call.
            refreshBtn.setVisibility(VISIBLE);
            refreshBtn.setText("刷新");
            noDataTv.setText(context.getResources().getString(R.string.network_unconnect));
            errIcon.setImageResource(R.drawable.null_net2x);
        } else if (NoDataType.TYPE_LOAD_FAIL.equals(typeMode)) {
            refreshBtn.setVisibility(VISIBLE);
            refreshBtn.setText("刷新");
            noDataTv.setText(context.getResources().getString(R.string.load_error));
            errIcon.setImageResource(R.drawable.error_net_3x);
        } else if (NoDataType.TYPE_CHAT_ROOM_LOAD_FAIL.equals(typeMode)) {
            refreshBtn.setVisibility(GONE);
            noDataTv.setText(context.getResources().getString(R.string.chat_room_failed));
            errIcon.setImageResource(R.drawable.chat_room_load_err);
        } else if (NoDataType.TYPE_NO_CHAT_ROOM.equals(typeMode)) {
            refreshBtn.setVisibility(GONE);
            noDataTv.setText(context.getResources().getString(R.string.no_chat));
            errIcon.setImageResource(R.drawable.no_chat_room);
        } else if (NoDataType.TYPE_SIGN_CHAT_ROOM.equals(typeMode)) {
            noDataTv.setText(context.getResources().getString(R.string.no_prop));
            noDataTv.setVisibility(VISIBLE);
            signTip.setVisibility(VISIBLE);
            signBtn.setVisibility(VISIBLE);
        } else if (NoDataType.TYPE_NO_CHAT_BOX.equals(typeMode)) {
            noDataTv.setText(R.string.no_chat_box);
            refreshBtn.setVisibility(GONE);
            errIcon.setImageResource(R.drawable.nodata_guess);
            noDataTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Each constant carries a string code from "0" to "7" in declaration order; setNoDataType
     * compares the constants directly and never reads the code.
     */
    public enum NoDataType {
        TYPE_NO_DATA("0") , // 无数据
        TYPE_NET_ERROR("1") , // 断网
        TYPE_OTHER("2") , // 其他错误
        TYPE_LOAD_FAIL("3") , // 页面加载失败
        TYPE_CHAT_ROOM_LOAD_FAIL("4") , // 聊天室加载失败
        TYPE_NO_CHAT_ROOM("5") , // 没有聊天室
        TYPE_SIGN_CHAT_ROOM("6") , // 没有道具数据，显示签到入口
        TYPE_NO_CHAT_BOX("7");

        private String mode;

        NoDataType(String mode) {
            this.mode = mode;
        }
    }
}
