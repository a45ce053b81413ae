/*
 * Response that gives the sender's rank as a string in data.senderRank.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

public class GiftSendRankResult extends BaseResult {

    public SenderRank data;

    public class SenderRank {
        public String senderRank;
    }
}
