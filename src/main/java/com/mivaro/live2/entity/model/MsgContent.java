/*
 * Holds a message's content: a type string, a value typed only as Object, a text, and a
 * SpannableStringBuilder field that carries JsonIgnore.
 */
package com.mivaro.live2.entity.model;

import android.text.SpannableStringBuilder;

import com.android.volley.annotation.JsonIgnore;

public class MsgContent {
    public String type;
    public Object value;
    public String text;
    @JsonIgnore
    public SpannableStringBuilder stringBuilder;
}
