/*
 * Stores the running Application in a static field at startup and initializes BaseSp, Utils and
 * RouterUtils with it.
 */
package com.allenex.app.jxsptatistics;

import android.app.Application;

import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run in onCreate.
        instance = this;
        BaseSp.init(this);
        Utils.init(this);
        RouterUtils.init(this);
    }
}
