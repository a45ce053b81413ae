/*
 * Wraps the video category response: data holds a MatchVideoCategoryData whose list carries the
 * MatchVideoCategory entries.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable, and MatchVideoCategoryData is Serializable as well.
 */
public class MatchVideoCategoryResult extends BaseResult implements Serializable {

    public MatchVideoCategoryData data;


    /**
     * A static nested class, so it can be built without an outer instance. Its list stays null
     * until something assigns it.
     */
    public static class MatchVideoCategoryData implements Serializable {
        public List<MatchVideoCategory> list;

    }



}
