package com.mivaro.info.data.viewmodel;

/**
 * The entry into a competition's data pages (tables, scorers), shown on its news channel.
 */
public class InfoItemModelMatchDataQuickEntry extends InfoItemModelBase {
    /**
     * The id is kept as text, in the snake case of its name.
     */
    private String competition_id;

    public String getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }
}
