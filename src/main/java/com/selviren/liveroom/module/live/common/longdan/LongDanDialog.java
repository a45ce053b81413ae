/*
 * Full-screen dialog with a claim button and a close button. Tapping claim asks LongdanPresenter
 * to send the claim request. When a success event later arrives, the presenter calls onsuccess,
 * which replaces this dialog with LongdanReceiveDialog. Title removal happens in onCreateView and
 * window sizing in onResume, so both run each time the dialog is shown.
 */
package com.selviren.liveroom.module.live.common.longdan;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;

public class LongDanDialog extends BaseMvpDialogFragment<LongdanPresenter> implements View.OnClickListener {

    private View receive;

    private View close;

    public static final LongDanDialog createDialog() {
        return new LongDanDialog();
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initEvents() {
        // Both fields stay null until initView has run, so this relies on initView being called
        // first.
        receive.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_longdan,null);
        receive = view.findViewById(R.id.longdan_receive);
        close = view.findViewById(R.id.longdan_close);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.longdan_receive) {
            // This only starts the request and leaves the dialog open. The outcome arrives through
            // the presenter's event callback.
            presenter().getLongdan();
        } else if (id == R.id.longdan_close) {
            dismiss();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content view is set, so it has to come ahead
        // of super.onCreateView.
        if (getDialog()!=null&&getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    @Override
    public void onResume(){
        super.onResume();
        if (getDialog() != null) {
            Window wlp = getDialog().getWindow();
            if (wlp != null) {
                // Colour 0 is fully transparent, so only the inflated layout is visible. The
                // window is then stretched to the full display size in pixels, centred, and given
                // a 70% dim behind it.
                wlp.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = wlp.getAttributes();
                lp.width = getResources().getDisplayMetrics().widthPixels;
                lp.height = getResources().getDisplayMetrics().heightPixels;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount=0.7f;
                wlp.setAttributes(lp);
            }
        }
    }
    /**
     * LongdanPresenter calls this when the response code is "0". It adds the follow-up dialog
     * through the same FragmentManager, then dismisses this one. Both steps use the
     * state-loss-tolerant variants, so a callback that arrives after onSaveInstanceState does not
     * throw IllegalStateException.
     */
    protected void onsuccess(){
        LongdanReceiveDialog longdanReceiveDialog = LongdanReceiveDialog.createDialog();
        getFragmentManager().beginTransaction()
                .add(longdanReceiveDialog, LongdanReceiveDialog.class.getName())
                .commitAllowingStateLoss();
        dismissAllowingStateLoss();
    }
}
