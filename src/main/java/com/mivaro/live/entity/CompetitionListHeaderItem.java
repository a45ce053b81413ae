/*
 * Header row for the competition list, holding only the category name.
 */
package com.mivaro.live.entity;

public class CompetitionListHeaderItem {
    public String cateName;
}
