/*
 * A callback that tells a listener, by tab position, that a tab was newly selected or selected
 * again.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
