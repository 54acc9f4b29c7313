package com.sohu.kuaizhan.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.sohu.kuaizhan.wrapper.temp.FloatingActionsMenu;
import com.sohu.kuaizhan.wrapper.temp.MainActivity;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The start: mvn -q test -Dtest=Launch. Starts the site API stand-in, launches the app, lets the
// splash and ad run their course, prints what the screen holds and saves it to target/launch.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        HttpServer server = Sites.serve();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            Sites.advance(7000);
            System.out.println("page: " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
            System.out.println("ad shown: " + (Picasso.with(activity).getSnapshot().downloadCount > 0));
            System.out.println("splash showing: " + (activity.getFragmentManager().findFragmentById(android.R.id.content) != null));
            FloatingActionsMenu menu = (FloatingActionsMenu) activity.findViewById(R.id.multiple_actions);
            menu.expand();
            for (int id : new int[] {R.id.home, R.id.refresh, R.id.share}) {
                System.out.println("menu button: " + ((FloatingActionButton) activity.findViewById(id)).getTitle());
            }
            Sites.advance(500);
            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/launch.png");
        } finally {
            server.stop(0);
        }
    }
}
