/*
 * Describes one tab: its title, and int values for its selected and unselected icons.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
