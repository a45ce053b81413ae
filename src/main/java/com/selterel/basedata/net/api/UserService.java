/*
 * Declares Retrofit calls for profile edits, avatar upload, SMS and voice code verification,
 * nickname pricing, login, logout and an id lookup, each returning an RxJava Observable.
 * Form-encoded calls send their arguments as form fields, and GET calls send them as query
 * parameters.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.SendVerCodeResp;
import com.selterel.basedata.entity.VerifyCodeResp;
import com.selterel.basedomain.entity.LoginRsp;
import com.selterel.basedomain.entity.ModifyAvatarRsp;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.entity.NickNamePrice;
import com.selterel.basedomain.entity.clean.LZUid;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    /**
     * 更新昵称
     */
    @FormUrlEncoded
    @POST("mobile/nickname")
    Observable<ModifyInfoRsp> updateNickname(@Field("nickname") String nickname);

    /**
     * 更新地区
     */
    @FormUrlEncoded
    @POST("mobile/area")
    Observable<ModifyInfoRsp> updateArea(@Field("geocode") int geocode);

    /**
     * 更新性别
     */
    @FormUrlEncoded
    @POST("mobile/gender")
    Observable<ModifyInfoRsp> updateSex(@Field("sex") int sex);


    /**
     * 上传头像
     */
    @Multipart
    @POST("mobile/avatar")
    Observable<ModifyAvatarRsp> uploadAvatar(@PartMap Map<String, RequestBody> map);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("mobile/seccode")
    Observable<SendVerCodeResp> sendVerCode(
            @Field("type") String type,
            @Field("phone") String phone,
            @Field("crash") String crash
    );

    /**
     * 验证短信验证码
     */
    @FormUrlEncoded
    @POST("mobile/verify")
    Observable<VerifyCodeResp> verifyPhoneCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * Phone and code are typed Object and form-encoded through their string form; Retrofit skips a
     * null field.
     */
    @FormUrlEncoded
    @POST("mobile/voiceverify")
    Observable<ModifyInfoRsp> verifyVoiceCode(@Field("phone") Object phone,
                                              @Field("code") Object code);


    /**
     * Same path as updateNickname but a GET, so the server tells the two apart by method.
     */
    @GET("mobile/nickname")
    Observable<NickNamePrice> getNicknamePrice(@Query("nickname") String nickName);


    /**
     * The uid argument is sent under the field name name, alongside token.
     */
    @FormUrlEncoded
    @POST("api/user/loginv2")
    Observable<LoginRsp> login(@Field("name") String uid, @Field("token") String token);

    /**
     * A GET with no parameters whose reply is read as text.
     */
    @GET("api/user/logout")
    Observable<String> logout();

    /**
     * ppuid is sent unchanged as the single query parameter.
     */
    @GET("oauth2/client/pptv/getuid")
    Observable<LZUid> getLzUid(@Query("ppuid") String ppuid);


}
