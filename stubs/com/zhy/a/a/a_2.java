// Stand-in for the zhy RecyclerView adapters (base-rvadapter), which no registry serves: only the members this program calls.
package com.zhy.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.a.a.a.c;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/** The multi item type adapter under its short names; h_3 is its item list. */
public class a_2<T> extends MultiItemTypeAdapter<T> {
    protected List<T> h_3;

    public a_2(Context context, List<T> datas) {
        super(context, datas);
        h_3 = mDatas;
    }

    /** addItemViewDelegate for a delegate with the short names */
    public a_2<T> a(final com.zhy.a.a.a.a_2<T> delegate) {
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return delegate.a();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return delegate.a(item, position);
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                delegate.a((c) holder, t, position);
            }
        });
        return this;
    }

    @Override
    protected ViewHolder createHolder(ViewGroup parent, int layoutId) {
        return new c(mContext, LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }
}
