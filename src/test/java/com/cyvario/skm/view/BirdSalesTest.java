/*
 * Tests the bird sale screens reached from Home's sale card under Robolectric against the stub
 * server, checking widgets and the rows kept in the server's sales table. Sales a test needs in
 * advance are posted by saveSale through the app's own ApiClient and SaveBirds call; new sales are
 * built on screen through newSale, pickType, pickCustomer and addLine, and each line saved
 * restarts the sale screen, so helpers return the new activity instance. The lines of a sale being
 * built live in static lists of BirdSalesActivity and EditBirdSalesActivity and in DataSession,
 * which outlive a screen within the process, so every test starts by emptying them. settle and
 * idle pace each step so no action races a pending server reply.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.Models.BirdSale.SaveBird.BirdsData;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.BirdSales.ADDBirdSalesActivity;
import com.cyvario.skm.view.BirdSales.BirdSalesActivity;
import com.cyvario.skm.view.BirdSales.DisplayBirdSalesActivity;
import com.cyvario.skm.view.BirdSales.Edit.EditAddBirdSaleActivity;
import com.cyvario.skm.view.BirdSales.Edit.EditBirdSalesActivity;
import com.cyvario.skm.view.BirdSales.ViewAddBirdActivityNew;
import com.cyvario.skm.view.BirdSales.ViewBirdSalesActivity;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Bird (egg) sales from Home's sale card: list, create, view, view a line, edit, delete, and the line rules. */
public class BirdSalesTest extends AppTestBase {

    /** A fresh app process: nothing left from an earlier sale in the shared lists. */
    @Before
    public void freshProcess() {
        // The DataSession singleton keeps its values for the whole process, so a test would
        // otherwise see another test's sale.
        DataSession.getInstance().removeAll();
        // These static lists hold the lines and chosen descriptions, warehouses and flocks of a
        // sale; without clearing, lines added by one test would still be listed in the next.
        for (List<?> l : Arrays.asList(BirdSalesActivity.des_selected_Array_value, BirdSalesActivity.warehouse_selected_Array_value,
                BirdSalesActivity.flock_selected_Array_value, BirdSalesActivity.mStringList, BirdSalesActivity.mStringw,
                BirdSalesActivity.mstringf, BirdSalesActivity.bird_arraylist_new, EditBirdSalesActivity.des_selected_Array_value,
                EditBirdSalesActivity.warehouse_selected_Array_value, EditBirdSalesActivity.flock_selected_Array_value,
                EditBirdSalesActivity.mStringList, EditBirdSalesActivity.mStringw, EditBirdSalesActivity.mstringf,
                EditBirdSalesActivity.bird_arraylist_new)) {
            l.clear();
        }
        // Logging in after the clearing stores the admin's token, which saveSale and the screens
        // send.
        loginAs(ADMIN);
    }

    @Test
    public void listsTheSalesOfTheChosenDate() throws IOException {
        // Two sales on different days; the server numbers them in save order, BS-0001 then
        // BS-0002.
        saveSale(day(0), "Balaji Traders", line("BD-CUL", "Culled Layer Birds", "100", "0", "40", "F001-S2", "FL002", "F001"));
        saveSale(day(-2), "City Egg Mart", line("EG-TBL", "Table Eggs", "300", "0", "5", "WH001", "-Select-", "-Select Farm-"));
        DisplayBirdSalesActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rows.getAdapter() != null);
        // The list opens on today, so only the first sale is shown.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("BS-0001", text(row(rows, 0), R.id.tv_cobino));
        assertEquals("Balaji Traders", text(row(rows, 0), R.id.tv_customer));
        // The net weight column shows the line quantity, 100.
        assertEquals("100", text(row(rows, 0), R.id.tv_netwt));

        click(list, R.id.iv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -2);
        // Calendar months are zero-based, as DatePickerDialog.updateDate expects, so no adjustment
        // is needed here.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the row text proves the reply for the new date has replaced the list.
        waitFor(() -> "BS-0002".equals(text(row(rows, 0), R.id.tv_cobino)));
        assertEquals(day(-2), text(list, R.id.tv_date));
        assertEquals("City Egg Mart", text(row(rows, 0), R.id.tv_customer));
    }

    @Test
    public void createsASaleWithLinesUnderTheNextInvoiceNumber() {
        BirdSalesActivity sale = newSale("Out Sale", "Balaji Traders");
        // The message explains the expectation: no support action bar is set.
        assertNull("the screen draws its own header", sale.getSupportActionBar());
        // The TCS percent loaded for Balaji Traders ends in 0.1.
        assertTrue(text(sale, R.id.card_tcs).endsWith("0.1"));
        ((EditText) sale.findViewById(R.id.binvoice_ed)).setText("B-77");
        ((EditText) sale.findViewById(R.id.vehicle_ed)).setText("AP09 1234");
        ((EditText) sale.findViewById(R.id.bird_narration_ed)).setText("first load");
        Spinner driver = sale.findViewById(R.id.driver_spnr);
        // The driver names come from a server reply, so the spinner is filled later.
        waitFor(() -> driver.getAdapter() != null);
        select(driver, "Ramesh");

        // Saving a line starts a new BirdSalesActivity; the variable is reassigned to that
        // instance.
        sale = addLine(sale, "Culled Layer Birds", "F001", "F001-S2", "FL002", "100", "5", "45.5");
        // The sale type survives the restart that follows a line.
        assertEquals("Out Sale", ((Spinner) sale.findViewById(R.id.cterm_spnr)).getSelectedItem());
        // A warehouse line: no farm or flock, and an empty free quantity.
        sale = addLine(sale, "Table Eggs", null, "WH001", null, "300", "", "5");
        ListView lines = sale.findViewById(R.id.listView);
        assertEquals(2, lines.getAdapter().getCount());
        // In the first row, net_wt_tv shows the line's price 45.5.
        assertEquals("45.5", text(lines.getAdapter().getView(0, null, lines), R.id.net_wt_tv));

        // Lets pending lookups finish before saving, so the save does not run against half-loaded
        // fields.
        settle();
        click(sale, R.id.save_tv);
        waitForToast("Bird sale saved: BS-0001");
        follow(sale, DisplayBirdSalesActivity.class);
        JsonObject stored = storedSale("BS-0001");
        assertEquals("Out Sale", stored.get("salestype").getAsString());
        assertEquals("Ramesh", stored.get("driver").getAsString());
        assertEquals(day(0), stored.get("date").getAsString());
        JsonArray l = stored.getAsJsonArray("lines");
        assertEquals(45.5, l.get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        assertEquals(5, l.get(0).getAsJsonObject().get("fqty").getAsDouble(), 0.001);
        assertEquals("FL002", l.get(0).getAsJsonObject().get("flock").getAsString());
        // The test expects farm F001 stored on the second line too, though it was added from a
        // warehouse alone.
        assertEquals("F001", l.get(1).getAsJsonObject().get("farm").getAsString());
        // 100 × 45.5 + 300 × 5 = 4550 + 1500 = 6050.
        assertEquals(6050, stored.get("amount").getAsDouble(), 0.001);
        // 6050 plus 0.1 percent TCS (6.05) gives 6056.05.
        assertEquals(6056.05, stored.get("finaltotal").getAsDouble(), 0.001);
    }

    @Test
    public void viewsASaleAndItsLines() throws IOException {
        saveSale(day(0), "Balaji Traders", line("BD-CUL", "Culled Layer Birds", "100", "2", "40", "F001-S2", "FL002", "F001"),
                line("EG-TBL", "Table Eggs", "300", "0", "5.5", "WH001", "-Select-", "-Select Farm-"));
        DisplayBirdSalesActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rows.getAdapter() != null);
        row(rows, 0).findViewById(R.id.iv_view).performClick();
        ViewBirdSalesActivity view = follow(list, ViewBirdSalesActivity.class);
        RecyclerView lines = view.findViewById(R.id.rec_recieptlist);
        waitFor(() -> lines.getAdapter() != null);
        // The view screen prefixes each value with ": ".
        assertEquals(": BS-0001", text(view, R.id.tv_cobi));
        assertEquals(": Balaji Traders", text(view, R.id.tv_customer));
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("Culled Layer Birds", text(row(lines, 0), R.id.desc_tv));
        // The free quantity of 2 saved for the first line.
        assertEquals(": 2", text(row(lines, 0), R.id.tv_f_qty));
        assertEquals(": 5.5", text(row(lines, 1), R.id.tv_price_unit));
        assertEquals(": F001", text(row(lines, 1), R.id.tv_farm));
    }

    @Test
    public void viewsOneLineOfTheSaleBeingBuilt() {
        BirdSalesActivity sale = newSale("Out Sale", "City Egg Mart");
        sale = addLine(sale, "Culled Layer Birds", "F001", "F001-S2", "FL002", "40", "2", "38");
        ListView lines = sale.findViewById(R.id.listView);
        // The edit icon of a line being built opens a read-only view of that line.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.imgv_edit).performClick();
        ViewAddBirdActivityNew line = follow(sale, ViewAddBirdActivityNew.class);
        assertEquals(": Culled Layer Birds", text(line, R.id.des_tv));
        assertEquals(": 40", text(line, R.id.qty_tv));
        assertEquals(": 2", text(line, R.id.fqty_tv));
        assertEquals(": 38", text(line, R.id.price_tv));
        assertEquals(": F001-S2", text(line, R.id.warehouse_tv));
        assertEquals(": FL002", text(line, R.id.flock_tv));
        assertEquals(": F001", text(line, R.id.farm_tv));
    }

    @Test
    public void editsASaleKeepingPricesAndStoringAddedAndRemovedLines() throws IOException {
        EditBirdSalesActivity edit = openEdit();
        // The customer of the stored sale is filled into the edit form.
        assertEquals("Hotel Annapurna", text(edit, R.id.actv_customername));
        // Removing a line restarts the edit screen, so the returned instance replaces the old one.
        edit = removeLine(edit, 1);
        edit = addEditLine(edit, "Double Yolk Eggs", "WH002");
        assertEquals(2, ((ListView) edit.findViewById(R.id.listView)).getAdapter().getCount());

        click(edit, R.id.save_tv);
        waitForToast("Bird sale updated: BS-0001");
        follow(edit, DisplayBirdSalesActivity.class);
        JsonArray stored = storedSale("BS-0001").getAsJsonArray("lines");
        assertEquals(2, stored.size());
        assertEquals("BD-CUL", stored.get(0).getAsJsonObject().get("code").getAsString());
        // The untouched line keeps its stored price 40 and its units Nos.
        assertEquals(40, stored.get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        assertEquals("Nos", stored.get(0).getAsJsonObject().get("units").getAsString());
        assertEquals("EG-DY", stored.get(1).getAsJsonObject().get("code").getAsString());
        assertEquals(9, stored.get(1).getAsJsonObject().get("price").getAsDouble(), 0.001);
        // 100 × 40 + 60 × 9 = 4000 + 540 = 4540; the removed Table Eggs line adds nothing.
        assertEquals(4540, storedSale("BS-0001").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void editAppliesEachLineRemovalOnce() throws IOException {
        // After removing Table Eggs, adding Double Yolk Eggs and then removing the first line, the
        // list should hold only the added line.
        EditBirdSalesActivity edit = addEditLine(removeLine(openEdit(), 1), "Double Yolk Eggs", "WH002");
        edit = removeLine(edit, 0);
        click(edit, R.id.add_pblm_rel);
        EditAddBirdSaleActivity add = follow(edit, EditAddBirdSaleActivity.class);
        // Adding the same description from the same warehouse again must be refused: the alert
        // shows and the add screen stays open.
        fillLine(add, "Double Yolk Eggs", null, "WH002", null, "10", "", "9");
        click(add, R.id.save_tv);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    @Test
    public void deletesASale() throws IOException {
        saveSale(day(0), "Balaji Traders", line("EG-TBL", "Table Eggs", "300", "0", "5", "WH001", "-Select-", "-Select Farm-"));
        DisplayBirdSalesActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rows.getAdapter() != null);
        row(rows, 0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Bird sale deleted: BS-0001");
        // After the delete the list screen is started again, and it should show its no-data view.
        DisplayBirdSalesActivity again = follow(list, DisplayBirdSalesActivity.class);
        waitFor(() -> again.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        // Locks the store as the base class does, since server threads write to it.
        synchronized (server.store()) {
            assertEquals(0, server.store().table("sales").size());
        }
    }

    @Test
    public void theSaleFormAsksForASaleTypeAndAKnownCustomer() {
        DisplayBirdSalesActivity list = openList();
        click(list, R.id.tv_add_bird);
        BirdSalesActivity sale = follow(list, BirdSalesActivity.class);
        click(sale, R.id.add_pblm_rel);
        // Adding a line before choosing a sale type is refused with a toast.
        assertEquals("Please Select Sale Type", ShadowToast.getTextOfLatestToast());
        // Choosing Interplant Sale loads that type's customers as suggestions.
        select(sale.findViewById(R.id.cterm_spnr), "Interplant Sale");
        AutoCompleteTextView customer = sale.findViewById(R.id.actv_customername);
        waitFor(() -> customer.getAdapter() != null && customer.getAdapter().getCount() == 2);
        assertEquals("Lakshmi Farm South Plant", customer.getAdapter().getItem(1));
        // Typing text that does not exactly match a suggestion counts as no customer: the toast
        // shows and the field is emptied.
        customer.setText("Lakshmi Farm");
        click(sale, R.id.add_pblm_rel);
        assertEquals("Please Select Customer Name", ShadowToast.getTextOfLatestToast());
        assertEquals("", customer.getText().toString());
    }

    @Test
    public void changingTheSaleTypeAfterALineRestartsTheFormUnderTheNewType() {
        BirdSalesActivity sale = addLine(newSale("Out Sale", "City Egg Mart"), "Culled Layer Birds", "F001", "F001-S2", "FL002", "10", "", "30");
        // Changing the type once a line exists restarts the sale screen, which opens under the new
        // type.
        pickType(sale, "Interplant Sale");
        BirdSalesActivity restarted = follow(sale, BirdSalesActivity.class);
        assertEquals("Interplant Sale", ((Spinner) restarted.findViewById(R.id.cterm_spnr)).getSelectedItem());
    }

    @Test
    public void aLineAlreadyAddedIsRefusedAlsoAfterAnEarlierSale() {
        // An earlier sale had Culled Layer Birds from shed F001-S2 without a flock, and was left.
        BirdSalesActivity first = addLine(newSale("Out Sale", "City Egg Mart"), "Culled Layer Birds", null, "F001-S2", null, "10", "", "30");
        // Backing out of the sale leaves its line in the static lists, which the next sale must
        // not be confused by.
        first.onBackPressed();
        DisplayBirdSalesActivity list = follow(first, DisplayBirdSalesActivity.class);

        click(list, R.id.tv_add_bird);
        BirdSalesActivity sale = pickCustomer(pickType(follow(list, BirdSalesActivity.class), "Out Sale"), "City Egg Mart");
        sale = addLine(sale, "Culled Layer Birds", "F001", "F001-S2", "FL002", "20", "", "30");
        ADDBirdSalesActivity add = openAddLine(sale);
        // The same description, farm, shed and flock as the line just added.
        fillLine(add, "Culled Layer Birds", "F001", "F001-S2", "FL002", "5", "", "30");
        click(add, R.id.save_tv);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(add.isFinishing());
        // The refusal keeps one line only.
        assertEquals(1, BirdSalesActivity.bird_arraylist_new.size());
    }

    @Test
    public void freeQuantityNeverExceedsQuantity() {
        ADDBirdSalesActivity add = openAddLine(newSale("Out Sale", "City Egg Mart"));
        EditText qty = add.findViewById(R.id.qty_ed);
        EditText free = add.findViewById(R.id.free_qty_ed);
        qty.setText("10");
        // A free quantity above the quantity is cleared at once, with the app's toast text.
        free.setText("12");
        assertEquals("", free.getText().toString());
        assertEquals("Free Qty should be greater than Qty.", ShadowToast.getTextOfLatestToast());
        free.setText("5");
        // Raising the quantity keeps a free quantity that still fits.
        qty.setText("20");
        assertEquals("5", free.getText().toString());
        // Lowering the quantity below the free quantity clears the free quantity.
        qty.setText("3");
        assertEquals("", free.getText().toString());
        click(add, R.id.cancel_tv);
        // Cancel closes the add-line screen without a line.
        assertTrue(add.isFinishing());
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private DisplayBirdSalesActivity openList() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.birdsale_card_view);
        return follow(home, DisplayBirdSalesActivity.class);
    }

    /** Home, the sale card, "add": a new sale of that type for that customer. */
    private BirdSalesActivity newSale(String type, String customer) {
        DisplayBirdSalesActivity list = openList();
        click(list, R.id.tv_add_bird);
        BirdSalesActivity sale = follow(list, BirdSalesActivity.class);
        // Invoice BS-0001 shows that the next-number reply has arrived, which also requires that
        // no sale is stored yet.
        waitFor(() -> "BS-0001".equals(text(sale, R.id.tv_invoice)));
        return pickCustomer(pickType(sale, type), customer);
    }

    private BirdSalesActivity pickType(BirdSalesActivity sale, String type) {
        select(sale.findViewById(R.id.cterm_spnr), type);
        return sale;
    }

    /** Picks the customer from the suggestions, which loads the credit limit and the TCS percent. */
    private BirdSalesActivity pickCustomer(BirdSalesActivity sale, String name) {
        AutoCompleteTextView customer = sale.findViewById(R.id.actv_customername);
        // Customer suggestions arrive from the server after the type is chosen.
        waitFor(() -> customer.getAdapter() != null && customer.getAdapter().getCount() > 1);
        // The drop-down must be showing before setListSelection and performCompletion act like a
        // tap on a suggestion.
        customer.showDropDown();
        idle();
        customer.setListSelection(indexOf(customer.getAdapter(), name));
        customer.performCompletion();
        // The TCS card starting with "Tcs" marks that the picked customer's credit limit and TCS
        // percent have loaded.
        waitFor(() -> text(sale, R.id.card_tcs).startsWith("Tcs"));
        assertEquals(name, customer.getText().toString());
        return sale;
    }

    /** Adds one line through the add-line screen; returns the sale screen that opens again. */
    private BirdSalesActivity addLine(BirdSalesActivity sale, String description, String farm, String warehouse, String flock,
            String qty, String free, String price) {
        // Returns the sale screen started again after the save, not the instance passed in.
        ADDBirdSalesActivity add = openAddLine(sale);
        fillLine(add, description, farm, warehouse, flock, qty, free, price);
        click(add, R.id.save_tv);
        return follow(add, BirdSalesActivity.class);
    }

    /** A stored sale of two lines opened for editing from the list. */
    private EditBirdSalesActivity openEdit() throws IOException {
        saveSale(day(0), "Hotel Annapurna", line("BD-CUL", "Culled Layer Birds", "100", "0", "40", "F001-S2", "FL002", "F001"),
                line("EG-TBL", "Table Eggs", "300", "0", "5", "WH001", "-Select-", "-Select Farm-"));
        DisplayBirdSalesActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rows.getAdapter() != null);
        row(rows, 0).findViewById(R.id.iv_edit).performClick();
        EditBirdSalesActivity edit = follow(list, EditBirdSalesActivity.class);
        ListView lines = edit.findViewById(R.id.listView);
        // Waits until both stored lines are loaded into the edit list.
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        return edit;
    }

    private EditBirdSalesActivity removeLine(EditBirdSalesActivity edit, int position) {
        ListView lines = edit.findViewById(R.id.listView);
        // The cancel icon removes the line and restarts the edit screen.
        lines.getAdapter().getView(position, null, lines).findViewById(R.id.imgv_cancel).performClick();
        return follow(edit, EditBirdSalesActivity.class);
    }

    /** Adds a line from one of all warehouses through the edit screen's add-line screen. */
    private EditBirdSalesActivity addEditLine(EditBirdSalesActivity edit, String description, String warehouse) {
        click(edit, R.id.add_pblm_rel);
        EditAddBirdSaleActivity add = follow(edit, EditAddBirdSaleActivity.class);
        // Free quantity 0 and price 9, so a quantity of 60 adds 540 to the sale.
        fillLine(add, description, null, warehouse, null, "60", "0", "9");
        click(add, R.id.save_tv);
        return follow(add, EditBirdSalesActivity.class);
    }

    private ADDBirdSalesActivity openAddLine(BirdSalesActivity sale) {
        // Lets earlier replies land so the add-line screen starts with the sale's state complete.
        settle();
        click(sale, R.id.add_pblm_rel);
        return follow(sale, ADDBirdSalesActivity.class);
    }

    /** Fills an add-line screen: a farm then its shed and flock, or (farm null) one of all warehouses. */
    private void fillLine(Activity add, String description, String farm, String warehouse, String flock, String qty,
            String free, String price) {
        Spinner des = add.findViewById(R.id.desname_spnr);
        settle();
        // The farm comes first because its choice loads the shed list; with a null farm the
        // warehouse spinner offers all warehouses.
        if (farm != null) {
            select(add.findViewById(R.id.EggSale_Farm_spnr), farm);
            settle();
        }
        select(add.findViewById(R.id.warehouse_spnr), warehouse);
        // The flock list follows the chosen shed, so it is settled before selecting.
        if (flock != null) {
            settle();
            select(add.findViewById(R.id.flock_spnr), flock);
        }
        // The description is picked after the location, then the three quantities are typed.
        select(des, description);
        ((EditText) add.findViewById(R.id.qty_ed)).setText(qty);
        ((EditText) add.findViewById(R.id.free_qty_ed)).setText(free);
        ((EditText) add.findViewById(R.id.price_ed)).setText(price);
    }

    /** Lets the screen's requests and their replies run until the main thread stays idle. */
    private void settle() {
        // Runs idle passes 100 ms apart until the main looper is idle on three passes in a row, or
        // 10 s pass; a busy pass resets the count, so busy, idle, idle, busy, idle, idle, idle
        // stops after the seventh pass.
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        idle();
    }

    /**
     * Unlike the base class select, this one does not wait: the item must already be offered.
     */
    private void select(Spinner spinner, String item) {
        int i = indexOf(spinner.getAdapter(), item);
        assertTrue(item + " not offered", i >= 0);
        spinner.setSelection(i);
        idle();
    }

    /**
     * Compares the text of each item, so non-string items such as list rows match by what they
     * print; -1 when absent.
     */
    private static int indexOf(android.widget.Adapter adapter, String item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes a View, so it also reads from list rows, not only from activities.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.US keeps the digits plain for comparison with the app's dd-MM-yyyy dates;
        // negative offsets give past days.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
    }

    private static BirdsData line(String code, String description, String qty, String free, String price, String warehouse,
            String flock, String farm) {
        // The arguments' order (qty, free, price, warehouse, flock, farm) differs from the
        // screen's fields, so callers pass them in this order.
        BirdsData d = new BirdsData();
        d.setCode(code);
        d.setDescription(description);
        d.setQtys(qty);
        d.setFqty(free);
        d.setPrice(price);
        d.setWarehouse(warehouse);
        d.setFlock(flock);
        d.setFarm(farm);
        return d;
    }

    /** Stores a sale through the stand-in's save endpoint, as the sale screen sends it. */
    private void saveSale(String date, String customer, BirdsData... lines) throws IOException {
        SaveBirdValue v = new SaveBirdValue();
        // Uses the token that loginAs stored, as the screens do.
        v.setToken(new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token"));
        v.setDate(date);
        // Every seeded sale is an Out Sale with driver Venkat.
        v.setSalestype("Out Sale");
        v.setCustomername(customer);
        v.setDriver("Venkat");
        v.setData(new ArrayList<>(Arrays.asList(lines)));
        // execute runs the request synchronously on the test thread, and the reply must report
        // Success before the test goes on.
        assertEquals("Success", ApiClient.createService(ApiInterface.class).SaveBirds(v).execute().body().getStatus());
    }

    private JsonObject storedSale(String cobino) {
        synchronized (server.store()) {
            return server.store().find("sales", "cobino", cobino);
        }
    }
}
