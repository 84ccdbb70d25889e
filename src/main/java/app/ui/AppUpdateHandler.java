/*
 * Completes an in-app update once its download finishes. On a DOWNLOADED install state it shows a
 * Toast, reads the package name and UpdateService from the activity's updateSession, and posts the
 * completion work onto the service connection's handler. When no connection exists it logs
 * ERROR_PLAY_STORE_NOT_FOUND instead and posts nothing. Other install statuses are ignored.
 */
package app.ui;

import updates.UpdateManager;
import updates.UpdateService;
import updates.UpdateTask;

import updatecore.PlayCoreLogger;
import updatecore.TaskExecutor;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.projectx.doorescape.Normalactivity;

/**
 * When the install state reports the update as downloaded (status 11), shows
 * the "restarting" Toast and asks the update service to complete the update.
 */
public final class AppUpdateHandler {

    public final Normalactivity activity;

    public AppUpdateHandler(Normalactivity activity) {
        this.activity = activity;
    }

    public final void onStateUpdate(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            Toast.makeText(activity, "Update downloaded! Restarting app...", Toast.LENGTH_SHORT).show();
            UpdateManager updateManager = activity.updateSession;
            String packageName = updateManager.context.getPackageName();
            UpdateService service = updateManager.service;
            TaskExecutor executor = service.connection;
            // A null connection stops the flow here; the log line is written only when the
            // PlayCore tag is loggable at ERROR level.
            if (executor == null) {
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayCoreLogger.format(UpdateService.logger.prefix, "onError(%d)", InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND));
                }
                Tasks.forException(new InstallException(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND));
                return;
            }
            UpdateService.logger.info("completeUpdate(%s)", packageName);
            TaskCompletionSource source = new TaskCompletionSource<>();
            // Both tasks share one completion source; the service task, carrying the package name,
            // is wrapped inside the task posted to the executor's handler, so it runs on that
            // handler's thread.
            UpdateTask serviceTask = new UpdateTask(service, source, source, packageName, 1);
            UpdateTask postedTask = new UpdateTask(executor, source, source, serviceTask, 2);
            executor.getHandler().post(postedTask);
            source.getTask();
        }
    }

}
