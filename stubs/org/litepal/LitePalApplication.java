// Stand-in for LitePal's LitePalApplication: an Application whose static getContext() is set on create.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Gives null before onCreate, where LitePal throws instead.
     */
    public static Context getContext() {
        return context;
    }
}
