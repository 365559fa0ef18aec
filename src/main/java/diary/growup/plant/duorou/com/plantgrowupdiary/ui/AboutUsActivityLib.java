/*
 * Shows an about-us screen with fixed version and filing texts, and makes the filing text open a
 * fixed web page in a browser. doClick takes a View, so a layout can bind it as a click handler,
 * and it leaves the screen as the back key does.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

public class AboutUsActivityLib extends Activity {
    private TextView mVersionName,mBeianView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mVersionName=findViewById(R.id.version_name);
        mBeianView=findViewById(R.id.benanhao);
        mVersionName.setText("版本号：1.9");
        mBeianView.setText("App备案号：冀ICP备2022000086号-7A");
        // The ACTION_VIEW intent goes to whatever app handles web links; startActivity throws
        // ActivityNotFoundException if no such app is installed.
        mBeianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //浏览器链接
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/#/home"));
                startActivity(intent);
            }
        });
    }

    public void doClick(View view){
        onBackPressed();
    }
}
