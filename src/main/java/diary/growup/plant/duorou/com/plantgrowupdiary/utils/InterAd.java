/*
 * Wraps a single unified interstitial ad from the com.qq.e ad SDK for one activity and one ad
 * position id. init stores both, builds a fresh ad object with video options and starts loading
 * it. The listener marks the ad as loaded when it arrives, and showInterAd shows it only after
 * that. When the user closes an ad, the listener tears it down and calls init again, so a new ad
 * is preloaded for the next showInterAd.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class InterAd {

    private UnifiedInterstitialAD iad;
    private Activity mActivity;
    private String mInterAdId;
    /**
     * Set only by onADReceive and reset by clearInterAd; showInterAd does nothing while it is
     * false.
     */
    private boolean mAdIsLoaded;

    /**
     * Must run before showInterAd. With a null activity it stores the arguments and returns
     * without touching the current ad or loading anything.
     */
    public void init(Activity activity, String interAdId) {
        mActivity = activity;
        mInterAdId = interAdId;
        if (mActivity == null)
            return;
        iad = getIAD();
        setVideoOption();
        iad.loadAD();
    }

    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption videoOption = builder.build();
        // These options are applied in init before loadAD, so they take effect for the ad being
        // loaded.
        videoOption = builder.setAutoPlayMuted(true) // 设置自动播放时是否静音，true表示静音，false表示不静音
                .setAutoPlayPolicy(1) // 控制在什么网络条件下才自动播放
                .setDetailPageMuted(true) // 设置点击“. . .”更多时打开的详情页播放视频时是否静音，true表示静音，false表示不静音
                .build();
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(getMinVideoDuration());// 最小视频时长
        iad.setMaxVideoDuration(getMaxVideoDuration());// 最大视频时长
    }

    /**
     * Closes and destroys any previous ad first, so at most one ad object is held. The new one is
     * stored in iad before it is returned.
     */
    private UnifiedInterstitialAD getIAD() {
        String posID = getPosID();
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(mActivity, posID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Marks the ad as ready. Only video ads, pattern type 2, get a media listener, and
                // every callback in that listener is empty.
                mAdIsLoaded = true;
                // 2 表示视频广告
                if (iad.getAdPatternType() == 2) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady(long l) {

                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError(AdError adError) {

                        }

                        @Override
                        public void onVideoPageOpen() {

                        }

                        @Override
                        public void onVideoPageClose() {

                        }
                    });
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Destroys the closed ad, then init builds and loads a replacement with the same
                // activity and id, so a new ad is loading without any action from the caller.
                clearInterAd();
                init(mActivity, mInterAdId);
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        return iad;
    }

    private int getMaxVideoDuration() {
        return 30;
    }

    private int getMinVideoDuration() {
        return 1;
    }


    private String getPosID() {
        return mInterAdId;
    }


    /**
     * Does nothing until an ad has been received, so a call made before loading finishes is
     * dropped, not queued.
     */
    public void showInterAd() {
        if (mAdIsLoaded && iad != null) {
            iad.show(mActivity);
        }

    }

    /**
     * Also used by the closed callback. It resets the loaded flag only when an ad object exists,
     * and showInterAd then does nothing until init runs again.
     */
    public void clearInterAd() {
        if (iad != null) {
            mAdIsLoaded = false;
            iad.destroy();
            iad = null;
        }
    }


}
