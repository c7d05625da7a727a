/*
 * Application subclass that stores itself in a static field once it is created, so getInstance
 * returns null before onCreate runs.
 */
package neon.horn.loadState.utility.view;

import android.app.Application;

import app.files.ContentFileCollector;

public class AppController extends Application {
    public static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Content folders left broken by an earlier run are cleared once at start.
        ContentFileCollector.listCachedFiles();
    }
}
