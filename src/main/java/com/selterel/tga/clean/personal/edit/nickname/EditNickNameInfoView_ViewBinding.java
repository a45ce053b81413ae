/*
 * Connects EditNickNameInfoView to its inflated layout. The constructor finds the four views,
 * casting each to its field type, and routes clicks on the confirm button and the delete icon to
 * the view's onClick. unbind reverses this by clearing the fields and both listeners.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class EditNickNameInfoView_ViewBinding implements Unbinder {
    private EditNickNameInfoView target;

    private View deleteView;
    private View confirmView;

    @UiThread
    public EditNickNameInfoView_ViewBinding(final EditNickNameInfoView target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing from the layout, naming the field in
        // the message.
        target.iet_nickname = Utils.findRequiredViewAsType(source, R.id.iet_nickname, "field 'iet_nickname'", EditText.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, on top of the throttle
        // inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_delete, "method 'onClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNickNameInfoView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iet_nickname = null;
        target.tvPrompt = null;
        target.btnConfirm = null;
        target.tvCount = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
