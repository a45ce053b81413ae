/*
 * Base for ad report records: subclasses add BipLogField-annotated fields and an endpoint prefix,
 * and sendLog sends the record from a pool thread. buildUrl joins non-zero ints and non-empty
 * URL-encoded strings as key=value pairs with &. It then passes that query through bipEncode and
 * appends the result to getBaseLogUrl(). bipEncode shifts each character by a cycling key
 * character and writes the result in the Base64 alphabet with = padding.
 */
package com.zalnera.android.ad.vast.bip;

import android.text.TextUtils;

import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.apache.commons.codec.Charsets;

public abstract class BaseBipLog implements Serializable, Cloneable{
    private static final long serialVersionUID = -4689743840631825018L;

    /**
     * 广告位id
     */
    @BipLogField(key = "posId")
    protected String positionId;

    /**
     * vvid
     */
    @BipLogField(key = ("vv"))
    protected String vvid;

    /**
     * 平台
     */
    @BipLogField(key = ("plf"))
    protected String platform;

    /**
     * 厂商
     */
    @BipLogField(key = ("make"))
    protected String make;

    /**
     * 客户端版本
     */
    @BipLogField(key = ("ver"))
    protected String ver;


    /**
     * 广告 UID
     */
    @BipLogField(key = "aci")
    protected String adUid;

    /**
     * 客户端系统版本
     */
    @BipLogField(key = ("osv"))
    protected String osv;

    /**
     * request时网络请求返回的地区string,地区编码规则|国家|省|市 例：C3311
     */
    @BipLogField(key = ("area"))
    protected String areaCode;

    /**
     * Shift key used by the one-argument bipEncode; changing it changes every encoded report.
     */
    private static final String KEY = "BIP_ENCODE_KEY_PLACEHOLDER";

    private String buildUrl(){
        String url = null;
        StringBuffer sb = new StringBuffer();
        try{
            // getDeclaredFields covers one class only, so just the concrete class and its direct
            // parent are scanned. A class two levels below this one would lose these base fields.
            // The JDK gives no fixed field order, so the parameter order is not fixed either.
            Class<? extends BaseBipLog> clazz = getClass();
            List<Field> fields = new ArrayList<Field>();
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            Class superClazz = clazz.getSuperclass();
            if (superClazz != null){
                fields.addAll(Arrays.asList(superClazz.getDeclaredFields()));
            }

            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (field.isAnnotationPresent(BipLogField.class)) {
                    field.setAccessible(true);
                    BipLogField bipLogField = field.getAnnotation(BipLogField.class);
                    Class fieldType = field.getType();
                    // Only int and String fields are written, and an int of 0 counts as unset, so
                    // a real value of 0 cannot be reported.
                    if(fieldType.equals(int.class)){
                        if(field.getInt(this) != 0)
                            sb.append(bipLogField.key()).append("=").append(field.getInt(this)).append("&");
                    }else if(fieldType.equals(String.class)){
                        String fieldValue = (String) field.get(this);
                        if(!TextUtils.isEmpty(fieldValue)){
                            try {
                                // Encoding each value first keeps &, = and spaces inside a value
                                // from breaking the key=value layout before the whole query is
                                // encoded again.
                                fieldValue = URLEncoder.encode(fieldValue, Charsets.UTF_8.name());
                            } catch (UnsupportedEncodingException e) {
                                continue;
                            }
                            sb.append(bipLogField.key()).append("=").append(fieldValue).append("&");
                        }
                    }
                }
            }


            // Drops the trailing &. If nothing was written, the buffer is empty and url stays
            // null. Example: posId 300001 and vv "a b" become posId=300001&vv=a+b, in whatever
            // order the fields came, before bipEncode.
            if(sb.length() > 1){
                String buf = sb.substring(0, sb.length() - 1);
                url = getBaseLogUrl() + bipEncode(buf);
            }
        }catch(Exception e){
            LogUtils.error("adlog: get bip url fails:" + e.getMessage());
        }
        return url;

    }

    public void sendLog(){
        // sendLog returns at once; the request runs on ThreadPool and a failure there is only
        // logged.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String url = buildUrl();
                Response response = null;
                try {
                    // The call uses two retries, cookies on and cache off. The body is never read,
                    // and the response is closed in finally whether the call succeeded or threw.
                    response = new OkHttpWrapperClient.Builder()
                            .url(url)
                            .cookie(true)
                            .enableCache(false)
                            .retryNum(2)
                            .get()
                            .build().execute();
                } catch (Exception e) {
                    LogUtils.error("sendLog error");
                }finally {
                    OkHttpUtils.close(response);
                }
            }
        });
    }


    /**
     * Endpoint prefix to which buildUrl appends the encoded query.
     */
    public abstract String getBaseLogUrl();

    public void setMake(String make) {
        this.make = make;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setAdUid(String adUid) {
        this.adUid = adUid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public static String bipEncode(String s){
        return bipEncode(s, KEY);
    }

    public static String bipEncode(String s_, String key_) {
        String s = s_;
        String key = key_;
        int length = s.length();
        int key_length = key.length();

        char[] origin_char = new char[length];

        String retrun_str = "";

        for (int i = 0; i < length; i++) {
            origin_char[i] = s.charAt(i);
        }

        // Each character is shifted by the key character at index i modulo the key length, so a
        // key of length 3 reuses its first character at index 3. Example: 'a' (97) plus '1' (49)
        // gives char 146.
        for (int i = 0; i < length; i++) {
            char char_origin1 = origin_char[i];
            retrun_str = retrun_str + ((char) (char_origin1 + key.charAt(i % key_length)));
        }

        if (retrun_str.matches("([^\0-\u00ff])")) {
            return null;
        }

        char char_origin;
        char char_previous = 0;

        StringBuilder builder = new StringBuilder();
        int mod_index = 0;

        for (int i = 0; i < retrun_str.length(); i++) {

            char_origin = retrun_str.charAt(i);
            // mod_index runs 1, 2, 0 over each group of three characters. Case 1 emits the top 6
            // bits; case 2 emits the previous char's low 2 bits joined to this one's top 4; case 0
            // emits the previous char's low 4 bits with this one's top 2, then this one's low 6.
            mod_index = (i + 1) % 3;

            switch (mod_index) {
                case 1:
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(char_origin >> 2));
                    break;
                case 2:
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((char_previous & 0x03) << 4) | (char_origin >> 4)));
                    break;
                case 0:
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(((char_previous & 0x0F) << 2) | (char_origin >> 6)));
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(char_origin & 0x3F));
                    break;
                default:
                    break;
            }
            char_previous = char_origin;
        }

        // After the loop, mod_index equals length % 3. One leftover char adds one symbol and ==,
        // and two leftover chars add one symbol and =. Example: a 4-char input gives 4 + 1 + 1
        // symbols plus ==, 8 in total.
        if (mod_index == 1) {
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((char_previous & 0x03) << 4));
            builder.append("==");
        }else if (mod_index == 2) {
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((char_previous & 0x0F) << 2));
            builder.append("=");
        }
        return builder.toString();
    }

    /**
     * Object.clone copies every field shallowly, so a clone starts with the same report values and
     * can be changed without touching the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
