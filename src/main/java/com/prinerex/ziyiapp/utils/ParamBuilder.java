/*
 * Builds the nonce and signature suffix that signed requests need, and validates user input. A
 * nonce is the current time in milliseconds followed by a random number below 100000. Callers
 * append "nonceStr=" plus the nonce to their own parameter text, digest the whole, and send the
 * nonce alongside. The other checks cover mobile numbers, passwords, text without Latin letters,
 * scheduled send times, and reading the app version code.
 */
package com.prinerex.ziyiapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 请求参数：每个请求带 nonceStr（时间和随机数）和 signature（业务参数加 nonce 后缀的摘要）
 */
public class ParamBuilder {
    /**
     * Exactly 11 digits, with 1 first and 3 to 9 second.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6 to 20 characters, each an ASCII letter, digit or underscore.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\w{6,20}$");
    private static final Random RANDOM = new Random();

    /** 新的 nonce */
    public static StringBuffer newSignBuffer() {
        // Nothing is padded, so time T with random 42 gives T followed by "42", and nonce length
        // varies.
        return new StringBuffer().append(System.currentTimeMillis()).append(RANDOM.nextInt(100000));
    }

    /** 签名原文的 nonce 后缀 */
    public static StringBuffer buildSignString(StringBuffer nonce) {
        return new StringBuffer("nonceStr=").append(nonce);
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** 6~20个字符的字母、数字或下划线 */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** 学号或姓名查询的文字：不含字母（拼音输入未完成时含字母，不查询） */
    public static boolean isNumeric(String text) {
        // Any Latin letter makes this false: "张三" and "2019001" pass, while "zhang" fails.
        return text != null && !text.matches(".*[A-Za-z].*");
    }

    /** 定时发送的时间("yyyy-M-d H:mm")是否在当前时间10分钟以后(按分钟计) */
    public static boolean isValidDelayTime(String time) {
        try {
            // Both sides are cut to whole minutes before comparing, and parsing uses the default
            // time zone. At 10:05:40, a time of 10:15 passes and 10:14 fails.
            long minute = new SimpleDateFormat("yyyy-M-d H:mm", Locale.CHINA).parse(time).getTime() / 60000;
            return minute >= Calendar.getInstance().getTimeInMillis() / 60000 + 10;
        } catch (ParseException e) {
            return false;
        }
    }

    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
