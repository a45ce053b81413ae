/*
 * Groups requests so that one cancel() cancels them all: add() ignores null and requests already
 * held, and cancel() cancels each in turn, printing any exception so the rest still run, then
 * empties the list.
 */
package com.selterel.base.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComRequestList implements Request {
    private List<Request> requestList = Collections.synchronizedList(new ArrayList<Request>());

    public void add(Request request) {
        if (request != null && !requestList.contains(request)) {
            requestList.add(request);
        }
    }

    @Override
    public void cancel() {
        for (Request r : requestList) {
            try {
                r.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestList.clear();
    }
}
