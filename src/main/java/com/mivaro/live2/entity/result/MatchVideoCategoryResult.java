package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable, but MatchVideoCategoryData is not Serializable, so serializing with data
 * set fails.
 */
public class MatchVideoCategoryResult extends BaseResult implements Serializable {

    public MatchVideoCategoryData data;


    public static class MatchVideoCategoryData {
        public List<MatchVideoCategory> list;

    }



}
