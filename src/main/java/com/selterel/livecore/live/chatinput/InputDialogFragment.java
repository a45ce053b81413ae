package com.selterel.livecore.live.chatinput;

import android.view.View;

import com.selterel.livearch.fragment.dialog.BaseDialogFragment;

/**
 * A dialog around the chat input: its content fragments close it through inputDialogListener.
 */
public abstract class InputDialogFragment extends BaseDialogFragment {

    public interface DialogListener {
        void dismissDialog();
    }

    /**
     * Using dismissAllowingStateLoss lets a content fragment close the dialog even after the
     * host's state is saved, where dismiss() would throw IllegalStateException.
     */
    protected DialogListener inputDialogListener = new DialogListener() {
        @Override
        public void dismissDialog() {
            dismissAllowingStateLoss();
        }
    };

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // This runs after the base initView, so subclasses override initViews and leave initView
        // alone.
        initViews(rootView);
    }

    protected void initViews(View view) {
    }
}
