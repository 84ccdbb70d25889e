/*
 * Writes prefixed info messages to the platform log under the PlayCore tag.
 */
package updatecore;

import android.util.Log;

import java.util.Locale;

/**
 * Logs under the PlayCore tag, each message after its prefix.
 */
public final class PlayCoreLogger {
    public final String prefix;

    public PlayCoreLogger(String prefix) {
        this.prefix = prefix;
    }

    public static String format(String prefix, String format, Object... args) {
        // Locale.US keeps digits ASCII; prefix AppUpdateService with "onError(%d)" and -9 gives
        // "AppUpdateService : onError(-9)".
        return prefix + " : " + String.format(Locale.US, format, args);
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(prefix, format, args));
        }
    }
}
