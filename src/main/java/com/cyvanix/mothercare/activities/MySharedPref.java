/*
 * Keeps the user's name, user ID, student ID and login status in one private preferences file.
 * Each setter opens an editor and calls commit, which writes the value before the call returns.
 * Each getter reads straight from the file.
 */
package com.cyvanix.mothercare.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept across starts. A login status of 0 means nobody is signed in.
 */
public class MySharedPref {

    private static final String PREF_NAME = "mothercare_user";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_LOGIN_STATUS = "login_status";

    /**
     * Opened once in the constructor and used by every getter and setter.
     */
    private SharedPreferences settings;

    public MySharedPref(Context context) {
        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putName(String name) {
        settings.edit().putString(KEY_NAME, name).commit();
    }

    public void putUserID(int userId) {
        settings.edit().putInt(KEY_USER_ID, userId).commit();
    }

    public int getUserID() {
        // An unset value reads as 0, so the user ID is 0 before anyone has signed in.
        return settings.getInt(KEY_USER_ID, 0);
    }

    public void putStudentID(int studentId) {
        settings.edit().putInt(KEY_STUDENT_ID, studentId).commit();
    }

    public int getStudentID() {
        // An unset value reads as 0, which is the student ID every screen sends when none has been
        // stored.
        return settings.getInt(KEY_STUDENT_ID, 0);
    }

    public void putLoginStatus(int status) {
        settings.edit().putInt(KEY_LOGIN_STATUS, status).commit();
    }

    public int getLoginStatus() {
        return settings.getInt(KEY_LOGIN_STATUS, 0);
    }
}
