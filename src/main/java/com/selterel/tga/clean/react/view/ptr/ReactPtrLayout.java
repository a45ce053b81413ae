/*
 * Wraps a pull-to-refresh frame as the React Native "PtrFrameLayout" component. A user pull or a
 * start command leads to a "topRefresh" event, which JavaScript receives as onRefresh. JavaScript
 * ends the refresh with command 2 or 3, completing it as success or failure. The manager keeps the
 * header and any ReactScrollView child in fields, so with several instances they hold the latest
 * created header and the latest added scroll view. The header's offset is published through a
 * static field.
 */
package com.selterel.tga.clean.react.view.ptr;

import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.ptrlayout.PluPtrHeaderView;
import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.ReactScrollView;
import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactPtrLayout extends ViewGroupManager<PtrFrameLayout> {

    private static final int START_REFRESH = 1;
    private static final int STOP_REFRESH = 2;
    private static final int FAILED_REFRESH = 3;
    /**
     * Last offset reported by any header's listener; it stays -1 until the first change.
     */
    public static int current_ptr_offset = -1;
    private ReactScrollView mReactScrollView;
    private PluPtrHeaderView pluPtrHeaderView;

    /**
     * Returns the tracked scroll view to its top before triggering autoRefresh; with no scroll
     * view child, only the refresh starts.
     */
    private void handleStartRefresh(PtrFrameLayout ptrFrameLayout) {
        if (mReactScrollView != null) {
            mReactScrollView.smoothScrollTo(0, 0);
        }
        ptrFrameLayout.autoRefresh();
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final PtrFrameLayout view) {
        super.addEventEmitters(reactContext, view);
        view.setOnRefreshListener(new PtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Fires for user pulls and for refreshes started by autoRefresh; the event is
                // named "topRefresh", matching the exported constant.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new RefreshEvent(view.getId(), SystemClock.nanoTime()));
            }
        });
    }

    @Override
    public void addView(PtrFrameLayout parent, View child, int index) {
        super.addView(parent, child, index);
        // Only ReactScrollView children are remembered, and each one added replaces the previous
        // reference.
        if (child instanceof ReactScrollView) {
            mReactScrollView = (ReactScrollView) child;
        }
    }

    @Override
    protected PtrFrameLayout createViewInstance(ThemedReactContext reactContext) {
        PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) LayoutInflater.from(reactContext).inflate(R.layout.view_react_ptr, null);
        // The layout must contain the header under this id; setUpdateTimeKey later uses this
        // stored reference.
        pluPtrHeaderView = (PluPtrHeaderView) ptrFrameLayout.findViewById(R.id.phv_headerView);
        pluPtrHeaderView.setHeaderOffsetChangeListener(new PluPtrHeaderView.HeaderOffsetChangeListener() {
            @Override
            public void onOffsetChange(int offset) {
                current_ptr_offset = offset;
            }
        });
        return ptrFrameLayout;
    }

    @Override
    public String getName() {
        return "PtrFrameLayout";
    }

    @Override
    public void receiveCommand(PtrFrameLayout root, int commandId, @Nullable ReadableArray args) {
        Logger2.log("setRefresh" + commandId);
        // Command ids other than 1, 2 and 3 fall through without effect.
        switch (commandId) {
            case START_REFRESH:
                // Skips the start while a refresh is already running, so a repeated command does
                // not restart it.
                if (!root.isRefreshing()) {
                    handleStartRefresh(root);
                }
                break;
            case STOP_REFRESH:
                root.refreshComplete(PtrState.REFRESH_SUCCESS);
                break;
            case FAILED_REFRESH:
                root.refreshComplete(PtrState.REFRESH_FAILURE);
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Only command 1 is given a name for JavaScript here.
        return MapBuilder.of("start_refresh", START_REFRESH);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event "topRefresh" to the JavaScript prop onRefresh.
        return MapBuilder.<String, Object>builder()
                .put("topRefresh", MapBuilder.of("registrationName", "onRefresh"))
                .build();
    }

    @ReactProp(name = "disableRefresh")
    public void setDisableRefresh(PtrFrameLayout ptrFrameLayout, boolean isDisable) {
        ptrFrameLayout.setRefreshDisabled(isDisable);
    }

    @ReactProp(name = "updateTimeKey")
    public void setUpdateTimeKey(PtrFrameLayout ptrFrameLayout, String timeKey) {
        // Goes to the header kept from the latest createViewInstance call.
        pluPtrHeaderView.setSaveUpdateTimeKey(timeKey);
    }

}
