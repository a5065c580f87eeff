/*
 * Keeps one flag, dontShowAgainIntro, in the app's default shared preferences. The constructor
 * writes false when the key is absent, dontShowAgainIntro sets it to true, and
 * isDontShowAgainIntro reads it with false as the default.
 */
package com.syvano.smarttest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context context) {
        this._context = context;
        pref = PreferenceManager.getDefaultSharedPreferences(_context);
        // The editor is created once and reused by every later write.
        editor = pref.edit();

        if (!pref.contains("dontShowAgainIntro")){
            editor.putBoolean("dontShowAgainIntro", false);
            editor.commit();
        }
    }

    public void dontShowAgainIntro() {
        editor.putBoolean("dontShowAgainIntro", true);
        editor.commit();
    }

    public boolean isDontShowAgainIntro() {
        return pref.getBoolean("dontShowAgainIntro", false);
    }
}
