/*
 * Checks the splash fragment: with no server it is gone right after launch; with the site server
 * it hides the action bar, shows no image at 2 s, shows the ad at 5.9 s and is removed, action bar
 * back, at 6 s.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import static org.junit.Assert.*;

import android.widget.ImageView;

import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.Sites;
import com.sohu.kuaizhan.wrapper.temp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAndAdsFragmentTest {

    private HttpServer mServer;
    private MainActivity mActivity;

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private SplashAndAdsFragment splash() {
        return (SplashAndAdsFragment) mActivity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void launch(HttpServer server) throws Exception {
        mServer = server;
        mActivity = Robolectric.setupActivity(MainActivity.class);
        // Waits until the fragment is gone or holds its advertise, so timings below start there;
        // mAdvertise is read directly, so it must stay visible to this package.
        Sites.waitFor(() -> splash() == null || splash().mAdvertise != null);
    }

    @Test
    public void endsAtOnceWithoutServerElseShowsAdForFourSeconds() throws Exception {
        // Null only records that no server runs; the splash must then be gone at once.
        launch(null);
        assertNull(splash());
        launch(Sites.serve());
        assertFalse(mActivity.getActionBar().isShowing());
        Sites.advance(2000);
        ImageView image = mActivity.findViewById(R.id.splash_and_ads);
        assertNull(image.getDrawable());
        Sites.advance(3900);
        assertNotNull(image.getDrawable());
        assertNotNull(splash());
        Sites.advance(100);
        assertNull(splash());
        assertTrue(mActivity.getActionBar().isShowing());
    }
}
