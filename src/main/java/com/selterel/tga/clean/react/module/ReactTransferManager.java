/*
 * Bridges view-history deletion and listing from JavaScript to the use cases owned by the current
 * ReactNativeActivity, under the module name ReactPluTransfer. Each bridged method first requires
 * a callback, then takes a use case from the activity and answers through that callback once the
 * use case reports back. Deletions answer true or false, and the list call answers with an array
 * of string maps built from ViewHistory rows.
 */
package com.selterel.tga.clean.react.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.selterel.basedomain.biz.viewhistory.DeleteAllVhUseCase;
import com.selterel.basedomain.biz.viewhistory.DeleteSingleVhUseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.tga.clean.react.ReactNativeActivity;

import java.util.List;

/**
 * 用来处理清除观看记录的数据返回
 */
public class ReactTransferManager extends ReactContextBaseJavaModule {

    /**
     * JavaScript finds this module by this name, which getName returns.
     */
    public static final String MODULE_NAME = "ReactPluTransfer";

    public ReactTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Runs DeleteAllVhUseCase with a fresh request; the callback gets true on success and false on
     * failure, but only if the activity is still alive at that moment.
     */
    @ReactMethod
    public void deleteAllVh(final Callback callback) {
        if (callback == null)
            return;

        // The use cases live on ReactNativeActivity, so for a missing, finishing or different
        // activity nothing is executed and the callback is never called.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getCurrentActivity() instanceof ReactNativeActivity) {
            ReactNativeActivity activity = (ReactNativeActivity) getCurrentActivity();
            activity.getUseCases().getDeleteAllVhUseCase().execute(new DeleteAllVhUseCase.DeleteAllVhReq(), new DeleteAllVhUseCase.DeleteAllVhCallback() {
                @Override
                public void onSuccess() {
                    // Checked again at completion because the activity may have been closed while
                    // the use case ran; in that case the result is dropped.
                    if (callback != null && getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        callback.invoke(true);
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null && getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        callback.invoke(false);
                    }
                }
            });
        }
    }

    /**
     * Same flow as deleteAllVh, but uses DeleteSingleVhUseCase with the given roomId passed
     * unchanged into DeleteSingleVhReq.
     */
    @ReactMethod
    public void deleteVhByRoomId(String roomId, final Callback callback) {
        if (callback == null)
            return;

        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getCurrentActivity() instanceof ReactNativeActivity) {
            ReactNativeActivity activity = (ReactNativeActivity) getCurrentActivity();
            activity.getUseCases().getDeleteSingleVhUseCase().execute(new DeleteSingleVhUseCase.DeleteSingleVhReq(roomId), new DeleteSingleVhUseCase.DeleteSingleVhCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null && getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        callback.invoke(true);
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null && getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        callback.invoke(false);
                    }
                }
            });
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Unlike the deletions, this checks only the activity type, so the list is still delivered to
     * a finishing activity.
     */
    @ReactMethod
    public void getWatchRecordList(final Callback callback) {
        if (callback == null)
            return;

        // instanceof is false for a null activity, so this also covers the no-activity case.
        if (getCurrentActivity() instanceof ReactNativeActivity) {
            ReactNativeActivity activity = (ReactNativeActivity) getCurrentActivity();
            activity.getUseCases().getViewHistoryUseCase().loadViewHistory(new ViewHistoryManager.ViewHistoryManagerCallback() {
                @Override
                public void onFailure() {
                    // On failure JavaScript still receives an array, just an empty one, so it can
                    // treat both outcomes alike.
                    WritableArray writableArray = Arguments.createArray();
                    callback.invoke(writableArray);
                }

                @Override
                public void onSuccess(List<ViewHistory> data) {
                    WritableArray writableArray = Arguments.createArray();
                    for (ViewHistory viewHistory : data) {
                        WritableMap writableMap = Arguments.createMap();
                        // Prefixing with "" turns each value into text, and a null reference
                        // arrives as the text "null"; roomDesc, roomDomain, roomLogo and roomName
                        // are passed as they are and may be null.
                        writableMap.putString("time", "" + viewHistory.getTime());
                        writableMap.putString("liveScreenPic", "" + viewHistory.getLiveScreenPic());
                        writableMap.putString("roomDesc", viewHistory.getRoomDesc());
                        writableMap.putString("roomDomain", viewHistory.getRoomDomain());
                        writableMap.putString("roomLogo", viewHistory.getRoomLogo());
                        writableMap.putString("roomName", viewHistory.getRoomName());
                        writableMap.putString("roomId", "" + viewHistory.getRoomId());
                        writableMap.putString("gameId", "" + viewHistory.getFeedGameId());
                        writableMap.putString("id", "" + viewHistory.getId());
                        writableArray.pushMap(writableMap);
                    }
                    // Called once after the loop; an empty data list yields an empty array.
                    callback.invoke(writableArray);
                }
            });
        }
    }
}
