/*
 * Supplies the first-run guide library with its hint. getView builds the hint in code as a white
 * 16sp text line, and getAnchor tells the library which side of the highlighted view to place it
 * on.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;

/**
 * The first-time guide's hint, shown above the add button.
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText("点这里，为你的植物写下第一篇日记");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return hint;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }
}
