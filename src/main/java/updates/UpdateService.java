/*
 * Checks at construction whether the Play Store package is installed and only then creates the
 * TaskExecutor that binds to its update service; otherwise connection stays null.
 */
package updates;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import updatecore.PlayCoreLogger;
import updatecore.TaskExecutor;

/**
 * The Play Store's in-app update service, as this app reaches it.
 */
public final class UpdateService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("AppUpdateService");
    static final String STORE_PACKAGE = "com.android.vending";
    static final String ACTION_BIND = "com.google.android.play.core.install.BIND_UPDATE_SERVICE";

    /**
     * Null where the Play Store is not installed.
     */
    public final TaskExecutor connection;

    public UpdateService(Context context) {
        // Setting the package makes the bind intent explicit, so only the store's service can take
        // it.
        connection = storeInstalled(context)
                ? new TaskExecutor(context, new Intent(ACTION_BIND).setPackage(STORE_PACKAGE)) : null;
    }

    private static boolean storeInstalled(Context context) {
        try {
            // Only whether the lookup throws matters; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
