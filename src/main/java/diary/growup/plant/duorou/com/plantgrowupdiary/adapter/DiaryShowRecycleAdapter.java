/*
 * Lists diary entries from DaoDiaryShowBean, each row showing a name, an image and how long ago
 * the entry was created. Tapping the row, its camera view or its water view opens DiaryActivityNew
 * for the same entry through jumpIntoDiaryActivity, the three calls differing only in the trailing
 * code. setDatas stores the list without notifying, so the caller refreshes the RecyclerView.
 * moveDiaryTab stands apart from the rows and shows a single-choice AlertDialog.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryActivityNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.Date;
import java.util.List;

public class DiaryShowRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller; null means zero rows.
     */
    private List<DaoDiaryShowBean> mDatas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        DiaryHolder diaryHolder = new DiaryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_show, parent, false));

        return diaryHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DaoDiaryShowBean diaryShowBean = mDatas.get(position);
        DiaryHolder diaryHolder = (DiaryHolder)holder;
        diaryHolder.mNameView.setText(diaryShowBean.getName());
        // A null path falls back to R.drawable.default_duo_rou; both branches apply the same
        // GlideRoundTransform, so the default and a photo get the same treatment.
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

        // dayDis is DateUtil's day difference from the creation time to now. Cases: 0 shows the
        // today string; 3 shows "3天前", the number followed by that suffix; 10 or more shows the
        // date from date2Str. Any other value below 10, negative included, takes the middle
        // branch.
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
                // The listener captures the bean bound at this position; rebinding a recycled
                // holder replaces all three listeners, so a tap always opens the entry currently
                // shown.
                DiaryActivityNew.jumpIntoDiaryActivity(v.getContext(),
                        diaryShowBean.getCreatTime(),
                        diaryShowBean.getName(),
                        diaryShowBean.getImagePath(),
                        false);
            }
        });
        diaryHolder.mCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryActivityNew.jumpIntoDiaryActivity(v.getContext(),
                        diaryShowBean.getCreatTime(),
                        diaryShowBean.getName(),
                        diaryShowBean.getImagePath(),
                        false,
                        DiaryActivityNew.WANT_CAMERA);
            }
        });
        diaryHolder.mWaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryActivityNew.jumpIntoDiaryActivity(v.getContext(),
                        diaryShowBean.getCreatTime(),
                        diaryShowBean.getName(),
                        diaryShowBean.getImagePath(),
                        false,
                        DiaryActivityNew.WANT_Water);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Shows a single-choice dialog over four fixed strings with the second one (index 1)
     * preselected. Picking an item only shows a toast with that item's text; both buttons dismiss,
     * and the adapter's data is untouched.
     */
    public void moveDiaryTab(Context context) {
        final String items[] = {"我是Item一","我是Item二","我是Item三","我是Item四"};
        AlertDialog.Builder alertbBuilder=new AlertDialog.Builder(context);
        alertbBuilder.setTitle("需要将[")
                .setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, items[which], Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Keeps the reference and does not call notifyDataSetChanged, so rows change only when the
     * caller refreshes the adapter.
     */
    public void setDatas(List<DaoDiaryShowBean> datas) {
        mDatas = datas;
    }

    /**
     * Caches the row's five views at creation so onBindViewHolder reuses them instead of calling
     * findViewById on each bind.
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
