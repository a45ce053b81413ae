/*
 * Receives team or league text items and shows or hides the pk bar.
 */
package com.selterel.tga.clean.sportsroom.view;

import java.util.List;

public interface PkTextListView {

    void setTextList(List<TeamTextItem> textList);

    void setPkBarVisible(boolean visibile);

}
