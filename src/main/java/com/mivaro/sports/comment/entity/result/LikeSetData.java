package com.mivaro.sports.comment.entity.result;

import com.mivaro.sports.comment.entity.LikeSetEntity;

import java.util.List;

/**
 * 结果集合
 *
 */
public class LikeSetData {
    public List<LikeSetEntity> likeSets;
}
