/*
 * Wraps the likeSet list, which stays null when not filled in.
 */
package com.mivaro.info.data.result;

import com.mivaro.info.data.LikeSetEntity;

import java.util.List;

public class InfoLikeRelData {
    public List<LikeSetEntity> likeSet;

}
