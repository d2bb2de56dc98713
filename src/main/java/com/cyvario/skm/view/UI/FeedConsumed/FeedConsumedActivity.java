/*
 * Shows feed consumption for one date, filtered by farm. On start it takes the date from the
 * launching intent, asks the server for the user's farms, and fills the spinner with "ALL" plus
 * each farm description. Picking a spinner entry sets str_farmcode and requests the feed list for
 * that farm and date. Picking a new date in the dialog updates tv_date and the stored day, month
 * and year, then repeats the feed request with the current farm code. Both requests carry session
 * fields from SessionManager, run asynchronously through Retrofit, and fill a RecyclerView plus
 * two totals.
 */
package com.cyvario.skm.view.UI.FeedConsumed;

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

import com.cyvario.skm.Models.Farms.DashbordFarmSuccess;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccessData;
import com.cyvario.skm.Models.Farms.DashbordFarmValue;
import com.cyvario.skm.Models.FeedConsumed.FMSuccess;
import com.cyvario.skm.Models.FeedConsumed.FMSuccessData;
import com.cyvario.skm.Models.FeedConsumed.FMValue;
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

/**
 * The selected date is held twice: as text in tv_date, which is what both requests send, and as
 * int_day, int_month and int_year, which only seed the date picker.
 */
public class FeedConsumedActivity extends AppCompatActivity {

    private static final String TAG = "ContentValues";

    SessionManager userSession;
    ImageView iv_date;
    RecyclerView rec_BMlist;
    /**
     * tv_birds shows the total feed quantity in kilograms and tv_mortality the feed per bird in
     * grams, both filled by call_bmlist_API.
     */
    TextView tv_nodata,tv_date,tv_mortality,tv_birds;
    /**
     * Farm code sent with each feed request: either the literal "ALL" or the code of the farm
     * whose description matches the spinner choice; it stays null until the spinner reports a
     * selection.
     */
    String str_farmcode;
    AVLoadingIndicatorView progressAVL;
    LinearLayout ll_total;
    /**
     * Month is kept 1-based (1 to 12), unlike Calendar's 0-based months, so every hand-off to
     * Calendar subtracts or re-adds one.
     */
    int  int_day, int_month, int_year;
    Spinner spinner_farms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_consumed);
        userSession = new SessionManager(this);

        // Runs before the findViewById calls below because it points tv_date at the action bar's
        // hidden copy; the later lookup then points tv_date back at the layout's view, which the
        // requests read and the picker writes.
        changeTaskbar();

        iv_date = findViewById(R.id.iv_date);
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
        rec_BMlist=findViewById(R.id.rec_BMlist);
        tv_nodata=findViewById(R.id.tv_nodata);
        progressAVL=findViewById(R.id.progressAVL);
        tv_date=findViewById(R.id.tv_date);
        tv_mortality=findViewById(R.id.tv_mortality);
        tv_birds=findViewById(R.id.tv_birds);
        ll_total=findViewById(R.id.ll_total);
        spinner_farms=findViewById(R.id.spinner_farms);

        // The "date" text goes straight into tv_date and is sent unchanged as the request date,
        // while the three numbers only seed the picker; without extras tv_date keeps the layout's
        // text and the numbers stay 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String str_date = bundle.getString("date");
            tv_date.setText(str_date);
            int_day = bundle.getInt("day");
            int_month = bundle.getInt("month");
            int_year = bundle.getInt("year");
        }
        // Only the farm list is loaded here; the feed list follows from the spinner's first
        // selection callback once the farms arrive.
        call_farms_API();
    }

    //change taskbar to custom taskbar
    private void changeTaskbar(){
        // Requires the activity theme to supply an action bar, since getSupportActionBar returns
        // null when there is none.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_dashboard, null);
        ImageView iv_back = mCustomView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = mCustomView.findViewById(R.id.tv_title);
        title.setText(R.string.feed_consumed);

        ImageView iv_bar_date=mCustomView.findViewById(R.id.iv_date);
        iv_bar_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker_diaog();
            }
        });

        // The bar's date text and icon are hidden, so the date is shown and picked only through
        // the activity layout.
        tv_date=mCustomView.findViewById(R.id.tv_date);
        tv_date.setVisibility(View.GONE);
        iv_bar_date.setVisibility(View.GONE);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Loads the farm list for the shown date and builds the spinner from it; the spinner's
     * selection listener, not this method, triggers call_bmlist_API.
     */
    private void call_farms_API() {
        //before making http calls
        if (isNetworkAvailable()) {

            progressAVL.setVisibility(View.VISIBLE);

            DashbordFarmValue request = new DashbordFarmValue();
            request.setToken(userSession.getSingleField("token"));
            request.setEmployeeid(userSession.getSingleField("employee_id"));
            request.setEmployeename(userSession.getSingleField("employee_name"));
            request.setUser(userSession.getSingleField("user"));
            request.setClient(userSession.getSingleField("client"));
            // The date sent is whatever text tv_date holds, so it matches what onCreate or the
            // picker last wrote there.
            request.setDate(tv_date.getText().toString() );
            request.setPhone(userSession.getSingleField("phone"));
            ApiInterface apiservice = ApiClient.createService(ApiInterface.class);
            Call<DashbordFarmSuccess> responseCall = apiservice.GetFarmDetails(request);
            responseCall.enqueue(new Callback<DashbordFarmSuccess>() {
                @Override
                public void onResponse(Call<DashbordFarmSuccess> call, Response<DashbordFarmSuccess> response) {
                    int code = response.code();

                    // The loading indicator is hidden only for a 200 response whose status is
                    // "Success" or "Fail", or on failure.
                    if (code == 200) {
                        String str_status = response.body().getStatus();
                        String str_message = response.body().getMessage();
                        if (str_status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }

                            List<DashbordFarmSuccessData> farmSuccessData = response.body().getFarmSuccessData();

                            // A null or empty farm list leaves the spinner unpopulated, so no feed
                            // request is ever sent from here.
                            if (farmSuccessData != null && farmSuccessData.size() > 0) {

                                // Position 0 is "ALL", so position i+1 holds the description of
                                // farmSuccessData.get(i); for example two farms give three
                                // entries.
                                List<String> categories = new ArrayList<String>();
                                categories.add("ALL");
                                for (int i = 0; i < farmSuccessData.size(); i++) {
                                    categories.add(farmSuccessData.get(i).getFarmdescription());

                                }
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(FeedConsumedActivity.this, android.R.layout.simple_spinner_item, categories);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_farms.setAdapter(dataAdapter);

                                    // Setting the adapter makes the spinner report its initial
                                    // position, so "ALL" is requested automatically once the farms
                                    // load.
                                    spinner_farms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            String selectedItem = spinner_farms.getSelectedItem().toString();
                                            if (selectedItem.equalsIgnoreCase("ALL")) {
                                                str_farmcode = "ALL";
                                                call_bmlist_API();
                                            } else {
                                                // Maps the chosen text back to a code by
                                                // case-insensitive comparison; each matching farm
                                                // sends its own request, so two farms with one
                                                // description send two calls and str_farmcode ends
                                                // as the last match's code.
                                                for (int i = 0; i < farmSuccessData.size(); i++) {
                                                    if (selectedItem.equalsIgnoreCase(farmSuccessData.get(i).getFarmdescription())) {
                                                        str_farmcode = farmSuccessData.get(i).getFarmcode();
                                                        call_bmlist_API();
                                                    }

                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                            }
                        } else if (str_status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            Toast.makeText(FeedConsumedActivity.this, str_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DashbordFarmSuccess> call, Throwable t) {
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    // Reached on network errors or when the response cannot be converted to
                    // DashbordFarmSuccess.
                    Toast.makeText(FeedConsumedActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                }
            });

        } else {
            // Without a connection no request is made and the spinner stays empty.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the picker at the stored date; int_month 3 becomes Calendar.MONTH 2, which the dialog
     * shows as March.
     */
    private void datePicker_diaog() {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, int_day);
        c.set(Calendar.MONTH, int_month - 1);
        c.set(Calendar.YEAR, int_year);

        // Reading the fields back after set gives the values Calendar holds for the stored date,
        // which the dialog then opens on.
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(FeedConsumedActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                final Calendar c = Calendar.getInstance();
                // monthOfYear arrives 0-based, for example 2 for March; formatting with "MM"
                // yields "03", so int_month becomes 3 and keeps the 1-based convention the opener
                // subtracts from.
                c.set(year, monthOfYear, dayOfMonth);
                String dateformat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(dateformat, Locale.US);

                DateFormat df = new SimpleDateFormat("dd");
                DateFormat df_two = new SimpleDateFormat("MM");
                DateFormat df_three = new SimpleDateFormat("yyyy");

                int_day = Integer.parseInt(df.format(c.getTime()));
                int_month = Integer.parseInt(df_two.format(c.getTime()));
                int_year = Integer.parseInt(df_three.format(c.getTime()));

                // tv_date is rewritten as dd-MM-yyyy and the feed list reloads with the current
                // str_farmcode; the farm list is not fetched again for the new date.
                tv_date.setText(sdf.format(c.getTime()));
                call_bmlist_API();
            }
        }, mYear, mMonth, mDay);
        // Caps the picker at the current time so no future date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Returns today's date in the same dd-MM-yyyy pattern the picker writes into tv_date.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * True only when an active network exists and reports itself connected; this does not check
     * that the server is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches feed entries for the shown date and str_farmcode, then either fills the list and
     * totals or shows the no-data text.
     */
    private void call_bmlist_API() {
        //before making http calls
        if (isNetworkAvailable()) {

            progressAVL.setVisibility(View.VISIBLE);

            FMValue request = new FMValue();
            request.setToken(userSession.getSingleField("token"));
            request.setEmployeename(userSession.getSingleField("employee_name"));
            request.setUser(userSession.getSingleField("user"));
            request.setClient(userSession.getSingleField("client"));
            request.setDate(tv_date.getText().toString() );
            request.setPhone(userSession.getSingleField("phone"));
            // "ALL" is sent as the literal farm code when the first spinner entry is chosen.
            request.setFarmcode(str_farmcode);
            Log.d(TAG, "call_bmlist_API_FeedConsumed: "+str_farmcode);
            ApiInterface apiservice = ApiClient.createService(ApiInterface.class);
            Call<FMSuccess> responseCall = apiservice.GetFMDetails(request);
            responseCall.enqueue(new Callback<FMSuccess>() {
                @Override
                public void onResponse(Call<FMSuccess> call, Response<FMSuccess> response) {
                    int code = response.code();
                    if (code == 200) {
                        String str_status = response.body().getStatus();
                        String str_message = response.body().getMessage();
                        if (str_status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }

                            List<FMSuccessData> bmSuccessData = response.body().getFmSuccessData();

                            // A non-empty list shows the RecyclerView and the totals row and hides
                            // the no-data text; a null or empty list does the reverse.
                            if (bmSuccessData!= null && bmSuccessData.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                rec_BMlist.setVisibility(View.VISIBLE);
                                ll_total.setVisibility(View.VISIBLE);
                                // A new layout manager and adapter are built on every successful
                                // response, replacing whatever list was shown before.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                rec_BMlist.setLayoutManager(mLayoutManager);
                                ProductlistAdapter productlistAdapter=new ProductlistAdapter(FeedConsumedActivity.this,bmSuccessData);
                                rec_BMlist.setAdapter(productlistAdapter);
                                // Totals are formatted and then suffixed with their unit, for
                                // example 1234.5 under US formatting becomes "1,234.5(Kgs)".
                                tv_birds.setText( getFormatedAmount(response.body().getTotalfeedqty())+"(Kgs)");
                                tv_mortality.setText( getFormatedAmount(response.body().getTotalfeedperbird())+"(gms)");
                            }else {
                                tv_nodata.setVisibility(View.VISIBLE);
                                rec_BMlist.setVisibility(View.GONE);
                                ll_total.setVisibility(View.GONE);
                            }

                        } else if (str_status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            // On "Fail" the totals row stays visible, still showing the totals
                            // from the last successful response.
                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_BMlist.setVisibility(View.GONE);
                            ll_total.setVisibility(View.VISIBLE);
                            Toast.makeText(FeedConsumedActivity.this, str_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FMSuccess> call, Throwable t) {
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    // Same display state as the "Fail" branch: no-data text and totals row shown,
                    // list hidden.
                    tv_nodata.setVisibility(View.VISIBLE);
                    rec_BMlist.setVisibility(View.GONE);
                    ll_total.setVisibility(View.VISIBLE);
                    Toast.makeText(FeedConsumedActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A "millionformat" value of "0" (case ignored) uses the device locale; any other value uses
     * US grouping. NumberFormat keeps at most three fraction digits, so 1234.5678 becomes
     * "1,234.568" under Locale.US, while the device locale may use other separators.
     */
    private String getFormatedAmount(double loginDatum) {
        String  str_value=userSession.getSingleField("millionformat");
        String amount;
        if (str_value.equalsIgnoreCase("0")) {
            amount = NumberFormat.getNumberInstance(Locale.getDefault()).format(loginDatum);
        }else {
            amount = NumberFormat.getNumberInstance(Locale.US).format(loginDatum);
        }
        return amount;
    }
}
