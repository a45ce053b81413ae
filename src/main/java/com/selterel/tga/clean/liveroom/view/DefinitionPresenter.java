/*
 * Presenter that persists a chosen stream definition through the player config manager. The same
 * manager goes to the base presenter and is also kept in a field for changeDefinition.
 */
package com.selterel.tga.clean.liveroom.view;

import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class DefinitionPresenter extends BasePresenter2<LiveMediaControllerView> {

    private PlayerConfigManager playerConfig;

    @Inject
    public DefinitionPresenter(ActivityDeps activityDeps, PlayerConfigManager playerConfig) {
        super(activityDeps, playerConfig);
        this.playerConfig = playerConfig;
    }


    /**
     * Stores the definition's rate level on its own, then the whole definition under the given
     * room id; both writes go to the same manager.
     */
    public void changeDefinition(int roomId, DefinitionList.Definition definition) {
        playerConfig.saveRateLevel(definition.getRateLevel());
        playerConfig.saveCurDefinition(roomId, definition);
    }
}
