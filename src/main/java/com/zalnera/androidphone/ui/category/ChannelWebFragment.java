/*
 * Shows one channel as a web page inside a category screen. onCreate reads a ChannelType and a
 * position tag from the fragment arguments and takes the "url" query parameter of the channel's
 * location as the page address. That address is loaded into a CommonWebView, which has back and
 * refresh buttons. The inflated view is cached, so a recreated view keeps its loaded page. A
 * page-show event carrying the location goes to BipManager when the fragment resumes while marked
 * visible, or when its visible hint turns true between resume and stop. The ChannelRecommendView
 * callbacks are accepted and do nothing.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.fragment.BaseFragment;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.androidphone.web.CommonWebView;

public class ChannelWebFragment extends BaseFragment implements ChannelRecommendView {



    @BindView(R.id.common_webview)
    CommonWebView commonWebview;
    @BindView(R.id.back)
    View btnBack;
    @BindView(R.id.refresh)
    View btnRefresh;
    private ViewGroup contentView;

    private Context context = null;
    private ChannelType channelType;
    private String channelName = "";
    private int posTag;
    private String location;
    private String url;
    private boolean userVisible = true;
    private boolean stopped = true;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static ChannelWebFragment newInstance(ChannelType channelType, int posTag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_channel_type", channelType);
        bundle.putInt("extra_pos_tag", posTag);
        ChannelWebFragment channelHomeFragment = new ChannelWebFragment();
        channelHomeFragment.setArguments(bundle);
        return channelHomeFragment;
    }


    @Override
    public void setPosition(int position) {

    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {

    }

    @Override
    public void setCallback(CategoryTitleCallback callBack) {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the BipManager page-show calls. Because stopped starts true,
        // setUserVisibleHint cannot report before the first onResume.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("tiantangbao ChannelWebFragment onCreate");
        // Without arguments, location and url stay null and channelName stays empty.
        if (getArguments() != null) {
            channelType = (ChannelType) getArguments().getSerializable(
                    "extra_channel_type");
            // A missing serialized channel is replaced by an empty ChannelType, so the field reads
            // below still run on a non-null object.
            if (channelType == null) {
                channelType = new ChannelType();
            }
            posTag = getArguments().getInt("extra_pos_tag");
            location = channelType.location;
            // The page address is not location itself but the value of its "url" query parameter.
            url = UrlParamUtils.getQueryParamValue(location, "url");
            channelName = channelType.name;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.debug("tiantangbao ChannelWebFragment onCreateView");
        // The view is inflated, bound and loaded only once and then kept in contentView. When the
        // fragment's view is destroyed and recreated, the same WebView is returned with its page
        // and history.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.fragment_channel_web, container, false);
            ButterKnife.bind(this, contentView);
            initWebView();
        }
        // A reused view can still be attached to its previous container. Adding a view that
        // already has a parent throws, so it is detached first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    private void initWebView() {
        commonWebview.setToolBarShow(false);
        commonWebview.loadUrlWithListener(url,new CommonWebView.PageListener() {
            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onPageFinished(String url) {
                // The back button is shown only when the web view has history. INVISIBLE keeps its
                // space in the layout.
                btnBack.setVisibility(commonWebview.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonWebview.goBackIfPossible();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonWebview.reload();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("tiantangbao ChannelWebFragment onDestroy "+channelName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("tiantangbao ChannelWebFragment onDestroyView "+channelName);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // userVisible starts true, so a fragment that never gets a visibility hint still reports a
        // page show on each resume.
        if(userVisible) {
            BipManager.onEventPageShow(context, location);
            LogUtils.debug("tiantangbao ChannelWebFragment PageShow "+channelName);
        }

        stopped = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with userVisible, this flag lets setUserVisibleHint report only while the
        // fragment is between onResume and onStop.
        stopped = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The hint turning true on a running fragment counts as a page show. A hint arriving while
        // stopped is only recorded and reported at the next onResume.
        if (userVisible && !stopped) {
            BipManager.onEventPageShow(context, location);
            LogUtils.debug("tiantangbao ChannelWebFragment PageShow "+channelName);
        }
    }
}
