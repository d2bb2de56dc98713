/*
 * Shows the vaccine notification list for the logged-in user. onCreate builds a custom action bar
 * whose back arrow, like the system back key, opens HomeActivity, then calls initialize to read
 * the saved login details. With no token it sends the user to login; otherwise, while a network is
 * connected, DisplayVaccineNotificationList posts the token and client through Retrofit. A 200
 * reply either fills the RecyclerView or shows the empty layout. A "Fail" reply whose message is
 * the invalid-token text opens a popup that cannot be cancelled, and its OK button clears the
 * session and restarts at login in a fresh task.
 */
package com.cyvario.skm.view.Notification;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.Models.NotificationHome.NotificationSuccessData;
import com.cyvario.skm.Models.NotificationVaccine.NotificationVaccineRequestValue;
import com.cyvario.skm.Models.NotificationVaccine.NotificationVaccineSuccess;
import com.cyvario.skm.Models.NotificationVaccine.NotificationVaccineSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.NotificationAdapter;
import com.cyvario.skm.view.Adapters.VaccineNotificationAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {
    String Token;
    RelativeLayout layout_progress;
    RecyclerView notify_recycle;
    LinearLayout dataAvailableLayout, noDataAvailableLayout;
    private String TAG = NotificationActivity.class.getSimpleName();
    NotificationAdapter notificationAdapter;
    private ProgressDialog progressDialog;
    /**
     * Points at the live instance while it exists; onDestroy clears it only if it still refers to
     * this activity, so a newer instance's value is kept.
     */
    public static Context context;

    SessionManager session;
    private HashMap<String, String> loginuser;
    private HashMap<String, String> body_msg;
    String body_title, active;
    String db, user, client, phone, S_type, employee_name, employee_id, sector_type;
    VaccineNotificationAdapter vaccineNotificationAdapter;
    /**
     * Assigned before show() so the OK button's listener can dismiss the popup it belongs to.
     */
    AlertDialog alert;


    private List<NotificationSuccessData> notificationSuccessData = new ArrayList<>();
    /**
     * Replaced wholesale by each successful response and handed to a new adapter; the initial
     * empty list is never shown.
     */
    private List<NotificationVaccineSuccessData> notificationVaccineSuccessDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        context = this;

        // Zero elevation removes the shadow line between the action bar and the content.
        getSupportActionBar().setElevation(0);
        ActionBar actionProvider = getSupportActionBar();
        actionProvider.setDisplayShowHomeEnabled(false);
        // Inflated with no parent because the action bar attaches it through setCustomView below.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        actionProvider.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back = (ImageView) actionBarView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NotificationActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
        TextView tv = (TextView) actionBarView.findViewById(R.id.detail_tv);
        tv.setText("Notification");
        actionProvider.setCustomView(actionBarView);
        // setCustomView has no visible effect until custom display is enabled, so both calls are
        // needed.
        actionProvider.setDisplayShowCustomEnabled(true);


        // The overlay is shown while a request runs and hidden in both callbacks; its empty click
        // listener is what makes it swallow taps.
        layout_progress = (RelativeLayout) findViewById(R.id.layout_progress);
        layout_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows taps so views below the progress overlay stay untouched
            }
        });


        initialize();

    }
    /**
     * Loads the session fields from SessionManager, finds the list and empty-state views, then
     * decides between the login redirect and the network load; the views must be found before the
     * request, since the callback toggles them.
     */
    public void initialize() {

        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        S_type = loginuser.get("stype");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        // A null token means no saved login; the check below relies on it.
        Token = loginuser.get("token");

        dataAvailableLayout = (LinearLayout) findViewById(R.id.vaccine_data_layout);
        noDataAvailableLayout = (LinearLayout) findViewById(R.id.linear_nodata);

        notify_recycle = (RecyclerView) findViewById(R.id.notify_recy_view);


        // finish() only schedules the close, so return here to skip the network request.
        if (Token == null) {
            startActivity(new Intent(NotificationActivity.this, LoginNewActivity.class));
            finish();
            return;
        }
        // With no connection nothing is requested and neither the data layout nor the empty layout
        // is toggled, so the screen keeps the visibility states from the XML.
        if (isNetworkAvailable()) {
            DisplayVaccineNotificationList();

        }

    }
    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)   getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * super is not called, so this activity is not finished; it stays on the back stack below the
     * HomeActivity started here.
     */
    @Override
    public void onBackPressed() {
        Intent dashBoard = new Intent(NotificationActivity.this, HomeActivity.class);
        startActivity(dashBoard);
    }

    /**
     * Checks the network again because it can be reached from places other than initialize; the
     * reply arrives asynchronously on the main thread, so views are touched directly in the
     * callback.
     */
    private void DisplayVaccineNotificationList() {
        if (isNetworkAvailable()) {
            layout_progress.setVisibility(View.VISIBLE);

            NotificationVaccineRequestValue notificationRequestValue = new NotificationVaccineRequestValue();

            notificationRequestValue.setToken(Token);
            notificationRequestValue.setClient(client);
            String json = new Gson().toJson(notificationRequestValue);
            Log.d(TAG, "NOTIFICATION_DETAILS--> client " + client);
            // The request carries only token and client; enqueue returns at once and the result
            // comes through the Callback below.
            Call<NotificationVaccineSuccess> call = ApiClient.createService(ApiInterface.class).GetVaccineNotificationDetails(notificationRequestValue);
            System.out.println("call");

            call.enqueue(new Callback<NotificationVaccineSuccess>() {
                @Override
                public void onResponse(Call<NotificationVaccineSuccess> call, Response<NotificationVaccineSuccess> response) {
                    // Hidden first so the overlay goes away for every HTTP reply, whatever its
                    // code or body.
                    layout_progress.setVisibility(View.GONE);
                    int statuscode = response.code();
                    // A null body gives a null status and message.
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;

                    // Replies with other codes change nothing on screen apart from hiding the
                    // overlay.
                    if (response.code() == 200) {

                        if (status.equals("Success")) {


                            notificationVaccineSuccessDataList = response.body().getNotificationVaccineSuccessDataList();


                            // A null list or an empty list both lead to the empty layout.
                            if (notificationVaccineSuccessDataList != null && notificationVaccineSuccessDataList.size() > 0) {
                                dataAvailableLayout.setVisibility(View.VISIBLE);
                                noDataAvailableLayout.setVisibility(View.GONE);

                                // A new adapter and layout manager are set on every successful
                                // load instead of updating an existing adapter.
                                vaccineNotificationAdapter = new VaccineNotificationAdapter(notificationVaccineSuccessDataList, NotificationActivity.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                notify_recycle.setLayoutManager(mLayoutManager);
                                notify_recycle.setAdapter(vaccineNotificationAdapter);

                            } else {
                                dataAvailableLayout.setVisibility(View.GONE);
                                noDataAvailableLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status.equals("Fail")) {

                            Toast.makeText(NotificationActivity.this, message, Toast.LENGTH_SHORT).show();
                            layout_progress.setVisibility(View.GONE);
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);

                            // Only this exact server text, compared without regard to case,
                            // triggers the forced re-login; other Fail messages just show the
                            // toast and the empty layout.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {


                                LayoutInflater inflater = LayoutInflater.from(NotificationActivity.this);
                                View subview = inflater.inflate(R.layout.token_popup, null);


                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
                                builder.setView(subview);
                                // Not cancelable, so the OK button is the only way out of the
                                // popup.
                                builder.setCancelable(false);


                                Button ok = (Button) subview.findViewById(R.id.ok_btn);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        alert.dismiss();

                                        Intent in = new Intent(NotificationActivity.this, LoginNewActivity.class);
                                        in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // NEW_TASK with CLEAR_TASK removes every activity in the
                                        // current task, so back cannot return here after logging
                                        // in again.
                                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The stored login details are cleared before login
                                        // starts, so the next initialize finds no token.
                                        session.AllClear();
                                        startActivity(in);
                                    }
                                });

                                alert = builder.create();
                                alert.show();


                            }

                        }

                    }

                }


                @Override
                public void onFailure(Call<NotificationVaccineSuccess> call, Throwable t) {
                    // Network or parsing failures only hide the overlay; the layouts keep their
                    // current visibility and no message is shown.
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    layout_progress.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
