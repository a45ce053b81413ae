/*
 * Serializable holder for a skin's title and two image references.
 */
package com.zalnera.android.data.fans.model;

import java.io.Serializable;

public class SkinModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String dmImg;
    public String viewImg;
}
