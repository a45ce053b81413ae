/*
 * Extends BaseEntity with four string fields describing one vote option.
 */
package com.mivaro.sports.modulepublic.bean;

public class VoteEntity extends BaseEntity {
    public String status;
    public String index;
    public String proportion;
    public String content;
}
