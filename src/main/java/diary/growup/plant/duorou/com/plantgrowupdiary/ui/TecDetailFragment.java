/*
 * Fragment that shows a titled list read from a JSON asset. newInstance puts the asset name in the
 * arguments and onCreate reads it. onViewCreated then builds the views, and initData loads and
 * parses the asset into a DetailConfigBean. Its title goes to the title view and its list to a
 * DetailAdapter. initData writes to mTitleView, so it must run after initView has found that view.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DetailAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DetailConfigBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DetailInfo;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.AssetUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GsonUtil;

import java.util.ArrayList;

public class TecDetailFragment extends Fragment {
/**
 * Argument key for the asset file name.
 */
public static final String JSON_NAME = "json_name";


    private String mGsonName;
    private ViewGroup mAdContainer;
    private RecyclerView mRecycleView;
    private TextView mTitleView;
    private DetailAdapter mAdapter;
    /**
     * Log tag for the three asset-loading failures in initData.
     */
    String ERROR_LOG ="error_nongye";

    /**
     * The name goes into the arguments, so it survives when the system recreates the fragment.
     */
    public static TecDetailFragment newInstance(String icon){
            TecDetailFragment detailFragment = new TecDetailFragment();
            Bundle args = new Bundle();
            args.putString(JSON_NAME,icon);
            detailFragment.setArguments(args);
            return detailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mGsonName stays null, and the asset load in initData gets a null name.
        if (getArguments() != null){
            mGsonName = getArguments().getString(JSON_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_konwledge_dec,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        requestGDTAd();
        requestAdmobAd();
    }
    private void requestAdmobAd() {
    }
    private void requestGDTAd() {
    }

    private ArrayList<DetailInfo> initData() {
        // Each failure returns null and logs the asset name with its own suffix: none for a
        // missing asset, 22 for a failed parse, 33 for a null or empty list.
        String json = AssetUtil.loadAssetTextAsString(getContext(),mGsonName);
        if (json==null){
            Log.e(ERROR_LOG, "mGsonName: "+mGsonName);

            return null;

        }

      DetailConfigBean bean = GsonUtil.getInstance().fromJson(json,DetailConfigBean.class);
        if (bean==null){
            Log.e(ERROR_LOG, "mGsonName22: "+mGsonName);
            return null;
        }
        if (bean.getData() ==null || bean.getData().size()==0){
            Log.e(ERROR_LOG, "mGsonName33: "+mGsonName);
            return null;

        }
        // The title is optional; without one the layout's default text stays.
        if (bean.getTitle()!=null){
            mTitleView.setText(bean.getTitle());
        }
        ArrayList<DetailInfo> mlist = bean.getData();
        return mlist;
    }

    private void initView(View view){
        mAdContainer = (ViewGroup)view.findViewById(R.id.adContainer);
        mTitleView =  (TextView)view.findViewById(R.id.title_detail);
        mRecycleView = (RecyclerView)view.findViewById(R.id.detail_recycle);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(manager);
        mAdapter = new DetailAdapter();
        mRecycleView.setAdapter(mAdapter);
        // The adapter gets null when the asset is missing, can't be parsed or has an empty list.
        mAdapter.setData(initData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
