// Stand-in for the LeanCloud push SDK, which no registry serves.
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation {

    public static AVInstallation getCurrentInstallation() {
        return new AVInstallation();
    }

    // 不连推送服务器，安装 id 只记在本机
    public void saveInBackground() {
        if (!PushService.sPrefs.contains("installationId")) {
            PushService.sPrefs.edit().putString("installationId", UUID.randomUUID().toString()).apply();
        }
    }
}
