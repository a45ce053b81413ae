package com.zalnera.androidphone.ui.usercenter.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.ui.login.RegisterActivity;

/**
 * The user tab's register entry: shown while nobody is logged in, it opens the register page.
 */
public class RegisterButton extends TextView implements View.OnClickListener {

    public RegisterButton(Context context) {
        this(context, null);
    }

    public RegisterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Visibility is set once here. refresh has to be called again whenever the login state
        // changes.
        refresh();
    }

    /** Shows the entry only to a user who is not logged in. */
    public void refresh() {
        setVisibility(AccountPreferences.getLogin(getContext()) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
    }
}
