/*
 * Drives the dashboard screens under Robolectric against the test server's store, seeded afresh
 * before each test. data() empties the daily entries and adds three of them: FL002 yesterday and
 * today, and FL003 today. It also adds one sale of 1,000 table eggs at 5.5 today, then logs in as
 * admin. Each test reaches the dashboard through dashboard(), which opens Home, taps the dashboard
 * card and waits for the asynchronous load. The test then checks the figures or follows a card
 * into its report. The figure in brackets is the change from the day before, e.g. production 7,700
 * less yesterday's 3,000 gives 4,700.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.UI.BirdsMortality.BirdsMortalityActivity;
import com.cyvario.skm.view.UI.EggStock.EggStockActivity;
import com.cyvario.skm.view.UI.FeedConsumed.FeedConsumedActivity;
import com.cyvario.skm.view.UI.Others.DashbordActivity;
import com.cyvario.skm.view.UI.Production.ProductionActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DashboardTest extends AppTestBase {
    /**
     * Seeded entry and sale dates are written day-month-year and are counted back from the run
     * day, so the data always falls on today and yesterday.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /**
     * Adds one daily entry for client C001, dated daysAgo days before today, with a single EG-TBL
     * egg line. Its qty is the day's production that the reports add up.
     */
    private void entry(String flock, String farm, int daysAgo, int mortality, int culls, double feed, int eggs) {
        JsonObject e = new JsonObject();
        e.addProperty("client", "C001");
        e.addProperty("farm", farm);
        e.addProperty("flock", flock);
        e.addProperty("date", LocalDate.now().minusDays(daysAgo).format(DMY));
        e.addProperty("mortality", mortality);
        e.addProperty("culls", culls);
        e.addProperty("feedQty", feed);
        JsonArray list = new JsonArray();
        JsonObject egg = new JsonObject();
        egg.addProperty("code", "EG-TBL");
        egg.addProperty("qty", eggs);
        list.add(egg);
        e.add("eggs", list);
        server.store().table("dailyEntries").add(e);
    }

    @Before
    public void data() {
        // Clears the table first so that only the three entries below feed the totals asserted in
        // the tests.
        empty("dailyEntries");
        entry("FL002", "F001", 1, 8, 2, 500, 3000);
        entry("FL002", "F001", 0, 5, 0, 520, 3500);
        entry("FL003", "F002", 0, 10, 0, 700, 4200);
        JsonObject line = new JsonObject();
        line.addProperty("code", "EG-TBL");
        line.addProperty("qty", 1000);
        line.addProperty("fqty", 0);
        line.addProperty("price", 5.5);
        line.addProperty("flock", "FL002");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject sale = new JsonObject();
        sale.addProperty("client", "C001");
        sale.addProperty("date", LocalDate.now().format(DMY));
        sale.add("lines", lines);
        server.store().table("sales").add(sale);
        loginAs(ADMIN);
    }

    private DashbordActivity dashboard() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.dashbord_card_view);
        DashbordActivity dashboard = follow(home, DashbordActivity.class);
        // The dashboard fills its views after a load, so figures are read only once production
        // text has appeared.
        waitFor(() -> text(dashboard, R.id.tv_production).length() > 0);
        return dashboard;
    }

    @Test
    public void dashboardComparesTheDayWithTheDayBeforeAndReloadsForANewDate() {
        DashbordActivity dashboard = dashboard();
        // Birds at the start of today: 5000 + (4800 - 8 - 2) + 6000.
        assertEquals("15,790", text(dashboard, R.id.tv_birds));
        // Today's deaths are 5 + 10 = 15. The bracket is 15 less yesterday's 8, which gives 7.
        assertEquals("15(7)", text(dashboard, R.id.tv_mortality));
        // Today's production is 3,500 + 4,200 = 7,700, and 7,700 − 3,000 = 4,700.
        assertEquals("7,700(4,700)", text(dashboard, R.id.tv_production));
        // Feed is 520 + 700 = 1,220 kg, and less yesterday's 500 that gives 720.
        assertEquals("1,220(720)", text(dashboard, R.id.tv_feedconsumption));
        // There is one sale of 1,000 today and none yesterday, so the day's figure and the change
        // are equal. The same holds for the 5.5 average price.
        assertEquals("1,000(1,000)", text(dashboard, R.id.tv_eggsale));
        assertEquals("5.5(5.5)", text(dashboard, R.id.tv_avgsale));
        // Laid up to today, less the eggs sold.
        assertEquals("9,700", text(dashboard, R.id.tv_eggstock));

        click(dashboard, R.id.iv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePickerDialog months run from zero, hence the minus 1.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Production starting with yesterday's 3,000 shows that the reload for the new date has
        // finished.
        waitFor(() -> text(dashboard, R.id.tv_production).startsWith("3,000"));
        // By yesterday only 3,000 had been laid and nothing had been sold.
        assertEquals("3,000", text(dashboard, R.id.tv_eggstock));
        // The day before has no production: no NaN, and the arrows turned by today's load turn back.
        assertFalse(text(dashboard, R.id.tv_feedegg).contains("NaN"));
        assertEquals(0f, dashboard.findViewById(R.id.iv_eggsale).getRotation(), 0f);
    }

    @Test
    public void logoutFromTheDashboardClearsTheSession() {
        DashbordActivity dashboard = dashboard();
        click(dashboard, R.id.logout_image_view);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void productionReportFiltersByFarmAndTotals() {
        DashbordActivity dashboard = dashboard();
        click(dashboard, R.id.ll_production);
        ProductionActivity production = follow(dashboard, ProductionActivity.class);
        RecyclerView rows = production.findViewById(R.id.rec_productionlist);
        // Three rows, one per seeded daily entry, so their totals make up the 7,700.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // The rows hold views with the totals' ids too: read the totals in their own line.
        View totals = production.findViewById(R.id.ll_total);
        assertEquals("7,700", ((TextView) totals.findViewById(R.id.tv_production)).getText().toString());
        Spinner farms = production.findViewById(R.id.spinner_farms);
        // Position 2 is expected to leave only F002's single FL003 row, as the next wait checks.
        farms.setSelection(2);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("4,200", ((TextView) totals.findViewById(R.id.tv_production)).getText().toString());
        // FL003's 4,200 eggs from its 6,000 birds is 4,200 / 6,000 = 70.0%.
        assertEquals("70.0%", ((TextView) totals.findViewById(R.id.tv_productionpercentage)).getText().toString());
    }

    @Test
    public void birdsMortalityAndFeedReportsShowTheirTotals() {
        DashbordActivity dashboard = dashboard();
        click(dashboard, R.id.ll_mortality);
        BirdsMortalityActivity birds = follow(dashboard, BirdsMortalityActivity.class);
        waitFor(() -> text(birds, R.id.tv_mortality).length() > 0);
        assertEquals("15,790", text(birds, R.id.tv_birds));
        // 15 deaths out of 15,790 birds is about 0.095%, which shows as 0.09%.
        assertEquals("15(0.09%)", text(birds, R.id.tv_mortality));

        // The click goes to the dashboard activity, which is still alive behind the mortality
        // report.
        click(dashboard, R.id.ll_feedconsumed);
        FeedConsumedActivity feed = follow(dashboard, FeedConsumedActivity.class);
        waitFor(() -> text(feed, R.id.tv_birds).length() > 0);
        assertEquals("1,220(Kgs)", text(feed, R.id.tv_birds));
        // 1,220 kg × 1,000 / 15,790 birds ≈ 77.26 g per bird.
        assertEquals("77.26(gms)", text(feed, R.id.tv_mortality));
    }

    @Test
    public void eggStockListsEveryFarmAndFiltersByOne() {
        DashbordActivity dashboard = dashboard();
        click(dashboard, R.id.rl_egg_stock);
        EggStockActivity stock = follow(dashboard, EggStockActivity.class);
        RecyclerView rows = stock.findViewById(R.id.rv_egg_stock);
        // Two rows, one per farm that has daily entries.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Measuring and laying the list out by hand creates its view holders; without that,
        // findViewHolderForAdapterPosition has no holder to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Farm F001 laid 3,000 + 3,500 and sold 1,000, which leaves 5,500.
        assertEquals("5,500", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_egg_stock)).getText().toString());
        ((Spinner) stock.findViewById(R.id.spinner_farms)).setSelection(2);
        // Picking one farm in the spinner leaves just that farm's row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }
}
