/*
 * Builds the home screen: it applies the saved language, loads the login details from
 * SessionManager, sets up the toolbar and drawer, and hides the module cards the session marks as
 * unchecked. Each onResume sends those login details to the notification service. The asynchronous
 * reply fills the list, sets notificationCount and updates the toolbar badge, which
 * onCreateOptionsMenu creates at a time that is not fixed relative to the reply. A card tap opens
 * its module. Logout, or a reply saying the token is invalid, clears the session and returns to
 * login.
 */
package com.cyvario.skm.view.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.BuildConfig;
import com.cyvario.skm.Models.NotificationHome.NotificationSuccess;
import com.cyvario.skm.Models.NotificationHome.NotificationSuccessData;
import com.cyvario.skm.Models.NotificationHome.NotificationValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.NotificationAdapter;
import com.cyvario.skm.view.Antibiotic.DisplayAntibioticActivity;
import com.cyvario.skm.view.BirdSales.DisplayBirdSalesActivity;
import com.cyvario.skm.view.DailyEntry.DailyEntryActivity;
import com.cyvario.skm.view.Disease.DiseaseEntryActivity;
import com.cyvario.skm.view.EggTransfer.DisplayEggTransferActivity;
import com.cyvario.skm.view.MedicineAndVaccine.MedicineVaccineActivity;
import com.cyvario.skm.view.Mortality.DisplayMortalityActivity;
import com.cyvario.skm.view.Notification.NotificationActivity;
import com.cyvario.skm.view.Purchase.DisplayPurchaseActivity;
import com.cyvario.skm.view.UI.Others.DashbordActivity;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: the module cards the user has rights to, the side drawer, the notification bell and the
 * upcoming vaccinations of the user's flocks.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of the preferences file whose "language" key onCreate reads; mode 0 passed with it is
     * MODE_PRIVATE.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    SessionManager session;
    /**
     * Session map whose token, client, user, phone and employee_name entries are copied into the
     * fields below and sent with every notification request.
     */
    private HashMap<String, String> loginuser;
    String Token, client, user, phone, employee_name;
    DrawerLayout drawer_layout;
    RecyclerView notify_recy_view;
    LinearLayout linear_nodata;
    TextView cart_badge;
    /**
     * Kept as a field so the OK listener, built before create() runs, can dismiss the dialog; a
     * click can only come after show().
     */
    AlertDialog alert;
    /**
     * Shared by the reply callback and showBadge; it starts at 0, so the badge stays hidden until
     * a reply with items arrives.
     */
    int notificationCount;
    CardView dashbord_card_view, daily_mortality_card_view, daily_entry_card_view, medicine_vaccine_card_view,
            egg_transfercard_view, birdsale_card_view, disease_card_view, antibiotic_card_view, purchaseRequest_card_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language is applied before the views are built, so a new Home shows it.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        String language = settings.getString("language", "");
        // An empty value means no language was saved, and the device locale stays; for example, a
        // saved "hi" becomes new Locale("hi").
        if (!language.isEmpty()) {
            Resources res = getResources();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale(language);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        setContentView(R.layout.home_activity);

        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        Token = loginuser.get("token");
        client = loginuser.get("client");
        user = loginuser.get("user");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawer_layout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer_layout.addDrawerListener(toggle);
        // Draws the drawer toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        ((TextView) findViewById(R.id.prf_name)).setText(employee_name);
        ((TextView) findViewById(R.id.tv_app_version)).setText(BuildConfig.VERSION_NAME);
        // The logout view is not kept in a field, so onClick recognizes it by id.
        findViewById(R.id.logout_tv).setOnClickListener(this);
        notify_recy_view = findViewById(R.id.notify_recy_view);
        notify_recy_view.setLayoutManager(new LinearLayoutManager(this));
        linear_nodata = findViewById(R.id.linear_nodata);

        dashbord_card_view = findViewById(R.id.dashbord_card_view);
        daily_mortality_card_view = findViewById(R.id.daily_mortality_card_view);
        daily_entry_card_view = findViewById(R.id.daily_entry_card_view);
        medicine_vaccine_card_view = findViewById(R.id.medicine_vaccine_card_view);
        egg_transfercard_view = findViewById(R.id.egg_transfercard_view);
        birdsale_card_view = findViewById(R.id.birdsale_card_view);
        disease_card_view = findViewById(R.id.disease_card_view);
        antibiotic_card_view = findViewById(R.id.antibiotic_card_view);
        purchaseRequest_card_view = findViewById(R.id.purchaseRequest_card_view);
        // The session's "screens" holds the eight module rights in card order, "null" where unchecked.
        CardView[] rightCards = {dashbord_card_view, daily_mortality_card_view, daily_entry_card_view,
                medicine_vaccine_card_view, egg_transfercard_view, birdsale_card_view, disease_card_view,
                antibiotic_card_view};
        String screens = session.getSingleField("screens");
        // A null "screens" gives an empty array, so no card is hidden.
        String[] rights = screens == null ? new String[0] : screens.split(",");
        for (int i = 0; i < rightCards.length; i++) {
            rightCards[i].setOnClickListener(this);
            // Example: "1,null,3" hides only the daily mortality card, at index 1; cards 3 to 7
            // lie past the array and stay visible. Trimming lets "1, null" match too.
            if (i < rights.length && rights[i].trim().equals("null")) {
                rightCards[i].setVisibility(View.GONE);
            }
        }
        // The purchase card has no entry in the rights list, so it is always shown and clickable.
        purchaseRequest_card_view.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list and badge after returning from
        // NotificationActivity or any module.
        callNotificationAPI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_notification, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_notification);
        View actionView = menuItem.getActionView();
        // The reply may arrive before the menu exists, so the badge is filled here from whatever
        // count is already stored.
        cart_badge = actionView.findViewById(R.id.cart_badge);
        showBadge();
        // A custom action view takes the click itself, so the click is forwarded to
        // onOptionsItemSelected to keep one navigation path.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Cards are matched by reference against the fields; only logout is matched by id.
        if (view == dashbord_card_view) {
            startActivity(new Intent(HomeActivity.this, DashbordActivity.class));
        } else if (view == daily_mortality_card_view) {
            startActivity(new Intent(HomeActivity.this, DisplayMortalityActivity.class));
        } else if (view == daily_entry_card_view) {
            startActivity(new Intent(HomeActivity.this, DailyEntryActivity.class));
        } else if (view == medicine_vaccine_card_view) {
            startActivity(new Intent(HomeActivity.this, MedicineVaccineActivity.class));
        } else if (view == egg_transfercard_view) {
            startActivity(new Intent(HomeActivity.this, DisplayEggTransferActivity.class));
        } else if (view == birdsale_card_view) {
            startActivity(new Intent(HomeActivity.this, DisplayBirdSalesActivity.class));
        } else if (view == disease_card_view) {
            startActivity(new Intent(HomeActivity.this, DiseaseEntryActivity.class));
        } else if (view == antibiotic_card_view) {
            startActivity(new Intent(HomeActivity.this, DisplayAntibioticActivity.class));
        } else if (view == purchaseRequest_card_view) {
            startActivity(new Intent(HomeActivity.this, DisplayPurchaseActivity.class));
        } else if (view.getId() == R.id.logout_tv) {
            session.AllClear();
            Intent intent = new Intent(HomeActivity.this, LoginNewActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back from login
            // cannot return to a screen that needs the cleared session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void showBadge() {
        // The badge is null until onCreateOptionsMenu runs, and a reply can come first.
        if (cart_badge != null) {
            cart_badge.setText(String.valueOf(notificationCount));
            // A count of 3 shows "3"; a count of 0 hides the badge.
            cart_badge.setVisibility(notificationCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void callNotificationAPI() {
        NotificationValue notificationValue = new NotificationValue();
        notificationValue.setToken(Token);
        notificationValue.setClient(client);
        notificationValue.setUser(user);
        notificationValue.setPhone(phone);
        notificationValue.setEmployeename(employee_name);
        Call<NotificationSuccess> call = ApiClient.createService(ApiInterface.class).GetNotificationDetails(notificationValue);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so views can be changed directly.
        call.enqueue(new Callback<NotificationSuccess>() {
            @Override
            public void onResponse(Call<NotificationSuccess> call, Response<NotificationSuccess> response) {
                NotificationSuccess body = response.body();
                // The body is null for non-2xx replies; the previous count and badge are then
                // kept.
                if (body == null) {
                    return;
                }
                List<NotificationSuccessData> list = body.getNotificationSuccessData();
                // Items are shown only when the status is exactly "Success" and the list has at
                // least one entry; the count is that list's size.
                if (body.getStatus().equals("Success") && list != null && list.size() > 0) {
                    notificationCount = list.size();
                    notify_recy_view.setAdapter(new NotificationAdapter(list, HomeActivity.this));
                    notify_recy_view.setVisibility(View.VISIBLE);
                    linear_nodata.setVisibility(View.GONE);
                } else {
                    // Any other reply resets the count, so the badge is hidden by the showBadge
                    // call below.
                    notificationCount = 0;
                    notify_recy_view.setVisibility(View.GONE);
                    linear_nodata.setVisibility(View.VISIBLE);
                    // Only a "Fail" status with this exact message, compared ignoring case, is
                    // treated as an expired session.
                    if (body.getStatus().equals("Fail") && body.getMessage().equalsIgnoreCase("Invalid token.Please login again")) {
                        showTokenPopup();
                    }
                }
                showBadge();
            }

            @Override
            public void onFailure(Call<NotificationSuccess> call, Throwable t) {
                // A network failure changes neither the count nor the list, and only shows the
                // empty-state view.
                linear_nodata.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showTokenPopup() {
        View subview = LayoutInflater.from(HomeActivity.this).inflate(R.layout.token_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setView(subview);
        // Not cancelable, so Back or an outside tap cannot close it; only OK can.
        builder.setCancelable(false);
        Button ok = subview.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The session is cleared before login starts, and finish removes Home from the
                // back stack.
                session.AllClear();
                startActivity(new Intent(HomeActivity.this, LoginNewActivity.class));
                finish();
            }
        });
        alert = builder.create();
        alert.show();
    }
}
