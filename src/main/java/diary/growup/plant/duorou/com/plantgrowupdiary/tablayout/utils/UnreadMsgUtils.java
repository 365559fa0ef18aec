/*
 * Sizes and labels an unread-count badge by rewriting the RelativeLayout parameters of a MsgView.
 * Both methods return at once on a null view, and both cast its layout params, so the view must
 * sit in a RelativeLayout or a ClassCastException follows.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.widget.MsgView;

public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // Sizes here are dp times density, truncated to int: at density 2.75 the 5 dp dot becomes
        // 13 px and the 18 dp badge 49 px.
        if (num <= 0) {//圆点,设置默认宽高
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            // num is already above zero in this branch, so this tests for one digit only; 100 and
            // above fall to the last branch and show the capped label.
            if (num > 0 && num < 10) {//1到9个数字
                lp.width = (int) (18 * dm.density);
                msgView.setText(num + "");
            } else if (num > 9 && num < 100) {//两位数
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int)(6*dm.density), 0, (int)(6*dm.density), 0);
                msgView.setText(num + "");
            } else {//三位数，显示99+
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int)(6*dm.density), 0, (int)(6*dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * 设置提示的大小
     *
     * @param msgView
     * @param size
     */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        // size is applied as raw pixels, not dp, to both width and height, so the badge comes out
        // square.
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }

}
