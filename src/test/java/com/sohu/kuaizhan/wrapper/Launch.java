/*
 * Smoke test that starts the local site server, launches MainActivity with native graphics, lets
 * seven seconds of main-looper time pass, prints the last loaded page, whether Picasso downloaded
 * anything and the three menu titles, and saves a screenshot of the window to target/launch.png.
 */
package com.sohu.kuaizhan.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.sohu.kuaizhan.wrapper.temp.MainActivity;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Sites.serve();
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        Sites.advance(7000);
        System.out.println("page: " + shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // A download count above zero means Picasso fetched at least one image, taken here as the
        // ad.
        System.out.println("ad shown: " + (Picasso.with(activity).getSnapshot().downloadCount > 0));
        for (int id : new int[] {R.id.home, R.id.refresh, R.id.share}) {
            System.out.println("menu: " + ((FloatingActionButton) activity.findViewById(id)).getTitle());
        }
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode makes drawing into this bitmap give real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must exist, otherwise FileOutputStream throws.
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
    }
}
