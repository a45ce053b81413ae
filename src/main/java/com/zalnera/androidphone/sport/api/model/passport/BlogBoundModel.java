/*
 * Carries one third-party account binding; every field is a string.
 */
package com.zalnera.androidphone.sport.api.model.passport;

public class BlogBoundModel {
    public String boundapp;//昵称，对应微博，微信
    public String octoken;//授权验证
    public String boundtypes;//绑定类型
    public String verify;//openid
}
