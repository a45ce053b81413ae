package com.selviren.liveroom.module.live.common.contribution;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.tga.R;

/**
 * Tells what the intimacy (friends) rank is; a tap on its button closes it.
 */
public class WhatFriendsRank extends DialogFragment {

    public static void show(FragmentManager fm) {
        // Each call adds a new instance under this tag, even while one is showing.
        new WhatFriendsRank().show(fm, "WhatFriendsRank");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_what_friends_rank, container, false);
        view.findViewById(R.id.what_friends_rank_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss, so a tap after the host has saved its state does not throw;
                // the dismissal may then not survive a restore.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
