/*
 * Holds an integer resource id and a flag marking the item as a gallery icon; the one-argument
 * constructor leaves the flag false.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

public class TattooItemBean {
    private int resId;
    private boolean isGalleryIcon ;
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public TattooItemBean(int resId) {
        this.resId = resId;
    }

    public TattooItemBean(int resId, boolean isGalleryIcon) {
        this.resId = resId;
        this.isGalleryIcon = isGalleryIcon;
    }

    public boolean isGalleryIcon() {
        return isGalleryIcon;
    }

    public void setGalleryIcon(boolean galleryIcon) {
        isGalleryIcon = galleryIcon;
    }
}
