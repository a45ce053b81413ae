package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.R;

/**
 * The user's follows and bookings (pptv://page/usercenter/favourite and .../book): the editable list
 * that FavoriteAdapter fills from UsercenterDataFiller, reloaded each time the screen shows.
 */
public class MyFavoriteActivity extends BaseEditActivity {

    @Override
    public BaseEditAdapter createAdapter() {
        return new FavoriteAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tips are hidden on this screen.
        showTips(View.GONE);
        emptyView.setImageRes(R.drawable.no_data_favorite);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so follows or bookings changed elsewhere show up. The edit
        // button is disabled while the list is empty.
        adapter.refreshSelection();
        editButton.setDisable(adapter.isEmpty());
    }
}
