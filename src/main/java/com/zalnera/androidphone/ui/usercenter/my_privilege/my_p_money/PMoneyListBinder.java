/*
 * Connects a ListView to a PMoneyListAdapter that is fed the items of a new PMoneyCatalog. All the
 * wiring happens in the constructor, and bindAdapter must run after the fields are set because it
 * reads listView and loginChecker.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.widget.ListView;

import com.zalnera.androidphone.utils.LoginChecker;

public class PMoneyListBinder {

    private PMoneyCatalog itemSource;
    private final Activity activity;
    private final ListView listView;
    private LoginChecker loginChecker;

    public PMoneyListBinder(Activity activity, ListView myPMoneyList,LoginChecker loginChecker) {
        this.activity = activity;
        this.listView = myPMoneyList;
        this.loginChecker = loginChecker;
        bindAdapter(activity);

    }

    private void bindAdapter(Activity activity) {
        itemSource = new PMoneyCatalog(activity);
        PMoneyListAdapter adapter = new PMoneyListAdapter(activity, itemSource.getItems(),loginChecker);
        listView.setAdapter(adapter);
    }


}
