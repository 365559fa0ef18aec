/*
 * Lists saved Jinianbei works from JinianBeiShowDaoManager in a two-column grid and lets the user
 * select and delete them. Each stored bean is wrapped in a DiaryShowWithCheckBean that starts
 * unchecked. A long press on an item calls longClick, which turns on check mode in the adapter and
 * slides the delete bar up. The delete icon asks for confirmation; realDelete removes the checked
 * beans from the DAO and rebuilds the list, and showDeleteDialog(false) then hides the bar and
 * clears the remaining checks. Back closes the bar first while it is showing.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.JiNianbeiListAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowWithCheckBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.JinianBeiShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DensityUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.List;

public class JinianbeiActivity extends AppCompatActivity implements View.OnClickListener, JiNianbeiListAdapter.ImageLongClickListener {

    private View mIcBack;
    private View mDeleteView;
    private RecyclerView mJinianbeiRecycleView;
    private JiNianbeiListAdapter mAdapter;
    private View mDeleteContainer;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinianbei);
        initView();
    }

    private void initView() {
        mIcBack = findViewById(R.id.ic_back);
        mDeleteView = findViewById(R.id.ic_delete);
        mJinianbeiRecycleView = findViewById(R.id.jinianbei_recycle);
        mDeleteContainer = findViewById(R.id.delete_container);
        mEmptyView = findViewById(R.id.emptytV);
        mIcBack.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mJinianbeiRecycleView.setLayoutManager(layoutManager);

        // two columns of a third of the screen width each, centred with equal side margins
        int screenWidth = DevicesUtil.getScreenWidth(this);
        int width = screenWidth / 3;
        int gap = screenWidth / 25;
        // For a 1080 px screen: width is 360, gap is 1080 / 25 = 43 by integer division, and the
        // margin is (1080 - 720 - 172) / 2 = 94 on each side.
        int marginWidth = (screenWidth - width * 2 - gap * 4) / 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mJinianbeiRecycleView.getLayoutParams();
        layoutParams.setMargins(marginWidth, 0, marginWidth, 0);
        mAdapter = new JiNianbeiListAdapter(width, gap);
        mJinianbeiRecycleView.setAdapter(mAdapter);
        mAdapter.setDatas(initData());
        mAdapter.setImageLongClickListener(this);
    }

    /**
     * Current grid data: initData fills it, realDelete replaces it with the unchecked items, and
     * resetData and deleteJiNianBei scan it.
     */
    private ArrayList<DiaryShowWithCheckBean> mDiaryShowBeanList;

    private List<DiaryShowWithCheckBean> initData() {

        List<DaoJinianbeiShowBean> savedWorks = JinianBeiShowDaoManager.getInstance().getAllSavedWork();
        mDiaryShowBeanList = new ArrayList<>();
        // A null or empty result shows the empty view and leaves the grid with an empty list.
        if (savedWorks == null || savedWorks.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            for (DaoJinianbeiShowBean daoJinianbeiShowBean : savedWorks) {
                DiaryShowWithCheckBean bean = new DiaryShowWithCheckBean(daoJinianbeiShowBean, false);
                mDiaryShowBeanList.add(bean);
            }
            mEmptyView.setVisibility(View.GONE);
        }
        return mDiaryShowBeanList;
    }

    private void resetData() {
        for (DiaryShowWithCheckBean bean : mDiaryShowBeanList) {
            bean.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_back) {
            super.onBackPressed();
        } else if (id == R.id.ic_delete) {
            deleteJiNianBei();
        } else if (id == R.id.delete_view) {
            deleteJiNianBei();
        } else if (id == R.id.cancel_view) {
            showDeleteDialog(false);
        }
    }

    private void deleteJiNianBei() {
        // Stops at the first checked item; if none is checked, only a toast is shown and no dialog
        // opens.
        boolean check = false;
        for (DiaryShowWithCheckBean bean : mDiaryShowBeanList) {
            if (bean.isChecked()) {
                check = true;
                break;
            }
        }
        if (!check) {
            Toast.makeText(this, "您没有选中任何纪念碑。", Toast.LENGTH_LONG).show();
            return;
        }
        // Both buttons end by leaving check mode; on confirm the deletion runs first, so resetData
        // only touches the items that were kept.
        new AlertDialog.Builder(this).setTitle("您要删除这些纪念碑吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                realDelete();
                showDeleteDialog(false);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showDeleteDialog(false);
            }
        }).show();
    }

    /**
     * Tracks whether the delete bar is up and check mode is on; showDeleteDialog keeps these in
     * step and ignores calls that would not change the state, so an animation is not restarted.
     */
    private boolean mIsShowingDeleteContainer;

    @Override
    public void onBackPressed() {
        if (mIsShowingDeleteContainer) {
            showDeleteDialog(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Splits the list in one pass: unchecked beans go into a new list and checked ones are deleted
     * from the DAO one at a time. The new list then replaces both the field and the adapter data,
     * and the empty view is shown only when that list is empty.
     */
    private void realDelete() {
        ArrayList<DiaryShowWithCheckBean> localBean = new ArrayList<>();
        for (DiaryShowWithCheckBean bean : mDiaryShowBeanList) {
            if (!bean.isChecked()) {
                localBean.add(bean);
            } else {
                JinianBeiShowDaoManager.getInstance().deleteDaoBean(bean.getBean());
            }
        }
        mDiaryShowBeanList.clear();
        mDiaryShowBeanList = localBean;
        mAdapter.setDatas(localBean);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(localBean.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showDeleteDialog(boolean show) {
        if (mIsShowingDeleteContainer == show) {
            return;
        }
        mIsShowingDeleteContainer = show;
        mAdapter.setCheck(show);
        if (show) {
            doShowAni();
        } else {
            doHideAni();
            resetData();
        }
    }

    /**
     * Slides the bar from its current position to 300 dp below its laid-out spot over 300 ms;
     * starting from getTranslationY lets a hide interrupt a running show without a jump.
     */
    private void doHideAni() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDeleteContainer, View.TRANSLATION_Y, mDeleteContainer.getTranslationY(),
                DensityUtil.dip2px(this, 300.0F));
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Returns the bar to its laid-out position, translation 0, over 300 ms.
     */
    private void doShowAni() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDeleteContainer, View.TRANSLATION_Y, mDeleteContainer.getTranslationY(),
                0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public static void jumpToAboutActivity(Context context) {
        context.startActivity(new Intent(context, JinianbeiActivity.class));
    }

    @Override
    public void longClick() {
        showDeleteDialog(true);
    }
}
