/*
 * Fragment base that keeps Rx subscriptions in a list that subclasses add to. When the view is
 * destroyed, it runs the superclass teardown first and then unsubscribes each subscription that is
 * still active.
 */
package com.mivaro.live.logic;

import com.zalnera.androidphone.sport.ui.home.ui.fragment.BetterLifecycleFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BaseRxFragment extends BetterLifecycleFragment {
    protected List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
