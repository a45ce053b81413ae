/*
 * Holds ten independent string slots named by position, each with a plain getter and setter.
 */
package com.zalnera.android.data.model;

/**
 * 通用的String容器
 */
public class StringBundle {
    /**
     * Every slot starts null. Nothing checks or changes values, so a getter returns exactly what
     * its setter last stored, and callers decide what each slot means.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;
    private String sixth;
    private String seventh;
    private String eighth;
    private String ninth;
    private String tenth;
    //单集id
    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    //字段类型：用于流用户体验指标
    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    //字段screen:用于区分 屏幕数 value: 1（单屏） / other（多屏）
    public String getFifth() {
        return fifth;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }

    //聚合类型-内容类型:用于流用户体验指标
    public String getSixth() {
        return sixth;
    }

    public void setSixth(String sixth) {
        this.sixth = sixth;
    }

    //聚合类型-对象ID:用于流用户体验指标
    public String getSeventh() {
        return seventh;
    }

    public void setSeventh(String seventh) {
        this.seventh = seventh;
    }

    //SPS码流码率:用于流用户体验指标
    public String getEighth() {
        return eighth;
    }

    public void setEighth(String eighth) {
        this.eighth = eighth;
    }

    //用于栏目地址
    public String getNinth() {
        return ninth;
    }

    public void setNinth(String ninth) {
        this.ninth = ninth;
    }

    //用于运营首页的版块标签
    public String getTenth() {
        return tenth;
    }

    public void setTenth(String tenth) {
        this.tenth = tenth;
    }
}
