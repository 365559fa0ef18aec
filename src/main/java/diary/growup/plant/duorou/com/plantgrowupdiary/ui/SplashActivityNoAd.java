/*
 * Gates app entry on a first-launch flag. On first launch it shows a non-cancelable agreement
 * dialog. Agreeing stores the flag as false and opens MainActivity after 1.5 s; declining closes
 * the splash with the flag unchanged. Later launches skip the dialog and open MainActivity after
 * the same 1500 ms delay. Every delayed jump checks isFinishing, so no MainActivity starts once
 * the splash is closing.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import diary.growup.plant.duorou.com.plantgrowupdiary.Constants;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

public class SplashActivityNoAd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A missing preference defaults to true, so a fresh install counts as a first launch.
        boolean isFirstOpen = SpUtils.getBoolean(Constants.IS_FIRST_IN,true);
        if(isFirstOpen) {
            createYonghuxieyi();
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // If the user left the splash during the delay, MainActivity is not started.
                    if (isFinishing())
                        return;
                    goToMainActivity();
                }
            }, 1500);
        }
    }

    /**
     * Builds the agreement dialog from the dialog_yonghu layout. Its body text has two tappable
     * ranges, and two extra buttons open the same two XieyiActivity pages.
     */
    private void createYonghuxieyi() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yonghu, null);
        TextView desTV = view.findViewById(R.id.desIv);
        String strOrigin = "  欢迎使多肉花草日记App！本软件非常注意保护您的隐私和个人信息。您在使用本软件前，请认真阅读《用户服务协议》及《个人信息保护指引》的全部条款，我们将据此来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。\n" +
                "本软件会使用过程中必要时会获取如下系统权限：\n" +
                "  相机权限、存储权限。在进行以上操作时，我们郑重承诺：没有您的允许，我们不会使用任何权限和个人信息。通过以上权限我们会为您提供以下基本功能：\n" +
                "1、为您提供创建日记，编辑及修改多肉花草日记的基本功能，我们会使用网络权限和相机以及存储权限。基于您明示授权，我们可能调用这些设备权限。我们将在首次调用时逐项询问您是否允许此项权限，您有权拒绝或取消授权。您可以随时更改手机设置来取消这些权限。具体权限取决于您使用的功能，详情请查看《个人信息保护指引》。 \n" +
                "2、我们会采取业界先进的安全措施保护您的信息安全。\n" +
                "您同意并接受全部条款后再接受我们的服务。";
        // The spans use hard-coded character offsets [48,56) and [57,67) into strOrigin. Any edit
        // to the text before or inside those ranges shifts which characters are clickable, so the
        // offsets must change with the text. The first span opens type 0, as fuwuView does, and
        // the second opens TYPE_YINSI, as yinsiView does.
        SpannableString spannableString = new SpannableString(strOrigin);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieyiActivity.jumpToAboutActivity(SplashActivityNoAd.this,0);
            }
        },48,56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieyiActivity.jumpToAboutActivity(SplashActivityNoAd.this, XieyiActivity.TYPE_YINSI);
            }
        },57,67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        desTV.setText(spannableString);
        View userView = view.findViewById(R.id.notView);
        View yesView = view.findViewById(R.id.okView);
        View yinsiView = view.findViewById(R.id.look_yinsi);
        View fuwuView = view.findViewById(R.id.look_fuwu);

        yinsiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XieyiActivity.jumpToAboutActivity(SplashActivityNoAd.this, XieyiActivity.TYPE_YINSI);
            }
        });

        fuwuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XieyiActivity.jumpToAboutActivity(SplashActivityNoAd.this,0);
            }
        });

        // Without LinkMovementMethod, the ClickableSpans in desTV would not receive taps.
        desTV.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        // Back and outside taps cannot close the dialog, so only the two buttons decide.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();

        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not store the flag, so the dialog appears again on the next
                // launch.
                if(dialog != null) dialog.dismiss();
                finish();
            }
        });

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the delay, so later launches skip the dialog even if
                // this one closes before MainActivity opens.
                SpUtils.setBoolean(Constants.IS_FIRST_IN,false);
                if(dialog != null) dialog.dismiss();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (isFinishing())
                            return;
                        goToMainActivity();
                    }
                }, 1500);
            }
        });

    }

    private void goToMainActivity() {
        // finish() removes the splash, so backing out of MainActivity does not return here.
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

}
