/*
 * Covers SplashActivity's agreement dialog, the move of CacheUtilNew cache data into the greenDAO
 * tables when the user agrees, the default categories, and MainActivity's three top pages. The
 * stored is_first_in flag links the runs: declining leaves it unset or true, so the next splash
 * asks again; agreeing clears it, and the splash then finishes and opens MainActivity.
 * agreeOnSplash is the shared step that presses okView on the newest dialog.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import diary.growup.plant.duorou.com.plantgrowupdiary.AppTestBase;
import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.JinianBeiShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.TabShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.SlidingTabLayout;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The agreement, the migration of the old cache, the main screen. */
public class FirstStartTest extends AppTestBase {

    /**
     * Builds a new splash and presses okView on the latest dialog, which is the agreement dialog
     * this splash just showed.
     */
    private static SplashActivity agreeOnSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
        return splash;
    }

    @Test
    public void declineClosesAndAsksAgain_agreeIsRememberedAndOpensMain() throws Exception {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // notView, the decline button, finishes the splash.
        dialog.findViewById(R.id.notView).performClick();
        assertTrue(first.get().isFinishing());
        // The default of true means this also holds if the flag was never written.
        assertTrue(SpUtils.getBoolean("is_first_in", true));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        // The second start shows a new dialog instance, not the old one.
        assertNotSame(dialog, again);
        again.findViewById(R.id.okView).performClick();
        assertFalse(SpUtils.getBoolean("is_first_in", true));
        // The hand-off to MainActivity runs only after idling; the splash is then finishing and
        // MainActivity is the next activity started.
        idle(1000);
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class, startNext(second).get().getClass());

        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog may return an older, dismissed dialog, so the check is that nothing is
        // showing, not that no dialog exists.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
        assertEquals(MainActivity.class, startNext(third).get().getClass());
    }

    @Test
    public void linksAndSpansOpenTheAgreementAndThePrivacyText() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each link starts XieyiActivity; assertShows checks the title and that the body equals
        // the string resource.
        dialog.findViewById(R.id.look_fuwu).performClick();
        assertShows(startNext(splash).get(), "用户服务协议", R.string.yonghuxieyi);
        dialog.findViewById(R.id.look_yinsi).performClick();
        assertShows(startNext(splash).get(), "隐私政策", R.string.yinsizhengce);

        TextView text = dialog.findViewById(R.id.desIv);
        // The description carries exactly two clickable spans, the agreement first and the privacy
        // policy second. Each starts an activity whose TYPE extra selects the text, and -1 is
        // returned if the extra is missing.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(text);
        assertEquals(XieyiActivity.TYPE_XIEYI, shadowOf(splash).getNextStartedActivity().getIntExtra(XieyiActivity.TYPE, -1));
        spans[1].onClick(text);
        assertEquals(XieyiActivity.TYPE_YINSI, shadowOf(splash).getNextStartedActivity().getIntExtra(XieyiActivity.TYPE, -1));
    }

    /**
     * Compares the title view and contentTv with the expected title and the text of the given
     * string resource.
     */
    private static void assertShows(android.app.Activity xieyi, String title, int text) {
        assertEquals(title, ((TextView) xieyi.findViewById(R.id.tv_titleall_morenews)).getText().toString());
        assertEquals(xieyi.getString(text), ((TextView) xieyi.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void firstStartAfterAgreeingMovesTheOldCacheIntoTheTablesOnce() throws Exception {
        CacheUtilNew cache = CacheUtilNew.get(app());
        // The old cache lists categories 200 (仙人掌) and then 100 (多肉) under keytab. Diaries are
        // keyed by their category's time as a string ("100"), day entries by the diary's time
        // ("1000"), and memorial diaries under sJI_NIAN_BEI.
        cache.put("keytab", new ArrayList<>(Arrays.asList(new DiaryTabShowBean(200L, "仙人掌"), new DiaryTabShowBean(100L, "多肉"))));
        cache.put("100", new ArrayList<>(Arrays.asList(new DiaryShowBean(1000L, "/sdcard/a.png", "小熊童子"))));
        DiaryContentBean day = new DiaryContentBean(new ArrayList<>(Arrays.asList("/sdcard/b.png")), 5000L, new ArrayList<>(Arrays.asList("已浇水")));
        day.setNote("长了新叶");
        cache.put("1000", new ArrayList<>(Arrays.asList(day)));
        cache.put(DuoRouGrowUpApp.sJI_NIAN_BEI, new ArrayList<>(Arrays.asList(new DiaryShowBean(2000L, "/sdcard/c.png", "老桩"))));

        agreeOnSplash();

        // The tables hold 多肉 (100) before category 200, the reverse of the cache list's order.
        List<DaoDiaryTabShowBean> tabs = TabShowDaoManager.getInstance().getAllSavedWork();
        assertEquals(2, tabs.size());
        assertEquals("多肉", tabs.get(0).getTitle());
        assertEquals(200L, tabs.get(1).getCrateTime());
        DaoDiaryShowBean diary = DiaryShowDaoManager.getInstance().getBeanByTableId(100L).get(0);
        assertEquals("小熊童子", diary.getName());
        assertEquals("/sdcard/a.png", diary.getImagePath());
        DaoDiaryContentBean content = DiaryContentDaoManager.getInstance().getBeanByDiaryShowId(1000L).get(0);
        assertEquals(5000L, content.getmCreateTime());
        assertEquals(Arrays.asList("已浇水"), content.getmContents());
        assertEquals(Arrays.asList("/sdcard/b.png"), content.getImagePaths());
        assertEquals("长了新叶", content.getNote());
        // The memorial diary is found by its time 2000 and is stored with tab create time 0.
        DaoJinianbeiShowBean memorial = JinianBeiShowDaoManager.getInstance().getBeanByCateId(2000L);
        assertEquals("老桩", memorial.getName());
        assertEquals(0L, memorial.getTabCreateTime());

        // Resetting mIsinited and building another splash runs the start path again. The counts
        // stay at 2 categories and 1 day entry, so the move does not insert duplicates.
        DuoRouGrowUpApp.mIsinited = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, TabShowDaoManager.getInstance().getAllSavedWork().size());
        assertEquals(1, DiaryContentDaoManager.getInstance().getAllSavedWork().size());
    }

    @Test
    public void firstStartWithAnEmptyCacheStoresTheTwoDefaultCategories() {
        // With nothing cached, agreeing stores exactly the two default categories, 多肉 then 花草, and
        // no diaries.
        agreeOnSplash();
        List<DaoDiaryTabShowBean> tabs = TabShowDaoManager.getInstance().getAllSavedWork();
        assertEquals(2, tabs.size());
        assertEquals("多肉", tabs.get(0).getTitle());
        assertEquals("花草", tabs.get(1).getTitle());
        assertTrue(DiaryShowDaoManager.getInstance().getAllSavedWork().isEmpty());
    }

    @Test
    public void mainScreenShowsThreePagesAndATapSwitchesPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = main.findViewById(R.id.mainTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("日记", tabs.getTitleView(0).getText().toString());
        assertEquals("知识", tabs.getTitleView(1).getText().toString());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
        ((android.view.View) tabs.getTitleView(2).getParent()).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }
}
