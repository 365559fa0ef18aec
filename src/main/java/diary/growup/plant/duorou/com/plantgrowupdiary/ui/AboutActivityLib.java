/*
 * Shows the about screen with a fixed version label; doClick takes a View, so a layout can bind it
 * as a click handler, and it leaves the screen as the back key does.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

public class AboutActivityLib extends Activity {
    private TextView mVersionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mVersionName=findViewById(R.id.version_name);
        mVersionName.setText("版本号：1.9");
    }

    public void doClick(View view){
        onBackPressed();
    }
}
