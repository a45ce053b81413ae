/*
 * Request object for the comment detail call. The constructor stores a topic id, page number and
 * sort type in public fields. The overrides supply CommentApiConfig.DETAIL_HOST as host and
 * "/comment/detail.htm" as action, and name CommentDataResult as the class the reply is read into.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentApiConfig;
import com.mivaro.sports.comment.entity.CommentDataResult;

/**
 * DESC：评论列表接口请求对象
 */

public class CommentDetailParams extends JGetParams {

    @Override
    public String getHost() {
        return CommentApiConfig.DETAIL_HOST;
    }

    /**
     * Both extension flags are fixed to true, whatever the base class would return.
     */
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    /**
     * Arguments are stored as given, with no check for a null topicId or sortType or a pageNo
     * below one; the fields stay public, so they can be changed after construction.
     */
    public CommentDetailParams(String topicId, int pageNo,String sortType){
        this.topicId = topicId;
        this.pageNo = pageNo;
        this.sortType = sortType;
    }

    /**
     * 帖子id
     */
    public String topicId;


    /**
     * 页码
     */
    public int pageNo;

    /**
     * 排序类型
     */
    public String sortType;

    @Override
    public String getAction() {
        return "/comment/detail.htm";
    }
    @Override
    public Class<? extends IResult> getResultClass() {
        return CommentDataResult.class;
    }
}
