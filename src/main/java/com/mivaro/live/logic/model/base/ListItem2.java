/*
 * Contract for a row that renders itself: the adapter inflates getLayoutId, calls createViewHolder
 * once per inflated view, then calls bind each time the row is shown.
 */
package com.mivaro.live.logic.model.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个数据项内部自己实现具体的业务逻辑，包括ViewHolder的创建、数据的绑定等
 */
public interface ListItem2<D extends ListItemData, A> {

    int getLayoutId();

    ViewHolder2 createViewHolder(View itemView);

    void bind(ViewHolder2 viewHolder, Context context, A adapter);

    abstract class ViewHolder2<D, C, A> extends RecyclerView.ViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);
        }

        public abstract void bindData(D data, @Nullable C c, Context context, A adapter);
    }
}
