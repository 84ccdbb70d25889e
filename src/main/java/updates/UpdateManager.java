package updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.play.core.install.zza;

import app.ui.AppUpdateHandler;

/**
 * The app's in-app update session: passes each install state that the Play Store broadcasts to
 * the registered handler.
 */
public final class UpdateManager {
    public static final String ACTION_INSTALL_STATUS = "com.google.android.play.core.install.ACTION_INSTALL_STATUS";
    public static final String EXTRA_INSTALL_STATUS = "install.status";

    public final Context context;
    public final UpdateService service;

    public UpdateManager(Context context) {
        this.context = context.getApplicationContext();
        this.service = new UpdateService(this.context);
    }

    public void registerListener(AppUpdateHandler handler) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.onStateUpdate(new zza(intent.getIntExtra(EXTRA_INSTALL_STATUS, 0)));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
