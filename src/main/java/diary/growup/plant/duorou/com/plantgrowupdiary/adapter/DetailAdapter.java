/*
 * Shows a list of DetailInfo entries in a RecyclerView, each row a title, a content text and a
 * picture named by a drawable resource name. setData copies the given entries into the adapter's
 * own list and refreshes, then onBindViewHolder reads the entry at each position and fills the
 * holder made in onCreateViewHolder. The picture name is turned into a resource id by
 * getImageResourceId before Glide loads it.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DetailInfo;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the entries; setData refills it, so later structural changes to
     * the caller's list do not reach it.
     */
    private ArrayList<DetailInfo> mCategoryList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_konwledge,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder holderView = (CategoryHolder) holder;
        DetailInfo categoryInfo = mCategoryList.get(position);
        // A null title or content skips setText, so the view keeps whatever text it held before.
        if (categoryInfo.title!=null){
            holderView.nameView.setText(categoryInfo.title);
        }
        if (categoryInfo.content!=null){
            holderView.contentView.setText(categoryInfo.content);
        }
        if (categoryInfo.image!=null){
            int id = getImageResourceId(categoryInfo.image);
            // getIdentifier returns 0 when no drawable has that name; then the picture is cleared
            // with setImageResource(0) instead of being loaded.
            if (id!=0){
                Glide.with(holder.itemView.getContext()).load(id)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holderView.figureView);
            }else {
                holderView.figureView.setImageResource(0);
            }
        }else {
            holderView.figureView.setImageResource(0);
        }
    }


    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public void setData(ArrayList<DetailInfo> data){
        // A null list is ignored and the current rows stay; an empty list clears every row.
        if (data == null){
            return;
        }
        mCategoryList.clear();
        mCategoryList.addAll(data);
        notifyDataSetChanged();
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {

        TextView nameView, contentView;
        ImageView figureView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.title_item_detail);
            figureView = itemView.findViewById(R.id.item_detail_figure);
            contentView = itemView.findViewById(R.id.item_detail_content);
        }
    }

    public  int getImageResourceId(String fileName) {
        // Looks up a drawable by its resource name through the app-wide context, e.g. a name
        // "leaf" yields R.drawable.leaf's id if it exists, else 0.
        return DuoRouGrowUpApp.sContext.getResources().getIdentifier(fileName, "drawable", DuoRouGrowUpApp.sContext.getPackageName());
    }

}
