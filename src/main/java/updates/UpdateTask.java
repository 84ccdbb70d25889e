package updates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import updatecore.TaskExecutor;

/**
 * A step of completing a downloaded update. Kind 1, run once the connection is up, carries the
 * package name to the update service and asks it to complete the update; kind 2 runs on the
 * executor's Handler and hands its kind 1 task to the connection.
 */
public final class UpdateTask implements Runnable {
    /**
     * The update service's transaction that completes the update of the package it carries.
     */
    public static final int COMPLETE_UPDATE = IBinder.FIRST_CALL_TRANSACTION;

    private final Object target;
    private final TaskCompletionSource<Void> source;
    private final Object argument;
    private final int kind;

    /**
     * Kind 1: the UpdateService and the package name; kind 2: the TaskExecutor and the kind 1 task.
     * Both kinds share one TaskCompletionSource, given twice.
     */
    public UpdateTask(Object target, TaskCompletionSource<Void> source, TaskCompletionSource<Void> sameSource,
            Object argument, int kind) {
        this.target = target;
        this.source = source;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((TaskExecutor) target).run((UpdateTask) argument);
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeString((String) argument);
            if (!((UpdateService) target).connection.binder.transact(COMPLETE_UPDATE, data, null, 0)) {
                throw new RemoteException("completeUpdate was refused");
            }
            source.setResult(null);
        } catch (RemoteException e) {
            source.setException(e);
        } finally {
            data.recycle();
        }
    }
}
