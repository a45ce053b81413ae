/*
 * Base for the chat list adapters; passes the context and list to DataListAdapter and keeps both
 * in protected fields for subclasses to use.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChatAdapter<T> extends DataListAdapter<T> {
    protected List<T> items = new ArrayList<>();
    protected Context context;
    public BaseChatAdapter(Context context, List<T> list) {
        super(context, list);
        this.context = context;
        // Replaces the empty default list with the caller's list reference.
        this.items = list;
    }
}
