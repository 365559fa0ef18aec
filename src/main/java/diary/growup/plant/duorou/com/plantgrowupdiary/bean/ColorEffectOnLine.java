/*
 * Describes one effect option: a title, a thumbnail given as a URL string or an integer id, and an
 * array of sub-image URLs. A private position counter steps through the sub-images.
 * incrementImageId advances it, and getCurrentImageId wraps it by the array length, so repeated
 * calls cycle through the images. needVIP marks titles from a fixed list as needing VIP.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.util.ArrayList;
import java.util.List;

public class ColorEffectOnLine {
    private String title;//标题的效果
    private String thumbnail;//标题表情的缩略图URL
    private String[] subImage;//子图的URL列表
    /**
     * The counter grows without bound and is only ever read modulo subImage.length.
     */
    private int curPosition = 0;
    private int defaultThumbnail;//标题表情的缩略图
    private int[] defaultSubImage;//子图列表
    public ColorEffectOnLine(String title, String thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public ColorEffectOnLine(String title, String thumbnail, String[] subImage) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.subImage = subImage;
    }

    public ColorEffectOnLine(String title, int defaultThumbnail, String[] subImage) {
        this.title = title;
        this.subImage = subImage;
        this.defaultThumbnail = defaultThumbnail;
    }

    public int[] getDefaultSubImage() {
        return defaultSubImage;
    }

    public void setDefaultSubImage(int[] defaultSubImage) {
        this.defaultSubImage = defaultSubImage;
    }

    public int getDefaultThumbnail() {
        return defaultThumbnail;
    }

    public void setDefaultThumbnail(int defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailId() {
        return thumbnail;
    }

    public String[] getSubImage() {
        return subImage;
    }

    /**
     * With the counter at 5 and 3 sub-images, this returns index 5 % 3 = 2. A null subImage
     * (two-argument constructor) throws a NullPointerException. An empty array makes the modulo
     * divide by zero and throws an ArithmeticException.
     */
    public String getCurrentImageId() {
        String imageId = subImage[curPosition % subImage.length];
        return imageId;
    }

    public void incrementImageId() {
        curPosition++;
    }

    public boolean hasMultiImage() {
        return subImage.length > 1;
    }

    //是否需要VIP
    public boolean needVIP() {
        // The list is rebuilt on every call. The result is true only when the title exactly equals
        // one of the two entries, and false for null or any other title.
        List<String> mList = new ArrayList<>();
        mList.add("Paper");//信纸
        mList.add("Leather");//毛皮
        if (mList.contains(title)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A zero-length sub-image array counts as empty. A null array, from the two-argument
     * constructor, throws here instead.
     */
    public boolean isEmpty() {
        String[] subImg = getSubImage();
        return subImg.length == 0;
    }

}
