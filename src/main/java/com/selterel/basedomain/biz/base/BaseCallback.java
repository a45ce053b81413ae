package com.selterel.basedomain.biz.base;

//presenter transfer data with callback.
public interface BaseCallback {
}
