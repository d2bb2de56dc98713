/*
 * Drives the egg transfer screens, reached from Home's card, under Robolectric against the test
 * server's in-memory store. It covers the list filtered by a date range, the add form with its
 * stock check, the detail view and delete. Each test seeds rows straight into the store's tables
 * under the store's lock, then logs in and opens the list through Home. It then asserts on the
 * rendered RecyclerView rows, the toasts, the dialogs and the stored rows afterwards. Dates are
 * built relative to today in dd-MM-yyyy, so the tests hold on any day they run.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.EggTransfer.AddEggTransferActivity;
import com.cyvario.skm.view.EggTransfer.DisplayEggTransferActivity;
import com.cyvario.skm.view.EggTransfer.ViewEggsTransferActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class EggTransferTest extends AppTestBase {
    /**
     * The same pattern as the seeded date strings and the screens' text, so day() output compares
     * directly with cells; MM is month, while mm would be minutes.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** Spinner.setSelection then reports the pick once, from layout, as on a device. */
    @Before
    public void realSpinnerSelection() {
        // Set before every test and cleared after it, so each screen this class opens uses real
        // selection and other classes keep Robolectric's default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The refusal test derives FL002's stock from this table, so it must hold only the rows
        // that test seeds.
        empty("dailyEntries");
    }

    @After
    public void defaultSpinnerSelection() {
        // Clearing it keeps the property from leaking into other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void listsTransfersBetweenTwoDates() {
        // Transfers 10, 5 and 0 days old; the list opens showing only today's, so its default
        // range covers today alone.
        transfer("1", day(-10), 100);
        transfer("2", day(-5), 200);
        transfer("3", day(0), 300);
        DisplayEggTransferActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        // The adapter is set only when the list reply arrives, so every read of it waits first.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(day(0), cell(rv, 0, R.id.tv_date));
        // Cells show the stored from and to names, not the flock or warehouse codes.
        assertEquals("North Shed 2", cell(rv, 0, R.id.tv_from_flock));
        assertEquals("North Egg Store", cell(rv, 0, R.id.tv_to_flock));
        assertEquals("300", cell(rv, 0, R.id.tv_qty));

        // Moving the start back to six days ago takes in the 5-day-old row, giving 2 rows; the
        // 10-day-old one stays out.
        pickDate(list, R.id.iv_date_from, LocalDate.now().minusDays(6));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Moving the end to yesterday then drops today's row, leaving only the 5-day-old one.
        pickDate(list, R.id.iv_img_to, LocalDate.now().minusDays(1));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(day(-5), cell(rv, 0, R.id.tv_date));
    }

    @Test
    public void theRangeIsParsedAsDatesWithBothEndsIncluded() {
        // The five rows straddle a year end. Compared as dd-MM-yyyy text, the January days would
        // sort before the December ones, so the range must be compared as dates.
        transfer("1", "24-12-2024", 1);
        transfer("2", "25-12-2024", 2);
        transfer("3", "03-01-2025", 3);
        transfer("4", "05-01-2025", 4);
        transfer("5", "06-01-2025", 5);
        DisplayEggTransferActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        // No row falls on today, so the default range shows the no-data view; waiting for it makes
        // sure the first load finished before the dates change.
        waitFor(() -> list.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);

        // Both ends land on seeded days and each has a seeded neighbour one day outside it, so 3
        // rows proves both ends are included and the neighbours are excluded.
        pickDate(list, R.id.iv_date_from, LocalDate.of(2024, 12, 25));
        pickDate(list, R.id.iv_img_to, LocalDate.of(2025, 1, 5));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // Rows come back in date order across the year change, not in text order.
        assertEquals("25-12-2024", cell(rv, 0, R.id.tv_date));
        assertEquals("03-01-2025", cell(rv, 1, R.id.tv_date));
        assertEquals("05-01-2025", cell(rv, 2, R.id.tv_date));
    }

    @Test
    public void transfersEggsFromAShedAndFlockToAWarehouse() {
        // 500 table eggs laid by FL002 two days ago give enough stock for the 200 moved today.
        dailyEntry("FL002", day(-2), "EG-TBL", 500);
        DisplayEggTransferActivity list = openList();
        click(list, R.id.add_tv);
        AddEggTransferActivity add = follow(list, AddEggTransferActivity.class);
        fill(add, LocalDate.now(), "200");
        click(add, R.id.submit_save_egg_transfer);
        waitForToast("Egg transfer saved successfully");
        // isFinishing shows the add screen closed itself once the save toast appeared.
        assertTrue(add.isFinishing());

        // The table held nothing before, so row 0 is the new transfer; it stores codes for flock,
        // item and warehouse rather than the names picked in the form.
        JsonObject stored = server.store().rows("eggTransfers", null, null).get(0);
        assertEquals("FL002", stored.get("flock").getAsString());
        assertEquals("EG-TBL", stored.get("code").getAsString());
        assertEquals("WH001", stored.get("warehouse").getAsString());
        assertEquals(200, stored.get("quantity").getAsInt());
        // The add screen leads on to a fresh list, which shows the same transfer by its display
        // names.
        DisplayEggTransferActivity again = follow(add, DisplayEggTransferActivity.class);
        RecyclerView rv = again.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("North Shed 2", cell(rv, 0, R.id.tv_from_flock));
        assertEquals("North Egg Store", cell(rv, 0, R.id.tv_to_flock));
        assertEquals("200", cell(rv, 0, R.id.tv_qty));
    }

    @Test
    public void moreThanTheEggStockOnTheDateIsRefused() {
        dailyEntry("FL002", day(-3), "EG-TBL", 500);
        // Broken eggs carry another code, so they are not counted in the table egg stock.
        dailyEntry("FL002", day(-3), "EG-BRK", 50);
        // Laid today, after the chosen date of yesterday, so it adds nothing.
        dailyEntry("FL002", day(0), "EG-TBL", 100);
        // Another flock, so its 999 eggs never count toward FL002.
        dailyEntry("FL001", day(-3), "EG-TBL", 999);
        transfer("1", day(-2), 200);
        // The free quantity counts against stock like the sold one: 40 + 10 gives the 50
        // subtracted below.
        sale(day(-2), 40, 10);
        // Sold today, after the chosen date, so it is not subtracted.
        sale(day(0), 30, 0);
        DisplayEggTransferActivity list = openList();
        click(list, R.id.add_tv);
        AddEggTransferActivity add = follow(list, AddEggTransferActivity.class);
        // Table eggs of FL002 up to yesterday: 500 laid - 200 moved out - 50 sold = 250.
        fill(add, LocalDate.now().minusDays(1), "251");
        click(add, R.id.submit_save_egg_transfer);
        // The date picker opened by fill was a dialog too; waiting for a dialog with a msg view
        // picks out the refusal popup.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Available stock: 250", ((TextView) popup.findViewById(R.id.msg)).getText().toString());
        popup.findViewById(R.id.close_btn).performClick();
        assertFalse(popup.isShowing());
        // After the popup closes the button works again, and only the seeded transfer is stored,
        // so the refused save wrote nothing.
        assertTrue(add.findViewById(R.id.submit_save_egg_transfer).isEnabled());
        assertEquals(1, server.store().rows("eggTransfers", null, null).size());

        ((EditText) add.findViewById(R.id.qty_ed)).setText("250");
        click(add, R.id.submit_save_egg_transfer);
        waitForToast("Egg transfer saved successfully");
        assertEquals(2, server.store().rows("eggTransfers", null, null).size());
    }

    @Test
    public void viewsOneTransfer() {
        transfer("1", day(0), 120);
        DisplayEggTransferActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter() != null);
        row(rv, 0).findViewById(R.id.iv_view).performClick();
        ViewEggsTransferActivity view = follow(list, ViewEggsTransferActivity.class);
        // The detail screen fills its fields after its reply and prefixes each value with ": ", so
        // the quantity is awaited before the other fields are read.
        waitFor(() -> text(view, R.id.tv_qty).equals(": 120"));
        assertEquals(": " + day(0), text(view, R.id.tv_date));
        assertEquals(": North Shed 2", text(view, R.id.tv_from_flock));
        assertEquals(": North Egg Store", text(view, R.id.tv_to_flock));
        assertEquals(": Table Eggs", text(view, R.id.tv_description));
    }

    @Test
    public void deletesOneTransfer() {
        transfer("1", day(0), 120);
        DisplayEggTransferActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter() != null);
        row(rv, 0).findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirmation AlertDialog carries out the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Egg transfer deleted successfully");
        assertTrue(server.store().rows("eggTransfers", null, null).isEmpty());

        // The list screen starts afresh after the delete; with the table empty it shows the
        // no-data view.
        DisplayEggTransferActivity again = follow(list, DisplayEggTransferActivity.class);
        waitFor(() -> again.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private DisplayEggTransferActivity openList() {
        // The same path a user takes: log in as ADMIN, open Home, then press the egg transfer
        // card.
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.egg_transfercard_view);
        return follow(home, DisplayEggTransferActivity.class);
    }

    /** Fills the add form: date, North Shed 2 / FL002 to North Egg Store, table eggs, quantity. */
    private void fill(AddEggTransferActivity add, LocalDate date, String quantity) {
        click(add, R.id.select_stock_transfer_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, so a January date is passed as 0.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK click's callback run before the date field is checked.
        idle();
        assertEquals(date.format(DMY), text(add, R.id.select_stock_transfer_date));
        // Pick by visible label; FL002 sits under North Shed 2, as in the seeded rows.
        select(add, R.id.from_warehouse_spinner, "North Shed 2");
        select(add, R.id.from_flock_spnr, "FL002");
        select(add, R.id.to_warehouse_spinner, "North Egg Store");
        select(add, R.id.description_spinner, "Table Eggs");
        ((EditText) add.findViewById(R.id.qty_ed)).setText(quantity);
        ((EditText) add.findViewById(R.id.input_remarks)).setText("Morning collection");
    }

    /** A daily entry of the issue-3 table: eggs of one item laid by a flock of North Shed 2 or 1. */
    private void dailyEntry(String flock, String date, String code, int qty) {
        JsonObject egg = new JsonObject();
        egg.addProperty("code", code);
        egg.addProperty("qty", qty);
        JsonArray eggs = new JsonArray();
        eggs.add(egg);
        JsonObject row = new JsonObject();
        row.addProperty("client", "C001");
        row.addProperty("farm", "F001");
        // FL002 goes to shed F001-S2; every other flock goes to F001-S1.
        row.addProperty("shed", "FL002".equals(flock) ? "F001-S2" : "F001-S1");
        row.addProperty("flock", flock);
        row.addProperty("date", date);
        row.add("eggs", eggs);
        // Added under the store's monitor so the write does not interleave with requests the
        // server is handling from the same store.
        synchronized (server.store()) {
            server.store().table("dailyEntries").add(row);
        }
    }

    /** A stored transfer of table eggs from FL002 (North Shed 2) to North Egg Store. */
    private void transfer(String id, String date, int qty) {
        JsonObject row = new JsonObject();
        // Every field except quantity is stored as text.
        for (String[] kv : new String[][]{{"id", id}, {"client", "C001"}, {"date", date}, {"farm", "F001"},
                {"shed", "F001-S2"}, {"from", "North Shed 2"}, {"flock", "FL002"}, {"warehouse", "WH001"},
                {"to", "North Egg Store"}, {"code", "EG-TBL"}, {"description", "Table Eggs"}, {"remarks", ""}}) {
            row.addProperty(kv[0], kv[1]);
        }
        // Stored as a number so that getAsInt reads it back in the assertions.
        row.addProperty("quantity", qty);
        synchronized (server.store()) {
            server.store().table("eggTransfers").add(row);
        }
    }

    /** A stored sale of table eggs from FL002: quantity and free quantity. */
    private void sale(String date, int qty, int fqty) {
        JsonObject line = new JsonObject();
        line.addProperty("code", "EG-TBL");
        line.addProperty("flock", "FL002");
        line.addProperty("qty", qty);
        // The free quantity is stored apart from qty; both reduce stock in the refusal test.
        line.addProperty("fqty", fqty);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject row = new JsonObject();
        row.addProperty("client", "C001");
        row.addProperty("date", date);
        row.add("lines", lines);
        synchronized (server.store()) {
            server.store().table("sales").add(row);
        }
    }

    private static String day(int offset) {
        // The offset counts days from today: day(-5) is five days back, formatted as dd-MM-yyyy.
        return LocalDate.now().plusDays(offset).format(DMY);
    }

    private static String cell(RecyclerView rv, int position, int id) {
        // Reads the text of one view in the laid-out row at that adapter position.
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

}
