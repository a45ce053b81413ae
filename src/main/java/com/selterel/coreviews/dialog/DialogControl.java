package com.selterel.coreviews.dialog;

import android.content.DialogInterface;

/**
 * 自定义Dialog组件的接口
 *
 */
public interface DialogControl extends DialogInterface {

}
