/*
 * Shows diary entries in a RecyclerView, one row per DiaryContentBean: a day label from its
 * creation time, one generated TextView per content string, Glide-loaded images in the image slots
 * the item layout provides, and a note line. Row actions go outward: tapping a filled image slot
 * calls ImageChooseListener, long-pressing a text view calls ContentsChooseListener, and tapping
 * the note posts a ClickNoteEvent on the default EventBus. Long-pressing an image opens
 * DeleteDiaryImageDialog, which removes that path from the bean and rebinds every row.
 * setIsJinianbei(true) turns off the image taps and both long-press actions.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ClickNoteEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.DeleteDiaryImageDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DiaryContentAdapterOld extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount is 0 before setData; setData swaps in the caller's list itself,
     * so deletions made through the dialog change the caller's beans.
     */
    private ArrayList<DiaryContentBean> mCategoryList = new ArrayList<>();

    private ImageChooseListener imageChooseListener;
    private ContentsChooseListener contentsChooseListener;

    /**
     * When true, image taps and both long-press handlers return at once; the note tap still posts
     * its event.
     */
    private boolean mIsJinianbei;

    public interface ImageChooseListener {
        void chooseImage(long time, int index, String path);
    }

    public interface ContentsChooseListener {
        /**
         * index is the position of the long-pressed text view, which matches its position in the
         * bean's content list.
         */
        void chooseTextView(long time, int index);
    }

    public void setImageChooseListener(ImageChooseListener imageChooseListener) {
        this.imageChooseListener = imageChooseListener;
    }

    public void setTextViewChooseListener(ContentsChooseListener contentsChooseListener) {
        this.contentsChooseListener = contentsChooseListener;
    }

    public void setIsJinianbei(boolean isJinianbei) {
        mIsJinianbei = isJinianbei;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_content_diary_old, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        final DiaryContentBean info = mCategoryList.get(position);
        // A recycled holder still carries the previous row's text views; removing them first keeps
        // texts from piling up across binds.
        categoryHolder.noteContainer.removeAllViews();
        categoryHolder.timeTv.setText(DateUtil.getDay(info.getmCreateTime()));
        // Clears the Glide request and drawable of every slot, so a slot with no path at this
        // position stays empty instead of showing an earlier row's image.
        for (int j = 0; j < categoryHolder.imageContainer.getChildCount(); j++) {
            ImageView ivInfo = (ImageView) categoryHolder.imageContainer.getChildAt(j);
            Glide.clear(ivInfo);
            ivInfo.setImageResource(0);
        }

        // With neither images nor contents the image container is hidden; the note below is still
        // set.
        if (info.getImagePaths().size() == 0 && info.getmContents().size() == 0) {
            categoryHolder.imageContainer.setVisibility(View.GONE);
        } else {
            if (info.getmContents().size() > 0) {
                for (int i = 0; i < info.getmContents().size(); i++) {
                    // One black TextView at text size 24 per content string, added at index i so
                    // child order follows the content list and the long-press index maps back to
                    // it.
                    TextView textView = new TextView(holder.itemView.getContext());
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(24);
                    textView.setText(info.getmContents().get(i));
                    categoryHolder.noteContainer.addView(textView, i);
                }
            }
            if (info.getImagePaths().size() > 0) {
                categoryHolder.imageContainer.setVisibility(View.VISIBLE);
                // Loads only as many paths as there are slots. Example: 5 paths and 3 slots load
                // paths 0 to 2; 2 paths and 3 slots fill slots 0 and 1, leaving slot 2 as cleared
                // above.
                int minIndex = Math.min(info.getImagePaths().size(), categoryHolder.imageContainer.getChildCount());
                for (int j = 0; j < minIndex; j++) {
                    // DiskCacheStrategy.NONE keeps Glide from writing these images to its disk
                    // cache, so each load reads the source again.
                    Glide.with(holder.itemView.getContext())
                            .load(info.getImagePaths().get(j))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new GlideRoundTransform(holder.itemView.getContext()))
                            .into((ImageView) categoryHolder.imageContainer.getChildAt(j));
                    ((ImageView) categoryHolder.imageContainer.getChildAt(j)).setVisibility(View.VISIBLE);
                }
            } else {
                categoryHolder.imageContainer.setVisibility(View.GONE);
            }
        }
        // A non-null note gets its text and a click that posts ClickNoteEvent(false) to the
        // default EventBus; a null note shows empty text.
        if (info.getNote() != null) {
            categoryHolder.noteView.setText(info.getNote());
            categoryHolder.noteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClickNoteEvent(false));
                }
            });
        } else {
            categoryHolder.noteView.setText("");
        }

        for (int j = 0; j < categoryHolder.imageContainer.getChildCount(); j++) {
            // Every slot gets a listener, empty ones included; the size check at click time makes
            // a tap on an empty slot do nothing.
            final int finalI = j;
            categoryHolder.imageContainer.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsJinianbei) {
                        return;
                    }
                    // The guard reads the path list at click time, so after a deletion the same
                    // slot reports whatever path now sits at that index.
                    if (imageChooseListener != null && info.getImagePaths().size() > finalI) {
                        imageChooseListener.chooseImage(info.getmCreateTime(), finalI, info.getImagePaths().get(finalI));
                    }
                }
            });
        }

        for (int k = 0; k < categoryHolder.imageContainer.getChildCount(); k++) {
            final int finalI = k;
            categoryHolder.imageContainer.getChildAt(k).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mIsJinianbei) {
                        return false;
                    }
                    // Deletion is offered only for a slot that has a path; the dialog's
                    // deleteImage removes the entry and notifyDataSetChanged rebinds every row,
                    // shifting later images one slot left.
                    if (info.getImagePaths().size() > finalI) {
                        DeleteDiaryImageDialog.newInstance(categoryHolder.itemView.getContext(), new DeleteDiaryImageDialog.DialogBtnClickListener() {
                            @Override
                            public void deleteImage() {
                                // remove(Object) drops the first entry equal to the path at
                                // finalI.
                                info.getImagePaths().remove(info.getImagePaths().get(finalI));
                                notifyDataSetChanged();
                            }
                        }).show();
                    }
                    // Returning true consumes the long press, so the slot's click listener does not
                    // also fire on release.
                    return true;
                }
            });
        }

        for (int m = 0; m < categoryHolder.noteContainer.getChildCount(); m++) {
            final int finalI = m;
            categoryHolder.noteContainer.getChildAt(m).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mIsJinianbei) {
                        return false;
                    }
                    if (info.getmContents().size() > finalI) {
                        // With a listener set, the view is reported and its background tinted; the
                        // tint lasts until the next bind, which rebuilds the text views.
                        if (contentsChooseListener != null) {
                            contentsChooseListener.chooseTextView(info.getmCreateTime(), finalI);
                            v.setBackgroundColor(Color.parseColor("#88aa3300"));
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * null is ignored and keeps the current rows; otherwise the list is stored by reference and
     * all rows rebind.
     */
    public void setData(ArrayList<DiaryContentBean> datas) {
        if (datas == null)
            return;
        mCategoryList = datas;
        notifyDataSetChanged();
    }


    /**
     * Binding reaches image slots only through imageContainer's children by index, so the number
     * of slots comes from the item layout.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentContainer;
        LinearLayout imageContainer;
        LinearLayout noteContainer;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        TextView timeTv;
        TextView noteView;


        public CategoryHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.image_container);
            imageView1 = itemView.findViewById(R.id.image1);
            imageView2 = itemView.findViewById(R.id.image2);
            imageView3 = itemView.findViewById(R.id.image3);
            contentContainer = itemView.findViewById(R.id.contentContainer);
            noteContainer = itemView.findViewById(R.id.dongzuo_container);
            timeTv = itemView.findViewById(R.id.timeTv);
            noteView = itemView.findViewById(R.id.note_view);
        }
    }

    /**
     * Resolves a drawable id by name through the application context; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getImageResourceId(String pName) {
        return DuoRouGrowUpApp.sContext.getResources().
                getIdentifier(pName, "drawable", DuoRouGrowUpApp.sContext.getPackageName());
    }

}
