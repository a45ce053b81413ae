/*
 * A BaseResult whose data carries one bFlag boolean; a missing data object leaves data null.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

public class QryAttentionStatusResult extends BaseResult {

    /**
     * 用来判断是否关注
     */
    public AttentionEntity data;

    public static class AttentionEntity {
        public boolean bFlag;//是否关注：true->关注;false->未关注
    }

}
