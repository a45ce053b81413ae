/*
 * Pairs a colour with its description, and can also serve as a ForMatchScoreItem row.
 */
package com.mivaro.data.entity.result;

public class ColorListBean extends ForMatchScoreItem{
    public String colorDesc;
    public String color;
}
