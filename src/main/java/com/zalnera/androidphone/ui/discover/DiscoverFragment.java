/*
 * Shows a template-driven discover page inside a fragment with a loading indicator, an empty view
 * and an optional back button. The view tree is built once and kept in rootView. Later
 * onCreateView calls reuse it after detaching it from any old parent. A TemplateContainerImpl is
 * created with the view and reports back through containerListener: a bound list view is inserted
 * into the container, while a module load result hides loading and shows an error toast and the
 * empty view. justCreated lets onResume tell the first resume after building the views from later
 * ones.
 */
package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateCallback;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListener;

import java.util.ArrayList;

public class DiscoverFragment extends Fragment {

    private View rootView;
    private ViewGroup container;
    private TemplateListener templateContainer;
    private View loadingView;
    private View emptyView;
    /**
     * Set when the views are built and cleared in onResume, so it is true only until the first
     * resume after creation.
     */
    private boolean justCreated = false;
    /**
     * Read from the arguments in onCreate, which runs before initViews uses it for the title bar.
     */
    private boolean showBackButton = false;

    private void loadTemplate() {
        templateContainer = new TemplateContainerImpl(getActivity(), "pptv://page/discover", 41);
        templateContainer.setCallback(containerListener);
    }

    /**
     * The callbacks touch loadingView, emptyView and container, so they rely on initViews having
     * run before the template container reports anything.
     */
    TemplateCallback containerListener = new TemplateCallback() {

        @Override
        public void onViewBound(View view, String dataFrom) {
        }

        @Override
        public void onModulesLoaded(int status, ArrayList<Module> modules) {
            loadingView.setVisibility(View.GONE);
            showLoadError(status);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindListView(PullToRefreshListView listView) {
            loadingView.setVisibility(View.GONE);
            // Inserted at index 1 of the container, so whatever child sits at index 0 in the
            // layout stays before the list.
            container.addView(listView, 1);
            if (!templateContainer.isReady()) {
                emptyView.setVisibility(View.GONE);
            }
        }
    };

    private void showLoadError(int status) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Status 3 shows the network error text; any other status shows the generic data error
            // text.
            if (status == 3) {
                ToastUtil.showShortMsg(getActivity(), R.string.network_error);
            } else {
                ToastUtil.showShortMsg(getActivity(), R.string.data_err);
            }
        }
    }


    /**
     * Builds the layout without attaching it, starts in the loading state with the empty view
     * hidden, then creates the template container. The order matters because the container's
     * callbacks expect these views to exist.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        justCreated = true;
        rootView = inflater.inflate(R.layout.discover_fragment, container, false);
        this.container = (ViewGroup) rootView.findViewById(R.id.container);
        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setBackViewVisibility(showBackButton ? View.VISIBLE : View.GONE);
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        loadTemplate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            showBackButton = bundle.getBoolean("extra_should_show_back_bt", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused, so the template container is created only once per fragment
        // instance.
        if (rootView == null) {
            initViews(inflater, container);
        }

        // A view can have only one parent, so the cached view is removed from the old container
        // before the fragment manager attaches it again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume except the first one after the views were built calls dispose on the
        // template container.
        if (!justCreated && templateContainer != null) {
            templateContainer.dispose();
        }
        justCreated = false;
    }
}
