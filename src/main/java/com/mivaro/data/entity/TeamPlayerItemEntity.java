/*
 * Wraps TeamPlayerItemBean entries; list stays null until assigned.
 */
package com.mivaro.data.entity;

import java.util.List;

public class TeamPlayerItemEntity {

    public List<TeamPlayerItemBean> list;
}
