/*
 * Response listing box-room games: data.list holds GameInfoEntity items.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Function:查询包房圈游戏列表
 * <p/>
 */
public class BoxGameResult extends BaseResult {

    public class GameListResult {

        public List<GameInfoEntity> list;

    }

    public GameListResult data;

}
