/*
 * Defines a commentator entry: identity, header, type, viewer, pay flag and time window. It adds
 * selected and valid states that callers both read and set, plus an icon through
 * PayTypes.IconProvider.
 */
package com.mivaro.live.entity;

import com.mivaro.live.support.PayTypes;

public interface Commentatorable extends PayTypes.IconProvider {

    String getId();

    String getHeader();

    String getType();

    String getCommentator();

    String getViewer();

    boolean isPay();

    String getStartTime();

    String getEndTime();

    String getBeforeCid();

    boolean isSelect();

    boolean isValid();

    void setSelect(boolean selected);

    void setValid(boolean valid);

}
