/*
 * Carries counts, label fields and an attention flag that starts true when an instance is created.
 */
package com.mivaro.info.data.result;

/**
 * 获取球员/球队关注人数及关注状态
 */
public class AttentionPlayerOrTeamInfo {
    public int fansCounts;
    public boolean isAttention = true;
    public int id;
    public String labelId;
    public String labelLogo;
    public String labelName;
    public int labelType;
    public String pptvUserId;
}
