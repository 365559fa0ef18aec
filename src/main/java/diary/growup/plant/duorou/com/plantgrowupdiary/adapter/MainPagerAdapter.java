/*
 * Supplies the three top-level tab pages. getItem and getPageTitle share the same position order:
 * 0 DiaryTabFragment, 1 KnowledgeFragment, 2 MeFragment. The page count comes from the title list.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryTabFragment;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.KnowledgeFragment;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.MeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public static final String TAG_RIJI = "日记";

    public static final String TAG_ZHISHI = "知识";
    public static final String TAG_ME = "我的";
    /**
     * Titles indexed by tab position; the list's size is the page count.
     */
    private List<String> mCateList = new ArrayList<String>() {
        {
            add(0, TAG_RIJI);
            add(1, TAG_ZHISHI);
            add(2, TAG_ME);
        }
    };

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DiaryTabFragment.newInstance();
            case 1:
                return KnowledgeFragment.newInstance();
            case 2:
                return MeFragment.newInstance();
            default:
        }
        return MeFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mCateList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCateList.get(position);
    }

    /**
     * Empties the title list and then drops it. getCount and getPageTitle read that list, so the
     * pager must not query the adapter after this call.
     */
    public void clear() {
        if (mCateList != null) {
            mCateList.clear();
            mCateList = null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    // Fragment state is not saved
    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
