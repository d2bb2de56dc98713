/*
 * Shows production figures for a chosen date, filtered by farm, and reloads them when the user
 * picks another farm or date. onCreate takes the starting date from the intent extras and then
 * requests the farm list. Once the farms arrive, the spinner's selection handler stores a farm
 * code in str_farmcode and requests the production list. The date picker writes a new date into
 * tv_date and the day, month and year fields, then repeats the production request. Both requests
 * send the session fields and the text in tv_date, and both toggle the shared progress indicator,
 * list, totals row and no-data message.
 */
package com.cyvario.skm.view.UI.Production;

import static android.content.ContentValues.TAG;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccess;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccessData;
import com.cyvario.skm.Models.Farms.DashbordFarmValue;
import com.cyvario.skm.Models.Production.ProductionSuccess;
import com.cyvario.skm.Models.Production.ProductionSuccessData;
import com.cyvario.skm.Models.Production.ProductionValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.ProductlistAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductionActivity extends AppCompatActivity {
    SessionManager userSession;
    ImageView iv_date;
    /**
     * Day, month and year of the selected date. The month is kept 1-based: the picker subtracts
     * one before handing it to Calendar and stores the formatted MM value back after a pick.
     */
    int int_year, int_month, int_day;
    RecyclerView rec_productionlist;
    TextView tv_date, tv_nodata, tv_production,tv_productionpercentage;

    /**
     * Loading indicator shared by both requests. Each request shows it and hides it on completion,
     * so with two requests in flight the first to finish hides it.
     */
    AVLoadingIndicatorView progressAVL;
    LinearLayout ll_total;
    Spinner spinner_farms;
    /**
     * Farm code sent with each production request, either "ALL" or the code of the selected farm.
     * It stays null until the spinner reports a selection.
     */
    String str_farmcode;
    /**
     * Builds the screen, reads the starting date from the extras and starts the farm request,
     * which in turn leads to the first production load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production);
        userSession = new SessionManager(getApplicationContext());
        changeTaskbar();
        iv_date = findViewById(R.id.iv_date);
        // The date icon in the activity layout opens the picker; the title bar's date icon is
        // hidden by changeTaskbar.
        iv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rec_productionlist = findViewById(R.id.rec_productionlist);
        tv_nodata = findViewById(R.id.tv_nodata);
        progressAVL = findViewById(R.id.progressAVL);
        // Reassigns the field that changeTaskbar pointed at the title bar's hidden date view. From
        // here on tv_date is the activity layout's view, whose text is sent as the request date.
        tv_date = findViewById(R.id.tv_date);
        tv_production = findViewById(R.id.tv_production);
        ll_total = findViewById(R.id.ll_total);
        tv_productionpercentage = findViewById(R.id.tv_productionpercentage);
        spinner_farms = (Spinner) findViewById(R.id.spinner_farms);
        Bundle extras = getIntent().getExtras();
        // Without extras the date text stays as laid out and the three date fields stay zero, so
        // the first requests send whatever text the layout holds.
        if (extras != null) {
            String date = extras.getString("date");
            tv_date.setText(date);
            int_day = extras.getInt("day");
            int_month = extras.getInt("month");
            int_year = extras.getInt("year");
        }

        // Runs only after tv_date has its text, since the farm request sends that text as its
        // date.
        call_farms_API();
    }
    /*Method for change taskbar name and icons*/
    private void changeTaskbar() {
        // Replaces the action bar content with the dashboard title layout, titled with the
        // production string. Its back icon finishes the activity, and its date icon and date text
        // are hidden. getSupportActionBar returns null when the theme has no action bar, so this
        // needs one to be present.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_dashboard, null);
        ImageView iv_back = mCustomView.findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              finish();
            }
        });
        TextView title = mCustomView.findViewById(R.id.tv_title);
        title.setText( R.string.production_tools);
        ImageView iv_date = (ImageView) mCustomView.findViewById(R.id.iv_date);
        tv_date = (TextView) mCustomView.findViewById(R.id.tv_date);
        tv_date.setVisibility(View.GONE);
        iv_date.setVisibility(View.GONE);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Fetches the farms for the current date and fills the spinner from them. Without a connection
     * only a toast is shown.
     */
    private void call_farms_API(){
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            DashbordFarmValue farmValue = new DashbordFarmValue();
            farmValue.setToken(userSession.getSingleField("token"));
            farmValue.setClient(userSession.getSingleField("client"));
            farmValue.setDate(tv_date.getText().toString());
            farmValue.setEmployeename(userSession.getSingleField("employee_name"));
            farmValue.setPhone(userSession.getSingleField("phone"));
            farmValue.setUser(userSession.getSingleField("user"));

            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<DashbordFarmSuccess> call = apiService.GetFarmDetails(farmValue);
            call.enqueue(new Callback<DashbordFarmSuccess>() {
                @Override
                public void onResponse(Call<DashbordFarmSuccess> call, Response<DashbordFarmSuccess> response) {
                    int statusCode = response.code();
                    // Retrofit gives a null body for responses outside 2xx; in that case the
                    // indicator is hidden and nothing else is shown.
                    if (response.body() == null) {
                        progressAVL.setVisibility(View.GONE);
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Past the null check, only code 200 is acted on, and within it only the
                    // statuses "Success" and "Fail".
                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            List<DashbordFarmSuccessData> farmDetailsList = response.body().getFarmSuccessData();
                           // With a missing or empty list the spinner gets no adapter, so no
                           // production request is made from this path.
                           if (farmDetailsList!=null && farmDetailsList.size()>0)
                           {
                               // "ALL" goes at position 0, so farm i of the list sits at spinner
                               // position i + 1. For farms A and B the entries are ALL, A, B.
                               List<String> spinnerArray = new ArrayList<String>();
                               spinnerArray.add("ALL");
                               for (int i = 0; i < farmDetailsList.size(); i++) {
                                   spinnerArray.add(farmDetailsList.get(i).getFarmdescription());
                               }
                               ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProductionActivity.this, android.R.layout.simple_spinner_item, spinnerArray);
                               adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                               // Setting the adapter makes the spinner report its initial
                               // selection, position 0. That is how the listener below loads the
                               // "ALL" production list the first time.
                               spinner_farms.setAdapter(adapter);
                               spinner_farms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                   @Override
                                   public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                       // Matches on the displayed text rather than the position,
                                       // ignoring case, so an entry reading "all" in any case is
                                       // taken as ALL.
                                       String spinnerValue = spinner_farms.getSelectedItem().toString();
                                       if (spinnerValue.equalsIgnoreCase("ALL"))
                                       {
                                           str_farmcode="ALL";
                                           call_productionlist_API();
                                       }else {
                                           // The loop does not stop at a match. Every farm whose
                                           // description equals the selected text triggers a
                                           // request, and str_farmcode ends up with the last
                                           // match's code.
                                           for (int i=0;i< farmDetailsList.size();i++) {
                                               if (spinnerValue.equalsIgnoreCase(farmDetailsList.get(i).getFarmdescription())) {
                                                   str_farmcode = farmDetailsList.get(i).getFarmcode();
                                                   call_productionlist_API();
                                               }
                                           }
                                       }
                                   }

                                   @Override
                                   public void onNothingSelected(AdapterView<?> arg0) {

                                   }
                               });
                           }
                        } else if (status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            // The server's message is shown as sent.
                            Toast.makeText(ProductionActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DashbordFarmSuccess> call, Throwable t) {
                    // Log.d is given the throwable message, or "null" when it has none.
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    Toast.makeText(ProductionActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a connection the spinner keeps whatever adapter it already had.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /*Method for picking a date, limited to today*/
    private void datePicker_diaog() {
        // Seeds the dialog with the stored date, turning the 1-based month back into Calendar's
        // 0-based one. Day 5, month 3, year 2024 opens the dialog on 5 March 2024.
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.DAY_OF_MONTH, int_day);
        myCalendar.set(Calendar.MONTH, int_month-1);
        myCalendar.set(Calendar.YEAR, int_year);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DateFormat dateFormat = new SimpleDateFormat("dd");
                DateFormat monthFormat = new SimpleDateFormat("MM");
                DateFormat yearFormat = new SimpleDateFormat("yyyy");
                // The three fields are reparsed from formatted text so that int_month holds the
                // 1-based month. Picking 5 March 2024 passes monthOfYear 2, gives int_month 3 and
                // sets tv_date to "05-03-2024".
                int_day=Integer.parseInt(dateFormat.format(calendar.getTime()));
                int_month=Integer.parseInt(monthFormat.format(calendar.getTime()));
                int_year=Integer.parseInt(yearFormat.format(calendar.getTime()));

                tv_date.setText(sdf.format(calendar.getTime()));
                // Reuses the current str_farmcode, so a new date keeps the farm chosen in the
                // spinner.
                call_productionlist_API();
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
    /**
     * Returns the current date as dd-MM-yyyy in the US locale, the same pattern the picker writes
     * into tv_date.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /*Method for checking network connection*/
    private boolean isNetworkAvailable() {
        // Returns true only for an active network that reports itself connected; no active network
        // gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches production rows for the date in tv_date and the farm in str_farmcode, then shows
     * either the list with totals or the no-data message.
     */
    private void call_productionlist_API(){
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            ProductionValue productionvalue=new ProductionValue();
            productionvalue.setToken(userSession.getSingleField("token"));
            productionvalue.setClient(userSession.getSingleField("client"));
            productionvalue.setDate(tv_date.getText().toString());
            productionvalue.setEmployeename(userSession.getSingleField("employee_name"));
            productionvalue.setPhone(userSession.getSingleField("phone"));
            productionvalue.setUser(userSession.getSingleField("user"));
            productionvalue.setFarmcode(str_farmcode);
            Gson gson = new Gson();
            String json = gson.toJson(productionvalue);
            // Logs only the farm code being requested.
            Log.d(TAG, "call_category_API_PRODUCTION: "+str_farmcode);

            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<ProductionSuccess> call = apiService.GetProductionDetails(productionvalue);
            call.enqueue(new Callback<ProductionSuccess>() {
                @Override
                public void onResponse(Call<ProductionSuccess> call, Response<ProductionSuccess> response) {
                    int statusCode = response.code();
                    if (response.body() == null) {
                        progressAVL.setVisibility(View.GONE);
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            List<ProductionSuccessData> production=response.body().getProductionSuccessData();
                           // On "Success", an empty or missing list is shown the same way as a
                           // failure, with the no-data message, but without a toast.
                           if (production!=null && production.size()>0)
                           {
                               tv_nodata.setVisibility(View.GONE);
                               rec_productionlist.setVisibility(View.VISIBLE);
                               ll_total.setVisibility(View.VISIBLE);
                               // Each load sets a new layout manager and adapter, replacing the
                               // rows shown before.
                               rec_productionlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                               rec_productionlist.setAdapter(new ProductlistAdapter(ProductionActivity.this,production));
                               // The total is formatted according to the session's million format
                               // setting. The percentage is shown as sent, followed by a percent
                               // sign.
                               tv_production.setText(String.valueOf(getFormatedAmount(response.body().getTotalproduction())));
                               tv_productionpercentage.setText(response.body().getTotalproductionpercentage()+"%");
                           }else {
                               tv_nodata.setVisibility(View.VISIBLE);
                               rec_productionlist.setVisibility(View.GONE);
                               ll_total.setVisibility(View.GONE);
                           }
                        } else if (status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            // A "Fail" status hides the list and totals, so figures from an
                            // earlier date or farm are not left on screen.
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_productionlist.setVisibility(View.GONE);
                            ll_total.setVisibility(View.GONE);
                            Toast.makeText(ProductionActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductionSuccess> call, Throwable t) {
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    // A network or parsing failure also clears the list and totals before the
                    // generic toast.
                    tv_nodata.setVisibility(View.VISIBLE);
                    rec_productionlist.setVisibility(View.GONE);
                    ll_total.setVisibility(View.GONE);
                    Toast.makeText(ProductionActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });

        }
        else
        {
            // Without a connection the current list, totals and no-data message are left as they
            // were.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /*Formats the amount with the default locale, or the US locale when million format is set*/
    private String getFormatedAmount(double amount){
        // A stored value of "0" selects the device locale's number format; any other value selects
        // US grouping. For 1234567.5, US gives "1,234,567.5", and a German default locale gives
        // "1.234.567,5". Either way the number instance keeps at most three fraction digits.
        String tot_amount ;
        if(userSession.getSingleField("millionformat").equalsIgnoreCase("0")){
             tot_amount = NumberFormat.getNumberInstance(Locale.getDefault()).format(amount);
        }else{
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            tot_amount = formatter.format(amount);
        }
        return tot_amount;
    }
}
