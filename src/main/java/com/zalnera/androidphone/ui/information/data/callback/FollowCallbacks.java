/*
 * Groups the two callbacks the repository reports through: a list on success, or a bare error
 * signal that carries no detail.
 */
package com.zalnera.androidphone.ui.information.data.callback;

import java.util.List;

/**
 * 加载与删除回调接口
 */
public interface FollowCallbacks {

    interface LoadCallback<T> {
        void onSuccess(List<T> list);

        void onError();
    }

    interface DeleteCallback<T> {
        void onSuccess(List<T> list);

        void onError();
    }
}
