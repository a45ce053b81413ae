/*
 * Generic holder pairing a string _value with attributes of caller-chosen type T.
 */
package com.zalnera.androidphone.sport.api.model.epg;

public class EpgAttrValueModel<T> {
    public String _value;
    public T _attributes;
}
