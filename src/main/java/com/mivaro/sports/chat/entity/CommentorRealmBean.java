/*
 * Pairs a comment id with its praise flag, both kept as strings.
 */
package com.mivaro.sports.chat.entity;

public class CommentorRealmBean {
    public String commId;
    public String isPraise;
}
