/*
 * Drives MainActivity under Robolectric against the site server started before each test: opening
 * a pushed target link or home, the floating menu, file upload, download and geolocation, the
 * back-key exit flow, the daily version check and sharing. launch stores the last version-check
 * time before creating the activity, so 0 lets the check run while the current time keeps it
 * quiet. The Weibo, QQ and push SDK classes used here turn calls into plain intents and preference
 * writes, which the tests inspect.
 */
package com.sohu.kuaizhan.wrapper.temp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.Sites;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOME = "http://m.example.com/";
    private static final String PAGE = HOME + "post/1";

    private HttpServer mServer;
    private MainActivity mActivity;
    private ObservableWebView mWebView;
    private ShadowActivity mShadow;

    @Before
    public void setUp() throws Exception {
        mServer = Sites.serve();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private void launch(Intent intent, long checkTime) {
        // Stored before the activity is built so the value is in place when it starts.
        SharedPreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "check_time", checkTime);
        mActivity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        mShadow = shadowOf(mActivity);
        mWebView = mActivity.findViewById(R.id.webview);
    }

    private void launch() {
        launch(null, System.currentTimeMillis());
    }

    private String page() {
        return shadowOf(mWebView).getLastLoadedUrl();
    }

    private AlertDialog dialog() throws Exception {
        // May return null, or an older dialog, if no new one appears within waitFor's limit.
        Sites.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void key(int code) {
        mActivity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void opensTargetLinkOrHomeAndSubscribesToPush() {
        launch(new Intent().putExtra("INTENT_KEY_TARGET_URL", PAGE), 0);
        assertEquals(PAGE, page());
        // A javascript: target is not opened; home loads instead.
        launch(new Intent().putExtra("INTENT_KEY_TARGET_URL", "javascript:alert(1)"), 0);
        assertEquals(HOME, page());
        // Push subscriptions are stored as channel.<name>, so this checks the app subscribed to
        // demo-site.
        assertNotNull(mActivity.getSharedPreferences("avoscloud-push", 0).getString("channel.demo-site", null));
    }

    @Test
    public void menuLoadsPagesAndHidesWhileScrollingDown() {
        launch();
        FloatingActionsMenu menu = mActivity.findViewById(R.id.multiple_actions);
        // Fires onPageStarted by hand so the client records PAGE as the current URL for refresh to
        // reload.
        shadowOf(mWebView).getWebViewClient().onPageStarted(mWebView, PAGE, null);
        menu.expand();
        mActivity.findViewById(R.id.refresh).performClick();
        assertEquals(PAGE, page());
        assertFalse(menu.isExpanded());
        mActivity.findViewById(R.id.home).performClick();
        assertEquals(HOME, page());
        // Scrolling 0 to 300 gives delta 300 and hides the menu; 300 to 100 gives -200 and shows
        // it.
        mWebView.scrollTo(0, 300);
        assertEquals(View.GONE, menu.getVisibility());
        mWebView.scrollTo(0, 100);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    // 启动相机前系统要媒体库扫描照片文件
    public static class MediaProvider extends SearchRecentSuggestionsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }
    }

    @Test
    public void uploadDownloadAndLocation() throws Exception {
        // Registered before launch so the camera path finds a provider for the media authority.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        launch();
        final List<Uri> results = new ArrayList<>();
        WebChromeClient chrome = shadowOf(mWebView).getWebChromeClient();
        Intent picked = new Intent().setData(Uri.parse("content://media/1"));
        // Three chooser rounds: a picked file with OK, OK with no data, then a cancel;
        // results.size() is 0, 1, 2 before each result, so only the third is RESULT_CANCELED. OK
        // without data should yield a new IMG_ file under Pictures/KuaiZhan.
        for (Intent data : new Intent[] {picked, null, null}) {
            chrome.onShowFileChooser(mWebView, uris -> results.add(uris == null ? null : uris[0]), null);
            Intent chooser = mShadow.getNextStartedActivityForResult().intent;
            mShadow.receiveResult(chooser, results.size() < 2 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        }
        assertEquals(picked.getData(), results.get(0));
        assertTrue(results.get(1).getPath().contains("/Pictures/KuaiZhan/IMG_"));
        assertNull(results.get(2));

        // User agent, disposition and mime type are empty; a download start should open the URL in
        // another app.
        shadowOf(mWebView).getDownloadListener().onDownloadStart(PAGE, "", "", "", 1);
        assertEquals(PAGE, mShadow.getNextStartedActivity().getDataString());

        // One-element array so the lambda can record the answer; nothing may be granted before the
        // dialog is confirmed.
        final boolean[] allowed = {false};
        chrome.onGeolocationPermissionsShowPrompt(HOME, (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sites.advance(0);
        assertTrue(allowed[0]);
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        launch();
        shadowOf(mWebView).pushEntryToHistory(HOME);
        mWebView.loadUrl(PAGE);
        shadowOf(mWebView).pushEntryToHistory(PAGE);
        // First back pops PAGE to HOME, the second only warns with a toast, the third finishes, so
        // isFinishing is true only when i is 2.
        for (int i = 0; i < 3; i++) {
            key(KeyEvent.KEYCODE_BACK);
            assertEquals(HOME, mWebView.getUrl());
            assertEquals(i == 2, mActivity.isFinishing());
        }
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        launch(new Intent().putExtra("INTENT_KEY_TARGET_URL", PAGE), System.currentTimeMillis());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(HOME, page());
        key(KeyEvent.KEYCODE_MENU);
        // After the menu key and a recreate, a dialog asking to confirm leaving the site is
        // expected.
        mActivity.recreate();
        assertEquals("确定离开示例站点", shadowOf(dialog()).getTitle());
    }

    @Test
    public void offersNewerVersionOnceADay() throws Exception {
        launch(null, 0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sites.advance(0);
        assertEquals("http://localhost:18080/demo-site/app.apk", mShadow.getNextStartedActivity().getDataString());
        // The 2 ms sleep makes any rewrite with the current time differ, so an unchanged value
        // proves the second launch skipped the check.
        long checked = SharedPreferencesUtils.getLong(mActivity, "check_time", 0);
        Thread.sleep(2);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(checked, SharedPreferencesUtils.getLong(mActivity, "check_time", 0));
    }

    @Test
    public void sharesToWeiboAndQQ() throws Exception {
        launch();
        mActivity.findViewById(R.id.share).performClick();
        assertArrayEquals(new String[] {"微博", "QQ"}, shadowOf(dialog()).getItems());
        shadowOf(dialog()).clickOnItem(0);
        // An OK SSO result without an error extra completes authorization, so the Weibo message
        // intent is sent.
        mShadow.receiveResult(mShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Intent send = mShadow.getNextStartedActivity();
        assertEquals("搜狐快站 搜狐快站，一站式移动建站云平台 " + HOME, send.getStringExtra("_weibo_message_text"));
        // Weibo results arrive as a new intent carrying an error code: 0 toasts success, 2
        // failure.
        mActivity.onNewIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        mActivity.onNewIntent(new Intent().putExtra("_weibo_resp_errcode", 2));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // The share dialog is still the latest; item 1 starts QQ, whose params bundle, title
        // included, is copied into its intent.
        shadowOf(dialog()).clickOnItem(1);
        send = mShadow.getNextStartedActivityForResult().intent;
        assertEquals("搜狐快站", send.getStringExtra("title"));
        mShadow.receiveResult(send, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
