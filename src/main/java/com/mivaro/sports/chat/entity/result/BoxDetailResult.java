/*
 * Response wrapper whose data carries a list of BoxGuessEntity under guessList, plus an exception
 * string beside the BaseResult fields.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.BoxGuessEntity;

import java.util.List;

public class BoxDetailResult extends BaseResult {

    public BoxDetailEntity data;
    public String exception;

    public class BoxDetailEntity {
        public List<BoxGuessEntity> guessList;
    }
}
