/*
 * Lists the bird sales recorded for one chosen date and lets the user delete one of them. On
 * creation it reads the login session, shows today's date and, if a network is up, posts the
 * token, client and date to the display endpoint. Picking another date, or coming back to the
 * screen, posts again. Reply rows go to DisplayBirdAdapter together with this activity as the
 * DeleteBird handler; a delete opens a confirmation and then posts to the delete endpoint. A
 * failed reply carrying a token message clears the session and sends the user to the login screen.
 */
package com.cyvario.skm.view.BirdSales;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.Models.BirdSale.DeleteBird.DeleteBirdSuccess;
import com.cyvario.skm.Models.BirdSale.DeleteBird.DeleteBirdValue;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdSuccess;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdSuccessData;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdSuccessDataNew;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.DisplayBirdAdapter;
import com.cyvario.skm.view.Interfaces.DeleteBird;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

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
 * Implements DeleteBird so that row delete requests from the list adapter arrive in deletebird.
 */
public class DisplayBirdSalesActivity extends AppCompatActivity implements DeleteBird {


    TextView tv_add_bird,tv_date,tv_nodata,tv_add;
    /**
     * Session values copied in inti. Only Token and client are put into the requests built here;
     * the others are read but not sent.
     */
    String db,client,user,phone,employee_name,employee_id,sector_type,year,Token;
    SessionManager session;
    private HashMap<String, String> loginuser;

    ImageView iv_filter;
    RecyclerView rec_recieptlist;
    /**
     * Rebuilt from scratch on each successful display reply, so rows from an earlier date never
     * remain.
     */
    ArrayList<DisplayBirdSuccessDataNew> birdArrayList;
    DisplayBirdSuccessDataNew displayBirdSuccessDataNew;
    /**
     * One progress dialog shared by both requests; each callback dismisses whichever instance the
     * field holds when it runs.
     */
    ProgressDialog dialog;
    AutoCompleteTextView actv_month,actv_year;
    /**
     * Holds the token popup so that its OK button handler, which is created before the dialog
     * exists, can dismiss it later.
     */
    AlertDialog alert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_bird_sales);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        // The custom bar is inflated with no parent, so its back area, add label and title are
        // wired here before setCustomView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        RelativeLayout imgBack = view.findViewById(R.id.img_back_relative);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        tv_add = view.findViewById(R.id.add_tv);
        // The bar's add label is hidden on this screen; adding a sale goes through tv_add_bird in
        // the content layout instead.
        tv_add.setVisibility(View.GONE);
        TextView tv_detail_tv = view.findViewById(R.id.detail_tv);
        tv_detail_tv.setText(R.string.dis_egg_sale_tool);


        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);

        // Runs after the custom bar is attached; it binds the content views and may start the
        // first request.
        inti();
    }

    private void inti() {
        session=new SessionManager(getApplicationContext());

        // A key missing from the session map leaves the matching field null.
        loginuser=session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client=loginuser.get("client");
        phone=loginuser.get("phone");
        employee_name=loginuser.get("employee_name");
        employee_id=loginuser.get("employee_id");
        sector_type=loginuser.get("sector_type");
        Token=loginuser.get("token");


        rec_recieptlist=findViewById(R.id.rec_recieptlist);
        tv_add_bird=findViewById(R.id.tv_add_bird);

        tv_add_bird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the stored bird data through clearallBird before opening
                // BirdSalesActivity; finishing here also removes this list from the back stack.
                session.clearallBird();
                startActivity(new Intent(DisplayBirdSalesActivity.this,BirdSalesActivity.class));
                finish();

            }
        });

        ImageView ivdate = findViewById(R.id.iv_date);
        ivdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               datePicker_diaog();
            }
        });
        tv_date=findViewById(R.id.tv_date);
        // Must be set before the first request, because the request reads the date it sends from
        // this view.
        tv_date.setText(gettoday_date());
        tv_nodata=findViewById(R.id.tv_nodata);



        // Only this first load checks connectivity. The date picker and onRestart send requests
        // without checking and rely on onFailure to report errors.
        if(isNetworkAvailable())
            call_displaysales_API();

        ImageView iv_back=findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeActivity without finishing this screen, so this list stays on the back
                // stack beneath it.
                startActivity(new Intent(DisplayBirdSalesActivity.this, HomeActivity.class));
            }
        });
    }

    /**
     * Uses Locale.US, as the date picker does. Both use the same
     * dd-MM-yyyy pattern.
     */
    private String gettoday_date() {

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(c);
        return formattedDate;
    }
    private String getcurrentMonth() {

        // Uses the device default locale, so the full month name from pattern MMMM appears in the
        // device language, unlike the fixed Locale.US date strings.
        DateFormat dateFormat = new SimpleDateFormat("MMMM");
        Date date = new Date();
        Log.d("Month", dateFormat.format(date));

        return dateFormat.format(date);
    }

    private String getcurrentYear() {

        // Four-digit year of the current moment, formatted with the default locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date();
        Log.d("year", dateFormat.format(date));

        return dateFormat.format(date);
    }

    private void datePicker_diaog() {

        // The picker opens on today's day, month and year.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(DisplayBirdSalesActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                final Calendar c = Calendar.getInstance();
                // Picker months are zero based, like Calendar.MONTH, so selectedmonth passes
                // straight into Calendar.set; month index 0 formats as 01.
                c.set(selectedyear, selectedmonth, selectedday);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                // The new text is what call_displaysales_API reads next, so it must be written
                // before that call.
                tv_date.setText(sdf.format(c.getTime()));


                call_displaysales_API();


            }
        }, mYear, mMonth, mDay);

        // Caps the picker at the current moment, so no future date can be chosen.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePicker.show();


    }



    /**
     * Posts the token, client and tv_date text to the display endpoint and redraws the list from
     * the reply. Retrofit on Android runs these callbacks on the main thread, so the views are
     * changed directly.
     */
    private void call_displaysales_API() {
        // A dialog still showing from an earlier request is closed first. Otherwise, once the
        // field points at the new dialog, the old one could no longer be dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Display Egg Sales!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Request body: Token and client come from the session, and the date comes from the screen
        // in dd-MM-yyyy form.
        DisplayBirdValue DisplayBirdValue= new DisplayBirdValue();
        DisplayBirdValue.setToken(Token);
        DisplayBirdValue.setClient(client);
        DisplayBirdValue.setDate(tv_date.getText().toString());


        Gson gson = new Gson();
        String json = gson.toJson(DisplayBirdValue);
        // The session token is masked before the request is logged
        Log.d("ContentValues", "EggSaleDisplay-->" + (Token == null || Token.isEmpty() ? json : json.replace(Token, "***")));

        ApiInterface jsonPlaceholderApi = ApiClient.createService(ApiInterface.class);
        Call<DisplayBirdSuccess> call = jsonPlaceholderApi.DisplayBird(DisplayBirdValue);
        call.enqueue(new Callback<DisplayBirdSuccess>() {
            @Override
            public void onResponse(Call<DisplayBirdSuccess> call, Response<DisplayBirdSuccess> response) {
                int code = response.code();
                // No parsed body, as Retrofit returns for a non-2xx reply: close the dialog, show
                // a toast, and leave the current list as it is.
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(DisplayBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message =response.body().getMessage();
                // Only HTTP 200 with a status of exactly Success or Fail is acted on; the status
                // comparison is case sensitive.
                if(code==200) {
                    if (status.equals("Success")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();

                            }

                        // Raw items are copied field by field into DisplayBirdSuccessDataNew rows.
                        // A null or empty list gives an empty birdArrayList and the no-data
                        // message.
                        List<DisplayBirdSuccessData> display_burd_sales = response.body().getDisplayBirdSuccessData();
                        birdArrayList = new ArrayList<>();
                        if(display_burd_sales!=null && display_burd_sales.size()>0) {
                            for (int i = 0; i < display_burd_sales.size(); i++) {
                                String id = display_burd_sales.get(i).getId();
                                String date = display_burd_sales.get(i).getDate();
                                String customer = display_burd_sales.get(i).getCustomer();
                                String cobino = display_burd_sales.get(i).getCobino();
                                String amount = display_burd_sales.get(i).getAmount();
                                String totalquantity = display_burd_sales.get(i).getTotalquantity();

                                displayBirdSuccessDataNew= new DisplayBirdSuccessDataNew();
                                displayBirdSuccessDataNew.setId(id);
                                displayBirdSuccessDataNew.setDate(date);
                                displayBirdSuccessDataNew.setCustomer(customer);
                                displayBirdSuccessDataNew.setCobino(cobino);
                                displayBirdSuccessDataNew.setAmount(amount);
                                displayBirdSuccessDataNew.setTotalquantity(totalquantity);
                                birdArrayList.add(displayBirdSuccessDataNew);

                            }
                        }


                        if(display_burd_sales!=null && display_burd_sales.size()>0){
                            tv_nodata.setVisibility(View.GONE);
                            rec_recieptlist.setVisibility(View.VISIBLE);
                            rec_recieptlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                            // The adapter gets both the raw list and the copied rows, plus this
                            // activity as its DeleteBird handler. A new adapter and layout manager
                            // are set on every successful load.
                            rec_recieptlist.setAdapter(new DisplayBirdAdapter(DisplayBirdSalesActivity.this, display_burd_sales,birdArrayList,DisplayBirdSalesActivity.this));

                        }else{
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_recieptlist.setVisibility(View.GONE);

                        }



                    } else if (status.equals("Fail")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();

                            }

                        // A Fail reply always hides the list, whatever its message.
                        tv_nodata.setVisibility(View.VISIBLE);
                        rec_recieptlist.setVisibility(View.GONE);

                        // Only the message Token Changed, matched ignoring case, forces a new
                        // login; any other Fail message is shown as a toast.
                        if(message.equalsIgnoreCase("Token Changed")){
                            View alertLayout = LayoutInflater.from(
                                    DisplayBirdSalesActivity.this)
                                    .inflate(R.layout.token_popup,
                                            null);

                            // The local builder named alert shadows the field. The field receives
                            // the created dialog below, before the user can press OK.
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    DisplayBirdSalesActivity.this);
                            alert.setView(alertLayout);
                            // Not cancelable, so the user can leave only through OK, which clears
                            // the whole session and opens LoginNewActivity.
                            alert.setCancelable(false);

                            final Button ok_btn = (Button) alertLayout
                                    .findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DisplayBirdSalesActivity.this.alert.dismiss();

                                    Intent switchActivityIntent = new Intent(DisplayBirdSalesActivity.this,
                                            LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(switchActivityIntent);
                                    finish();

                                }
                            });

                            DisplayBirdSalesActivity.this.alert = alert.create();
                            DisplayBirdSalesActivity.this.alert.show();

                        }

                        else{
                            Toast.makeText(DisplayBirdSalesActivity.this, message, Toast.LENGTH_SHORT).show();

                        }

                }

            }
            }

                @Override
            public void onFailure(Call<DisplayBirdSuccess> call, Throwable t) {
                // Reached on network or parsing errors; the list is hidden and a generic error
                // toast is shown.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);
                Toast.makeText(DisplayBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }



    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected;
        // getActiveNetworkInfo returns null when there is no network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The DeleteBird callback. Deletion starts only after the user confirms in the dialog.
     */
    @Override
    public void deletebird(String id) {
        deleteDialog(id);
    }


    private void deleteDialog(String id) {


        // Any exception while building or showing the dialog is caught and only logged, and then
        // no confirmation appears.
        try {

            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Are you sure you want to " + "Delete?");


            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    arg0.dismiss();
                }
            });
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    // Yes sends the delete request for this id; an AlertDialog closes on its own
                    // after a button press.
                    call_DeleteBirdSale_API(id);

                }
            });


            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            Log.d("TAG", "Show Dialog: " + e.getMessage());
        }

    }

    /**
     * Posts the token, client and row id to the delete endpoint, showing a progress dialog while
     * it waits.
     */
    private void call_DeleteBirdSale_API(String id) {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Delete Bird!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DeleteBirdValue DeleteBirdValue= new DeleteBirdValue();
        DeleteBirdValue.setToken(Token);
        DeleteBirdValue.setClient(client);
        DeleteBirdValue.setId(id);


        Gson gson = new Gson();
        String json = gson.toJson(DeleteBirdValue);
        // The session token is masked before the request is logged
        Log.d("ContentValues", "EggSaleDisplay-->" + (Token == null || Token.isEmpty() ? json : json.replace(Token, "***")));

        ApiInterface jsonPlaceholderApi = ApiClient.createService(ApiInterface.class);
        Call<DeleteBirdSuccess> call = jsonPlaceholderApi.DeleteBird(DeleteBirdValue);
        call.enqueue(new Callback<DeleteBirdSuccess>() {
            @Override
            public void onResponse(Call<DeleteBirdSuccess> call, Response<DeleteBirdSuccess> response) {
                int code = response.code();
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(DisplayBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message =response.body().getMessage();
                if(code==200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }

                        // Shows the server's own success message before the screen is relaunched.
                        Toast.makeText(DisplayBirdSalesActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Starts this screen's own launch intent again so a new instance fetches
                        // the list. This instance is then finished.
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();



                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }

                        // A Fail reply hides the list here as well.
                        tv_nodata.setVisibility(View.VISIBLE);
                        rec_recieptlist.setVisibility(View.GONE);

                        // The delete reply is checked for a different token message than the
                        // display reply, Invalid token.Please login again, matched ignoring case;
                        // only that text leads to the login popup.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View alertLayout = LayoutInflater.from(
                                    DisplayBirdSalesActivity.this)
                                    .inflate(R.layout.token_popup,
                                            null);

                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    DisplayBirdSalesActivity.this);
                            alert.setView(alertLayout);
                            alert.setCancelable(false);

                            final Button ok_btn = (Button) alertLayout
                                    .findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DisplayBirdSalesActivity.this.alert.dismiss();

                                    Intent switchActivityIntent = new Intent(DisplayBirdSalesActivity.this,
                                            LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(switchActivityIntent);
                                    finish();

                                }
                            });

                            DisplayBirdSalesActivity.this.alert = alert.create();
                            DisplayBirdSalesActivity.this.alert.show();

                        } else {
                            Toast.makeText(DisplayBirdSalesActivity.this, message, Toast.LENGTH_SHORT).show();

                        }

                    }

                }

            }

            @Override
            public void onFailure(Call<DeleteBirdSuccess> call, Throwable t) {
                // Network or parsing errors hide the list and show a generic error; no row is
                // removed on screen.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
                tv_nodata.setVisibility(View.VISIBLE);
                rec_recieptlist.setVisibility(View.GONE);
                Toast.makeText(DisplayBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Runs each time the activity returns from being stopped, such as when coming back from
     * HomeActivity, and reloads for the date still shown; no connectivity check is made.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        call_displaysales_API();
    }
}
