/*
 * Robolectric tests walk from the map menu to the targets list, the own targets list and the add
 * form, then check the current target in TargetHolder.target, the stored targets in TargetStore,
 * the distance button and the intents for navigation. The helpers chain screens: targets opens the
 * list from the map, ownTargets opens entry 0 of it, addTarget fills and saves the form; each
 * takes the activity AppDriver.next reports as started from the one before. Fixed targets come
 * from the config server; one test answers on its address with an unreadable file. Counts are
 * taken from TargetStore before a change, because the store may already hold targets.
 */
package de.telsaren.hilldroid;

import static de.telsaren.hilldroid.AppDriver.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.modules.target.TargetStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fixed and own targets, the current target, its distance and navigation. */
@RunWith(RobolectricTestRunner.class)
public class TargetTest {

    /** The targets screen from the map's menu. */
    private static ListActivity targets(HillDroidMainActivity map) {
        AppDriver.chooseMenuItem(map, IdResources.targets);
        // The activity started by the menu item, not the map itself.
        return AppDriver.next(map);
    }

    /** The own targets' screen: "Eigene Ziele" on the targets screen. */
    private static ListActivity ownTargets(ListActivity targets) {
        // Entry 0 is always the own targets entry, followed by the fixed targets.
        assertEquals("Eigene Ziele", targets.getListAdapter().getItem(0).toString());
        targets.getListView().performItemClick(null, 0, 0);
        return AppDriver.next(targets);
    }

    /** Fills the add form of the own targets' screen and saves it. */
    private static Activity addTarget(ListActivity own, String name, String x, String y) {
        // Coordinates are passed as text, so a test can enter a malformed number; button1 is the
        // form's save button.
        own.findViewById(IdResources.addTarget).performClick();
        Activity form = AppDriver.next(own);
        ((EditText) form.findViewById(IdResources.name)).setText(name);
        ((EditText) form.findViewById(IdResources.coordX)).setText(x);
        ((EditText) form.findViewById(IdResources.coordY)).setText(y);
        form.findViewById(android.R.id.button1).performClick();
        // Returned so the caller can check whether saving closed the form or was refused.
        return form;
    }

    /**
     * Matches items by their toString; -1 when the label is absent, which the deletion test relies
     * on.
     */
    private static int indexOf(ListAdapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(adapter.getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void choosingAFixedTargetMakesItCurrent() {
        HillDroidMainActivity map = AppDriver.startMap("map=0");
        ListActivity targets = targets(map);
        // Entry 1 is the first fixed target.
        assertEquals("Bahnhof Montabaur", targets.getListAdapter().getItem(1).toString());
        CheckBox rubberBand = targets.findViewById(IdResources.showRubberBand);
        // Flipping rather than setting works whatever the stored setting was, and the new value
        // must reach TargetHolder right away.
        rubberBand.setChecked(!rubberBand.isChecked());
        assertEquals(rubberBand.isChecked(), TargetHolder.target.isShowLineToGps());

        // Choosing a fixed target makes it current and closes the list.
        targets.getListView().performItemClick(null, 1, 1);

        assertEquals("Bahnhof Montabaur", TargetHolder.target.getTarget().getLabel());
        // 7.8268 is the stored longitude of Bahnhof Montabaur.
        assertEquals(7.8268, TargetHolder.target.getTarget().getX(), 1e-9);
        assertTrue(targets.isFinishing());
    }

    @Test
    public void unreadableFixedTargetsLeaveTheOwnTargetsEntry() throws Exception {
        // the config server answers with a file that is no TelsaRen document
        HttpServer server = AppDriver.serve("http://localhost:8471/h4g/fixed-targets.h4g", "<Karte/>");
        try {
            ListActivity targets = targets(AppDriver.startMap("map=0"));
            // A file that cannot be read leaves the list with only the own targets entry, with no
            // error entry and no crash.
            assertEquals(1, targets.getListAdapter().getCount());
            assertEquals("Eigene Ziele", targets.getListAdapter().getItem(0).toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void ownTargetIsAddedListedAndDeleted() {
        HillDroidMainActivity map = AppDriver.startMap("map=0");
        ListActivity targets = targets(map);
        ListActivity own = ownTargets(targets);
        Activity form = addTarget(own, "Hütte", "7.81", "50.42");
        // Saving closes the form and makes the new target current.
        assertTrue(form.isFinishing());
        assertEquals("Hütte", TargetHolder.target.getTarget().getLabel());
        // Passes the form's result back to the own targets list, which closes too, and that list's
        // result then closes the targets list, returning to the map.
        AppDriver.returnResult(own, form);
        assertTrue(own.isFinishing());
        // back on the map: the fixed-targets list closes with the own targets' list
        AppDriver.returnResult(targets, own);
        assertTrue(targets.isFinishing());

        // The lists are opened anew so the entry is read from storage, not from the old adapter.
        ListActivity again = ownTargets(targets(map));
        int index = indexOf(again.getListAdapter(), "Hütte");
        assertTrue(index >= 0);
        int stored = new TargetStore(map).loadTargets().size();

        ((CheckBox) again.findViewById(android.R.id.edit)).setChecked(true);
        again.getListView().performItemClick(null, index, index);
        shadowOf(latestDialog()).clickOnItem(0);

        // The entry leaves both the shown list and the store.
        assertEquals(-1, indexOf(again.getListAdapter(), "Hütte"));
        assertEquals(stored - 1, new TargetStore(map).loadTargets().size());
    }

    @Test
    public void addFormRefusesACoordinateThatIsNoNumber() {
        HillDroidMainActivity map = AppDriver.startMap("map=0");
        int stored = new TargetStore(map).loadTargets().size();

        // "7,81" uses a decimal comma, which the form refuses as no valid number.
        Activity form = addTarget(ownTargets(targets(map)), "Quelle", "7,81", "50.42");

        AlertDialog error = latestDialog();
        assertEquals("Fehler in Koordinate", shadowOf(error).getTitle().toString());
        assertEquals("Keine gültige Zahl", shadowOf(error).getMessage().toString());
        // A refused entry keeps the form open and stores nothing.
        assertFalse(form.isFinishing());
        assertEquals(stored, new TargetStore(map).loadTargets().size());
    }

    @Test
    public void distanceToTheTargetFollowsTheGpsFix() {
        // setTempTarget in the start query sets a current target at 7.8 E, 50.45 N named "Ziel".
        HillDroidMainActivity map = AppDriver.startMap("map=0&setTempTarget=7.8,50.45,Ziel");
        // 0.0135 degrees of latitude north at 7.8 E: 1501.7 m on the ground, 1501.2 m in UTM 32
        AppDriver.gpsFix(7.8, 50.4635, 5f);
        // The view is drawn once after the fix, before the button is read.
        AppDriver.draw(map.hillView);

        Button distance = map.findViewById(IdResources.distance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        // 1501.2 m shows as 1.50 km, in km with two decimals.
        assertEquals("1.50 km", distance.getText().toString());
        distance.performClick();
        // Tapping the button shows what remains out of the whole distance.
        assertEquals("Es verbleiben: 1.50 km von 1.50 km", shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void navigationMenuShowsTheTargetInAnotherApp() {
        HillDroidMainActivity map = AppDriver.startMap("map=0&setTempTarget=7.8,50.45,Ziel");
        ListActivity targets = targets(map);
        Button current = targets.findViewById(IdResources.current);
        // The current target's button carries its label.
        assertEquals("Ziel", current.getText().toString());

        current.performClick();
        // Option 0 shows the target in another app.
        shadowOf(latestDialog()).clickOnItem(0);

        Intent shown = shadowOf(targets).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // A geo URI with latitude first and six decimals, also given as a query with the label in
        // brackets: 50.45 becomes 50.450000.
        assertEquals("geo:50.450000,7.800000?q=50.450000,7.800000 (Ziel)", shown.getDataString());
    }
}
