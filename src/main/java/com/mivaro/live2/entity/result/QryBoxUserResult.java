/*
 * Wraps a BaseResult whose data holds a BoxUserList of BoxUserEntity users.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.BoxUserEntity;

import java.util.List;

public class QryBoxUserResult extends BaseResult {


    public BoxUserList data;

    /**
     * This is an inner class, not a static one, so creating an instance needs an enclosing
     * QryBoxUserResult.
     */
    public class BoxUserList{

        public List<BoxUserEntity> userList;
    }
}
