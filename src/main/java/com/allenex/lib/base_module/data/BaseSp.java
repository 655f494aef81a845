/*
 * Stores login data and form values as strings in one private preferences file, reached through a
 * singleton. init must create that singleton before getInstance returns anything. Each getter
 * returns "" for a missing key, and clearOfApplyMessage wipes form values while keeping the login
 * keys.
 */
package com.allenex.lib.base_module.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个 SharedPreferences 文件：登录信息 + 申报表单的各个 key
 */
public class BaseSp {

    private static final String SP_NAME = "base_sp";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_ID_NUMBER = "IDNumber";
    private static final String KEY_PHONE = "mobile";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_HEAD_IMAGE = "userHeadImage";
    // 表单里已有 areaCode，这里用另一个名字
    private static final String KEY_AREA_CODE = "userAreaCode";
    private static final String KEY_PERSONINFO_TYPE = "personinfoType";

    // clearOfApplyMessage 时保留的登录信息
    private static final Set<String> SESSION_KEYS = new HashSet<>(Arrays.asList(KEY_TOKEN, KEY_USER_ID,
            KEY_ID_NUMBER, KEY_PHONE, KEY_USER_NAME, KEY_HEAD_IMAGE, KEY_AREA_CODE, KEY_PERSONINFO_TYPE));

    private static BaseSp instance;

    private final SharedPreferences sp;

    private BaseSp(Context context) {
        // Using the application context keeps the singleton from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance; getInstance returns null until the first call.
        instance = new BaseSp(context);
    }

    public static BaseSp getInstance() {
        return instance;
    }

    public String getValueForKey(String key) {
        // A missing key gives "", so a missing key and a stored empty string look the same to
        // callers.
        return sp.getString(key, "");
    }

    public void setValueForKey(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void clearOfApplyMessage() {
        SharedPreferences.Editor editor = sp.edit();
        // Example: with token, userName and areaCode stored, only areaCode is removed, because the
        // first two are session keys.
        for (String key : sp.getAll().keySet()) {
            if (!SESSION_KEYS.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public boolean isLogin() {
        // Login state is just a non-empty token; setToken("") makes isLogin false for every reader
        // and empties the token header OkHttpUtils sends.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return getValueForKey(KEY_TOKEN);
    }

    public void setToken(String token) {
        setValueForKey(KEY_TOKEN, token);
    }

    public String getUserId() {
        return getValueForKey(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        setValueForKey(KEY_USER_ID, userId);
    }

    public String getIDNumber() {
        return getValueForKey(KEY_ID_NUMBER);
    }

    public void setIDNumber(String idNumber) {
        setValueForKey(KEY_ID_NUMBER, idNumber);
    }

    public String getPhoneNumber() {
        return getValueForKey(KEY_PHONE);
    }

    public void setPhoneNumber(String phoneNumber) {
        setValueForKey(KEY_PHONE, phoneNumber);
    }

    public String getUserName() {
        return getValueForKey(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        setValueForKey(KEY_USER_NAME, userName);
    }

    public String getUserHeadImage() {
        return getValueForKey(KEY_HEAD_IMAGE);
    }

    public void setUserHeadImage(String userHeadImage) {
        setValueForKey(KEY_HEAD_IMAGE, userHeadImage);
    }

    public String getAreaCode() {
        return getValueForKey(KEY_AREA_CODE);
    }

    public void setAreaCode(String areaCode) {
        setValueForKey(KEY_AREA_CODE, areaCode);
    }

    public String getPersoninfoType() {
        return getValueForKey(KEY_PERSONINFO_TYPE);
    }

    public void setPersoninfoType(String personinfoType) {
        setValueForKey(KEY_PERSONINFO_TYPE, personinfoType);
    }
}
