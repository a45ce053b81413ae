package com.zalnera.androidphone.sport.api.model;

/**
 * Empty class with no fields or methods, so its instances carry no data.
 */
public class NullBean {
}
