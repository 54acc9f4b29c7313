package com.sohu.kuaizhan.wrapper.fragment;

import static org.junit.Assert.*;

import android.widget.ImageView;

import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.Sites;
import com.sohu.kuaizhan.wrapper.temp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAndAdsFragmentTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private HttpServer mServer;
    private MainActivity mActivity;

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private SplashAndAdsFragment launch() {
        mActivity = Robolectric.setupActivity(MainActivity.class);
        return splash();
    }

    private SplashAndAdsFragment splash() {
        return (SplashAndAdsFragment) mActivity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void validAdShowsForFourSeconds() throws Exception {
        mServer = Sites.serve();
        final SplashAndAdsFragment splash = launch();
        assertFalse(mActivity.getActionBar().isShowing());
        Sites.waitFor(() -> splash.mAdvertise != null);
        Sites.advance(2000);
        ImageView image = (ImageView) mActivity.findViewById(R.id.splash_and_ads);
        // Picasso 先清掉闪屏图，广告图到了再放上
        assertNull(image.getDrawable());
        Sites.advance(3800);
        assertNotNull(image.getDrawable());
        assertNotNull(splash());
        Sites.advance(400);
        assertNull(splash());
        assertTrue(mActivity.getActionBar().isShowing());
    }

    @Test
    public void oldAdOrUnknownSiteEndsWithoutAd() throws Exception {
        mServer = Sites.serve(mFolder.getRoot(), "demo-site/ad.json",
                "{\"adUrl\": \"http://localhost:18080/demo-site/ad.png\", \"startTime\": 0, \"endTime\": 1000}");
        final SplashAndAdsFragment splash = launch();
        Sites.waitFor(() -> splash.mAdvertise != null);
        Sites.advance(1900);
        assertNotNull(splash());
        Sites.advance(200);
        assertNull(splash());
        mServer.stop(0);
        mServer = Sites.serve(mFolder.newFolder());
        launch();
        Sites.waitFor(() -> splash() == null);
        assertNull(splash());
    }
}
