/*
 * Launch screen that opens MainActivity after first-run consent, one-time setup and, on the ad
 * path, a splash ad. On first launch it shows a consent dialog that can't be cancelled; after
 * acceptance, or on later launches, nextStep runs SDK and database setup once per process, copies
 * cached data into greenDAO tables once per install, and leaves after 500 ms. The ad path runs
 * from goAd through fetchSplashAD into the SplashADListener callbacks, which show the ad, update
 * the skip label and leave on dismissal or failure. canJump is shared by next, onPause and
 * onResume so that leaving happens only while the screen is in the foreground.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import diary.growup.plant.duorou.com.plantgrowupdiary.Constants;
import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.Constans;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.GreenDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.JinianBeiShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.TabShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("Registered")
public class SplashActivityYou extends Activity implements SplashADListener{


    /**
     * Target view for the splash ad; onADLoaded renders the ad into it.
     */
    private ViewGroup container;
    private TextView skipView;
    /**
     * Skip label; onADTick fills %d with the remaining whole seconds.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Cleared in onPause and set in onResume or by a first call to next; next leaves the screen
     * only when it is already set.
     */
    public boolean canJump = false;
    private SplashAD splashAD;
    /**
     * Gates the jump to MainActivity in next and in the no-ad delayed task.
     */
    private boolean needStartDemoList = true;
    /**
     * When set, the back or home key finishes the screen; otherwise onKeyDown just swallows those
     * keys.
     */
    boolean needFinish=false;
    /**
     * Minimum milliseconds, counted from fetch start, before leaving when no ad arrives; onNoAD
     * waits out the remainder.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private View mTiaozhuanView;

    /**
     * Set by fetchSplashAD and read by onNoAD to measure how long the failed fetch took.
     */
    private long fetchSplashADTime = 0;
    /**
     * Main-looper handler used for the no-ad delayed task; onDestroy clears its pending posts. The
     * other delays use separate Handler instances that onDestroy does not clear.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置启动界面
        setContentView(R.layout.activity_splash_you);
        skipView = findViewById(R.id.skip_view);
        container = findViewById(R.id.splash_container);
        mTiaozhuanView = findViewById(R.id.tiaozhuan);
        // Tapping the skip label leaves at once, whatever state the ad is in.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity();
                finish();
            }
        });

        //第一次进应用弹出提示框：用户协议
        if(SpUtils.getBoolean(Constants.IS_FIRST_IN,true)){
            // IS_FIRST_IN defaults to true when unset, so a fresh install gets the consent dialog,
            // and nextStep waits until the user accepts.
            createYonghuxieyi();
        }else{
            // Later launches skip the dialog and run nextStep after 100 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextStep();
                }
            }, 100);

        }
    }

    private void nextStep() {
        // mIsinited is a static flag, so ad SDK setup and GreenDaoManager.init run once per
        // process even if this screen is created again. Database setup comes before the migration
        // below, which writes through the DAO managers.
        if (!DuoRouGrowUpApp.mIsinited) {
            initAdAndBugly();
            GreenDaoManager.init(DuoRouGrowUpApp.sContext);
            DuoRouGrowUpApp.mIsinited = true;
        }
        // IS_UPDATE_TO_DAO defaults to false, so the copy into greenDAO runs on the first launch
        // of an install; updateToDaoTabdao sets the flag when it finishes.
        if (!SpUtils.getBoolean(Constants.IS_UPDATE_TO_DAO,false)) {
            updateToDaoTabdao();
        }

        // 500毫秒延迟，尽快打开应用。
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the skip label was tapped within the 500 ms, the screen is already finishing;
                // this check stops a second MainActivity from starting.
                if (isFinishing()) {
                    return;
                }
                goToMainActivity();
            }
        }, 500);
    }

    //升级到greendao
    private void updateToDaoTabdao() {
        // Copies cached tabs into greenDAO, then each tab's diary entries and their contents, then
        // the memorial list. The flag is set only on the last line, so an exception partway
        // through leaves it unset and the copy runs again on the next launch.
        List<DaoDiaryTabShowBean> tabShowBeans = null;
        //获得cache中的tab数据
        ArrayList<DiaryTabShowBean> tabShowsArrayList = (ArrayList<DiaryTabShowBean>) CacheUtilNew.get(this).getAsObject(Constans.KEY_TAB);
        if (tabShowsArrayList != null && tabShowsArrayList.size() > 0) {
            tabShowBeans = new ArrayList<>();
            for (int i = 0; i < tabShowsArrayList.size(); i++) {
                DiaryTabShowBean tabShowBean = tabShowsArrayList.get(i);
                DaoDiaryTabShowBean daoTabShowBean = new DaoDiaryTabShowBean(tabShowBean.getCrateTime(), tabShowBean.getTitle());
                tabShowBeans.add(daoTabShowBean);
            }
            // Sorts tabs by creation time, ascending: for a=5 and b=3, 5-3>0 returns 1, so the tab
            // created at 5 goes after the one created at 3.
            Collections.sort(tabShowBeans, new Comparator<DaoDiaryTabShowBean>() {
                @Override
                public int compare(DaoDiaryTabShowBean a, DaoDiaryTabShowBean b) {
                    return a.getCrateTime() - b.getCrateTime() > 0 ? 1 : -1;
                }
            });
        }else {
            // With no cached tabs, two default tabs are written, with creation times 0 and 1.
            tabShowBeans = new ArrayList<>();
            DaoDiaryTabShowBean tabShowBean = null;
            tabShowBean = new DaoDiaryTabShowBean(0,"多肉");
            tabShowBeans.add(tabShowBean);
            tabShowBean = new DaoDiaryTabShowBean(1,"花草");
            tabShowBeans.add(tabShowBean);
        }
        //存储tab数据
        TabShowDaoManager.getInstance().storageDaoBean(tabShowBeans);
        //保存diaryshow
        for (int i = 0; i < tabShowBeans.size(); i++) {
            DaoDiaryTabShowBean tabShowBean = tabShowBeans.get(i);
            updateToDaoDiaryShowDao(tabShowBean);
        }

        //保存纪念碑
        ArrayList<DiaryShowBean> jiNianBeiBeanArrayList = (ArrayList<DiaryShowBean>) CacheUtilNew.get(this).getAsObject(DuoRouGrowUpApp.sJI_NIAN_BEI+"");
        if (jiNianBeiBeanArrayList != null && jiNianBeiBeanArrayList.size() > 0) {
            List<DaoJinianbeiShowBean> jinianbeiShowBeans = new ArrayList<>();
            for (int i = 0; i < jiNianBeiBeanArrayList.size(); i++) {
                DiaryShowBean diaryShowBean = jiNianBeiBeanArrayList.get(i);
                DaoJinianbeiShowBean jinianbeiShowBean = new DaoJinianbeiShowBean(diaryShowBean.getCreatTime(), diaryShowBean.getImagePath(), diaryShowBean.getName(), 0);
                jinianbeiShowBeans.add(jinianbeiShowBean);
            }
            JinianBeiShowDaoManager.getInstance().storageDaoBean(jinianbeiShowBeans);
        }
        // Written last so that the copy counts as done only after every store call returned.
        SpUtils.setBoolean(Constants.IS_UPDATE_TO_DAO,true);
    }

    private void updateToDaoDiaryShowDao(DaoDiaryTabShowBean tabShowBean) {
        // Looks up the tab's entries under its creation time as a string. A missing or empty list
        // writes nothing and stops the recursion for this tab.
        ArrayList<DiaryShowBean> diaryShowBeans =  (ArrayList<DiaryShowBean>) CacheUtilNew.get(this).getAsObject(tabShowBean.getCrateTime()+"");
        if (diaryShowBeans != null && diaryShowBeans.size() > 0) {
            List<DaoDiaryShowBean> daoDiaryShowBeans = new ArrayList<>();
            for (int i = 0; i < diaryShowBeans.size(); i++) {
                DiaryShowBean diaryShowBean = diaryShowBeans.get(i);
                // Each entry stores the tab's creation time as its parent link.
                DaoDiaryShowBean daoDiaryShowBean = new DaoDiaryShowBean(diaryShowBean.getCreatTime(), diaryShowBean.getImagePath(), diaryShowBean.getName(), tabShowBean.getCrateTime());
                daoDiaryShowBeans.add(daoDiaryShowBean);
            }
            DiaryShowDaoManager.getInstance().storageDaoBean(daoDiaryShowBeans);

            // Entries are stored first; then each entry's contents are copied, keyed by the
            // entry's own creation time.
            for (int i = 0; i < daoDiaryShowBeans.size(); i++) {
                DaoDiaryShowBean daoDiaryShowBean = daoDiaryShowBeans.get(i);
                updateToDaoDiaryContentDao(daoDiaryShowBean);
            }
        }
    }

    private void updateToDaoDiaryContentDao(DaoDiaryShowBean daoDiaryShowBean) {
        // Contents are cached under the diary entry's creation time. Each stored row carries that
        // time as its parent, so it stays linked to the row saved above.
        ArrayList<DiaryContentBean> diaryContentBeans =  (ArrayList<DiaryContentBean>) CacheUtilNew.get(this).getAsObject(daoDiaryShowBean.getCreatTime()+"");
        if (diaryContentBeans != null && diaryContentBeans.size() > 0) {
            List<DaoDiaryContentBean> daoDiaryContentBeans = new ArrayList<>();
            for (int i = 0; i < diaryContentBeans.size(); i++) {
                DiaryContentBean diaryContentBean = diaryContentBeans.get(i);
                DaoDiaryContentBean daoDiaryContentBean = new DaoDiaryContentBean(diaryContentBean.getImagePaths(), diaryContentBean.getmCreateTime(), daoDiaryShowBean.getCreatTime(), diaryContentBean.getmContents(), diaryContentBean.getNote());
                daoDiaryContentBeans.add(daoDiaryContentBean);
            }
            DiaryContentDaoManager.getInstance().storageDaoBean(daoDiaryContentBeans);
        }
    }

    /**
     * dialog弹出对话框：用户协议
     */
    private void createYonghuxieyi() {
        // Builds the first-run consent dialog: clickable spans in the text and two buttons open
        // XieyiActivity, while decline and accept decide whether the app goes on.
        View dialogView = LayoutInflater.from(SplashActivityYou.this).inflate(R.layout.dialog_yonghu, null);
        TextView tv = dialogView.findViewById(R.id.desIv);
        SpannableString ss = new SpannableString("" +
                "欢迎使多肉花草成长日记App！本软件非常注意保护您的隐私和个人信息。您在使用本软件前，请认真阅读《用户服务协议》及《个人信息保护指引》的全部条款，我们将据此来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。\n" +
                "本软件会使用过程中必要时会获取如下系统权限：\n" +
                "  相机权限、存储权限。在进行以上操作时，我们郑重承诺：没有您的允许，我们不会使用任何权限和个人信息。通过以上权限我们会为您提供以下基本功能：\n" +
                "1、为您提供创建日记，编辑及修改多肉花草日记的基本功能，我们会使用网络权限和相机以及存储权限。基于您明示授权，我们可能调用这些设备权限。我们将在首次调用时逐项询问您是否允许此项权限，您有权拒绝或取消授权。您可以随时更改手机设置来取消这些权限。具体权限取决于您使用的功能，详情请查看《个人信息保护指引》。 \n" +
                "2、我们会采取业界先进的安全措施保护您的信息安全。\n" +
                "您同意并接受全部条款后再接受我们的服务。");

        // The two index ranges must match the positions of the two bracketed titles in the text
        // above; editing the text means moving them. The first opens XieyiActivity with type 0,
        // the second with TYPE_YINSI, the same as the look_fuwu and look_yinsi buttons.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieyiActivity.jumpToAboutActivity(SplashActivityYou.this, 0);
            }
        }, 48, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieyiActivity.jumpToAboutActivity(SplashActivityYou.this, XieyiActivity.TYPE_YINSI);
            }
        }, 57, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);


        View notBt = dialogView.findViewById(R.id.notView);
        View okBt = dialogView.findViewById(R.id.okView);
        View look_yinsi = dialogView.findViewById(R.id.look_yinsi);
        View look_fuwu = dialogView.findViewById(R.id.look_fuwu);
        look_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XieyiActivity.jumpToAboutActivity(SplashActivityYou.this, XieyiActivity.TYPE_YINSI);
            }
        });
        look_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XieyiActivity.jumpToAboutActivity(SplashActivityYou.this, 0);
            }
        });
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashActivityYou.this)
                .setView(dialogView);
        // Back and outside taps can't close the dialog, so the user has to pick decline or accept.
        dialogBuilder.setCancelable(false);
        // show() returns the dialog, which the decline and accept listeners below capture so they
        // can dismiss it.
        AlertDialog createDialog = dialogBuilder.show();

        //拒绝按钮的点击事件
        notBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the app without clearing IS_FIRST_IN, so the dialog appears
                // again on the next launch.
                if (createDialog != null) {
                    createDialog.dismiss();
                }
                finish();
            }
        });

        //同意按钮的点击事件
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before nextStep runs, so later launches skip the dialog.
                SpUtils.setBoolean(Constants.IS_FIRST_IN,false);
                if (createDialog != null) {
                    createDialog.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextStep();
                    }
                }, 100);
            }
        });
    }


    /**
     * Finishes the splash screen as well, so back from MainActivity does not return here.
     */
    private void goToMainActivity() {
        // 启动MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    //初始化广告服务
    public void initAdAndBugly() {
        // When ads are not allowed, the GDT SDK is neither set up nor started and intoDiaryTimes
        // is left unchanged.
        if (!AdUtil.isCanShowAd()) {
            return;
        }
        //进入次数
        DuoRouGrowUpApp.intoDiaryTimes = 0;
        //关闭appinstall
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        //广点通
        GDTAdSdk.initWithoutStart(DuoRouGrowUpApp.sContext, "YOUR_GDT_APP_ID");
        // Neither start callback does anything.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {

            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
        //关闭个性化广告
        if (SpUtils.getBoolean(Constants.IS_CLOSE_GEXING_AD,false)) {
            // Personalized state 1 is set only when the user has turned off personalized ads.
            GlobalSetting.setPersonalizedState(1);
        }
    }

    private void goAd() {
        // When ads are not allowed the screen goes straight to MainActivity; otherwise API 23 and
        // above go through the permission check first.
        if (!AdUtil.isCanShowAd()) {
            goToMainActivity();
            return;
        }
        //Android 6 及以上动态检查权限
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        } else {
            // Android 6 以下，无需动态授权
            fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", getPosId(), this, 0);
        }
    }

    private void checkAndRequestPermission() {
        // With an empty list the ad is fetched right away. Any permissions added here would be
        // requested with code 1024, which onRequestPermissionsResult checks.
        List<String> lackedPermission = new ArrayList<String>();

        // 如果存在未允许的权限，则申请授予权限，否则直接进入SplashAD
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, skipView,  "YOUR_GDT_APP_ID", getPosId(), this, 0);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // Returns false at the first denied entry; an empty result array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad is fetched whether or not every permission was granted.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, skipView,  "YOUR_GDT_APP_ID", getPosId(), this, 0);
        } else {
            fetchSplashAD(this, container, skipView,  "YOUR_GDT_APP_ID", getPosId(), this, 0);
        }
    }

    /**
     * 拉取全屏开屏广告，并记录开始拉取的时间。
     *
     * @param activity      展示广告的activity
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The time is taken before the request is built, so onNoAD measures the whole fetch.
        // fetchFullScreenAdOnly only loads the ad; onADLoaded shows it.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchFullScreenAdOnly();

    }

    @Override
    public void onADPresent() {
        // Reveals the tiaozhuan view once the ad is on screen.
        if(mTiaozhuanView!=null){
            mTiaozhuanView.setVisibility(View.VISIBLE);
        }
        Log.i("AD_DEMO", "SplashADPresent");
    }
    @Override
    public void onADClicked() {
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        if (skipView != null) {
            // Rounds to the nearest second: 2600 ms gives 2.6 and then 3, so the label reads 点击跳过
            // 3; 400 ms gives 0.
            String text = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f));
            skipView.setText(text);
        }
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // 广告加载完成后展示开屏广告
        splashAD.showFullScreenAd(container);
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Goes through next, so a dismissal that happens while the screen is paused waits for
        // onResume.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(), error.getErrorMsg()));
        /*
         * 无广告时，从拉取广告开始算起最多等待minSplashTimeWhenNoAD毫秒后跳到app主页面。
         */
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // If onNoAD arrives 700 ms after the fetch, the delay is 2000-700=1300 ms; at 2500 ms it
        // is 0 and the task runs at once.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelayMills;//根据是否已超过最小展示时间，计算需要延时的时间
        // Posted through the field handler so that onDestroy can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needStartDemoList) {
                    goToMainActivity();
                    finish();
                }
                finish();

            }
        }, shouldDelayMills);

    }

    /**
     * 用canJump控制当前开屏页面是否可以跳转：第一次调用只置位，再次调用（如从广告落地页返回后）才跳转到主页。
     */
    private void next() {
        // Example: the ad is clicked and a landing page opens, so onPause clears canJump; the ad
        // is dismissed and next only sets the flag; on return onResume sees it set and calls next,
        // which leaves.
        if (canJump) {
            if (needStartDemoList) {
                goToMainActivity();
            }
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal while in the background defers the jump.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the check, canJump is set to true, so a dismissal while in the foreground leaves
        // at once.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending no-ad task so it doesn't start MainActivity or finish after this
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开屏页拦截返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed either way; they finish the screen only when needFinish is
        // set.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            if (needFinish) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Ad placement ID passed to every fetchSplashAD call.
     */
    private String getPosId() {
        return  "YOUR_GDT_SPLASH_POS_ID";
    }
}
