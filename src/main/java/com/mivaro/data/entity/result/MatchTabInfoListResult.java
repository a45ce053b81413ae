package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.MatchTabInfoListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * It is Serializable, and so is the inner class, so the whole result can go into a Bundle or
 * Intent.
 */
public class MatchTabInfoListResult extends BaseResult implements Serializable{
    /**
     * This is a non-static inner class, so every instance keeps a reference to its enclosing
     * result.
     */
    public class MatchTabInfoList implements Serializable{
        public List<MatchTabInfoListEntity> list;
    }
    public MatchTabInfoList data;

    /**
     * The server's message when the list could not be given.
     */
    public String Message;
}
