/*
 * A placeholder panel shown in place of content that is missing, failed to load or needs a sign-up
 * step. All three constructors inflate one layout into this RelativeLayout and cache its child
 * views. setNoDataType then switches the text, icon and button visibility together for each
 * NoDataType. The getters hand the refresh and sign buttons to callers, who attach their own click
 * handling. Settings persist between calls, so each type only overwrites what its own branch
 * touches.
 */
package com.mivaro.live.view;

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

import com.zalnera.androidphone.sport.R;

/**
 * @Description 无数据提示框
 */
public class NoDataViewLive extends RelativeLayout implements View.OnClickListener {
    /**
     * Child views cached by initView; each is non-null only if the inflated layout contains a view
     * with the matching id.
     */
    private TextView noDataTv;
    private Button refreshBtn;
    private ImageView errIcon;
    /**
     * Kept for the resource lookups in setNoDataType.
     */
    private Context context;
    private TextView signTip;
    private Button signBtn;

    /**
     * 无数据页面类型
     */
    public enum NoDataType {
        /**
         * Each constant carries a numeric code string in mode, but setNoDataType branches on the
         * constant itself, not on that code.
         */
        TYPE_NO_DATA("0"),  //暂无数据
        TYPE_NET_ERROR("1"), //网络错误
        /**
         * TYPE_OTHER matches no branch in setNoDataType, so passing it leaves the view as it was.
         */
        TYPE_OTHER("2"),
        TYPE_LOAD_FAIL("3"),   //加载失败
        TYPE_CHAT_ROOM_LOAD_FAIL("4"), //加载chat room接口请求失败
        TYPE_NO_CHAT_ROOM("5"), //暂无聊天室
        TYPE_SIGN_CHAT_ROOM("6"),//未签约显示
        TYPE_NO_CHAT_BOX("7");//聊天室无屏显	(体育｜无群聊天屏)

        private String mode;

        NoDataType(String mode) {
            this.mode = mode;
        }
    }

    public NoDataViewLive(Context context) {
        super(context);
        initView(context);
    }

    public NoDataViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoDataViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this with true attaches the inflated layout as a child of this view, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.no_data_view_live, this, true);
        noDataTv = (TextView) findViewById(R.id.no_data_text);
        refreshBtn = (Button) findViewById(R.id.no_data_btn);
        // A View holds a single click listener, so a caller who sets one through getRefrushBtn()
        // replaces this registration.
        refreshBtn.setOnClickListener(this);
        errIcon = (ImageView) findViewById(R.id.no_data_icon);
        signTip = (TextView) findViewById(R.id.sign_tip);
        signBtn = (Button) findViewById(R.id.sign_btn);
    }


    @Override
    public void onClick(View v) {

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

    /**
     * This is an overload taking a resource id, not an override of View.setBackground(Drawable),
     * and it paints the inner ll_noDataView container rather than this layout itself.
     */
    public void setBackground(int res) {
        findViewById(R.id.ll_noDataView).setBackgroundResource(res);
    }

    public void setErrIcon(@DrawableRes int resId) {
        errIcon.setImageResource(resId);
    }

    public void setNoDataTv(@StringRes int id) {
        noDataTv.setText(id);
    }

    public void setNoDataTv(String text) {
        noDataTv.setText(text);
    }

    /**
     * 设置无数据页面类型
     *
     * @param type NoDataViewLive.NoDataType
     */
    public void setNoDataType(NoDataType type) {
        // Comparing from the constant side means a null type fails every branch and changes
        // nothing.
        if (NoDataType.TYPE_NO_DATA.equals(type)) {
            noDataTv.setText(context.getResources().getString(R.string.no_data));
            errIcon.setImageResource(R.drawable.nodata_3x);
            // Refresh is hidden here and in the chat-room branches; only the network-error and
            // load-failure types show it and set its label.
            refreshBtn.setVisibility(View.GONE);
        } else if (NoDataType.TYPE_NET_ERROR.equals(type)) {
            refreshBtn.setVisibility(View.VISIBLE);
            refreshBtn.setText("刷新");
            noDataTv.setText(context.getResources().getString(R.string.network_unconnect));
            errIcon.setImageResource(R.drawable.null_net2x);
        } else if (NoDataType.TYPE_LOAD_FAIL.equals(type)) {
            refreshBtn.setVisibility(View.VISIBLE);
            refreshBtn.setText("刷新");
            noDataTv.setText(context.getResources().getString(R.string.load_error));
            errIcon.setImageResource(R.drawable.error_net_3x);
        } else if (NoDataType.TYPE_CHAT_ROOM_LOAD_FAIL.equals(type)) {
            refreshBtn.setVisibility(View.GONE);
            noDataTv.setText(context.getResources().getString(R.string.chat_room_failed));
            errIcon.setImageResource(R.drawable.chat_room_load_err);
        } else if (NoDataType.TYPE_NO_CHAT_ROOM.equals(type)) {
            refreshBtn.setVisibility(View.GONE);
            noDataTv.setText(context.getResources().getString(R.string.no_chat));
            errIcon.setImageResource(R.drawable.no_chat_room);
        } else if (NoDataType.TYPE_SIGN_CHAT_ROOM.equals(type)) {
            noDataTv.setText(context.getResources().getString(R.string.no_prop));
            noDataTv.setVisibility(View.VISIBLE);
            signTip.setVisibility(View.VISIBLE);
            signBtn.setVisibility(View.VISIBLE);
        } else if (NoDataType.TYPE_NO_CHAT_BOX.equals(type)) {
            // setText with a string resource id resolves the same text that the other branches
            // fetch through getResources().getString.
            noDataTv.setText(R.string.no_chat_box);
            refreshBtn.setVisibility(View.GONE);
            errIcon.setImageResource(R.drawable.nodata_guess);
            noDataTv.setVisibility(View.VISIBLE);
        }
    }
}
