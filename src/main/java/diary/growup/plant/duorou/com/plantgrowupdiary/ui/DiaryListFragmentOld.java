/*
 * Shows one category's diary entries in a vertical list, loading and saving them as one cached
 * ArrayList stored under the category's creation time written as a string key. The list field is
 * the shared state. The add-dialog callback and the three EventBus handlers (changing a diary's
 * name and image path, deleting a diary, and moving one to the list cached under
 * DuoRouGrowUpApp.sJI_NIAN_BEI) each change it in place. Each then writes the whole list back
 * through saveDiaryShowbenList and refreshes the adapter. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, while the list and adapter exist only after
 * onViewCreated.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import diary.growup.plant.duorou.com.plantgrowupdiary.Constants;
import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiaryShowRecycleAdapterOld;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DeleteDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DiaryChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.IntoJinianbeiDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SimpleComponent;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.SpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiaryListFragmentOld extends Fragment {
    /**
     * Argument key for the category creation time; newInstance writes it and onCreate reads it
     * back.
     */
    private static final String ARG_DIARY_TIME = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView mDiaryRecycleView;
    private FloatingActionButton mFloatBar;
    private DiaryShowRecycleAdapterOld mDiaryAdapter;
    private ArrayList<DiaryShowBean> mDiaryShowBeanList;
    private long mDiaryCreatTime;
    private View mEmptyView;

    public DiaryListFragmentOld() {
        // Required empty public constructor
    }

    /**
     * Stores t in the arguments so the framework restores it when the fragment is re-created; t
     * becomes the cache key, so t = 1 reads and writes the list stored under "1".
     */
    public static DiaryListFragmentOld newInstance(long t) {
        DiaryListFragmentOld fragment = new DiaryListFragmentOld();
        Bundle args = new Bundle();
        args.putLong(ARG_DIARY_TIME, t);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the time stays 0, which is also the only key whose screen can show the
        // first-run guide below.
        if (getArguments() != null) {
            mDiaryCreatTime = getArguments().getLong(ARG_DIARY_TIME);
        }
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = view.findViewById(R.id.emptyView);
        mFloatBar = view.findViewById(R.id.floatBar);
        mDiaryRecycleView = view.findViewById(R.id.diaryRecycle);
        // The cached object is cast unchecked; null means nothing was saved under this key.
        mDiaryShowBeanList = (ArrayList<DiaryShowBean>) CacheUtilNew.get(getContext()).getAsObject(String.valueOf(mDiaryCreatTime));
        // A missing or empty list is replaced with a fresh one that the add callback and the
        // handlers can append to, and the empty placeholder is shown instead.
        if (mDiaryShowBeanList == null || mDiaryShowBeanList.size() == 0){
            mDiaryShowBeanList = new ArrayList<>();
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            // Only a category with saved entries records its time in the app-wide static field.
            DuoRouGrowUpApp.mTime = mDiaryCreatTime;
        }

        mDiaryAdapter = new DiaryShowRecycleAdapterOld();
        mDiaryRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDiaryAdapter.setDatas(mDiaryShowBeanList);
        mDiaryRecycleView.setAdapter(mDiaryAdapter);

        mFloatBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateDiaryDialog.newInstance(getContext(), new CreateDiaryDialog.DialogBtnClickListener() {
                    @Override
                    public void creatTab(String path,String name) {
                        // Each new diary's creation time is the current millisecond clock; the
                        // event handlers later find the entry by comparing that value.
                        mDiaryShowBeanList.add(new DiaryShowBean(System.currentTimeMillis(),name, path));
                        saveDiaryShowbenList();

                        mDiaryAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                    }
                }).show();
            }
        });

        // The guide shows once: only on the time-0 list and only while the stored flag is false,
        // and showGuideView sets it to true.
        if (!SpUtils.getBoolean(Constants.IS_SHOW_GUIDE_FOR_LEARN,false) && mDiaryCreatTime == 0){
            // Posting through the button with a 200 ms delay runs the guide on the UI thread after
            // view creation has finished, instead of during it.
            mFloatBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            },200);
        }
    }

    /**
     * Writes the whole list under the category key; every change path here calls it before
     * refreshing the adapter.
     */
    public void saveDiaryShowbenList(){
        CacheUtilNew.get(getContext()).put(String.valueOf(mDiaryCreatTime), mDiaryShowBeanList);
    }

    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the add button with a rounded, padded cut-out in a dimmed overlay, with
        // SimpleComponent added below as the guide's content.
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

        // The flag is set as soon as the guide is shown, not on dismiss, so closing it early still
        // keeps it from appearing again.
        SpUtils.setBoolean(Constants.IS_SHOW_GUIDE_FOR_LEARN,true);
    }

    @Subscribe
    public void diaryChangeEvent(DiaryChangeEvent event) {
        // Matches on creation time and updates only the first hit; null entries are skipped.
        for (DiaryShowBean mDiaryShowBean : mDiaryShowBeanList) {
            if (mDiaryShowBean != null && mDiaryShowBean.getCreatTime() == event.currentTime) {
                mDiaryShowBean.setImagePath(event.fengmianPath);
                mDiaryShowBean.setName(event.name);
                saveDiaryShowbenList();
                mDiaryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void deleteDiaryEvent(DeleteDiaryEvent event){
        for (DiaryShowBean mDiaryShowBean : mDiaryShowBeanList) {
            if (mDiaryShowBean != null && mDiaryShowBean.getCreatTime() == event.currentTime) {
                // Removing inside the for-each is followed at once by break, so the iterator never
                // steps over the changed list.
                mDiaryShowBeanList.remove(mDiaryShowBean);
                saveDiaryShowbenList();
                mDiaryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void intoJinianbeiEvent(IntoJinianbeiDiaryEvent event){
        // The target list is read before the search and created only when a matching diary is
        // found.
        ArrayList<DiaryShowBean> mNianbeiList = (ArrayList<DiaryShowBean>) CacheUtilNew.get(getContext()).getAsObject(DuoRouGrowUpApp.sJI_NIAN_BEI);
        for (DiaryShowBean mDiaryShowBean : mDiaryShowBeanList) {
            if (mDiaryShowBean != null && mDiaryShowBean.getCreatTime() == event.currentTime) {
                if (mNianbeiList == null){
                    mNianbeiList = new ArrayList<>();
                }
                // The same bean object is added to the target list and removed from this one, and
                // each list is then saved under its own key.
                mNianbeiList.add(mDiaryShowBean);
                CacheUtilNew.get(getContext()).put(DuoRouGrowUpApp.sJI_NIAN_BEI, mNianbeiList);

                mDiaryShowBeanList.remove(mDiaryShowBean);
                saveDiaryShowbenList();
                mDiaryAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
