/*
 * Shows a list of entries, each with a square cover image, a name and a checkbox that can be shown
 * or hidden. The host passes the list through setDatas, sets the cover size and side margin in the
 * constructor, and switches checkbox visibility with setCheck, which rebinds every row. Each bound
 * row writes checkbox changes straight back into its DiaryShowWithCheckBean wrapper, so the list
 * itself holds the selection. A tap opens DiaryActivityNew for that entry. A long press marks the
 * entry checked and then calls the registered ImageLongClickListener.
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
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowWithCheckBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryActivityNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.List;

public class JiNianbeiListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so the checked flags written by bound rows land in the
     * caller's own wrapper objects.
     */
    private List<DiaryShowWithCheckBean> mDatas;
    /**
     * Edge length in pixels, applied to both the width and the height of each cover image so the
     * image is square.
     */
    private int width;
    private boolean mIsShowCheckBox;
    private int margin = 0;

    private ImageLongClickListener imageLongClickListener;

    /**
     * For example, (300, 15) gives 300x300 covers, and each row gets 15 px left and right, 20 px
     * above and 0 below.
     */
    public JiNianbeiListAdapter(int width, int magin) {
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
        // Runs only after setDatas has supplied a non-empty list, because getItemCount reports 0
        // while mDatas is null.
        final DiaryShowWithCheckBean showBean = mDatas.get(position);

        final DaoJinianbeiShowBean bean = showBean.getBean();

        final DiaryHolder diaryHolder = (DiaryHolder) holder;

        // Size and margins are reset on every bind, so recycled rows always take this adapter's
        // values whatever the item layout declares.
        diaryHolder.mFigureView.getLayoutParams().width = width;
        diaryHolder.mFigureView.getLayoutParams().height = width;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) diaryHolder.itemView.getLayoutParams();
        params.setMargins(margin, 20, margin, 0);
        diaryHolder.mNameView.setText(bean.getName());
        // The placeholder shows while the cover loads and when no image can be loaded; the
        // rounded-corner transform is applied to the loaded bitmap.
        Glide.with(holder.itemView.getContext()).load(bean.getImagePath())
                .transform(new GlideRoundTransform(holder.itemView.getContext()))
                .placeholder(R.drawable.default_duo_rou).into(diaryHolder.mFigureView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The extras name the entry by creation time, title and cover path, and the
                // boolean flag is always true from this list.
                Intent intent = new Intent(context, DiaryActivityNew.class);
                intent.putExtra(DiaryActivityNew.CREATE_TIME, bean.getCreatTime());
                intent.putExtra(DiaryActivityNew.TITLE_NAME, bean.getName());
                intent.putExtra(DiaryActivityNew.FENGMIAN_PATH, bean.getImagePath());
                intent.putExtra(DiaryActivityNew.CREATE_IS_JINIANBEI, true);
                context.startActivity(intent);
            }
        });

        // The listener is replaced before the setChecked call below. A recycled holder still
        // carries the previous row's listener, and setChecked would otherwise write this row's
        // state into that other row's bean. With the new listener in place, the call only writes
        // the same value back.
        diaryHolder.mIsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showBean.setChecked(isChecked);
            }
        });

        diaryHolder.mIsCheck.setChecked(showBean.isChecked());

        // Only visibility changes here, so a hidden checkbox keeps its checked state and the
        // wrapper keeps its flag.
        diaryHolder.mIsCheck.setVisibility(mIsShowCheckBox ? View.VISIBLE : View.GONE);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The entry is marked before the listener runs, so a handler that reads the
                // wrappers or calls setCheck(true) already sees it selected. The checkbox shows
                // the mark only after a rebind.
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
        // A null list counts as empty, so nothing is bound before setDatas.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * A full rebind is needed because checkbox visibility is applied row by row in
     * onBindViewHolder.
     */
    public void setCheck(boolean isShowCheckBox) {
        mIsShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    /**
     * This call triggers no refresh, so the caller must notify the adapter after replacing the
     * list.
     */
    public void setDatas(List<DiaryShowWithCheckBean> datas) {
        mDatas = datas;
    }

    /**
     * Caches the name text, cover image and checkbox views, looked up once for each inflated row.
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
     * Fired on every long press after the pressed entry has been marked checked. It receives no
     * position or item, so the handler has to read the selection from the data list.
     */
    public interface ImageLongClickListener {
        void longClick();
    }
}
