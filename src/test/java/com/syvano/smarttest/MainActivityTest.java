/*
 * Checks MainActivity's main list on a fresh install: the seeded sample tests and their rows,
 * filtering through the toolbar's SearchView, sorting by the order chosen in SettingsActivity, and
 * the menu entries that open InstructionsActivity and HelpActivity. Each test starts MainActivity
 * through AppTestBase, whose setup resets the app's static flags and the database beforehand.
 */
package com.syvano.smarttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

    @org.junit.Test
    public void firstStartSeedsAndListsTheSampleTests() {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.listViewListado);

        // rowTexts asks the adapter for each row view in turn, so names and descriptions come back
        // in list order; under the default order the samples appear as 1, 2, 3.
        assertEquals(Arrays.asList("Example test 1", "Example test 2", "Example test 3"),
                rowTexts(list, R.id.textViewSuperiorEntradaLista));
        assertEquals(Arrays.asList("Maths", "Geography", "Flags"), rowTexts(list, R.id.textViewInferiorEntradaLista));
        View row = list.getAdapter().getView(0, null, list);
        ImageView icon = row.findViewById(R.id.imageViewEntradaLista);
        // The first row's icon must have been created from this drawable resource id.
        assertEquals(2131230877, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // With entries in the list, the view textActivityMain is expected to be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.textActivityMain).getVisibility());
        // The free layout's banner leaves room for the list and the + button.
        assertTrue(list.getHeight() > 0);
        assertTrue(main.findViewById(R.id.fab).getWidth() > 0);
    }

    @org.junit.Test
    public void searchViewFiltersTheListByName() {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        ListView list = main.findViewById(R.id.listViewListado);

        // setQuery with submit false still filters: "2" matches only "Example test 2" by name, and
        // an empty query brings back all three rows.
        search.setQuery("2", false);
        assertEquals(Arrays.asList("Example test 2"), rowTexts(list, R.id.textViewSuperiorEntradaLista));
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getCount());
    }

    @org.junit.Test
    public void orderChosenInSettingsSortsTheList() {
        // The controller is kept so that this same activity can be paused, stopped and resumed
        // after the setting changes; the resumed list is expected to follow the new order.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        // The settings entry lives on the toolbar menu; follow starts SettingsActivity with the
        // intent MainActivity asked for.
        chooseMenu(main, R.id.action_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference orden = (ListPreference) fragment.findPreference("ordenListaTests");
        // "CRONO1" is the value the preference holds before anything is chosen.
        assertEquals("CRONO1", orden.getValue());

        // The entry is found by its value "ALFA_ZA" rather than by a fixed index, so the test does
        // not depend on where it sits in the entries array; setValueIndex stores the choice in the
        // default preferences.
        orden.setValueIndex(Arrays.asList(orden.getEntryValues()).indexOf("ALFA_ZA"));
        controller.pause().stop().restart().start().resume();

        // With ALFA_ZA the names come back from Z to A, so the three samples appear in reverse, 3,
        // 2, 1.
        assertEquals(Arrays.asList("Example test 3", "Example test 2", "Example test 1"),
                rowTexts((ListView) main.findViewById(R.id.listViewListado), R.id.textViewSuperiorEntradaLista));
    }

    @org.junit.Test
    public void menuOpensInstructionsAndHelp() {
        MainActivity main = startMain();
        chooseMenu(main, R.id.action_instructions);
        InstructionsActivity instructions = follow(main, InstructionsActivity.class);
        assertEquals(main.getString(R.string.opcion_instructions), instructions.getTitle().toString());
        // "@@París##" comes from the format example: "@@" marks the right option and "##"
        // separates the parts, as the question files in ManageTestsTest use them.
        assertTrue(shownText(instructions).contains("@@París##"));

        chooseMenu(main, R.id.action_ayuda);
        HelpActivity help = follow(main, HelpActivity.class);
        assertEquals(main.getString(R.string.opcion_ayuda), help.getTitle().toString());
        assertTrue(shownText(help).startsWith("Crear un test"));
    }

    /**
     * Walks the view tree that InstructionsActivity builds: the content frame's first child is the
     * ScrollView, whose only child is the TextView.
     */
    private static String shownText(InstructionsActivity activity) {
        ScrollView scroll = (ScrollView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }
}
