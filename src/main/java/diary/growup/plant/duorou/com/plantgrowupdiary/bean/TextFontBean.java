/*
 * Wraps one Typeface. Despite their names, the getter and setter take and return the Typeface
 * object itself, not a font name.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import android.graphics.Typeface;

public class TextFontBean {
    private Typeface textFont;

    public TextFontBean(Typeface textFont) {
        this.textFont = textFont;
    }

    public Typeface getTextFontName() {
        return textFont;
    }

    public void setTextFontName(Typeface textFont) {
        this.textFont = textFont;
    }
}
