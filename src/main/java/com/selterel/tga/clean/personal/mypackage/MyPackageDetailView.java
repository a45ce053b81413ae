/*
 * Fixes ListView2 to detail items and adds no methods of its own.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.tga.clean.base.presenter.ListView2;

public interface MyPackageDetailView extends ListView2<MyPackageDetailEntity.DetailItem> {
}
