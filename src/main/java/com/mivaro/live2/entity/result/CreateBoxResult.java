/*
 * Response for creating or joining a box room, with create and join flags and the box entity.
 * QueryBoxParam also decodes its replies into this type.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.VIPBoxEntity;

/**
 * Function:创建查询
 * <p/>
 */
public class CreateBoxResult extends BaseResult {

    public class CreateResult {
        public String createFlag;

        public String joinFlag;

        public VIPBoxEntity vipBox;// 包房实体
    }

    public CreateResult data;
}
