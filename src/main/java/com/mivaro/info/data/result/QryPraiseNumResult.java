/*
 * A BaseResult whose data carries the likeNum int, which defaults to 0 when unset.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

/**
 * Description：qryLikeNum点赞数量Result <br>
 */
public class QryPraiseNumResult extends BaseResult {

    public PraiseNumEntity data;

    public static class PraiseNumEntity {
        public int likeNum;//点赞数量
    }
}
