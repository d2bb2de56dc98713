/*
 * Lists egg transfer records between two dates and lets the user delete one. onCreate builds a
 * custom action bar and calls initialize, which reads the login session, sets both date fields to
 * today and loads the list if a network is up. Each load sends the two dd-MM-yyyy field values
 * with the session token, then fills the RecyclerView or shows the empty text. Picking either
 * date, or coming back to the screen, loads the list again. A delete runs from the DeleteBird
 * callback through a confirmation dialog to the delete call, which on success restarts the
 * activity. An invalid-token reply from either call opens a popup that clears the session and
 * opens login.
 */
package com.cyvario.skm.view.EggTransfer;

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
import com.cyvario.skm.model.Procurement.DeletePurchaseSuccess;
import com.cyvario.skm.model.Procurement.DeletePurchaseValue;
import com.cyvario.skm.model.layer.Display.DisplayBTSuccess;
import com.cyvario.skm.model.layer.Display.DisplayBTSuccessData;
import com.cyvario.skm.model.layer.Display.DisplayBTValue;
import com.cyvario.skm.model.layer.DisplayBTSuccessDataNew;
import com.cyvario.skm.view.Adapters.DisplayEggTransferAdapter;
import com.cyvario.skm.view.Adapters.MedicineandVaccineAdapter;
import com.cyvario.skm.view.Interfaces.DeleteBird;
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
 * Acts as the click listener for the add action and as the DeleteBird callback that the list
 * adapter is given, so a row can ask for its record to be deleted by id.
 */
public class DisplayEggTransferActivity extends AppCompatActivity implements View.OnClickListener, DeleteBird {
    private String TAG = "DisplayEggTransferActivity";
    LinearLayout dataAvailableLayout, noDataAvailableLayout;
    TextView add_medicine_vaccine;
    /**
     * Progress dialog shared by the load and delete calls; each reply dismisses whatever dialog
     * this field holds when the reply arrives.
     */
    ProgressDialog dialog;
    private ProgressDialog progressDialog;
    /**
     * Holds the token-expiry popup so that its OK button handler can dismiss it.
     */
    AlertDialog alert;
    /**
     * The from and to dates as dd-MM-yyyy text; the load request reads them directly from these
     * fields, so what is shown is what gets sent.
     */
    EditText tv_date, tv_date2;
    TextView add_tv, tv_nodata;
    RecyclerView rec_recieptlist;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy only while
     * it still points at that same instance.
     */
    public static Context context;
    Spinner displayFarm;
    Spinner displayFlock;
    Spinner displayMonth;
    Spinner displayYear;
    String active;
    ImageView searchButton;
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    List<DisplayMedicineVaccineSuccessData> displayMedicineVaccineSuccessData = new ArrayList<>();
    RecyclerView displayMedicineRecyclerview;
    String phone, db, user, client, employee_name, sector_type, Token;
    SessionManager session;
    private HashMap<String, String> loginuser;
    MedicineandVaccineAdapter medicineandVaccineAdapter;
    String month_name, year_name, month, year;
    List<DisplayBTSuccessData> displayBTSuccessData;
    /**
     * Rebuilt on each successful load, one entry per server record in the same order as
     * displayBTSuccessData.
     */
    ArrayList<DisplayBTSuccessDataNew> btArrayList;
    DisplayBTSuccessDataNew displayBTSuccessDataNew;
    DisplayEggTransferAdapter displayEggTransferAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_egg_transfer);
        DisplayEggTransferActivity.context = DisplayEggTransferActivity.this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        // Inflated without a parent because setCustomView below attaches it to the action bar.
        View mCustomView = LayoutInflater.from(DisplayEggTransferActivity.this).inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        RelativeLayout imgBack = (RelativeLayout) mCustomView.findViewById(R.id.img_back_relative);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        RelativeLayout homeImg = (RelativeLayout) mCustomView.findViewById(R.id.home_rel);
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going home finishes this screen, so Back from the home screen does not return
                // here.
                Intent intent = new Intent(DisplayEggTransferActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        add_tv = (TextView) mCustomView.findViewById(R.id.add_tv);
        // The add label is hidden in the shared action bar layout by default; its click goes to
        // this class's onClick.
        add_tv.setVisibility(View.VISIBLE);
        add_tv.setOnClickListener(this);
        TextView title = (TextView) mCustomView.findViewById(R.id.detail_tv);
        title.setText(getResources().getString(R.string.dis_egg_transfer_tool) + " ");
        //assigning the custom action bar
        actionBar.setCustomView(mCustomView);
        // Without this flag the action bar ignores the custom view set above.
        actionBar.setDisplayShowCustomEnabled(true);

        initialize();


    }

    public void initialize() {
        session = new SessionManager(getApplicationContext());
        // Of these session values, only Token is sent by the calls in this activity; it goes with
        // both the load and the delete request.
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");


        ImageView imageView_start = findViewById(R.id.iv_date_from);
        imageView_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker_diaog();
            }
        });

        ImageView imageView_end = findViewById(R.id.iv_img_to);

        imageView_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker_diaog2();
            }
        });

        tv_date = findViewById(R.id.tv_date_from);
        tv_nodata = findViewById(R.id.tv_nodata);
        rec_recieptlist = findViewById(R.id.rec_recieptlist);
        // Both fields start at today, so the first load covers a single day until the user widens
        // the range.
        tv_date.setText(gettoday_date());
        tv_date2 = findViewById(R.id.tv_to_date);
        tv_date2.setText(gettoday_date());
        // Only this first load checks connectivity; loads started by date picks and onRestart are
        // sent regardless.
        if (isNetworkAvailable()) {
            Call_DisplayEggTransfer_API();
        }
    }

    /**
     * Opens a picker for the from date, preset to today; choosing a date writes it to tv_date and
     * reloads at once.
     */
    private void datePicker_diaog() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        // DatePicker months are zero-based, and Calendar.set takes them the same
                        // way, so day 5 with monthOfYear 2 formats as 05-03 followed by the
                        // four-digit year.
                        cal.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        tv_date.setText(sdf.format(cal.getTime()));
                        Call_DisplayEggTransfer_API();

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                .get(Calendar.DAY_OF_MONTH));
        // Capping the picker at the current time keeps future days from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Same as datePicker_diaog but for the to date in tv_date2; the reload uses the new to date
     * with the current from date.
     */
    private void datePicker_diaog2() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        tv_date2.setText(sdf.format(cal.getTime()));
                        Call_DisplayEggTransfer_API();

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Uses the same dd-MM-yyyy pattern as the pickers; Locale.US and Locale.ENGLISH both give
     * Latin digits, so the initial and picked dates are formatted alike.
     */
    private String gettoday_date() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(c);
        return formattedDate;
    }

    /**
     * Sends the current date range, then on a Success reply maps each record into btArrayList and
     * installs a fresh adapter, or shows the no-data text when the list is empty.
     */
    private void Call_DisplayEggTransfer_API() {
        // Dismissing the previous dialog first keeps quick successive loads, such as a date pick
        // followed by onRestart, from stacking progress dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(DisplayEggTransferActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Display Egg Transfer!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DisplayBTValue displayBTValue = new DisplayBTValue();
        // Both dates are sent as the text shown, without parsing, so the server receives the
        // dd-MM-yyyy form.
        displayBTValue.setFromDate(tv_date.getText().toString());
        displayBTValue.setToDate(tv_date2.getText().toString());

        String displaystaff = new Gson().toJson(displayBTValue);
        Log.d(TAG, "Display_Birds_Transfer_Details-->" + new Gson().toJson(displayBTValue));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        // The session token travels as the first argument of the service method, separate from the
        // JSON body.
        Call<DisplayBTSuccess> call = apiService.DisplayET_Value(Token, displayBTValue);
        call.enqueue(new Callback<DisplayBTSuccess>() {
            @Override
            public void onResponse(Call<DisplayBTSuccess> call, Response<DisplayBTSuccess> response) {
                int code = response.code();

                // Only a 200 reply with a body is read; the status string picks the branch, and a
                // status other than Success or Fail changes nothing on screen.
                if (response.code() == 200 && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        displayBTSuccessData = response.body().getDisplayBTSuccessData();
                        // A new list on every load keeps rows from an earlier date range from
                        // staying in the view.
                        btArrayList = new ArrayList<>();
                        if (displayBTSuccessData != null && displayBTSuccessData.size() > 0) {
                            // Each server record yields one entry, so three records give three
                            // entries with the same indexes in both lists.
                            for (int i = 0; i < displayBTSuccessData.size(); i++) {
                                String tid = displayBTSuccessData.get(i).getId();
                                String date = displayBTSuccessData.get(i).getDate();
                                String fromfarm = displayBTSuccessData.get(i).getFromfarm();
                                String tofarm = displayBTSuccessData.get(i).getTofarm();
                                String code11 = displayBTSuccessData.get(i).getCode();
                                String bird = displayBTSuccessData.get(i).getQuantity();


                                // Copies id, date, from, to, code and quantity under the setter
                                // names the adapter's model uses; fromfarm goes to setFromFlock
                                // and quantity to setBird.
                                displayBTSuccessDataNew = new DisplayBTSuccessDataNew();
                                displayBTSuccessDataNew.setTid(tid);
                                displayBTSuccessDataNew.setDate(date);
                                displayBTSuccessDataNew.setFromFlock(fromfarm);
                                displayBTSuccessDataNew.setToFlock(tofarm);
                                displayBTSuccessDataNew.setCode(code11);
                                displayBTSuccessDataNew.setBird(bird);

                                btArrayList.add(displayBTSuccessDataNew);

                            }
                        }

                        if (displayBTSuccessData != null && displayBTSuccessData.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            rec_recieptlist.setVisibility(View.VISIBLE);
                            // The layout manager and the adapter are replaced on every load rather
                            // than updated in place.
                            rec_recieptlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            // The adapter gets the raw list, the mapped list and this activity as
                            // its DeleteBird callback.
                            rec_recieptlist.setAdapter(new DisplayEggTransferAdapter(DisplayEggTransferActivity.this, displayBTSuccessData, btArrayList, DisplayEggTransferActivity.this));
                        } else {
                            // A null or empty record list counts as no data.
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_recieptlist.setVisibility(View.GONE);
                        }

                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // On Fail the list is hidden first, whatever the message turns out to be.
                        tv_nodata.setVisibility(View.VISIBLE);
                        rec_recieptlist.setVisibility(View.GONE);

                        // The token-expiry reply is recognised by comparing the exact message
                        // text, ignoring case.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DisplayEggTransferActivity.this);
                            View dialogView = li.inflate(R.layout.token_popup, null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DisplayEggTransferActivity.this);

                            alertDialogBuilder.setView(dialogView);

                            // Not cancelable, so the OK button is the only way out of the popup.
                            alertDialogBuilder.setCancelable(false);

                            Button button = dialogView.findViewById(R.id.ok_btn);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // alert is assigned below before show, so by the time OK can
                                    // be tapped it refers to this popup.
                                    alert.dismiss();
                                    Intent intent = new Intent(DisplayEggTransferActivity.this, LoginNewActivity.class);
                                    // The session is cleared before login opens, and finish
                                    // removes this screen from the back stack.
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            // Any other Fail message is shown to the user as it was received.
                            Toast.makeText(DisplayEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DisplayBTSuccess> call, Throwable t) {
                // Runs when the request could not be completed, for example with no connection or
                // an unreadable reply; the cause is only logged.
                String address_error = t.getMessage();
                Log.d("99addressError", String.valueOf(address_error));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A failed load shows the no-data text in place of the list.
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);
                Toast.makeText(DisplayEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reports true only when an active network exists and is connected; a null active network
     * means offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onClick(View v) {
        // Opens the add screen; when the user comes back, onRestart reloads the list so the new
        // record appears.
        if (v == add_tv) {
            startActivity(new Intent(DisplayEggTransferActivity.this, AddEggTransferActivity.class));
        }
        if (v == searchButton) {
            if (!isNetworkAvailable()) {
                Toast.makeText(DisplayEggTransferActivity.this, "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs when the user comes back after this screen was stopped; the activity is not recreated,
     * so the reload keeps the chosen dates.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Call_DisplayEggTransfer_API();
    }

    /**
     * Reached through the DeleteBird interface with a record id; it only asks for confirmation,
     * and nothing is deleted until Yes is pressed.
     */
    @Override
    public void deletebird(String id) {
        deleteDialog(id);
    }

    /**
     * Shows a Yes or No confirmation; the id is captured by the Yes handler and passed on
     * unchanged.
     */
    private void deleteDialog(String id) {
        try {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("Alert");
            builder.setMessage("Are you sure you want to Delete?");
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog,
                                    int which) {
                    // No only closes the dialog, leaving the list as it is.
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog,
                                    int which) {
                    call_DeleteEgg_API(id);

                }
            });
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            Log.d("TAG", "Show Dialog: " + e.getMessage());
        }

    }

    /**
     * Posts the record id with the session token; the reply is handled like a load, with a Success
     * restarting the screen and a Fail showing its message.
     */
    private void call_DeleteEgg_API(String id) {
        dialog = new ProgressDialog(DisplayEggTransferActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Delete Sale!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The request body carries only the id of the record to remove.
        DeletePurchaseValue deletePurchaseValue = new DeletePurchaseValue();
        deletePurchaseValue.setId(id);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DeletePurchaseSuccess> call = apiService.DeleteEggTransfer(Token, deletePurchaseValue);
        call.enqueue(new Callback<DeletePurchaseSuccess>() {
            @Override
            public void onResponse(Call<DeletePurchaseSuccess> call, Response<DeletePurchaseSuccess> response) {
                int code = response.code();

                if (response.code() == 200 && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        Toast.makeText(DisplayEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        // On success this starts a new instance of this activity and finishes the
                        // current one. The new instance runs initialize(), so both date fields
                        // go back to today rather than keeping the chosen range.
                        startActivity(getIntent());
                        finish();
                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A failed delete keeps the list shown, since its rows are still
                        // present on the server.
                        tv_nodata.setVisibility(View.GONE);
                        rec_recieptlist.setVisibility(View.VISIBLE);

                        // Same token-expiry handling as in the load call: a non-cancelable popup
                        // whose OK clears the session and opens login.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DisplayEggTransferActivity.this);
                            View dialogView = li.inflate(R.layout.token_popup, null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DisplayEggTransferActivity.this);

                            alertDialogBuilder.setView(dialogView);

                            alertDialogBuilder.setCancelable(false);

                            Button button = dialogView.findViewById(R.id.ok_btn);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(DisplayEggTransferActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            // Other failure messages from the server are shown as they were
                            // received.
                            Toast.makeText(DisplayEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeletePurchaseSuccess> call, Throwable t) {
                // A delete request that could not be completed hides the list and shows a generic
                // error toast.
                String address_error = t.getMessage();
                Log.d("99addressError", String.valueOf(address_error));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);
                Toast.makeText(DisplayEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The guard leaves the static handle alone if another instance, such as the one started
        // after a delete, has already replaced it.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
