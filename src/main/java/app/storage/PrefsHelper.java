/*
 * Lazily created singleton that reads and writes strings in the private preferences file named
 * after the app_name resource. Each getInstance call replaces the shared static context and file
 * name, so the latest caller's context serves every user.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class PrefsHelper {
    public static PrefsHelper instance;
    public static Context context;
    public static String prefsName;

    public static PrefsHelper getInstance(Context ctx) {
        context = ctx;
        prefsName = ctx.getString(R.string.app_name);
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public String getString(String key) {
        if (context != null) {
            // A missing key returns "", so an unset value cannot be told apart from an empty one.
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        }
        return "";
    }

    public void putString(String key, String value) {
        // Needs getInstance to have been called first, since a null context throws here; commit
        // writes synchronously and its result is ignored.
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }
}
