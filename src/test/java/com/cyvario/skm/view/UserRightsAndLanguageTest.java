/*
 * Exercises the admin's user-rights screens and the language setting, both reached from Home's
 * drawer, against the stub server. Helpers open the user list as the admin, open the add screen
 * once its loading dialog closes, tick farms in the multi-select dialog, and log a number in
 * through the login and OTP screens. Checks read both the screens and the server's users table.
 * That lets an added user's stored rights be compared with the Home cards the user then sees.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Language.SettingRectangleActivity;
import com.cyvario.skm.view.home.AdduserRightsActivity;
import com.cyvario.skm.view.home.DisplayUserRightsActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.login.OTPLOGIN.OTPActivity;
import com.sayantan.advancedspinner.MultiSpinner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's user rights (list, add, delete) and the language setting, from Home's drawer. */
public class UserRightsAndLanguageTest extends AppTestBase {
    private static final String NEW_MOBILE = "9988001122";

    // ---- helpers ----------------------------------------------------------------------------

    private DisplayUserRightsActivity openUsers() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        // The user-rights entry must be visible for the admin before it can be clicked.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_Userrights).getVisibility());
        click(home, R.id.ll_Userrights);
        DisplayUserRightsActivity users = follow(home, DisplayUserRightsActivity.class);
        waitForUsers(users);
        return users;
    }

    private void waitForUsers(DisplayUserRightsActivity users) {
        RecyclerView rv = users.findViewById(R.id.customer_recycler);
        // Waits until the list has an adapter before callers count or read rows.
        waitFor(() -> rv.getAdapter() != null);
    }

    private AdduserRightsActivity openAdd(DisplayUserRightsActivity users) {
        click(users, R.id.add_tv);
        AdduserRightsActivity add = follow(users, AdduserRightsActivity.class);
        // The latest dialog right after opening is the add screen's loading dialog. The helper
        // returns only once it has closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return add;
    }

    private static String farms(AdduserRightsActivity add) {
        // Returns the multi-select's current text. That is "[A, B]" for two ticked farms, the
        // placeholder before any choice, or "Nothing Choosen" when confirmed with none ticked.
        return String.valueOf(((MultiSpinner) add.findViewById(R.id.user_farm_list_permission)).getSelectedItem());
    }

    /** Opens the farm multi-select, ticks the given rows and confirms. */
    private void chooseFarms(AdduserRightsActivity add, int... positions) {
        add.findViewById(R.id.user_farm_list_permission).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        for (int p : positions) {
            // Each position toggles that row in the choice dialog. With no positions, the dialog
            // is confirmed with nothing ticked.
            shadowOf(choice).clickOnItem(p);
        }
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private JsonObject user(String mobile) {
        synchronized (server.store()) {
            // Returns null when no user has this mobile, which deleteAUser relies on.
            return server.store().find("users", "mobile", mobile);
        }
    }

    /** Logs in through the login and OTP screens (LoginAPI.php) and returns the Home it opens. */
    private HomeActivity logInWithOtp(String mobile) {
        LoginNewActivity login = start(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.user_mobile_ed)).setText(mobile);
        click(login, R.id.login_button_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OTPActivity otp = follow(login, OTPActivity.class);
        ((EditText) otp.findViewById(R.id.cnfmpwd_ed)).setText(server.lastOtp(mobile));
        click(otp, R.id.cnfmotp_button);
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        return follow(otp, HomeActivity.class);
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    public void adminSeesTheUsersAndTheirPages() {
        DisplayUserRightsActivity users = openUsers();
        RecyclerView rv = users.findViewById(R.id.customer_recycler);
        // Three users are seeded. Row 0 is the admin, locked and without a delete icon; row 1 can
        // be deleted.
        assertEquals(3, rv.getAdapter().getItemCount());
        View admin = row(rv, 0);
        assertEquals("Ravi Kumar", ((TextView) admin.findViewById(R.id.cust_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.customer_lock).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.cust_master_delete).getVisibility());
        View other = row(rv, 1);
        assertEquals("9123456780", ((TextView) other.findViewById(R.id.mobile_tv)).getText().toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.cust_master_delete).getVisibility());

        other.findViewById(R.id.page_view).performClick();
        Dialog pages = ShadowDialog.getLatestDialog();
        // The pages dialog lists eight page slots, one per line. A slot the user has no right to
        // shows as the text null.
        assertEquals("Dashboard\nMortality\nFeeds & Eggs\nnull\nnull\nEgg Sale\nnull\nnull",
                ((TextView) pages.findViewById(R.id.tv_pages_data)).getText().toString());
    }

    @Test
    public void addedUserLogsInAndSeesOnlyTheCardsOfItsRights() {
        AdduserRightsActivity add = openAdd(openUsers());
        type(add, R.id.empname_ed, "Lakshmi Devi");
        type(add, R.id.ed_phone_no, NEW_MOBILE);
        type(add, R.id.ed_email, "lakshmi@srilakshmi.example");
        // Ticks the first two farms. The spinner's text then lists both names in brackets,
        // separated by a comma and a space.
        chooseFarms(add, 0, 1);
        assertEquals("[Lakshmi Farm North, Lakshmi Farm South]", farms(add));
        // Grants only the Dashboard and Egg Sale rights.
        click(add, R.id.dashboard_module_chk);
        click(add, R.id.eggSale_module_chk);
        click(add, R.id.customer_save_tv);
        waitForToast("User added successfully");
        DisplayUserRightsActivity users = follow(add, DisplayUserRightsActivity.class);
        assertTrue(add.isFinishing());
        waitForUsers(users);
        // The list now holds four users: the three seeded plus the new one.
        assertEquals(4, ((RecyclerView) users.findViewById(R.id.customer_recycler)).getAdapter().getItemCount());

        JsonObject saved = user(NEW_MOBILE);
        assertEquals(NEW_MOBILE, saved.get("username").getAsString());
        // authpages keeps all eight slots in order, comma-separated, with null wherever a right is
        // not granted; only slots 1 and 6 are filled here.
        assertEquals("Dashboard,null,null,null,null,Egg Sale,null,null", saved.get("authpages").getAsString());
        // Both farms arrive without the space that follows the comma in the spinner's text.
        assertEquals("[\"F001\",\"F002\"]", saved.get("farms").toString());

        // Logging in as the new user shows its name and only the Home cards for its two rights.
        // The Egg Sale right matches birdsale_card_view, and the user-rights entry stays hidden.
        HomeActivity home = logInWithOtp(NEW_MOBILE);
        assertEquals("Lakshmi Devi", text(home, R.id.prf_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.dashbord_card_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.birdsale_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.daily_mortality_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.daily_entry_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.medicine_vaccine_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.antibiotic_card_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_Userrights).getVisibility());
    }

    @Test
    public void deleteAUser() {
        DisplayUserRightsActivity users = openUsers();
        RecyclerView rv = users.findViewById(R.id.customer_recycler);
        // Row 1 is the USER account. Confirming in the custom dialog deletes it on the server.
        row(rv, 1).findViewById(R.id.cust_master_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.daily_entry_accept_yes).performClick();
        waitForToast("User deleted successfully");
        DisplayUserRightsActivity again = follow(users, DisplayUserRightsActivity.class);
        waitForUsers(again);
        // Three users drop to two, the record is gone from the store, and the server has no login
        // for that number anymore.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.customer_recycler)).getAdapter().getItemCount());
        assertNull(user(USER));
        assertNull(server.login(USER));
    }

    @Test
    public void chosenLanguageIsStoredAndHomeOpensUnderIt() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.ll_language);
        SettingRectangleActivity settings = follow(home, SettingRectangleActivity.class);
        // The chosen language's icon carries a white SRC_ATOP filter, and English starts out
        // chosen.
        assertTrue(white(settings, R.id.img_eng));
        click(settings, R.id.rl_hindi);
        assertTrue(white(settings, R.id.img_hindi));
        // The choice is saved under the key language in MyPrefsFile. The Home it starts gets the
        // same code in an extra with a null key.
        assertEquals("hi", settings.getSharedPreferences("MyPrefsFile", 0).getString("language", ""));
        Intent next = shadowOf(settings).peekNextStartedActivity();
        assertEquals("hi", next.getStringExtra(null));
        HomeActivity hindiHome = follow(settings, HomeActivity.class);
        // The new Home runs under the Hindi locale and shows Hindi card and logout text.
        assertEquals("hi", hindiHome.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("डैशबोर्ड", ((TextView) ((ViewGroup) hindiHome.findViewById(R.id.dashbord_card_view)).getChildAt(0)).getText().toString());
        assertEquals("लॉग आउट", text(hindiHome, R.id.logout_tv));

        // Reopening settings reads the saved choice back, marking Hindi and not English.
        click(hindiHome, R.id.ll_language);
        SettingRectangleActivity reopened = follow(hindiHome, SettingRectangleActivity.class);
        assertTrue(white(reopened, R.id.img_hindi));
        assertTrue(!white(reopened, R.id.img_eng));
    }

    private static boolean white(android.app.Activity a, int id) {
        // PorterDuffColorFilter compares by color and mode, so a fresh white SRC_ATOP filter
        // equals one already set on the icon. An icon with no filter gives false.
        return new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                .equals(((ImageView) a.findViewById(id)).getColorFilter());
    }

    // ---- rules the jobs rest on ---------------------------------------------------------------

    @Test
    public void addUserChecksGiveTheirMessages() {
        AdduserRightsActivity add = openAdd(openUsers());
        // Before any choice, the farm spinner shows the select_farm_name string.
        assertEquals(add.getString(R.string.select_farm_name), farms(add));
        // Checks run in order: name, mobile, then farm, each on its own click.
        click(add, R.id.customer_save_tv);
        assertEquals("Please Enter Employee Name", ShadowToast.getTextOfLatestToast());
        type(add, R.id.empname_ed, "Kiran");
        click(add, R.id.customer_save_tv);
        assertEquals("Please Enter Mobile No.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_phone_no, USER);
        click(add, R.id.customer_save_tv);
        assertEquals("Please Select Farm Name", ShadowToast.getTextOfLatestToast());
        // Confirming the farm dialog with nothing ticked still counts as no farm.
        chooseFarms(add);
        assertEquals("Nothing Choosen", farms(add));
        click(add, R.id.customer_save_tv);
        assertEquals("Please Select Farm Name", ShadowToast.getTextOfLatestToast());

        chooseFarms(add, 1);
        click(add, R.id.customer_save_tv);
        // With every local check passed, the request goes out and the server refuses the existing
        // number. The existing user's name stays unchanged and the screen stays open.
        waitForToast("Mobile number already exists");
        assertEquals("Suresh Reddy", user(USER).get("name").getAsString());
        assertNotNull(add.findViewById(R.id.customer_save_tv));
        assertTrue(!add.isFinishing());
    }
}
