/*
 * Checks the knowledge page inside MainActivity and KnowledgeDecActivity, which lists a topic's
 * entries from the json file named by its json_name extra. Tapping a topic opens its article; a
 * file name that does not exist gives an empty list.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import static diary.growup.plant.duorou.com.plantgrowupdiary.ui.DiaryPageTest.startMain;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import diary.growup.plant.duorou.com.plantgrowupdiary.AppTestBase;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The knowledge topics and their articles. */
public class KnowledgeTest extends AppTestBase {

    @Test
    public void theSixTopicsOpenTheirArticles() throws Exception {
        MainActivity main = startMain();
        RecyclerView topics = laidOut(main.findViewById(R.id.knowledgeRecycle));
        // Six topics are laid out. Topic 3 opens the pest article, which has 3 entries with 介壳虫
        // first.
        assertEquals(6, topics.getChildCount());
        assertEquals("多肉介绍", ((TextView) topics.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());

        topics.getChildAt(3).performClick();
        KnowledgeDecActivity article = DiaryPageTest.<KnowledgeDecActivity>startNextOf(main);
        idle(0);
        assertEquals("多肉的主要虫害及防治手段", ((TextView) article.findViewById(R.id.title_detail)).getText().toString());
        RecyclerView entries = laidOut(article.findViewById(R.id.detail_recycle));
        assertEquals(3, entries.getAdapter().getItemCount());
        assertEquals("介壳虫", ((TextView) entries.getChildAt(0).findViewById(R.id.title_item_detail)).getText().toString());
    }

    @Test
    public void aTopicWhoseFileIsMissingOpensAnEmptyList() {
        // The activity is started directly with a file name that does not exist, so the adapter
        // must end up with 0 items.
        Intent intent = new Intent(app(), KnowledgeDecActivity.class).putExtra("json_name", "missing.json");
        KnowledgeDecActivity article = Robolectric.buildActivity(KnowledgeDecActivity.class, intent).setup().get();
        idle(0);
        assertEquals(0, ((RecyclerView) article.findViewById(R.id.detail_recycle)).getAdapter().getItemCount());
    }
}
