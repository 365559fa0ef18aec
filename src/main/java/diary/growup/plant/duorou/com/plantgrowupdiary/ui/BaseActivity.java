package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

/**
 * An activity that hosts one fragment in the container of full_screen_with_no_scroller_view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract Fragment getFragment(Intent intent);

    /**
     * Puts the fragment of getFragment into the container, unless it is being restored.
     */
    protected void manageFragment(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = getFragment(intent);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
