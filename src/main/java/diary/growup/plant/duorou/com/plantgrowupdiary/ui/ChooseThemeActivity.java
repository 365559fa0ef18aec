/*
 * Shows every theme in a three-column grid, tinted with the current title color and narrowed by
 * computed side margins. On destroy it posts a ThemeChangeEvent, which subscribers such as
 * DiaryListFragment answer by re-reading the current colors.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.ThemeShowListAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.ThemeChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DevicesUtil;

import org.greenrobot.eventbus.EventBus;

public class ChooseThemeActivity extends AppCompatActivity {
    private RecyclerView themeRecycle;
    private ThemeShowListAdapter themeShowListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_theme);
        findViewById(R.id.iv_back_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        themeRecycle = (RecyclerView) findViewById(R.id.themeRecycle);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        themeRecycle.setLayoutManager(manager);
        int screenWidth = DevicesUtil.getScreenWidth(this);
        // Integer division truncates at each step: on a 1080 px screen editWidth is 720, 1080 / 25
        // * 4 is 43 * 4 = 172, and the margin is (1080 - 720 - 172) / 2 = 94 px on each side.
        int editWidth = screenWidth / 3 * 2;
        int margin = (screenWidth - editWidth - screenWidth / 25 * 4) / 2;
        // The cast requires the RecyclerView's parent to be a RelativeLayout; any other parent
        // throws a ClassCastException here.
        RelativeLayout.LayoutParams lpEdit = (RelativeLayout.LayoutParams) themeRecycle.getLayoutParams();
        lpEdit.setMargins(margin, 0, margin, 0);
        themeShowListAdapter = new ThemeShowListAdapter(ColorController.getInstance().getCurrentColor().titleColor);
        themeRecycle.setAdapter(themeShowListAdapter);
        themeShowListAdapter.setDatas(ColorController.getInstance().getAllThemeShowBean());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted on every destroy, including a configuration change, whether or not a
        // theme changed, so subscribers re-read the colors instead of relying on a payload.
        EventBus.getDefault().post(new ThemeChangeEvent());
    }
}
