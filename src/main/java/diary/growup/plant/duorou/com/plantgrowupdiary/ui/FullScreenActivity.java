/*
 * Full-screen host activity that reads a fragment tag from its launch intent and uses that tag to
 * choose how back is handled. toImageDetaiActivity starts it with the tag "diaryFragment",
 * onCreate passes the intent to manageFragment from BaseActivity, and getFragment records the tag
 * in mFragmentTag before returning.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.ImageEditBackPressEvent;

import org.greenrobot.eventbus.EventBus;

public class FullScreenActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "fragmentTag";

    /**
     * Read by onBackPressed and null until getFragment runs, which the isEmpty check allows for.
     */
    private String mFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_with_no_scroller_view);
        manageFragment(savedInstanceState, getIntent());
    }

    @Override
    protected Fragment getFragment(Intent intent) {
        String backTag = intent.getStringExtra(FRAGMENT_TAG);
        mFragmentTag = backTag;
        switch (backTag) {
            case "diaryFragment":
                return null;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // For "diaryFragment" the back press is only posted as an event when a subscriber takes it,
        // and the activity does not finish itself. Subscribers decide what back does.
        if (!TextUtils.isEmpty(mFragmentTag) && mFragmentTag.equals("diaryFragment")
                && EventBus.getDefault().hasSubscriberForEvent(ImageEditBackPressEvent.class)) {
            EventBus.getDefault().post(new ImageEditBackPressEvent());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the tag that onBackPressed checks, so an activity started here gets the event-based
     * back handling whenever a subscriber is registered.
     */
    public static void toImageDetaiActivity(Context context) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra(FRAGMENT_TAG, "diaryFragment");
        context.startActivity(intent);
    }
}
