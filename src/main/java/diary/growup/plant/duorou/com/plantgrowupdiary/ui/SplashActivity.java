/*
 * Gates app start on a first-run consent dialog and then hands off to MainActivity. onCreate reads
 * the IS_FIRST_IN preference: on first run createYonghuxieyi shows the agreement dialog, and
 * accepting it calls nextStep; otherwise nextStep runs at once. nextStep sets up the GreenDao
 * database once per process and, once per install, runs a migration chain. The chain copies cached
 * tabs, then each tab's diary entries, then each entry's content, into DAO tables, followed by the
 * commemorative list. After a 1000 ms delay it opens MainActivity and finishes.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Splash screen with no fields; all state lives in shared preferences, the CacheUtilNew cache and
 * the static flags on DuoRouGrowUpApp.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Defaults to true when the preference was never written, so a fresh install always shows
        // the consent dialog first.
        boolean is_first_in = SpUtils.getBoolean(Constants.IS_FIRST_IN, true);
        if (is_first_in) {
            createYonghuxieyi();
        } else {
            nextStep();
        }

    }

    private void nextStep() {
        // The static flag lives for the process, so a second splash in the same process skips
        // database setup; it must run before any DAO manager is used below.
        if (!DuoRouGrowUpApp.mIsinited) {
            GreenDaoManager.init(DuoRouGrowUpApp.sContext);
            DuoRouGrowUpApp.mIsinited = true;
        }
        // The preference is written only at the very end of updateToDaoTabdao, so if a step
        // throws, the whole migration runs again on the next launch.
        boolean isUpdateToDao = SpUtils.getBoolean(Constants.IS_UPDATE_TO_DAO, false);
        if (!isUpdateToDao) {
            updateToDaoTabdao();
        }

        // The migration runs synchronously before this point, so the 1000 ms delay starts only
        // after it completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left the splash during the delay, the activity is finishing and
                // MainActivity is not started.
                if (isFinishing()) {
                    return;
                }
                goToMainActivity();
            }
        }, 1000);
    }

    /**
     * Migrates the cached tab list into the tab DAO, then cascades to each tab's entries, then
     * moves the commemorative list; this order fixes the parent keys each child row receives.
     */
    private void updateToDaoTabdao() {
        ArrayList<DiaryTabShowBean> tabBeans = (ArrayList<DiaryTabShowBean>) CacheUtilNew.get(this).getAsObject(Constans.KEY_TAB);
        List<DaoDiaryTabShowBean> tabDaoBeans = new ArrayList<>();
        if (tabBeans != null && tabBeans.size() > 0) {
            for (int i = 0; i < tabBeans.size(); i++) {
                DiaryTabShowBean diaryTabShowBean = tabBeans.get(i);
                DaoDiaryTabShowBean daoDiaryTabShowBean = new DaoDiaryTabShowBean(diaryTabShowBean.getCrateTime(), diaryTabShowBean.getTitle());
                tabDaoBeans.add(daoDiaryTabShowBean);
            }

            // Sorts ascending by create time: for times 5 and 3 the comparator returns 1, so the
            // tab created at 3 comes first. Equal times return -1.
            Collections.sort(tabDaoBeans, new Comparator<DaoDiaryTabShowBean>() {
                @Override
                public int compare(DaoDiaryTabShowBean lhs, DaoDiaryTabShowBean rhs) {
                    return lhs.getCrateTime() - rhs.getCrateTime() > 0 ? 1 : -1;
                }
            });
            // get(0) is reached only inside the non-empty branch, so it cannot go out of range.
            Log.e("aaaaaaaaa", "1title:" + tabDaoBeans.get(0).getTitle());
        } else {
            // With no cached tabs, two default tabs are stored with create times 0L and 1L, and
            // these times become the cache keys looked up in updateToDaoDiaryShowDao.
            DaoDiaryTabShowBean daoDiaryTabShowBean1 = new DaoDiaryTabShowBean(0L, "多肉");
            DaoDiaryTabShowBean daoDiaryTabShowBean2 = new DaoDiaryTabShowBean(1L, "花草");
            tabDaoBeans.add(daoDiaryTabShowBean1);
            tabDaoBeans.add(daoDiaryTabShowBean2);
        }
        TabShowDaoManager tabShowDaoManager = TabShowDaoManager.getInstance();
        tabShowDaoManager.storageDaoBean(tabDaoBeans);

        // Runs after the tabs are stored, once per tab, using each tab's create time as the parent
        // key.
        for (int i = 0; i < tabDaoBeans.size(); i++) {
            DaoDiaryTabShowBean daoDiaryTabShowBean = tabDaoBeans.get(i);
            updateToDaoDiaryShowDao(daoDiaryTabShowBean);
        }

        ArrayList<DiaryShowBean> jiNianBeis = (ArrayList<DiaryShowBean>) CacheUtilNew.get(this).getAsObject(DuoRouGrowUpApp.sJI_NIAN_BEI);
        if (jiNianBeis != null && jiNianBeis.size() > 0) {
            List<DaoJinianbeiShowBean> jinianbeiShowDaoBeans = new ArrayList<>();
            for (int i = 0; i < jiNianBeis.size(); i++) {
                DiaryShowBean diaryShowBean = jiNianBeis.get(i);
                // Commemorative entries get 0L as the fourth argument, where regular entries get
                // their tab's create time.
                DaoJinianbeiShowBean daoDiaryShowBean = new DaoJinianbeiShowBean(diaryShowBean.getCreatTime(),
                        diaryShowBean.getImagePath(), diaryShowBean.getName(), 0L);
                jinianbeiShowDaoBeans.add(daoDiaryShowBean);
            }
            JinianBeiShowDaoManager jinianBeiShowDaoManager = JinianBeiShowDaoManager.getInstance();
            jinianBeiShowDaoManager.storageDaoBean(jinianbeiShowDaoBeans);
        }
        // Set only after all stores have run, which marks the migration as complete.
        SpUtils.setBoolean(Constants.IS_UPDATE_TO_DAO, true);
    }

    /**
     * Loads the entries cached under the tab's create time as a string key (for example 1L becomes
     * "1"), stores them with that time as parent, then migrates each entry's content.
     */
    private void updateToDaoDiaryShowDao(DaoDiaryTabShowBean tabBean) {
        ArrayList<DiaryShowBean> showBeans = (ArrayList<DiaryShowBean>) CacheUtilNew.get(this).getAsObject(String.valueOf(tabBean.getCrateTime()));
        // An empty or missing list returns early, which also keeps get(0) below in range.
        if (showBeans == null || showBeans.size() <= 0) {
            return;
        }
        List<DaoDiaryShowBean> showDaoBeans = new ArrayList<>();
        for (int i = 0; i < showBeans.size(); i++) {
            DiaryShowBean diaryShowBean = showBeans.get(i);
            DaoDiaryShowBean daoDiaryShowBean = new DaoDiaryShowBean(diaryShowBean.getCreatTime(), diaryShowBean.getImagePath(),
                    diaryShowBean.getName(), tabBean.getCrateTime());
            showDaoBeans.add(daoDiaryShowBean);
        }
        Log.e("aaaaaaaaa", "1title:" + showDaoBeans.get(0).getName());
        DiaryShowDaoManager diaryShowDaoManager = DiaryShowDaoManager.getInstance();
        diaryShowDaoManager.storageDaoBean(showDaoBeans);

        // Each stored entry's own create time becomes the cache key and parent for its content
        // rows.
        for (int i = 0; i < showDaoBeans.size(); i++) {
            DaoDiaryShowBean daoDiaryShowBean = showDaoBeans.get(i);
            updateToDaoDiaryContentDao(daoDiaryShowBean);
        }
    }

    /**
     * Loads the content cached under the entry's create time as a string, copies it with that time
     * as the parent key, and stores it; nothing is stored if the list is null or empty.
     */
    private void updateToDaoDiaryContentDao(DaoDiaryShowBean showBean) {
        ArrayList<DiaryContentBean> contentBeans = (ArrayList<DiaryContentBean>) CacheUtilNew.get(this).getAsObject(String.valueOf(showBean.getCreatTime()));
        if (contentBeans == null || contentBeans.size() <= 0) {
            return;
        }
        List<DaoDiaryContentBean> contentDaoBeans = new ArrayList<>();
        for (int i = 0; i < contentBeans.size(); i++) {
            DiaryContentBean diaryContentBean = contentBeans.get(i);
            DaoDiaryContentBean daoDiaryContentBean = new DaoDiaryContentBean(diaryContentBean.getImagePaths(), diaryContentBean.getmCreateTime(),
                    showBean.getCreatTime(), diaryContentBean.getmContents(), diaryContentBean.getNote());
            contentDaoBeans.add(daoDiaryContentBean);
        }
        DiaryContentDaoManager diaryContentDaoManager = DiaryContentDaoManager.getInstance();
        diaryContentDaoManager.storageDaoBean(contentDaoBeans);
    }

    /**
     * Builds the consent dialog. The two spans and the two look views open XieyiActivity, type 0
     * for the service agreement and TYPE_YINSI for the privacy guide; the two buttons decide
     * whether startup continues.
     */
    private void createYonghuxieyi() {
        final AlertDialog dialog;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_yonghu, null);
        TextView toastV = (TextView) dialogView.findViewById(R.id.desIv);
        SpannableString spannableString = new SpannableString("欢迎使多肉花草成长日记App！本软件非常注意保护您的隐私和个人信息。您在使用本软件前，请认真阅读《用户服务协议》及《个人信息保护指引》的全部条款，我们将据此来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。\n" +
                "本软件会使用过程中必要时会获取如下系统权限：\n" +
                "  相机权限、存储权限。在进行以上操作时，我们郑重承诺：没有您的允许，我们不会使用任何权限和个人信息。通过以上权限我们会为您提供以下基本功能：\n" +
                "1、为您提供创建日记，编辑及修改多肉花草日记的基本功能，我们会使用网络权限和相机以及存储权限。基于您明示授权，我们可能调用这些设备权限。我们将在首次调用时逐项询问您是否允许此项权限，您有权拒绝或取消授权。您可以随时更改手机设置来取消这些权限。具体权限取决于您使用的功能，详情请查看《个人信息保护指引》。 " +
                "\n2、我们会采取业界先进的安全措施保护您的信息安全。\n" +
                "您同意并接受全部条款后再接受我们的服务。");

        ClickableSpan yonghuxieyi= new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieyiActivity.jumpToAboutActivity(SplashActivity.this, 0);
            }
        };
        ClickableSpan yinsizhongce= new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieyiActivity.jumpToAboutActivity(SplashActivity.this, XieyiActivity.TYPE_YINSI);
            }
        };

        // 《用户服务协议》与《个人信息保护指引》在文本中的位置
        spannableString.setSpan(yonghuxieyi, 48, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans cover fixed character ranges (48–56 and 57–67), so editing the text before
        // them requires recomputing these offsets.
        spannableString.setSpan(yinsizhongce, 57, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toastV.setText(spannableString);
        View notView = dialogView.findViewById(R.id.notView);
        View okView = dialogView.findViewById(R.id.okView);
        View look_yinsi = dialogView.findViewById(R.id.look_yinsi);
        View look_fuwu = dialogView.findViewById(R.id.look_fuwu);
        look_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XieyiActivity.jumpToAboutActivity(SplashActivity.this, XieyiActivity.TYPE_YINSI);
            }
        });

        look_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XieyiActivity.jumpToAboutActivity(SplashActivity.this, 0);
            }
        });

        // 使文本中的可点击部分响应点击
        toastV.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
        // The dialog cannot be dismissed with Back or an outside tap, so the only way out is one
        // of the two buttons.
        builder.setCancelable(false);
        // show() returns the dialog before the button listeners are attached, so the listeners
        // below capture a non-null final reference.
        dialog = builder.show();

        // Declining leaves IS_FIRST_IN unchanged, so the dialog appears again on the next launch.
        notView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before nextStep, so later launches skip the dialog once the user has
                // accepted.
                SpUtils.setBoolean(Constants.IS_FIRST_IN, false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                nextStep();
            }
        });
    }

    /**
     * Finishing the splash removes it from the back stack, so Back in MainActivity does not return
     * here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
