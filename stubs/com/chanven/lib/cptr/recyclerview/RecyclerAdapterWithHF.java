// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;

public class RecyclerAdapterWithHF extends com.chanven.lib.cptr.b.a_2 {
    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
