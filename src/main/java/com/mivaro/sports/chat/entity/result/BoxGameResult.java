/*
 * Response wrapper whose data field holds a GameListResult, an inner object carrying a list of
 * GameInfoEntity.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.GameInfoEntity;

import java.util.List;

public class BoxGameResult extends BaseResult {

    public GameListResult data;

    public class GameListResult {
        public List<GameInfoEntity> list;
    }
}
