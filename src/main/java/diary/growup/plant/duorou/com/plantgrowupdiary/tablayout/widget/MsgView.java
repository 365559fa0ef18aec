/*
 * MsgView is a TextView badge whose look comes from one GradientDrawable owned by the view. The
 * constructor sets the fill, the corner radius, white text and centred gravity, and setStrokeWidth
 * later adds or changes the white border on that same drawable.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unread badge: a red rounded TextView with a white border of settable width.
 */
public class MsgView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground.setColor(Color.RED);
        // A 100dp radius is larger than half of any usual badge height, so the ends come out fully
        // rounded.
        mBackground.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setStrokeWidth(int width) {
        // The width is in pixels, and each call replaces the previous border.
        mBackground.setStroke(width, Color.WHITE);
    }
}
