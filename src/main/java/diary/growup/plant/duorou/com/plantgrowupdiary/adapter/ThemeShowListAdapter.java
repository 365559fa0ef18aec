/*
 * Lists selectable color themes and lets a tap switch the current one. Each row shows a name, a
 * preview image and a check mark. The mark appears where the theme's title color equals
 * currentTitleColor, which starts from the constructor argument and changes on every tap. A tap
 * stores the theme's color bean through ColorController.getInstance(), rebinds all rows so the
 * mark moves, and 300 ms later triggers the host Activity's back handling.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ThemeShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;

import java.util.List;

public class ThemeShowListAdapter extends RecyclerView.Adapter {
    private List<ThemeShowBean> mDatas;
    private int width;
    private boolean mIsShowCheckBox;
    private int margin = 0;
    /**
     * Rows are selected by color value, so two themes with the same title color would both show
     * the mark.
     */
    private int currentTitleColor = 0;

    public ThemeShowListAdapter(int titleColor) {
        currentTitleColor = titleColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeShowHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_show, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ThemeShowBean showBean = mDatas.get(position);

        final ThemeShowHolder themeShowHolder = (ThemeShowHolder) holder;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) themeShowHolder.itemView.getLayoutParams();
        // Pixel margins of 10 on each side, 50 above and 20 below, reapplied on every bind.
        params.setMargins(10, 50, 10, 20);
        themeShowHolder.mNameView.setText(showBean.name);
        themeShowHolder.mFigureView.setImageResource(showBean.themeImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before notifyDataSetChanged so the rebind places the mark on the
                // tapped row.
                currentTitleColor = showBean.colorBean.titleColor;
                ColorController.getInstance().setCurrentColor(showBean.colorBean);
                notifyDataSetChanged();
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        if (holder != null && holder.itemView != null) {
                            // The cast requires that the row was inflated with an Activity
                            // context.
                            Activity activity = (Activity) holder.itemView.getContext();
                            if (activity != null) {
                                activity.onBackPressed();
                            }
                        }
                    }
                }, 300);
            }
        });
        // Both branches set visibility, so a recycled row never keeps a stale mark.
        if (currentTitleColor == showBean.colorBean.titleColor) {
            themeShowHolder.mIsCheck.setVisibility(View.VISIBLE);
        } else {
            themeShowHolder.mIsCheck.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setCheck(boolean isShowCheckBox) {
        mIsShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Stored without refreshing, so the caller must notify the adapter afterwards.
     */
    public void setDatas(List<ThemeShowBean> datas) {
        mDatas = datas;
    }

    /**
     * Holds the name, preview image and check-mark image of one row.
     */
    public class ThemeShowHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mFigureView;
        ImageView mIsCheck;

        public ThemeShowHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mFigureView = (ImageView) itemView.findViewById(R.id.photo);
            mIsCheck = (ImageView) itemView.findViewById(R.id.duihao);
        }
    }
}
