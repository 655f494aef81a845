package com.allenex.app.jxsptatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stub server, launches the launcher activity as Android's
 * launcher would, grants the permissions it asks for, and writes a PNG of each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.startServer();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("screen: " + Host.screenshot(welcome, "1_welcome").getAbsolutePath());
        Host.answerPermissions(welcome, true);
        MainActivity main = Host.follow(welcome);
        Host.idleFor(3000);
        System.out.println("screen: " + Host.screenshot(main, "2_main").getAbsolutePath());
    }
}
