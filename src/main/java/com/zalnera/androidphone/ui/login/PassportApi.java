/*
 * Static lookups that return an ApiResponse from the passport request classes, each keyed by a
 * different value: code, file, name, phone with verify code, or email. Every method stamps the
 * request with the stored username and login token from AccountPreferences. It then executes the
 * request and returns its result directly, or null if execution throws.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.passport.ApiResponse;
import com.zalnera.android.data.passport.PassportFileRequest;
import com.zalnera.android.data.passport.PassportRequest;
import com.zalnera.android.data.passport.PassportRequestBase;

import java.io.File;

public class PassportApi {

    public static ApiResponse getPassportByCode(Context context,int code){
        PassportRequest.Builder builder = new PassportRequest.Builder(context);
        // The int code is sent as its decimal string; for example, 42 becomes "42".
        builder.code = ""+code;
        builder.username=  AccountPreferences.getUsername(context);
        builder.token=  AccountPreferences.getLoginToken(context);
        try {
            return new PassportRequest(builder).execute();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    public static ApiResponse getPassportFromFile(Context context,File file){
        // File lookups build a PassportRequestBase rather than a Builder, wrap it with the file,
        // and pass the context to execute.
        PassportRequestBase passportRequestBase = new PassportRequestBase(context);
        passportRequestBase.username= AccountPreferences.getUsername(context);
        passportRequestBase.token=AccountPreferences.getLoginToken(context);
        PassportFileRequest passportFileRequest = new PassportFileRequest(passportRequestBase,file);
        try {
            return passportFileRequest.execute(context);
        }catch (Exception e){}
        return null;
    }
    public static ApiResponse getPassportByName(Context context,String name){
        PassportRequest.Builder builder = new PassportRequest.Builder(context);
        builder.name = name;
        builder.username= AccountPreferences.getUsername(context);
        builder.token=AccountPreferences.getLoginToken(context);
        try {
            return new PassportRequest(builder).execute();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    public static ApiResponse getPassportByPhone(Context context,String phone,String verifycode){
        PassportRequest.Builder builder = new PassportRequest.Builder(context);
        builder.phone=phone;
        // Phone lookups send the verification code together with the number.
        builder.verifyCode=verifycode;
        builder.username=AccountPreferences.getUsername(context);
        builder.token=AccountPreferences.getLoginToken(context);
        try {
            return new PassportRequest(builder).execute();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public static ApiResponse getPassportByEmail(Context context,String email){
        PassportRequest.Builder builder = new PassportRequest.Builder(context);
        builder.email=email;
        builder.username=AccountPreferences.getUsername(context);
        builder.token=AccountPreferences.getLoginToken(context);
        try {
            return new PassportRequest(builder).execute();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
