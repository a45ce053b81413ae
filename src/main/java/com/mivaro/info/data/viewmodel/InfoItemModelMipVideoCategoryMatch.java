/*
 * Wraps a list of category match items. The accessors are named after the item type, but they read
 * and write categoryMatchList, which is the name anything binding by field name will see.
 */
package com.mivaro.info.data.viewmodel;

import java.util.List;

public class InfoItemModelMipVideoCategoryMatch extends InfoItemModelBase {
    private List<InfoItemModelMipVideoCategoryMatchItem> categoryMatchList;

    public List<InfoItemModelMipVideoCategoryMatchItem> getItemModelMipVideoCategoryMatchItems() {
        return categoryMatchList;
    }

    public void setItemModelMipVideoCategoryMatchItems(List<InfoItemModelMipVideoCategoryMatchItem> itemModelMipVideoCategoryMatchItems) {
        this.categoryMatchList = itemModelMipVideoCategoryMatchItems;
    }
}
