/*
 * Shows a list that always loads from page 1 with extra parameters copied in onCreate from the
 * "extra_key_filter_param" bundle of its arguments; without that bundle the parameters stay empty.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

public class SimpleFilterFragment extends ChannelListFragment {

    private Bundle filterParams = new Bundle();

    @Override
    protected void loadData() {
        resetLoadState(false);
        loadPage(1);
    }

    @Override
    protected Bundle getExtraParams() {
        return filterParams;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            Bundle params = bundle.getBundle("extra_key_filter_param");
            if(params!=null){
                filterParams.clear();
                filterParams.putAll(params);
            }
        }
    }
}
