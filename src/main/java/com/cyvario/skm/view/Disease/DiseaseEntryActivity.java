/*
 * Shows a screen for looking up disease entries by farm, flock, month and year, and for deleting
 * an entry from the results. onCreate installs a custom action bar and then calls initialize.
 * initialize reads the logged-in user's details from the session and, when a network is available,
 * fills the year and month spinners locally and asks the server for the farm list. Choosing a farm
 * requests that farm's flocks. The search icon checks the selections and loads the matching
 * entries into a RecyclerView. deleteDisease removes one entry on the server and then from the
 * shown list. The network requests share one progressDialog field and the session credentials.
 * Every request callback handles an "Invalid token" failure the same way: it clears the session
 * and sends the user back to login.
 */
package com.cyvario.skm.view.Disease;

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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Disease.DeleteDisease.DeleteDiseaseSuccess;
import com.cyvario.skm.model.Disease.DeleteDisease.DeleteDiseaseValue;
import com.cyvario.skm.model.Disease.DisplayDiseaseEntry.DisplayDiseaseEntrySuccess;
import com.cyvario.skm.model.Disease.DisplayDiseaseEntry.DisplayDiseaseEntrySuccessData;
import com.cyvario.skm.model.Disease.DisplayDiseaseEntry.DisplayDiseaseEntryValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockValue;
import com.cyvario.skm.view.Adapters.DisplayDiseaseEntryAdapter;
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

public class DiseaseEntryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this instance in onCreate and cleared in onDestroy, so other code can reach the
     * current screen without holding an instance reference.
     */
    public static Context context;
    TextView mTitle;
    public DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    public static DrawerLayout drawerLayout;
    TextView add_disease_entry;
    Spinner displayFarm, displayFlock, displayMonth, displayYear, spinnerFlock;
    ProgressBar progressBar;
    ImageView searchButton;
    /**
     * Login details map from SessionManager.getLoginDetails(). It is read once in initialize to
     * fill the credential fields below, and every request in this class copies those fields.
     */
    private HashMap<String, String> loginuser;
    /**
     * Log tag. It resolves to the runtime class's simple name.
     */
    private String TAG = DiseaseEntryActivity.this.getClass().getSimpleName();
    private String tokenString = "YOUR_TOKEN_STRING";
    /**
     * Farm records from the last successful farm response. Farm spinner position i shows the farm
     * code of element i-1, because position 0 holds the placeholder.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    /**
     * The most recently created token-expiry dialog. Each OK-button handler dismisses whatever
     * this field refers to when it is clicked.
     */
    AlertDialog alert;
    /**
     * Flock records from the last successful flock response. They are in the same order as flock
     * spinner positions 1..n.
     */
    List<DSFlockSuccessData> dsflockSuccessData = new ArrayList<>();
    /**
     * progressDialog is shared by the farm, flock and entry-list requests: each request creates a
     * new one, and each callback dismisses it and sets it to null. dialogDelete is built once in
     * initialize and reused for every delete.
     */
    private ProgressDialog progressDialog, dialogDelete;
    SessionManager session;
    LinearLayout dataAvailableLayout, noDataAvailableLayout;
    private RecyclerView displayDiseaseListView;
    /**
     * The entries currently shown in the RecyclerView. Each successful search replaces this list,
     * and deleteDisease removes items from it in place before notifying the adapter.
     */
    private List<DisplayDiseaseEntrySuccessData> displayDiseaseEntryData = new ArrayList<>();
    private DisplayDiseaseEntryAdapter displayDiseaseEntryAdapter;
    /**
     * Derived in initialize from the current date. year and year_name are the four-digit year,
     * month is the two-digit month number, and month_name is the full month name formatted in the
     * device's default locale.
     */
    String year, month, month_name, year_name;
    /**
     * Credential values copied from the session login map and sent with the server requests.
     */
    String db, Token, user, client, phone, employee_name, employee_id, sector_type, active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialize looks up views in it with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_entry);
        // Published before any request starts, so context already points at this screen when
        // callbacks run.
        context = this;

        // Requires the activity theme to supply an action bar; getSupportActionBar returns null
        // otherwise.
        ActionBar actionBar = getSupportActionBar();
        // Hides the home icon so that only the custom view inflated next fills the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        // Gives the bar a fixed solid background color.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back = (ImageView) v.findViewById(R.id.back);
        // The back arrow inside the custom view behaves the same as the system back button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textviewTitle = (TextView) v.findViewById(R.id.detail_tv);
        textviewTitle.setText(R.string.dis_disease_tool);
        // setCustomView alone does not show the view; setDisplayShowCustomEnabled(true) on the
        // next line is also needed.
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        // Called last, after the action bar is configured, because it starts network requests and
        // shows dialogs.
        initialize();
    }

    /**
     * Order matters here. The credentials are read first because getFarmList sends them. The date
     * strings are computed before getYearList and getMonthList, which read them. When no network
     * is available, none of the spinners gets an adapter, so their getSelectedItem() returns null
     * until the screen is recreated.
     */
    public void initialize() {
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

        // Built once and reused. deleteDisease only calls show() and dismiss() on it.
        dialogDelete = new ProgressDialog(this);
        dialogDelete.setTitle("Loading.....");
        dialogDelete.setMessage("Deleting Your Data.....");
        dialogDelete.setCanceledOnTouchOutside(false);
        displayFarm = (Spinner) findViewById(R.id.display_disease_farm);
        displayFlock = (Spinner) findViewById(R.id.display_disease_flock);
        displayMonth = (Spinner) findViewById(R.id.medicine_display_month);
        displayYear = (Spinner) findViewById(R.id.medicine_display_year);
        add_disease_entry = (TextView) findViewById(R.id.add_disease_entry);
        add_disease_entry.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.disease_entry_filter_button);
        searchButton.setOnClickListener(this);
        dataAvailableLayout = (LinearLayout) findViewById(R.id.disease_available_data_layout);
        noDataAvailableLayout = (LinearLayout) findViewById(R.id.disease_entry_no_available_data_layout);
        displayDiseaseListView = (RecyclerView) findViewById(R.id.disease_entry_list_view);
        // Numeric starting point for the year list; getYearList parses it back to an int.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        final Calendar cal = Calendar.getInstance();
        month = new SimpleDateFormat("MM").format(cal.getTime());
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        SimpleDateFormat year_date = new SimpleDateFormat("yyyy");
        // With the default locale these give, for example, "March" and a four-digit year. The
        // month name becomes the preselected first entry of the month spinner.
        month_name = month_date.format(cal.getTime());
        year_name = year_date.format(cal.getTime());
        // The network is checked once here. If it is down, the farm list is never requested and
        // the user must reopen the screen to load it.
        if (isNetworkAvailable()) {
            getYearList();
            getMonthList();
            getFarmList();
        }
    }

    /**
     * Compares view identity. The two checks are separate ifs, but a click always comes from a
     * single view.
     */
    @Override
    public void onClick(View v) {
        // To Add Disease Entry
        if (v == add_disease_entry) {
            // Opens the add-entry screen. This list is refreshed only when the search icon is
            // pressed again.
            Intent diseaseIntent = new Intent(DiseaseEntryActivity.this, DiseaseActivity.class);
            startActivity(diseaseIntent);
        }

        // To Search Disease Entry List
        if (v == searchButton) {
            // Checks run in order: network, then farm, then flock. Month and year are not checked,
            // because when their adapters are set, position 0 already holds the current month and
            // year.
            if (isNetworkAvailable()) {
                // The selection is null when the spinner has no adapter or an empty one. The
                // placeholder text means the user has not picked a real farm yet.
                if (displayFarm.getSelectedItem() == null || displayFarm.getSelectedItem().toString().equals("-Select Farm-")) {
                    Toast.makeText(DiseaseEntryActivity.this, "Please Select Farm.!", Toast.LENGTH_SHORT).show();
                } else {
                    // The flock spinner holds only the placeholder after a failed flock lookup, so
                    // this check blocks searching with a flock left over from another farm.
                    if (displayFlock.getSelectedItem() == null || displayFlock.getSelectedItem().toString().equals("-Select Flock-")) {
                        Toast.makeText(DiseaseEntryActivity.this, "Please select flock", Toast.LENGTH_SHORT).show();
                    } else {
                        // All selections are present, so the search request can run.
                        DisplayDiseaseEntryList();
                    }
                }

            } else {
                Toast.makeText(DiseaseEntryActivity.this, "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Calling
     * getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    // TO DISPLAY MONTH NAMES FROM JANUARY TO DECEMBER
    private void getMonthList() {
        // Builds 13 entries: index 0 is the current month name, followed by January through
        // December. For example, in March the list is [March, January, …, December]. March is
        // preselected and, because index 0 is hidden, appears only once in the drop-down.
        final List<String> monthList = new ArrayList<>();
        monthList.add(0, month_name);
        monthList.add("January");
        monthList.add("February");
        monthList.add("March");
        monthList.add("April");
        monthList.add("May");
        monthList.add("June");
        monthList.add("July");
        monthList.add("August");
        monthList.add("September");
        monthList.add("October");
        monthList.add("November");
        monthList.add("December");

        // Position 0 is replaced by a GONE TextView so that it never shows as a row. Other
        // positions pass null as convertView, so the hidden view can never be recycled into a real
        // row.
        final ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(DiseaseEntryActivity.this, android.R.layout.simple_spinner_item, monthList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                // The first entry is only the preselected value and is hidden from the drop-down
                if (position == 0) {
                    TextView tv = new TextView(DiseaseEntryActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else {
                    return super.getDropDownView(position, null, parent);
                }
            }
        };

        // Sets the drop-down row layout. The closed spinner keeps simple_spinner_item.
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        displayMonth.setAdapter(monthAdapter);


        // The listener does nothing. The month is only read when a search is built, where its text
        // (a month name, not a number) is sent.
        displayMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // TO DISPLAY YEARS

    private void getYearList() {
        // If the current year is Y, this produces six entries, [Y, Y, Y-1, Y-2, Y-3, Y-4]. Entry 0
        // is preselected and hidden from the drop-down, so each year appears once there.
        final List<String> yearList = new ArrayList<>();
        yearList.add(0, year_name);
        // year and year_name both come from the calendar in initialize, so the preselected entry
        // matches the first year in the loop.
        int current_year = Integer.parseInt(year);
        // The bound is inclusive, so the loop yields five years, the current one and the four
        // before it.
        for (int i = current_year; i >= Integer.parseInt(year) - 4; i--) {
            yearList.add(String.valueOf(i));
        }
        // The same hidden-first-entry adapter as the month spinner. See getMonthList for why
        // convertView is passed as null.
        final ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(DiseaseEntryActivity.this, android.R.layout.simple_spinner_item, yearList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                if (position == 0) {
                    TextView tv = new TextView(DiseaseEntryActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else {
                    return super.getDropDownView(position, null, parent);
                }
            }
        };
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        displayYear.setAdapter(yearAdapter);
    }


    // TO DISPLAY ALL FARMS
    private void getFarmList() {
        // The dialog is shown first and then customized. The transparent window background
        // together with the custom layout makes only that layout visible.
        progressDialog = new ProgressDialog(DiseaseEntryActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so the user cannot interact while the request runs. Both
        // callbacks below dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
        // The farm request carries the token, client, employee name and sector type from the
        // session.
        DFarmValue dfarmValue = new DFarmValue();
        dfarmValue.setToken(Token);
        dfarmValue.setClient(client);
        dfarmValue.setEmployeeName(employee_name);
        dfarmValue.setSectorType(sector_type);
        String jsonObj = new Gson().toJson(dfarmValue);
        Log.d(TAG, "GET_FARMLIST");
        // Sent asynchronously. Retrofit on Android delivers both callbacks on the main thread,
        // which lets them touch views directly.
        Call<DFarmSuccess> call = ApiClient.createService(ApiInterface.class).getDFarm(dfarmValue);
        call.enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, retrofit2.Response<DFarmSuccess> response) {
                try {
                    // Dismissal is wrapped so that an exception during dismissal, for example
                    // after the window is gone, is ignored. The finally block nulls the field so
                    // the next request starts with a fresh dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                int statusCode = response.code();
                // The body is null for unsuccessful codes or an empty response, and status and
                // message stay null in that case.
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                // Only HTTP 200 is handled. Any other code leaves the farm spinner as it was, with
                // no message to the user.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        // Index 0 is the placeholder, then farm codes follow in server order. For
                        // example, a response with two farms gives [placeholder, code1, code2].
                        final List<String> farmList = new ArrayList<>();
                        farmList.add(0, "-Select Farm-");
                        dfarmSuccessData = response.body().getDfarmSuccessData();

                        // A null or empty data list leaves only the placeholder, so the search
                        // keeps asking the user to select a farm.
                        if (dfarmSuccessData != null && dfarmSuccessData.size() > 0) {
                            for (int i = 0; i < dfarmSuccessData.size(); i++) {
                                farmList.add(dfarmSuccessData.get(i).getFarmcode());

                            }
                        }
                        final ArrayAdapter<String> addArrayAdapter = new ArrayAdapter<String>(
                                DiseaseEntryActivity.this, android.R.layout.simple_spinner_item, farmList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                                // Hides the placeholder from the drop-down, the same way as in the
                                // month and year spinners.
                                if (position == 0) {
                                    TextView tv = new TextView(DiseaseEntryActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };

                        addArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(addArrayAdapter);

                        // The listener is attached after the adapter. Spinner reports every
                        // selection to it, including the initial position-0 placeholder. Each call
                        // sends whatever text is selected as the farm code.
                        displayFarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long id) {
                                // A new dialog replaces the shared field for the flock request.
                                // The flock callbacks dismiss and clear it.
                                progressDialog = new ProgressDialog(DiseaseEntryActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);
                                // The flock request adds phone and user to the credentials and
                                // sends the currently selected farm code, with the shed code left
                                // empty.
                                DSFlockValue dsFlockValue = new DSFlockValue();
                                dsFlockValue.setToken(Token);
                                dsFlockValue.setClient(client);
                                dsFlockValue.setPhone(phone);
                                dsFlockValue.setEmployeename(employee_name);
                                dsFlockValue.setUser(user);
                                dsFlockValue.setFarmcode(displayFarm.getSelectedItem().toString());
                                dsFlockValue.setShedcode("");
                                String jsonObj = new Gson().toJson(dsFlockValue);
                                Log.d(TAG, "GET_FARMFLOCK");
                                // Each farm selection starts its own asynchronous call, and the
                                // latest response to arrive sets the flock adapter.
                                Call<DSFlockSuccess> call = ApiClient.createService(ApiInterface.class).getD_Flock(dsFlockValue);
                                call.enqueue(new Callback<DSFlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<DSFlockSuccess> call, retrofit2.Response<DSFlockSuccess> response) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {
                                            // Handle or log or ignore
                                        } finally {
                                            progressDialog = null;
                                        }
                                        int statuscode = response.code();
                                        // As with the farm response, status and message are null
                                        // when there is no body.
                                        String status = response.body() != null ? response.body().getStatus() : null;
                                        String message = response.body() != null ? response.body().getMessage() : null;
                                        if (response.code() == 200) {
                                            if (status.equals("Success")) {
                                                // Index 0 is the flock placeholder, and flock codes
                                                // follow in server order.
                                                final List<String> flockList = new ArrayList<>();
                                                flockList.add(0, "-Select Flock-");
                                                dsflockSuccessData = response.body().getDsflockSuccessData();

                                                for (int i = 0; i < dsflockSuccessData.size(); i++) {
                                                    dsflockSuccessData.get(i).getFlockcode();
                                                    flockList.add(dsflockSuccessData.get(i).getFlockcode());

                                                }
                                                // The same hidden-placeholder adapter pattern as the
                                                // farm spinner.
                                                final ArrayAdapter<String> flockAdapter = new ArrayAdapter<String>(
                                                        DiseaseEntryActivity.this, android.R.layout.simple_spinner_item, flockList) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                                                        if (position == 0) {
                                                            TextView tv = new TextView(DiseaseEntryActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };

                                                flockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(flockAdapter);
                                            } else if (status.equals("Fail")) {
                                                final List<String> flockList = new ArrayList<>();
                                                flockList.add(0, "-Select Flock-");
                                                final ArrayAdapter<String> flockAdapter = new ArrayAdapter<String>(
                                                        DiseaseEntryActivity.this, android.R.layout.simple_spinner_item, flockList) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                                                        if (position == 0) {
                                                            TextView tv = new TextView(DiseaseEntryActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };

                                                flockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(flockAdapter);
                                                // The message is matched case-insensitively. Any
                                                // other Fail message leaves just the reset spinner,
                                                // without a toast.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                                                    LayoutInflater flockMessage = LayoutInflater.from(DiseaseEntryActivity.this);
                                                    View dialogView = flockMessage.inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DiseaseEntryActivity.this);
                                                    dialogBuilder.setView(dialogView);
                                                    // The popup cannot be cancelled, so the user must
                                                    // press OK to continue.
                                                    dialogBuilder.setCancelable(false);
                                                    Button ok_btn = dialogView.findViewById(R.id.ok_btn);
                                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // OK dismisses the popup and clears the stored
                                                            // session. It then starts login with
                                                            // NEW_TASK|CLEAR_TASK, which removes this screen and
                                                            // the rest of the task's back stack. NO_HISTORY
                                                            // keeps the login screen out of the history once the
                                                            // user leaves it.
                                                            alert.dismiss();
                                                            Intent intent = new Intent(DiseaseEntryActivity.this, LoginNewActivity.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            session.AllClear();
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    alert = dialogBuilder.create();
                                                    alert.show();
                                                }


                                            }
                                        }
                                    }

                                    // Reached on a network or conversion error. It dismisses the
                                    // shared dialog, logs the error text and shows a generic
                                    // toast.
                                    @Override
                                    public void onFailure(Call<DSFlockSuccess> call, Throwable t) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {
                                            // Handle or log or ignore
                                        } finally {
                                            progressDialog = null;
                                        }
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(DiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } else if (status.equals("Fail")) {
                        final List<String> farmList = new ArrayList<>();
                        farmList.add(0, "-Select Farm-");
                        final ArrayAdapter<String> addArrayAdapter = new ArrayAdapter<String>(
                                DiseaseEntryActivity.this, android.R.layout.simple_spinner_item, farmList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                                if (position == 0) {
                                    TextView tv = new TextView(DiseaseEntryActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };

                        addArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(addArrayAdapter);
                        // The same token-expiry handling as the flock branch: OK clears the
                        // session and restarts the task at login.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            LayoutInflater farmMessage = LayoutInflater.from(DiseaseEntryActivity.this);
                            View dialogView = farmMessage.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DiseaseEntryActivity.this);
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(false);
                            Button ok_btn = dialogView.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(DiseaseEntryActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                }
                            });
                            // The new dialog is stored in alert before it is shown, so the OK
                            // handler dismisses this instance.
                            alert = dialogBuilder.create();
                            alert.show();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {
                // Logs the failure text, then cleans up the dialog the same way as onResponse.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(DiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // TO DISPLAY DISEASE ADDED LIST
    private void DisplayDiseaseEntryList() {
        // Checks the network again even though onClick already did. If there is no network,
        // nothing happens and no message is shown.
        if (isNetworkAvailable()) {
            // Uses the same dialog setup as getFarmList, without a title or message.
            progressDialog = new ProgressDialog(DiseaseEntryActivity.this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);
            // The request sends the credentials plus the displayed text of all four spinners: the
            // farm code, the flock code, the month name (for example "March") and the four-digit
            // year.
            DisplayDiseaseEntryValue displayDiseaseEntryValue = new DisplayDiseaseEntryValue();
            displayDiseaseEntryValue.setToken(Token);
            displayDiseaseEntryValue.setUser(user);
            displayDiseaseEntryValue.setClient(client);
            displayDiseaseEntryValue.setPhone(phone);
            displayDiseaseEntryValue.setEmployeename(employee_name);
            // onClick guarantees non-null farm and flock selections. Month and year rely on their
            // adapters having been set in initialize.
            displayDiseaseEntryValue.setFarm(displayFarm.getSelectedItem().toString());
            displayDiseaseEntryValue.setFlock(displayFlock.getSelectedItem().toString());
            displayDiseaseEntryValue.setMonth(displayMonth.getSelectedItem().toString());
            displayDiseaseEntryValue.setYear(displayYear.getSelectedItem().toString());
            String jsonObj = new Gson().toJson(displayDiseaseEntryValue);
            Log.d(TAG, "SEARCH_DISEASE_DETAILS-->");
            ApiInterface service = ApiClient.createService(ApiInterface.class);
            // Only the service and call are created here. The request runs when enqueue is called
            // below.
            Call<DisplayDiseaseEntrySuccess> call = service.displayDiseaseEntry(displayDiseaseEntryValue);
            System.out.println("call " + call);
            call.enqueue(new Callback<DisplayDiseaseEntrySuccess>() {
                @Override
                public void onResponse(Call<DisplayDiseaseEntrySuccess> call, retrofit2.Response<DisplayDiseaseEntrySuccess> response) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                        // Handle or log or ignore
                    } finally {
                        progressDialog = null;
                    }
                    int statusCode = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;
                    // Non-200 codes end here: the list and both layouts stay as they were.
                    if (response.code() == 200) {
                        // Success shows the data layout and replaces the list. Each search creates
                        // a new adapter and layout manager, and deleteDisease later changes the
                        // list through this adapter field.
                        if (status.equals("Success")) {
                            dataAvailableLayout.setVisibility(View.VISIBLE);
                            noDataAvailableLayout.setVisibility(View.GONE);
                            displayDiseaseEntryData = response.body().getDisplayDiseaseEntrySuccessData();
                            displayDiseaseEntryAdapter = new DisplayDiseaseEntryAdapter(displayDiseaseEntryData, DiseaseEntryActivity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            displayDiseaseListView.setLayoutManager(linearLayoutManager);
                            displayDiseaseListView.setAdapter(displayDiseaseEntryAdapter);
                        } else if (status.equals("Fail")) {
                            Toast.makeText(DiseaseEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            // On token expiry, a non-cancellable popup leads back to login. Other
                            // Fail messages show another toast.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                                LayoutInflater addDiseaseMessage = LayoutInflater.from(DiseaseEntryActivity.this);
                                View dialogView = addDiseaseMessage.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DiseaseEntryActivity.this);
                                dialogBuilder.setView(dialogView);
                                dialogBuilder.setCancelable(false);
                                Button ok_btn = dialogView.findViewById(R.id.ok_btn);
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();
                                        Intent intent = new Intent(DiseaseEntryActivity.this, LoginNewActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(intent);
                                        // finish() also ends this activity explicitly, in addition
                                        // to the task clear from the intent flags.
                                        finish();
                                    }
                                });
                                alert = dialogBuilder.create();
                                alert.show();

                            } else {
                                Toast.makeText(DiseaseEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                // Reached on a network or conversion error. The current list and layouts are left
                // unchanged.
                @Override
                public void onFailure(Call<DisplayDiseaseEntrySuccess> call, Throwable t) {
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                        // Handle or log or ignore
                    } finally {
                        progressDialog = null;
                    }
                    Toast.makeText(DiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // Delete Disease Entry Details
    public void deleteDisease(int position, String diseaseId) {
        dialogDelete.show();
        DeleteDiseaseValue deleteDiseaseValue = new DeleteDiseaseValue();
        deleteDiseaseValue.setToken(Token);
        deleteDiseaseValue.setUser(user);
        deleteDiseaseValue.setClient(client);
        deleteDiseaseValue.setPhone(phone);
        deleteDiseaseValue.setEmployeename(employee_name);
        deleteDiseaseValue.setEmployeeid(employee_id);
        deleteDiseaseValue.setId(diseaseId);
        String jsonObj = new Gson().toJson(deleteDiseaseValue);
        Log.d(TAG, "SEARCH_DISEASE_DELETE-->");
        ApiInterface service = ApiClient.createService(ApiInterface.class);
        // Sent asynchronously. dialogDelete stays visible until one of the callbacks dismisses it.
        Call<DeleteDiseaseSuccess> call = service.delete_disease(deleteDiseaseValue);
        System.out.println("call " + call);
        call.enqueue(new Callback<DeleteDiseaseSuccess>() {
            @Override
            public void onResponse(Call<DeleteDiseaseSuccess> call, retrofit2.Response<DeleteDiseaseSuccess> response) {
                // With no body there is no status to act on, so the method only closes the dialog
                // and returns without a message.
                if (response.body() == null) {
                    if (dialogDelete.isShowing()) {
                        dialogDelete.dismiss();
                    }
                    return;
                }
                int statusCode = response.code();
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // Only HTTP 200 is handled further. Other codes that carry a body leave the dialog
                // open.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        Toast.makeText(DiseaseEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Scans the whole shown list, removes each entry whose id matches, and
                        // notifies the adapter after each removal.
                        for (int i = 0; i < displayDiseaseEntryData.size(); i++) {
                            if (displayDiseaseEntryData.get(i).getId() == diseaseId) {
                                displayDiseaseEntryData.remove(i);
                                displayDiseaseEntryAdapter.notifyDataSetChanged();
                            }
                        }
                        // The dialog is dismissed only after the list update, so it covers the
                        // refresh.
                        if (dialogDelete.isShowing()){
                            dialogDelete.dismiss();
                        }


                    } else if (status.equals("Fail")) {
                        // Fail closes the dialog first, so the token popup or message is not
                        // hidden behind it.
                        Toast.makeText(DiseaseEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (dialogDelete.isShowing()){
                            dialogDelete.dismiss();
                        }
                        // On token expiry the popup leads back to login, the same way as in the
                        // search flow, including finish().
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            LayoutInflater deleteMessage = LayoutInflater.from(DiseaseEntryActivity.this);
                            View dialogView = deleteMessage.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DiseaseEntryActivity.this);
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(false);
                            Button ok_btn = dialogView.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(DiseaseEntryActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = dialogBuilder.create();
                            alert.show();

                        } else {
                            // dismiss is guarded by isShowing, so a dialog already closed above is
                            // not dismissed twice. The message is shown again here.
                            if (dialogDelete.isShowing()){
                                dialogDelete.dismiss();
                            }
                            Toast.makeText(DiseaseEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // Reached on a network or conversion error. It closes the delete dialog, logs the
            // error and shows a generic toast, and the list is left untouched.
            @Override
            public void onFailure(Call<DeleteDiseaseSuccess> call, Throwable t) {
                if (dialogDelete.isShowing()){
                    dialogDelete.dismiss();
                }
                Log.d("152Error", String.valueOf(t.getMessage()));
                Toast.makeText(DiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still points to this instance. That stops it
        // holding a destroyed activity, and a newer instance that already set it is left alone.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
