package com.selterel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selterel.tga.R;

/**
 * Frame around a page's content that lays a loading, empty or error view over it. The status
 * views are inflated on first use; DEFAULT shows the content alone.
 */
public class CommonContainer extends FrameLayout {

    public enum Status {
        DEFAULT, LOADING, EMPTY, ERROR
    }

    public interface ContainerListener {
        void onErrorClick(View v);
    }

    private View loadingView;
    private View emptyView;
    private View errorView;
    private Status currentStatus = Status.DEFAULT;
    private ContainerListener listener;

    public CommonContainer(Context context) {
        super(context);
    }

    public CommonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCommonView(ContainerListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * The view shown for the status, inflated and added (hidden) on first call; null for DEFAULT.
     */
    public View getStatusView(Status status) {
        // A null status throws here, as a switch on an enum does.
        switch (status) {
            case LOADING:
                if (loadingView == null) {
                    loadingView = addStatusView(R.layout.common_container_loading);
                }
                return loadingView;
            case EMPTY:
                if (emptyView == null) {
                    emptyView = addStatusView(R.layout.common_container_empty);
                }
                return emptyView;
            case ERROR:
                if (errorView == null) {
                    errorView = addStatusView(R.layout.common_container_error);
                    // The listener is read at click time, so a later setCommonView still takes
                    // effect.
                    errorView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onErrorClick(v);
                            }
                        }
                    });
                }
                return errorView;
            default:
                return null;
        }
    }

    private View addStatusView(int layoutId) {
        // attachToRoot is false, so the layout's own root comes back with layout params from this
        // FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Added hidden, so a getStatusView call on its own never shows the view.
        view.setVisibility(GONE);
        // Added last, so it draws over the content added before it.
        addView(view);
        return view;
    }

    /**
     * Shows the status view over the content and hides the other status views; DEFAULT hides them
     * all.
     */
    public void setStatus(Status status) {
        currentStatus = status;
        for (Status s : new Status[]{Status.LOADING, Status.EMPTY, Status.ERROR}) {
            // Only the status being shown is inflated. The others are only peeked at, so hiding
            // never creates views.
            View view = s == status ? getStatusView(s) : peekStatusView(s);
            if (view != null) {
                view.setVisibility(s == status ? VISIBLE : GONE);
                if (s == status) {
                    // bringToFront lifts the view above any children added after it.
                    view.bringToFront();
                }
            }
        }
    }

    private View peekStatusView(Status status) {
        switch (status) {
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            case ERROR:
                return errorView;
            default:
                return null;
        }
    }

    /**
     * Shows the status, or when show is false leaves it if it is the current one.
     */
    public void showStatus(boolean show, Status status) {
        if (show) {
            setStatus(status);
        } else if (currentStatus == status) {
            setStatus(Status.DEFAULT);
        }
    }

    /**
     * Starts from the content alone, with no status shown.
     */
    public void init() {
        setStatus(Status.DEFAULT);
    }

    public void hideStatus() {
        setStatus(Status.DEFAULT);
    }

    public void hideLoading() {
        showStatus(false, Status.LOADING);
    }
}
