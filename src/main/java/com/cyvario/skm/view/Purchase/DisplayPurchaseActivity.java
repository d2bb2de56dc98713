/*
 * Lists purchase records between two dates fetched from a web service, and lets the user delete
 * one or start a new purchase. onCreate builds a custom action bar and then calls inti, which
 * reads the login details from SessionManager, sets both date fields to today and loads the list
 * if a network is available. Picking either date reloads the list through
 * call_displayPurchase_API, which copies each returned row into a DisplayPurchaseSuccessDataNew
 * and hands both lists to DisplayPurchaseAdapter. The adapter calls back through deletebird, which
 * asks for confirmation before calling the delete service; a successful delete restarts the
 * activity so the list reloads. Both service calls share the dialog field and send the stored
 * token.
 */
package com.cyvario.skm.view.Purchase;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Procurement.DeletePurchaseSuccess;
import com.cyvario.skm.model.Procurement.DeletePurchaseValue;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseSuccess;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseSuccessData;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseSuccessDataNew;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseValue;
import com.cyvario.skm.view.Adapters.DisplayPurchaseAdapter;
import com.cyvario.skm.view.Interfaces.DeleteBird;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.text.DateFormat;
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
 * Implements View.OnClickListener for the action-bar add button, and DeleteBird so the list
 * adapter can ask this activity to delete a row.
 */
public class DisplayPurchaseActivity extends AppCompatActivity implements View.OnClickListener, DeleteBird {
    /**
     * Progress dialog shared by the load and delete calls; each call puts a new instance here, and
     * the callbacks dismiss whichever instance the field holds when they run.
     */
    ProgressDialog dialog;
    /**
     * Token-expiry popup, kept in a field so that its OK button handler can dismiss it before
     * moving to the login screen.
     */
    AlertDialog alert;

    ImageView iv_filter;
    RecyclerView  rec_recieptlist;
    private String TAG="DisplayPurchaseActivity";
    /**
     * Holds the row being built inside the list loop; each iteration replaces it with a new object
     * before it is added to birdArrayList.
     */
    DisplayPurchaseSuccessDataNew displayBirdSuccessDataNew;
    /**
     * Rebuilt on every successful load, with one entry per returned row in the same order as the
     * raw list given to the adapter.
     */
    ArrayList<DisplayPurchaseSuccessDataNew> birdArrayList;
    SessionManager session;
    TextView tv_nodata;
    /**
     * Filled from the login details in inti; Token is the value passed as the first argument of
     * both service calls.
     */
    String year, user, db, client, phone, employee_id, employee_name, sector_type, Token;
    AutoCompleteTextView actv_month, actv_year;
    private HashMap<String, String> loginuser;

    /**
     * The from and to date fields; they hold dd-MM-yyyy text, which is read and sent as it stands
     * as the request dates.
     */
    EditText tv_date,tv_date2;
    TextView tv_add,add_tv;

    /**
     * Replaces the action bar content with an inflated custom view; the back and home areas both
     * open HomeActivity and finish this one, and the add text routes to this class's onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_purchase);

        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowHomeEnabled(false);
        // Inflated without a parent because setCustomView attaches it to the action bar later.
        View view = LayoutInflater.from(DisplayPurchaseActivity.this).inflate(R.layout.custom_action_bar, null);
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));

        RelativeLayout img_back = view.findViewById(R.id.img_back_relative);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisplayPurchaseActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        RelativeLayout home = view.findViewById(R.id.home_rel);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisplayPurchaseActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        add_tv = view.findViewById(R.id.add_tv);
        add_tv.setVisibility(View.VISIBLE);
        // Setting the listener to this activity means the click is handled by onClick further
        // down, which matches it against add_tv.
        add_tv.setOnClickListener((View.OnClickListener) DisplayPurchaseActivity.this);

        TextView detail_tv = view.findViewById(R.id.detail_tv);
        detail_tv.setText("Display Purchase ");

        bar.setCustomView(view);
        bar.setDisplayShowCustomEnabled(true);
        // Runs after setContentView because inti looks up views in the activity layout.
        inti();
    }

    /**
     * Loads session values, wires the two date icons to their pickers, sets both dates to today
     * and starts the first load.
     */
    private void inti() {

        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        rec_recieptlist = findViewById(R.id.rec_recieptlist);

        ImageView iv_date_from = findViewById(R.id.iv_date_from);
        iv_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();

            }
        });

        ImageView iv_img_to = findViewById(R.id.iv_img_to);
        iv_img_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog2();

            }
        });
        // Both fields start at today's date, so the first load covers only the current day.
        tv_date = findViewById(R.id.tv_date_from);
        String todat_dat = gettoday_date();
        tv_date.setText(todat_dat);

        tv_date2 = findViewById(R.id.tv_to_date);
        String todat_dat2 = gettoday_date();
        tv_date2.setText(todat_dat2);
        tv_nodata = findViewById(R.id.tv_nodata);

        // Clears the bird data kept in the session; it does not reload the list or move to another
        // screen.
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.clearallBird();

            }
        });

        // The first load is skipped when there is no connection, leaving the views as the layout
        // defines them; the date pickers call the API without this check.
        if (isNetworkAvailable()) call_displayPurchase_API();

        // Opens HomeActivity without finishing, unlike the action-bar buttons and the back key, so
        // this screen stays on the back stack.
        ImageView iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iHome = new Intent(DisplayPurchaseActivity.this, HomeActivity.class);
                startActivity(iHome);
            }
        });
    }

    /**
     * Uses Locale.US so the digits are ASCII and the text has the same dd-MM-yyyy pattern the
     * pickers write.
     */
    private String gettoday_date() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(c);

        return formattedDate;
    }

    private String getcurrentMonth() {
        DateFormat df = new SimpleDateFormat("MMMM");
        Date today = new Date();
        Log.d("Month", df.format(today));
        return df.format(today);
    }

    private String getcurrentYear() {
        DateFormat df = new SimpleDateFormat("yyyy");
        Date today = new Date();
        Log.d("year", df.format(today));
        return df.format(today);
    }



    /**
     * Opens a picker set to today with the maximum date set to now, so a future day cannot be
     * chosen; confirming writes the from date and reloads straight away with the to date
     * unchanged.
     */
    private void datePicker_diaog() {

        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so they pass straight through;
                // monthOfYear 2 is formatted as "03" by MM.
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                tv_date.setText(sdf.format(myCalendar.getTime()));
                call_displayPurchase_API();
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();


    }

    /**
     * Same as the from-date picker, but writes the to-date field before reloading.
     */
    private void datePicker_diaog2() {

        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same zero-based month handling as the from-date picker, so monthOfYear 11
                // becomes "12".
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                tv_date2.setText(sdf.format(myCalendar.getTime()));
                call_displayPurchase_API();
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }



    /**
     * Sends the current date range to the purchase-display service and fills the list from the
     * reply asynchronously.
     */
    private void call_displayPurchase_API() {

        // Dismisses a dialog still showing from an earlier load before the field is replaced, so
        // that spinner is not left on screen after the reference is lost.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(DisplayPurchaseActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Display Purchase!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The field text is read at the moment of the call, so a picker that has just written its
        // value is included.
        String from_date = tv_date.getText().toString();
        String to_date = tv_date2.getText().toString();

        DisplayPurchaseValue displayBirdValue = new DisplayPurchaseValue();
        displayBirdValue.setFromDate(from_date);
        displayBirdValue.setToDate(to_date);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DisplayPurchaseSuccess> call = apiService.DisplayPurchase(Token,displayBirdValue);
        // enqueue returns immediately; Retrofit on Android delivers onResponse and onFailure on
        // the main thread, which is why they can touch views.
        call.enqueue(new Callback<DisplayPurchaseSuccess>() {
            @Override
            public void onResponse(Call<DisplayPurchaseSuccess> call, Response<DisplayPurchaseSuccess> response) {
                int statusCode = response.code();
                String Status = response.body() != null ? response.body().getStatus() : null;
                String Message = response.body() != null ? response.body().getMessage() : null;

                // Only an HTTP 200 reply is examined; any other code runs none of the branches
                // below.
                if (response.code() == 200) {
                    if (Status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Each raw row is copied into a new object, with vendor stored as customer
                        // and sobi as cobino, and the adapter receives both lists at matching
                        // indexes.
                        List<DisplayPurchaseSuccessData> displayBirdSuccessData = response.body().getDisplayBirdSuccessData();
                        birdArrayList = new ArrayList<>();
                        if (displayBirdSuccessData != null && displayBirdSuccessData.size() > 0) {
                            for (int i = 0; i < displayBirdSuccessData.size(); i++) {
                                String date = displayBirdSuccessData.get(i).getDate();
                                String Vendor = displayBirdSuccessData.get(i).getVendor();
                                String Billno = displayBirdSuccessData.get(i).getSobi();
                                String Totalquantity = displayBirdSuccessData.get(i).getQty();

                                displayBirdSuccessDataNew = new DisplayPurchaseSuccessDataNew();
                                displayBirdSuccessDataNew.setDate(date);
                                displayBirdSuccessDataNew.setCustomer(Vendor);
                                displayBirdSuccessDataNew.setCobino(Billno);
                                displayBirdSuccessDataNew.setTotalquantity(Totalquantity);
                                birdArrayList.add(displayBirdSuccessDataNew);
                            }

                        }


                        // A null or empty list shows the no-data text and hides the RecyclerView;
                        // otherwise a new layout manager and adapter are set on every load.
                        if (displayBirdSuccessData != null && displayBirdSuccessData.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                rec_recieptlist.setVisibility(View.VISIBLE);
                                rec_recieptlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                                rec_recieptlist.setAdapter(new DisplayPurchaseAdapter(DisplayPurchaseActivity.this,
                                        displayBirdSuccessData, birdArrayList,DisplayPurchaseActivity.this ));


                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_recieptlist.setVisibility(View.GONE);
                        }
                    } else {
                        // On "Fail" the list is hidden; the token message is matched ignoring
                        // case, and any other message is shown as a toast.
                        if (Status.equals("Fail")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_recieptlist.setVisibility(View.GONE);
                            if (Message.equalsIgnoreCase("Invalid token.Please login again")) {
                                View view = LayoutInflater.from(DisplayPurchaseActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(DisplayPurchaseActivity.this);
                                builder.setView(view);
                                // Not cancelable, so only OK closes it, and OK wipes the whole
                                // session and opens the login screen.
                                builder.setCancelable(false);
                                Button ok_btn = view.findViewById(R.id.ok_btn);
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent iLogin = new Intent(DisplayPurchaseActivity.this, LoginNewActivity.class);
                                        session.AllClear();
                                        startActivity(iLogin);
                                        finish();
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            } else {
                                Toast.makeText(DisplayPurchaseActivity.this, Message, Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                }
            }

            // Called for network errors or an unreadable reply; it clears the spinner, shows the
            // no-data text and a generic toast.
            @Override
            public void onFailure(Call<DisplayPurchaseSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);


                Toast.makeText(DisplayPurchaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * True only when there is an active network that reports it is connected; a null NetworkInfo
     * means there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Called by the adapter with the id of the row to delete; it only opens the confirmation
     * dialog.
     */
    @Override
    public void deletebird(String receipt_id) {
        deleteDialog(receipt_id);
    }

    /**
     * "No" closes the dialog with nothing sent; "Yes" sends the delete request for this id. An
     * exception while building the dialog is logged and no dialog is shown.
     */
    private void deleteDialog(String birdsummary_id) {
        try {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DisplayPurchaseActivity.this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("Alert");
            builder.setMessage("Are you sure you want to Delete?");
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    call_DeletePurchaseSale_API(birdsummary_id);
                }
            });


            builder.create().show();
        } catch (Exception e) {
            Log.d("TAG", "Show Dialog: " + e.getMessage());
        }
    }

    /**
     * Sends the id as the sobi field of the delete request and shows its own progress dialog in
     * the shared field.
     */
    private void call_DeletePurchaseSale_API(String id) {
        dialog = new ProgressDialog(DisplayPurchaseActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Delete Purchase!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DeletePurchaseValue deleteProcRecValue=new DeletePurchaseValue();
        deleteProcRecValue.setSobi(id);
        Gson gsonObj=new Gson();
        String x= gsonObj.toJson(deleteProcRecValue);
        // Logs the JSON form of the request body so the exact payload can be checked in logcat.
        Log.d(TAG,"DELETE_PURCHASE_DATA"+gsonObj.toJson(deleteProcRecValue));
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DeletePurchaseSuccess> call = apiService.DeletePurchase(Token,deleteProcRecValue);
        call.enqueue(new Callback<DeletePurchaseSuccess>() {
            @Override
            public void onResponse(Call<DeletePurchaseSuccess> call, Response<DeletePurchaseSuccess> response) {
                int statusCode = response.code();
                String Status = response.body() != null ? response.body().getStatus() : null;
                String Message = response.body() != null ? response.body().getMessage() : null;

                // As with the load, only an HTTP 200 reply is examined; success shows the server
                // message as a toast before the restart.
                if (response.code() == 200) {
                    if (Status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(DisplayPurchaseActivity.this, Message, Toast.LENGTH_SHORT).show();
                        // Starts this activity again with its own intent so the list reloads, and
                        // finishes this instance.
                        startActivity(getIntent());
                        finish();
                    } else {
                        if (Status.equals("Fail")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // A failed delete keeps the list shown, since its rows are still
                            // present on the server.
                            tv_nodata.setVisibility(View.GONE);
                            rec_recieptlist.setVisibility(View.VISIBLE);
                            // Same token-expiry popup as the load: OK clears the session and opens
                            // the login screen; other failure messages appear as a toast.
                            if (Message.equalsIgnoreCase("Invalid token.Please login again")) {
                                View view = LayoutInflater.from(DisplayPurchaseActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(DisplayPurchaseActivity.this);
                                builder.setView(view);
                                builder.setCancelable(false);
                                Button ok_btn = view.findViewById(R.id.ok_btn);
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent iLogin = new Intent(DisplayPurchaseActivity.this, LoginNewActivity.class);
                                        session.AllClear();
                                        startActivity(iLogin);
                                        finish();
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            } else {
                                Toast.makeText(DisplayPurchaseActivity.this, Message, Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                }
            }

            // A transport failure shows the no-data text and hides the list, as a failed load
            // does, and gives a generic toast.
            @Override
            public void onFailure(Call<DeletePurchaseSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);

                Toast.makeText(DisplayPurchaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }


        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only add_tv is registered with this listener; it clears the DataSession entries and the
     * session's bird data so PurchaseActivity opens with nothing selected, and this activity stays
     * on the stack.
     */
    @Override
    public void onClick(View v) {
        if (v == add_tv) {

            DataSession.getInstance().removeAll();
            DataSession.getInstance().removeAttribute("SELECTED_DATA");
            session.clearallBird();
            Intent ireceipt = new Intent(DisplayPurchaseActivity.this, PurchaseActivity.class);
            startActivity(ireceipt);
        }

    }

    /**
     * The back key opens HomeActivity and finishes this screen instead of returning to whatever
     * started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DisplayPurchaseActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
