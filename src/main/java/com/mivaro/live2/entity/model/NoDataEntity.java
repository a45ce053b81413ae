/*
 * Marks an empty-content state with a flag string. BAN_COMMENT and NO_COMMENT are the two values
 * defined here, and the constructor takes any string.
 */
package com.mivaro.live2.entity.model;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

public class NoDataEntity extends BaseEntity {

    public static final String BAN_COMMENT = "BAN_COMMENT";
    public static final String NO_COMMENT = "NO_COMMENT";
    public String flag;

    public NoDataEntity(String flag) {
        this.flag = flag;
    }
}
