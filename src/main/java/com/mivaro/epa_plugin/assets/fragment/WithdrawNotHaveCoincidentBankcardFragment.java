package com.mivaro.epa_plugin.assets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.bankcardmanager.AddShortCutCardActivity;

/**
 * Shown on the withdraw screen when the user has no card that can take a withdrawal: add a card,
 * or go back to the balance.
 */
public class WithdrawNotHaveCoincidentBankcardFragment extends EPAPluginBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.withdraw_not_have_coincident_bankcard_fragment, container, false);
        view.findViewById(R.id.btn_withdraw_add_bankcard).setOnClickListener(this);
        view.findViewById(R.id.btn_withdraw_view_balance).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_withdraw_add_bankcard) {
            launch(new Intent(hostActivity, AddShortCutCardActivity.class));
        } else if (v.getId() == R.id.btn_withdraw_view_balance) {
            launch(new Intent(hostActivity, AccountBalanceActivity.class));
            hostActivity.finish();
        }
    }
}
