/*
 * Shows a bird mortality list for one farm, or for all farms, on a chosen day. On creation it
 * reads the date text and the day, month and year from the launching intent. It then asks the
 * server for the user's farms and fills a spinner with "ALL" followed by each farm's description.
 * Choosing a spinner entry, or picking a new date, sets the shared farm code or date and requests
 * the mortality list, which fills the recycler view and the birds and mortality totals. Both
 * requests send session fields with the date text, and an invalid-token reply clears the session
 * and opens the login screen.
 */
package com.cyvario.skm.view.UI.BirdsMortality;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.cyvario.skm.Models.BirdsMortality.BMSuccess;
import com.cyvario.skm.Models.BirdsMortality.BMSuccessData;
import com.cyvario.skm.Models.BirdsMortality.BMValue;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccess;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccessData;
import com.cyvario.skm.Models.Farms.DashbordFarmValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.ProductlistAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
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
 * State is shared between the two requests: the date text and the farm code set by the spinner or
 * the picker are read each time a list request is built.
 */
public class BirdsMortalityActivity extends AppCompatActivity {

    RecyclerView rec_BMlist;
    TextView tv_nodata;
    AVLoadingIndicatorView progressAVL;
    TextView tv_mortality,tv_birds;
    LinearLayout ll_total;
    Spinner spinner_farms;
    TextView tv_date;
    ImageView iv_date;
    /**
     * Holds the invalid-token dialog so that its OK button can dismiss it; each invalid-token
     * reply replaces it with a new one.
     */
    AlertDialog alert;
    /**
     * The selected day, month and year. The month is kept 1-based (1 to 12), as the "MM" pattern
     * yields it, so the picker must subtract one before handing it to Calendar.
     */
    int int_day, int_month, int_year;
    SessionManager userSession;
    /**
     * Farm code sent with the list request: "ALL" or the code of the farm whose description
     * matched the spinner entry. It stays null until the spinner reports a selection.
     */
    String str_farmcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birds_mortality);
        userSession = new SessionManager(BirdsMortalityActivity.this);

        // Must run before the lookups below: changeTaskbar points tv_date at the title bar's
        // hidden copy, and the tv_date lookup that follows points it back to the layout's own date
        // text, which is the one read and written from then on.
        changeTaskbar();

        ImageView back_button = findViewById(R.id.iv_back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rec_BMlist = findViewById(R.id.rec_BMlist);
        tv_nodata = findViewById(R.id.tv_nodata);
        progressAVL = findViewById(R.id.progressAVL);
        tv_mortality = findViewById(R.id.tv_mortality);
        tv_birds = findViewById(R.id.tv_birds);
        ll_total = findViewById(R.id.ll_total);
        spinner_farms = findViewById(R.id.spinner_farms);
        tv_date = findViewById(R.id.tv_date);
        iv_date = findViewById(R.id.iv_date);

        // The layout's calendar icon opens the picker; the title bar has its own icon, but
        // changeTaskbar hides it.
        iv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });

        // Without extras, the date text stays as the layout sets it and day, month and year all
        // stay 0.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            String myvdate = b.getString("date");
            tv_date.setText(myvdate);
            int_day = b.getInt("day");
            int_month = b.getInt("month");
            int_year = b.getInt("year");
        }

        // Only the farms are requested here. The list request follows once the spinner adapter is
        // set and a selection is reported.
        call_farms_API();
    }

    /**
     * Replaces the action bar with a custom title bar that has its own back button, the screen
     * title, and a date text and calendar icon that are wired up and then hidden.
     */
    private void changeTaskbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);

        /* The custom title bar replaces the default action bar layout. */
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.custom_titlebar_dashboard, null);

        ((ImageView) view.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar back button finishes the activity directly, while the layout's
                // back button goes through onBackPressed.
                finish();
            }
        });

        TextView Title = (TextView) view.findViewById(R.id.tv_title);
        Title.setText(R.string.birds_mortality_tools);


        ImageView cal_icon = view.findViewById(R.id.iv_date);
        cal_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });

        tv_date = view.findViewById(R.id.tv_date);

        tv_date.setVisibility(View.GONE);
        cal_icon.setVisibility(View.GONE);
        /* And finally, set your custom view as the actionBar's layout.*/
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Requests the user's farms for the current date text and builds the farm spinner from the
     * reply. The progress indicator is shown before the call is queued and hidden in the Success,
     * Fail and failure paths. Nothing is sent when isNetworkAvailable is false.
     */
    private void call_farms_API() {
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            DashbordFarmValue farmvalue = new DashbordFarmValue();
            farmvalue.setToken(userSession.getSingleField("token"));
            farmvalue.setClient(userSession.getSingleField("client"));
            farmvalue.setDate(tv_date.getText().toString());
            farmvalue.setEmployeename(userSession.getSingleField("employee_name"));
            farmvalue.setPhone(userSession.getSingleField("phone"));
            farmvalue.setUser(userSession.getSingleField("user"));
            Gson gson = new Gson();
            String json = gson.toJson(farmvalue);

            Log.d("ContentValues", " call_farms_API: "+ tv_date.getText().toString());

            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<DashbordFarmSuccess> call = apiService.GetFarmDetails(farmvalue);

            //This will make the call and notify when its done
            call.enqueue(new Callback<DashbordFarmSuccess>() {
                @Override
                public void onResponse(Call<DashbordFarmSuccess> call, Response<DashbordFarmSuccess> response) {
                    int code = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String str_message = response.body() != null ? response.body().getMessage() : null;

                    // Status text is matched exactly and is case-sensitive, so only "Success" and
                    // "Fail" lead anywhere.
                    if (code == 200) {
                        if (status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            List<DashbordFarmSuccessData> farmSuccessData = response.body().getFarmSuccessData();

                            if (farmSuccessData != null) {
                                if (farmSuccessData.size() > 0) {
                                    List<String> farms_list = new ArrayList<>();
                                    // "ALL" is at index 0, before the farm descriptions in server
                                    // order. For example, farms A and B give ["ALL", "A", "B"].
                                    farms_list.add("ALL");
                                    for (int i = 0; i < farmSuccessData.size(); i++) {
                                        farms_list.add(farmSuccessData.get(i).getFarmdescription());
                                    }


                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(BirdsMortalityActivity.this, android.R.layout.simple_spinner_item, farms_list);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Setting the adapter makes the spinner report its initial
                                    // selection at position 0, "ALL", which starts the first list
                                    // load.
                                    spinner_farms.setAdapter(dataAdapter);

                                    //Spinner Item click listener
                                    spinner_farms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            String selectiemItem_farms = spinner_farms.getSelectedItem().toString();

                                            // The comparison ignores case, so a farm whose
                                            // description reads "all" in any case is also treated
                                            // as ALL rather than by its code.
                                            if (selectiemItem_farms.equalsIgnoreCase("ALL")) {
                                                str_farmcode = "ALL";
                                                call_bmlist_API();
                                            } else {
                                                // Farms are matched by description text, not by
                                                // position. Each matching farm starts its own
                                                // request with its own code, so duplicate
                                                // descriptions give one request per match, and
                                                // str_farmcode ends as the last match's code.
                                                for (int i = 0; i < farmSuccessData.size(); i++) {
                                                    if (selectiemItem_farms.equalsIgnoreCase(farmSuccessData.get(i).getFarmdescription())) {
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
                            }
                        } else if (status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }

                            // On Fail, the spinner keeps only a placeholder, so no farm can be
                            // chosen and no list request follows.
                            final List<String> bx_list = new ArrayList<>();
                            bx_list.add(0, "-Select Farm-");

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BirdsMortalityActivity.this, android.R.layout.simple_spinner_item, bx_list) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View view = null;
                                    // Position 0 is drawn as a gone TextView. The placeholder
                                    // shows as the selected item but never as a dropdown row, and
                                    // with one entry the dropdown shows nothing.
                                    if (position == 0) {
                                        TextView text = new TextView(getContext());
                                        text.setVisibility(View.GONE);
                                        view = text;
                                    } else {
                                        // Passing null instead of convertView stops a recycled
                                        // hidden placeholder view from being reused for a real
                                        // row.
                                        view = super.getDropDownView(position, null, parent);
                                    }
                                    return view;
                                }
                            };

                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_farms.setAdapter(dataAdapter);


                            // The token message is compared ignoring case. Any other Fail message
                            // is shown as a toast as it came.
                            if (str_message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater inflater = LayoutInflater.from(BirdsMortalityActivity.this);
                                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder dialog = new AlertDialog.Builder(BirdsMortalityActivity.this);
                                dialog.setView(view);
                                dialog.setCancelable(false);

                                //Button
                                Button btn_ok = view.findViewById(R.id.ok_btn);
                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The session is cleared before login starts. The flags
                                        // open login in a fresh task with this task cleared, and
                                        // the login screen is not kept in history once it is left.
                                        alert.dismiss();
                                        Intent i = new Intent(BirdsMortalityActivity.this, LoginNewActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        userSession.AllClear();
                                        startActivity(i);

                                    }
                                });

                                alert = dialog.create();
                                alert.show();
                            } else {
                                Toast.makeText(BirdsMortalityActivity.this, str_message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DashbordFarmSuccess> call, Throwable t) {
                    // Reached on network or conversion errors. The spinner keeps whatever adapter
                    // it had before.
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    Toast.makeText(BirdsMortalityActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(BirdsMortalityActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Seeds the picker with the stored day, month and year. A picked date updates them and the
     * date text, then reloads the list. Calendar is lenient, so zeros left by a missing intent
     * extra are normalised rather than rejected.
     */
    private void datePicker_diaog() {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, int_day);
        // Turns the stored 1-based month back into Calendar's 0-based one. A stored 3 becomes 2
        // here, and the picker reports 2 again as monthOfYear.
        c.set(Calendar.MONTH, int_month - 1);
        c.set(Calendar.YEAR, int_year);



        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // Builds a fresh Calendar from the picked values so that the three formatters
                // below read the chosen day.
                c.set(year, monthOfYear, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                DateFormat dayFormat = new SimpleDateFormat("dd");
                DateFormat monthFormat = new SimpleDateFormat("MM");
                DateFormat yearFormat = new SimpleDateFormat("yyyy");
                // The fields are read back through the "dd", "MM" and "yyyy" formats and parsed. A
                // monthOfYear of 2 with dayOfMonth 5 gives int_month 3 and int_day 5.
                int_day = Integer.parseInt(dayFormat.format(c.getTime()));
                int_month = Integer.parseInt(monthFormat.format(c.getTime()));
                int_year = Integer.parseInt(yearFormat.format(c.getTime()));

                // This "dd-MM-yyyy" text is the date that both requests send.
                tv_date.setText(sdf.format(c.getTime()));

                // Only the list is reloaded, with the farm code already set. The farms and spinner
                // are not fetched again for the new date.
                call_bmlist_API();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));


        //Disable future dates
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * Formats today's date in the same "dd-MM-yyyy" pattern used for the picked date text.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns true only when an active network exists and reports itself as connected. Both
     * request methods check it first and show a toast instead when it is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests the mortality list for the current date text and str_farmcode, then shows either
     * the list with totals or the no-data text. It is called from the spinner listener and from
     * the date picker.
     */
    private void call_bmlist_API() {
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            BMValue farmvalue = new BMValue();
            farmvalue.setToken(userSession.getSingleField("token"));
            farmvalue.setClient(userSession.getSingleField("client"));
            farmvalue.setDate(tv_date.getText().toString());
            farmvalue.setEmployeename(userSession.getSingleField("employee_name"));
            farmvalue.setPhone(userSession.getSingleField("phone"));
            farmvalue.setUser(userSession.getSingleField("user"));
            // The farm code comes from the last spinner selection. A date picked before any
            // selection is reported sends null.
            farmvalue.setFarmcode(str_farmcode);
            Gson gson = new Gson();
            String json = gson.toJson(farmvalue);

            Log.d("ContentValues", "call_bmlist_API_BirdsMor");

            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<BMSuccess> call = apiService.GetBMDetails(farmvalue);

            //This will make the call and notify when its done
            call.enqueue(new Callback<BMSuccess>() {
                @Override
                public void onResponse(Call<BMSuccess> call, Response<BMSuccess> response) {
                    int code = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String str_message = response.body() != null ? response.body().getMessage() : null;


                    if (code == 200) {
                        if (status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            List<BMSuccessData> bmSuccessData = response.body().getBmSuccessData();

                            if (bmSuccessData != null && bmSuccessData.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                rec_BMlist.setVisibility(View.VISIBLE);
                                ll_total.setVisibility(View.VISIBLE);
                                // The layout manager and adapter are replaced on each non-empty
                                // reply, so the list always shows only the latest reply.
                                rec_BMlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                                rec_BMlist.setAdapter(new ProductlistAdapter(BirdsMortalityActivity.this, bmSuccessData));

                                // Totals are written only here. In the "Fail" and failure cases
                                // ll_total stays visible with whatever totals were last shown; an
                                // empty list hides it.
                                tv_birds.setText(getFormatedAmount(response.body().getTotalbirds()));
                                // The mortality total is followed by its percentage in brackets. A
                                // mortality of 120 and a percentage of 2.5 show "120(2.5%)".
                                tv_mortality.setText(getFormatedAmount(response.body().getTotalmortality()) + "(" + getFormatedAmount(response.body().getTotalmorpercent()) + "%)");
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                                rec_BMlist.setVisibility(View.GONE);
                                ll_total.setVisibility(View.GONE);
                            }
                        } else if (status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }

                            tv_nodata.setVisibility(View.VISIBLE);
                            rec_BMlist.setVisibility(View.GONE);
                            ll_total.setVisibility(View.VISIBLE);

                            // Same token handling as the farms request: exact text ignoring case,
                            // with a blocking dialog whose OK clears the session and opens login.
                            if (str_message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater inflater = LayoutInflater.from(BirdsMortalityActivity.this);
                                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder dialog = new AlertDialog.Builder(BirdsMortalityActivity.this);
                                dialog.setView(view);
                                dialog.setCancelable(false);

                                //Button
                                Button btn_ok = view.findViewById(R.id.ok_btn);
                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent i = new Intent(BirdsMortalityActivity.this, LoginNewActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        userSession.AllClear();
                                        startActivity(i);

                                    }
                                });

                                alert = dialog.create();
                                alert.show();
                            } else {
                                Toast.makeText(BirdsMortalityActivity.this, str_message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BMSuccess> call, Throwable t) {
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }

                    // A failed call shows no data but leaves the totals row visible, as in the
                    // Fail path.
                    tv_nodata.setVisibility(View.VISIBLE);
                    rec_BMlist.setVisibility(View.GONE);
                    ll_total.setVisibility(View.VISIBLE);

                    Toast.makeText(BirdsMortalityActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(BirdsMortalityActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats a number with grouping separators. When the session's "millionformat" is "0", the
     * device locale is used; any other value uses US style. For example, 1234567.5 in US style
     * gives "1,234,567.5", and the default number instance keeps at most three fraction digits.
     */
    private String getFormatedAmount(double amount) {
        return userSession.getSingleField("millionformat").equalsIgnoreCase("0") ? NumberFormat.getNumberInstance(Locale.getDefault()).format(amount) :
                NumberFormat.getNumberInstance(Locale.US).format(amount);
    }
}
