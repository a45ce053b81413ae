/*
 * Error screen fragment showing a fixed network-failure message, an icon and a visible retry
 * button, with a top bar whose left area finishes the hosting activity. initView finds the views
 * and sets the top bar's visibility, and initViews then uses them, so initView must run first.
 * Retry calls the listener's onComplete when one was set.
 */
package com.mivaro.live.logic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.live.callback.LiveTaskCallback;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.widget.TopBarView;

public class NoDataFragment extends BaseFragment {
    private TopBarView topBar;
    private ImageView icon;
    private TextView text;
    private Button button;
    private boolean showTopBar = true;

    /**
     * Optional; a retry tap does nothing until setRetryListener has been called.
     */
    private LiveTaskCallback retryListener;

    public void setRetryListener(LiveTaskCallback retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_data;
    }

    @Override
    protected void initView(View view) {
        topBar = (TopBarView) view.findViewById(R.id.layout_top_bar);
        icon = (ImageView) view.findViewById(R.id.no_data_icon);
        text = (TextView) view.findViewById(R.id.no_data_text);
        button = (Button) view.findViewById(R.id.no_data_btn);
        topBar.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The left area of the top bar closes the whole hosting activity, not just this fragment.
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        text.setText("网络异常,刷新试试看吧");
        icon.setImageResource(R.drawable.error_no_net);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onComplete();
                }
            }
        });
    }

}
