/*
 * Covers the vaccination schedule screen, the alerts list with its details, and how the messaging
 * service turns a push into a system notification. The schedule test steps through the farm, shed
 * and flock spinners, whose lists arrive from the stub server one after another, so each choice
 * waits for the next list. The push tests build the service directly, feed it a message and read
 * back the notification it posted.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Notification.MyFirebaseMessagingService;
import com.cyvario.skm.view.Notification.NotificationActivity;
import com.cyvario.skm.view.Notification.NotificationViewActivity;
import com.cyvario.skm.view.Vaccine.VaccineActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VaccineNotificationTest extends AppTestBase {

    private static TextView row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null until the list is laid out, so the list is
        // measured and laid out at 1000 × 2000 first.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void select(Spinner spinner, String text) {
        // Picks the first entry equal to text and fails the test if there is none. Because items
        // are compared with equals, an entry matches only when the adapter item is a String equal
        // to text.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    @Test
    public void vaccinationScheduleOfAFlockFromTheDrawer() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        // The schedule screen is opened from the drawer entry with this id.
        click(home, R.id.linear_logout);
        VaccineActivity vaccine = follow(home, VaccineActivity.class);
        Spinner farm = vaccine.findViewById(R.id.farm_name_spinner);
        Spinner shed = vaccine.findViewById(R.id.shed_name_spinner);
        Spinner flock = vaccine.findViewById(R.id.flock_spinner);
        // Each placeholder selection asks for the next list too: let those replies land first.
        waitFor(() -> farm.getAdapter() != null && flock.getAdapter() != null);
        // Filtering with only placeholder selections is refused with a toast.
        click(vaccine, R.id.dashboard_filter_button);
        assertEquals("Please select Farm", ShadowToast.getTextOfLatestToast());

        // Keeps the placeholder flock adapter so the wait below can tell when choosing a farm has
        // replaced it.
        Object placeholderFlocks = flock.getAdapter();
        select(farm, "Lakshmi Farm North");
        // The first farm's shed list has three entries.
        waitFor(() -> shed.getAdapter().getCount() == 3 && flock.getAdapter() != placeholderFlocks);
        select(shed, "F001-S1");
        // Choosing a shed narrows the flocks to two.
        waitFor(() -> flock.getAdapter() != null && flock.getAdapter().getCount() == 2);
        select(flock, "FL001");
        // idle lets the flock selection settle before the filter is tapped.
        idle();
        click(vaccine, R.id.dashboard_filter_button);
        RecyclerView list = vaccine.findViewById(R.id.vaccine_list_view);
        // FL001's schedule has eight rows, and the third row's date is empty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        assertEquals("V-MD", row(list, 0, R.id.v_code).getText().toString());
        assertEquals("", row(list, 2, R.id.va_date).getText().toString());
    }

    @Test
    public void bellListsTheAlertsAndARowOpensItsDetails() {
        loginAs(ADMIN);
        NotificationActivity alerts = start(NotificationActivity.class);
        RecyclerView list = alerts.findViewById(R.id.notify_recy_view);
        waitFor(() -> list.getAdapter() != null);
        // FL001's V-IBD is overdue (M), V-LAS is due today, FL002 and FL003 later this week.
        assertEquals(4, list.getAdapter().getItemCount());
        // tv_num shows M for row 0 and S for row 1.
        assertEquals("M", row(list, 0, R.id.tv_num).getText().toString());
        assertEquals("S", row(list, 1, R.id.tv_num).getText().toString());

        // Tapping row 0 opens its details, which list the one flock it concerns.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_view_notification).performClick();
        NotificationViewActivity details = follow(alerts, NotificationViewActivity.class);
        RecyclerView rows = details.findViewById(R.id.rv_view_notification);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("FL001", row(rows, 0, R.id.tv_vaccine_flock).getText().toString());
    }

    @Test
    public void aPushBecomesANotificationThatOpensTheAlerts() {
        Bundle push = new Bundle();
        push.putString("from", "sender");
        // This push carries the notification title and body keys; the data-only test leaves them
        // out.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.notification.title", "Vaccination due");
        push.putString("gcm.notification.body", "FL001 V-LAS today");
        Notification shown = deliver(push);
        assertNotNull(shown);
        assertEquals("Vaccination due", shown.extras.getString(Notification.EXTRA_TITLE));
        // The tap target is read from the PendingIntent's saved intent and must open the alerts
        // screen.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPushWithDataOnlyIsShownWithTheDataTitle() {
        Bundle push = new Bundle();
        push.putString("from", "sender");
        // Uses the service's own data keys, so the title comes from the data part.
        push.putString(MyFirebaseMessagingService.TITLE, "Vaccination due");
        push.putString(MyFirebaseMessagingService.body, "FL001 V-LAS today");
        assertEquals("Vaccination due", deliver(push).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Hands the push to the messaging service and returns the notification it shows. */
    private Notification deliver(Bundle push) {
        // Robolectric builds and creates the service, so its onCreate has run before the message
        // arrives.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0, which is null when the service posted none
        // under that id.
        return shadowOf(manager).getNotification(0);
    }
}
