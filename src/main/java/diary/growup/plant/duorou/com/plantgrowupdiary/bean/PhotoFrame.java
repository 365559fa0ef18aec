/*
 * Serializable, mutable description of a photo frame: a frame image and a thumbnail, given either
 * as strings or as integer defaults, plus the frame's width and height. Each constructor fills a
 * different subset of fields and leaves the rest null or zero, so readers must check which form is
 * set.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

public class PhotoFrame implements Serializable {

    public String frameImg;//给个框框图片,或者说是一个canvas
    public String thumbnail;//缩略图图片的URL
    public int frameWidth;//相框图片的宽度
    public int frameHeight;//相框图片的高度
    public int defaultThumbnail;//默认缩略图
    public int defaultFrameImg;//默认相框

    public PhotoFrame() {
        super();
    }

    public PhotoFrame(String frameImg, String thumbnail, int frameWidth, int frameHeight, int defaultThumbnail, int defaultFrameImg) {
        this.frameImg = frameImg;
        this.thumbnail = thumbnail;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultThumbnail = defaultThumbnail;
        this.defaultFrameImg = defaultFrameImg;
    }

    /**
     * Leaves thumbnail null and defaultFrameImg at 0.
     */
    public PhotoFrame(String frameImg, int frameWidth, int frameHeight, int defaultThumbnail) {
        this.frameImg = frameImg;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultThumbnail = defaultThumbnail;
    }

    /**
     * Sets only the integer form of the frame image, so frameImg and thumbnail stay null.
     */
    public PhotoFrame(int defaultFrameImg, int frameWidth, int frameHeight, int defaultThumbnail) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultThumbnail = defaultThumbnail;
        this.defaultFrameImg = defaultFrameImg;
    }


    @Override
    public String toString() {
        // The two integer default fields are left out of the output.
        return "PhotoFrame{" +
                "frameImg='" + frameImg + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", frameWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                '}';
    }
}
