package com.zalnera.android.ad;

import java.io.Serializable;

/**
 * The monitoring urls of a page ad: called when it starts showing, when it ends and when it is
 * clicked; several urls of one kind are joined by '|'.
 */
public class AdMonitor implements Serializable {

    /**
     * Fixed so stored instances still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public String start;
    public String end;
    public String click;
}
