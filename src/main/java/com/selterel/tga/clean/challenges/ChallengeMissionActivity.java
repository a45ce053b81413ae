/*
 * Full-screen host for the challenge page: it reads the injected userId, embeds
 * ChallengeDialogFragment in mainContainer with dialog mode off, and finishes when the fragment's
 * back button calls close.
 */
package com.selterel.tga.clean.challenges;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selterel.tga.R;
import com.prinerex.andjump.api.PrineRex;

public class ChallengeMissionActivity extends AppCompatActivity implements ChallengeDialogFragment.CloseListener{
    @PrineRex
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_mission);
        QtChallengeMissionActivity.inject(this);
        // On recreation the fragment manager restores the fragment by itself, so adding another
        // would stack a duplicate.
        if (savedInstanceState != null) return;
        ChallengeDialogFragment fragment = ChallengeDialogFragment.newInstance(userId);
        fragment.setShowsDialog(false);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.mainContainer,fragment).commitAllowingStateLoss();
    }

    @Override
    public void close() {
        finish();
    }
}
