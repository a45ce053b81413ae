/*
 * Query object whose host and action are both empty strings, so these overrides add nothing to the
 * address. Its extension flag is fixed to true, and replies are read into QueryResult, whose data
 * is a UserInfoHolder.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.entity.result.QueryResult;

/**
 * 空的GET查询对象，host和action均为空
 */

public class EmptyGetParams extends JGetParams {
    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getAction() {
        return "";
    }

    /**
     * 恒返回true
     */
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return QueryResult.class;
    }
}
