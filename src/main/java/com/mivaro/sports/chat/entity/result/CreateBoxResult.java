/*
 * Response wrapper for creating a box: data holds createFlag and joinFlag, both strings, and the
 * resulting VIPBoxEntity.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.VIPBoxEntity;

/**
 * @function 创建包厢实体
 */

public class CreateBoxResult extends BaseResult {

    public CreateResult data;

    public class CreateResult {
        public String createFlag;
        public VIPBoxEntity vipBox;
        public String joinFlag;
    }
}
