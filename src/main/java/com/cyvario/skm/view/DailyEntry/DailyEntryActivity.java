/*
 * Shows a filterable list of daily entries for one flock, fetched from a remote service with
 * Retrofit. initialize reads the logged-in user's details from SessionManager, fills the month and
 * year spinners locally and requests the farm list. Choosing a farm requests that farm's flocks.
 * The search button, once a farm and a flock are chosen, requests entries for the chosen flock,
 * month and year and shows them through DisplayDailyEntryAdapter. The public deleteDailyEntry
 * removes one entry and restarts the activity on success. Every request shares the progressDialog
 * field, and any "Fail" reply carrying the invalid-token message opens a blocking popup that
 * clears the session and goes to login.
 */
package com.cyvario.skm.view.DailyEntry;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.DeleteDailyEntry.DeleteDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.DeleteDailyEntry.DeleteDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccessData;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntryValue;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccess;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Farm.FarmValue;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.view.Adapters.DisplayDailyEntryAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for both the add-entry text and the search image through the single onClick
 * below.
 */
public class DailyEntryActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Log tag for the request bodies logged before the farm and daily-entry calls.
     */
    private String TAG = DailyEntryActivity.class.getSimpleName();
    TextView add_daily_entry;
    /**
     * Filters in dependency order: the farm spinner fills the flock spinner, and flock, month and
     * year together form the search request.
     */
    Spinner display_daily_entry_farm,displayFlock,displayMonth,displayYear;
    private RecyclerView displayMortalityListView;
    private ProgressDialog progressDialog;
    /**
     * Key-value login details read once in initialize; the fields below copy single entries out of
     * it.
     */
    private HashMap<String, String> loginuser;
    SessionManager session;

    ImageView  searchButton;
   LinearLayout dataAvailableLayout,noDataAvailableLayout;
    /**
     * All are filled in initialize. year and month hold the current year and two-digit month, and
     * month_name and year_name become the preselected first rows of the month and year spinners.
     */
    String db,user,year,month,client,phone,employee_name,sector_type,month_name,year_name,active,Token;
    /**
     * Replaced by each successful farm reply; entry i shows at spinner position i + 1 because
     * position 0 is the placeholder.
     */
    List<FarmSuccessData> farmSuccessData = new ArrayList<FarmSuccessData>();
    /**
     * Replaced by each successful flock reply; like the farm list, it is offset by one from the
     * spinner positions.
     */
    List<FlockSuccessData> flockSuccessData = new ArrayList<FlockSuccessData>();

    /**
     * Set to this activity in onCreate. Being static, it points at whichever instance was created
     * last, until that instance is destroyed.
     */
    public static Context context;

    /**
     * The token-expired popup. It is kept in a field so the popup's OK listener can dismiss it,
     * and it is reassigned each time a popup is built.
     */
    AlertDialog alert;

    private DisplayDailyEntryAdapter displayDailyEntryAdapter;
    /**
     * Replaced by each successful search; the adapter is rebuilt around the new list rather than
     * updated in place.
     */
    private List<DisplayDailyEntrySuccessData> displayDailyEntryData = new ArrayList<DisplayDailyEntrySuccessData>();

    /**
     * Swaps the default action bar content for a custom view with a back image and a title, then
     * wires up the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_entry);

        context = DailyEntryActivity.this;

        ActionBar actionBar = getSupportActionBar();
        // Hides the home icon so the custom view's own back image is the only navigation control
        // shown.
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        // The colour string is parsed at runtime; Color.parseColor throws IllegalArgumentException
        // for a malformed value.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView cancel = (ImageView) mCustomView.findViewById(R.id.back);
        // The custom back image behaves exactly like the system back key.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView toolbar = (TextView) mCustomView.findViewById(R.id.detail_tv);
        String toolbar_head = getResources().getString(R.string.dis_daily_entry_toolbar);
        toolbar.setText(toolbar_head);


        // The custom view only appears once both setCustomView and
        // setDisplayShowCustomEnabled(true) have been called.
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        // Must run after setContentView, because initialize looks up views in the inflated layout.
        initialize();
    }

    /**
     * Clears the shared static reference only if it still points at this instance.
     */
    @Override
    protected void onDestroy() {
        // A newer instance may already have set context before this one is destroyed, for example
        // when deleteDailyEntry finishes and restarts the activity. An unconditional clear would
        // then null out the live instance.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
    /**
     * Loads session values, binds views and listeners, computes the current month and year, then
     * starts the network-dependent setup.
     */
    public void initialize() {
        session = new SessionManager(getApplicationContext());

        // The keys read below ("db", "user", "client", "phone", "employee_name", "sector_type",
        // "token") must match the ones SessionManager stores; a missing key gives null.
        loginuser = session.getLoginDetails();

        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        display_daily_entry_farm = (Spinner) findViewById(R.id.display_daily_entry_farm);
        displayFlock = (Spinner) findViewById(R.id.display_daily_entry_flock);
        displayMonth = (Spinner) findViewById(R.id.dailyentry_display_month);
        displayYear = (Spinner) findViewById(R.id.dailyentry_display_year);
        displayMortalityListView = (RecyclerView) findViewById(R.id.daily_entry_list_view);
        searchButton = (ImageView) findViewById(R.id.daily_entry_filter_button);
        searchButton.setOnClickListener(this);
        dataAvailableLayout = (LinearLayout) findViewById(R.id.daily_entry_available_data_layout);
        noDataAvailableLayout = (LinearLayout) findViewById(R.id.daily_entry_no_available_data_layout);



        // Four-digit current year as text. getYearList parses it back to an int to build its
        // range.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        add_daily_entry = (TextView) findViewById(R.id.add_daily_entry);
        add_daily_entry.setOnClickListener(this);

        Calendar time = Calendar.getInstance();
        // "MM" yields a zero-padded month number, for example "03" for March; "MMMM" below yields
        // the full month name in the default locale.
        SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
        month = formatMonth.format(time.getTime());
        SimpleDateFormat getMonth = new SimpleDateFormat("MMMM");
        SimpleDateFormat getYear = new SimpleDateFormat("yyyy");
        month_name = getMonth.format(time.getTime());
        year_name = getYear.format(time.getTime());

        // Offline, none of the three spinners gets an adapter and all stay empty. The search
        // button then reports that the feature is unavailable offline.
        if (isNetworkAvailable()) {
            getYearList();
            getMonthList();
            getFarmList();
        }


    }
    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds 13 entries: position 0 is the current month's name, followed by January through
     * December. A Spinner shows position 0 until the user picks something, so the current month is
     * preselected, and the dropdown hides row 0 so each month is listed once.
     */
    private void getMonthList() {
        List<String> categories = new ArrayList<String>();
        categories.add(0, month_name);
        categories.add("January");
        categories.add("February");
        categories.add("March");
        categories.add("April");
        categories.add("May");
        categories.add("June");
        categories.add("July");
        categories.add("August");
        categories.add("September");
        categories.add("October");
        categories.add("November");
        categories.add("December");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Hide first row

                if(position == 0){
                    // A GONE TextView takes no space in the dropdown, so the duplicate first row
                    // is invisible while still being the selected value.
                    TextView tv = new TextView(DailyEntryActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else{
                    // convertView is deliberately not passed on. Otherwise a recycled hidden
                    // TextView from row 0 could be reused for a real month row and that row would
                    // vanish.
                    return super.getDropDownView(position, null, parent);
                }
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        displayMonth.setAdapter(dataAdapter);
        // Selecting a month does nothing by itself; the value is only read when the search button
        // is pressed.
        displayMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Builds the year choices with the same hidden-first-row trick as the months. If the current
     * year is Y, the list is [Y, Y, Y-1, Y-2, Y-3, Y-4]: six entries, with the first hidden in the
     * dropdown.
     */
    private void getYearList() {
        List<String> categories = new ArrayList<String>();
        categories.add(0,year_name);
        int current_year = Integer.parseInt(year);
        int last_year = Integer.parseInt(year) - 4;
        // Counts down, so the newest year appears first; the range covers five years including the
        // current one.
        for (int i = current_year; i >= last_year; i--) {

            categories.add(String.valueOf(i));
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Hide first row

                if(position == 0){
                    TextView tv = new TextView(DailyEntryActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else{
                    return super.getDropDownView(position, null, parent);
                }
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        displayYear.setAdapter(dataAdapter);
    }

    /**
     * Compared by identity against the two views registered in initialize. The checks are
     * independent ifs, not else-if.
     */
    @Override
    public void onClick(View v) {
        if (v == add_daily_entry){
            // Opens the add screen. This list is not refreshed on return, so the user must search
            // again to see new entries.
            Intent i = new Intent(DailyEntryActivity.this, AddDailyEntry.class);
            startActivity(i);
        }

        // Search needs a network connection, then a farm other than the "Select Farm" placeholder,
        // then a flock other than "-Select Flock-". These texts must stay identical to the
        // placeholders added in getFarmList and the flock callback.
        if (v == searchButton) {
            if (isNetworkAvailable()) {
                if (display_daily_entry_farm.getSelectedItem() != null && !display_daily_entry_farm.getSelectedItem().toString().equals("Select Farm")) {
                    if (displayFlock.getSelectedItem() != null && !displayFlock.getSelectedItem().toString().equals("-Select Flock-")) {
                        DisplayDailyEntryList();
                    } else {
                        Toast.makeText(DailyEntryActivity.this, "Please select flock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DailyEntryActivity.this, "Please Select Farm.!", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(DailyEntryActivity.this, "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the farms for the logged-in client, employee and sector type, then fills the farm
     * spinner. It also attaches the listener that requests flocks whenever a farm is chosen.
     */
    private void getFarmList() {

        progressDialog  = new ProgressDialog(DailyEntryActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // A transparent window background lets the custom progress layout show without the default
        // dialog frame.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called after show(), because ProgressDialog builds its own content when first shown,
        // which would replace a view set before that.
        progressDialog.setContentView(R.layout.progressdialog);

        FarmValue farmValue = new FarmValue();
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);
        farmValue.setToken(Token);

        // Serialised only for the debug log; Retrofit converts farmValue for the actual request.
        String farmData = new Gson().toJson(farmValue);
        Log.d(TAG, "FARMDATA" +farmData);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<FarmSuccess> call = apiService.getFarm_new(farmValue);
        // Asynchronous. On Android, Retrofit delivers onResponse and onFailure on the main thread,
        // so the spinners can be updated directly inside them.
        call.enqueue(new Callback<FarmSuccess>() {
            @Override
            public void onResponse(Call<FarmSuccess> call, Response<FarmSuccess> response) {
                // Dismissal is wrapped so that a dialog whose window is already gone cannot throw.
                // The finally block always clears the field so later calls see no dialog.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {

                } finally {
                    progressDialog = null;
                }

                // A missing body, such as an error status or an empty reply, ends here silently;
                // the dialog has already been dismissed above.
                if (response.body() == null) {
                    return;
                }
                int statusCode = response.code();
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        List<String> spinnerArray = new ArrayList<String>();

                        // The placeholder occupies position 0 here too, but unlike the month and
                        // year spinners it stays visible in the dropdown.
                        spinnerArray.add(0, "Select Farm");


                        farmSuccessData = response.body().getFarmSuccessData();
                        if (farmSuccessData != null && farmSuccessData.size() > 0) {
                            for (int i = 0; i < farmSuccessData.size(); i++) {


                                // The description text is what the flock request later sends as
                                // the farm, so the two services must agree on this value.
                                spinnerArray.add(farmSuccessData.get(i).getDescription());
                            }
                        }

                        ArrayAdapter<String> adapter =
                                new ArrayAdapter<String>(DailyEntryActivity.this, android.R.layout.simple_spinner_item, spinnerArray);


                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        display_daily_entry_farm.setAdapter(adapter);


                        // A Spinner also reports its initial selection after an adapter is set, so
                        // this runs once for position 0 as well as for each user choice.
                        display_daily_entry_farm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int arg2, long arg3) {


                                // Overwrites the shared progressDialog field with a new dialog for
                                // the flock request.
                                progressDialog  = new ProgressDialog(DailyEntryActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);

                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);



                                FlockValue flockValue = new FlockValue();
                                // Sends the displayed farm description, not an id.
                                flockValue.setFarm(display_daily_entry_farm.getSelectedItem().toString());
                                flockValue.setToken(Token);

                                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                                Call<FlockSuccess> call = apiService.getFlock(flockValue);
                                call.enqueue(new Callback<FlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {
                                        progressDialog.dismiss();
                                        if (response.body() == null) {
                                            return;
                                        }
                                        int statusCode = response.code();
                                        String status = response.body().getStatus();
                                        String message = response.body().getMessage();
                                        if (response.code() == 200) {
                                            if (status.equals("Success")) {
                                                List<String> spinnerArray = new ArrayList<String>();
                                                // Rebuilt on every farm change, so a flock chosen
                                                // under a previous farm is discarded.
                                                spinnerArray.add(0, "-Select Flock-");
                                                flockSuccessData = response.body().getFlockSuccessData();
                                                if (flockSuccessData != null && flockSuccessData.size() > 0) {
                                                    for (int i = 0; i < flockSuccessData.size(); i++) {

                                                        // Flock codes are shown as-is, and the selected code
                                                        // is what the search request sends as the flock.
                                                        spinnerArray.add(flockSuccessData.get(i).getFlockCode());
                                                    }
                                                }

                                                ArrayAdapter <String> adapter =
                                                        new ArrayAdapter<String>(DailyEntryActivity.this, android.R.layout.simple_spinner_item, spinnerArray);

                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(adapter);
                                            } else if (status.equals("Fail")) {

                                                List<String> spinnerArray = new ArrayList<String>();

                                                spinnerArray.add(0, "-Select Flock-");

                                                // Creating adapter for spinner
                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DailyEntryActivity.this, android.R.layout.simple_spinner_item, spinnerArray) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        // Hide first row

                                                        if(position == 0){
                                                            TextView tv = new TextView(getContext());
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else{
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };

                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(dataAdapter);

                                                // The server's invalid-token text is matched without
                                                // regard to case; any other "Fail" message only
                                                // leaves the emptied spinner.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater li = LayoutInflater.from(DailyEntryActivity.this);
                                                    View promptsView = li.inflate(R.layout.token_popup, null);

                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyEntryActivity.this);
                                                    alertDialogBuilder.setView(promptsView);

                                                    // Not cancelable, so back or an outside tap cannot
                                                    // close it; the OK button is the only way out.
                                                    alertDialogBuilder.setCancelable(false);

                                                    Button okButton = (Button) promptsView.findViewById(R.id.ok_btn);
                                                    okButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Dismisses the dialog stored in the field before
                                                            // leaving. The local Intent declared next shadows
                                                            // the field name only from that point on.
                                                            alert.dismiss();
                                                            Intent alert = new Intent(DailyEntryActivity.this, LoginNewActivity.class);
                                                            // NEW_TASK together with CLEAR_TASK removes every
                                                            // activity in the task, so login becomes the only
                                                            // screen; NO_HISTORY keeps login out of the back
                                                            // stack once it is left.
                                                            alert.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            alert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            // Stored login details are cleared before the login
                                                            // screen starts, so no stale token is read there.
                                                            session.AllClear();
                                                            startActivity(alert);
                                                            DailyEntryActivity.this.finish();
                                                        }
                                                    });

                                                    // The field is assigned before show(), and the OK
                                                    // listener reads it only at click time, so it
                                                    // already refers to this dialog.
                                                    alert = alertDialogBuilder.create();
                                                    alert.show();
                                                }

                                            }

                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<FlockSuccess> call, Throwable t) {
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {

                                        } finally {
                                            progressDialog = null;
                                        }
                                        Toast.makeText(DailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {


                            }
                        });



                    } else if (status.equals("Fail")) {
                        List<String> spinnerArray = new ArrayList<String>();

                        spinnerArray.add(0, "Select Farm");


                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DailyEntryActivity.this, android.R.layout.simple_spinner_item, spinnerArray) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide first row

                                if(position == 0){
                                    TextView tv = new TextView(getContext());
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else{
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };

                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        display_daily_entry_farm.setAdapter(dataAdapter);

                        // The same token popup as in the flock callback: clear the session, then
                        // restart at login.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DailyEntryActivity.this);
                            View promptsView = li.inflate(R.layout.token_popup, null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyEntryActivity.this);
                            alertDialogBuilder.setView(promptsView);

                            alertDialogBuilder.setCancelable(false);

                            Button okButton = (Button) promptsView.findViewById(R.id.ok_btn);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent alert = new Intent(DailyEntryActivity.this, LoginNewActivity.class);
                                    alert.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    alert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(alert);
                                    DailyEntryActivity.this.finish();
                                }
                            });

                            alert = alertDialogBuilder.create();
                            alert.show();

                        } else {
                            // Any other failure message from the server is shown to the user
                            // verbatim.
                            Toast.makeText(DailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();

                        }


                    }
                }


            }

            @Override
            public void onFailure(Call<FarmSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {

                } finally {
                    progressDialog = null;
                }
                Toast.makeText(DailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the selected flock code, month and year with the token, then shows either the entry
     * list or the no-data layout.
     */
    private void DisplayDailyEntryList() {

        // Rechecked here even though onClick already checked it; while offline nothing happens and
        // no dialog opens.
        if (isNetworkAvailable()) {

            progressDialog = new ProgressDialog(DailyEntryActivity.this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);

            DisplayDailyEntryValue displayMortalityValue = new DisplayDailyEntryValue();
            displayMortalityValue.setLayer_token(Token);
            displayMortalityValue.setFlock(displayFlock.getSelectedItem().toString());
            // Sends the month as its display name and the year as text. The hidden first rows hold
            // the same values as their real entries, so leaving the defaults requests the current
            // month and year.
            displayMortalityValue.setMonth(displayMonth.getSelectedItem().toString());
            displayMortalityValue.setYear(displayYear.getSelectedItem().toString());


            // Serialised only for the debug log; Retrofit converts the value object for the
            // request.
            String displaymortalityData = new Gson().toJson(displayMortalityValue);
            Log.d(TAG, "SEARCH_DETAILS-->" + displaymortalityData);

            ApiInterface apiService = ApiClient.createService(ApiInterface.class);

            Call<DisplayDailyEntrySuccess> call = apiService.displayDailyEntry(displayMortalityValue);

            call.enqueue(new Callback<DisplayDailyEntrySuccess>() {
                @Override
                public void onResponse(Call<DisplayDailyEntrySuccess> call, Response<DisplayDailyEntrySuccess> response) {
                    int statusCode = response.code();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {

                    } finally {
                        progressDialog = null;
                    }

                    // Returns without touching either layout, so the previous result, if any,
                    // stays visible.
                    if (response.body() == null) {
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (response.code() == 200) {
                        // "Success" shows the list layout and hides the no-data layout; "Fail"
                        // does the opposite.
                        if (status.equals("Success")) {
                            dataAvailableLayout.setVisibility(View.VISIBLE);
                            noDataAvailableLayout.setVisibility(View.GONE);
                            displayDailyEntryData = response.body().getDisplayDailyEntrySuccessData();

                            // A new adapter is built for every search and is given this activity
                            // along with the entries.
                            displayDailyEntryAdapter = new DisplayDailyEntryAdapter(displayDailyEntryData, DailyEntryActivity.this);
                            // A fresh vertical LinearLayoutManager is set on each search,
                            // alongside the new adapter.
                            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
                            displayMortalityListView.setLayoutManager(mLayoutManager1);
                            displayMortalityListView.setAdapter(displayDailyEntryAdapter);
                        } else if (status.equals("Fail")) {
                            Toast.makeText(DailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            // The same invalid-token popup as the farm and flock callbacks,
                            // leading to a cleared session and the login screen.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater li = LayoutInflater.from(DailyEntryActivity.this);
                                View promptsView = li.inflate(R.layout.token_popup, null);

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyEntryActivity.this);
                                alertDialogBuilder.setView(promptsView);

                                alertDialogBuilder.setCancelable(false);

                                Button okButton = (Button) promptsView.findViewById(R.id.ok_btn);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent alert = new Intent(DailyEntryActivity.this, LoginNewActivity.class);
                                        alert.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        alert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(alert);
                                        DailyEntryActivity.this.finish();
                                    }
                                });

                                alert = alertDialogBuilder.create();
                                alert.show();

                            } else {
                                Toast.makeText(DailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DisplayDailyEntrySuccess> call, Throwable t) {

                    Log.d("152Error", String.valueOf(t.getMessage()));
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {

                    } finally {
                        progressDialog = null;
                    }
                    Toast.makeText(DailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Sends a delete request for the entry identified by flock code and feed date. It shows no
     * progress dialog and does not re-check the network first.
     */
    public void deleteDailyEntry(final int position, String flockCode,String feedDate) {


        DeleteDailyEntryValue deleteDailyEntryValue = new DeleteDailyEntryValue();
        deleteDailyEntryValue.setLayer_token(Token);
        deleteDailyEntryValue.setClient(user);
        deleteDailyEntryValue.setClient(client);
        deleteDailyEntryValue.setEmployeeName(employee_name);
        // The literal "delete" is sent as the request type together with the entry's flock code
        // and feed date.
        deleteDailyEntryValue.setType("delete");
        deleteDailyEntryValue.setFlockCode(flockCode);
        deleteDailyEntryValue.setFeedDate(feedDate);


        ApiInterface apiService = ApiClient.createService(ApiInterface.class);

        Call<DeleteDailyEntrySuccess> call = apiService.deleteDailyEntry(deleteDailyEntryValue);
        System.out.println("call "+call);
        // Reply handling follows the same pattern as the other calls: a null body is ignored, and
        // on status 200 "Success" and "Fail" are handled separately.
        call.enqueue(new Callback<DeleteDailyEntrySuccess>() {
            @Override
            public void onResponse(Call<DeleteDailyEntrySuccess> call, final Response<DeleteDailyEntrySuccess> response) {
                if (response.body() == null) {
                    return;
                }
                int statusCode = response.code();
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (response.code() == 200) {
                    // On success the activity finishes and restarts with its own intent. The new
                    // instance reloads farms and resets every filter, so the user must search
                    // again.
                    if (status.equals("Success")) {
                        Toast.makeText(DailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                        DailyEntryActivity.this.finish();
                        startActivity(getIntent());
                    } else if (status.equals("Fail")) {
                        Toast.makeText(DailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(DailyEntryActivity.this);
                            View promptsView = li.inflate(R.layout.token_popup, null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyEntryActivity.this);
                            alertDialogBuilder.setView(promptsView);

                            alertDialogBuilder.setCancelable(false);

                            Button okButton = (Button) promptsView.findViewById(R.id.ok_btn);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Clears the session and replaces the whole task with the
                                    // login screen, as in the other token popups.
                                    Intent alert = new Intent(DailyEntryActivity.this, LoginNewActivity.class);
                                    alert.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    alert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(alert);
                                    DailyEntryActivity.this.finish();
                                }
                            });

                            alert = alertDialogBuilder.create();
                            alert.show();

                        } else {
                            Toast.makeText(DailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();

                        }

                    }

                }

            }

            @Override
            public void onFailure(Call<DeleteDailyEntrySuccess> call, Throwable t) {

                Log.d("152Error", String.valueOf(t.getMessage()));
                Toast.makeText(DailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });


    }



}
