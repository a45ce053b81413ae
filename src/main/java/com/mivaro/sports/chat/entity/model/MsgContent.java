/*
 * Message content with a type, a value of any shape and text; stringBuilder carries the JsonIgnore
 * marker.
 */
package com.mivaro.sports.chat.entity.model;

import android.text.SpannableStringBuilder;

import com.android.volley.annotation.JsonIgnore;

public class MsgContent {
    public String type;
    public Object value;
    public String text;

    @JsonIgnore public SpannableStringBuilder stringBuilder;
}
