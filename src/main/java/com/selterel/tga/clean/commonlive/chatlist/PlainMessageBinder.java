/*
 * Uses ChatMessageFormatter's default rendering unchanged, adding only a constructor that passes
 * the Context up.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;

/**
 * Function：默认的消息显示内容渲染
 */

public class PlainMessageBinder extends ChatMessageFormatter {

    public PlainMessageBinder(Context context) {
        super(context);
    }
}
