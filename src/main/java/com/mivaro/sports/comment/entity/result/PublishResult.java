/*
 * Reply to publishing a comment; its data is a single OptionItem.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.entity.OptionItem;

/**
 * 发布返回结果
 */

public class PublishResult extends BaseResult {

    public OptionItem data;

}
