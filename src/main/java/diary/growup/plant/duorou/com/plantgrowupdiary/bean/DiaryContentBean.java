/*
 * Serializable diary entry holding image paths, content strings, a note and a creation timestamp.
 * The constructor copies the given lists into its own lists, so later changes to the caller's
 * lists do not show here. The getters and setters, however, hand out and take in the lists by
 * reference.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiaryContentBean implements Serializable {

    private ArrayList<String> imagePaths = new ArrayList<>();
    private long mCreateTime;
    private ArrayList<String> mContents = new ArrayList<>();
    private String note;

    public DiaryContentBean(ArrayList<String> photoPathList, long mCurrentTimeStamp, ArrayList<String> contentList) {
        // Null or empty input leaves the field as an empty list, so a freshly constructed instance
        // never has null lists.
        if (photoPathList != null && photoPathList.size() > 0) {
            imagePaths.addAll(photoPathList);
        }
        if (contentList != null && contentList.size() > 0) {
            mContents.addAll(contentList);
        }
        this.mCreateTime = mCurrentTimeStamp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Replaces the constructor's copy with the caller's own list, which may be null.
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

    public ArrayList<String> getmContents() {
        return mContents;
    }

    public void setmContents(ArrayList<String> mContents) {
        this.mContents = mContents;
    }

    @Override
    public String toString() {
        return "DiaryContentBean{" +
                "imagePaths=" + imagePaths +
                ", mCreateTime=" + mCreateTime +
                ", mContents=" + mContents +
                ", note='" + note + '\'' +
                '}';
    }


}
