/*
 * Single-object reply whose data is a UserInfoHolder, used by EmptyGetParams.
 */
package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 单个对象返回值
 */
public class QueryResult extends BaseResult {
    

    public UserInfoHolder data;
    

    
}
