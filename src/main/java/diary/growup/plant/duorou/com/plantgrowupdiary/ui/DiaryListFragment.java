/*
 * Lists the diary entries of one tab, keyed by the creation time given to newInstance, and keeps
 * that list, the diary-show store and the empty view in step. The floating button opens a dialog
 * that creates a new entry, while EventBus events posted elsewhere rename an entry, delete it, or
 * move it to the jinianbei store, each found by its creation time. The EventBus registration spans
 * onCreate to onDestroy, but views, colors and the banner ad live from onViewCreated to
 * onDestroyView. Tabs keyed 0 and 1 also load a banner ad, and tab 0 shows a one-time guide.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import diary.growup.plant.duorou.com.plantgrowupdiary.Constants;
import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiaryShowRecycleAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DeleteDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DiaryChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.IntoJinianbeiDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.ThemeChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.JinianBeiShowDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DensityUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SimpleComponent;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiaryListFragment extends Fragment {
    /**
     * Tab key read from the arguments; it stays 0 when no arguments were set, so such a fragment
     * behaves as tab 0.
     */
    private long mDiaryCreatTime;
    private static final String ARG_DIARY_TIME = "diaryTabTime";
    /**
     * Entries in display order; the create, rename, delete and move paths change it in place and
     * then call notifyDataSetChanged on the adapter.
     */
    private List<DaoDiaryShowBean> mDiaryShowBeanList;
    private View mEmptyView;
    private RecyclerView mDiaryRecycleView;
    private DiaryShowRecycleAdapter mDiaryAdapter;
    private UnifiedBannerView bannerView;
    private ImageView mFloatBar;
    private View rootView;

    /**
     * The time goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static DiaryListFragment newInstance(long creatTime) {
        DiaryListFragment fragment = new DiaryListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DIARY_TIME, creatTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDiaryCreatTime = getArguments().getLong(ARG_DIARY_TIME);
        }
        // The isRegistered check keeps a second onCreate from registering again, since EventBus
        // throws when one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.rooteView);
        mEmptyView = view.findViewById(R.id.emptyView);
        mFloatBar = view.findViewById(R.id.floatBar);
        mDiaryRecycleView = view.findViewById(R.id.diaryRecycle);
        mDiaryShowBeanList = DiaryShowDaoManager.getInstance().getBeanByTableId(mDiaryCreatTime);
        // A null or empty query result is replaced by a fresh list, because creatTab and the event
        // loops call add and size on it; an empty tab shows the empty view.
        if (mDiaryShowBeanList == null || mDiaryShowBeanList.size() == 0) {
            mDiaryShowBeanList = new ArrayList<>();
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            // Only a tab that has entries writes its key to the app-wide mTime; an empty tab
            // leaves the last value in place.
            DuoRouGrowUpApp.mTime = mDiaryCreatTime;
        }
        mDiaryAdapter = new DiaryShowRecycleAdapter();
        mDiaryRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDiaryAdapter.setDatas(mDiaryShowBeanList);
        mDiaryRecycleView.setAdapter(mDiaryAdapter);
        mFloatBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateDiaryDialog.newInstance(getContext(), new CreateDiaryDialog.DialogBtnClickListener() {
                    @Override
                    public void creatTab(String tabName, String tabCover) {
                        // The current time becomes the entry's creation time, which the event
                        // handlers below use as its identity; the tab key ties the entry to this
                        // tab.
                        DaoDiaryShowBean daoBean = new DaoDiaryShowBean(System.currentTimeMillis(), tabCover, tabName, mDiaryCreatTime);
                        mDiaryShowBeanList.add(daoBean);
                        DiaryShowDaoManager.getInstance().storageDaoBean(daoBean);
                        mDiaryAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                    }
                }).show();
            }
        });
        // The guide is offered only on tab 0 and only until showGuideView sets the flag; posting
        // through mFloatBar runs it on the main thread 200 ms after this method returns.
        if (!SpUtils.getBoolean(Constants.IS_SHOW_GUIDE_FOR_LEARN, false) && mDiaryCreatTime == 0) {
            mFloatBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            }, 200);
        }
        // Only tabs 0 and 1 carry a banner; on other tabs bannerView stays null and onDestroyView
        // skips destroy.
        if (mDiaryCreatTime == 0 || mDiaryCreatTime == 1) {
            loadYoulianghuiAD(view);
        }
        initColor();
    }

    /**
     * Called on view creation and on each theme change; rootView and mFloatBar must already be
     * bound, so it must run after the findViewById calls.
     */
    private void initColor() {
        ColorBean colorBean = ColorController.getInstance().getCurrentColor();
        rootView.setBackgroundColor(colorBean.bgColor);
        mFloatBar.setColorFilter(colorBean.addBtnColor);
    }

    /**
     * Android uses the first state set that matches, so the order counts: a pressed enabled view
     * gets pressed, an enabled focused one focused, any other enabled view normal, and the empty
     * last set catches the rest. For example, a disabled focused view fails sets 0 to 2 and
     * matches set 3, which gives it focused.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * ChooseThemeActivity posts this event on destroy; with no threadMode given, EventBus runs the
     * handler on the posting thread.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        Log.e("aaaaaaaaa", "theme change 3");
        initColor();
    }

    private void loadYoulianghuiAD(final View view) {
        FrameLayout adContainer = view.findViewById(R.id.adContainer);
        // The context is cast to Activity, so the fragment must be attached to an Activity when
        // this runs.
        bannerView = new UnifiedBannerView((Activity) getContext(), Constants.BannerPosID,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // With no ad to show, the container is hidden, so it takes no space in the
                        // layout.
                        adContainer.setVisibility(View.GONE);
                        Log.i("AD_DEMO", "adError" + adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                        Log.i("AD_DEMO", "ONBannerReceive");
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }
                });

        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the banner spans the container's width
        // at a height of 60 dp converted to pixels.
        adContainer.addView(bannerView, -1, DensityUtil.dip2px(getContext(), 60));
        bannerView.loadAD();

    }

    /**
     * The flag is set right after show returns, so later views of tab 0 skip the guide whether the
     * user reads it through or dismisses it at once.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mFloatBar)
                .setAlpha(200)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new SimpleComponent());
        Guide guide = builder.createGuide();
        guide.show(getActivity());
        SpUtils.setBoolean(Constants.IS_SHOW_GUIDE_FOR_LEARN, true);
    }


    /**
     * EventBus delivers the event to every registered tab; only the tab whose list holds that
     * creation time updates the entry, in the list and the store, and stops at the first match.
     */
    @Subscribe
    public void diaryChangeEvent(DiaryChangeEvent diaryChangeEvent) {
        int size = mDiaryShowBeanList.size();
        for (int i = 0; i < size; i++) {
            DaoDiaryShowBean daoDiaryShowBean = mDiaryShowBeanList.get(i);
            if (daoDiaryShowBean != null && daoDiaryShowBean.getCreatTime() == diaryChangeEvent.currentTime) {
                daoDiaryShowBean.setImagePath(diaryChangeEvent.fengmianPath);
                daoDiaryShowBean.setName(diaryChangeEvent.name);
                DiaryShowDaoManager.getInstance().UpdateDaoBean(daoDiaryShowBean);
                mDiaryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The break after remove(i) is needed: the loop bound is the size read before removal, so
     * going on would skip an element and end in an IndexOutOfBoundsException.
     */
    @Subscribe
    public void deleteDiaryEvent(DeleteDiaryEvent deleteDiaryEvent) {
        int size = mDiaryShowBeanList.size();
        boolean isDelete = false;
        for (int i = 0; i < size; i++) {
            DaoDiaryShowBean daoDiaryShowBean = mDiaryShowBeanList.get(i);
            if (daoDiaryShowBean != null && daoDiaryShowBean.getCreatTime() == deleteDiaryEvent.currentTime) {
                deleteDiaryShowBean(daoDiaryShowBean);
                mDiaryShowBeanList.remove(i);
                mDiaryAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(mDiaryShowBeanList.size() == 0 ? View.VISIBLE : View.GONE);
                isDelete = true;
                break;
            }
        }
        // The event's content list is deleted by the tab whose entry matched.
        if (isDelete && deleteDiaryEvent.list != null && deleteDiaryEvent.list.size() > 0) {
            DiaryContentDaoManager.getInstance().deleteDaoBeanList(deleteDiaryEvent.list);
        }
    }

    @Subscribe
    public void intoJinianbeiEvent(IntoJinianbeiDiaryEvent intoJinianbeiDiaryEvent) {
        Object object = CacheUtilNew.get(getContext()).getAsObject(DuoRouGrowUpApp.sJI_NIAN_BEI);
        ArrayList<DaoJinianbeiShowBean> cacheList = (ArrayList<DaoJinianbeiShowBean>) object;
        int size = mDiaryShowBeanList.size();
        for (int i = 0; i < size; i++) {
            DaoDiaryShowBean daoDiaryShowBean = mDiaryShowBeanList.get(i);
            if (daoDiaryShowBean != null && daoDiaryShowBean.getCreatTime() == intoJinianbeiDiaryEvent.currentTime) {
                // The jinianbei bean copies creation time, image path, name and tab time, and is
                // stored before the diary entry is deleted, so the entry moves rather than being
                // duplicated.
                DaoJinianbeiShowBean daoJinianbeiShowBean = new DaoJinianbeiShowBean(daoDiaryShowBean.getCreatTime(), daoDiaryShowBean.getImagePath(),
                        daoDiaryShowBean.getName(), daoDiaryShowBean.getTabCreateTime());
                JinianBeiShowDaoManager.getInstance().storageDaoBean(daoJinianbeiShowBean);
                deleteDiaryShowBean(daoDiaryShowBean);
                mDiaryShowBeanList.remove(i);
                mDiaryAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(mDiaryShowBeanList.size() == 0 ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    private void deleteDiaryShowBean(DaoDiaryShowBean daoBean) {
        DiaryShowDaoManager.getInstance().deleteDaoBean(daoBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view gets its own banner, which goes with the view.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
