/*
 * Shows diary categories as swipeable pages under a sliding tab strip, with a button that adds a
 * category and a long press on a tab that deletes it. onViewCreated loads the category list from
 * CacheUtilNew under Constans.KEY_TAB, falls back to two built-in entries, and gives the list to
 * the pager adapter before binding the tab strip to the pager. Each add or delete changes that
 * same list, writes it back to the cache, refreshes the adapter and tab strip, and re-runs
 * addDeleteListener so every tab's long-press handler holds its current position.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiaryPagerAdapterOld;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.Constans;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryTabDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.SlidingTabLayout;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;

import java.util.ArrayList;

public class DiaryTabFragmentOld extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Titles of the two built-in categories, seeded as the first two entries with ids 0 and 1; new
     * categories are appended after them and the delete dialog refuses positions 0 and 1.
     */
    public static final String TAG_DUOROU = "多肉";
    public static final String TAG_HUACAO = "花草";

    private DiaryPagerAdapterOld mDiaryPagerAdapter;
    private View mNewCreateView;
    private SlidingTabLayout mTabLayout;
    private ViewPager mDiaryViewPager;
    private ArrayList<DiaryTabShowBean> mDiaryTabList;

    public static DiaryTabFragmentOld newInstance() {
        DiaryTabFragmentOld fragment = new DiaryTabFragmentOld();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_tab, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDiaryViewPager = view.findViewById(R.id.diaryViewPager);
        mTabLayout = view.findViewById(R.id.tableLayout);
        // A missing or empty cached list falls back to the built-in pair, and that fallback is not
        // written to the cache until a category is added or deleted.
        mDiaryTabList = (ArrayList<DiaryTabShowBean>) CacheUtilNew.get(getContext()).getAsObject(Constans.KEY_TAB);

        if (mDiaryTabList == null || mDiaryTabList.size() == 0) {
            mDiaryTabList = new ArrayList<>();
            mDiaryTabList.add(new DiaryTabShowBean(0L, TAG_DUOROU));
            mDiaryTabList.add(new DiaryTabShowBean(1L, TAG_HUACAO));
        }
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.color_main_deep));
        mTabLayout.setTextUnselectColor(Color.parseColor("#888888"));
        mTabLayout.setTextSelectColor(Color.parseColor("#111111"));

        mDiaryPagerAdapter = new DiaryPagerAdapterOld(getChildFragmentManager());
        mDiaryPagerAdapter.setmCateList(mDiaryTabList);
        mDiaryViewPager.setAdapter(mDiaryPagerAdapter);
        mNewCreateView = view.findViewById(R.id.newTabView);
        mTabLayout.setViewPager(mDiaryViewPager);
        // addDeleteListener walks the tab strip's title views, so it must run after setViewPager
        // has built the tabs.
        addDeleteListener();
        mNewCreateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateDiaryTabDialog.newInstance(getContext(), new CreateDiaryTabDialog.DialogBtnClickListener() {
                    @Override
                    public void creatTab(String name) {
                        // The creation time in milliseconds becomes the category id, which the
                        // delete path later uses as the cache key for this category's diary list.
                        mDiaryTabList.add(new DiaryTabShowBean(System.currentTimeMillis(), name));
                        CacheUtilNew.get(getContext()).put(Constans.KEY_TAB, mDiaryTabList);
                        mDiaryPagerAdapter.notifyDataSetChanged();
                        // The new tab is added to the strip directly and the pager jumps to the
                        // last page, which is the appended category; listeners are then
                        // re-registered so the new tab answers a long press.
                        mTabLayout.addNewTab(name);
                        mDiaryViewPager.setCurrentItem(mDiaryPagerAdapter.getCount() - 1);
                        addDeleteListener();
                    }
                }).show();

            }
        });

    }

    /**
     * Attaches a long-click handler to the parent of each tab's title view and captures the loop
     * index as the position to delete. The index is fixed when the handler is registered, so this
     * runs again after every add and delete to line the handlers up with the list.
     */
    private void addDeleteListener() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final int index = i;
            View v = (View) mTabLayout.getTitleView(i).getParent();
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteTableItemDialog(index);
                    return false;
                }
            });
        }
    }

    private void showDeleteTableItemDialog(final int position) {
        final String title = mDiaryTabList.get(position).getTitle();
        new AlertDialog.Builder(getContext())
                .setTitle("您要删除[" + title + "]这个类目吗？")
                .setMessage("警告：删除类目后，此类目下的所有日记都会被删除且不可恢复，请谨慎操作！！！")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // the first two built-in categories cannot be deleted
                        if (position == 0 || position == 1) {
                            Toast.makeText(getContext(), "软件自带类目不能删除", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Deleting a category cascades through the cache: the category id as a
                        // string keys its diary list, and each diary's creation time as a string
                        // keys that diary's own entry. For id 12345, key "12345" is read, each
                        // diary key in it is removed, the emptied list is written back, and then
                        // key "12345" itself is removed.
                        DiaryTabShowBean modal = mDiaryTabList.get(position);

                        long creatTime = modal.getCrateTime();
                        ArrayList<DiaryShowBean> list = (ArrayList<DiaryShowBean>) CacheUtilNew.get(getContext()).getAsObject(String.valueOf(creatTime));
                        if (list != null && list.size() != 0) {
                            for (DiaryShowBean bean : list) {
                                if (bean != null) {
                                    CacheUtilNew.get(getContext()).remove(String.valueOf(bean.getCreatTime()));
                                }
                            }
                            list.clear();
                            CacheUtilNew.get(getContext()).put(String.valueOf(creatTime), list);
                        }
                        CacheUtilNew.get(getContext()).remove(String.valueOf(creatTime));

                        // The list is saved after the removal and both the adapter and the tab
                        // strip are refreshed; listeners are re-registered because every later tab
                        // has moved down one position.
                        mDiaryTabList.remove(position);

                        CacheUtilNew.get(getContext()).put(Constans.KEY_TAB, mDiaryTabList);
                        mDiaryPagerAdapter.notifyDataSetChanged();
                        mTabLayout.notifyDataSetChanged();
                        addDeleteListener();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                }).show();
    }
}
