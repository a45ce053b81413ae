package com.zalnera.androidphone.ui.guessyoulike;

import android.os.Bundle;

import com.zalnera.androidphone.base.activity.BaseFragmentActivity;

/**
 * The "guess you like" page: the recommended videos of WonderfulMomentFragment, each playing in its
 * list item.
 */
public class GuessYouLikeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new WonderfulMomentFragment()).commit();
        }
    }
}
