/*
 * List item model that carries a search hint plus show and click type strings.
 */
package com.mivaro.info.data.viewmodel;

public class SearchModel extends InfoItemModelBase {
    public String searchHint;
    public String showType;
    public String clickType;
}
