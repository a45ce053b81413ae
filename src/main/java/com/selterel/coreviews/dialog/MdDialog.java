/*
 * Acts as a Dialog that forwards dismissal, creation, touch handling, cancelability and title to
 * the DialogController given at construction. The base Dialog still runs its own onCreate,
 * setCancelable and setCanceledOnTouchOutside first. Show and dismiss listeners are stored here
 * rather than registered with the base Dialog.
 */
package com.selterel.coreviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * 这个类的作用是 拦截Dialog的方法，并且交由DialogController处理
 * 对用用户来说MdDialog 就相当于普通的dialog
 */

public class MdDialog extends Dialog implements DialogControl {
    private DialogController controller;

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;


    @Override
    public void dismiss() {
        // The base Dialog's dismiss is not called here; closing the window is left to the
        // controller.
        controller.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //由controller完成创建
        controller.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller sees each touch first; the base handling runs only when the controller
        // returns false.
        return controller.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        controller.setCancelable(flag);
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // The touch-outside flag is also passed to the controller through its setCancelable.
        controller.setCancelable(cancel);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes only to the controller, not to the base Dialog's window title.
        controller.setTitle(title);
    }


    protected MdDialog(Context context, DialogController controller) {
        super(context);
        this.controller = controller;
    }
}
