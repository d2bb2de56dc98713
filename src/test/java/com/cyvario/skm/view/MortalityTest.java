/*
 * Drives the mortality screens end to end under Robolectric, checking what the server returns on
 * screen, in the session and in the server's store. Most tests log in as the admin and open the
 * mortality list from Home, then call search to pick farm, flock, month and year on the Morning or
 * Evening tab and press filter. Rows of the resulting list lead to the view, edit and delete
 * flows. search, choose and indexOf wait for each spinner's adapter to fill before selecting,
 * because those lists arrive asynchronously. The last test skips Home and starts the view screen
 * directly with a stale token in the session.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.DisplayMortalityFragmentAdapter;
import com.cyvario.skm.view.Mortality.DisplayMortalityActivity;
import com.cyvario.skm.view.Mortality.EditMortalityActivity;
import com.cyvario.skm.view.Mortality.ViewMortalityActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MortalityTest extends AppTestBase {
    /**
     * Farm name that the farm spinners must offer; it is also the value the view screen shows once
     * its details have loaded.
     */
    private static final String NORTH = "Lakshmi Farm North";
    /**
     * Day-month-year with dashes, the form in which list rows and the view screen print dates, so
     * expected dates are built from LocalDate with it.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Tab positions in the ViewPager, also used by search and page to choose the spinner ids of
     * that tab's fragment.
     */
    private static final int MORNING = 0, EVENING = 1;

    @Test
    public void morningAndEveningTabsListTheirRecords() {
        DisplayMortalityActivity host = openMortality();
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        assertEquals("Morning", tabs.getTabAt(MORNING).getText().toString());
        assertEquals("Evening", tabs.getTabAt(EVENING).getText().toString());

        // Month and year positions 0 are passed, so the filter leaves both spinners at their first
        // entry.
        View morning = search(host, MORNING, NORTH, "FL001", 0, 0);
        RecyclerView list = morning.findViewById(R.id.daily_entry_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // The seeded FL001 record is dated today, so the expected date is computed at run time
        // rather than fixed.
        assertEquals(LocalDate.now().format(DMY), text(row, R.id.daily_entry_view_date));
        assertEquals("FL001", text(row, R.id.daily_entry_view_id));
        assertEquals("4.0", text(row, R.id.daily_entry_qty));
        assertEquals("3", text(row, R.id.daily_entry_egg));
        assertEquals("1", text(row, R.id.daily_entry_cull));

        tabs.getTabAt(EVENING).select();
        // Tab selection reaches the pager through the main looper, so idle runs it before the
        // pager's current item is read.
        idle();
        assertEquals(EVENING, ((ViewPager) host.findViewById(R.id.viewPager)).getCurrentItem());
        View evening = search(host, EVENING, NORTH, "FL001", 0, 0);
        RecyclerView eveningList = evening.findViewById(R.id.daily_entry_list_view);
        assertEquals(1, eveningList.getAdapter().getItemCount());
        // The evening search on the same flock returns its own record, told apart from the morning
        // one by its 2 in the egg column where the morning row has 3.
        assertEquals("2", text(row(eveningList, 0), R.id.daily_entry_egg));
    }

    @Test
    public void viewShowsTheRecordWithItsPhotos() {
        DisplayMortalityActivity host = openMortality();
        View morning = search(host, MORNING, NORTH, "FL001", 0, 0);
        row(morning.findViewById(R.id.daily_entry_list_view), 0).findViewById(R.id.daily_entry_view).performClick();
        ViewMortalityActivity view = follow(host, ViewMortalityActivity.class);
        // The view screen fetches its details after starting, so the test waits until the farm
        // label holds the expected name before reading the other fields.
        waitFor(() -> NORTH.equals(text(view, R.id.tv_mort_entry_display_farm)));
        String today = LocalDate.now().format(DMY);
        assertEquals("FL001", text(view, R.id.tv_mort_entry_display_flock));
        assertEquals(today, text(view, R.id.tv_mort_entry_display_date));
        assertEquals(today, text(view, R.id.tv_mort_entry_dsplay_displayDate));
        assertEquals("4.0", text(view, R.id.tv_mort_entry_display_age));
        assertEquals("3", text(view, R.id.tv_mort_entry_display_mort));
        assertEquals("1", text(view, R.id.tv_mort_entry_display_culls));
        assertEquals("29", text(view, R.id.tv_mort_entry_display_roomTemp));
        assertEquals("68", text(view, R.id.tv_mort_entry_display_humidity));
        // The placeholder stays hidden because this record has photos.
        assertEquals(View.GONE, view.findViewById(R.id.no_image_available).getVisibility());

        // The photos come from the stand-in at the address the screen builds on ApiClient's base URL.
        RecyclerView photos = view.findViewById(R.id.view_images_recycler);
        assertEquals(2, photos.getAdapter().getItemCount());
        ImageView photo = row(photos, 0).findViewById(R.id.view_recycler_view_image);
        // The photo is loaded asynchronously, so the click waits until a bitmap has been drawn
        // into the ImageView.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        photo.performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.full_view_image) != null);
    }

    @Test
    public void deleteRemovesTheRecordFromListAndServer() {
        DisplayMortalityActivity host = openMortality();
        View morning = search(host, MORNING, NORTH, "FL001", 0, 0);
        RecyclerView list = morning.findViewById(R.id.daily_entry_list_view);
        row(list, 0).findViewById(R.id.daily_entry_delete).performClick();
        // The delete icon shows a custom dialog, not an AlertDialog with standard buttons, so the
        // yes button is found by its view id.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.daily_entry_accept_yes).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The store is read while holding its own lock, as every store read in these tests does.
        synchronized (server.store()) {
            assertNull(server.store().find("mortality", "id", "1"));
        }
        // Searching again after the delete asks the server once more, and the empty reply must
        // show the no-data toast.
        search(host, MORNING, NORTH, "FL001", 0, 0);
        waitForToast("No data found");
    }

    @Test
    public void editIconOpensEditMortalityWithItsTitle() {
        DisplayMortalityActivity host = openMortality();
        View morning = search(host, MORNING, NORTH, "FL001", 0, 0);
        row(morning.findViewById(R.id.daily_entry_list_view), 0).findViewById(R.id.daily_entry_edit).performClick();
        EditMortalityActivity edit = follow(host, EditMortalityActivity.class);
        View bar = edit.getSupportActionBar().getCustomView();
        assertEquals("Edit Mortality", ((TextView) bar.findViewById(R.id.detail_tv)).getText().toString());
        // Pressing the edit icon stores the row's flock name in the session, which the edit screen
        // reads back.
        assertEquals("FL001", new SessionManager(edit).get_edit_flock_date().get("flock_name"));
    }

    @Test
    public void monthAndYearFilterTheList() {
        DisplayMortalityActivity host = openMortality();
        // Forty days back always lies in an earlier month. The year spinner takes position 1 when
        // that day is still in the current year and 2 when it falls in the previous one, e.g.
        // early in January it drops into last year and position 2 is used.
        LocalDate old = LocalDate.now().minusDays(40);
        int oldYear = old.getYear() == LocalDate.now().getYear() ? 1 : 2;
        View morning = search(host, MORNING, NORTH, "FL002", old.getMonthValue(), oldYear);
        RecyclerView list = morning.findViewById(R.id.daily_entry_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(old.format(DMY), text(row(list, 0), R.id.daily_entry_view_date));
        assertEquals("5", text(row(list, 0), R.id.daily_entry_egg));

        // A month earlier than the seeded FL002 record holds no data for that flock, and the year
        // position is worked out again in the same way because that month can fall in an earlier
        // year.
        LocalDate empty = old.minusMonths(1);
        search(host, MORNING, NORTH, "FL002", empty.getMonthValue(), empty.getYear() == LocalDate.now().getYear() ? 1 : 2);
        waitForToast("No data found");
        // An empty result flips the two layouts: the no-data layout is shown and the list layout
        // is gone.
        assertEquals(View.VISIBLE, morning.findViewById(R.id.daily_entry_no_available_data_layout).getVisibility());
        assertEquals(View.GONE, morning.findViewById(R.id.daily_entry_available_data_layout).getVisibility());
    }

    @Test
    public void searchNeedsAFarmAndAFlock() {
        DisplayMortalityActivity host = openMortality();
        View evening = page(host, EVENING);
        Spinner flocks = evening.findViewById(R.id.display_eve_mortality_flock);
        // Waiting for the flock adapter ensures the evening fragment has finished setting up
        // before the filter button is pressed.
        waitFor(() -> flocks.getAdapter() != null);
        evening.findViewById(R.id.daily_entry_filter_button).performClick();
        assertEquals("Please Select Farm.!", ShadowToast.getTextOfLatestToast());
        choose(evening.findViewById(R.id.display_eve_mortality_farm), NORTH);
        // More than one entry means the flock list for the farm has loaded, yet the flock spinner
        // still sits at its first position, so the filter must ask for a flock.
        waitFor(() -> flocks.getAdapter().getCount() > 1);
        evening.findViewById(R.id.daily_entry_filter_button).performClick();
        assertEquals("Please select flock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenOnViewClearsTheSession() {
        loginAs(ADMIN);
        // The positional arguments put "stale-token" in the token slot and "C001" in the third
        // slot, so the next request made with this session is rejected.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogindetails(null, null, "C001", null, null,
                null, null, null, "0", "stale-token", null, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewMortalityActivity.class)
                .putExtra("FLOCK_NAME", "FL001").putExtra("id", "1");
        ViewMortalityActivity view = start(ViewMortalityActivity.class, intent);
        // The expired-token popup is built after the failed request, so the wait needs both the
        // dialog and its ok button to exist.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_btn) != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.ok_btn).performClick();
        // Pressing ok must clear the stored token and send the user to the OTP login screen.
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token"));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Home's mortality card, as the admin. */
    private DisplayMortalityActivity openMortality() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.daily_mortality_card_view);
        return follow(home, DisplayMortalityActivity.class);
    }

    /**
     * Reaches the fragment through the adapter's getFragment and returns its root view, which the
     * callers then search for the tab's own widgets.
     */
    private static View page(DisplayMortalityActivity host, int tab) {
        ViewPager pager = host.findViewById(R.id.viewPager);
        return ((DisplayMortalityFragmentAdapter) pager.getAdapter()).getFragment(tab).getView();
    }

    /** Picks farm, flock, month and year positions on a tab, searches, and waits for the reply. */
    private View search(DisplayMortalityActivity host, int tab, String farm, String flock, int month, int year) {
        View page = page(host, tab);
        // The two tabs use different ids for their farm and flock spinners, but share the month,
        // year, filter and result-layout ids.
        Spinner farms = page.findViewById(tab == MORNING ? R.id.display_daily_entry_shed : R.id.display_eve_mortality_farm);
        Spinner flocks = page.findViewById(tab == MORNING ? R.id.display_daily_entry_flock : R.id.display_eve_mortality_flock);
        waitFor(() -> flocks.getAdapter() != null);
        // When the farm spinner already shows the farm (e.g. on a second search), it is left alone
        // and the flock list it already loaded is reused.
        if (!farm.equals(farms.getSelectedItem())) {
            choose(farms, farm);
        }
        // Choosing a farm reloads the flock list from the server, so this waits until the wanted
        // flock is in it.
        waitFor(() -> indexOf(flocks, flock) >= 0);
        choose(flocks, flock);
        ((Spinner) page.findViewById(R.id.dailyentry_display_month)).setSelection(month);
        ((Spinner) page.findViewById(R.id.dailyentry_display_year)).setSelection(year);
        idle();
        View available = page.findViewById(R.id.daily_entry_available_data_layout);
        View none = page.findViewById(R.id.daily_entry_no_available_data_layout);
        // Both result layouts are set to INVISIBLE, a state the screen itself does not produce, so
        // the wait below ends only when the reply shows or hides one of them. Without this reset,
        // a visibility left over from an earlier search would end the wait at once.
        available.setVisibility(View.INVISIBLE);
        none.setVisibility(View.INVISIBLE);
        page.findViewById(R.id.daily_entry_filter_button).performClick();
        waitFor(() -> available.getVisibility() != View.INVISIBLE || none.getVisibility() != View.INVISIBLE);
        return page;
    }

    /**
     * Waits for the item to appear before selecting it, then idles so the spinner's selection
     * listener runs before the caller goes on.
     */
    private void choose(Spinner spinner, String item) {
        waitFor(() -> indexOf(spinner, item) >= 0);
        spinner.setSelection(indexOf(spinner, item));
        idle();
    }

    /**
     * Matches items with equals against the String, so it finds entries only in adapters whose
     * items are plain strings. It returns -1 while the adapter is still null or when the item is
     * absent, which lets waitFor poll on it.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads a TextView's current text under the given parent; the id must name a TextView there.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
