/*
 * Callback that receives a single int merge type through onMergeType.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface MergeTypeCallback extends BaseCallback {
    void onMergeType(int mergeType);
}
