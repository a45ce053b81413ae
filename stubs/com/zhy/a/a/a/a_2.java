// Stand-in for the zhy RecyclerView adapters (base-rvadapter), which no registry serves: only the members this program calls.
package com.zhy.a.a.a;

/** The item view delegate under its short names: a() layout id, a(holder, item, position) convert, a(item, position) isForViewType. */
public interface a_2<T> {
    int a();

    void a(c holder, T t, int position);

    boolean a(T t, int position);
}
