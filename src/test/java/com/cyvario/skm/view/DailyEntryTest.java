/*
 * Drives the daily-entry screens end to end under Robolectric and calls the API directly to check
 * the server-side rules. UI tests open the list from the home screen and use helpers that pick
 * spinner positions, wait for adapters to load and lay out RecyclerViews so their rows exist.
 * Shown texts are compared with the seeded figures. Stored results are checked in the
 * "dailyEntries" table through entry(). Direct API calls need the session's login token, so the
 * body builders log in first when none is present.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.DeleteDailyEntry.DeleteDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.DeleteDailyEntry.DeleteDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.AverageImageData;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.ProductionEggsData;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.SaveDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.StockCheck.FStockCheckSuccess;
import com.cyvario.skm.model.DailyEntry.StockCheck.FStockCheckValue;
import com.cyvario.skm.view.DailyEntry.AddDailyEntry;
import com.cyvario.skm.view.DailyEntry.DailyEntryActivity;
import com.cyvario.skm.view.DailyEntry.EditDailyEntryActivity;
import com.cyvario.skm.view.DailyEntry.ViewDailyEntryActivity;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.ImageUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class DailyEntryTest extends AppTestBase {
    /**
     * Both screen texts and the stored "date" field use this day-month-year pattern with two-digit
     * day and month, so dates built here can be compared as strings with either.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Captured once when the class loads, so every test and helper derives its dates from the same
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void listShowsTheFlockEntriesOfTheMonthWithDeleteOnlyOnTheLatest() {
        DailyEntryActivity list = openList();
        LocalDate latest = TODAY.minusDays(1);
        // The search uses yesterday's month and year, so the list can only hold entries of that
        // month.
        List<View> rows = search(list, 1, "FL002", latest);
        List<String> dates = new ArrayList<>();
        // Collects the three days before today that share yesterday's month. If today is the 2nd,
        // only the 1st qualifies and one row is expected. Otherwise all three are expected.
        for (int d = 3; d >= 1; d--) {
            if (TODAY.minusDays(d).getMonthValue() == latest.getMonthValue()) {
                dates.add(TODAY.minusDays(d).format(DMY));
            }
        }
        // One row per collected day, matching the seeded entries of FL002.
        assertEquals(dates.size(), rows.size());
        // Days are collected oldest first, so the last row should be yesterday's entry.
        View last = rows.get(rows.size() - 1);
        assertEquals(latest.format(DMY), text(last, R.id.daily_entry_view_date));
        assertEquals("490", text(last, R.id.daily_entry_qty));
        assertEquals("379", text(last, R.id.daily_entry_egg));
        assertEquals("FD-GR", text(last, R.id.daily_entry_view_id));
        // The delete button is visible on the last row only and gone on every other row.
        for (View row : rows) {
            assertEquals(row == last ? View.VISIBLE : View.GONE, row.findViewById(R.id.daily_entry_delete).getVisibility());
        }
    }

    @Test
    public void addStoresTheEntryWithEggsAndPhotoAndListsIt() {
        DailyEntryActivity list = openList();
        click(list, R.id.add_daily_entry);
        AddDailyEntry add = follow(list, AddDailyEntry.class);
        Spinner flock = add.findViewById(R.id.add_daily_entry_flock);
        Spinner feed = add.findViewById(R.id.fm_feedcode);
        TableLayout eggs = add.findViewById(R.id.productioneggstable);
        // The egg table is filled from a list of three egg types; typing into it before those rows
        // exist would fail in eggQty.
        waitFor(() -> flock.getAdapter() != null && feed.getAdapter() != null && eggs.getChildCount() == 3);
        select(flock, "FL002");
        // Selecting the flock fills today's date and the flock's age.
        assertEquals(TODAY.format(DMY), text(add, R.id.flockDate));
        assertEquals("16.3", text(add, R.id.flockAge));
        select(feed, "Layer Mash");
        type(add, R.id.femalecull, "2");
        type(add, R.id.femalebodyweight, "1370");
        type(add, R.id.water_ed, "900");
        type(add, R.id.fm_consumption_ed, "500");
        // Row 0 and row 1 map to the EG-TBL and EG-BRK codes checked below. Row 2 is left empty
        // and does not appear in the stored eggs array.
        eggQty(eggs, 0).setText("300");
        eggQty(eggs, 1).setText("10");
        type(add, R.id.avghewt, "55.5");
        type(add, R.id.narration, "Good lay");
        takePhoto(add);

        // Submitting runs the feed stock check first, hence the "Stock available" toast alongside
        // the save toast.
        click(add, R.id.submit_daily_entry);
        waitForToast("Daily entry saved successfully");
        assertTrue(ShadowToast.showedToast("Stock available"));
        JsonObject e = entry("FL002", TODAY);
        assertEquals(500, e.get("feedQty").getAsDouble(), 0);
        assertEquals("FD-LM", e.get("feedCode").getAsString());
        // Mortality was never typed, so it is stored as 0.
        assertEquals(0, e.get("mortality").getAsInt());
        assertEquals(2, e.get("culls").getAsInt());
        // The age shown as "16.3" is stored as 115, consistent with 16 × 7 + 3 = 115.
        assertEquals(115, e.get("age").getAsInt());
        // The tray texts fit 30 eggs per tray: 300 gives 10 trays and 0 eggs, while 10 stays under
        // one tray as 0 trays and 10 eggs.
        assertEquals("[{\"code\":\"EG-TBL\",\"qty\":300,\"tray\":\"10 Tray\\n0 Eggs\"},"
                + "{\"code\":\"EG-BRK\",\"qty\":10,\"tray\":\"0 Tray\\n10 Eggs\"}]", e.get("eggs").toString());
        assertEquals(1, e.getAsJsonArray("photos").size());

        // After saving, the add screen starts the list again, whose spinners must load before
        // searching.
        DailyEntryActivity back = follow(add, DailyEntryActivity.class);
        waitForLists(back);
        List<View> rows = search(back, 1, "FL002", TODAY);
        View last = rows.get(rows.size() - 1);
        assertEquals(TODAY.format(DMY), text(last, R.id.daily_entry_view_date));
        // The egg column shows the total of all egg rows, 300 + 10 = 310.
        assertEquals("310", text(last, R.id.daily_entry_egg));
        assertEquals("FD-LM", text(last, R.id.daily_entry_view_id));
    }

    @Test
    public void viewShowsTheFiguresAndServesThePhotos() throws IOException {
        // The entry is saved through the API rather than the add screen, so the photo bytes are
        // known for comparison.
        byte[] photo = saveWithPhoto();
        DailyEntryActivity list = openList();
        List<View> rows = search(list, 1, "FL002", TODAY);
        rows.get(rows.size() - 1).findViewById(R.id.daily_entry_view).performClick();
        ViewDailyEntryActivity view = follow(list, ViewDailyEntryActivity.class);
        waitFor(() -> !text(view, R.id.daily_entry_display_flock).isEmpty());
        assertEquals(TODAY.format(DMY), text(view, R.id.daily_entry_display_feeddate));
        assertEquals("16.3", text(view, R.id.daily_entry_display_age));
        assertEquals("Layer Mash", text(view, R.id.daily_entry_display_feed));
        // The kgs, egg lines and average weight come from the body built in saveWithPhoto. Each
        // egg line shows the type's name, not its code.
        assertEquals("450", text(view, R.id.daily_entry_display_kgs));
        assertEquals("Table Eggs - 320\nDouble Yolk Eggs - 4\n", text(view, R.id.daily_entry_display_productioneggs));
        assertEquals("54", text(view, R.id.daily_entry_display_avghewt));
        RecyclerView photos = view.findViewById(R.id.view_images_recycler);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(1, photos.getAdapter().getItemCount());
        // The served image must equal, byte for byte, the decoded base64 that was sent.
        assertArrayEquals(photo, fetch(ApiClient.getBaseUrl() + "LayerApp/daily_entry_images/DE8_1.jpg"));
        // Tapping a photo opens it in a dialog.
        rows(photos).get(0).findViewById(R.id.view_recycler_view_image).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void editOpensFilledAndStoresTheChange() {
        DailyEntryActivity list = openList();
        LocalDate latest = TODAY.minusDays(1);
        List<View> rows = search(list, 1, "FL002", latest);
        // Yesterday's entry is the latest one, and the edit form opens filled with its seeded
        // values.
        rows.get(rows.size() - 1).findViewById(R.id.daily_entry_edit).performClick();
        EditDailyEntryActivity edit = follow(list, EditDailyEntryActivity.class);
        Spinner feed = edit.findViewById(R.id.fm_feedcode);
        TableLayout eggs = edit.findViewById(R.id.productioneggstable);
        waitFor(() -> feed.getAdapter() != null && eggs.getChildCount() == 3);
        assertEquals("Grower Mash", feed.getSelectedItem());
        assertEquals("3", text(edit, R.id.femalemort));
        assertEquals("490", text(edit, R.id.fm_consumption_ed));
        assertEquals("980", text(edit, R.id.water_ed));
        assertEquals("365", eggQty(eggs, 0).getText().toString());
        assertEquals("9", eggQty(eggs, 1).getText().toString());
        assertEquals("5", eggQty(eggs, 2).getText().toString());

        // Only culls, feed quantity and the first egg row change; mortality, feed code and the
        // other egg rows must keep their values.
        type(edit, R.id.femalecull, "4");
        type(edit, R.id.fm_consumption_ed, "500");
        eggQty(eggs, 0).setText("370");
        click(edit, R.id.submit_daily_entry);
        waitForToast("Daily entry updated successfully");
        assertTrue(ShadowToast.showedToast("Stock available"));
        JsonObject e = entry("FL002", latest);
        assertEquals(4, e.get("culls").getAsInt());
        assertEquals(3, e.get("mortality").getAsInt());
        assertEquals(500, e.get("feedQty").getAsDouble(), 0);
        assertEquals("FD-GR", e.get("feedCode").getAsString());
        assertEquals(370, e.getAsJsonArray("eggs").get(0).getAsJsonObject().get("qty").getAsInt());
        // All three egg rows had quantities, so all three stay in the stored array.
        assertEquals(3, e.getAsJsonArray("eggs").size());
        follow(edit, DailyEntryActivity.class);
    }

    @Test
    public void deleteRemovesTheLatestEntry() {
        DailyEntryActivity list = openList();
        LocalDate latest = TODAY.minusDays(1);
        List<View> rows = search(list, 1, "FL002", latest);
        // Deletion goes through a confirmation dialog; the "yes" button inside it performs the
        // call.
        rows.get(rows.size() - 1).findViewById(R.id.daily_entry_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.daily_entry_accept_yes).performClick();
        waitForToast("Daily entry deleted successfully");
        assertNull(entry("FL002", latest));
        // The entry from two days before must survive, so only the chosen entry was removed.
        assertNotNull(entry("FL002", TODAY.minusDays(2)));
        // A successful delete closes the list screen.
        assertTrue(list.isFinishing());
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void searchNeedsAFarmAndAFlock() {
        DailyEntryActivity list = openList();
        click(list, R.id.daily_entry_filter_button);
        // Searching with the farm still on its placeholder is refused before anything else.
        assertEquals("Please Select Farm.!", ShadowToast.getTextOfLatestToast());
        Spinner flock = list.findViewById(R.id.display_daily_entry_flock);
        // Position 1 is the first real farm; the wait then lets its flocks arrive beyond the
        // placeholder item.
        pick(list.findViewById(R.id.display_daily_entry_farm), 1);
        waitFor(() -> flock.getAdapter().getCount() > 1);
        click(list, R.id.daily_entry_filter_button);
        assertEquals("Please select flock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheLatestEntryOfAFlockCanBeDeleted() throws IOException {
        // Calls the API directly, because the list hides delete on every row but the last.
        DeleteDailyEntryValue body = new DeleteDailyEntryValue();
        body.setLayer_token(token());
        body.setType("delete");
        body.setFlockCode("FL002");
        body.setFeedDate(TODAY.minusDays(2).format(DMY));
        // The entry from two days before is not the latest of FL002, so the server must refuse it
        // and keep it stored.
        Response<DeleteDailyEntrySuccess> r = api().deleteDailyEntry(body).execute();
        assertEquals("Only the latest entry of a flock can be deleted", r.body().getMessage());
        assertNotNull(entry("FL002", TODAY.minusDays(2)));
    }

    @Test
    public void addRefusesMoreFeedThanTheStock() {
        AddDailyEntry add = openAdd();
        // Chick Starter Mash is the feed whose stock the comment below derives.
        select((Spinner) add.findViewById(R.id.fm_feedcode), "Chick Starter Mash");
        type(add, R.id.fm_consumption_ed, "20000");
        click(add, R.id.submit_daily_entry);
        // Opening stock 10000 kg less the 150 + 155 kg the seeded entries of FL001 used.
        waitForToast("Insufficient feed stock (available 9695 kg)");
        // Lets any pending work finish, so nothing saved late can slip past the two checks below.
        idle();
        assertNull(entry("FL002", TODAY));
        // A refused save must not leave the add screen for the list.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void addWithoutFeedSkipsTheStockCheckAndSaves() {
        AddDailyEntry add = openAdd();
        // No feed is picked, so the stock check is skipped and the entry saves with an empty feed
        // code and zero kilograms.
        type(add, R.id.water_ed, "900");
        type(add, R.id.narration, "No feed today");
        type(add, R.id.femalemort, "4");
        click(add, R.id.submit_daily_entry);
        waitForToast("Daily entry saved successfully");
        assertFalse(ShadowToast.showedToast("Stock available"));
        JsonObject e = entry("FL002", TODAY);
        assertEquals("", e.get("feedCode").getAsString());
        assertEquals(0, e.get("feedQty").getAsDouble(), 0);
        assertEquals(4, e.get("mortality").getAsInt());
    }

    @Test
    public void stockUpdateCheckCountsTheEntrysOwnFeed() throws IOException {
        // Grower Mash: 15000 kg opening stock less 480 + 475 + 490 + 420 kg used = 13135 kg; the
        // latest FL002 entry already took 490 of it.
        assertEquals("Stock available", updateCheck("FD-GR", "13625").getMessage());
        // One kilogram over that limit fails, so the limit is inclusive.
        assertEquals("Insufficient feed stock (available 13625 kg)", updateCheck("FD-GR", "13626").getMessage());
        // Layer Mash of client C001: its seeded entries use none (C002's do not count).
        assertEquals("Insufficient feed stock (available 40000 kg)", updateCheck("FD-LM", "40001").getMessage());
    }

    @Test
    public void editOfAnEntryWithoutFeedListsEveryFeed() throws IOException {
        // The placeholder text itself is sent as the feed code, as the add screen sends it when no
        // feed is chosen.
        SaveDailyEntryValue body = saveBody("-Select Feed-", "");
        assertEquals("Daily entry saved successfully", api().saveDailyEntry(body).execute().body().getMessage());
        // The edit screen is started directly, so the flock and date it opens are set in the
        // session first.
        new SessionManager(RuntimeEnvironment.getApplication()).set_edit_flock_date("FL002", TODAY.format(DMY));
        EditDailyEntryActivity edit = start(EditDailyEntryActivity.class);
        Spinner feed = edit.findViewById(R.id.fm_feedcode);
        waitFor(() -> feed.getAdapter() != null);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            items.add((String) feed.getAdapter().getItem(i));
        }
        // With no stored feed to select, the list holds the placeholder twice followed by every
        // feed name.
        assertEquals("[-Select Feed-, -Select Feed-, Chick Starter Mash, Grower Mash, Layer Mash]", items.toString());
    }

    @Test
    public void addRefusesASecondEntryForTheSameDay() throws IOException {
        // The same body twice: the first save succeeds and the second must hit the
        // one-entry-per-day rule for FL002 today.
        assertEquals("Daily entry saved successfully", api().saveDailyEntry(saveBody("FD-LM", "100")).execute().body().getMessage());
        assertEquals("Entry already exists for this date", api().saveDailyEntry(saveBody("FD-LM", "100")).execute().body().getMessage());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Home's daily-entry card → the list screen, with its farm list loaded. */
    private DailyEntryActivity openList() {
        // The home screen and every API call below need a logged-in admin session.
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.daily_entry_card_view);
        DailyEntryActivity list = follow(home, DailyEntryActivity.class);
        waitForLists(list);
        return list;
    }

    private AddDailyEntry openAdd() {
        DailyEntryActivity list = openList();
        click(list, R.id.add_daily_entry);
        AddDailyEntry add = follow(list, AddDailyEntry.class);
        Spinner flock = add.findViewById(R.id.add_daily_entry_flock);
        Spinner feed = add.findViewById(R.id.fm_feedcode);
        // Unlike the add test, this waits only for the flock and feed spinners; callers here do
        // not touch the egg table.
        waitFor(() -> flock.getAdapter() != null && feed.getAdapter() != null);
        // Choosing the flock fills its date and age, which a save needs.
        select(flock, "FL002");
        return add;
    }

    /** Waits for the farms and for the flock list the first (placeholder) farm selection asks for. */
    private void waitForLists(DailyEntryActivity list) {
        Spinner farm = list.findViewById(R.id.display_daily_entry_farm);
        Spinner flock = list.findViewById(R.id.display_daily_entry_flock);
        // Both spinners need adapters before search() or a filter click can pick positions in
        // them.
        waitFor(() -> farm.getAdapter() != null && flock.getAdapter() != null);
    }

    /** Picks farm, flock, the month and year of {@code date}, searches, and returns the laid-out rows. */
    private List<View> search(DailyEntryActivity list, int farmPosition, String flockCode, LocalDate date) {
        Spinner flock = list.findViewById(R.id.display_daily_entry_flock);
        // After a farm is picked, its flocks must load past the placeholder before the flock can
        // be chosen by name.
        pick(list.findViewById(R.id.display_daily_entry_farm), farmPosition);
        waitFor(() -> flock.getAdapter().getCount() > 1);
        select(flock, flockCode);
        // The month position equals the month value, so position 0 is a placeholder and January is
        // 1.
        pick(list.findViewById(R.id.dailyentry_display_month), date.getMonthValue());
        // The current year sits at position 1 and each earlier year one further down. For a date
        // one year back this picks position 2.
        pick(list.findViewById(R.id.dailyentry_display_year), 1 + TODAY.getYear() - date.getYear());
        click(list, R.id.daily_entry_filter_button);
        // The result layout turns visible once the search returns rows.
        waitFor(() -> list.findViewById(R.id.daily_entry_available_data_layout).getVisibility() == View.VISIBLE);
        return rows(list.findViewById(R.id.daily_entry_list_view));
    }

    private List<View> rows(RecyclerView rv) {
        // A RecyclerView creates view holders only when laid out. The 1080-wide, up-to-20000-high
        // bounds give room for every row, so each holder lookup below finds a view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Matches items by equals on the adapter's item, so the spinner's items must be the plain
     * strings given.
     */
    private void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                pick(spinner, i);
                return;
            }
        }
        // Fails the test when the text is not among the items.
        throw new AssertionError(item + " not in the spinner");
    }

    /**
     * Selects a position the way a tap does: the listener hears it once, on the next layout
     * (Robolectric's setSelection(int) would also call it at once, asking for the flocks twice).
     */
    private void pick(Spinner spinner, int position) {
        // Passing false skips the selection animation; idle() then runs the layout that delivers
        // the selection to the listener.
        spinner.setSelection(position, false);
        idle();
    }

    private static String text(View row, int id) {
        // Works for any TextView, EditText included, and for activities as well as rows since both
        // offer findViewById.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static EditText eggQty(TableLayout table, int row) {
        // Column 1 of each egg table row holds the quantity field; row indexes follow the egg
        // types' order.
        return (EditText) ((TableRow) table.getChildAt(row)).getChildAt(1);
    }

    /** The camera button with CAMERA granted, and the camera's thumbnail coming back. */
    private void takePhoto(AddDailyEntry add) {
        // Granting CAMERA first lets the button start the camera instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.gall_img_tv);
        // The camera is started for a result; answering that same intent routes the reply to the
        // add screen's result handler.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // The thumbnail comes back as a Bitmap under the "data" extra; 4 × 4 pixels keeps it
        // small.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, data);
        // Lets the result handling and the image list update run before counting.
        idle();
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.selectedImagesRcv)).getAdapter().getItemCount());
    }

    /** The stored entry of a flock on a date, or null. */
    private JsonObject entry(String flock, LocalDate date) {
        // Reads under the store's monitor so the table is not read mid-change.
        synchronized (server.store()) {
            for (JsonElement e : server.store().table("dailyEntries")) {
                JsonObject o = e.getAsJsonObject();
                if (flock.equals(o.get("flock").getAsString()) && date.format(DMY).equals(o.get("date").getAsString())) {
                    // Returns a deep copy, so later changes to the store do not alter what the
                    // test holds.
                    return o.deepCopy();
                }
            }
            return null;
        }
    }

    private String token() {
        // Reads the token saved at login; it is null while no one is logged in, which saveBody
        // relies on.
        return new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token");
    }

    private static ApiInterface api() {
        return ApiClient.createService(ApiInterface.class);
    }

    /** An add-screen save body for FL002 today, as AddDailyEntry builds it. */
    private SaveDailyEntryValue saveBody(String feed, String kgs) {
        // Logs in only when needed, so a test that already opened screens keeps its session.
        if (token() == null) {
            loginAs(ADMIN);
        }
        SaveDailyEntryValue v = new SaveDailyEntryValue();
        v.setLayer_token(token());
        v.setType("addSave");
        v.setFlockCode("FL002");
        v.setEntryDate(TODAY.format(DMY));
        // Fixed at 115 to match FL002's age in the add test.
        v.setAge("115");
        v.setMort("0");
        v.setCulls("1");
        v.setBwt("1370");
        v.setEwt("");
        v.setWater("900");
        v.setFeed(feed);
        v.setKgs(kgs);
        v.setAvghewt("");
        v.setNarration("Seeded by the test");
        // Empty egg and image lists; callers that need them replace these.
        v.setData(Collections.<ProductionEggsData>emptyList());
        v.setAvgImage(Collections.<AverageImageData>emptyList());
        return v;
    }

    /** Saves today's FL002 entry with one photo through the stand-in; returns the photo's bytes. */
    private byte[] saveWithPhoto() throws IOException {
        // 450 kg of Layer Mash is what the view test later expects to see shown.
        SaveDailyEntryValue v = saveBody("FD-LM", "450");
        List<ProductionEggsData> eggs = new ArrayList<>();
        eggs.add(eggs("EG-TBL", "320"));
        eggs.add(eggs("EG-DY", "4"));
        v.setData(eggs);
        v.setAvghewt("54");
        // The same base64 string goes into the body and is decoded on return, so the caller
        // compares against exactly what was sent.
        String b64 = ImageUtil.convert(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        AverageImageData image = new AverageImageData();
        image.setBase64image(b64);
        v.setAvgImage(Collections.singletonList(image));
        assertEquals("Daily entry saved successfully", api().saveDailyEntry(v).execute().body().getMessage());
        return android.util.Base64.decode(b64, android.util.Base64.DEFAULT);
    }

    private static ProductionEggsData eggs(String code, String qty) {
        ProductionEggsData p = new ProductionEggsData();
        p.setName(code);
        p.setEggs(qty);
        // The tray text is left empty; the view test does not show it.
        p.setEggstray("");
        return p;
    }

    private FStockCheckSuccess updateCheck(String code, String qty) throws IOException {
        loginAs(ADMIN);
        FStockCheckValue v = new FStockCheckValue();
        v.setCode(code);
        v.setQuantity(qty);
        v.setFlock("FL002");
        // Yesterday's date points the check at FL002's latest entry, so that entry's own feed
        // counts toward the available stock.
        v.setDate(TODAY.minusDays(1).format(DMY));
        v.setBirdtype("Feed");
        // The token goes in as a separate argument here instead of inside the body.
        return api().update_stockcheckApi(token(), v).execute().body();
    }

    private static byte[] fetch(String url) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
