/*
 * Lists knowledge topics as rows with a title and a circular thumbnail, and opens
 * KnowledgeDecActivity when a row is tapped. The host supplies KonwShowBean items through
 * setDatas. onBindViewHolder reads each bean's title, image resource id and JSON name. The click
 * passes that JSON name to the opened screen as an extra keyed by TecDetailFragment.JSON_NAME.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.KonwShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.KnowledgeDecActivity;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.TecDetailFragment;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideCircleTransform;

import java.util.List;

public class KonwLedgeShowRecycleAdapter extends RecyclerView.Adapter {
    private List<KonwShowBean> mDatas;

    public KonwLedgeShowRecycleAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiaryHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_show, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only reached after setDatas, because a null list makes getItemCount return 0.
        final KonwShowBean bean = mDatas.get(position);

        DiaryHolder knowledgeHolder = (DiaryHolder) holder;

        knowledgeHolder.mNameView.setText(bean.getTitle());

        // A resource id of 0 means the bean has no picture. Such rows get a fixed drawable, which
        // also replaces any image a recycled holder still shows.
        if (bean.getImageRes() != 0) {
            // The bundled resource is loaded without disk caching, cropped to a circle and faded
            // in.
            Glide.with(knowledgeHolder.itemView.getContext()).load(bean.getImageRes())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideCircleTransform(knowledgeHolder.itemView.getContext()))
                    .crossFade()
                    .into(knowledgeHolder.mFigureView);
        } else {
            knowledgeHolder.mFigureView.setImageResource(R.drawable.ic_duorou_1);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured holder supplies the context when the click happens, which is the
                // context the row was inflated with.
                Intent intent = new Intent(holder.itemView.getContext(), KnowledgeDecActivity.class);
                intent.putExtra(TecDetailFragment.JSON_NAME, bean.getJsonName());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A missing list yields no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The list is stored by reference and no refresh is triggered, so the caller must notify the
     * adapter afterwards.
     */
    public void setDatas(List<KonwShowBean> datas) {
        mDatas = datas;
    }

    /**
     * Caches the title text and thumbnail image views of one inflated row.
     */
    public class DiaryHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mFigureView;

        public DiaryHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.titleTv);
            mFigureView = (ImageView) itemView.findViewById(R.id.item_diary_figure);
        }
    }

}
