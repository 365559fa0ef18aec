/*
 * Lists saved diary items, each row showing the item's creation time formatted by
 * DateUtil.getStandardTime and its image loaded by Glide. setData copies the given entries into
 * the adapter's own list and refreshes, so later changes to the caller's list stay hidden until
 * setData runs again.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentSaveBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;

import java.util.ArrayList;

public class DiarySavedAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until the first non-null setData; getItemCount treats null as zero rows.
     */
    private ArrayList<DiaryContentSaveBean> mCategoryList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder =  new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diary_save, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        final DiaryContentSaveBean info = mCategoryList.get(position);
        categoryHolder.nameView.setText(DateUtil.getStandardTime(info.getCreateTime()));
        // Loads the saved image path into the figure view; a new Glide request on a recycled view
        // replaces the earlier one.
        Glide.with(categoryHolder.itemView.getContext())
                .load(info.getImagePath()).into(categoryHolder.figureView);
    }

    @Override
    public int getItemCount() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    /**
     * A null argument is ignored and leaves the current rows; an empty list clears them.
     */
    public void setData(ArrayList<DiaryContentSaveBean> datas) {
        if (datas == null)
            return;
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        }
        mCategoryList.clear();
        mCategoryList.addAll(datas);
        notifyDataSetChanged();
    }



    /**
     * Caches the row's two views at creation so binding reuses them instead of searching on each
     * bind.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView figureView;
        TextView nameView;

        public CategoryHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.title_item_detail);
            figureView = itemView.findViewById(R.id.item_detail_figure);
        }
    }


}
