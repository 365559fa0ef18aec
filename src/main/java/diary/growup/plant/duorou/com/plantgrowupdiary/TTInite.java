/*
 * Initializes the TTAdSdk ad library with fixed settings. It also decides whether ads may appear,
 * based on whether a day has passed since a hard-coded moment; shouldShowAd reads only the system
 * clock and does not depend on init.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTInite {

    public static void init(Context context , TTAdSdk.InitCallback callback) {
        // Nothing is returned here; the SDK reports its outcome through the given callback.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(context.getString(R.string.app_name))
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(false)//是否支持多进程
                        .build(), callback);
    }

    // 固定时间点一天之后才展示广告
    public static boolean shouldShowAd() {
        long firstTime = 1637841237589L;
        long curTime = System.currentTimeMillis();
        // 24 * 3600 * 1000 is 86,400,000 ms, which still fits in an int. A device clock set before
        // the fixed moment gives a negative difference, so the method returns false.
        return curTime - firstTime > 24 * 3600 * 1000;
    }

}
