/*
 * Drives the purchase screens end to end through the app's UI against the stub server: listing
 * purchases in a date range, raising one with lines, deleting one, and the refusals on save and on
 * each line. The tests reach the screens through helpers that log in as the admin and tap Home's
 * purchase card, then the action bar's Add for a new purchase. Each screen change is picked up
 * with follow, which is given the current activity and the expected class. Seed data goes straight
 * into the server store's purchases table through storePurchase. Results are checked both on
 * screen and in that table, always while holding the store's lock.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Purchase.ADDPurchaseItemActivity;
import com.cyvario.skm.view.Purchase.DisplayPurchaseActivity;
import com.cyvario.skm.view.Purchase.PurchaseActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.Dates;
import stubserver.Json;

public class PurchaseTest extends AppTestBase {

    // ---- the jobs ---------------------------------------------------------------------------------

    @Test
    public void listShowsThePurchasesBetweenTheTwoDates() {
        // Three purchases are seeded: ten days ago, three days ago and today. The opening list is
        // expected to show only today's.
        storePurchase("PUR-0001", Dates.today().minusDays(10), "Godavari Feeds", 500);
        storePurchase("PUR-0002", Dates.today().minusDays(3), "VetCare Pharma", 4);
        storePurchase("PUR-0003", Dates.today(), "Godavari Feeds", 1200);
        DisplayPurchaseActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The quantity column tv_netwt shows 1200 with no decimal part, even though storePurchase
        // passes a double.
        assertEquals("1200", rowText(rv, 0, R.id.tv_netwt));

        // The from-date icon opens a date picker, which pickDate answers. Moving the start to five
        // days ago takes in the three-day-old purchase but still leaves out the ten-day-old one,
        // giving two rows.
        click(list, R.id.iv_date_from);
        pickDate(Dates.today().minusDays(5));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Rows run oldest first: the three-day-old purchase is row 0 and today's is row 1.
        // tv_cobino holds the formatted date.
        assertEquals("VetCare Pharma", rowText(rv, 0, R.id.tv_customer));
        assertEquals(Dates.fmt(Dates.today().minusDays(3)), rowText(rv, 0, R.id.tv_cobino));
        assertEquals("Godavari Feeds", rowText(rv, 1, R.id.tv_customer));
    }

    @Test
    public void raiseAPurchaseWithLinesRemoveOneAndSave() {
        PurchaseActivity purchase = openNewPurchase();
        // The invoice number appears only after the screen opens, so the test waits for PUR-0001,
        // the first number when no purchases are stored.
        waitFor(() -> "PUR-0001".equals(text(purchase, R.id.tv_invoice)));
        ((AutoCompleteTextView) purchase.findViewById(R.id.actv_customername)).setText("Godavari Feeds");
        type(purchase, R.id.bookinvoice_ed, "GF-778");
        type(purchase, R.id.vehicle_ed, "AP09 TX 4411");
        type(purchase, R.id.driver_ed, "Mallesh");
        type(purchase, R.id.remark_ed, "Monthly feed");

        // Each addLine round trip goes through the item screen and back into a new purchase
        // screen. The asserts that follow check that the header typed before the trip survives it.
        PurchaseActivity withOne = addLine(purchase, "Layer Mash", "100", "5", "25.5", "WH001");
        assertEquals("Godavari Feeds", text(withOne, R.id.actv_customername));
        assertEquals("GF-778", text(withOne, R.id.bookinvoice_ed));
        // An empty free quantity is accepted for a line.
        PurchaseActivity withTwo = addLine(withOne, "Vitamin AD3E", "2", "", "450", "F001-S2");
        ListView lines = withTwo.findViewById(R.id.listView);
        assertEquals(2, lines.getAdapter().getCount());

        // Builds the second row's view straight from the adapter rather than from the ListView's
        // children.
        View second = lines.getAdapter().getView(1, null, lines);
        second.findViewById(R.id.imgv_cancel).performClick();
        // Removing a line opens a fresh purchase screen, so later checks use afterRemove and not
        // withTwo.
        PurchaseActivity afterRemove = follow(withTwo, PurchaseActivity.class);
        ListView left = afterRemove.findViewById(R.id.listView);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("Layer Mash", ((TextView) left.getAdapter().getView(0, null, left)
                .findViewById(R.id.des_val)).getText().toString());

        // Saving shows a toast naming the invoice and then opens the purchase list. The list shows
        // the kept line's quantity, 100, not 100 plus the free 5.
        click(afterRemove, R.id.save_tv);
        waitForToast("Purchase saved: PUR-0001");
        DisplayPurchaseActivity list = follow(afterRemove, DisplayPurchaseActivity.class);
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("Godavari Feeds", rowText(rv, 0, R.id.tv_customer));
        assertEquals("100", rowText(rv, 0, R.id.tv_netwt));

        synchronized (server.store()) {
            // Looks up the stored record by its sobi field, which holds the invoice number.
            JsonObject saved = server.store().find("purchases", "sobi", "PUR-0001");
            // vendorcode holds the supplier's code, not the name typed into the box.
            assertEquals("SU001", Json.str(saved, "vendorcode"));
            assertEquals("GF-778", Json.str(saved, "bookinvoice"));
            assertEquals("AP09 TX 4411", Json.str(saved, "vno"));
            // gtotal is quantity times price for the one remaining line: 100 × 25.5 = 2550. The
            // free quantity 5 adds nothing, and the removed line's 2 × 450 = 900 is gone.
            assertEquals(2550.0, Json.dbl(saved, "gtotal", 0), 0.001);
            JsonArray savedLines = Json.arr(saved, "lines");
            assertEquals(1, savedLines.size());
            JsonObject line = savedLines.get(0).getAsJsonObject();
            assertEquals("FD-LM", Json.str(line, "code"));
            assertEquals(5.0, Json.dbl(line, "fqty", 0), 0.001);
            assertEquals("WH001", Json.str(line, "warehouse"));
        }
    }

    @Test
    public void deleteAPurchaseAfterConfirming() {
        storePurchase("PUR-0001", Dates.today(), "Godavari Feeds", 300);
        DisplayPurchaseActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter() != null);

        // The delete icon asks for confirmation first. idle lets the dialog show before it is
        // fetched as an androidx AlertDialog.
        row(rv, 0).findViewById(R.id.iv_delete).performClick();
        idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Purchase PUR-0001 deleted");
        // After the delete, the list reopens as a new activity, which shows its no-data view once
        // the empty list comes back.
        DisplayPurchaseActivity reloaded = follow(list, DisplayPurchaseActivity.class);
        waitFor(() -> reloaded.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        synchronized (server.store()) {
            assertEquals(0, server.store().table("purchases").size());
        }
    }

    // ---- the rules they rest on ---------------------------------------------------------------------

    @Test
    public void saveNeedsAListedSupplierAndAtLeastOneLine() {
        PurchaseActivity purchase = openNewPurchase();
        AutoCompleteTextView supplier = purchase.findViewById(R.id.actv_customername);
        // Waits for the supplier suggestions so the checks run against a loaded list.
        waitFor(() -> supplier.getAdapter() != null);
        click(purchase, R.id.save_tv);
        waitForToast("Please Select Supplier Name");
        // A partial name that matches no supplier in full is refused the same way as an empty one.
        supplier.setText("Godavari");
        click(purchase, R.id.save_tv);
        waitForToast("Please Select Supplier Name");
        supplier.setText("Godavari Feeds");
        click(purchase, R.id.save_tv);
        // With a valid supplier, the next check is for at least one line. Nothing reaches the
        // store in any of the three cases.
        waitForToast("Please Select items");
        synchronized (server.store()) {
            assertEquals(0, server.store().table("purchases").size());
        }
    }

    @Test
    public void lineNeedsItemQuantityPriceAndWarehouseOnceEach() {
        PurchaseActivity purchase = openNewPurchase();
        click(purchase, R.id.add_pblm_rel);
        ADDPurchaseItemActivity add = follow(purchase, ADDPurchaseItemActivity.class);
        waitForLists(add);
        // Checks come in a fixed order: description, a quantity above zero, price, then warehouse.
        // Each click stops at the first missing field.
        click(add, R.id.save_tv);
        waitForToast("Please Select Description");
        select(add, R.id.desname_spnr, "Layer Mash");
        type(add, R.id.qty_ed, "0");
        click(add, R.id.save_tv);
        waitForToast("Please Enter Valid Quantity");
        type(add, R.id.qty_ed, "10");
        click(add, R.id.save_tv);
        waitForToast("Please Enter Price");
        type(add, R.id.price_ed, "20");
        click(add, R.id.save_tv);
        waitForToast("Please Select Warehouse");

        // Adds a valid line through addLine, then tries the same item in the same warehouse again.
        PurchaseActivity withOne = addLine(purchase, "Layer Mash", "10", "", "20", "WH001");
        click(withOne, R.id.add_pblm_rel);
        ADDPurchaseItemActivity again = follow(withOne, ADDPurchaseItemActivity.class);
        waitForLists(again);
        select(again, R.id.desname_spnr, "Layer Mash");
        type(again, R.id.qty_ed, "4");
        type(again, R.id.price_ed, "20");
        select(again, R.id.warehouse_spnr, "WH001");
        click(again, R.id.save_tv);
        // The duplicate is refused on the item screen, and the purchase keeps one line.
        waitForToast("Item already added for this warehouse");
        assertEquals(1, ((ListView) withOne.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void refusedSaveKeepsThePurchaseOpen() {
        PurchaseActivity purchase = openNewPurchase();
        AutoCompleteTextView supplier = purchase.findViewById(R.id.actv_customername);
        waitFor(() -> supplier.getAdapter() != null);
        supplier.setText("VetCare Pharma");
        PurchaseActivity withOne = addLine(purchase, "Liquid Calcium", "3", "", "120", "F002-S1");
        waitFor(() -> ((AutoCompleteTextView) withOne.findViewById(R.id.actv_customername)).getAdapter() != null);
        synchronized (server.store()) {
            // Deletes supplier SU002 from the server's store after the screen has loaded its
            // supplier list, so the list on screen is older than the store.
            server.store().remove("suppliers", server.store().find("suppliers", "code", "SU002"));
        }
        click(withOne, R.id.save_tv);
        waitForToast("Please select a valid supplier");
        // A refusal leaves the save button enabled and the screen open, so the user can correct
        // the entry and try again.
        assertTrue(withOne.findViewById(R.id.save_tv).isEnabled());
        assertFalse(withOne.isFinishing());
    }

    @Test
    public void listWithAnExpiredTokenAsksToLogInAgain() {
        loginAs(ADMIN);
        // Overwrites the saved login details with client C001 and the token string stale-token, so
        // later requests carry that token.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogindetails(null, null, "C001", null, null,
                null, null, null, "0", "stale-token", null, "1");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.purchaseRequest_card_view);
        DisplayPurchaseActivity list = follow(home, DisplayPurchaseActivity.class);
        // The list stays empty. The dialog's ok button then sends the user to the login screen.
        waitFor(() -> list.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(LoginNewActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** Home's purchase card, as the admin. */
    private DisplayPurchaseActivity openList() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.purchaseRequest_card_view);
        return follow(home, DisplayPurchaseActivity.class);
    }

    /** Home's purchase card, then the action bar's Add. */
    private PurchaseActivity openNewPurchase() {
        DisplayPurchaseActivity list = openList();
        // The Add control sits in the action bar's custom view, so it is looked up there.
        list.getSupportActionBar().getCustomView().findViewById(R.id.add_tv).performClick();
        return follow(list, PurchaseActivity.class);
    }

    /** Add item on the purchase screen, fills one line and saves it; returns the reopened purchase screen. */
    private PurchaseActivity addLine(PurchaseActivity purchase, String item, String qty, String freeQty, String price,
                                     String warehouse) {
        click(purchase, R.id.add_pblm_rel);
        ADDPurchaseItemActivity add = follow(purchase, ADDPurchaseItemActivity.class);
        waitForLists(add);
        select(add, R.id.desname_spnr, item);
        type(add, R.id.qty_ed, qty);
        type(add, R.id.free_qty_ed, freeQty);
        type(add, R.id.price_ed, price);
        select(add, R.id.warehouse_spnr, warehouse);
        click(add, R.id.save_tv);
        // The item screen finishes only when its save is accepted. Asserting it here makes a
        // refused line fail at this call rather than at the next follow.
        assertTrue(add.isFinishing());
        return follow(add, PurchaseActivity.class);
    }

    private void waitForLists(ADDPurchaseItemActivity add) {
        Spinner items = add.findViewById(R.id.desname_spnr);
        Spinner warehouses = add.findViewById(R.id.warehouse_spnr);
        // Selecting before both spinners have adapters would find nothing to pick.
        waitFor(() -> items.getAdapter() != null && warehouses.getAdapter() != null);
    }

    private void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calls the picker's date-set listener directly. DatePicker months count from 0, so March
        // (3) is passed as 2.
        shadowOf(picker).getOnDateSetListenerCallback()
                .onDateSet(picker.getDatePicker(), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // idle runs whatever the listener posted before the test goes on.
        idle();
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** A purchase of the admin's client as CreatePurchaseAPI stores it, with one line of Layer Mash. */
    private void storePurchase(String sobi, LocalDate date, String vendor, double qty) {
        synchronized (server.store()) {
            // vendorcode is copied from the supplier record found by name, so vendor must be a
            // listed supplier name.
            JsonObject supplier = server.store().find("suppliers", "name", vendor);
            JsonArray lines = new JsonArray();
            // Every seeded purchase has one Layer Mash line at price 20 in WH001. amount,
            // totalprice and gtotal are all qty × 20, so 500 gives 10000.
            lines.add(Json.obj("code", "FD-LM", "description", "Layer Mash", "units", "Kgs", "qty", qty, "fqty", 0,
                    "price", 20, "amount", qty * 20, "warehouse", "WH001"));
            // Ids come from the store's nextId for the purchases id field. The header text fields
            // are left empty.
            server.store().table("purchases").add(Json.obj("id", server.store().nextId("purchases", "id"),
                    "sobi", sobi, "client", "C001", "user", ADMIN, "date", Dates.fmt(date), "vendor", vendor,
                    "vendorcode", Json.str(supplier, "code"), "bookinvoice", "", "vno", "", "driver", "",
                    "remarks", "", "totalprice", qty * 20, "gtotal", qty * 20, "lines", lines));
        }
    }
}
