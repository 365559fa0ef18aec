/*
 * Inflates the 我的 layout and wires its single memorial entry to open the memorial screen; the
 * fragment keeps no state of its own.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

/**
 * The 我的 page: its one entry opens the memorial (我的纪念碑).
 */
public class MeFragment extends Fragment {

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        view.findViewById(R.id.jinianbeiView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is the hosting activity's context while the view is attached, which
                // is when a click can happen.
                JinianbeiActivity.jumpToAboutActivity(getContext());
            }
        });
        return view;
    }
}
