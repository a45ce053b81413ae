package com.mivaro.live.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.SingleLayoutAdapter;
import com.zalnera.androidphone.sport.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A list of lines of text, each shown in the row layout's tv_text.
 */
public class StringListAdapter extends SingleLayoutAdapter<String> {

    public StringListAdapter(Context context, int layoutId, List<String> lines) {
        super(context, layoutId, lines);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // Every row layout passed as layoutId must hold a view with id tv_text; each line is set
        // as its text.
        holder.setText(R.id.tv_text, item);
    }
}
