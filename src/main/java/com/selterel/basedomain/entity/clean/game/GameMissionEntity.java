/*
 * Serializable holder for one game mission with public fields read and written directly.
 * gameTaskList starts as an empty ArrayList, so it is non-null unless a caller assigns null.
 */
package com.selterel.basedomain.entity.clean.game;

import com.selterel.basedomain.entity.clean.TaskListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameMissionEntity implements Serializable{
    public int id;
    public String title;
    public String description;
    public int tabId;
    public String icon;
    public String gameName;
    public boolean isGameDataType; //是否是游戏对接的
    public String gameCname;
    public String serverName;
    public int basicTaskCount;//task总数
    public List<TaskListEntity.BasicTaskEntity> gameTaskList = new ArrayList<>();
}
