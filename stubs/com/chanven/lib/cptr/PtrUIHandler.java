// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr;

import com.chanven.lib.cptr.a.a_2;

/** Receives the header's pull states: a = reset, b = prepare, c = begin, d = complete, a(..., indicator) = position change. */
public interface PtrUIHandler {
    void a(PtrFrameLayout frame);

    void b(PtrFrameLayout frame);

    void c(PtrFrameLayout frame);

    void d(PtrFrameLayout frame);

    void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, a_2 indicator);
}
