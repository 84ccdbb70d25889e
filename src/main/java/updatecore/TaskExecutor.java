package updatecore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the Play Store's update service. Tasks run on its own thread: it binds to the
 * service when a task needs it, and runs the waiting tasks once connected.
 */
public final class TaskExecutor implements ServiceConnection {
    private final Context context;
    private final Intent intent;
    private final List<Runnable> waiting = new ArrayList<>();
    private Handler handler;
    private boolean bound;
    /**
     * The connected service; null until it connects.
     */
    public IBinder binder;

    public TaskExecutor(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("UpdateService");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * On this executor's thread: runs the task now when connected, else once connected.
     */
    public void run(Runnable task) {
        if (binder != null) {
            task.run();
            return;
        }
        waiting.add(task);
        if (!bound) {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        getHandler().post(() -> {
            binder = service;
            for (Runnable task : waiting) {
                task.run();
            }
            waiting.clear();
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        getHandler().post(() -> binder = null);
    }
}
