/*
 * Stand-in for the parts of Android that Robolectric leaves out: it installs the media library
 * stand-in from a catalog file, runs background work in line, and hands each intent that the app
 * passes to startService on to ServiceMusic, one instance of which lives until it stops itself.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenberen.stylex.phonefree.service.ServiceMusic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public final class Host {
    private static ServiceController<ServiceMusic> service;
    private static int startId;

    private Host() {
    }

    public static void install(String catalog) throws IOException {
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media").get()
                .load(Files.readAllLines(Paths.get(catalog)));
        // Background tasks run at once on the calling thread, while Android runs AsyncTask work
        // off the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = null;
    }

    /** The running ServiceMusic, or null. */
    public static ServiceMusic service() {
        return service == null ? null : service.get();
    }

    /** Runs what is due on the main thread and every service start it leads to. */
    public static void idle() {
        idleFor(Duration.ZERO);
    }

    /** Lets time pass, then runs what is due and every service start it leads to. */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Intent intent;
        // Services the app starts run only when a test idles, not on their own as on a device.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ServiceMusic.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
