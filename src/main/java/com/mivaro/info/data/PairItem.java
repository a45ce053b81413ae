/*
 * Contract for list items that expose a url, title, vid, time and a navigation action.
 */
package com.mivaro.info.data;

public interface PairItem {
    NewsActionModel getAction(String catalog, String recommendSource);
    String getUrl();

    String getTitle();

    String getVid();

    String getTime();
}
