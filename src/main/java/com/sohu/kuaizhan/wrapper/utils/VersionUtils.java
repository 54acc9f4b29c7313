/*
 * Asks the server for the site's latest version and, when its versionCode beats the installed one,
 * shows a dialog whose positive button opens downloadUrl in a viewer app. The request runs
 * asynchronously; failures fall to ResultCallback's defaults, which only log because no Context is
 * passed.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

public class VersionUtils {

    public static void checkVersion(final Activity activity) {
        final KZApplication app = KZApplication.getInstance();
        ApplicationService service = FSApi.getHttpClient().getService(ApplicationService.class);
        service.checkVersion(app.getSiteId()).enqueue(new ResultCallback<Version>() {
            @Override
            public void onSuccess(final Version data) {
                // Equal or lower codes show nothing; e.g. server 5 against installed 4 shows the
                // dialog, 4 against 4 does not.
                if (data.versionCode <= app.getVersionCode()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + data.versionName)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadUrl)));
                            }
                        })
                        .setNegativeButton("以后", null)
                        .show();
            }
        });
    }
}
