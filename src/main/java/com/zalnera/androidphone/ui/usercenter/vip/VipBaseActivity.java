package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.base.activity.BaseActivity;

/**
 * Base of the phone-bill VIP purchase pages (phone input, web pay): they order for the logged-in
 * user.
 */
public class VipBaseActivity extends BaseActivity {

    /**
     * Read at each call, so a new login is seen.
     */
    protected String getUsername() {
        return AccountPreferences.getUsername(this);
    }
}
