/*
 * Base for the dialog fragments that guard entry into a private room. create chooses the subclass
 * from the type id and stores the room id in the arguments, which every later step reads through
 * getRoomId. Subclasses supply the window size, the entry action and the text display, and the
 * base class shapes the dialog window in onResume. A dialog without a room id dismisses itself,
 * and delayClose shows a toast before closing both the dialog and its activity after two seconds.
 */
package com.selviren.liveroom.module.live.common.auth;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.module.live.common.auth.charge.ChargeRoomFragment;
import com.selviren.liveroom.module.live.common.auth.encry.EncryRoomFragment;
import com.selviren.liveroom.module.live.common.auth.tip.LoadingFragment;
import com.selviren.liveroom.view.CenterToast;

public abstract class PrivateJoinFragment<P extends PrivateJoinPresenter> extends BaseMvpDialogFragment<P> {

    /**
     * Returns null when roomId is null or typeId is neither "1" nor "2", e.g. create("42", "2")
     * gives a ChargeRoomFragment whose arguments hold "42".
     */
    public static final PrivateJoinFragment create(String roomId, String typeId) {
        PrivateJoinFragment fragment = null;
        if (roomId != null) {
            if ("1".equals(typeId)) {
                fragment = new EncryRoomFragment();
            } else if ("2".equals(typeId)) {
                fragment = new ChargeRoomFragment();
            }
            if (fragment != null) {
                Bundle data = new Bundle();
                data.putString("roomId", roomId);
                fragment.setArguments(data);
            }
            return fragment;
        }
        return null;
    }

    public void Toast(CharSequence message) {
        CenterToast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a toast, then two seconds later dismisses the dialog and finishes the host activity.
     */
    protected final void delayClose() {
        Toast("哎呀~小龙开小差了，再次进入房间试试~");
        closeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state-loss variant still dismisses when this runs after the state has been
                // saved.
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        }, 2000);
    }

    public final String getRoomId() {
        return getArguments() != null ? getArguments().getString("roomId") : null;
    }

    public abstract int[] getWindowSize();

    public abstract void goRoom();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a room id the subclasses have nothing to work with, so the dialog closes itself
        // at once.
        if (TextUtils.isEmpty(getRoomId())) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Removing the title must happen before the dialog gets its content, which is why it
            // precedes super.onCreateView.
            getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingFragment.stop();
    }

    @Override
    public void onDetach() {
        // The listener is notified at most once per attach and cleared so it is not kept after the
        // fragment leaves.
        if (dialogCloseListener != null) {
            dialogCloseListener.onClose();
        }
        dialogCloseListener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Back presses and outside taps cannot dismiss it, so the dialog closes only through
            // code.
            setCancelable(false);
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // Index 0 of getWindowSize is the width and index 1 the height, both written into
                // the window's layout params.
                params.width = getWindowSize()[0];
                params.height = getWindowSize()[1];
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.3f;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Called by the presenter with a numeric string taken from the room config reply.
     */
    public abstract void showText(String text);

    private DialogCloseListener dialogCloseListener;

    public void setDialogCloseListener(DialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }

    public interface DialogCloseListener {
        void onClose();
    }


    /**
     * Created with the class's static state, so it posts to the looper of the thread that first
     * loads the class.
     */
    private static Handler closeHandler = new Handler();


}
