/*
 * Hosts the diary categories as pages of a ViewPager with a SlidingTabLayout strip. A list of
 * category beans loaded from TabShowDaoManager is the one shared source for the pager adapter, the
 * add handler and the delete dialog. Each category is identified by its creation time, which is
 * also the cache key of that category's diary list. Adding appends a bean timed with the current
 * clock, stores it and appends a tab. Deleting clears the category's cached diaries, drops the
 * bean from the list and the database, and redraws the tabs. Each tab change reattaches long-press
 * listeners, and theme colors are applied on view creation and on every ThemeChangeEvent.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiaryPagerAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryTabDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.ThemeChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.TabShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.SlidingTabLayout;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiaryTabFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Titles of the two built-in categories, seeded with creation times 0 and 1.
     */
    public static final String TAG_DUOROU = "多肉";
    public static final String TAG_HUACAO = "花草";

    private List<DaoDiaryTabShowBean> mDiaryTabList;
    private ViewPager mDiaryViewPager;
    private DiaryPagerAdapter mDiaryPagerAdapter;
    private ImageView mNewCreateView;
    private SlidingTabLayout mTabLayout;
    private View titleContainer;
    private TextView titleTv;

    public static DiaryTabFragment newInstance() {
        DiaryTabFragment fragment = new DiaryTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDiaryViewPager = view.findViewById(R.id.diaryViewPager);
        mTabLayout = view.findViewById(R.id.tableLayout);
        titleContainer = view.findViewById(R.id.titleContainer);
        titleTv = view.findViewById(R.id.titleTv);

        mDiaryTabList = TabShowDaoManager.getInstance().getAllSavedWork();
        // With nothing stored, the two default categories get times 0 and 1 and are stored, so
        // they stay beside the categories the user adds.
        if (mDiaryTabList == null || mDiaryTabList.size() == 0) {
            mDiaryTabList = new ArrayList<>();
            mDiaryTabList.add(new DaoDiaryTabShowBean(0L, TAG_DUOROU));
            mDiaryTabList.add(new DaoDiaryTabShowBean(1L, TAG_HUACAO));
            TabShowDaoManager.getInstance().storageDaoBean(mDiaryTabList);
        }

        view.findViewById(R.id.theme_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getContext(), ChooseThemeActivity.class));
            }
        });

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mDiaryPagerAdapter = new DiaryPagerAdapter(getChildFragmentManager());
        mDiaryPagerAdapter.setmCateList(mDiaryTabList);
        mDiaryViewPager.setAdapter(mDiaryPagerAdapter);
        mNewCreateView = view.findViewById(R.id.newTabView);

        mTabLayout.setViewPager(mDiaryViewPager);

        // Long-press listeners are attached only after the tab strip has been bound to the pager.
        addDeleteListener();

        mNewCreateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CreateDiaryTabDialog.newInstance(getContext(), new CreateDiaryTabDialog.DialogBtnClickListener() {
                    @Override
                    public void creatTab(String tab) {
                        // A new category's creation time is the current millisecond clock, which
                        // later serves as the cache key for its diaries.
                        DaoDiaryTabShowBean mDaoBean = new DaoDiaryTabShowBean(System.currentTimeMillis(), tab);
                        mDiaryTabList.add(mDaoBean);

                        // Only the new bean is stored here, unlike the first-run seeding, which
                        // stores the whole list.
                        TabShowDaoManager.getInstance().storageDaoBean(mDaoBean);

                        mDiaryPagerAdapter.notifyDataSetChanged();
                        // The tab strip gets the new title appended directly, and the pager then
                        // moves to the last page, which is the new category.
                        mTabLayout.addNewTab(tab);
                        mDiaryViewPager.setCurrentItem(mDiaryPagerAdapter.getCount() - 1);
                        // Reattached so the new tab also gets a long-press listener.
                        addDeleteListener();
                    }
                }).show();
            }
        });
        initColor();
    }

    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        Log.e("aaaaaaaaa", "theme change 2");
        initColor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the current ColorBean and applies it to the tab indicator and texts, the title bar,
     * the tab strip background and the add button; it needs the views found in onViewCreated.
     */
    private void initColor() {
        ColorBean mColor = ColorController.getInstance().getCurrentColor();
        mTabLayout.setIndicatorColor(mColor.selectTabColor);
        mTabLayout.setTextUnselectColor(mColor.unselectTextColor);
        mTabLayout.setTextSelectColor(mColor.selectTextColor);

        titleContainer.setBackgroundColor(mColor.titleColor);
        mTabLayout.setBackgroundColor(mColor.titleColor);
        mNewCreateView.setBackgroundColor(mColor.titleColor);
        mNewCreateView.setColorFilter(mColor.addTabColor);

        titleTv.setTextColor(mColor.selectTextColor);
    }

    private void addDeleteListener() {
        // Each listener captures its loop position, not the bean, so this has to rerun after any
        // add or delete or a long press would target the wrong category.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final int index = i;
            // The listener is set on the title view's parent, which is treated as the whole tab
            // item.
            View itemView = (View) mTabLayout.getTitleView(index).getParent();
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDeleteTableItemDialog(index);
                    // Returning false leaves the long press unconsumed, so the item's normal click
                    // handling can still run on release.
                    return false;
                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting the category at the given tab position; the title
     * names it and the message warns that all its diaries go with it.
     */
    private void showDeleteTableItemDialog(int index) {
        String itemName = mDiaryTabList.get(index).getTitle();
        new AlertDialog.Builder(getContext()).setTitle("您要删除[" + itemName + "]这个类目吗？")
                .setMessage("警告：删除类目后，此类目下的所有日记都会被删除且不可恢复，请谨慎操作！！！")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Positions 0 and 1 are protected, matching the two seeded categories; the
                        // check runs only after the user confirms, and shows a toast instead of
                        // deleting.
                        if (index == 0  || index == 1) {
                            Toast.makeText(getContext(), "软件自带类目不能删除", Toast.LENGTH_LONG).show();
                        } else {

                            // Example: a category created at 1234 keeps its diary list under
                            // "1234"; if it holds diaries timed 5678 and 5690, the keys "5678" and
                            // "5690" are removed, then "1234".
                            long currentTabTime = mDiaryTabList.get(index).getCrateTime();
                            ArrayList<DiaryShowBean> firstTabList = (ArrayList<DiaryShowBean>) CacheUtilNew.get(getContext()).getAsObject(String.valueOf(currentTabTime));
                            if (firstTabList != null && firstTabList.size() != 0) {
                                for (DiaryShowBean mShowBean : firstTabList) {
                                    if (mShowBean != null) {
                                        CacheUtilNew.get(getContext()).remove(String.valueOf(mShowBean.getCreatTime()));
                                    }
                                }
                                firstTabList.clear();
                                CacheUtilNew.get(getContext()).put(String.valueOf(currentTabTime), firstTabList);
                            }
                            // Runs whether or not a cached list was found, so the category key is
                            // removed in both cases.
                            CacheUtilNew.get(getContext()).remove(String.valueOf(currentTabTime));
                            // The bean is taken before it is removed from the list so the database
                            // delete gets that same object.
                            DaoDiaryTabShowBean mDaoBean = mDiaryTabList.get(index);
                            mDiaryTabList.remove(index);

                            TabShowDaoManager.getInstance().deleteDaoBean(mDaoBean);

                            // Both the pager and the tab strip are refreshed, then listeners are
                            // reattached because every tab after the deleted one has moved down
                            // one position.
                            mDiaryPagerAdapter.notifyDataSetChanged();
                            mTabLayout.notifyDataSetChanged();
                            addDeleteListener();
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).show();
    }
}
