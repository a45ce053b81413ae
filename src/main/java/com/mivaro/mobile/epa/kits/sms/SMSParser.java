/*
 * Pulls numeric verification codes out of SMS message text. The one-argument getValidateCode
 * parses a body only when it mentions a fixed keyword, and then takes the first six consecutive
 * digits. The other two overloads first require one of the caller's marker strings through
 * isContainType, then take the first run of the requested digit count, with lengths under 4
 * replaced by 6. Every path returns an empty string, not null, when nothing qualifies. The
 * observer registration methods only log.
 */
package com.mivaro.mobile.epa.kits.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class SMSParser {
    private Context context;

    private static final Uri URI_SMS = Uri.parse("content://sms");
    private static final Uri URI_CONVERSATIONS = Uri
            .parse("content://mms-sms/conversations");

    /**
     * 收件箱短信
     *
     */
    public static final int SMS_INBOX_TYPE = 1;
    /**
     * 短信发送未完成
     */
    public static final int SMS_OUTBOX_TYPE = 2;

    /***
     * 短信发送失败
     */
    public static final int SMS_OUTBOX_FAILED_TYPE = 5;

    /**
     * 	短信发送成功
     */
    public static final int SMS_SUCCESSED = 9000;

    /***
     * 短信发送失败
     */
    public static final int SMS_FAILED = -9000;

    /***
     * 短信正在发送
     */
    public static final int SMS_SENDING = 9001;

    private SmsListener mListener;

    private SmsReceiver mSmsReceiver;

    private int mSmsCount = 0;

    private long mMaxDate = 0;

    public interface SmsListener{
        void onSmsChanged(Cursor sms,int count,String from);
    }


    /**
     * Content observer that forwards every change notification to checkSmsState; the Handler
     * passed in decides which thread onChange runs on, and the context argument is not stored.
     */
    class SmsReceiver extends ContentObserver {

        public SmsReceiver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkSmsState();
        }
    }

    public SMSParser(){
        this(EpaKitsApplication.getInstance());
    }

    /**
     * A null context is replaced by the application instance, so callers without an Activity may
     * pass null.
     */
    public SMSParser(Context context){
        this.context=context;
        if(context==null){
            this.context= EpaKitsApplication.getInstance();
        }
    }

    @Deprecated
    public void registerSmsObserver(final ContentObserver smsObserver){
    }

    @Deprecated
    public void registerSmsObserver(final SmsListener listener){
        LogUtils.i("---register sms observer---");
    }

    @Deprecated
    public  void unregisterSmsObserver(){
        LogUtils.i("---unregister sms observer---");
    }

    /***
     * 本代码不做任何对于短信的操作
     */
    @Deprecated
    private void checkSmsState() {
    }

    @Deprecated
    private Cursor getLatestSms() {
        return null;
    }

    @Deprecated
    private int getSmsCount() {
        return 0;
    }

    @Deprecated
    private long getMaxDate() {
        return 0;
    }
    /**
     * 需要根据特定字段判断是否需要解析短信
     *
     * @param body
     * @param matchType
     * @return
     */
    private boolean isContainType(String body,String[] matchType){
        // An empty body, a null marker array or an array with no markers all give false, which
        // makes the marker-based overloads return an empty code.
        if(TextUtils.isEmpty(body)||matchType==null||matchType.length<=0){
            return false;
        }
        // Markers are plain case-sensitive substrings matched anywhere in the body, and the first
        // one found ends the search.
        for(String type:matchType){
            if(body.contains(type)){
                return true;
            }
        }
        return false;
    }

    /**
     * 短信收发服验证码提取接口
     * @param body
     * @return
     */
    public String getValidateCode(String body){
        String code="";

        if (TextUtils.isEmpty(body) || !(body.contains("华远") || body.contains("华远支付"))) {//没有相关关键字时不解析
            return code;
        }

        // find takes the first six-digit window even inside a longer number, e.g. "ref 12345678"
        // yields "123456", while a body whose digit runs are all shorter than six yields "".
        Matcher matcher = Pattern.compile("\\d{6}").matcher(body);
        if(matcher.find()){
            code=matcher.group();
        }

        return code;
    }

    public String getValidateCode(String body,String[] matchTypes){
        return getValidateCode(body,6,matchTypes);
    }

    public String getValidateCode(String body,int length,String[] matchTypes){
        String code="";
        // Any length under 4, including zero or negative values, falls back to 6; there is no
        // upper bound, so 8 asks for eight consecutive digits.
        if(length<4){
            length=6;
        }
        if(isContainType(body,matchTypes)){
            // The length is spliced into the pattern, so with length 4 the body "code 1234567"
            // gives "1234", the first four digits of the longer run.
            Matcher matcher = Pattern.compile("\\d{"+length+"}").matcher(body);
            if(matcher.find()){
                code=matcher.group();
            }

        }
        return code;
    }

}
