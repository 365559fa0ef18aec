/*
 * Checks the diary screen end to end on stored data. Each test opens the main list through
 * DiaryPageTest's helpers, clicks the first row or a view in it, and runs the diary activity that
 * the click started. Assertions read stored days back through the DAO managers and inspect
 * laid-out rows, so each case covers what is kept as well as what is shown. Photos arrive through
 * pickPhoto and dialog buttons through the base class's helpers.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.listOf;
import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.rowsOf;
import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import diary.growup.plant.duorou.com.plantgrowupdiary.AppTestBase;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.GreenDaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A diary's day entries. */
public class DiaryEntriesTest extends AppTestBase {
    /**
     * Id of the one diary; every stored day uses it, and today() looks days up by it.
     */
    private static final long DIARY = 1000L;

    /**
     * Kept after openFromRow so that a test can read the main list again once the diary screen has
     * changed data.
     */
    private MainActivity main;

    @Before
    public void storeDiary() {
        // JUnit runs the base class's reset first, so each test stores this diary into a fresh
        // state, and it becomes the list's first row.
        DiaryShowDaoManager.getInstance().storageDaoBean(new DaoDiaryShowBean(DIARY, "/sdcard/a.jpg", "小熊童子", 0L));
    }

    /**
     * An argument of 0 clicks the whole row; any other id clicks that view inside it. The activity
     * the click started is then built and run to resumed.
     */
    private ActivityController<DiaryActivityNew> openFromRow(int view) throws Exception {
        main = startMain();
        View row = rowsOf(listOf(main, 0L)).getChildAt(0);
        (view == 0 ? row : row.findViewById(view)).performClick();
        return startNext(main);
    }

    private static DaoDiaryContentBean today() {
        // The last day in the order the manager returns them, or null when the diary has no day
        // stored.
        List<DaoDiaryContentBean> days = DiaryContentDaoManager.getInstance().getBeanByDiaryShowId(DIARY);
        return days.isEmpty() ? null : days.get(days.size() - 1);
    }

    /**
     * Lays the diary's list out and takes its bottom row, which these tests treat as today's
     * entry.
     */
    private static ViewGroup todayRow(DiaryActivityNew diary) {
        ViewGroup rows = laidOut(diary.findViewById(R.id.diaryContentRecycle));
        return (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
    }

    /**
     * Copies the lists so the bean holds its own mutable ones. Each stored day already carries the
     * lines 已浇水 and 已施肥.
     */
    private static void storeDay(long time, List<String> photos) {
        DiaryContentDaoManager.getInstance().storageDaoBean(new DaoDiaryContentBean(new ArrayList<>(photos),
                time, DIARY, new ArrayList<>(Arrays.asList("已浇水", "已施肥")), ""));
    }

    @Test
    public void actionsAddLinesToTodayOnceEachAndAreKeptAfterReopening() throws Exception {
        ActivityController<DiaryActivityNew> diary = openFromRow(0);
        assertEquals("小熊童子", ((TextView) diary.get().findViewById(R.id.titleTv)).getText().toString());
        // Taps each of the four actions once, in the order the stored lines must keep.
        for (int action : new int[]{R.id.add_water_view, R.id.add_shi_fei_view, R.id.add_zhuochong_view, R.id.add_huanpen_view}) {
            diary.get().findViewById(action).performClick();
        }
        // A second water tap must only show a toast and add no line.
        diary.get().findViewById(R.id.add_water_view).performClick();
        assertEquals("”已浇水”已记录，无需重复记录", ShadowToast.getTextOfLatestToast());
        // The screen is closed before the store is read, so the check covers what survives the
        // screen and what a reopened row shows.
        diary.pause().stop().destroy();

        assertEquals(Arrays.asList("已浇水", "已施肥", "已捉虫", "已换盆"), today().getmContents());
        ActivityController<DiaryActivityNew> again = openFromRow(0);
        ViewGroup lines = todayRow(again.get()).findViewById(R.id.dongzuo_container);
        assertEquals(4, lines.getChildCount());
        // Lines keep tap order, so the third is 已捉虫.
        assertEquals("已捉虫", ((TextView) lines.getChildAt(2)).getText().toString());
    }

    @Test
    public void theRowsShortcutsWaterAndOpenTheCameraPickerAfterTheExplanation() throws Exception {
        // The row's water button alone records a watering day, with no tap on the diary screen.
        openFromRow(R.id.waterView).pause().stop().destroy();
        assertEquals(Collections.singletonList("已浇水"), today().getmContents());

        DiaryActivityNew diary = openFromRow(R.id.cameraView).get();
        // The camera button first shows an explanation dialog; the picker opens only after its
        // positive button.
        assertEquals(diary.getString(R.string.quqnxianshuoming2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // pickPhoto answers the last request for a result with one photo, which lands in today's
        // entry.
        pickPhoto(diary, "/sdcard/DCIM/camera.jpg");
        assertEquals(Collections.singletonList("/sdcard/DCIM/camera.jpg"), today().getImagePaths());
    }

    @Test
    public void theNoteAndAGalleryPhotoGoIntoTodayAndATenthPhotoIsRefused() throws Exception {
        // Granted in advance so that the gallery button goes straight to the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> eight = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            eight.add("/sdcard/DCIM/leaf" + i + ".jpg");
        }
        // Today already has eight photos, so the gallery photo makes nine and any further photo
        // must be refused.
        storeDay(System.currentTimeMillis(), eight);
        DiaryActivityNew diary = openFromRow(0).get();
        diary.findViewById(R.id.add_note_view).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.note_content)).setText("长出了新叶");
        // The note sheet's OK stores the typed text into today's entry.
        sheet.findViewById(R.id.ok_view).performClick();
        diary.findViewById(R.id.add_image_view).performClick();
        pickPhoto(diary, "/sdcard/DCIM/leaf9.jpg");
        assertEquals("长出了新叶", today().getNote());
        assertEquals(9, today().getImagePaths().size());
        assertEquals("/sdcard/DCIM/leaf9.jpg", today().getImagePaths().get(8));
        assertEquals("长出了新叶", ((TextView) todayRow(diary).findViewById(R.id.note_view)).getText().toString());

        diary.findViewById(R.id.add_camera_view).performClick();
        // Nine is the limit, so the camera button now only shows a toast.
        assertEquals("每天加入的图片最多9张哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoIsViewedReplacedAndDeletedAndALineIsDeleted() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A path that shows no picture comes first, so each picture's place differs from its index.
        storeDay(System.currentTimeMillis(), Arrays.asList(null, "/sdcard/one.jpg", "/sdcard/two.jpg"));
        DiaryActivityNew diary = openFromRow(0).get();
        ViewGroup photos = todayRow(diary).findViewById(R.id.image_container);
        // Child 1 is the second picture shown, two.jpg, which is stored at index 2 because the
        // null path shows nothing. Replacing it must therefore change index 2.
        photos.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.showPhotoContainer).getVisibility());
        diary.findViewById(R.id.changeImageView).performClick();
        pickPhoto(diary, "/sdcard/three.jpg");
        assertEquals(Arrays.asList(null, "/sdcard/one.jpg", "/sdcard/three.jpg"), today().getImagePaths());
        // Replacing a photo closes the viewer.
        assertEquals(View.GONE, diary.findViewById(R.id.showPhotoContainer).getVisibility());

        // Held down: the delete question only, the viewer stays shut.
        holdDown(((ViewGroup) todayRow(diary).findViewById(R.id.image_container)).getChildAt(0));
        assertEquals(View.GONE, diary.findViewById(R.id.showPhotoContainer).getVisibility());
        // Confirms the delete question. Child 0, one.jpg, leaves both the row and the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals(1, ((ViewGroup) todayRow(diary).findViewById(R.id.image_container)).getChildCount());
        // Drops entities cached in the greenDAO session, so today() reads the lists from the
        // database instead of objects already in memory.
        GreenDaoManager.getDaoSession().clear();
        assertEquals(Arrays.asList(null, "/sdcard/three.jpg"), today().getImagePaths());

        ((ViewGroup) todayRow(diary).findViewById(R.id.dongzuo_container)).getChildAt(0).performLongClick();
        // After the long press on the first line, 已浇水, the positive button deletes it and leaves
        // 已施肥.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("已施肥"), today().getmContents());
    }

    @Test
    public void renamingAndANewCoverReachTheListRow() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DiaryActivityNew diary = openFromRow(0).get();
        diary.findViewById(R.id.titleTv).performClick();
        // OK with nothing changed must leave the stored cover as it was.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals("/sdcard/a.jpg", DiaryShowDaoManager.getInstance().getBeanByCateId(DIARY).getImagePath());
        diary.findViewById(R.id.titleTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小熊童子", ((EditText) dialog.findViewById(R.id.inputNameView)).getText().toString());
        // The cover is picked while the rename dialog stays open; OK then saves it together with
        // the new name.
        dialog.findViewById(R.id.fengmianView).performClick();
        pickPhoto(diary, "/sdcard/new-cover.jpg");
        ((EditText) dialog.findViewById(R.id.inputNameView)).setText("熊童子老桩");
        dialog.findViewById(R.id.okBtn).performClick();

        assertEquals("熊童子老桩", ((TextView) diary.findViewById(R.id.titleTv)).getText().toString());
        DaoDiaryShowBean stored = DiaryShowDaoManager.getInstance().getBeanByCateId(DIARY);
        assertEquals("熊童子老桩", stored.getName());
        assertEquals("/sdcard/new-cover.jpg", stored.getImagePath());
        // The main list, built before the rename, must show the new name in its row.
        View row = rowsOf(listOf(main, 0L)).getChildAt(0);
        assertEquals("熊童子老桩", ((TextView) row.findViewById(R.id.item_diary_name)).getText().toString());
    }

    @Test
    public void deletingTheDiaryTakesItAndItsDaysOutOfTheList() throws Exception {
        // A day three days back, so deletion must remove older days too, not only today.
        storeDay(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, Collections.<String>emptyList());
        DiaryActivityNew diary = openFromRow(0).get();
        diary.findViewById(R.id.delete_view).performClick();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(diary.isFinishing());
        assertNull(DiaryShowDaoManager.getInstance().getBeanByCateId(DIARY));
        assertNull(today());
        // The main list loses its row.
        assertEquals(0, rowsOf(listOf(main, 0L)).getChildCount());
    }

    @Test
    public void aDayLeftEmptyIsNotKept() throws Exception {
        // Opening and closing the screen with no action, note or photo must leave no day stored.
        openFromRow(0).pause().stop().destroy();
        assertNull(today());
    }
}
