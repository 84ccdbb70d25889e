package updates;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.ui.AppUpdateHandler;

/**
 * The app's in-app update session: passes each install state that the Play Store broadcasts to
 * the registered handler.
 */
public final class UpdateManager {
    public final Context context;
    public final UpdateService service;

    public UpdateManager(Context context) {
        this.context = context.getApplicationContext();
        this.service = new UpdateService(this.context);
    }

    public void registerListener(AppUpdateHandler handler) {
        AppUpdateManagerFactory.create(context).registerListener(handler::onStateUpdate);
    }
}
