/*
 * Holds a title fixed at construction; getPosition returns that title, not a number.
 */
package com.mivaro.live2.entity;

public class FragmentPositionEntity {
    private String titleName;

    public FragmentPositionEntity(String titleName) {
        this.titleName = titleName;
    }

    public String getPosition() {
        return titleName;
    }
}
