/*
 * Static checks that decide whether text typed into input fields is acceptable: phone numbers,
 * three-digit codes, 18-character ID numbers, email addresses, verification codes, names made of
 * Chinese characters, ASCII letters and the "·" separator, and passwords. Most checks compile
 * their pattern on each call and keep no state beyond the constants declared here. Password checks
 * form a chain: isPwdRight tests emptiness, length, Chinese characters and the confirmation match,
 * then isPwdHas2Type uses the private single-class matchers to reject passwords drawn from one
 * kind of character.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述 输入控件相关验证的类 使用范围 对输入控件输入的合理性判断。
 * 
 */
public class EditInputRuleUtil {

    /*
     * 密码最大长度
     */
    public static final int PWD_MAX_LEN = 20;
    /*
     * 密码最小长度
     */
    public static final int PWD_MIN_LEN = 6;

    /*
     * 邮箱正则式
     */
    public static final String REGEX_EMAIL = "[a-zA-Z0-9\\.\\_\\%\\-\\+]+"
            + "\\@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)+";

    /*
     * 中文域间隔点
     */
    private static final String STR_CHINESE_DIAN = "·";
    /*
     * 英文带标点符号正则表达式
     */
    private static final String EN_PUNCTUATION = "`~!@#$%\\\\/\\^\\&*()_\\-+={}\\[\\]|,.;:?<> ";
    /*
     * 发送验证码中,验证码最小长度
     */
    public static final int VERIFY_CODE_MIN_LEN = 4;
    /*
     * 发送验证码中,验证码最大长度
     */
    public static final int VERIFY_CODE_MAX_LEN = 10;

    /**
     * Name length bounds: isChineseAndChar takes only the minimum (its maximum is PWD_MAX_LEN),
     * while isChineseName passes both to isChineseStr.
     */
    public static final int REALNAME_MIN_LEN = 2;
    public static final int REALNAME_MAX_LEN = 21;
    /**
     * Exact length isIDCardNo requires once spaces are removed.
     */
    public static final int CD_CRAD_LEN = 18;
    /**
     * Spaces are stripped first, so "1 2 3" passes; the anchored pattern then accepts exactly
     * three digits.
     */
    public static boolean isCVVNo(String mobile) {
        if (mobile == null) {
            return false;
        }
        mobile = mobile.replace(" ", "");
        String regex = "^\\d\\d\\d$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.find();
    }

    /*
     * 是否为英文字母
     */
    private static boolean isChar(char c) {
        // Matches one ASCII letter; letters of other alphabets fail.
        Pattern pattern = Pattern.compile("[A-Za-z]");
        return pattern.matcher(String.valueOf(c)).find();
    }

    /*
     * 是否仅包含有中文，英文
     */
    public static boolean isChineseAndChar(String name) {
        if (name == null || name.startsWith(STR_CHINESE_DIAN)
                || name.endsWith(STR_CHINESE_DIAN)) {
            return false;
        }
        if (name != null && name.length() <= PWD_MAX_LEN
                && name.length() >= REALNAME_MIN_LEN) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c != '·' && !isChar(c) && !isHaveChinese(String.valueOf(c))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /*
     * 是否包含 中文
     */
    public static boolean isChineseChar(String chineseString) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        return pattern.matcher(chineseString).find();
    }

    /*
     * 仅包含有中文,有中点用“·”来表示
     */
    public static boolean isChineseName(String name) {
        // Chinese-only names of 2 to 21 characters.
        return isChineseStr(name, REALNAME_MIN_LEN, REALNAME_MAX_LEN);
    }

    /*
     * 仅包含有中文,有中点用“·”来表示
     */
    public static boolean isChineseStr(String name, int minLen, int maxLen) {
        // Same shape as isChineseAndChar, but ASCII letters are refused and the length range comes
        // from the caller.
        if (name == null || name.startsWith(STR_CHINESE_DIAN)
                || name.endsWith(STR_CHINESE_DIAN)) {
            return false;
        }
        if (name != null && name.length() <= maxLen
                && name.length() >= minLen) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c != '·' && !isHaveChinese(String.valueOf(c))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /*
     * 是否是6~20位数字
     */
    private static boolean isDigits(String value) {
        // matches() needs the whole string to be 6 to 20 digits; isPwdHas2Type uses this to reject
        // all-digit passwords.
        String pattrnStr = "[0-9]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}";
        Pattern pattern = Pattern.compile(pattrnStr);
        return pattern.matcher(value).matches();
    }

    /**
     * 功能说明 检验Email是否合法，是否符合规则
     */
    public static boolean isEmail(String email) {
        if (null == email) {
            return false;
        }
        Pattern regex = Pattern.compile(REGEX_EMAIL);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /*
     * 是否为英文字符 & 标点符号
     */
    private static boolean isEnPunctuation(String enStr) {
        // EN_PUNCTUATION sits inside a character class, where its escapes keep backslash, ^, &, -,
        // [ and ] literal; the set also holds a space. True only when all 6 to 20 characters come
        // from that set.
        String pattrnStr = "[" + EN_PUNCTUATION + "]" + "{" + PWD_MIN_LEN
                + "," + PWD_MAX_LEN + "}";
        Pattern pattern = Pattern.compile(pattrnStr);
        return pattern.matcher(enStr).matches();
    }

    /*
     * 是否包含中文
     */
    public static boolean isHaveChinese(String enStr) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        return p.matcher(enStr).find();
    }

    public static boolean isIDCardNo(String cretifNum) {
        if (cretifNum == null) {
            return false;
        }
        // Spaces are removed before checking, so the grouped form produced by the ID card watcher
        // in EditTextUtils still validates.
        cretifNum = cretifNum.replaceAll(" ", "");
        if (cretifNum.length() != CD_CRAD_LEN) {
            return false;
        }
        // Seventeen digits, then a digit or X/x as the 18th character.
        String regex = "^[0-9]{17}[0-9Xx]{1}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cretifNum);
        return matcher.find();
    }
    /*
     * 是否仅由大小写英文字母组成 (6,20)
     */
    private static boolean isLowAndUppLetters(String value) {
        String pattrnStr = "[a-zA-Z]" + "{" + PWD_MIN_LEN + "," + PWD_MAX_LEN
                + "}";
        Pattern pattern = Pattern.compile(pattrnStr);
        return pattern.matcher(value).matches();
    }

    /*
     * 是否仅由小写英文字母组成
     */
    private static boolean isLowercaseLetters(String value) {
        String pattrnStr = "[a-z]" + "{" + PWD_MIN_LEN + "," + PWD_MAX_LEN
                + "}";
        Pattern pattern = Pattern.compile(pattrnStr);
        return pattern.matcher(value).matches();
    }

    public static boolean isMobileNo(String mobile) {
        if (mobile == null) {
            return false;
        }
        mobile = mobile.replace(" ", "");
        // After stripping spaces the number must be "1" followed by ten digits, 11 in all; "138
        // 0013 8000" becomes "13800138000" and passes.
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.find();

    }


    /*
     * 检查密码类型,是否至少包含2类字符
     */
    public static boolean isPwdHas2Type(String pwd) {

        // Characters outside digits, ASCII letters and EN_PUNCTUATION, or a length outside 6 to
        // 20, fail here whatever minimum the caller of isPwdRight asked for.
        if (!isPwdRightStr(pwd)) {
            return false;
        }

        // Each following check rejects a password of a single class: only punctuation, only
        // digits, only upper case, only lower case, or letters of both cases with nothing else. So
        // "abcDEF" fails while "abc123" and "123!@#" pass.
        if (isEnPunctuation(pwd)) {
            return false;
        }

        if (isDigits(pwd)) {
            return false;
        }

        if (isUppercaseLetters(pwd)) {
            return false;
        }

        if (isLowercaseLetters(pwd)) {
            return false;
        }

        if (isLowAndUppLetters(pwd)) {
            return false;
        }
        return true;
    }

    /*
     * 判断密码是否合法 （长度，格式，重复性）
     */
    public static boolean isPwdRight(String pwd) {
        // The password serves as its own confirmation, so only length, content and character mix
        // are checked, with a minimum of 6.
        return isPwdRight(pwd, pwd, PWD_MIN_LEN);
    }

    /*
     * 判断密码是否合法 （长度，格式，重复性）
     */
    public static boolean isPwdRight(String pwd, String pwd_c, int lenMin) {
        // 是否能为空
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_c)) {
            return false;
        }
        // 长度是否在范围内
        if (pwd.length() < lenMin || pwd.length() > PWD_MAX_LEN) {
            return false;
        }
        // 是否含有中文
        if (isHaveChinese(pwd)) {
            return false;
        }
        // 验证密码的重复性
        if (!pwd.equals(pwd_c)) {
            return false;
        }

        // 密码类型,至少有含有2类字符
        if (!isPwdHas2Type(pwd)) {
            return false;
        }
        return true;
    }

    /*
     * 密码是否 数字 + 英文字母 + 标点符号 of (6,20)
     */
    private static boolean isPwdRightStr(String value) {
        String pattrnStr = "[" + EN_PUNCTUATION + "0-9a-zA-Z]" + "{"
                + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}";
        Pattern pattern = Pattern.compile(pattrnStr);
        return pattern.matcher(value).matches();
    }

    public static boolean isRegisterPwdRight(String pwd) {
        // Registration needs at least 8 characters; the maximum stays PWD_MAX_LEN.
        return isPwdRight(pwd, pwd, REGISTER_PWD_MIN_LENGTH);
    }

    /**
     * Compile-time constant, so isRegisterPwdRight above can read it despite its later
     * declaration.
     */
    public static final int REGISTER_PWD_MIN_LENGTH = 8;

    /*
     * 是否仅由大写英文字母组成
     */
    private static boolean isUppercaseLetters(String value) {
        String pattrnStr = "[A-Z]" + "{" + PWD_MIN_LEN + "," + PWD_MAX_LEN
                + "}";
        Pattern pattern = Pattern.compile(pattrnStr);
        return pattern.matcher(value).matches();
    }


    /*
     * 判断验证码是否合法 （长度，格式）
     */
    public static boolean isVerifyCode(String code) {
        // 是否能为空
        if (code == null || code.equals("")) {
            return false;
        }
        // 长度是否在范围内
        if (code.length() < VERIFY_CODE_MIN_LEN
                || code.length() > VERIFY_CODE_MAX_LEN) {
            return false;
        }
        // 是否含有中文
        if (isHaveChinese(code)) {
            return false;
        }

        if(code.length() >= VERIFY_CODE_MIN_LEN
                && code.length()<=VERIFY_CODE_MAX_LEN){
            // Only ASCII letters and digits are allowed, 4 to 10 of them: "a1B2" passes, "12-34"
            // fails.
            String regex = "^[a-zA-Z0-9]{4,10}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(code);
            return matcher.find();
        }
        return false;

    }
}
