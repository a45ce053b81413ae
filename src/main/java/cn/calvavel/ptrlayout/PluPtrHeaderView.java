package cn.calvavel.ptrlayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header of a {@link PtrFrameLayout}: it says what a pull does and how the last refresh ended,
 * and tells its listener how far the content is pulled.
 */
public class PluPtrHeaderView extends TextView {

    public interface HeaderOffsetChangeListener {
        void onOffsetChange(int offset);
    }

    /**
     * One preferences file serves every header; setSaveUpdateTimeKey picks the entry in it.
     */
    private static final String PREFS = "ptr_update_time";
    private HeaderOffsetChangeListener offsetListener;
    private String updateTimeKey;

    public PluPtrHeaderView(Context context) {
        this(context, null);
    }

    public PluPtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("Pull to refresh");
    }

    public void setHeaderOffsetChangeListener(HeaderOffsetChangeListener listener) {
        offsetListener = listener;
    }

    /**
     * The key under which the time of the last successful refresh is kept.
     */
    public void setSaveUpdateTimeKey(String key) {
        updateTimeKey = key;
    }

    /**
     * armed means the pull has passed the release distance, so letting go will refresh.
     */
    void onOffset(int offset, boolean armed) {
        setText(armed ? "Release to refresh" : "Pull to refresh");
        if (offsetListener != null) {
            offsetListener.onOffsetChange(offset);
        }
    }

    void onRefreshing() {
        setText("Refreshing…");
    }

    void onComplete(PtrState state) {
        setText(state == PtrState.REFRESH_SUCCESS ? "Refreshed" : "Refresh failed");
        // Only a success stores the time, so a failure leaves the last good time in place. With no
        // key set, nothing is stored.
        if (state == PtrState.REFRESH_SUCCESS && updateTimeKey != null) {
            SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // apply writes in the background, so the UI thread does not wait on disk.
            prefs.edit().putLong(updateTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
