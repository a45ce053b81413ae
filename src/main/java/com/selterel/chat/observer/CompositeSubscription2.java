/*
 * Holds distinct, non-null subscriptions and disposes them together. The list is emptied
 * afterwards, so each item is disposed only once.
 */
package com.selterel.chat.observer;

import java.util.ArrayList;
import java.util.List;

public class CompositeSubscription2 implements Subscription2 {

    private List<Subscription2> items = new ArrayList<>();

    @Override
    public void add(Subscription2 item) {
        if(item==null || items.contains(item)){
            return;
        }
        items.add(item);
    }

    @Override
    public void dispose() {
        for(Subscription2 item:items){
            item.dispose();
        }
        items.clear();
    }
}
