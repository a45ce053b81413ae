/*
 * Serializable pair of strings, showFlag and wapUrl, both starting as empty strings rather than
 * null.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class MatchAnalysisEntityNew implements Serializable {
    public String showFlag = "";
    public String wapUrl = "";

}
