/*
 * Inflates the topic list layout and fills its RecyclerView with the shared static topic list from
 * DataManager, shown one row under another by a vertical LinearLayoutManager.
 * KonwLedgeShowRecycleAdapter turns each topic into a row.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.KonwLedgeShowRecycleAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DataManager;

/**
 * The 知识 page: the list of knowledge topics.
 */
public class KnowledgeFragment extends Fragment {

    public static KnowledgeFragment newInstance() {
        return new KnowledgeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.knowledgeRecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        KonwLedgeShowRecycleAdapter adapter = new KonwLedgeShowRecycleAdapter();
        // Reads DataManager's static list each time the view is created, so the list must be
        // filled before this page is shown.
        adapter.setDatas(DataManager.sKonwShowList);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
