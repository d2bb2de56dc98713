/*
 * Checks HomeActivity for two logins. It covers the profile header and app version, which cards
 * and the user rights row each login's rights show, and the upcoming vaccination list. It also
 * covers the notification bell, logout, and the popup shown when the session's token is not
 * accepted. Each test logs in through the base class, starts Home, and reads its views or the
 * activity it started through Robolectric's shadow.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.BuildConfig;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Notification.NotificationActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsUserCardsDrawerAndUpcomingVaccinations() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Ravi Kumar", text(home, R.id.prf_name));
        assertEquals(BuildConfig.VERSION_NAME, text(home, R.id.tv_app_version));
        // ADMIN's rights show both the antibiotic card and the user rights row.
        assertEquals(View.VISIBLE, home.findViewById(R.id.antibiotic_card_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_Userrights).getVisibility());
        RecyclerView upcoming = home.findViewById(R.id.notify_recy_view);
        waitFor(() -> upcoming.getAdapter() != null);
        // Three upcoming vaccinations come from the seeded schedule.
        assertEquals(3, upcoming.getAdapter().getItemCount());
        // Every row is laid out on the page, not only the first.
        waitFor(() -> upcoming.getChildCount() == 3);
    }

    @Test
    public void rightsHideCardsAndTheUserRightsRowForOthers() {
        // USER's rights hide the medicine/vaccine and antibiotic cards and the user rights row,
        // but leave dashboard, bird sale and purchase request shown.
        loginAs(USER);
        HomeActivity home = start(HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.dashbord_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.medicine_vaccine_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.antibiotic_card_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.birdsale_card_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.purchaseRequest_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_Userrights).getVisibility());
    }

    @Test
    public void bellOpensNotificationsAndLogoutClearsTheSession() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        // The menu callback is called directly with a RoboMenuItem instead of clicking the toolbar
        // icon.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification));
        assertEquals(NotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.logout_tv);
        // A new SessionManager reads back the saved login details; a null token shows that logout
        // cleared them.
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token"));
        // getNextStartedActivity hands out started activities in order, so this call returns the
        // login screen started after the notification one.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void expiredTokenShowsThePopup() {
        loginAs(ADMIN);
        // Replaces the session with the token "stale-token", which the server does not know, while
        // keeping client C001.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogindetails(null, null, "C001", null, null,
                null, null, null, "0", "stale-token", null, "1");
        HomeActivity home = start(HomeActivity.class);
        // Home's requests fail on that token, so its data area falls back to the no-data view and
        // an alert dialog is shown.
        waitFor(() -> home.findViewById(R.id.linear_nodata).getVisibility() == View.VISIBLE);
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
