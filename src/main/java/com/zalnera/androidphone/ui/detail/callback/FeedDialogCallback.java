package com.zalnera.androidphone.ui.detail.callback;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

/**
 * 用户信息评论弹窗与ui间交互的回调接口
 */
public interface FeedDialogCallback {

    /**
     * 弹窗改变时回调，用于回收旧弹窗和添加新弹窗
     *
     * @param preDialog 需被回收的弹窗
     * @param newDialog 新添加的弹窗
     */
    void onDialogsChanged(Dialog preDialog,Dialog newDialog);

    /**
     * feed数据变动额回调，用于更新弹窗中的数据，preFeed和newFeed是最旧和最新的数据
     */
    void onFeedChanged(FeedBeanModel preFeed,FeedBeanModel newFeed,boolean isPraised,boolean oldPraised);
}
