// Stand-in for the ad SDK (com.qq.e), which no registry serves: it never has an ad to show.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setPersonalizedState(int state) {
    }
}
