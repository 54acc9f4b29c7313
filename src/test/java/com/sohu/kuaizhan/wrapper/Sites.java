/*
 * Starts the site server on stubs/sites and steps Robolectric's paused main looper forward.
 */
package com.sohu.kuaizhan.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.SiteServer;

public class Sites {

    public static HttpServer serve() throws Exception {
        return SiteServer.start(new File("stubs/sites"));
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Stops after 300 tries, about six seconds of sleeping, without failing.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            advance(0);
        }
    }

    public static void advance(long millis) throws Exception {
        // E.g. 250 idles 100, 100 then 50 ms; 0 idles once for 0, running only tasks already due.
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
        }
    }
}
