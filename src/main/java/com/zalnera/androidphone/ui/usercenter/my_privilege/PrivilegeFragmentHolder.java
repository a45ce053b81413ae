/*
 * Builds the list of page fragments from the activity's extras. Key value 1 yields a list holding
 * one MyPMoneyFragment, any other value yields an empty list, and a null bundle leaves the list
 * null. The activity reads the list once while binding its views, and forwards request-code-51
 * results to handleActivityResult.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.android.util.Aggregates;
import com.zalnera.android.util.Lists;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.MyPMoneyFragment;

import java.util.List;

public class PrivilegeFragmentHolder {
    private List<Fragment> fragments;

    public PrivilegeFragmentHolder(Bundle arg) {
        if(arg != null) {
            fragments = createFragments(arg);
        }
    }

    private static List<Fragment> createFragments(Bundle arg) {
        List<Fragment> fragments = Lists.newArrayList();
        if(arg != null) {
            if(1 == arg.getInt("MyPrivilegeActivity_Intent_Key")) {
                fragments.add(new MyPMoneyFragment());
            }
        }
        return fragments;
    }

    private void checkEmpty() {
        if (Aggregates.isNullOrEmpty(fragments)) {
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    // for called on OnActivityResult
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 runs checkEmpty; every other code does nothing here.
        switch (requestCode) {
            case 51:{
                checkEmpty();
                break;
            }
            default: {

            }
        }
    }
}
