/*
 * Starts each remaining activity directly, by its builder or intent, and checks what it visibly
 * does: the two splash activities, the two about screens, the page composer DiaryActivity,
 * DiaryActivityNewOld backed by CacheUtilNew, ColorShadowEffect, and FullScreenActivity's back
 * press over EventBus. Results are read back from CacheUtilNew under the diary's time as a string
 * key, e.g. "4321" and "777". tapDone computes the touch point on a placed picture.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.DoubleUtils;

import diary.growup.plant.duorou.com.plantgrowupdiary.AppTestBase;
import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentSaveBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.ImageEditBackPressEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.TabShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorShadowEffect;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;
import diary.growup.plant.duorou.com.plantgrowupdiary.widget.TouchImageViewNew;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The screens of other versions, each started by its intent. */
public class OtherScreensTest extends AppTestBase {

    @Test
    public void theSplashWithoutAdsAsksFirstThenOpensMain() throws Exception {
        SplashActivityNoAd splash = Robolectric.buildActivity(SplashActivityNoAd.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
        // Agreeing clears is_first_in; MainActivity opens after a 1500 ms wait.
        assertFalse(SpUtils.getBoolean("is_first_in", true));
        idle(1500);
        assertEquals(MainActivity.class, startNext(splash).get().getClass());
    }

    @Test
    public void theAdSplashSetsUpTheAdStandInMigratesAndOpensMain() throws Exception {
        // Set to 5 first, so the reset to 0 done by this splash can be seen.
        DuoRouGrowUpApp.intoDiaryTimes = 5;
        SplashActivityYou splash = Robolectric.buildActivity(SplashActivityYou.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
        idle(100);
        assertEquals(0, DuoRouGrowUpApp.intoDiaryTimes);
        // The isUpdateToDao flag and the two stored categories show that the data move ran on
        // agreement.
        assertTrue(SpUtils.getBoolean("isUpdateToDao", false));
        assertEquals(2, TabShowDaoManager.getInstance().getAllSavedWork().size());
        idle(500);
        assertEquals(MainActivity.class, startNext(splash).get().getClass());
    }

    @Test
    public void aboutScreensShowTheVersionOpenTheFilingSiteAndGoBack() {
        AboutActivityLib about = Robolectric.buildActivity(AboutActivityLib.class).setup().get();
        // Both about screens show the version label 1.9; back finishes the first one.
        assertEquals("版本号：1.9", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());

        AboutUsActivityLib aboutUs = Robolectric.buildActivity(AboutUsActivityLib.class).setup().get();
        assertEquals("版本号：1.9", ((TextView) aboutUs.findViewById(R.id.version_name)).getText().toString());
        // benanhao starts an ACTION_VIEW intent whose data is the filing site address.
        aboutUs.findViewById(R.id.benanhao).performClick();
        Intent browser = shadowOf(aboutUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://beian.miit.gov.cn"));
    }

    @Test
    public void thePageComposerPlacesAnImageAddsTextAndSavesThePage() throws Exception {
        // An 80x60 PNG in the files dir serves as the picked photo; tapDone reuses its size to
        // find the picture's corner.
        File picture = new File(app().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CREATE_TIME 4321 becomes the cache key "4321" under which the saved pages are read.
        Intent intent = new Intent(app(), DiaryActivity.class).putExtra(DiaryActivity.CREATE_TIME, 4321L)
                .putExtra(DiaryActivity.TITLE_NAME, "小熊童子");
        DiaryActivity composer = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        assertEquals("小熊童子", ((TextView) composer.findViewById(R.id.titleTv)).getText().toString());
        // Before anything is imported, only the import button shows and diaryContainer is hidden.
        assertEquals(View.VISIBLE, composer.findViewById(R.id.daoruView).getVisibility());
        assertEquals(View.GONE, composer.findViewById(R.id.diaryContainer).getVisibility());

        composer.findViewById(R.id.daoruView).performClick();
        pickPhoto(composer, picture.getPath());
        idle(100);
        ViewGroup page = composer.findViewById(R.id.diaryEditContainer);
        // The placed picture is the edit container's child at index 1.
        TouchImageViewNew placed = (TouchImageViewNew) page.getChildAt(1);
        tapDone(placed, 80, 60);
        // Tapping 完成 on the placed picture puts a drawable into bgCacheView.
        assertNotNull(((ImageView) composer.findViewById(R.id.bgCacheView)).getDrawable());

        composer.findViewById(R.id.addTextView).performClick();
        // With no text typed, input_ok leaves the input container visible. Once text is entered it
        // hides (INVISIBLE) and the text moves to text_edit_input.
        composer.findViewById(R.id.input_ok).performClick();
        assertEquals(View.VISIBLE, composer.findViewById(R.id.input_text_container).getVisibility());
        ((EditText) composer.findViewById(R.id.text_edit_input_true)).setText("第一天");
        composer.findViewById(R.id.input_ok).performClick();
        idle(100);
        assertEquals(View.INVISIBLE, composer.findViewById(R.id.input_text_container).getVisibility());
        assertEquals("第一天", ((TextView) composer.findViewById(R.id.text_edit_input)).getText().toString());

        // Saving writes one page whose PNG file exists, adds one row to diaryFinishContainer, and
        // clears bgCacheView's bitmap.
        composer.findViewById(R.id.okView).performClick();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        @SuppressWarnings("unchecked")
        List<DiaryContentSaveBean> pages = (List<DiaryContentSaveBean>) CacheUtilNew.get(app()).getAsObject("4321");
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).getImagePath().endsWith(".png"));
        assertTrue(new File(pages.get(0).getImagePath()).exists());
        assertEquals(1, laidOut(composer.findViewById(R.id.diaryFinishContainer)).getChildCount());
        assertNull(((BitmapDrawable) ((ImageView) composer.findViewById(R.id.bgCacheView)).getDrawable()).getBitmap());

        // The second pick comes well after the picker's double-tap guard (0.8 s of real time).
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        composer.findViewById(R.id.addDiaryView).performClick();
        pickPhoto(composer, picture.getPath());
        idle(100);
        assertEquals(View.VISIBLE, page.getVisibility());
        tapDone(placed, 80, 60);
        composer.findViewById(R.id.okView).performClick();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The second save brings the cached list to 2 pages.
        assertEquals(2, ((List<?>) CacheUtilNew.get(app()).getAsObject("4321")).size());

        // A page of the older cache is merged in once; a page not saved is dropped.
        CacheUtil.get(app()).put("4321", new ArrayList<>(Arrays.asList(new DiaryContentSaveBean("/sdcard/old.png", 1L))));
        composer = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        // The first pass answers with BUTTON_NEUTRAL and the second with BUTTON_POSITIVE; each
        // time the edit area hides. The final count is 4 = 2 saved earlier + 1 old page + 1
        // confirmed page, so the neutral answer saves nothing.
        for (int which : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
            setStatic(DoubleUtils.class, "lastClickTime", 0L);
            composer.findViewById(R.id.addDiaryView).performClick();
            pickPhoto(composer, picture.getPath());
            idle(100);
            composer.findViewById(R.id.okView).performClick();
            tapDialogButton(which);
            assertEquals(View.GONE, composer.findViewById(R.id.editViewContainer).getVisibility());
        }
        // A new screen reads the stored pages back.
        DiaryActivity again = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.diaryFinishContainer)).getAdapter().getItemCount());
    }

    /** A tap on the 完成 button at the top right of the placed, centred picture. */
    private static void tapDone(View view, int width, int height) {
        // Aims 4 dp inside the top right corner of a picture centred in the view. For example, in
        // a 400x300 view at density 1, x = (400 + 80) / 2 - 4 = 236 and y = (300 - 60) / 2 + 4 =
        // 124.
        float density = view.getResources().getDisplayMetrics().density;
        float x = (view.getWidth() + width) / 2f - 4 * density;
        float y = (view.getHeight() - height) / 2f + 4 * density;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theCacheBackedDiaryScreenAddsActionsToTodayInTheCache() {
        // The one day entry under key 777 has one photo, today's time and null contents.
        CacheUtilNew.get(app()).put("777", new ArrayList<>(Arrays.asList(new DiaryContentBean(
                new ArrayList<>(Arrays.asList("/sdcard/one.jpg")), System.currentTimeMillis(), null))));
        Intent intent = new Intent(app(), DiaryActivityNewOld.class).putExtra("time", 777L);
        DiaryActivityNewOld diary = Robolectric.buildActivity(DiaryActivityNewOld.class, intent).setup().get();
        ViewGroup rows = laidOut(diary.findViewById(R.id.diaryContentRecycle));
        View photo = ((ViewGroup) rows.getChildAt(0).findViewById(R.id.image_container)).getChildAt(0);
        // A long press opens the dialog with okBtn and does not open the photo viewer; a plain
        // click does open it.
        holdDown(photo);
        assertEquals(View.GONE, diary.findViewById(R.id.showPhotoContainer).getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        photo.performClick();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.showPhotoContainer).getVisibility());
        // Watering and then fertilizing append to the last day entry in that order, giving 已浇水,
        // 已施肥.
        diary.findViewById(R.id.add_water_view).performClick();
        diary.findViewById(R.id.add_shi_fei_view).performClick();
        @SuppressWarnings("unchecked")
        List<DiaryContentBean> days = (List<DiaryContentBean>) CacheUtilNew.get(app()).getAsObject("777");
        assertEquals(new ArrayList<>(Arrays.asList("已浇水", "已施肥")), days.get(days.size() - 1).getmContents());

        // A memorial diary with nothing cached opens and closes empty.
        Robolectric.buildActivity(DiaryActivityNewOld.class, new Intent(app(), DiaryActivityNewOld.class)
                .putExtra("time", 778L).putExtra(DiaryActivityNewOld.CREATE_IS_JINIANBEI, true)).setup().destroy();
        assertNull(CacheUtilNew.get(app()).getAsObject("778"));
    }

    @Test
    public void theShadowEffectIsDrawnAgainForOtherPictures() {
        ColorShadowEffect shadow = new ColorShadowEffect("阴影", 0);
        Bitmap small = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The same effect object returns a result the width of each input, 4 and then 8, so the
        // shadow drawn for the first picture is not reused for the larger one.
        assertEquals(4, shadow.attachTexture(app(), small, small).getWidth());
        assertEquals(8, shadow.attachTexture(app(), large, large).getWidth());
    }

    public static class BackPresses {
        int count;

        @Subscribe
        public void onBack(ImageEditBackPressEvent event) {
            count++;
        }
    }

    @Test
    public void theFragmentHostPostsBackPressesForItsTag() throws Exception {
        Activity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        FullScreenActivity.toImageDetaiActivity(from);
        FullScreenActivity host = AppTestBase.<FullScreenActivity>startNext(from).get();
        BackPresses backPresses = new BackPresses();
        EventBus.getDefault().register(backPresses);
        // With a subscriber registered, back is delivered as one event and the host stays open;
        // after unregistering, the same call finishes it.
        host.onBackPressed();
        assertEquals(1, backPresses.count);
        assertFalse(host.isFinishing());
        EventBus.getDefault().unregister(backPresses);
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
