package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.MainPagerAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.CameraImagePathEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: the pages 日记, 知识 and 我的 with their tab strip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.mainViewPager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        SlidingTabLayout tabLayout = findViewById(R.id.mainTabLayout);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The cover picked for a new diary comes back here, since the 日记 page opened the picker; it is
     * handed on to the open CreateDiaryDialog as DiaryActivityNew does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE && resultCode == RESULT_OK) {
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
            String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
            EventBus.getDefault().post(new CameraImagePathEvent(path));
        }
    }
}
