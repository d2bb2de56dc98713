/*
 * Shows the user rights list fetched from the server and lets a row be deleted, using the session
 * token kept by SessionManager. onCreate builds a custom action bar, then initialize reads the
 * stored login details and, when a network is up, calls DisplayUserRight, which posts a request
 * with the token and fills the RecyclerView through DisplayUserRightAdapter. deleteUserRightEntry
 * sends a delete keyed by mobile number and, on success, restarts this activity so the list is
 * fetched again. Both requests share the dialog and alert fields, and a "Fail" status carrying the
 * invalid-token message sends the user to LoginNewActivity.
 */
package com.cyvario.skm.view.home;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.UserRight.Display.DisplayUserSuccess;
import com.cyvario.skm.model.UserRight.Display.DisplayUserSuccessData;
import com.cyvario.skm.model.UserRight.Display.DisplayUserValue;
import com.cyvario.skm.view.Adapters.DisplayUserRightAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.DisplayUserRightFarm.Delete.DeleteShedSuccess;
import com.cyvario.skm.view.home.DisplayUserRightFarm.Delete.DeleteShedValue;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayUserRightsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView add_tv;
    DisplayUserRightAdapter displayUserRightAdapter;
    /**
     * Progress dialog for the request in flight; DisplayUserRight and deleteUserRightEntry each
     * replace it with a new instance, and their callbacks dismiss whichever instance the field
     * holds at that moment.
     */
    ProgressDialog dialog;
    private String TAG = "DisplayUserRights";
    /**
     * Rows shown in the list; replaced by the list from the server on each "Success" load.
     */
    private List<DisplayUserSuccessData> displayUserSuccessData = new ArrayList<>();
    RecyclerView customer_recycler;
    LinearLayout dataAvailableLayout;
    LinearLayout noDataAvailableLayout;
    SessionManager session;
    /**
     * Login details read once in initialize; of the values copied from it below, Token is the one
     * passed as the first argument of both API calls.
     */
    private HashMap<String, String> loginuser;
    String db, phone, user, employee_name, employee_id, Token, sector_type, client;
    /**
     * Invalid-token popup, kept in a field so the OK button's listener, which is created before
     * the dialog itself, can reach and dismiss it.
     */
    AlertDialog alert;
    String active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rights);

        // Relies on the theme providing an action bar; the custom view inflated next replaces the
        // title area once setCustomView and setDisplayShowCustomEnabled run at the end of
        // onCreate.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        View actionView = LayoutInflater.from(DisplayUserRightsActivity.this).inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));

        // Back arrow opens HomeActivity but, unlike the home button and onBackPressed, does not
        // finish this activity, so it stays on the back stack.
        RelativeLayout img_back_relative = actionView.findViewById(R.id.img_back_relative);
        img_back_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisplayUserRightsActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout home_rel = actionView.findViewById(R.id.home_rel);
        home_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisplayUserRightsActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Made visible on this screen and routed to this activity's onClick, which opens
        // AdduserRightsActivity.
        add_tv = actionView.findViewById(R.id.add_tv);
        add_tv.setVisibility(View.VISIBLE);
        add_tv.setOnClickListener(this);

        TextView detail_tv = actionView.findViewById(R.id.detail_tv);
        detail_tv.setText(getResources().getString(R.string.dis_user_rig_tool) + " ");

        actionBar.setCustomView(actionView);
        actionBar.setDisplayShowCustomEnabled(true);
        // Runs only after the action bar is in place.
        initialize();
    }

    private void initialize() {
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        Token = loginuser.get("token");
        sector_type = loginuser.get("sector_type");
        // Logs only whether a token exists, never its value.
        Log.d(TAG, "UserRightsToken present-->" + (Token != null));
        customer_recycler = findViewById(R.id.customer_recycler);
        dataAvailableLayout = findViewById(R.id.customer_available_data_layout);
        noDataAvailableLayout = findViewById(R.id.cust_no_available_data_layout);
        // Without a network no request is made and no message is shown, so the lists stay as the
        // layout defines them.
        if (isNetworkAvailable()) {
            DisplayUserRight();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == add_tv) {
            Intent intent = new Intent(DisplayUserRightsActivity.this, AdduserRightsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fetches the user rights list. Only a 200 response whose body has a status is acted on:
     * "Success" shows the data layout and binds a new adapter, while "Fail" shows the empty layout
     * and then either the re-login popup or the server message as a toast.
     */
    private void DisplayUserRight() {
        // Second network check, so the method can be called from places other than initialize.
        if (isNetworkAvailable()) {
            dialog = new ProgressDialog(DisplayUserRightsActivity.this);
            dialog.setTitle("Loading.....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            DisplayUserValue displayUserRight_value = new DisplayUserValue();
            displayUserRight_value.setUsertype("");
            String addvalues = new Gson().toJson(displayUserRight_value);
            Log.d(TAG, "USER_RIGHT_DETAILS-->" + new Gson().toJson(displayUserRight_value));
            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<DisplayUserSuccess> call = apiService.display_user_right(Token, displayUserRight_value);
            call.enqueue(new Callback<DisplayUserSuccess>() {
                @Override
                public void onResponse(Call<DisplayUserSuccess> call, Response<DisplayUserSuccess> response) {
                    int statusCode = response.code();
                    // The body can be null, for example on error codes, so status and message fall
                    // back to null and the outer check then skips all handling.
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;
                    if (statusCode == 200 && status != null) {
                        if (status.equals("Success")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dataAvailableLayout.setVisibility(View.VISIBLE);
                            noDataAvailableLayout.setVisibility(View.GONE);
                            displayUserSuccessData = response.body().getDisplayUserSuccessData();
                            // With an empty or null list the data layout is still shown but no
                            // adapter is attached, so the list area stays blank.
                            if (displayUserSuccessData != null && displayUserSuccessData.size() > 0) {
                                displayUserRightAdapter = new DisplayUserRightAdapter(displayUserSuccessData, DisplayUserRightsActivity.this);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                customer_recycler.setLayoutManager(layoutManager);
                                customer_recycler.setAdapter(displayUserRightAdapter);
                            }
                        } else if (status.equals("Fail")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            // The exact server text, compared ignoring case, decides between
                            // forcing a new login and just showing the message.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                View view = LayoutInflater.from(DisplayUserRightsActivity.this)
                                        .inflate(R.layout.token_popup, null);
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DisplayUserRightsActivity.this);
                                builder.setView(view);
                                builder.setCancelable(false);
                                Button ok_btn = view.findViewById(R.id.ok_btn);
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // alert is assigned below before show is called, so it is
                                        // set by the time the button can be tapped.
                                        alert.dismiss();
                                        Intent loginIntent = new Intent(DisplayUserRightsActivity.this, LoginNewActivity.class);
                                        DisplayUserRightsActivity.this.startActivity(loginIntent);
                                        // Only this activity is finished here; the task is not
                                        // cleared, unlike the delete flow's popup.
                                        finish();

                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            } else {
                                Toast.makeText(DisplayUserRightsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DisplayUserSuccess> call, Throwable t) {
                    // Retrofit calls onFailure for transport or conversion errors; a non-200 reply
                    // arrives in onResponse instead.
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(DisplayUserRightsActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Deletes the user right tied to the given mobile number. Unlike DisplayUserRight it does not
     * check the network first, so with no connection the call ends in onFailure with the generic
     * toast.
     */
    public void deleteUserRightEntry(final int position, String mobile) {
        dialog = new ProgressDialog(DisplayUserRightsActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DeleteShedValue deleteShedValue = new DeleteShedValue();
        deleteShedValue.setMobile(mobile);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        // Sends the same session token as the list request.
        Call<DeleteShedSuccess> userRightsValueSuccessCall = apiInterface.delete_user_right(Token, deleteShedValue);
        System.out.println("call " + userRightsValueSuccessCall);
        userRightsValueSuccessCall.enqueue(new Callback<DeleteShedSuccess>() {
            @Override
            public void onResponse(Call<DeleteShedSuccess> call, Response<DeleteShedSuccess> response) {
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (statusCode == 200 && status != null) {
                    if (status.equals("Success")) {
                        Toast.makeText(DisplayUserRightsActivity.this, message, Toast.LENGTH_SHORT).show();
                        // finish followed by startActivity with this screen's own intent
                        // relaunches it, so onCreate runs again and the list is reloaded from the
                        // server without the deleted row.
                        finish();
                        startActivity(getIntent());
                        // Dismissed after the relaunch is requested, since the dialog belongs to
                        // this instance.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Same invalid-token text check as in DisplayUserRight.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(DisplayUserRightsActivity.this)
                                    .inflate(R.layout.token_popup, null);
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DisplayUserRightsActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            Button ok_btn = view.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent loginIntent = new Intent(DisplayUserRightsActivity.this, LoginNewActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes every activity in
                                    // the task, so pressing back on the login screen cannot return
                                    // to screens of the old session.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    DisplayUserRightsActivity.this.startActivity(loginIntent);
                                    finish();

                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            // The dialog was already dismissed at the start of this branch, so
                            // this check finds it closed.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(DisplayUserRightsActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteShedSuccess> call, Throwable t) {
                Log.d("152Error", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(DisplayUserRightsActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(DisplayUserRightsActivity.this, HomeActivity.class);
        startActivity(mainIntent);
        finish();
    }

}
