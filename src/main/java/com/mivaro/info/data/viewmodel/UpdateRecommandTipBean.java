/*
 * Holds one public flag, isUpdate, which defaults to false.
 */
package com.mivaro.info.data.viewmodel;

public class UpdateRecommandTipBean {
    public boolean isUpdate;
}
