/*
 * Shared email and phone fields that the account detail and account item models inherit.
 */
package com.zalnera.android.data.model.account2;

public class AccountBase {

    public String email;
    public String phone;

}
