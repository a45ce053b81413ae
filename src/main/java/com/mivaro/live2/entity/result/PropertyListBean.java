/*
 * Holds one goods property row as public fields on IResult: a numeric id plus string numbers, a
 * name, a value, a creator and a creation time.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

public class PropertyListBean extends IResult {
    public int id;
    public String goodsNo;
    public String propertyNo;
    public String propertyName;
    public String propertyValue;
    public String categoryNo;
    public String createUser;
    public String createTime;

}
