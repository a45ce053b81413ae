/*
 * Response that holds the guess plays of a box room in data.guessList, along with an exception
 * string.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.model.BoxGuessEntity;

import java.util.List;

/**
 * Function:查询包房圈玩法列表
 * <p/>
 */
public class BoxDetailResult extends BaseResult {

    public class BoxDetailEntity {

        public List<BoxGuessEntity> guessList;

    }

    public BoxDetailEntity data;
    public String exception;

}
