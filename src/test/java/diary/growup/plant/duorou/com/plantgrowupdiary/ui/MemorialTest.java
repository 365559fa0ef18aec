/*
 * Tests the memorial (纪念碑) flow. In the first test a diary with id 1000 is moved out of its
 * category into the memorial table, then opened read-only from JinianbeiActivity; the second test
 * covers the grid's multi-select delete. The move is checked on both sides: DiaryShowDaoManager
 * loses the id, and JinianBeiShowDaoManager holds it with the same name. DiaryPageTest's static
 * helpers open the main screen and find category 0's list.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.listOf;
import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.rowsOf;
import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.AppTestBase;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.JinianBeiShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The memorial (纪念碑). */
public class MemorialTest extends AppTestBase {

    @Test
    public void aDiaryMovedIntoTheMemorialLeavesItsListAndIsShownReadOnlyUnderMe() throws Exception {
        // Seeded before startMain: diary 1000 in category 0, with one day entry that has a single
        // photo, so the diary screen has a photo to tap.
        DiaryShowDaoManager.getInstance().storageDaoBean(new DaoDiaryShowBean(1000L, "/sdcard/a.jpg", "小熊童子", 0L));
        DiaryContentDaoManager.getInstance().storageDaoBean(new DaoDiaryContentBean(new ArrayList<>(Arrays.asList("/sdcard/one.jpg")),
                System.currentTimeMillis(), 1000L, new ArrayList<String>(), ""));
        MainActivity main = startMain();
        rowsOf(listOf(main, 0L)).getChildAt(0).performClick();
        DiaryActivityNew diary = DiaryPageTest.<DiaryActivityNew>startNextOf(main);
        diary.findViewById(R.id.intoJinianbei).performClick();
        // Confirming the move in the dialog acts on the diary screen that is already open, without
        // reopening it.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The action bar (dongzuo_container) hides immediately, and tapping a photo no longer
        // shows changeImageView.
        assertEquals(View.GONE, diary.findViewById(R.id.dongzuo_container).getVisibility());
        RecyclerView days = laidOut(diary.findViewById(R.id.diaryContentRecycle));
        ((ViewGroup) days.getChildAt(0).findViewById(R.id.image_container)).getChildAt(0).performClick();
        assertEquals(View.GONE, diary.findViewById(R.id.changeImageView).getVisibility());
        assertNull(DiaryShowDaoManager.getInstance().getBeanByCateId(1000L));
        DaoJinianbeiShowBean memorial = JinianBeiShowDaoManager.getInstance().getBeanByCateId(1000L);
        assertEquals("小熊童子", memorial.getName());
        // The category list is refreshed and now has no rows.
        assertEquals(0, rowsOf(listOf(main, 0L)).getChildCount());

        SlidingTabLayout pages = main.findViewById(R.id.mainTabLayout);
        ((View) pages.getTitleView(2).getParent()).performClick();
        idle(500);
        main.findViewById(R.id.jinianbeiView).performClick();
        JinianbeiActivity grid = DiaryPageTest.<JinianbeiActivity>startNextOf(main);
        RecyclerView items = laidOut(grid.findViewById(R.id.jinianbei_recycle));
        assertEquals("小熊童子", ((TextView) items.getChildAt(0).findViewById(R.id.name)).getText().toString());
        items.getChildAt(0).performClick();
        DiaryActivityNew readOnly = DiaryPageTest.<DiaryActivityNew>startNextOf(grid);
        // Opened from the grid, the diary shows neither the action bar nor change_diary_view.
        assertEquals(View.GONE, readOnly.findViewById(R.id.dongzuo_container).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.change_diary_view).getVisibility());
    }

    @Test
    public void longPressSelectsAndOnlyTheSelectedAreDeleted() {
        // Two memorials, ids 1 (老桩) and 2 (玉露), so deleting one leaves a visible survivor.
        JinianBeiShowDaoManager.getInstance().storageDaoBean(new DaoJinianbeiShowBean(1L, null, "老桩", 0L));
        JinianBeiShowDaoManager.getInstance().storageDaoBean(new DaoJinianbeiShowBean(2L, null, "玉露", 0L));
        JinianbeiActivity grid = Robolectric.buildActivity(JinianbeiActivity.class).setup().get();
        assertEquals(View.GONE, grid.findViewById(R.id.emptytV).getVisibility());

        // Delete with nothing selected only shows a toast.
        grid.findViewById(R.id.ic_delete).performClick();
        assertEquals("您没有选中任何纪念碑。", ShadowToast.getTextOfLatestToast());

        RecyclerView items = laidOut(grid.findViewById(R.id.jinianbei_recycle));
        // A long press on item 1 enters select mode. Every item shows its check box, and only the
        // pressed one is checked; the list is laid out again to pick up the rebinding.
        items.getChildAt(1).performLongClick();
        items = laidOut(items);
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.check_view).getVisibility());
        assertTrue(((CheckBox) items.getChildAt(1).findViewById(R.id.check_view)).isChecked());
        grid.findViewById(R.id.delete_view).performClick();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        items = laidOut(items);
        // Only 玉露 (id 2) is removed, from both the grid and storage.
        assertEquals(1, items.getChildCount());
        assertEquals("老桩", ((TextView) items.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(1, JinianBeiShowDaoManager.getInstance().getAllSavedWork().size());
        assertNull(JinianBeiShowDaoManager.getInstance().getBeanByCateId(2L));
    }
}
