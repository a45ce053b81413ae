/*
 * Static helpers for strings and views: MD5 hex hashing, masking a phone number or @-account for
 * display, an 11-digit mobile check, hiding the soft keyboard and sizing a ListView to its rows.
 * maskPhone is the only caller of maskString, and the other methods stand alone.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mivaro.epa_plugin.AppContext;

public class CommonUtils {
    /**
     * Hashes the UTF-8 bytes into 32 lowercase hex characters. A byte below 0x10 gets a leading
     * zero, so 0x0A becomes "0a" and the length stays fixed.
     */
    public static String md5(final String s) {
        String cipher = null;
        try { 
            MessageDigest md = MessageDigest.getInstance("MD5"); 
            md.reset(); 
            md.update(s.getBytes("UTF-8"));
            byte[] bytes = md.digest(); 
            StringBuffer sb = new StringBuffer(); 
            for (int i = 0; i < bytes.length; i++) { 
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) 
                    sb.append("0").append(Integer.toHexString(0xFF & bytes[i])); 
                else 
                    sb.append(Integer.toHexString(0xFF & bytes[i])); 
                } 
            cipher = sb.toString();
        }catch(NoSuchAlgorithmException e){
            Logger2.logException(e);
            // If no MD5 provider exists, the process ends. If the encoding fails, the result stays
            // null.
            System.exit(-1);
        }catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
		}
        return cipher;
    }

    /**
     * Keeps fistIndex leading and lastIndex trailing characters around replace, so "13812345678"
     * with 3, 2 and six asterisks gives "138******78". A short string repeats its last character
     * to fill the head and its first character before the tail, so "a" with 2, 1 and "***" gives
     * "aa***a". An empty string throws from substring.
     */
    private static String maskString(String string, int fistIndex, int lastIndex, String replace){
        StringBuilder mString = new StringBuilder();

        int validLength = string.length();
        if(validLength<fistIndex){
            mString.append(string);
            int maskLength = fistIndex - validLength;
            while(maskLength>0){
                mString.append(string.substring(validLength - 1, validLength));
                maskLength --;
            }
        }else{
            mString.append(string.substring(0, fistIndex));
        }

        mString.append(replace);

        if(validLength<lastIndex){
            int maskLength = lastIndex - validLength;
            while(maskLength>0){
                mString.append(string.substring(0, 1));
                maskLength --;
            }
            mString.append(string);
        }else{
            mString.append(string.substring(validLength-lastIndex, validLength));
        }

        return mString.toString();

    }
    /**
     * Acts only when a focused view exists and is attached to a window.
     */
    public static void hideKeyboard(Activity a){
        if(a.getCurrentFocus()!=null && a.getCurrentFocus().getWindowToken()!=null)
        {
            InputMethodManager imm = (InputMethodManager)AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
            imm.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Adds up each row's unconstrained measured height plus one divider per gap. For example,
     * three 40 px rows with a 2 px divider give 124 px. Without an adapter nothing changes.
     */
    public static void fitListViewHeight(ListView listView){
        ListAdapter adapter = listView.getAdapter();
        if(adapter!=null){
            int totalHeight = 0;
            int count = adapter.getCount();
            for(int i = 0; i< count; i++){
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * For an @-account, only the part before the first @ is masked, keeping two leading and one
     * trailing character, and the rest is appended as is. Other input keeps three leading and two
     * trailing characters.
     */
    public static String maskPhone(String phoneNumber){
        if(TextUtils.isEmpty(phoneNumber)){
            return "";
        }
        if(phoneNumber.contains("@")){
            return maskString(phoneNumber.substring(0, phoneNumber.indexOf("@")), 2, 1, "***")+ phoneNumber.substring(phoneNumber.indexOf("@"));
        }else {
            return maskString(phoneNumber, 3, 2, "******");
        }
    }

    /**
     * Removes spaces, then requires a 1 followed by ten digits, so "138 1234 5678" passes.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        // 去掉多余空格
        phone = phone.replace(" ", "");

        final String regexStr = "^1\\d{10}$";
        Pattern p = Pattern.compile(regexStr);
        Matcher m = p.matcher(phone);

        return m.find();
    }
}
