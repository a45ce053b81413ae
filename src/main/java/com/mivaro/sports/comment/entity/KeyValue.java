/*
 * Plain mutable pair of a string key and a string value.
 */
package com.mivaro.sports.comment.entity;

public class KeyValue {
    public String key;
    public String value;
}
