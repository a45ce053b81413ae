/*
 * Hosts a room list screen. It reads the title, name and picture type from the launching intent,
 * places an LZLiveListFragment in the content frame and wires it to a RoomListPresenterImpl backed
 * by the remote room list source behind a proxy.
 */
package com.zalnera.androidphone.ui.selterel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.selterel.datasource.RoomListSourceProxy;
import com.zalnera.androidphone.ui.selterel.datasource.remote.RemoteRoomListSource;

public class LZLiveListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lz_live_list);

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setText(getIntent().getStringExtra("TITLE"));

        String name = getIntent().getStringExtra("NAME");
        int picType = getIntent().getIntExtra("PIC_TYPE",0);
        getIntent().getStringExtra("PAGE_TYPE");
        // After the activity is recreated the fragment manager restores the fragment, so looking
        // it up first avoids adding a second copy.
        LZLiveListFragment listFragment = (LZLiveListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(listFragment==null) {
            listFragment = LZLiveListFragment.newInstance(picType);
            // The presenter is built for the new fragment before the transaction is committed.
            new RoomListPresenterImpl(this, name, RoomListSourceProxy.getInstance(RemoteRoomListSource.getInstance()), listFragment);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.contentFrame, listFragment);
            trans.commit();
        } else {
            // A restored fragment also gets a new presenter, built with the same arguments as in
            // the first branch.
            new RoomListPresenterImpl(this, name, RoomListSourceProxy.getInstance(RemoteRoomListSource.getInstance()), listFragment);
        }
    }


}
