/*
 * Serializable catalog entry with an id, title and icon, added to a Section through addCatalog.
 */
package com.zalnera.android.data.model.livecenter;

import java.io.Serializable;

public class Catalog implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String icon;

}
