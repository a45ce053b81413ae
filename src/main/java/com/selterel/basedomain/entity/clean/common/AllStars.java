/*
 * Public-field holder pairing a star total with a list of relation entries.
 */
package com.selterel.basedomain.entity.clean.common;

import com.selterel.basedomain.entity.clean.RelationBean;

import java.util.List;

public class AllStars {
    public long starsCount;
    public List<RelationBean> stars;
}
