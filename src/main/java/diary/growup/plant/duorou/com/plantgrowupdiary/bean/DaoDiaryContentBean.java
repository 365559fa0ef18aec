/*
 * Mutable record of one diary entry: image paths, content strings, a note, its own creation time,
 * and a second creation time named after the shown bean. The lowercase-m and uppercase-M accessor
 * spellings read and write the same fields, so either pair works. Lists are kept by reference, so
 * a caller's later changes to a passed list show up here.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.util.ArrayList;
import java.util.List;

public class DaoDiaryContentBean {
    private long showBeanCreateTime;
    /**
     * Starts as an empty list only for the no-argument constructor; the full constructor and the
     * setters replace it with whatever they are given, null included.
     */
    private List<String> imagePaths = new ArrayList<>();
    private long mCreateTime;
    private List<String> mContents = new ArrayList<>();
    private String note;

    public DaoDiaryContentBean(List<String> imagePaths, long mCreateTime, long showBeanCreateTime,
            List<String> mContents, String note) {
        this.imagePaths = imagePaths;
        this.mCreateTime = mCreateTime;
        this.showBeanCreateTime = showBeanCreateTime;
        this.mContents = mContents;
        this.note = note;
    }

    public DaoDiaryContentBean() {
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Overloads the List version further down. An ArrayList argument selects this one and any
     * other List type selects the other, and both assign the same field.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public List<String> getmContents() {
        return mContents;
    }

    public void setmContents(ArrayList<String> mContents) {
        this.mContents = mContents;
    }

    @Override
    public String toString() {
        // The label reads DiaryContentBean, and showBeanCreateTime is left out of the output.
        return "DiaryContentBean{" +
                "imagePaths=" + imagePaths +
                ", mCreateTime=" + mCreateTime +
                ", mContents=" + mContents +
                ", note='" + note + '\'' +
                '}';
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    /**
     * Returns the same field as getmCreateTime.
     */
    public long getMCreateTime() {
        return this.mCreateTime;
    }

    public void setMCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public List<String> getMContents() {
        return this.mContents;
    }

    public void setMContents(List<String> mContents) {
        this.mContents = mContents;
    }

    public long getShowBeanCreateTime() {
        return this.showBeanCreateTime;
    }

    public void setShowBeanCreateTime(long showBeanCreateTime) {
        this.showBeanCreateTime = showBeanCreateTime;
    }


}
