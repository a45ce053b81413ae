/*
 * Binds a list of support entries to a DataListAdapter that registers SupportItemDelegate as its
 * single item delegate.
 */
package com.mivaro.live2.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.live2.entity.MySupportEntity;
import com.mivaro.live2.logic.adapter.support.SupportItemDelegate;

import java.util.List;

public class SupportAdapter extends DataListAdapter<MySupportEntity.SupportEntity> {

    public SupportAdapter(Context context, List<MySupportEntity.SupportEntity> data) {
        super(context, data);
        addItemViewDelegate(new SupportItemDelegate(context));
    }
}
