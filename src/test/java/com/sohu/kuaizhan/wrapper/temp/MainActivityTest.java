package com.sohu.kuaizhan.wrapper.temp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.Sites;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOME = "http://m.example.com/";
    private static final String PAGE = "http://m.example.com/post/1";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private HttpServer mServer;
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    private ObservableWebView mWebView;

    @Before
    public void setUp() throws Exception {
        mServer = Sites.serve();
        // 版本检查只在 versionCheck 测试中进行
        SharedPreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "check_time", System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private void launch(Intent intent) {
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mActivity = mController.get();
        mWebView = (ObservableWebView) mActivity.findViewById(R.id.webview);
    }

    private String page() {
        return shadowOf(mWebView).getLastLoadedUrl();
    }

    private void key(int code) {
        mActivity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void opensHomePageOrTargetLink() {
        launch(null);
        assertEquals(HOME, page());
        launch(new Intent().putExtra("INTENT_KEY_TARGET_URL", PAGE));
        assertEquals(PAGE, page());
        launch(new Intent().putExtra("INTENT_KEY_TARGET_URL", "javascript:alert(1)"));
        assertEquals(HOME, page());
    }

    @Test
    public void homeAndRefreshLoadTheirPageAndCollapse() {
        launch(null);
        FloatingActionsMenu menu = (FloatingActionsMenu) mActivity.findViewById(R.id.multiple_actions);
        mActivity.mKzWebViewClient.onPageStarted(mWebView, PAGE, null);
        menu.expand();
        mActivity.findViewById(R.id.refresh).performClick();
        assertEquals(PAGE, page());
        assertFalse(menu.isExpanded());
        menu.expand();
        mActivity.findViewById(R.id.home).performClick();
        assertEquals(HOME, page());
        assertFalse(menu.isExpanded());
    }

    @Test
    public void menuHidesOnScrollDownAndShowsOnScrollUp() {
        launch(null);
        View menu = mActivity.findViewById(R.id.multiple_actions);
        mWebView.scrollTo(0, 300);
        assertEquals(View.GONE, menu.getVisibility());
        mWebView.scrollTo(0, 100);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    // 媒体库：带照片文件的相机 Intent 启动前，系统要它扫描该文件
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
    public void fileChooserResultReachesPage() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        launch(null);
        final List<Uri[]> results = new ArrayList<>();
        ValueCallback<Uri[]> callback = results::add;
        WebChromeClient chrome = shadowOf(mWebView).getWebChromeClient();
        Uri picked = Uri.parse("content://media/external/images/1");
        int[] resultCodes = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED};
        Intent[] data = {new Intent().setData(picked), null, null};
        for (int i = 0; i < 3; i++) {
            chrome.onShowFileChooser(mWebView, callback, null);
            Intent chooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(mActivity).receiveResult(chooser, resultCodes[i], data[i]);
        }
        assertArrayEquals(new Uri[] {picked}, results.get(0));
        assertTrue(results.get(1)[0].getPath().contains("/Pictures/KuaiZhan/IMG_"));
        assertNull(results.get(2));
    }

    @Test
    public void downloadsAndOtherSchemesGoToOtherApps() {
        launch(null);
        shadowOf(mWebView).getDownloadListener().onDownloadStart("http://m.example.com/a.apk", "", "", "", 1);
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.example.com/a.apk", view.getDataString());
        assertFalse(mActivity.mKzWebViewClient.shouldOverrideUrlLoading(mWebView, PAGE));
        assertTrue(mActivity.mKzWebViewClient.shouldOverrideUrlLoading(mWebView, "tel:10086"));
        assertEquals("tel:10086", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesBackThenAsksBeforeLeavingHome() {
        launch(null);
        shadowOf(mWebView).pushEntryToHistory(HOME);
        mWebView.loadUrl(PAGE);
        shadowOf(mWebView).pushEntryToHistory(PAGE);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(HOME, mWebView.getUrl());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void menuKeyAsksBeforeLeaving() throws Exception {
        launch(null);
        key(KeyEvent.KEYCODE_MENU);
        Sites.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定离开示例站点", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void launchSubscribesToSiteChannel() {
        launch(null);
        SharedPreferences push = mActivity.getSharedPreferences("avoscloud-push", 0);
        assertTrue(push.getStringSet("channels", null).contains("demo-site"));
        assertEquals(MainActivity.class.getName(), push.getString("defaultCallback", null));
        assertNotNull(push.getString("installationId", null));
    }

    @Test
    public void versionCheckOffersNewerVersionOnceADay() throws Exception {
        SharedPreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "check_time", 0);
        launch(null);
        Sites.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:18080/demo-site/app.apk", shadowOf(mActivity).getNextStartedActivity().getDataString());
        long checked = SharedPreferencesUtils.getLong(mActivity, "check_time", 0);
        Thread.sleep(2);
        launch(null);
        assertEquals(checked, SharedPreferencesUtils.getLong(mActivity, "check_time", 0));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        mServer.stop(0);
        mServer = Sites.serve(mFolder.getRoot(), "demo-site/version.json", "{\"versionCode\": 1}");
        SharedPreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "check_time", 0);
        launch(null);
        Sites.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private AlertDialog shareDialog() throws Exception {
        launch(null);
        mActivity.findViewById(R.id.share).performClick();
        Sites.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[] {"微博", "QQ"}, shadowOf(dialog).getItems());
        return dialog;
    }

    @Test
    public void shareToWeiboSignsInSendsAndShowsReply() throws Exception {
        shadowOf(shareDialog()).clickOnItem(0);
        ShadowActivity activity = shadowOf(mActivity);
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertEquals("100001", signIn.intent.getStringExtra("appKey"));
        activity.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "1"));
        Intent send = activity.getNextStartedActivity();
        assertEquals("搜狐快站 搜狐快站，一站式移动建站云平台 " + HOME, send.getStringExtra("_weibo_message_text"));
        assertNotNull(send.getParcelableExtra("_weibo_message_image"));
        mController.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        mController.newIntent(new Intent().putExtra("_weibo_resp_errcode", 2));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToQQSendsAndShowsReply() throws Exception {
        shadowOf(shareDialog()).clickOnItem(1);
        Intent send = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals("搜狐快站", send.getStringExtra("title"));
        assertEquals(HOME, send.getStringExtra("targetUrl"));
        shadowOf(mActivity).receiveResult(send, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
