/*
 * Drives the point search screen under Robolectric against the fake server that ServerRule
 * provides. Each test opens the map screen, taps its search bar and takes the SearchPointActivity
 * that starts; then it types a keyword and fires the keyboard's search action. openSearch must run
 * first because it sets the screen, search and list fields that the other steps read. It also
 * waits for the opening list of four points before any keyword is typed.
 */
package com.cydania.cydania.map;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.SearchPointActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchPointTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * These fields are set by openSearch and shared by searchFor and the test bodies; they stay
     * null until openSearch has run.
     */
    private MapScreen screen;
    private Activity search;
    private ListView list;

    private void openSearch() throws Exception {
        screen = new MapScreen();
        screen.click(R.id.rl_main_search);
        search = AppRunner.next(screen.activity);
        assertEquals(SearchPointActivity.class, search.getClass());
        list = search.findViewById(R.id.lv_list);
        // 打开时列出城市里的全部网点，由近到远
        ServerRule.waitUntil(() -> list.getCount() == 4);
        assertEquals("西湖文化广场站", ((SearchEntity) list.getItemAtPosition(0)).getRLName());
    }

    private void searchFor(String key) {
        EditText query = search.findViewById(R.id.edit_query);
        query.setText(key);
        // Setting the text alone sends nothing; the query goes out through the editor action, as
        // the keyboard's search key would send it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchAPointByKeywordAndShowItOnTheMap() throws Exception {
        openSearch();
        searchFor("东站");
        ServerRule.waitUntil(() -> list.getCount() == 1);
        String shown = AppRunner.describe(search);
        assertTrue(shown, shown.contains("[杭州东站] [5.8km] [杭州市上城区天城路1号东站东广场停车场]"));

        // Tapping the single result finishes the search screen at once; the clock is then advanced
        // a second before waiting for the map to show the chosen point's panel.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        AppRunner.runFor(1000);
        ServerRule.waitUntil(() -> screen.shown(R.id.needCarLayout) && "杭州东站".equals(screen.text(R.id.mt_outlets_name)));
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        openSearch();
        searchFor("火车南站");
        // No match shows the empty-content view with the list hidden, not just an empty list.
        ServerRule.waitUntil(() -> list.getCount() == 0 && search.findViewById(R.id.rl_empty_content).isShown());
        assertFalse(list.isShown());
    }
}
