/*
 * Response carrying common words as CommonWordsModel items, a string isOk status, and an error
 * holding a code and a message.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class CommonWordsResult extends BaseResult {

    public String isOk;

    public List<CommonWordsModel> data ;


    public class Error {
        public String code;
        public String message;
    }
    public Error error;


}
