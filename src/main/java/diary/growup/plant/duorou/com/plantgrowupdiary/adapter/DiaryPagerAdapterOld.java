/*
 * Builds one DiaryListFragmentOld page per DiaryTabShowBean, passing the tab's getCrateTime value,
 * and titles each page with the tab's title. setmCateList must run before addTab or any page
 * lookup.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryTabShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryListFragmentOld;

import java.util.List;

public class DiaryPagerAdapterOld extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so addTab and clear act on the caller's list object; null means no pages.
     */
    private List<DiaryTabShowBean> mCateList;

    public DiaryPagerAdapterOld(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            default:
                return DiaryListFragmentOld.newInstance(mCateList.get(position).getCrateTime());
        }
    }

    public void setmCateList(List<DiaryTabShowBean> mCateList){
        this.mCateList = mCateList;
    }

    public void addTab(DiaryTabShowBean cate){
        mCateList.add(cate);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return mCateList == null ? 0 : mCateList.size() ;
    }

    @Override
    public CharSequence getPageTitle(int position){
        return mCateList.get(position).getTitle() ;
    }

    /**
     * Empties the caller's list and drops the reference; getCount then returns 0 until
     * setmCateList runs again.
     */
    public void clear(){
        if(mCateList != null){
            mCateList.clear();
            mCateList = null ;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping existing fragments.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means no fragment state is saved for the pager to restore later.
        return null;

    }
}
