package com.selterel.tga.clean.personal.edit.view;

import java.io.Serializable;

/**
 * Contract for an edit panel whose data type is tied to its own nested marker interface.
 */
public interface EditInfoView<T extends EditInfoView.EditInfoViewData> {

    public void setData(T data);

    /**
     * The data as the panel's input leaves it; null when the input is not acceptable yet.
     */
    public T getData();

    public String getTitle();

    public void setCallback(EditResultView ev);

    /**
     * Serializable so the panel data can travel in a Bundle or Intent.
     */
    interface EditInfoViewData extends Serializable {

    }

}
