/*
 * Shows diary entries in a RecyclerView, one row per DaoDiaryContentBean with its day, text lines,
 * image thumbnails and an optional note. Each bind rebuilds the row's text and image child views
 * from the bean, then attaches listeners to those children. Tapping an image calls
 * ImageChooseListener, long-pressing one opens DeleteDiaryImageDialog, whose delete removes the
 * path, saves the bean through DiaryContentDaoManager and refreshes all rows. Long-pressing a text
 * line calls ContentsChooseListener and tints it, and tapping the note posts a ClickNoteEvent on
 * EventBus. The mIsJinianbei flag turns off the image and text-line gestures but not the note tap.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ClickNoteEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.DeleteDiaryImageDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DensityUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DevicesUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiaryContentAdapter extends RecyclerView.Adapter {

    /**
     * After setData this is the caller's list itself, not a copy, so deleting an image changes
     * beans the caller also holds.
     */
    private List<DaoDiaryContentBean> mCategoryList = new ArrayList<>();

    private ImageChooseListener imageChooseListener;

    public void setImageChooseListener(ImageChooseListener imageChooseListener) {
        this.imageChooseListener = imageChooseListener;
    }

    private ContentsChooseListener contentsChooseListener;

    public void setTextViewChooseListener(ContentsChooseListener contentsChooseListener) {
        this.contentsChooseListener = contentsChooseListener;
    }

    /**
     * When true, image taps, image long presses and text-line long presses do nothing; the note
     * tap still posts its event.
     */
    private boolean mIsJinianbei;
    public void setIsJinianbei(boolean IsJinianbei) {
        mIsJinianbei = IsJinianbei;
    }

    public interface ImageChooseListener{
        /**
         * Receives the entry's creation time, the index of the path in its image path list, and
         * that path.
         */
        void chooseImage(long currentTime, int postion, String imagePath);
    }

    public interface ContentsChooseListener{
        /**
         * Receives the entry's creation time and the index of the long-pressed text line in its
         * contents list.
         */
        void chooseTextView(long currentTime, int postion);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final CategoryHolder holder = (CategoryHolder) holder1;
        final DaoDiaryContentBean info = mCategoryList.get(position);
        // Holders are recycled, so both dynamic containers are emptied before being rebuilt;
        // without this, views from the previously bound entry would pile up.
        holder.noteContainer.removeAllViews();

        holder.timeTv.setText(DateUtil.getDay(info.getmCreateTime()));

        holder.imageContainer.removeAllViews();


        Context context = holder.itemView.getContext();
        // Only the last row gets a minimum height of half the screen; every other row is reset to
        // 0 because a recycled holder may still carry the larger value.
        if (position == mCategoryList.size() - 1) {
            holder.itemView.setMinimumHeight(DevicesUtil.getScreenHeight(context) / 2);
        } else {
            holder.itemView.setMinimumHeight(0);
        }
        if (info.getmContents()!=null&&info.getmContents().size()>0){
            // One black 20sp TextView per content string, added in order, so child index i matches
            // content index i for the long-press handler below.
            for (int i=0;i<info.getmContents().size();i++){
                TextView textView = new TextView(holder.itemView.getContext());
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(20);
                textView.setText(info.getmContents().get(i));
                holder.noteContainer.addView(textView,i);
            }

        }
        if (info.getImagePaths() != null && info.getImagePaths().size() > 0) {
            Log.e("aaaaaaaaaa",info.getImagePaths().size()+"  imagesieze " + DateUtil.getDay(info.getmCreateTime()));
            holder.imageContainer.setVisibility(View.VISIBLE);
            for (int i=0;i<info.getImagePaths().size();i++){
                String path = info.getImagePaths().get(i);
                // Paths of length 4 or less add no view, so child and path indexes can differ:
                // paths ["a", "/x/1.jpg"] give one child tagged 1.
                if (path != null && path.length() > 4) {
                    ImageView imageView = new ImageView(context);
                    // 70dp square thumbnails; the 9-unit side margins are given in pixels, as
                    // setMargins takes pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 70), DensityUtil.dip2px(context, 70));
                    layoutParams.setMargins(9,0,9,0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setTag(R.id.image_container, i);
                    holder.imageContainer.addView(imageView, layoutParams);

                    // Loads the file path with no disk cache and rounds it through
                    // GlideRoundTransform.
                    Glide.with(holder.itemView.getContext()).load(path)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new BitmapTransformation[]{new GlideRoundTransform(holder.itemView.getContext())})
                            .into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
                Log.e("aaaaaaaaaa",info.getImagePaths().get(i)+"  i  " + DateUtil.getDay(info.getmCreateTime()));
            }
        } else {
            // An entry with no paths hides the image row entirely.
            holder.imageContainer.setVisibility(View.GONE);
        }

        // The note appears only when non-empty; its tap posts ClickNoteEvent(false) on the default
        // EventBus.
        if (info.getNote()!=null&&info.getNote().length()>0){
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setText(info.getNote());
            holder.noteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ClickNoteEvent(false));
                }
            });
        }else {
            holder.noteView.setVisibility(View.GONE);
        }

        // Listeners are attached after both containers are filled, walking the children that were
        // actually added; each child's tag is the index of its path, as skipped paths add no view.
        for (int i = 0; i < holder.imageContainer.getChildCount(); i++) {
            final int finalI = (int) holder.imageContainer.getChildAt(i).getTag(R.id.image_container);
            holder.imageContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsJinianbei){
                        return;
                    }
                    if (imageChooseListener != null) {
                        // The path index is checked again against the list at tap time, since the
                        // list can shrink after this row was bound.
                        if (info.getImagePaths().size()>finalI){
                            imageChooseListener.chooseImage(info.getmCreateTime(),finalI,info.getImagePaths().get(finalI));
                        }
                    }
                }
            });
            holder.imageContainer.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mIsJinianbei){
                        return false;
                    }
                    if (info.getImagePaths().size()>finalI) {
                        DeleteDiaryImageDialog.newInstance(holder.itemView.getContext(), new DeleteDiaryImageDialog.DialogBtnClickListener() {
                            @Override
                            public void deleteImage() {
                                // Removes by value, so the first path equal to the one at finalI
                                // goes; the bean is then saved and every row rebound, which
                                // rebuilds indexes and tags.
                                info.getImagePaths().remove(info.getImagePaths().get(finalI));
                                DiaryContentDaoManager.getInstance().UpdateDaoBean(info);
                                DiaryContentAdapter.this.notifyDataSetChanged();
                            }
                        }).show();
                    }
                    // Returns true even when the index check fails, consuming the long press.
                    return true;
                }
            });
        }

        for (int i=0;i<holder.noteContainer.getChildCount();i++){
            // Child index equals content index here, because the loop above adds one view per
            // content string.
            int finalI = i;
            holder.noteContainer.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mIsJinianbei){
                        return false;
                    }
                    if (info.getmContents().size()>finalI&&contentsChooseListener!=null){
                        contentsChooseListener.chooseTextView(info.getmCreateTime(), finalI);
                        // The tint stays until the next bind removes and recreates the text views.
                        v.setBackgroundColor(Color.parseColor("#88aa3300"));
                    }
                    // The long press is not consumed, unlike the image long press.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }


    public void setData(List<DaoDiaryContentBean> data) {
        if (data == null) {
            return;
        }
        // Keeps the given list by reference; a null list is ignored and leaves the current rows.
        mCategoryList = data;
        notifyDataSetChanged();
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView timeTv,noteView;
        LinearLayout imageContainer,noteContainer;
        RelativeLayout contentContainer;

        public CategoryHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.image_container);
            contentContainer = itemView.findViewById(R.id.contentContainer);
            noteContainer = itemView.findViewById(R.id.dongzuo_container);

            timeTv = itemView.findViewById(R.id.timeTv);
            noteView = itemView.findViewById(R.id.note_view);
        }
    }



    /**
     * Same drawable-name lookup as in DetailAdapter; returns 0 when no drawable has that name.
     */
    public int getImageResourceId(String fileName) {
        return DuoRouGrowUpApp.sContext.getResources().getIdentifier(fileName, "drawable", DuoRouGrowUpApp.sContext.getPackageName());
    }
}
