/*
 * Drives the lab-flock screens opened from Home's antibiotic card under Robolectric against the
 * stub server: the list filtered by farm and date, the add screen where flocks of a farm are
 * ticked with a narration, deleting a record, and the refusal of a flock already recorded for the
 * day. Each test logs in as the admin through openList, reaches its screen by clicks and follow,
 * and checks both the widgets and the rows the server holds in its labFlocks table. The assertions
 * rely on the server's seeded rows: farms F001 and F002, flocks FL001 to FL003, an unlocked FL002
 * record of yesterday and a locked FL003 record under F002.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Antibiotic.AddAntibioticActivity;
import com.cyvario.skm.view.Antibiotic.DisplayAntibioticActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class AntibioticTest extends AppTestBase {
    /**
     * Same dd-MM-yyyy form the screens show and the server stores, so dates compare as plain
     * strings.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Both dates are fixed once, when the class loads, and the screens are expected to start on
     * the same day.
     */
    private static final String TODAY = LocalDate.now().format(DMY);
    private static final String YESTERDAY = LocalDate.now().minusDays(1).format(DMY);

    /** Spinner.setSelection then reports the pick once, from layout, as on a device. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clearing the property after each test keeps Robolectric's default spinner behaviour for
     * later test classes in the same JVM.
     */
    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void listsTheLabFlocksOfAFarmForADate() {
        DisplayAntibioticActivity list = openList();
        // The list opens on today's date.
        assertEquals(TODAY, text(list, R.id.tv_date_display));
        select(list, R.id.sp_farm_antibiotic, "F001");
        click(list, R.id.iv_antibiotic_filter_button);
        // F001 has no record today, so the filter reply shows the toast and the no-data view.
        waitForToast("No data found");
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_nodata).getVisibility());

        pickDate(list, R.id.iv_date_anti, LocalDate.now().minusDays(1));
        assertEquals(YESTERDAY, text(list, R.id.tv_date_display));
        click(list, R.id.iv_antibiotic_filter_button);
        RecyclerView rv = list.findViewById(R.id.rv_display_antibiotic);
        // The filter reply arrives asynchronously; the adapter is only set once it has been
        // handled.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertEquals(YESTERDAY, ((TextView) row.findViewById(R.id.tv_date_D_antibiotic)).getText().toString());
        assertEquals("North Shed 2", ((TextView) row.findViewById(R.id.tv_shed_D_antibiotic)).getText().toString());
        assertEquals("FL002", ((TextView) row.findViewById(R.id.tv_Flock_D_antibiotic)).getText().toString());
        // An unlocked record offers the delete icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete_antibiotic).getVisibility());

        // A locked record shows the lock instead of the delete icon.
        select(list, R.id.sp_farm_antibiotic, "F002");
        click(list, R.id.iv_antibiotic_filter_button);
        // The adapter is already set from the F001 query, so waiting for a non-null adapter would
        // pass at once; waiting until row 0 shows FL003 proves the F002 reply has replaced the
        // list.
        waitFor(() -> "FL003".equals(flockOfRow(rv, 0)));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_locked_antibiotic).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_delete_antibiotic).getVisibility());
    }

    @Test
    public void addsSeveralFlocksOfAFarmWithANarrationEach() {
        AddAntibioticActivity add = openAdd();
        // The add screen also starts on today's date.
        assertEquals(TODAY, text(add, R.id.date_ed));
        RecyclerView rv = add.findViewById(R.id.rv_add_antibiotic);
        select(add, R.id.sp_farm_antibiotic, "F001");
        waitFor(() -> rv.getAdapter() != null);
        // F001 offers its two flocks, FL001 then FL002.
        assertEquals(2, rv.getAdapter().getItemCount());
        tick(rv, 0, "FL001", "Swab for salmonella");
        tick(rv, 1, "FL002", "Blood sample");

        click(add, R.id.tv_submit_save_antibiotic);
        waitForToast("Lab flock saved successfully");
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
        List<JsonObject> stored = server.store().rows("labFlocks", "date", TODAY);
        assertEquals(2, stored.size());
        // The test expects the stored rows in the order the flocks were ticked, so index 0 is
        // FL001.
        assertEquals("Swab for salmonella", stored.get(0).get("narration").getAsString());
        assertEquals("F001", stored.get(0).get("farm").getAsString());

        // After saving, the add screen starts the list again, which here is checked to show both
        // new records.
        DisplayAntibioticActivity again = follow(add, DisplayAntibioticActivity.class);
        select(again, R.id.sp_farm_antibiotic, "F001");
        click(again, R.id.iv_antibiotic_filter_button);
        RecyclerView shown = again.findViewById(R.id.rv_display_antibiotic);
        waitFor(() -> shown.getAdapter() != null);
        assertEquals(2, shown.getAdapter().getItemCount());
        assertEquals("FL001", flockOfRow(shown, 0));
        assertEquals("FL002", flockOfRow(shown, 1));
    }

    @Test
    public void rowsTickedUnderOneFarmAreNotSavedUnderAFarmWithoutFlocks() {
        // With FL003 marked inactive, F002 has no flock to offer, so the add list is expected to
        // hide.
        server.store().find("flocks", "code", "FL003").addProperty("active", "0");
        AddAntibioticActivity add = openAdd();
        RecyclerView rv = add.findViewById(R.id.rv_add_antibiotic);
        select(add, R.id.sp_farm_antibiotic, "F001");
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        tick(rv, 0, "FL001", "Swab for salmonella");

        select(add, R.id.sp_farm_antibiotic, "F002");
        // Switching farms hides the list while FL001 is still ticked from F001.
        waitFor(() -> rv.getVisibility() == View.GONE);
        click(add, R.id.tv_submit_save_antibiotic);
        waitForToast("Please Select Data");
        // The row ticked under F001 is not sent with F002 selected: the screen refuses with a
        // toast and the table gains no row for today.
        assertTrue(server.store().rows("labFlocks", "date", TODAY).isEmpty());
    }

    @Test
    public void deletesOneRecord() {
        DisplayAntibioticActivity list = openList();
        select(list, R.id.sp_farm_antibiotic, "F001");
        // Yesterday is the date of the unlocked FL002 record, the only row the filter returns.
        pickDate(list, R.id.iv_date_anti, LocalDate.now().minusDays(1));
        click(list, R.id.iv_antibiotic_filter_button);
        RecyclerView rv = list.findViewById(R.id.rv_display_antibiotic);
        waitFor(() -> rv.getAdapter() != null);

        row(rv, 0).findViewById(R.id.iv_delete_antibiotic).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete asks first; only the positive button of the confirmation sends the request.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Deleted successfully");
        assertEquals(0, rv.getAdapter().getItemCount());
        // The row leaves both the screen's adapter and the server's table.
        assertTrue(server.store().rows("labFlocks", "flock", "FL002").isEmpty());
    }

    @Test
    public void aFlockAlreadyRecordedThatDayIsRefused() {
        JsonObject row = new JsonObject();
        // Every value, the id included, is added as a string, the same way the other seeded rows
        // are compared in the test.
        for (String[] kv : new String[][]{{"id", "9"}, {"client", "C001"}, {"farm", "F001"}, {"shed", "North Shed 1"},
                {"flock", "FL001"}, {"date", TODAY}, {"narration", ""}, {"locked", "0"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        server.store().table("labFlocks").add(row);
        AddAntibioticActivity add = openAdd();
        RecyclerView rv = add.findViewById(R.id.rv_add_antibiotic);
        select(add, R.id.sp_farm_antibiotic, "F001");
        waitFor(() -> rv.getAdapter() != null);
        tick(rv, 0, "FL001", "Second sample");

        click(add, R.id.tv_submit_save_antibiotic);
        // The message names the flock and the date of the clash.
        waitForToast("Lab flock already saved for FL001 on " + TODAY);
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.tv_submit_save_antibiotic).isEnabled());
        // A refused save keeps the screen open with the submit button enabled again, and the table
        // still holds only the seeded row.
        assertEquals(1, server.store().rows("labFlocks", "date", TODAY).size());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private DisplayAntibioticActivity openList() {
        // The session must be stored before Home starts, since the screens read the login details
        // for their requests.
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.antibiotic_card_view);
        DisplayAntibioticActivity list = follow(home, DisplayAntibioticActivity.class);
        Spinner farms = list.findViewById(R.id.sp_farm_antibiotic);
        // The farm spinner is filled from a server reply; tests select farms only after it exists.
        waitFor(() -> farms.getAdapter() != null);
        return list;
    }

    private AddAntibioticActivity openAdd() {
        DisplayAntibioticActivity list = openList();
        click(list, R.id.add_tv_anti);
        AddAntibioticActivity add = follow(list, AddAntibioticActivity.class);
        // Setting the farm list selects its placeholder, whose flock request fails quietly.
        waitForToast("No flocks found");
        return add;
    }

    /** Ticks a row of the add list (checking its flock) and types its narration. */
    private void tick(RecyclerView rv, int position, String flock, String narration) {
        // Lays the list out first, since rows of a RecyclerView exist only after layout.
        View row = row(rv, position);
        assertEquals(flock, ((TextView) row.findViewById(R.id.tv_flock_name)).getText().toString());
        // The checkbox ticks the flock; clicking the row then opens its narration field, checked
        // visible before typing.
        row.findViewById(R.id.ch_select_shed).performClick();
        row.findViewById(R.id.ll_view).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_edt).getVisibility());
        ((EditText) row.findViewById(R.id.edt_narration)).setText(narration);
    }

    /**
     * Returns null while the adapter is missing or shorter than the position, so it can be polled
     * inside waitFor without throwing.
     */
    private String flockOfRow(RecyclerView rv, int position) {
        if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position) {
            return null;
        }
        return ((TextView) row(rv, position).findViewById(R.id.tv_Flock_D_antibiotic)).getText().toString();
    }
}
