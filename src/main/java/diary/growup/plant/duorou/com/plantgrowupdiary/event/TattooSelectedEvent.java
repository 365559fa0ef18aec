/*
 * Event that carries a chosen bitmap together with a category string and an int position. Unlike
 * the other events, its fields are private and have setters. Because the bus hands the same object
 * to every subscriber, a change made by one subscriber is visible to those that run after it.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

import android.graphics.Bitmap;

/**
 * 贴纸选择事件
 */
public class TattooSelectedEvent {
    /**
     * Stored by reference, not copied, so the sender and every subscriber share one Bitmap object.
     */
    private Bitmap tattooBitmap;
    private String mTattooCategory;
    private int position;

    public TattooSelectedEvent(Bitmap tattooBitmap,String mTattooCategory,int position) {
        this.tattooBitmap = tattooBitmap;
        this.mTattooCategory = mTattooCategory;
        this.position = position;
    }

    public String getmTattooCategory() {
        return mTattooCategory;
    }

    public void setmTattooCategory(String mTattooCategory) {
        this.mTattooCategory = mTattooCategory;
    }

    public Bitmap getTattooBitmap() {
        return tattooBitmap;
    }

    public void setTattooBitmap(Bitmap tattooBitmap) {
        this.tattooBitmap = tattooBitmap;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
