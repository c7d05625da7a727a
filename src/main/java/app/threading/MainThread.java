package app.threading;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    /**
     * Posts work to the main looper from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        // Main thread is always the one with the main looper
        return Looper.getMainLooper().getThread().equals(Thread.currentThread());
    }
}
