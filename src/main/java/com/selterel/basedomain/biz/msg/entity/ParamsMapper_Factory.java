/*
 * Enum singleton Dagger factory; its one INSTANCE returns a new ParamsMapper on every get.
 */
package com.selterel.basedomain.biz.msg.entity;

import dagger.internal.Factory;

public enum  ParamsMapper_Factory implements Factory<ParamsMapper> {
    INSTANCE;

    @Override
    public ParamsMapper get() {
        return new ParamsMapper();
    }

    public static Factory<ParamsMapper> create(){
        return INSTANCE;
    }
}
