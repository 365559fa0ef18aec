package diary.growup.plant.duorou.com.plantgrowupdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each test is a fresh install: the statics that live for a process (event bus, theme, splash
 * init flag, picker click guard) start over, as they do when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ColorController.class, "colorController", null);
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        DuoRouGrowUpApp.mIsinited = false;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The agreement was accepted on an earlier start. */
    protected static void agreed() {
        SpUtils.setBoolean("is_first_in", false);
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest (alert) dialog; its click arrives through the main looper. */
    protected static void tapDialogButton(int which) {
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(
                which == android.content.DialogInterface.BUTTON_POSITIVE ? android.R.id.button1
                        : which == android.content.DialogInterface.BUTTON_NEUTRAL ? android.R.id.button3 : android.R.id.button2).performClick();
        idle(0);
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** What the picture picker hands back for one chosen photo. */
    protected static void pickPhoto(Activity activity, String path) throws Exception {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        Intent data = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle(0);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    protected static void holdDown(android.view.View view) {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1000);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    protected static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView rows) {
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 3000);
        return rows;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
