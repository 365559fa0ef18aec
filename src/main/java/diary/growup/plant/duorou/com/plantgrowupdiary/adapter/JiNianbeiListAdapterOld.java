/*
 * Lists DiaryShowBean entries wrapped in DiaryShowWithCheckBeanOld as rows with a square rounded
 * cover, a name and a checkbox the host can show or hide. setDatas supplies the rows, the
 * constructor fixes the cover edge and horizontal margin, and setCheck changes checkbox visibility
 * and redraws all rows. Checkbox toggles go straight into the wrapper beans, which therefore carry
 * the selection for the caller to read back. Tapping a row starts DiaryActivityNewOld with that
 * entry's details. Long-pressing marks the row's bean checked and then informs the
 * ImageLongClickListener, if one is set.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowWithCheckBeanOld;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryActivityNewOld;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.List;

public class JiNianbeiListAdapterOld extends RecyclerView.Adapter {
    /**
     * The caller's list object is kept as is, and its wrappers receive the checked flags toggled
     * in the rows.
     */
    private List<DiaryShowWithCheckBeanOld> mDatas;
    /**
     * Pixel size used for both dimensions of the cover view.
     */
    private int width;
    private boolean mIsShowCheckBox;
    /**
     * Left and right margin for each row, in pixels.
     */
    private int margin;

    private ImageLongClickListener imageLongClickListener;

    /**
     * Example: (240, 10) yields 240x240 covers, with rows inset 10 px on both sides, 20 px from
     * the top and 0 at the bottom.
     */
    public JiNianbeiListAdapterOld(int width, int magin) {
        this.width = width;
        this.margin = magin;

    }

    public void setImageLongClickListener(ImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiaryHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jinianbei_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reached only once setDatas has set a list, since getItemCount returns 0 for a null list.
        final DiaryShowWithCheckBeanOld showBean = mDatas.get(position);

        final DiaryShowBean bean = showBean.getBean();

        final DiaryHolder diaryHolder = (DiaryHolder) holder;

        // These are applied on every bind, so a reused row cannot keep dimensions or margins from
        // an earlier layout.
        diaryHolder.mFigureView.getLayoutParams().width = width;
        diaryHolder.mFigureView.getLayoutParams().height = width;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) diaryHolder.itemView.getLayoutParams();
        params.setMargins(margin, 20, margin, 0);
        diaryHolder.mNameView.setText(bean.getName());
        // While Glide loads the image path, and if loading fails, the default drawable fills the
        // view. The result is drawn with rounded corners.
        Glide.with(holder.itemView.getContext()).load(bean.getImagePath())
                .transform(new GlideRoundTransform(holder.itemView.getContext()))
                .placeholder(R.drawable.default_duo_rou).into(diaryHolder.mFigureView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The target screen receives creation time, title and cover path, plus a flag that
                // is always true here.
                Intent intent = new Intent(context, DiaryActivityNewOld.class);
                intent.putExtra(DiaryActivityNewOld.CREATE_TIME, bean.getCreatTime());
                intent.putExtra(DiaryActivityNewOld.TITLE_NAME, bean.getName());
                intent.putExtra(DiaryActivityNewOld.FENGMIAN_PATH, bean.getImagePath());
                intent.putExtra(DiaryActivityNewOld.CREATE_IS_JINIANBEI, true);
                context.startActivity(intent);
            }
        });

        // Installing this listener first matters. The holder may be reused, and its old listener
        // would otherwise receive the setChecked call below and update the previously bound bean
        // instead of this one.
        diaryHolder.mIsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showBean.setChecked(isChecked);
            }
        });

        // With this row's listener already attached, the call only echoes the bean's own state
        // back into it.
        diaryHolder.mIsCheck.setChecked(showBean.isChecked());

        // Hiding the box does not clear it; the wrapper's flag survives until the user or a long
        // press changes it.
        diaryHolder.mIsCheck.setVisibility(mIsShowCheckBox ? View.VISIBLE : View.GONE);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is set before the callback, so any handler already finds this entry
                // selected. The visible checkbox catches up on the next bind.
                showBean.setChecked(true);
                if (imageLongClickListener != null) {
                    imageLongClickListener.longClick();
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is supplied.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Every row must be rebound because visibility is decided inside onBindViewHolder.
     */
    public void setCheck(boolean isShowCheckBox) {
        mIsShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so notifying the adapter is left to the caller.
     */
    public void setDatas(List<DiaryShowWithCheckBeanOld> datas) {
        mDatas = datas;
    }

    /**
     * Keeps references to the title, cover and checkbox views of one inflated item.
     */
    public class DiaryHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mFigureView;
        CheckBox mIsCheck;

        public DiaryHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mFigureView = (ImageView) itemView.findViewById(R.id.photo);
            mIsCheck = (CheckBox) itemView.findViewById(R.id.check_view);
        }
    }

    /**
     * Called after a long-pressed row is marked checked. No position is passed, so listeners
     * inspect the wrapper list.
     */
    public interface ImageLongClickListener {
        void longClick();
    }
}
