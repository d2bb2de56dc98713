/*
 * Shows the details of one problem record whose ID comes in the "ID" intent extra. onCreate builds
 * a custom red action bar and the progress overlay, then initialize reads the login session and,
 * when a network is connected and extras exist, calls ViewProblemValue. That method posts the
 * token, client, ID, employee name, phone and user, and its asynchronous reply either fills the
 * RecyclerView through ViewProblemAdapter or shows the no-data layout. An "Invalid token" failure
 * opens a popup whose OK clears the session and starts the login screen in a new task. Both the
 * back arrow and the system back button start DisplayProblemActivity.
 */
package com.cyvario.skm.view.Problem;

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
import com.cyvario.skm.R;
import com.cyvario.skm.model.Problem.ViewProblem.ViewProblemSuccess;
import com.cyvario.skm.model.Problem.ViewProblem.ViewProblemSuccessData;
import com.cyvario.skm.model.Problem.ViewProblem.ViewProblemValue;
import com.cyvario.skm.view.Adapters.NotificationAdapter;
import com.cyvario.skm.view.Adapters.ViewProblemAdapter;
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

public class ViewProblemActivity extends AppCompatActivity {


    private String TAG = ViewProblemActivity.class.getSimpleName();
    RecyclerView notify_recycle;
    AlertDialog alert;
    /**
     * loginuser is the session map read in initialize, from which every login field below is
     * copied.
     */
    private HashMap<String,String> loginuser,body_msg;
    SessionManager session;
    RelativeLayout layout_progress;
    NotificationAdapter notificationAdapter;
    ViewProblemAdapter viewProblemAdapter;
    LinearLayout noDataAvailableLayout,dataAvailableLayout;
    /**
     * Copied from the session map in initialize; of these, Token, client, employee_name, phone and
     * user go into the problem request.
     */
    String db,user,client,phone,active,S_type,employee_name,Token,employee_id,sector_type,body_title;
    /**
     * Starts as an empty list so it is non-null before any reply, and is replaced by the list from
     * a successful response.
     */
    private List<ViewProblemSuccessData> viewProblemSuccessData =new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy.
     */
    public  static Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_problem);
        context=this;
        //actionbar
        getSupportActionBar().setElevation(0);
        ActionBar actionBar = getSupportActionBar();

        // The home icon is hidden so the back arrow in the custom view takes its place.
        actionBar.setDisplayShowHomeEnabled(false);
        //Inflate the custom action bar
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because setCustomView attaches it to the action bar below.
        View customView = inflater.inflate(R.layout.custom_action_bar, null);


        //Get the ActionBar and set it's background color
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back = customView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the problem list by starting DisplayProblemActivity, the same target
                // onBackPressed uses.
                Intent DisplayProblem=new Intent(ViewProblemActivity.this, DisplayProblemActivity.class);
                startActivity(DisplayProblem);
            }
        });
        TextView detail_tv = customView.findViewById(R.id.detail_tv);
        detail_tv.setText("Problem Details");
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        layout_progress = (RelativeLayout)findViewById(R.id.layout_progress);
        // Swallow touches while the progress overlay is shown
        layout_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }});
        // Runs after setContentView and after layout_progress is found, because ViewProblemValue
        // shows that overlay as soon as it sends the request.
        initialize();
    }

    public void initialize()
    {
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
        Token = loginuser.get("token");
        dataAvailableLayout = (LinearLayout)findViewById(R.id.vaccine_data_layout);
        noDataAvailableLayout = (LinearLayout)findViewById(R.id.linear_nodata);
        notify_recycle = (RecyclerView)findViewById(R.id.notify_recy_view);
        // With no network nothing is requested, and the data and no-data layouts keep the
        // visibility set in the layout XML.
        if (isNetworkAvailable()) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing "ID" extra gives null here, and that null is sent as the request ID.
                String ID = bundle.getString("ID");
                ViewProblemValue(ID);
            }
        }
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the back press does not finish this screen; it starts
        // DisplayProblemActivity instead.
        Intent returnIntent = new Intent(this, DisplayProblemActivity.class);
        startActivity(returnIntent);

    }

    private void ViewProblemValue(String id) {

        if (isNetworkAvailable()) {
            // The overlay stays up until onResponse or onFailure hides it.
            layout_progress.setVisibility(View.VISIBLE);
            ViewProblemValue viewProblemValue = new ViewProblemValue();
            viewProblemValue.setToken(Token);
            viewProblemValue.setClient(client);
            viewProblemValue.setId(id);
            viewProblemValue.setEmployeename(employee_name);
            viewProblemValue.setPhone(phone);
            viewProblemValue.setUser(user);

            Gson gson = new Gson();
            gson.toJson(viewProblemValue);
            Log.d(TAG, "VIEW_PROBLEM--> " + viewProblemValue);
            ApiInterface apis = ApiClient.createService(ApiInterface.class);
            Call<ViewProblemSuccess> call = apis.View_problemValue(viewProblemValue);
            System.out.println("call");
            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, which lets them change views directly.
            call. enqueue(new Callback<ViewProblemSuccess>() {
                @Override
                public void onResponse(Call<ViewProblemSuccess> call, Response<ViewProblemSuccess> response) {

                    // Hidden first, so every reply, including one with no body, clears the
                    // overlay.
                    layout_progress.setVisibility(View.GONE);
                    int statusCode = response.code();
                    // Retrofit leaves the body null for non-2xx replies, so these end here with
                    // the layouts unchanged.
                    if (response.body() == null) {
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Both the HTTP code 200 and the body status are needed; any status other than
                    // "Success" or "Fail" changes nothing on screen.
                    if(statusCode == 200){
                        if(status.equals("Success")){

                            viewProblemSuccessData = response.body().getViewProblemSuccessData();
                            // For example, a list of 3 entries gives an adapter with 3 rows, while
                            // a null or empty list shows the no-data layout.
                            if(viewProblemSuccessData!= null && viewProblemSuccessData.size()>0){
                                dataAvailableLayout.setVisibility(View.VISIBLE);
                                noDataAvailableLayout.setVisibility(View.GONE);
                                viewProblemAdapter = new ViewProblemAdapter(viewProblemSuccessData,ViewProblemActivity.this);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                notify_recycle.setLayoutManager(mLayoutManager);
                                notify_recycle.setAdapter(viewProblemAdapter);
                            }
                            else {
                                dataAvailableLayout.setVisibility(View.GONE);
                                noDataAvailableLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else if(status.equals("Fail"))
                        {
                            Toast.makeText(ViewProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                            layout_progress.setVisibility(View.GONE);
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            // The message is compared ignoring case; any other Fail message shows
                            // only the toast and the no-data layout.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater factory = LayoutInflater.from(ViewProblemActivity.this);
                                final View alertDialog = factory.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewProblemActivity.this);
                                builder.setView(alertDialog);
                                // Not cancelable, so only the OK button closes the popup.
                                builder.setCancelable(false);
                                Button manual_ok_btn = alertDialog.findViewById(R.id.ok_btn);
                                manual_ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // alert is assigned before the dialog is shown, so it is
                                        // set by the time OK can be clicked.
                                        alert.dismiss();
                                        Intent i11;
                                        i11 = new Intent(ViewProblemActivity.this,LoginNewActivity.class);
                                        i11.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // NEW_TASK together with CLEAR_TASK removes the existing
                                        // task's activities, so the login screen starts alone.
                                        i11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(i11);
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ViewProblemSuccess> call, Throwable t) {
                    // On a transport failure the error is logged and the overlay hidden; the
                    // layouts stay as they were and no message is shown.
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    layout_progress.setVisibility(View.GONE);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance, so a newer instance that
        // has already set it keeps its reference.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
