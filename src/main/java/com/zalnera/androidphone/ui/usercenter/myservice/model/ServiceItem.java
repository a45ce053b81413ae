package com.zalnera.androidphone.ui.usercenter.myservice.model;

import com.zalnera.android.data.model.category.Module;

/**
 * One row of the service editor: a section header (type 1, its id is the section's name), an
 * added service (type 2) or a service that can be added (type 3). Two items are the same row
 * when their type and id are.
 */
public class ServiceItem {

    /**
     * 1 header, 2 added, 3 can be added; the list's view types use the same values.
     */
    public int type;

    public String id;

    /** The user tab module that shows the service. */
    public Module module;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceItem)) {
            return false;
        }
        ServiceItem other = (ServiceItem) o;
        // A null id equals only another null id of the same type.
        return type == other.type && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        // Agrees with equals; for example, type 2 with a null id hashes to 62.
        return 31 * type + (id == null ? 0 : id.hashCode());
    }
}
