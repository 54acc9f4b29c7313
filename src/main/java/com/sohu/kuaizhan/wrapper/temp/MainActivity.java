/*
 * Hosts the site inside a full-screen WebView and overlays the splash/ad fragment on first
 * creation. It loads an http(s) URL passed in the launch intent, or else the home page read from
 * the manifest's "homeUrl" meta-data. A floating menu offers home, refresh and share. Share
 * fetches share settings, then keeps the Weibo and Tencent handles it gets back so
 * onActivityResult and onNewIntent can pass results to them. Web file choosers open an image
 * picker with a camera option, and the pick comes back through onActivityResult. The activity also
 * handles the back and menu keys and runs a version check at most once a day.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sohu.kuaizhan.share.QQShareUtil;
import com.sohu.kuaizhan.share.ShareConfig;
import com.sohu.kuaizhan.share.ShareContent;
import com.sohu.kuaizhan.share.ShareUtils;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.fragment.SplashAndAdsFragment;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;
import com.tencent.tauth.Tencent;

import java.io.File;

import retrofit.Call;

public class MainActivity extends Activity implements IWeiboHandler.Response, SplashAndAdsFragment.OnSplashListener {

    private static String TAG = "MainActivity";

    /**
     * Preference key holding the epoch millis of the last version check.
     */
    private static final String CHECK_SP = "check_time";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;

    private String homePage;

    private String adUrl;

    private FloatingActionsMenu fam;

    private ObservableWebView mWebView;
    /**
     * The old file chooser callback takes one Uri; the 5.0+ callback below takes an array.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage4api5;
    /**
     * Output file the camera writes to, made before the chooser opens so a capture result can be
     * matched to it.
     */
    private Uri mCameraUri;
    private final static int FILECHOOSER_REQUESTCODE = 1;

    /**
     * Set true the first time the 5.0+ chooser is used and never reset; it decides which callback
     * onActivityResult fills.
     */
    private boolean isApi5up = false;

    private IWeiboShareAPI mWeiboShareApi;

    private Tencent mTencentApi;

    private SsoHandler mSsoHandler;

    KZWebViewClient mKzWebViewClient;

    /**
     * Time of the last back press on the home page, used for the double-press exit.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);
        // On restore the fragment manager brings back the splash fragment itself, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, SplashAndAdsFragment.newInstance()).commit();
        }

        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "error for retrieve appinfo!!!!!!!!!!!!!");
        }
        // The home page comes from the manifest meta-data key "homeUrl".
        homePage = appInfo.metaData.getString("homeUrl");
        String siteId = KZApplication.getInstance().getSiteId();
        String masterPushChannel = KZApplication.getInstance().getSiteId();
        PushService.setDefaultPushCallback(this, MainActivity.class);
        PushService.subscribe(this, siteId, MainActivity.class);
        PushService.subscribe(this, masterPushChannel, MainActivity.class);
        AVInstallation.getCurrentInstallation().saveInBackground();

        fam = findViewById(R.id.multiple_actions);
        mWebView = findViewById(R.id.webview);
        fam.attachToWebView(mWebView);
        setUpWebViewDefaults(mWebView);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // android 5.0 特别针对文件上传进行处理
        mKzWebViewClient = new KZWebViewClient(this);
        mWebView.setWebViewClient(mKzWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                toChooseFile();
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                toChooseFile();
            }

            //For Android 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                mUploadMessage = uploadMsg;
                toChooseFile();
            }

            //For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
                mUploadMessage4api5 = filePathCallback;
                isApi5up = true;
                toChooseFile();
                return true;
            }

            // Builds a chooser whose main option is picking any image through ACTION_GET_CONTENT,
            // with camera capture added as an extra option that writes to a timestamped file under
            // Pictures/KuaiZhan.
            private void toChooseFile() {
                // 调用相机
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "KuaiZhan");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
                mCameraUri = Uri.fromFile(file);

                Log.d("TAG", imageStorageDir.toString());

                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                Intent chooserIntent = Intent.createChooser(i, "选择图片");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {captureIntent});

                startActivityForResult(chooserIntent, FILECHOOSER_REQUESTCODE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Location is granted only for the positive button, and the last argument
                        // false means the choice is not remembered, so the page asks again next
                        // time.
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                new AlertDialog.Builder(MainActivity.this).setTitle(origin + " 要获取您的位置")
                        .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer)
                        .setCancelable(false).show();
            }
        });
        // 下载链接交给外部应用打开
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the WebView; the URL goes to whatever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // 添加按钮监听
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                mWebView.loadUrl(homePage);
            }
        });
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                // Reloads the URL the web client last reported, falling back to the home page when
                // it has none.
                String s = mKzWebViewClient.getCurrentUrl() != null ? mKzWebViewClient.getCurrentUrl() : homePage;
                mWebView.loadUrl(s);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                // Asks for share settings with share="all", then shares the home page with a fixed
                // title, description and the app icon.
                ApplicationService shareService = FSApi.getHttpClient().getService(ApplicationService.class);
                Call<ShareConfig> shareCall = shareService.getShareConfig(KZApplication.getInstance().getSiteId(), "all");
                shareCall.enqueue(new ResultCallback<ShareConfig>(MainActivity.this) {
                    @Override
                    public void onSuccess(ShareConfig data) {
                        String url = KZApplication.getInstance().getHomePage();
                        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                        ShareContent sc = new ShareContent.Builder()
                                .setTitle("搜狐快站")
                                .setDescription("搜狐快站，一站式移动建站云平台")
                                .setUrl(url)
                                .setImage(image)
                                .build();
                        // ShareUtils hands back the platform objects through these setters; they
                        // are kept in fields for later results.
                        ShareUtils.share(MainActivity.this, data, sc, new ShareUtils.ShareCallback() {
                            @Override
                            public void setWeiboApi(IWeiboShareAPI api) {
                                mWeiboShareApi = api;
                            }

                            @Override
                            public void setTencentApi(Tencent api) {
                                mTencentApi = api;
                            }

                            @Override
                            public void setSsoHandler(SsoHandler handler) {
                                mSsoHandler = handler;
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.d(t.getMessage());
                    }
                });
            }
        });

        // A target URL from the intent is loaded only if its scheme is http or https; anything
        // else falls back to the home page.
        adUrl = this.getIntent().getStringExtra("INTENT_KEY_TARGET_URL");
        if (adUrl != null && isWebUrl(adUrl)) {
            mWebView.loadUrl(adUrl);
        } else {
            mWebView.loadUrl(homePage);
        }

        if (savedInstanceState != null && mWeiboShareApi != null) {
            mWeiboShareApi.handleWeiboResponse(getIntent(), this);
        }

        // 版本控制
        long now = System.currentTimeMillis();
        // 距上次检查超过一天才再次检查
        if (now - getCheckTime() > ONE_DAY) {
            setCheckTime();
            VersionUtils.checkVersion(this);
        }
    }

    private void setCheckTime() {
        SharedPreferencesUtils.putLong(this, CHECK_SP, System.currentTimeMillis());
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private long getCheckTime() {
        return SharedPreferencesUtils.getLong(this, CHECK_SP, 0);
    }

    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Enable pinch to zoom without the zoom buttons
        settings.setBuiltInZoomControls(true);
        // Hide zoom buttons for Honeycomb+
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        // 开启调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 开启DOM存储和定位
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        // 设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 更新微博分享sdk状态
        if (mWeiboShareApi != null) {
            mWeiboShareApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only success and failure show a toast; any other code is ignored.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // qq share
        if (mTencentApi != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareUtil.BaseUiListener(this));
            mTencentApi.releaseResource();
        }

        // 微博sso
        if(mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Returns early when the matching callback is already gone, so a result is delivered at
        // most once.
        if (requestCode == FILECHOOSER_REQUESTCODE) {
            if (isApi5up) {
                if (null == mUploadMessage4api5) return;
            } else {
                if (null == mUploadMessage) return;
            }

            // Not OK gives null (cancel); OK with no data intent is taken as the camera case and
            // uses mCameraUri; otherwise it is the picked content Uri.
            Uri result = (resultCode != RESULT_OK) ? null : data == null ? mCameraUri : data.getData();

            if (isApi5up) {
                Uri[] r = null;
                if (result != null) {
                    r = new Uri[]{result};
                }
                // A cancel is sent as a null array, and the callback is cleared so the next
                // chooser needs a fresh one.
                mUploadMessage4api5.onReceiveValue(r);
                mUploadMessage4api5 = null;
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    //比较两个url是否相等
    private static boolean compareUrl(String url0, String url1) {
        if (url0 == null && url1 == null) return true;
        if (url0 == null || url1 == null) return false;
        if (url0.endsWith("/")) url0 = url0.substring(0, url0.length() - 1);
        if (url1.endsWith("/")) url1 = url1.substring(0, url1.length() - 1);
        if (url0.endsWith(url1)) return true; //暂定这样比较
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key is consumed and opens the exit confirmation instead.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            new ExitDialogFragment().show(getFragmentManager(), "");
            return true;
        }

        //监控/拦截/屏蔽返回键
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // On the home page two back presses within 2000 ms exit, e.g. presses at t and
                // t+1500 finish, but at t+2500 only toast again; elsewhere back goes through
                // WebView history, or to home once it is empty.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (compareUrl(mWebView.getUrl(), homePage)) {
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                            exitTime = System.currentTimeMillis();
                        } else {
                            finish();
                        }
                    } else {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack(); //返回上个页面
                        } else {
                            mWebView.loadUrl(homePage);
                        }
                    }
                    return true;
                }
        }
        // Other keys, and back events that are not ACTION_DOWN, fall through to default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static nested class so the framework can recreate the dialog; confirm finishes the host
     * activity, cancel only dismisses.
     */
    public static class ExitDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("确定离开" + KZApplication.getInstance().getAppname())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton("取消", null).create();
        }
    }

    @Override
    public void onSplashAndAdsStart() {
        // The action bar is hidden while the splash covers the screen.
        getActionBar().hide();
    }

    @Override
    public void onSplashAndAdsEnd() {
        // The splash was added to android.R.id.content; commitAllowingStateLoss lets removal go
        // ahead even if the end comes from a timer or network callback after state has been saved.
        Fragment splash = getFragmentManager().findFragmentById(android.R.id.content);
        if (splash != null) {
            getFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss();
        }
        getActionBar().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the WebView's pause and resume in step with the activity lifecycle.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }
}
