/*
 * Holds a public, mutable list of RelationBean fans, which stays null until assigned.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

public class LoyalFans {

    public List<RelationBean> fans;
}
