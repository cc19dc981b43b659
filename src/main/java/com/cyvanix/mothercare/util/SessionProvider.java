/*
 * Stores a user id, a sort order and a quality string in the private app_prefs SharedPreferences
 * file. Each setter writes through the single Editor created in the constructor and commits
 * synchronously, so the value is on disk before the call returns. Each getter reads with a default
 * when nothing has been stored.
 */
package com.cyvanix.mothercare.util;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class SessionProvider {

    private static final String PREF_NAME = "app_prefs";

    private static final String KEY_USERID = "key_uid";
    private static final String KEY_MOBILE = "key_mobile_no";
    private static final String KEY_FNAME = "key_fname";

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;


    public SessionProvider(Context context) {
        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public void setuid(int uid) {
        editor.putInt(KEY_USERID, uid);
        editor.commit();
    }

    public int getuid() {
        // Returns 0 when no id has been stored yet.
        return settings.getInt(KEY_USERID, 0);
    }


    public void setSortBy(String sortBy) {
        // The sort order is written under the key_mobile_no key, so getSortBy must read that same
        // key.
        editor.putString(KEY_MOBILE, sortBy);
        editor.commit();
    }

    public String getSortBy() {
        // Lowercases the stored value, or recent when none exists, then capitalises each word, so
        // recent becomes Recent and MOST VIEWED becomes Most Viewed.
        return toUpper(settings.getString(KEY_MOBILE, "recent").toLowerCase());
    }

    public void setQuality(String quality) {
        editor.putString(KEY_FNAME, quality);
        editor.commit();
    }

    public String getQuality() {
        // Defaults to 240-Low quality until setQuality stores a value.
        return settings.getString(KEY_FNAME, "240-Low quality");
    }

    public String toUpper(String str) {
        // Splits on single spaces, uppercases the first letter of each word and lowercases the
        // rest. An empty string gives one empty token, so both branches are skipped and the method
        // returns an empty string.
        String[] strArray = str.split(" ");
        StringBuilder builder = new StringBuilder();
        if (strArray[0].length() > 0)
            builder.append(Character.toUpperCase(strArray[0].charAt(0)) + strArray[0].subSequence(1, strArray[0].length()).toString().toLowerCase());
        if (strArray[0].length() > 0) {
            for (int i = 1; i < strArray.length; i++) {
                builder.append(" ");
                builder.append(Character.toUpperCase(strArray[i].charAt(0)) + strArray[i].subSequence(1, strArray[i].length()).toString().toLowerCase());
            }
        }
        return builder.toString();
    }


}
