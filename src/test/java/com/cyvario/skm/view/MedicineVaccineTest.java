/*
 * Exercises the medicine and vaccine screens reached from Home's card. These are the list filtered
 * by farm, flock, month and year, adding with its form and stock checks, viewing, and editing with
 * a fresh stock check. They also include deleting, and deleting after the user's tokens are
 * dropped. Spinners are filled through pick, which waits until a label appears, because adapters
 * load from server replies after a screen starts. Entries are seeded into or read from the store's
 * medVacEntries table under the store's lock, and Home is reopened to show that a saved
 * vaccination leaves the upcoming list.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.MedicineAndVaccine.AddMedicineVaccineActivity;
import com.cyvario.skm.view.MedicineAndVaccine.EditMedicineVaccineActivity;
import com.cyvario.skm.view.MedicineAndVaccine.MedicineVaccineActivity;
import com.cyvario.skm.view.MedicineAndVaccine.ViewMedicineVaccineActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Medicine and vaccine: list, add, view, edit and delete, from Home's card against the stand-in. */
public class MedicineVaccineTest extends AppTestBase {
    /**
     * The same pattern the screens show and the stored entryDate uses, so formatted LocalDates
     * compare directly.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    /**
     * The add and edit screens pair the code and description spinners by setting each other's
     * selection, which settles only because a spinner reports a selection when it changes, as on a
     * device. Robolectric's default spinner reports every setSelection at once, so these tests use
     * the real selection path.
     */
    @BeforeClass
    public static void useRealSpinnerSelection() {
        // Set once for the whole class and cleared after its last test, so other classes keep
        // Robolectric's default.
        System.setProperty(REAL_SPINNERS, "true");
    }

    @AfterClass
    public static void restoreSpinnerSelection() {
        System.clearProperty(REAL_SPINNERS);
    }

    // ---- jobs -------------------------------------------------------------------------------------

    @Test
    public void listShowsTheFlocksEntriesOfTheChosenMonth() {
        MedicineVaccineActivity list = openList();
        // FL002's EDS vaccination is seeded three days ago, so the search uses that day's month
        // and year; in the first three days of a month that is the month before.
        LocalDate seeded = LocalDate.now().minusDays(3);
        RecyclerView rv = search(list, "F001", "FL002", seeded.getMonthValue(), seeded.getYear());
        View row = row(rv, "V-EDS");
        assertEquals("FL002", ((TextView) row.findViewById(R.id.medicine_flock)).getText().toString());
        assertEquals(seeded.format(DMY), ((TextView) row.findViewById(R.id.medicine_date)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.medicine_qty)).getText().toString());

        // No entries exist four years back, so filtering again gives the no-data toast and swaps
        // the visible panel.
        pick(list.findViewById(R.id.medicine_display_year), String.valueOf(LocalDate.now().getYear() - 4));
        click(list, R.id.medicine_filter_button);
        waitForToast("No data found");
        assertEquals(View.VISIBLE, list.findViewById(R.id.medicine_no_available_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.medicine_available_data).getVisibility());
    }

    @Test
    public void addAVaccineChecksStockSavesAndMarksTheVaccinationGiven() {
        MedicineVaccineActivity list = openList();
        click(list, R.id.add_medicine_vaccine);
        AddMedicineVaccineActivity add = follow(list, AddMedicineVaccineActivity.class);
        chooseFarmAndFlock(add, R.id.add_medicine_farm, R.id.add_medicine_flock, "F001", "FL001");
        // Choosing FL001 fills its breed label from the flock data.
        assertEquals("Breed Type: BV-300", text(add, R.id.tv_medicine_breed));
        pickDate(add, LocalDate.now());
        // FL001 was placed 28 days ago. The ages asserted in this class fit days since placement
        // rounded up to whole weeks: 28 days gives 4, 27 gives 4, 21 gives 3 and 0 gives 0.
        assertEquals("4", text(add, R.id.add_medicine_age));
        chooseItem(add, "Vaccine", "V-LAS");
        // The description spinner follows the chosen code, as the spinners set each other's
        // selection.
        assertEquals("ND Lasota", ((Spinner) add.findViewById(R.id.add_medicine_desc)).getSelectedItem());
        assertEquals("Vials", text(add, R.id.add_medicine_units));
        ((EditText) add.findViewById(R.id.add_medicine_quantity)).setText("6");
        ((EditText) add.findViewById(R.id.edt_remarks_med_vac)).setText("eye drop, morning");
        click(add, R.id.submit_save_medicine);

        // Saving runs in steps: a stock-available toast, then a dialog whose No button lets the
        // save go ahead and returns to the list.
        waitForToast("Stock available");
        Dialog more = waitForDialogWith(R.id.no_btn);
        more.findViewById(R.id.no_btn).performClick();
        waitForToast("Medicine/Vaccine entry saved successfully");
        assertEquals(MedicineVaccineActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // Found by flock and code, since the new entry's id is not known here.
        JsonObject saved = storedEntry("FL001", "V-LAS");
        assertNotNull(saved);
        assertEquals("Vaccine", saved.get("cat").getAsString());
        assertEquals(LocalDate.now().format(DMY), saved.get("entryDate").getAsString());
        assertEquals(6, saved.get("quantity").getAsInt());
        // Age is stored as text, the same value the screen showed.
        assertEquals("4", saved.get("age").getAsString());
        assertEquals("eye drop, morning", saved.get("narration").getAsString());

        // The schedule reads the same rows: FL001's Lasota, due today, leaves Home's upcoming list.
        HomeActivity home = start(HomeActivity.class);
        RecyclerView upcoming = home.findViewById(R.id.notify_recy_view);
        waitFor(() -> upcoming.getAdapter() != null);
        // Down from the three upcoming rows an unchanged schedule shows.
        assertEquals(2, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void viewShowsOneEntry() {
        MedicineVaccineActivity list = openList();
        LocalDate seeded = LocalDate.now().minusDays(3);
        RecyclerView rv = search(list, "F001", "FL002", seeded.getMonthValue(), seeded.getYear());
        row(rv, "V-EDS").findViewById(R.id.medicine_view).performClick();
        ViewMedicineVaccineActivity view = follow(list, ViewMedicineVaccineActivity.class);
        // The view screen fills its fields after its reply, so it waits for the code before
        // reading the rest.
        waitFor(() -> "V-EDS".equals(text(view, R.id.mv_display_code)));
        assertEquals("FL002", text(view, R.id.mv_display_flock));
        assertEquals("F001", text(view, R.id.mv_display_farm));
        assertEquals(seeded.format(DMY), text(view, R.id.mv_display_date));
        assertEquals("16", text(view, R.id.mv_display_age));
        assertEquals("Vaccine", text(view, R.id.mv_display_category));
        assertEquals("EDS killed injection", text(view, R.id.mv_display_description));
        assertEquals("5", text(view, R.id.mv_display_quantity));
    }

    @Test
    public void editRechecksStockCountingTheEntrysOwnQuantityBack() {
        // Enrofloxacin: opening stock 20, of which this entry uses 15.
        LocalDate day = LocalDate.now().minusDays(1);
        String id = storeEntry("FL001", "F001", day, "Medicine", "MD-ENR", "Enrofloxacin 10%", 15, "after rain");
        EditMedicineVaccineActivity edit = openEditOfEnrofloxacin(day, "15");
        assertEquals("FL001", selected(edit, R.id.add_medicine_flock));
        assertEquals("MD-ENR", selected(edit, R.id.add_medicine_code));

        ((EditText) edit.findViewById(R.id.add_medicine_quantity)).setText("21");
        click(edit, R.id.submit_update_medicine);
        Dialog refused = waitForDialogWith(R.id.close_btn);
        assertEquals("Insufficient stock of MD-ENR: available 20 Ltr",
                ((TextView) refused.findViewById(R.id.msg)).getText().toString());
        refused.findViewById(R.id.close_btn).performClick();
        // The refusal left the stored quantity at 15.
        assertEquals(15, storedById(id).get("quantity").getAsInt());

        ((EditText) edit.findViewById(R.id.add_medicine_quantity)).setText("18");
        click(edit, R.id.submit_update_medicine);
        waitForToast("Stock available");
        waitForDialogWith(R.id.no_btn).findViewById(R.id.no_btn).performClick();
        waitForToast("Medicine/Vaccine entry updated successfully");
        JsonObject updated = storedById(id);
        assertEquals(18, updated.get("quantity").getAsInt());
        // Remarks not touched in the form come through the update unchanged.
        assertEquals("after rain", updated.get("narration").getAsString());
        assertEquals(MedicineVaccineActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editToAnEarlierDateSavesTheAgeOfThatDate() {
        LocalDate day = LocalDate.now().minusDays(1);
        String id = storeEntry("FL001", "F001", day, "Medicine", "MD-ENR", "Enrofloxacin 10%", 5, "");
        EditMedicineVaccineActivity edit = openEditOfEnrofloxacin(day, "5");
        // Yesterday FL001 was 27 days old, shown as 4.
        assertEquals("4", text(edit, R.id.add_medicine_age));

        // A week earlier FL001 is 21 days old, in its third week.
        LocalDate earlier = day.minusDays(6);
        // Picking a new date recomputes the age on screen before saving.
        pickDate(edit, earlier);
        assertEquals("3", text(edit, R.id.add_medicine_age));
        click(edit, R.id.submit_update_medicine);
        waitForToast("Stock available");
        waitForDialogWith(R.id.no_btn).findViewById(R.id.no_btn).performClick();
        waitForToast("Medicine/Vaccine entry updated successfully");
        // Both the date and the age are saved from the new date, not kept from the stored entry,
        // which was seeded with age 4.
        assertEquals(earlier.format(DMY), storedById(id).get("entryDate").getAsString());
        assertEquals("3", storedById(id).get("age").getAsString());
    }

    @Test
    public void deleteRemovesTheEntry() {
        MedicineVaccineActivity list = openList();
        LocalDate seeded = LocalDate.now().minusDays(3);
        RecyclerView rv = search(list, "F001", "FL002", seeded.getMonthValue(), seeded.getYear());
        // Counted before the delete so the shrink can be checked in place, without another search.
        int before = rv.getAdapter().getItemCount();
        row(rv, "V-EDS").findViewById(R.id.medicine_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptYesMedicine).performClick();
        waitForToast("Medicine/Vaccine entry deleted successfully");
        assertEquals(before - 1, rv.getAdapter().getItemCount());
        // The V-EDS row just deleted has id 9 in the store.
        assertNull(storedById("9"));
    }

    // ---- rules the jobs rest on -----------------------------------------------------------------

    @Test
    public void addChecksTheFormAndTheFlocksAgeInOrder() {
        MedicineVaccineActivity list = openList();
        click(list, R.id.add_medicine_vaccine);
        AddMedicineVaccineActivity add = follow(list, AddMedicineVaccineActivity.class);
        // Waits for the flock spinner's first reply, so the submit below reaches the form checks
        // instead of racing the screen's load.
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_medicine_flock)).getAdapter() != null);
        click(add, R.id.submit_save_medicine);
        // The checks run in order, farm, then date, then category, then quantity, and each refusal
        // stops the save at the first missing field.
        waitForToast("Please Select Farm");

        chooseFarmAndFlock(add, R.id.add_medicine_farm, R.id.add_medicine_flock, "F001", "FL001");
        click(add, R.id.submit_save_medicine);
        waitForToast("Please Select Date");

        // FL001 was placed 28 days ago: an earlier date is refused with the stand-in's message.
        LocalDate placed = LocalDate.now().minusDays(28);
        // A date two days before placement is refused as soon as it is picked, so clickDateOk is
        // used, which does not wait for the date to appear.
        clickDateOk(add, placed.minusDays(2));
        Dialog refused = waitForDialogWith(R.id.close_btn);
        assertEquals("Flock FL001 was placed on " + placed.format(DMY) + "; choose a date on or after it",
                ((TextView) refused.findViewById(R.id.msg)).getText().toString());
        // The refused date is not taken; the field keeps its placeholder.
        assertEquals("dd-mm-yyyy", text(add, R.id.add_medicine_date));
        refused.findViewById(R.id.close_btn).performClick();

        pickDate(add, placed);
        // The placement day itself is accepted with age 0, so that bound is inclusive.
        assertEquals("0", text(add, R.id.add_medicine_age));
        click(add, R.id.submit_save_medicine);
        waitForToast("Please Select Category");
        // An item is chosen while the quantity is left empty.
        chooseItem(add, "Medicine", "MD-VIT");
        click(add, R.id.submit_save_medicine);
        waitForToast("Enter quantity should not be empty/zero");
    }

    @Test
    public void addRefusesMoreThanTheStock() {
        MedicineVaccineActivity list = openList();
        click(list, R.id.add_medicine_vaccine);
        AddMedicineVaccineActivity add = follow(list, AddMedicineVaccineActivity.class);
        chooseFarmAndFlock(add, R.id.add_medicine_farm, R.id.add_medicine_flock, "F001", "FL001");
        pickDate(add, LocalDate.now().minusDays(1));
        chooseItem(add, "Medicine", "MD-VIT");
        ((EditText) add.findViewById(R.id.add_medicine_quantity)).setText("40.5");
        click(add, R.id.submit_save_medicine);

        Dialog refused = waitForDialogWith(R.id.close_btn);
        assertEquals("Insufficient stock of MD-VIT: available 40 Ltr",
                ((TextView) refused.findViewById(R.id.msg)).getText().toString());
        // The refusal leaves the button usable and stores nothing for this flock and item.
        assertTrue(add.findViewById(R.id.submit_save_medicine).isEnabled());
        assertNull(storedEntry("FL001", "MD-VIT"));
    }

    @Test
    public void anExpiredTokenOnDeleteLeadsToLogin() {
        MedicineVaccineActivity list = openList();
        LocalDate seeded = LocalDate.now().minusDays(3);
        RecyclerView rv = search(list, "F001", "FL002", seeded.getMonthValue(), seeded.getYear());
        synchronized (server.store()) {
            // Dropping ADMIN's tokens after the search has loaded makes the screen's token invalid
            // in the middle of the session.
            server.store().dropTokensOf(server.store().activeUserByMobile(ADMIN));
        }
        row(rv, "V-EDS").findViewById(R.id.medicine_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptYesMedicine).performClick();
        // The failed delete shows a popup whose OK leads to login and clears the saved token; the
        // entry stays stored.
        Dialog popup = waitForDialogWith(R.id.ok_btn);
        popup.findViewById(R.id.ok_btn).performClick();
        assertEquals(LoginNewActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token"));
        assertNotNull(storedById("9"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    private MedicineVaccineActivity openList() {
        // The same path a user takes: log in as ADMIN, open Home, then press the medicine/vaccine
        // card.
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.medicine_vaccine_card_view);
        return follow(home, MedicineVaccineActivity.class);
    }

    /** Picks farm, flock, month (1-12) and year on the list screen, searches and waits for rows. */
    private RecyclerView search(MedicineVaccineActivity list, String farm, String flock, int month, int year) {
        chooseFarmAndFlock(list, R.id.display_medicine_entry_shed, R.id.display_medicine_entry_flock, farm, flock);
        Spinner months = list.findViewById(R.id.medicine_display_month);
        // The month number is used as the index, so positions 1 to 12 are the months and position
        // 0 sits before them.
        months.setSelection(month);
        pick(list.findViewById(R.id.medicine_display_year), String.valueOf(year));
        click(list, R.id.medicine_filter_button);
        RecyclerView rv = list.findViewById(R.id.medicine_recycler_view);
        // Waits for at least one row, so a search that finds nothing times out here instead of
        // returning.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Opens the edit screen of FL001's Enrofloxacin entry of that day and waits for its fields. */
    private EditMedicineVaccineActivity openEditOfEnrofloxacin(LocalDate day, String quantity) {
        MedicineVaccineActivity list = openList();
        RecyclerView rv = search(list, "F001", "FL001", day.getMonthValue(), day.getYear());
        row(rv, "MD-ENR").findViewById(R.id.medicine_edit).performClick();
        EditMedicineVaccineActivity edit = follow(list, EditMedicineVaccineActivity.class);
        // The edit screen fills its quantity and spinners from its reply, so all four must be set
        // before the test changes anything.
        waitFor(() -> quantity.equals(text(edit, R.id.add_medicine_quantity))
                && selected(edit, R.id.add_medicine_flock) != null && selected(edit, R.id.add_medicine_code) != null
                && selected(edit, R.id.add_medicine_desc) != null);
        return edit;
    }

    /** Waits for the placeholder's (empty) flock reply, then picks the farm and the flock. */
    private void chooseFarmAndFlock(android.app.Activity a, int farmId, int flockId, String farm, String flock) {
        Spinner flocks = a.findViewById(flockId);
        // The farm spinner's labels are awaited by pick, and the flock labels again after the farm
        // is chosen.
        waitFor(() -> flocks.getAdapter() != null);
        pick(a.findViewById(farmId), farm);
        pick(flocks, flock);
    }

    /** Picks the category, then the code (the description follows it). */
    private void chooseItem(AddMedicineVaccineActivity add, String category, String code) {
        pick(add.findViewById(R.id.add_medicine_category), category);
        Spinner descs = add.findViewById(R.id.add_medicine_desc);
        // A count above 1 means the descriptions of the chosen category arrived beyond position 0,
        // so the code can be picked and the description can follow it.
        waitFor(() -> descs.getAdapter() != null && descs.getAdapter().getCount() > 1);
        pick(add.findViewById(R.id.add_medicine_code), code);
    }

    /** Opens the date picker, sets the date, presses OK and waits for the accepted date. */
    private void pickDate(android.app.Activity screen, LocalDate date) {
        clickDateOk(screen, date);
        // Waits until the field shows the accepted date; clickDateOk alone does not wait, for
        // dates the screen refuses.
        waitFor(() -> date.format(DMY).equals(text(screen, R.id.add_medicine_date)));
    }

    private void clickDateOk(android.app.Activity screen, LocalDate date) {
        // Delegates to the base class's pickDate for the add_medicine_date view.
        pickDate(screen, R.id.add_medicine_date, date);
    }

    private void pick(Spinner spinner, String text) {
        // Waits until the label appears past position 0, then selects it; idle lets the selection
        // callbacks run before the next pick.
        waitFor(() -> indexOf(spinner, text) > 0);
        spinner.setSelection(indexOf(spinner, text));
        idle();
    }

    private static int indexOf(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // The search starts at 1, so position 0 is never matched, and a null adapter or an absent
        // label gives -1.
        for (int i = 1; adapter != null && i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String selected(android.app.Activity a, int spinnerId) {
        Object item = ((Spinner) a.findViewById(spinnerId)).getSelectedItem();
        // Null while nothing is selected, which openEditOfEnrofloxacin waits past.
        return item == null ? null : item.toString();
    }

    /** The laid-out row whose item code is {@code code}. */
    private View row(RecyclerView rv, String code) {
        // Measures and lays out at a fixed 1080 by 4000 so that view holders exist for the rows; a
        // position outside the laid-out area would have a null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (code.equals(((TextView) row.findViewById(R.id.medicine_item)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + code);
    }

    private Dialog waitForDialogWith(int viewId) {
        // Matching on a view id tells the wanted popup apart from other dialogs, such as the date
        // picker, that were opened earlier.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private String storeEntry(String flock, String farm, LocalDate date, String cat, String code, String des,
                              int quantity, String narration) {
        synchronized (server.store()) {
            // The next id is taken and the row added under one lock, so no other insert can take
            // the same id in between.
            String id = server.store().nextId("medVacEntries", "id");
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("trnum", "MV-" + id);
            row.addProperty("client", "C001");
            row.addProperty("farm", farm);
            row.addProperty("flock", flock);
            row.addProperty("entryDate", date.format(DMY));
            row.addProperty("cat", cat);
            row.addProperty("code", code);
            row.addProperty("des", des);
            row.addProperty("quantity", quantity);
            // Age is fixed at "4", the value FL001 shows for yesterday's entries.
            row.addProperty("age", "4");
            row.addProperty("narration", narration);
            server.store().table("medVacEntries").add(row);
            return id;
        }
    }

    private JsonObject storedEntry(String flock, String code) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().table("medVacEntries")) {
                JsonObject o = e.getAsJsonObject();
                // Returns the first entry with that flock and code, or null when none exists.
                if (flock.equals(o.get("flock").getAsString()) && code.equals(o.get("code").getAsString())) {
                    return o;
                }
            }
            return null;
        }
    }

    private JsonObject storedById(String id) {
        synchronized (server.store()) {
            // Looked up by id under the store's lock like every other store access here.
            return server.store().find("medVacEntries", "id", id);
        }
    }
}
