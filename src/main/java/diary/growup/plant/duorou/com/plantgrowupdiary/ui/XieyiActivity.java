/*
 * Shows one of two fixed text pages, picked by an int that jumpToAboutActivity stores in the
 * starting Intent. onCreate reads that int: 0 gives the 用户服务协议 title and text, and any other value
 * gives the 隐私政策 page.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

public class XieyiActivity extends Activity {

    public static final String TYPE = "type";
    public static final int TYPE_XIEYI = 0;
    public static final int TYPE_YINSI = 1;

    /**
     * Adds no Intent flags, so context should be an Activity; a non-Activity Context on Android
     * needs FLAG_ACTIVITY_NEW_TASK to start one.
     */
    public static void jumpToAboutActivity(Context context, int type){
        Intent intent = new Intent(context, XieyiActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    private TextView mTitleTv;
    private TextView mContentTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        mTitleTv = findViewById(R.id.tv_titleall_morenews);
        mContentTv = findViewById(R.id.contentTv);
        Intent intent = getIntent();
        // The default of 0 equals TYPE_XIEYI, so an Intent with no extra opens the agreement page.
        int type = intent.getIntExtra(TYPE, 0);
        if (type == TYPE_XIEYI){
            mTitleTv.setText("用户服务协议");
            mContentTv.setText(getString(R.string.yonghuxieyi));
        } else {
            mTitleTv.setText("隐私政策");
            mContentTv.setText(getString(R.string.yinsizhengce));
        }


    }

    /**
     * Does the same as the back key and closes this screen.
     */
    public void doClick(View view) {
        onBackPressed();
    }
}
