package com.Valratro.eva;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.Valratro.eva.stubs.AppServer;
import com.Valratro.eva.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the server stand-in, on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0);
        System.setProperty("eva.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity and waits for its children list, or for the failure it shows. */
    protected static MainActivity startApp() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<?> names = ReflectionHelpers.getField(activity, "names");
        await(() -> !names.isEmpty() || result(activity).length() > 0);
        return activity;
    }

    protected static String result(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, as the replies of the server come in. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        idle();
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
