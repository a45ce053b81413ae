/*
 * Serializable callback that receives a player's new index as an int.
 */
package com.mivaro.sports.modulepublic.listener;

import java.io.Serializable;

/**
 * 播放器当前索引变化的listener
 */
public interface IOnPlayerIndexChange extends Serializable {

        public void onPlayerIndex(int newIndex);

}
