/*
 * A lazily created single instance, bound to the application context, reads and writes strings in
 * the private preferences file "nameartonsand_prefs".
 */
package fantasy.nameartonsand.Subfile;

import android.content.Context;
import android.content.SharedPreferences;

/** One instance over the app's shared preferences. */
public class PrefManager {
    private static PrefManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PrefManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("nameartonsand_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        // The application context is stored rather than the caller's. A new instance is built only
        // when a different application context arrives.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PrefManager(app);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so getString sees the new value immediately,
        // and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    /** An unset key reads as the empty string. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
