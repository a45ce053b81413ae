/*
 * Supplies the area list from AreaTable. It shows group names for the province step, or one
 * province's items for the area step. On a choice, it reports the area to the view and saves its
 * city code.
 */
package com.selterel.tga.clean.personal.edit.area;

import com.selterel.basedomain.biz.SetAreaUseCase;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class ChooseAreaPresenter extends ListPresenter<String, ChooseAreaView> {
    private SetAreaUseCase setAreaUseCase2;
    private AreaTable areaSource;

    @Inject
    public ChooseAreaPresenter(ActivityDeps activityDeps, SetAreaUseCase setAreaUseCase) {
        super(activityDeps, setAreaUseCase);
        this.setAreaUseCase2 = setAreaUseCase;
        areaSource = new AreaTable();
    }

    private void showAreas() {
        if (isViewAttached())
            getView().showList(areaSource.getGroupNames(), true);
    }

    private void showFilteredAreas(String province) {
        if (isViewAttached()) {
            // Reveals tv_city, which holds the chosen province, above the area list.
            getView().showSelectedCity();
            getView().showList(areaSource.getItems(province), true);
        }
    }

    public void filterAreas(String province) {
        if (province == null) {
            showAreas();
        } else {
            showFilteredAreas(province);
        }
    }

    public void selectArea(String name) {
        if (isViewAttached()) {
            int position = areaSource.indexOf(name);
            // groups, names and codes are parallel arrays, so one index picks all three. For
            // example, if name sits at index 3, the view gets codes[3], groups[3] and names[3].
            String province = areaSource.getGroups()[position];
            String area = areaSource.getNames()[position];
            int cityId = areaSource.getCodes()[position];
            getView().onAreaSelected(cityId, province, area);

            // With a null callback, the save's result is not reported back here; the view has
            // already been told of the choice.
            setAreaUseCase2.execute(new SetAreaUseCase.SetAreaReq(cityId), null);
        }
    }

}
