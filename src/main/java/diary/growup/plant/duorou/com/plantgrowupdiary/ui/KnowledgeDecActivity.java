/*
 * Hosts one TecDetailFragment, which gets the article name from the launching intent; BaseActivity
 * adds the fragment only on a fresh start.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

/**
 * One knowledge article, named by the "json_name" extra.
 */
public class KnowledgeDecActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_with_no_scroller_view);
        // On recreation the fragment manager restores the existing fragment, so no second copy is
        // added.
        manageFragment(savedInstanceState, getIntent());
    }

    @Override
    protected Fragment getFragment(Intent intent) {
        // A missing extra passes null to the fragment.
        return TecDetailFragment.newInstance(intent.getStringExtra(TecDetailFragment.JSON_NAME));
    }
}
