/*
 * Shows the details of one notification, chosen by the "MASTER_ID" intent extra. onCreate sets a
 * custom action bar whose back arrow finishes this screen, then initialize reads the saved login
 * details and the extra. While a network is connected, DisplayViewNotificationList posts token,
 * client and master id through Retrofit behind a progress dialog. A 200 reply either fills the
 * RecyclerView or shows the empty layout, and the invalid-token "Fail" text opens a forced
 * re-login popup. A failed call shows a toast. The static context holds the live instance until
 * onDestroy clears it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.Models.NotificationViewData.ViewNotificationRequestValue;
import com.cyvario.skm.Models.NotificationViewData.ViewNotificationSuccess;
import com.cyvario.skm.Models.NotificationViewData.ViewNotificationSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.ViewNotificationAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationViewActivity extends AppCompatActivity {

    private String TAG = NotificationViewActivity.class.getSimpleName();
    /**
     * Holds the live instance; onDestroy sets it to null only if it still refers to this activity.
     */
    public static Context context;
    SessionManager session;
    private HashMap<String, String> loginuser;
    private List<ViewNotificationSuccessData> viewNotificationSuccessData = new ArrayList<>();
    private ProgressDialog progressDialog;
    String db, user, client, phone, employee_name, sector_type, Token, master_Id;
    RecyclerView rv_view_notification;
    /**
     * Assigned before show() so the OK button's listener can dismiss the popup it belongs to.
     */
    AlertDialog alert;
    ViewNotificationAdapter viewNotificationAdapter;
    LinearLayout noDataAvailableLayout,dataAvailableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view);

        context = this;
        ActionBar actionProvider = getSupportActionBar();
        actionProvider.setDisplayShowHomeEnabled(false);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);

        ImageView back = (ImageView) actionBarView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, unlike the list screen,
                // which starts HomeActivity.
                NotificationViewActivity.this.finish();

            }
        });

        TextView tv = (TextView) actionBarView.findViewById(R.id.detail_tv);
        tv.setText("View Notification");

        actionProvider.setCustomView(actionBarView);
        actionProvider.setDisplayShowCustomEnabled(true);

        // Unlike the list screen, no token check is made before loading, so a null token is sent
        // in the request as it stands.
        initialize();
    }
    public void initialize() {

        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");


        // getStringExtra returns null when the extra is missing, and that null is sent as
        // masterid.
        master_Id = getIntent().getStringExtra("MASTER_ID");
        Log.e(TAG,"Schedule_Date->"+master_Id);



        rv_view_notification = (RecyclerView) findViewById(R.id.rv_view_notification);
        noDataAvailableLayout=(LinearLayout) findViewById(R.id.linear_nodata);
        dataAvailableLayout=(LinearLayout) findViewById(R.id.vaccine_data_layout);



        // With no connection nothing is requested and the layouts keep the visibility states from
        // the XML.
        if (isNetworkAvailable()) {
            DisplayViewNotificationList();

        }
    }

    /**
     * Builds the request from the session fields and master_Id; the response arrives
     * asynchronously on the main thread and drives the dialog and layouts.
     */
    private void DisplayViewNotificationList() {
        if (isNetworkAvailable()) {
            progressDialog = new ProgressDialog(NotificationViewActivity.this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            // The transparent window background leaves only the custom progressdialog layout
            // visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set after show(), because the dialog builds its default content when first shown,
            // which would replace a custom view set earlier.
            progressDialog.setContentView(R.layout.progressdialog);

            ViewNotificationRequestValue viewNotificationRequestValue = new ViewNotificationRequestValue();

            viewNotificationRequestValue.setToken(Token);
            viewNotificationRequestValue.setClient(client);
            // master_Id picks the single notification whose details are returned.
            viewNotificationRequestValue.setMasterid(master_Id);
            String json = new Gson().toJson(viewNotificationRequestValue);
            Log.d(TAG, "NOTIFICATION_DETAILS--> client " + client + ", masterid " + master_Id);
            Call<ViewNotificationSuccess> call = ApiClient.createService(ApiInterface.class).GetViewNotificationDetails(viewNotificationRequestValue);
            System.out.println("call");

            call.enqueue(new Callback<ViewNotificationSuccess>() {
                @Override
                public void onResponse(Call<ViewNotificationSuccess> call, Response<ViewNotificationSuccess> response) {
                    // The dismiss is wrapped so an exception from it is ignored, and finally
                    // always clears the reference, so the later check in the other callback sees
                    // null.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    int statuscode = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;

                    // Replies with other codes change nothing on screen apart from dismissing the
                    // dialog.
                    if (response.code() == 200) {


                        if (status.equals("Success")) {

                            viewNotificationSuccessData = response.body().getViewNotificationSuccessData();

                            // A null list or an empty list both lead to the empty layout.
                            if (viewNotificationSuccessData != null && viewNotificationSuccessData.size() > 0) {
                                dataAvailableLayout.setVisibility(View.VISIBLE);
                                noDataAvailableLayout.setVisibility(View.GONE);

                                // A new adapter and layout manager are set on each successful
                                // load.
                                viewNotificationAdapter = new ViewNotificationAdapter(viewNotificationSuccessData, NotificationViewActivity.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                rv_view_notification.setLayoutManager(mLayoutManager);
                                rv_view_notification.setAdapter(viewNotificationAdapter);

                            } else {
                                dataAvailableLayout.setVisibility(View.GONE);
                                noDataAvailableLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status.equals("Fail")) {

                            Toast.makeText(NotificationViewActivity.this, message, Toast.LENGTH_SHORT).show();
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);

                            // Only this exact server text, compared without regard to case, forces
                            // a re-login; other Fail messages just show the toast and the empty
                            // layout.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {


                                LayoutInflater inflater = LayoutInflater.from(NotificationViewActivity.this);
                                View subview = inflater.inflate(R.layout.token_popup, null);


                                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationViewActivity.this);
                                builder.setView(subview);
                                // Not cancelable, so the OK button is the only way out of the
                                // popup.
                                builder.setCancelable(false);


                                Button ok = (Button) subview.findViewById(R.id.ok_btn);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        alert.dismiss();

                                        Intent in = new Intent(NotificationViewActivity.this, LoginNewActivity.class);
                                        in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // NEW_TASK with CLEAR_TASK removes every activity in the
                                        // current task, and session.AllClear wipes the stored
                                        // login before login starts.
                                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
                public void onFailure(Call<ViewNotificationSuccess> call, Throwable t) {
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    // Same dismissal pattern as in onResponse; the toast text is fixed, whatever
                    // the failure was.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    Toast.makeText(NotificationViewActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }
    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
