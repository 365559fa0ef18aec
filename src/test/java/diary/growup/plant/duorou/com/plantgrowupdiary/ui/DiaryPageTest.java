/*
 * Drives the diary page of the main screen from start to finish: adding, selecting and deleting
 * categories, creating a diary in one category, the create-time labels, the first-run guide, and
 * the theme chooser. startMain is the common entry point. listOf finds a category's
 * DiaryListFragment by its diaryTabTime argument, and rowsOf and createDiary build on it.
 * MemorialTest and KnowledgeTest reuse these static helpers. The tests look up tab times 0 and 1
 * as the lists of the two starting categories.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import diary.growup.plant.duorou.com.plantgrowupdiary.AppTestBase;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.TabShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.SlidingTabLayout;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Categories, the diaries of a category, the guide, the themes. */
public class DiaryPageTest extends AppTestBase {

    /**
     * Calls agreed(), builds and sets up a new MainActivity, then idles 500 ms so work posted
     * during setup has run before the caller inspects the screen. Each call makes a separate
     * activity, which lets a test check that stored state is still there after a restart.
     */
    static MainActivity startMain() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return main;
    }

    /** The category's list, looked for among the screen's pages and then among theirs. */
    static DiaryListFragment listOf(MainActivity main, long tabTime) {
        // Top-level fragments come first and each one's child fragments are appended after them,
        // so a list nested one level inside a page is found; deeper nesting is not searched.
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            fragments.addAll(page.getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            // Matches on the diaryTabTime argument rather than on tab position, so the lookup
            // keeps working after tabs are added or removed; the first match wins.
            if (fragment instanceof DiaryListFragment && fragment.getArguments().getLong("diaryTabTime") == tabTime) {
                return (DiaryListFragment) fragment;
            }
        }
        // An AssertionError turns a missing list into an ordinary test failure that names the tab
        // time.
        throw new AssertionError("no list for tab " + tabTime);
    }

    /**
     * Lets a test name the expected activity type, e.g.
     * DiaryPageTest.<KnowledgeDecActivity>startNextOf(main), and get the started instance
     * directly.
     */
    static <T extends android.app.Activity> T startNextOf(android.app.Activity from) throws Exception {
        return AppTestBase.<T>startNext(from).get();
    }

    /**
     * Laid out before it is returned, so getChildAt and getChildCount reflect the rows that are
     * bound.
     */
    static RecyclerView rowsOf(DiaryListFragment list) {
        return laidOut(list.getView().findViewById(R.id.diaryRecycle));
    }

    /**
     * Joins the tab titles with single spaces and trims the trailing one, e.g. tabs 多肉 and 花草 give
     * "多肉 花草", which the assertions compare as a whole.
     */
    private static String titles(SlidingTabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTitleView(i).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    /** Creates a diary in the given category through the add button, its dialog and the gallery. */
    static void createDiary(MainActivity main, long tabTime, String name, String cover) throws Exception {
        // The storage permission is granted before the cover tap, so the gallery step can go ahead
        // within this call.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The order matters: the dialog is only the latest one right after the add button, the
        // cover is picked before the name is typed, and okBtn comes last to store the diary.
        listOf(main, tabTime).getView().findViewById(R.id.floatBar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fengmianView).performClick();
        pickPhoto(main, cover);
        ((EditText) dialog.findViewById(R.id.inputNameView)).setText(name);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    @Test
    public void categoriesAreAddedSelectedAndDeletedButNotTheFirstTwo() {
        MainActivity main = startMain();
        SlidingTabLayout tabs = main.findViewById(R.id.tableLayout);
        assertEquals("多肉 花草", titles(tabs));

        // Pressing okBtn with an empty name shows the name_is_not_empty toast and keeps the dialog
        // open; only the second press, after a name is typed, closes it.
        main.findViewById(R.id.newTabView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(main.getString(R.string.name_is_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.inputNameView)).setText("仙人掌");
        dialog.findViewById(R.id.okBtn).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("多肉 花草 仙人掌", titles(tabs));
        // The new category becomes the selected page, index 2 after the two starting ones.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.diaryViewPager)).getCurrentItem());
        List<DaoDiaryTabShowBean> stored = TabShowDaoManager.getInstance().getAllSavedWork();
        assertEquals("仙人掌", stored.get(stored.size() - 1).getTitle());
        // A second MainActivity reads the same stored categories, so the new tab survives a
        // restart.
        assertEquals("多肉 花草 仙人掌", titles((SlidingTabLayout) startMain().findViewById(R.id.tableLayout)));

        // Away on 我的 and back, the 日记 page is built anew and its category pages with it.
        ViewPager pages = main.findViewById(R.id.mainViewPager);
        pages.setCurrentItem(2, false);
        idle(500);
        pages.setCurrentItem(0, false);
        idle(500);
        // The tab strip is looked up again because the page was rebuilt; the old reference would
        // point at the discarded layout.
        tabs = main.findViewById(R.id.tableLayout);
        assertTrue(listOf(main, 1L).getView().isAttachedToWindow());

        ((View) tabs.getTitleView(0).getParent()).performLongClick();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("软件自带类目不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(3, tabs.getTabCount());

        ((View) tabs.getTitleView(2).getParent()).performLongClick();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        idle(0);
        assertEquals("多肉 花草", titles(tabs));
        assertEquals(2, TabShowDaoManager.getInstance().getAllSavedWork().size());
    }

    @Test
    public void aDiaryIsCreatedWithNameAndCoverAndListedUnderItsCategoryOnly() throws Exception {
        MainActivity main = startMain();
        listOf(main, 0L).getView().findViewById(R.id.floatBar).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.okBtn).performClick();
        assertEquals(main.getString(R.string.name_is_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        empty.findViewById(R.id.cancelBtn).performClick();

        createDiary(main, 0L, "小熊童子", "/sdcard/DCIM/bear.jpg");
        idle(0);

        // getBeanByTableId(0L) reads the diaries stored under category 0; the one just created is
        // the first entry.
        DaoDiaryShowBean stored = DiaryShowDaoManager.getInstance().getBeanByTableId(0L).get(0);
        assertEquals("小熊童子", stored.getName());
        assertEquals("/sdcard/DCIM/bear.jpg", stored.getImagePath());
        View row = rowsOf(listOf(main, 0L)).getChildAt(0);
        assertEquals("小熊童子", ((TextView) row.findViewById(R.id.item_diary_name)).getText().toString());
        // A diary created at this moment is labelled 今天 (today).
        assertEquals("今天", ((TextView) row.findViewById(R.id.item_diary_create_time)).getText().toString());
        assertEquals(View.GONE, listOf(main, 0L).getView().findViewById(R.id.emptyView).getVisibility());
        // The other category's list and its storage both stay empty, so a diary belongs only to
        // the category it was made in.
        assertEquals(0, rowsOf(listOf(main, 1L)).getChildCount());
        assertTrue(DiaryShowDaoManager.getInstance().getBeanByTableId(1L).isEmpty());
    }

    @Test
    public void olderDiariesShowDaysAgoThenTheirDate() {
        // One day is 24 * 3600 * 1000 = 86,400,000 ms. The long literal keeps the arithmetic in
        // long, so 12 * day = 1,036,800,000 ms.
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        // Both diaries are stored before startMain so the list shows them when it first appears:
        // one is a day old and one is twelve days old, both in category 0.
        DiaryShowDaoManager.getInstance().storageDaoBean(new DaoDiaryShowBean(now - day, null, "昨天的", 0L));
        DiaryShowDaoManager.getInstance().storageDaoBean(new DaoDiaryShowBean(now - 12 * day, null, "很久的", 0L));
        MainActivity main = startMain();
        RecyclerView rows = rowsOf(listOf(main, 0L));
        // The one-day-old diary is row 1 and the twelve-day-old one is row 0. The one-day gap
        // gives 1天前 (1 day ago), while twelve days falls back to a four-two-two digit date.
        assertEquals("1天前", ((TextView) rows.getChildAt(1).findViewById(R.id.item_diary_create_time)).getText().toString());
        String date = ((TextView) rows.getChildAt(0).findViewById(R.id.item_diary_create_time)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void theGuideShowsOnceOnTheFirstTabAndTheBannerSlotIsHidden() {
        MainActivity main = startMain();
        // After the first start the guide flag isshowguideforlearn is stored as true and the guide
        // text is on screen; the second activity below reads the flag and shows no guide.
        assertTrue(SpUtils.getBoolean("isshowguideforlearn", false));
        assertTrue(shows(main.getWindow().getDecorView(), "点这里，为你的植物写下第一篇日记"));
        // The adContainer slot is hidden on both starting category lists.
        assertEquals(View.GONE, listOf(main, 0L).getView().findViewById(R.id.adContainer).getVisibility());
        assertEquals(View.GONE, listOf(main, 1L).getView().findViewById(R.id.adContainer).getVisibility());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertFalse(shows(again.getWindow().getDecorView(), "点这里，为你的植物写下第一篇日记"));
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string.
     * contentEquals compares characters, so a styled CharSequence matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPickedThemeIsStoredRecoloursTheDiaryPageAndSurvivesARestart() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.theme_icon).performClick();
        ActivityController<ChooseThemeActivity> chooser = startNext(main);
        RecyclerView themes = laidOut(chooser.get().findViewById(R.id.themeRecycle));
        // The chooser lists 10 themes. At start the check mark (duihao) is shown on item 0 and
        // hidden on item 3.
        assertEquals(10, themes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, themes.getChildAt(0).findViewById(R.id.duihao).getVisibility());
        assertEquals(View.GONE, themes.getChildAt(3).findViewById(R.id.duihao).getVisibility());

        // Clicking theme 3 finishes the chooser; its lifecycle is then ended explicitly before the
        // main screen's colours are read.
        themes.getChildAt(3).performClick();
        idle(300);
        assertTrue(chooser.get().isFinishing());
        chooser.pause().stop().destroy();
        // Index 3 in ColorController's theme list is the one clicked, so its title and background
        // colours are the ones the title bar and the list root must now carry.
        ColorBean picked = ColorController.getInstance().getAllThemeShowBean().get(3).colorBean;
        assertEquals(picked.titleColor, ((ColorDrawable) main.findViewById(R.id.titleContainer).getBackground()).getColor());
        assertEquals(picked.bgColor, ((ColorDrawable) listOf(main, 0L).getView().findViewById(R.id.rooteView).getBackground()).getColor());

        // Clearing the colorController static makes getInstance build a new instance, which must
        // read the stored choice back, as a restart would.
        setStatic(ColorController.class, "colorController", null);
        assertEquals(picked.titleColor, ColorController.getInstance().getCurrentColor().titleColor);
    }
}
