// Stand-in for the LeanCloud push SDK.
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation {

    private static final String INSTALLATION_ID = UUID.randomUUID().toString();

    public static AVInstallation getCurrentInstallation() {
        return new AVInstallation();
    }

    /**
     * Saves locally only, unlike LeanCloud's cloud save.
     */
    public void saveInBackground() {
        PushService.sPrefs.edit().putString("installationId", INSTALLATION_ID).apply();
    }
}
