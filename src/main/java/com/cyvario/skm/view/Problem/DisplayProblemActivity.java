/*
 * Shows the problems recorded between two dates, fetched from a remote service, and lets the user
 * delete one after confirming. onCreate builds a custom action bar and then calls initialize,
 * which reads the login details from the session, fills both date fields with today's date as
 * dd-MM-yyyy and, when a network is up, calls Call_DisplayProblem_API. Picking either date reloads
 * the list, and so does returning to the screen through onRestart; each load reads the current
 * text of the two date fields. The adapter hands a row id back through deleteproblem, which asks
 * for confirmation before call_DeleteProblemData_API runs; a successful delete restarts this
 * screen so the list is loaded again. Both calls share the dialog field for their progress spinner
 * and the alert field for the expired-token popup.
 */
package com.cyvario.skm.view.Problem;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineSuccessData;
import com.cyvario.skm.model.Problem.delete.DeleteProblemSuccess;
import com.cyvario.skm.model.Problem.delete.DeleteProblemValue;
import com.cyvario.skm.model.Problem.display.DisplayProblemSuccess;
import com.cyvario.skm.model.Problem.display.DisplayProblemSuccessData;
import com.cyvario.skm.model.Problem.display.DisplayProblemValue;
import com.cyvario.skm.model.layer.DisplayBTSuccessDataNew;
import com.cyvario.skm.view.Adapters.DisplayEggTransferAdapter;
import com.cyvario.skm.view.Adapters.DisplayProblemAdapter;
import com.cyvario.skm.view.Adapters.MedicineandVaccineAdapter;
import com.cyvario.skm.view.Interfaces.DeleteProblem;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing DeleteProblem lets DisplayProblemAdapter pass a tapped row's id back to this
 * activity, which is given to the adapter as that listener on each successful load.
 */
public class DisplayProblemActivity extends AppCompatActivity implements View.OnClickListener, DeleteProblem{
    private
    String TAG = "DisplayProblemActivity";
    Spinner displayFarm, displayFlock;

    RecyclerView displayMedicineRecyclerview;
    /**
     * Token and employee_name are filled from the session in initialize and sent with both the
     * list request and the delete request.
     */
    String Token, employee_name, month, active;
    String year_name;
    String month_name;
    Spinner displayMonth, displayYear;
    ImageView searchButton;
    LinearLayout noDataAvailableLayout, dataAvailableLayout;
    TextView tv_nodata;
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    List<DisplayMedicineVaccineSuccessData> displayMedicineVaccineSuccessData = new ArrayList<>();
    ArrayList<DisplayBTSuccessDataNew> btArrayList;
    DisplayBTSuccessDataNew displayBTSuccessDataNew;
    DisplayEggTransferAdapter displayEggTransferAdapter;
    /**
     * Holds the list from the last successful load; it is replaced on each load and handed
     * straight to a new adapter.
     */
    List<DisplayProblemSuccessData> displayProblemSuccessData;
    TextView add_medicine_vaccine, add_tv;
    SessionManager session;
    RecyclerView rec_recieptlist;
    MedicineandVaccineAdapter medicineandVaccineAdapter;
    String db;
    String user;
    String client;
    String sector_type;
    String phone;
    /**
     * Session map read once in initialize; its values for the keys "db", "user", "client",
     * "phone", "employee_name", "sector_type" and "token" are copied into the fields above.
     */
    private HashMap<String, String> loginuser;
    /**
     * From and to dates as dd-MM-yyyy text; their text is sent as it stands in every list request.
     */
    EditText tv_date, tv_date2;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Context context;
    /**
     * Progress dialog shared by the list and delete calls; each call replaces it with a new one
     * when it starts.
     */
    ProgressDialog dialog;
    private ProgressDialog progressDialog;
    /**
     * Token-expired popup, kept in a field so the OK button's listener, built before the dialog
     * exists, can dismiss it.
     */
    AlertDialog alert;
    String year;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_problem);
        // Set before any call starts, so other code reading the static field sees this instance
        // while it is alive.
        context = this;

        // The theme must supply an action bar; getSupportActionBar returns null otherwise and the
        // calls below would throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        // Inflated with no parent; it is attached to the action bar later by setCustomView.
        final View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        RelativeLayout back = mCustomView.findViewById(R.id.img_back_relative);
        // The back button opens HomeActivity but leaves this screen on the stack, unlike home_rel
        // below, which also finishes it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mn = new Intent(DisplayProblemActivity.this, HomeActivity.class);
                startActivity(mn);
            }
        });
        RelativeLayout home_rel = mCustomView.findViewById(R.id.home_rel);
        home_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mn = new Intent(DisplayProblemActivity.this, HomeActivity.class);
                startActivity(mn);
                finish();
            }
        });
        add_tv = mCustomView.findViewById(R.id.add_tv);

        add_tv.setVisibility(View.VISIBLE);
        // Clicks on add_tv go through this class's onClick, which opens AddProblemActivity.
        add_tv.setOnClickListener(this);
        TextView tv_sub_title = mCustomView.findViewById(R.id.detail_tv);
        // The sub-title text gets one trailing space.
        tv_sub_title.setText(getResources().getString(R.string.display_problem) + " ");


        actionBar.setCustomView(mCustomView);
        // The custom view set above only appears once custom display is turned on here.
        actionBar.setDisplayShowCustomEnabled(true);
        // initialize looks views up in the content view, so it must run after setContentView.
        initialize();

    }


    public void initialize() {

        // The application context lets the session outlive this activity.
        session = new SessionManager(getApplicationContext());
        // get user data from session
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        // This button opens datePicker_diaog, which fills tv_date, the from field.
        ImageView btn_to_date = (ImageView) findViewById(R.id.iv_date_from);
        btn_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });

        // This button opens datePicker_diaog2, which fills tv_date2, the to field.
        ImageView btn_to_date1 = (ImageView) findViewById(R.id.iv_img_to);
        btn_to_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog2();
            }
        });
        tv_date = (EditText) findViewById(R.id.tv_date_from);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        rec_recieptlist = (RecyclerView) findViewById(R.id.rec_recieptlist);

        // Both fields start at today, so the first load covers only the current day.
        String todaysdate = gettoday_date();
        tv_date.setText(todaysdate);
        tv_date2 = (EditText) findViewById(R.id.tv_to_date);
        String todaysdate2 = gettoday_date();
        tv_date2.setText(todaysdate2);


        // With no network no load is started here, and the list area stays as the layout defines
        // it.
        if (isNetworkAvailable()) {
            Call_DisplayProblem_API();

        }


    }


    /**
     * Opens a picker starting at today; the chosen date is written to the from field as dd-MM-yyyy
     * and the list reloads at once with both current fields.
     */
    private void datePicker_diaog() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, as Calendar expects, so day 5 with monthOfYear
                // 2 is formatted as 05-03 followed by the year.
                c.set(year, monthOfYear, dayOfMonth);
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the server
                // always gets the same dd-MM-yyyy shape.
                SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                tv_date.setText(date_format.format(c.getTime()));
                Call_DisplayProblem_API();
            }
        }, year, month, day);
        // The maximum is the current time, so days after today cannot be chosen.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();

    }

    /**
     * Same flow as datePicker_diaog, but it writes the to field, tv_date2, before reloading.
     */
    private void datePicker_diaog2() {
        final Calendar c2 = Calendar.getInstance();
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c2.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                tv_date2.setText(date_format.format(c2.getTime()));
                Call_DisplayProblem_API();
            }
        }, year2, month2, day2);
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();

    }


    /**
     * Formats the current device time in the default time zone as dd-MM-yyyy, after printing the
     * raw time to standard output.
     */
    private String gettoday_date() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String formattedDate = df.format(c);
        return formattedDate;
    }





    /**
     * Dismisses any spinner still showing first, so a date pick and an onRestart reload do not
     * leave two dialogs on screen. The request is built from the session values and both date
     * fields and sent asynchronously; Retrofit on Android delivers the callbacks on the main
     * thread, so they can update views directly.
     */
    private void Call_DisplayProblem_API() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Displaying Problems!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


            // The request carries the client, the date range, and the caller's name, phone, user
            // and token.
            DisplayProblemValue displayProblemValue = new DisplayProblemValue();
            displayProblemValue.setClient(client);
            displayProblemValue.setFromDate(tv_date.getText().toString());
            displayProblemValue.setToDate(tv_date2.getText().toString());
            displayProblemValue.setEmployeename(employee_name);
            displayProblemValue.setPhone(phone);
            displayProblemValue.setUser(user);
            displayProblemValue.setToken(Token);



        String jsonstring = new Gson().toJson(displayProblemValue);
        Log.d(TAG, "Display_Problem_Details-->" + new Gson().toJson(displayProblemValue));
        Call<DisplayProblemSuccess> call;


        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        call = apiService.DisplayProblem_Value(displayProblemValue);

        call.enqueue(new Callback<DisplayProblemSuccess>() {
            @Override
            public void onResponse(Call<DisplayProblemSuccess> call, final Response<DisplayProblemSuccess> response) {


                int responseCode = response.code();
                // error responses carry no body
                if (response.body() == null) {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    return;
                }
                // Status strings are compared exactly and case-sensitively with "Success" and
                // "Fail".
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {

                    if (status.equals("Success")) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }

                        displayProblemSuccessData = response.body().getDisplayProblemSuccessData();

                        // A null or empty list shows the no-data text in place of the
                        // RecyclerView.
                        if (displayProblemSuccessData != null && displayProblemSuccessData.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            rec_recieptlist.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are set on every successful load,
                            // so the previous rows are dropped in full rather than merged.
                            rec_recieptlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false));
                            rec_recieptlist.setAdapter(new DisplayProblemAdapter(DisplayProblemActivity.this,displayProblemSuccessData, DisplayProblemActivity.this));
                        }
                        else{
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_recieptlist.setVisibility(View.GONE);
                        }
                    } else if (status.equals("Fail")) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        tv_nodata.setVisibility(View.VISIBLE);
                        rec_recieptlist.setVisibility(View.GONE);


                        // The token message is matched ignoring case; any other Fail message is
                        // shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            final View alertview = LayoutInflater.from(DisplayProblemActivity.this)
                                    .inflate(R.layout.token_popup, null);

                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(DisplayProblemActivity.this);
                            alertDialogBuilder.setView(alertview);
                            // The popup cannot be cancelled, so leaving it means pressing OK,
                            // which logs the user out.
                            alertDialogBuilder.setCancelable(false);
                            final Button button = (Button) alertview.findViewById(R.id.ok_btn);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(DisplayProblemActivity.this, LoginNewActivity.class);
                                    // The session is cleared before the login screen starts, and
                                    // finish removes this screen from the stack.
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            Toast.makeText(DisplayProblemActivity.this, message, Toast.LENGTH_SHORT).show();

                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<DisplayProblemSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);

                Toast.makeText(DisplayProblemActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onClick(View v) {

        // The add screen opens without finishing this one, so coming back triggers onRestart and
        // reloads the list, including any new problem.
        if (v == add_tv) {
            Intent i = new Intent(DisplayProblemActivity.this, AddProblemActivity.class);
            startActivity(i);

        }
        if (v == searchButton) {
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Call_DisplayProblem_API();

    }

    @Override
    public void deleteproblem(String id) {
        deleteDialog(id);

    }


    /**
     * Yes sends the delete for the captured id and No just closes the dialog; any exception while
     * building or showing the dialog is logged and dropped.
     */
    private void deleteDialog(String id) {
        try {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Are you sure you want to Delete?");
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                           call_DeleteProblemData_API(id);
                        }
                    });
            alertDialog.create().show();
        }
        catch (Exception e) {
            Log.d("TAG", "Show Dialog: " + e.getMessage());
        }
    }


    /**
     * Shows its own spinner, then sends the row id together with the session identity; no dates
     * are needed to delete.
     */
    private void call_DeleteProblemData_API(String id) {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Delete Sale!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        DeleteProblemValue deleteProblemValue = new DeleteProblemValue();
        deleteProblemValue.setId(id);

        deleteProblemValue.setClient(client);
        deleteProblemValue.setEmployeename(employee_name);
        deleteProblemValue.setPhone(phone);
        deleteProblemValue.setUser(user);
        deleteProblemValue.setToken(Token);

        Call<DeleteProblemSuccess> call;


        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        call = apiService.DeleteProblemData(deleteProblemValue);

        call.enqueue(new Callback<DeleteProblemSuccess>() {
            @Override
            public void onResponse(Call<DeleteProblemSuccess> call, final Response<DeleteProblemSuccess> response) {


                int responseCode = response.code();
                // error responses carry no body
                if (response.body() == null) {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {

                    // On success the server's own message is shown before the screen restarts.
                    if (status.equals("Success")) {


                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(DisplayProblemActivity.this, message, Toast.LENGTH_SHORT).show();

                        // This screen is started again with its own intent, and the new instance
                        // loads the list afresh. The current instance is finished.
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();


                    } else if (status.equals("Fail")) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // A failed delete keeps the list shown, since its rows are still
                        // present on the server.
                        tv_nodata.setVisibility(View.GONE);
                        rec_recieptlist.setVisibility(View.VISIBLE);


                        // Same expired-token handling as the list call; other Fail messages are
                        // toasted.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            final View alertview = LayoutInflater.from(DisplayProblemActivity.this)
                                    .inflate(R.layout.token_popup, null);

                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(DisplayProblemActivity.this);
                            alertDialogBuilder.setView(alertview);
                            // Not cancelable, so the only way out is OK, which clears the session
                            // and opens the login screen.
                            alertDialogBuilder.setCancelable(false);
                            final Button button = (Button) alertview.findViewById(R.id.ok_btn);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(DisplayProblemActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            Toast.makeText(DisplayProblemActivity.this, message, Toast.LENGTH_SHORT).show();

                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<DeleteProblemSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);

                Toast.makeText(DisplayProblemActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
       // Back always goes to HomeActivity and finishes this screen instead of returning to
       // whatever screen came before.
       Intent intent = new Intent(DisplayProblemActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so a newer instance that has
        // already set it keeps its value.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
