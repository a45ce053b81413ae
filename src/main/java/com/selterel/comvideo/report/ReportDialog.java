/*
 * Shows a dialog where the user picks one of six preset report reasons or types a reason of their
 * own; on confirm, the chosen text is sent through VideoDataEvent and the dialog closes. Picking a
 * button clears the typed text, and typing clears the button selection, so the reason field
 * follows the user's last action and submitReport reads it. initData looks up the views and
 * attaches the listeners, and does nothing if no view exists. setupWindow and onActivityCreated
 * make the window full-screen, transparent, centered and 80% of the screen width.
 */
package com.selterel.comvideo.report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selterel.comvideo.R;
import com.selterel.comvideo.logic.VideoDataEvent;
import com.selterel.comvideo.view.MultipleRadioGroup;
import com.selterel.livearch.fragment.dialog.BaseDialogFragment;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

/**
 * 视频举报Dialog
 */

public class ReportDialog extends BaseDialogFragment {
    private RadioButton pornRadio, insultRadio, politicsRadio, adFraudRadio, cheatRadio, impersonateRadio;
    private TextView contentText;
    private MultipleRadioGroup reasonGroup;
    /**
     * Tag used to look up an existing instance in the fragment manager, so that showReport does
     * not add a second copy.
     */
    private final String tag = "report";
    private final String defaultReason = "色情暴力";
    /**
     * reason starts at the first preset label, which matches the button that initData checks, so
     * confirming without any change submits that label.
     */
    private String reason = defaultReason;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report;
    }

    /**
     * Shows the dialog only for Activity contexts, and only when no fragment with this tag is
     * already attached. Other contexts are only logged.
     */
    public void showReport(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(tag);
            Logger2.debug("======context name======" + context.getClass().getName());
            if (fragment == null) {
                super.show(manager, tag);
            }
        } else {
            Logger2.debug("----" + context.getClass().getName());
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (getView() == null) {
            return;
        }
        contentText = (TextView) getView().findViewById(R.id.tvContext);
        reasonGroup = (MultipleRadioGroup) getView().findViewById(R.id.mRadio);
        pornRadio = (RadioButton) getView().findViewById(R.id.rb1);
        insultRadio = (RadioButton) getView().findViewById(R.id.rb2);
        politicsRadio = (RadioButton) getView().findViewById(R.id.rb3);
        adFraudRadio = (RadioButton) getView().findViewById(R.id.rb4);
        cheatRadio = (RadioButton) getView().findViewById(R.id.rb5);
        impersonateRadio = (RadioButton) getView().findViewById(R.id.rb6);
        Button btnConfirm = (Button) getView().findViewById(R.id.btnConfirm);
        Button btnClose = (Button) getView().findViewById(R.id.btnClose);
        // Preselects the first button so that the screen agrees with the default reason.
        reasonGroup.check(pornRadio.getId());
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Order matters here. Clearing the text fires the watcher, whose afterTextChanged
                // sets reason to the empty string. selectReason then overwrites reason with the
                // preset label.
                clearContentText();
                selectReason(checkedId);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text clears the selection, so the empty text set by
                // clearContentText leaves the newly chosen button checked.
                if (reasonGroup != null
                        && contentText.getText() != null
                        && contentText.getText().length() > 0)  {
                    reasonGroup.clearCheck();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces reason with the full current text, including the empty text
                // left after clearing.
                reason = s.toString();
            }
        });
    }

    /**
     * Maps a checked button id to its preset label. An id that matches none of the six buttons
     * leaves reason unchanged but is still checked on the group.
     */
    private void selectReason(@IdRes int id) {
        if (id == pornRadio.getId()) {
            reason = "色情暴力";
        } else if (id == insultRadio.getId()) {
            reason = "侮辱谩骂";
        } else if (id == politicsRadio.getId()) {
            reason = "反动政治";
        } else if (id == adFraudRadio.getId()) {
            reason = "广告欺诈";
        } else if (id == cheatRadio.getId()) {
            reason = "使用外挂";
        } else if (id == impersonateRadio.getId()) {
            reason = "假冒名人";
        }
        if (reasonGroup != null) {
            // MultipleRadioGroup keeps its listener to itself and only calls it on touch, so this
            // programmatic check does not call onCheckedChanged again.
            reasonGroup.check(id);
        }
    }

    private void clearContentText() {
        if (contentText != null) {
            contentText.setText("");
        }
    }

    /**
     * Sends whatever reason currently holds, either a preset label or the typed text, with the
     * hosting activity. It then dismisses without throwing if the state is already saved.
     */
    public void submitReport() {
        Logger2.info(reason);
        VideoDataEvent.Companion.sendTitle(getActivity(), reason);
        dismissAllowingStateLoss();
    }

    @Override
    public void setupWindow() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The transparent background leaves only the dialog layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        final WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        attributes.width = (int) (ScreenUtil2.getInstance().getScreenWidth() * 0.8);
        // Pan mode moves the window instead of resizing it when the keyboard opens for typing a
        // reason.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().setAttributes(attributes);
    }

}
