/*
 * Lists diary entries from DiaryShowBean, each row showing a name, an image and how long ago the
 * entry was created. The row, its camera view and its water view each open DiaryActivityNewOld for
 * that entry, differing only in the trailing code. setDatas stores the list without notifying, so
 * the caller refreshes the RecyclerView.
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
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryActivityNewOld;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.Date;
import java.util.List;

public class DiaryShowRecycleAdapterOld extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller; null means zero rows.
     */
    private List<DiaryShowBean> mDatas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        DiaryHolder diaryHolder = new DiaryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_show, parent, false));

        return diaryHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DiaryShowBean diaryShowBean = mDatas.get(position);
        DiaryHolder diaryHolder = (DiaryHolder)holder;
        diaryHolder.mNameView.setText(diaryShowBean.getName());
        // A null path falls back to R.drawable.default_duo_rou; both branches apply the same
        // GlideRoundTransform.
        if (diaryShowBean.getImagePath() == null) {
            Glide.with(diaryHolder.itemView.getContext())
                    .load(R.drawable.default_duo_rou)
                    .transform(new GlideRoundTransform(diaryHolder.itemView.getContext()))
                    .into(diaryHolder.mFigureView);
        } else {
            Glide.with(diaryHolder.itemView.getContext())
                    .load(diaryShowBean.getImagePath())
                    .transform(new GlideRoundTransform(diaryHolder.itemView.getContext()))
                    .into(diaryHolder.mFigureView);
        }

        // dayDis is DateUtil's day difference from creation to now: 0 shows the today string, 7
        // shows "7天前", and 10 or more shows the date from date2Str. Any other value below 10,
        // negative included, takes the middle branch.
        long dayDis = DateUtil.getDayDiff(new Date(diaryShowBean.getCreatTime()), DateUtil.now());
        if(dayDis == 0){//今天
            diaryHolder.mTimeView.setText(R.string.today);
        }else if(dayDis < 10){
            diaryHolder.mTimeView.setText(dayDis + "天前");
        }else{
            diaryHolder.mTimeView.setText(DateUtil.date2Str(new Date(diaryShowBean.getCreatTime())));
        }

        // The row tap passes no trailing code. The camera and water views pass WANT_CAMERA and
        // WANT_Water as the last argument.
        diaryHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bean bound here; rebinding a recycled holder replaces
                // all three listeners, so a tap always opens the entry currently shown.
                DiaryActivityNewOld.jumpIntoDiaryActivity(v.getContext(),
                        diaryShowBean.getCreatTime(),
                        diaryShowBean.getName(),
                        diaryShowBean.getImagePath(),
                        false);
            }
        });
        diaryHolder.mCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryActivityNewOld.jumpIntoDiaryActivity(v.getContext(),
                        diaryShowBean.getCreatTime(),
                        diaryShowBean.getName(),
                        diaryShowBean.getImagePath(),
                        false,
                        DiaryActivityNewOld.WANT_CAMERA);
            }
        });
        diaryHolder.mWaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryActivityNewOld.jumpIntoDiaryActivity(v.getContext(),
                        diaryShowBean.getCreatTime(),
                        diaryShowBean.getName(),
                        diaryShowBean.getImagePath(),
                        false,
                        DiaryActivityNewOld.WANT_Water);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Keeps the reference and does not notify, so rows change only when the caller refreshes the
     * adapter.
     */
    public void setDatas(List<DiaryShowBean> datas) {
        mDatas = datas;
    }

    /**
     * Caches the row's five views at creation so binding reuses them instead of searching on each
     * bind.
     */
    public class DiaryHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mFigureView;
        TextView mTimeView;
        View mCameraView;
        View mWaterView;

        public DiaryHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.item_diary_name);
            mFigureView = view.findViewById(R.id.item_diary_figure);
            mTimeView = view.findViewById(R.id.item_diary_create_time);
            mCameraView = view.findViewById(R.id.cameraView);
            mWaterView = view.findViewById(R.id.waterView);
        }
    }
}
