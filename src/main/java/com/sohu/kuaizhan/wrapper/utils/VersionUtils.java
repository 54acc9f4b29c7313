package com.sohu.kuaizhan.wrapper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

public class VersionUtils {

    // 站点有比本机新的版本时提示更新
    public static void checkVersion(final Activity activity) {
        ApplicationService service = FSApi.getHttpClient().getService(ApplicationService.class);
        service.checkVersion(KZApplication.getInstance().getSiteId()).enqueue(new ResultCallback<Version>() {
            @Override
            public void onSuccess(final Version data) {
                try {
                    if (data.versionCode <= activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode || activity.isFinishing()) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + data.versionName)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadUrl)));
                            }
                        })
                        .setNegativeButton("以后再说", null)
                        .show();
            }
        });
    }
}
