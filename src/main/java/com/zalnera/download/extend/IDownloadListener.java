/*
 * The callback contract for download events, plus the int codes that ServiceMessageHandler uses as
 * Message.what values. The codes run consecutively from 100 to 111, so no two collide. The nested
 * types add a no-op adapter, an all-resumed callback and an alert hook.
 */
package com.zalnera.download.extend;

import android.content.Context;
import android.content.DialogInterface;

public interface IDownloadListener
{

    /**
     * Each value must stay unique, because the handler's switch picks the event by this number
     * alone.
     */
    public static final int DELETE = 100;
    public static final int FAILURE = 101;
    public static final int PAUSE = 102;
    public static final int PROGRESS = 103;
    public static final int START = 104;
    public static final int SUCESS = 105;
    public static final int TASK_ADD = 106;
    public static final int SPACE_FULL = 107;
    public static final int SPACE_FULL_NO_TOAST = 108;
    public static final int STATE_CHANGE = 109;
    public static final int IS_EXIT = 110;
    public static final int ERROR_ADD = 111;
    
    /**
     * ServiceMessageHandler's STATE_CHANGE path passes a task id as position, so position is not
     * necessarily a list index.
     */
    public abstract void onDelete(int position);

    public abstract void onFailure(int position, int reason);

    public abstract void onPause(int position);

    public abstract void onProgress(int position, float speed, float progress);

    public abstract void onStart(int position);

    public abstract void onSuccess(int position);

    public abstract void onTaskAdd(Object task);

    /**
     * A no-op adapter, so subclasses override only the events they need.
     */
    public static class SimpleOnDownloadListener implements IDownloadListener
    {

        @Override
        public void onDelete(int position)
        {

        }

        @Override
        public void onFailure(int position, int reason)
        {

        }

        @Override
        public void onPause(int position)
        {

        }

        @Override
        public void onProgress(int position, float speed, float progress)
        {

        }

        @Override
        public void onStart(int position)
        {

        }

        @Override
        public void onSuccess(int position)
        {

        }

        @Override
        public void onTaskAdd(Object task)
        {

        }
    }

    /**
     * A single callback fired once all tasks have resumed.
     */
    public static interface IAllResumedListener
    {
        public abstract void onAllResumed();
    }

    /**
     * A hook for showing an alert: the implementer gets a Context, the handlers to attach to the
     * OK and cancel buttons, and whether the network is connected.
     */
    public interface IDownloadAlertListener
    {
        public abstract void onAlert(Context context, DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel, boolean isNetworkConnected);
    }
}
