/*
 * Contract for the package screen: on top of LoadingView2, it receives either a list of packages
 * or an error, each tagged with a reload flag.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.tga.clean.base.presenter.LoadingView2;

import java.util.List;

public interface MyPackageView extends LoadingView2 {

    void showError(Throwable throwable, boolean isReload);

    void showList(List<MyPackageEntity> packages, boolean isReload);
}
