/*
 * Lets a signed-in user pick a farm and a date, fetch that farm's antibiotic records for the date
 * from the server, list them, and delete records by flock after a confirmation. onCreate builds a
 * custom action bar and then calls initialize, which copies session values into fields and starts
 * the farm-list request that fills the spinner. The filter button sends the selected farm code and
 * the displayed date; the reply fills displayPageAntibioticSuccessData and a new adapter, and a
 * later delete reply removes matching rows from that same list in place. Each request is enqueued
 * with Retrofit, so its callback runs later on the main thread and shares the dialog,
 * progressDialog and alert fields. In every callback, a "Fail" status carrying the invalid-token
 * message opens a popup whose OK button clears the session and opens the login screen.
 */
package com.cyvario.skm.view.Antibiotic;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Antibiotic.DeleteAntibiotic.DeleteAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.DeleteAntibiotic.DeleteAntibioticValue;
import com.cyvario.skm.model.Antibiotic.Display.DisplayPageAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.Display.DisplayPageAntibioticSuccessData;
import com.cyvario.skm.model.Antibiotic.Display.DisplayPageAntibioticValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.view.Adapters.DisplayPageAntibioticAdapter;
import com.cyvario.skm.view.Interfaces.DeleteAntibiotic;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the in-layout add text and the filter button, and
 * DeleteAntibiotic so the list adapter, which is given this activity, can request a delete through
 * deleteantibiotic.
 */
public class DisplayAntibioticActivity extends AppCompatActivity implements View.OnClickListener, DeleteAntibiotic {
    String active;
    /**
     * Static handle to the current instance, assigned in onCreate and cleared in onDestroy.
     */
    public static Context context;
    private String TAG = "DisplayAntibioticActivity";
    /**
     * Filled from the session's login map in initialize; Token is put into the body of every
     * request this screen sends.
     */
    String db, user, client, phone, employee_name, sector_type, Token;
    SessionManager session;
    private HashMap<String, String> loginuser;
    /**
     * Shared by the display and delete requests; each of those methods assigns a new
     * ProgressDialog here and its callbacks dismiss whatever this field holds when they run.
     */
    ProgressDialog dialog;
    /**
     * Used only while the farm list loads; the callbacks set it back to null after dismissing it.
     */
    private ProgressDialog progressDialog;
    TextView add_tv, add_tv_anti, tv_date_display, tv_nodata;
    RecyclerView rv_display_antibiotic;
    Spinner sp_farm_antibiotic;
    ImageView iv_antibiotic_filter_button;
    /**
     * Holds the invalid-token popup so the OK listener, created before the popup exists, can
     * dismiss it; the listener only runs after the assignment, once the popup is shown.
     */
    AlertDialog alert;
    /**
     * Starts empty and is replaced by the server's farm rows on a Success reply.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_antibiotic);
        context = DisplayAntibioticActivity.this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent because it becomes the action bar's custom view further down,
        // not a child of the content layout.
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        RelativeLayout imgbtnbackLayout = mCustomView.findViewById(R.id.img_back_relative);
        // The back area opens HomeActivity but leaves this screen on the stack, while the home
        // area below also calls finish.
        imgbtnbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisplayAntibioticActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout img_home_relative = mCustomView.findViewById(R.id.home_rel);
        img_home_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisplayAntibioticActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        add_tv = mCustomView.findViewById(R.id.add_tv);
        // The action bar's add text stays hidden; adding a record goes through add_tv_anti in the
        // screen layout instead, which onClick handles.
        add_tv.setVisibility(View.GONE);
        add_tv.setOnClickListener(this);

        TextView tv_header = mCustomView.findViewById(R.id.detail_tv);
        // A trailing space is appended to the header text.
        tv_header.setText(getResources().getString(R.string.display_antibiotic) + " ");
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        // Must run after setContentView, since initialize looks up views in the layout inflated
        // above.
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
        // Every request below needs this token; a missing key gives null here.
        Token= loginuser.get("token");

        ImageView iv_date_anti=findViewById(R.id.iv_date_anti);
        iv_date_anti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });
        tv_date_display = findViewById(R.id.tv_date_display);
        rv_display_antibiotic = findViewById(R.id.rv_display_antibiotic);
        sp_farm_antibiotic = findViewById(R.id.sp_farm_antibiotic);
        iv_antibiotic_filter_button = findViewById(R.id.iv_antibiotic_filter_button);
        iv_antibiotic_filter_button.setOnClickListener(this);

        tv_nodata = findViewById(R.id.tv_nodata);
        // The filter sends whatever this text holds, so it starts as today's date and changes only
        // through the date picker.
        tv_date_display.setText(gettoday_date());
        add_tv_anti = findViewById(R.id.add_tv_anti);
        add_tv_anti.setOnClickListener(this);
        // Called last so sp_farm_antibiotic is already assigned when the reply arrives and the
        // callback sets its adapter.
        getFarm_List_ApiCall();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity; a single click can match at most one of the two checks.
        if (view == add_tv_anti) {
            Intent addAntibiotic = new Intent(DisplayAntibioticActivity.this, AddAntibioticActivity.class);
            startActivity(addAntibiotic);
        }
        if (view == iv_antibiotic_filter_button) {
            // The selected item is null until the farm reply sets an adapter, and at position 0 it
            // is the hint entry, so both cases stop the request and show the toast instead.
            if (sp_farm_antibiotic.getSelectedItem() != null && !sp_farm_antibiotic.getSelectedItem().equals("-Select Farm-")) {
                Call_DisplayAntibiotic_API();
            } else {
                Toast.makeText(DisplayAntibioticActivity.this, "Please Select Farm", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getFarm_List_ApiCall() {
        // The dialog is shown first, then its window background is made transparent (colour value
        // 0) and its content replaced with the custom progress layout; it cannot be cancelled, so
        // only a callback can close it.
        progressDialog = new ProgressDialog(DisplayAntibioticActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.progressdialog);

        DFarmValue dFarmValue = new DFarmValue();
        dFarmValue.setToken(Token);
        dFarmValue.setClient(client);
        dFarmValue.setEmployeeName(employee_name);
        dFarmValue.setSectorType(sector_type);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<DFarmSuccess> call = apiInterface.getDFarm(dFarmValue);
        call.enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, Response<DFarmSuccess> response) {
                // Any exception thrown while dismissing is swallowed, and the finally block nulls
                // the field so both callbacks leave it in the same state.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }
                int statusCode = response.code();
                // With no body the spinner never gets an adapter, so its selected item stays null
                // and the filter button only shows the "Please Select Farm" toast.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // A body with a code other than 200 changes nothing on screen.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        // The hint goes at index 0 and the farm codes follow in server order; for
                        // farms with codes A1 and B2 the spinner holds "-Select Farm-", "A1",
                        // "B2", so spinner position p matches dfarmSuccessData index p - 1.
                        List<String> farmCodename = new ArrayList<>();
                        farmCodename.add(0, "-Select Farm-");
                        dfarmSuccessData = response.body().getDfarmSuccessData();
                        for (int i = 0; i < dfarmSuccessData.size(); i++) {
                            farmCodename.add(dfarmSuccessData.get(i).getFarmcode());
                        }
                        // The dropdown returns a hidden TextView for the hint row so it cannot be
                        // picked from the list; other rows pass a null convertView to super so a
                        // recycled hidden view is never reused for a real farm.
                        ArrayAdapter adapter = new ArrayAdapter(DisplayAntibioticActivity.this, android.R.layout.simple_spinner_item, farmCodename) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the hint item in the dropdown list
                                    TextView tv = new TextView(DisplayAntibioticActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    View view = super.getDropDownView(position, null, parent);
                                    return view;
                                }
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_farm_antibiotic.setAdapter(adapter);
                    } else if (status.equals("Fail")) {
                        List<String> farmCodename = new ArrayList<>();
                        farmCodename.add(0, "-Select Farm-");
                        ArrayAdapter adapter = new ArrayAdapter(DisplayAntibioticActivity.this, android.R.layout.simple_spinner_item, farmCodename) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the hint item in the dropdown list
                                    TextView tv = new TextView(DisplayAntibioticActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    View view = super.getDropDownView(position, null, parent);
                                    return view;
                                }
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_farm_antibiotic.setAdapter(adapter);

                        // Only this exact message, compared case-insensitively, triggers the
                        // re-login popup; any other Fail message is dropped silently here.
                        if(message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DisplayAntibioticActivity.this);
                            View v = li.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(DisplayAntibioticActivity.this);
                            alertdialogbuilder.setView(v);
                            alertdialogbuilder.setCancelable(false);
                            Button btn_ok = v.findViewById(R.id.ok_btn);
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent logout = new Intent(DisplayAntibioticActivity.this, LoginNewActivity.class);
                                    // NEW_TASK together with CLEAR_TASK starts login in a fresh
                                    // task, which removes this screen and the rest of the old
                                    // stack instead of calling finish.
                                    logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // The session is cleared before login starts, so the login
                                    // screen no longer finds the stored details.
                                    session.AllClear();
                                    startActivity(logout);
                                }
                            });
                            alert = alertdialogbuilder.create();
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {
                // On a network failure the spinner keeps no adapter, with the same effect as a
                // missing body.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(DisplayAntibioticActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both fields are set by a successful display reply and read by the delete callback, which
     * edits the list in place and notifies the adapter.
     */
    DisplayPageAntibioticAdapter displayPageAntibioticAdapter;
    ArrayList<DisplayPageAntibioticSuccessData> displayPageAntibioticSuccessData;
    private void Call_DisplayAntibiotic_API() {
        // A dialog still showing from an earlier tap is closed before the field is replaced, so
        // repeated filter taps do not leave an unreachable dialog on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(DisplayAntibioticActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Displaying Antibiotic Data!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayPageAntibioticValue displayPageAntibioticValue = new DisplayPageAntibioticValue();
        displayPageAntibioticValue.setToken(Token);
        // The spinner entry is the farm code string; onClick has already ruled out null and the
        // hint.
        displayPageAntibioticValue.setFarm(sp_farm_antibiotic.getSelectedItem().toString());
        // The date goes out as dd-MM-yyyy, the pattern written by both gettoday_date and the date
        // picker.
        displayPageAntibioticValue.setDate(tv_date_display.getText().toString());
        new Gson().toJson(displayPageAntibioticValue);
        // Logs the same request body that Retrofit sends.
        Log.d("AddAntibiotic", "Display_Problem_Details-->" + new Gson().toJson(displayPageAntibioticValue));
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<DisplayPageAntibioticSuccess> call = apiInterface.DisplayPage_Antibiotic(displayPageAntibioticValue);
        call.enqueue(new Callback<DisplayPageAntibioticSuccess>() {
            @Override
            public void onResponse(Call<DisplayPageAntibioticSuccess> call, Response<DisplayPageAntibioticSuccess> response) {
                int statusCode = response.code();
                // With no body the dialog closes but the list and no-data views keep their
                // previous state.
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        displayPageAntibioticSuccessData = response.body().getDisplayPageAntibioticSuccessData();
                        // On Success with a null or empty list, the no-data text is shown and the
                        // list is hidden.
                        if (displayPageAntibioticSuccessData != null && displayPageAntibioticSuccessData.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            rv_display_antibiotic.setVisibility(View.VISIBLE);
                            // A fresh adapter and layout manager are built on each successful
                            // query; the adapter gets this activity as its DeleteAntibiotic
                            // listener.
                            displayPageAntibioticAdapter = new DisplayPageAntibioticAdapter(DisplayAntibioticActivity.this, displayPageAntibioticSuccessData,DisplayAntibioticActivity.this);
                            LinearLayoutManager layoutManager_artificial = new LinearLayoutManager(DisplayAntibioticActivity.this, LinearLayoutManager.VERTICAL, false);
                            rv_display_antibiotic.setLayoutManager(layoutManager_artificial);
                            rv_display_antibiotic.setAdapter(displayPageAntibioticAdapter);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                            rv_display_antibiotic.setVisibility(View.GONE);
                        }
                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        tv_nodata.setVisibility(View.VISIBLE);
                        rv_display_antibiotic.setVisibility(View.GONE);

                        if(message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DisplayAntibioticActivity.this);
                            View v = li.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(DisplayAntibioticActivity.this);
                            alertdialogbuilder.setView(v);
                            alertdialogbuilder.setCancelable(false);
                            Button btn_ok = v.findViewById(R.id.ok_btn);
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent logout = new Intent(DisplayAntibioticActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(logout);
                                    finish();
                                }
                            });
                            alert = alertdialogbuilder.create();
                            alert.show();
                        }else{
                            // Other Fail messages are shown to the user unchanged.
                            Toast.makeText(DisplayAntibioticActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DisplayPageAntibioticSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Any network or parsing failure replaces the list with the no-data text.
                tv_nodata.setVisibility(View.VISIBLE);
                rv_display_antibiotic.setVisibility(View.GONE);
                Toast.makeText(DisplayAntibioticActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void deleteantibiotic(String flockid, String date) {
        showDialog(flockid, date);
    }

    private void showDialog(String flockid, String date) {
        try {
            // Built with the androidx AlertDialog, while the invalid-token popups use
            // android.app.AlertDialog through the alert field.
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Are you sure you want to Delete?");
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This dialog parameter shadows the ProgressDialog field, so only the
                    // confirmation is dismissed.
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // flockid and date pass unchanged into the request; the confirmation closes
                    // itself once a button is pressed.
                    call_DeleteAntibioticData_API(flockid, date);
                }
            });
            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            Log.d("TAG", "Show Dialog: " + e.getMessage());
        }
    }

    private void call_DeleteAntibioticData_API(final String flockid, String date) {
        dialog = new ProgressDialog(DisplayAntibioticActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Delete Antibiotic!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DeleteAntibioticValue deleteAntibioticValue = new DeleteAntibioticValue();
        // The flock id and date together name the record to delete on the server.
        deleteAntibioticValue.setFlock(flockid);
        deleteAntibioticValue.setDate(date);
        deleteAntibioticValue.setToken(Token);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<DeleteAntibioticSuccess> call = apiInterface.DeleteAntibioticData(deleteAntibioticValue);
        call.enqueue(new Callback<DeleteAntibioticSuccess>() {
            @Override
            public void onResponse(Call<DeleteAntibioticSuccess> call, Response<DeleteAntibioticSuccess> response) {
                int statusCode = response.code();
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (response.code() == 200) {
                    // On Success the local list is trimmed so the deleted rows vanish without a
                    // new display query.
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(DisplayAntibioticActivity.this, message, Toast.LENGTH_SHORT).show();

                        // Removes every row whose flock equals flockid, whatever its date; i--
                        // re-checks the slot a removal shifts into. For flocks F1, F2, F2, F3 and
                        // flockid F2: i=1 removes, i=0 then 1 removes again, leaving F1, F3 and no
                        // match at F3. Objects.equals lets a null flock compare without throwing.
                        for (int i=0;i<displayPageAntibioticSuccessData.size();i++){
                            if (Objects.equals(displayPageAntibioticSuccessData.get(i).getFlock(), flockid)){
                                displayPageAntibioticSuccessData.remove(i);
                                i--;
                                // The adapter is notified after each removal, so two matches
                                // trigger two refreshes.
                                displayPageAntibioticAdapter.notifyDataSetChanged();
                            }

                        }

                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // On Fail the list is hidden behind the no-data text even though the local
                        // rows are unchanged.
                        tv_nodata.setVisibility(View.VISIBLE);
                        rv_display_antibiotic.setVisibility(View.GONE);
                        if(message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DisplayAntibioticActivity.this);
                            View v = li.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(DisplayAntibioticActivity.this);
                            alertdialogbuilder.setView(v);
                            alertdialogbuilder.setCancelable(false);
                            Button btn_ok = v.findViewById(R.id.ok_btn);
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent logout = new Intent(DisplayAntibioticActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(logout);
                                    finish();
                                }
                            });
                            alert = alertdialogbuilder.create();
                            alert.show();
                        }else{
                            Toast.makeText(DisplayAntibioticActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteAntibioticSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A failed delete request also hides the list and shows the no-data text.
                tv_nodata.setVisibility(View.VISIBLE);
                rv_display_antibiotic.setVisibility(View.GONE);
                Toast.makeText(DisplayAntibioticActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void datePicker_diaog(){
        int mYear, mMonth, mDay;
        // The picker always opens on today's date, not on the date shown in tv_date_display.
        Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker=new DatePickerDialog(DisplayAntibioticActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                Calendar myCalendar = Calendar.getInstance();
                // The picker's month is 0-based, the same as Calendar, so it passes through
                // unchanged; day 5 with month index 2 is written as "05-03-" followed by the
                // four-digit year.
                myCalendar.set(selectedyear, selectedmonth, selectedday);
                String myFormat = "dd-MM-yyyy";
                // Same pattern and locale as gettoday_date, so the server receives one date format
                // whichever way the date was set.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                tv_date_display.setText(sdf.format(myCalendar.getTime()));
            }
        }, mYear, mMonth, mDay);
        // Dates after the current moment cannot be chosen, so the filter never asks for a future
        // day.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePicker.show();
    }

    /**
     * Returns today as dd-MM-yyyy with ASCII digits; it is used as the initial
     * filter date.
     */
    private String gettoday_date() {
        Date currentTime = Calendar.getInstance().getTime();
        // Writes the raw current time to standard output.
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String formattedDate = df.format(currentTime);
        return formattedDate;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still refers to this instance, so a newer instance
        // that has already replaced it keeps its value.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
