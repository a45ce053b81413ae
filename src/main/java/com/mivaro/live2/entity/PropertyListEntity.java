/*
 * Holds one property record: its property, category and goods numbers, a name, a value, and the
 * creation time and creator as strings.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class PropertyListEntity extends IResult {

    public int id;
    public String propertyNo;
    public String categoryNo;
    public String propertyName;
    //点击跳转链接
    public String propertyValue;
    public String goodsNo;
    public String createTime;
    public String createUser;
}
