/*
 * Lets a logged-in user pick a farm, flock, month and year, fetch the medicine and vaccine records
 * that match, show them in a list, and delete single records on the server. onCreate installs a
 * custom action bar and then calls initialize, which reads the session values, fills the year and
 * month spinners locally and, when a network is up, asks the server for farms. Choosing a farm
 * sends a flock request. Tapping the search image sends the chosen flock, month and year and binds
 * the returned rows to a RecyclerView adapter. The progressDialog field is shared by the farm,
 * flock and search calls, and each of their callbacks dismisses and nulls it. A "Fail" response
 * whose message matches the invalid-token text opens a popup that clears the session and goes to
 * the login screen.
 */
package com.cyvario.skm.view.MedicineAndVaccine;

import android.annotation.SuppressLint;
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
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccess;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Farm.FarmValue;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.model.MedicineAndVaccine.DeleteMedicineVaccine.DeleteMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.DeleteMedicineVaccine.DeleteMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineSuccessData;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineValue;
import com.cyvario.skm.view.Adapters.MedicineandVaccineAdapter;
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
 * Implements View.OnClickListener so that one onClick handles both the add-record text and the
 * search image. They are told apart by comparing view references.
 */
public class MedicineVaccineActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Map returned by SessionManager.getLoginDetails. It is read once in initialize, and its
     * values are copied into the string fields below, which every request body uses.
     */
    private HashMap<String, String> loginuser;
    /**
     * Kept as a field so that the invalid-token popups can call AllClear on it before opening the
     * login screen.
     */
    SessionManager session;
    /**
     * The month and year spinners start with the current month name or year at index 0, and that
     * entry is hidden from the drop-down. The farm and flock spinners start with a "-Select ...-"
     * placeholder at index 0 instead.
     */
    Spinner displayFarm, displayFlock, displayMonth, displayYear;
    /**
     * Replaced by the list from each successful farm response. The spinner itself only receives
     * the farm codes taken from it.
     */
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    /**
     * Replaced by the list from each successful flock response. Only the flock codes go into the
     * flock spinner.
     */
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    /**
     * year holds the numeric current year, which is parsed to build the year range. month_name and
     * year_name are the preselected first entries of the month and year spinners. Token, client,
     * employee_name, user and sector_type come from the session and are copied into request
     * bodies.
     */
    String year, month, Token, db, client, phone, employee_name, sector_type, month_name, year_name, user, active;
    /**
     * Built once in initialize and reused for every delete. progressDialog, by contrast, is
     * rebuilt for each load.
     */
    private ProgressDialog dialogMedicineDelete;
    /**
     * Each farm, flock or search load stores a new dialog here. Whichever callback runs next
     * dismisses the dialog currently stored and sets the field to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Tapping it opens AddMedicineVaccineActivity.
     */
    TextView add_medicine_vaccine;

    /**
     * Its layout manager and adapter are set again on every successful search.
     */
    RecyclerView displayMedicineRecyclerview;

    /**
     * This holds the most recently created instance of this activity while it is alive. It is set
     * in onCreate and cleared in onDestroy.
     */
    public static Context context;

    /**
     * Shown, with noDataAvailableLayout hidden, after a successful search. The two are always
     * toggled opposite each other.
     */
    LinearLayout dataAvailableLayout;
    LinearLayout noDataAvailableLayout;
    ImageView searchButton;
    /**
     * Holds the invalid-token popup so that its OK-button listener, which runs later, can dismiss
     * it. Each new popup overwrites the field.
     */
    AlertDialog alert;
    /**
     * Used only as the tag for the search and delete log lines.
     */
    private String TAG = MedicineVaccineActivity.class.getSimpleName();
    /**
     * Stays null until the first successful search. It is rebuilt on each later success, and the
     * delete success path calls notifyDataSetChanged on it.
     */
    MedicineandVaccineAdapter medicineandVaccineAdapter;
    /**
     * Starts empty. A successful search replaces it with the server's rows and passes it to the
     * adapter constructor, and deleteMedicineVaccine removes rows from it before notifying the
     * adapter.
     */
    List<DisplayMedicineVaccineSuccessData> displayMedicineVaccineSuccessData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initialize, because initialize looks up its views by id in this layout.
        setContentView(R.layout.medicine_vaccine_activity);

        context = MedicineVaccineActivity.this;
        ActionBar actionBar = getSupportActionBar();

        // Hides the default home icon so that only the inflated custom view fills the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        // Sets the bar background from a hex color string through Color.parseColor.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView onbackclick = (ImageView) mCustomView.findViewById(R.id.back);

        // The custom back image triggers the same behaviour as the system back key.
        onbackclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) mCustomView.findViewById(R.id.detail_tv);
        textView.setText(R.string.dis_medicine_vaccine_toolbar);
        // The custom view is only drawn once setDisplayShowCustomEnabled(true) is also called on
        // the next line.
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        // Runs after the action bar is set up. It needs the content view set above.
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this instance. If a newer instance
        // has already stored itself, destroying an older one leaves that newer value in place.
        if (context == this) {
            context = null;
        }
    }

    public void initialize() {
        // Uses the application context, so the session helper does not hold on to this activity.
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        // Each lookup returns null when the key is missing from the session map. A null value then
        // goes into the request bodies as is.
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        // Only deleteMedicineVaccine shows this dialog. Each delete callback branch that finishes
        // the request dismisses it.
        dialogMedicineDelete = new ProgressDialog(MedicineVaccineActivity.this);
        dialogMedicineDelete.setTitle("Loading.....");
        dialogMedicineDelete.setMessage("Deleting Your Data.....");
        // Touches outside the dialog are ignored. Because setCancelable is not called, the back
        // key can still close it.
        dialogMedicineDelete.setCanceledOnTouchOutside(false);


        displayFarm = (Spinner) findViewById(R.id.display_medicine_entry_shed);
        displayFlock = (Spinner) findViewById(R.id.display_medicine_entry_flock);
        displayMonth = (Spinner) findViewById(R.id.medicine_display_month);
        displayYear = (Spinner) findViewById(R.id.medicine_display_year);
        searchButton = (ImageView) findViewById(R.id.medicine_filter_button);
        // The search image and the add text both route to this activity's onClick.
        searchButton.setOnClickListener(this);
        dataAvailableLayout = (LinearLayout) findViewById(R.id.medicine_available_data);
        noDataAvailableLayout = (LinearLayout) findViewById(R.id.medicine_no_available_data);
        displayMedicineRecyclerview = (RecyclerView) findViewById(R.id.medicine_recycler_view);


        Calendar calendar = Calendar.getInstance();
        // Kept as a string and parsed back to an int in getYearList.
        year = String.valueOf(calendar.get(Calendar.YEAR));

        add_medicine_vaccine = (TextView) findViewById(R.id.add_medicine_vaccine);

        add_medicine_vaccine.setOnClickListener(this);

        final Calendar ca = Calendar.getInstance();
        // "MM" yields the two-digit month number, for example "03" for March.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM");
        month = sdf.format(ca.getTime());
        // "MMMM" gives the full month name in the device's default locale. "yyyy" gives the
        // four-digit year.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        month_name = month_date.format(ca.getTime());
        year_name = yearFormat.format(ca.getTime());

        // When offline, no spinner gets an adapter. getSelectedItem then returns null, and the
        // null check in DisplayMedicineVaccineList stops any search.
        if(isNetworkAvailable()){
            // The year and month lists are built only from local values. Only getFarmList contacts
            // the server.
            getYearList();
            getMonthList();
            getFarmList();
        }

    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network. Both that case and a
        // network that is present but not connected give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /*......................................month List ...........................*/

    private void getMonthList() {
        // Builds 13 entries: the current month name at index 0, then January to December. The
        // current month therefore appears twice, and index 0 is the one preselected. The selected
        // name string is what the search sends as the month.
        List<String> category = new ArrayList<String>();

        category.add(0, month_name);
        category.add("January");
        category.add("February");
        category.add("March");
        category.add("April");
        category.add("May");
        category.add("June");
        category.add("July");
        category.add("August");
        category.add("September");
        category.add("October");
        category.add("November");
        category.add("December");

        // Position 0 is drawn as a GONE TextView, so the preselected entry is hidden when the list
        // is opened. Other positions pass null instead of convertView, so the hidden view made for
        // position 0 is never recycled into a visible row.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, category) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    TextView tv = new TextView(MedicineVaccineActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else {
                    return super.getDropDownView(position, null, parent);
                }
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        displayMonth.setAdapter(dataAdapter);
        // Selecting a month does nothing here. The value is read from the spinner only when the
        // search runs.
        displayMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // Do nothing, just another required interface callback
            }
        });
    }

    /*...............................................spinner year.......................................*/
    private void getYearList() {
        // For a current year P, this list becomes year_name followed by P, P-1, P-2, P-3 and P-4.
        // That is six entries, and P appears twice.
        List<String> category = new ArrayList<String>();
        category.add(0, year_name);
        int presentYear = Integer.parseInt(year);
        // The bound is re-parsed from year on each pass, but it is always the same value,
        // presentYear - 4. So the loop runs exactly five times.
        for (int i = presentYear; i >= Integer.parseInt(year) - 4; i--) {
            category.add(String.valueOf(i));
        }
        // Uses the same hidden first drop-down row as the month spinner, so only the five numbered
        // years can be picked from the open list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, category) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    TextView tv = new TextView(MedicineVaccineActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else {
                    return super.getDropDownView(position, null, parent);
                }
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        displayYear.setAdapter(dataAdapter);

    }

    /*=============== API CALL for farm name ===============*/
    private void getFarmList() {

        // The dialog is shown first and setContentView then swaps its content for the custom
        // progress layout. The title and message are set before that swap.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // A background color value of 0 is fully transparent, so only the custom layout is
        // visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.progressdialog);
        // The body carries the token, client, employee name and sector type. The token is also
        // passed to getFarm as a separate first argument.
        FarmValue farmValue = new FarmValue();
        farmValue.setToken(Token);
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<FarmSuccess> call = apiService.getFarm(Token, farmValue);
        // Retrofit runs the request off the main thread and, on Android, delivers both callbacks
        // on the main thread. That is why they can touch views directly.
        call.enqueue(new Callback<FarmSuccess>() {
            @Override
            public void onResponse(Call<FarmSuccess> call, Response<FarmSuccess> response) {

                // Any exception from dismiss is swallowed. The finally block always nulls the
                // field, so the next load starts with a new dialog.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // nothing
                } finally {
                    progressDialog = null;
                }

                int statusCode = response.code();
                // Retrofit leaves body() null for non-2xx responses, so those return here silently
                // with the spinner unchanged. The 200 check below only filters out other 2xx
                // codes.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (statusCode == 200) {
                    if (status.equals("Success")) {

                        // For farms with codes A and B, this yields ["-Select Farm-", A, B].
                        // Position 0 is selected at first and hidden in the drop-down.
                        List<String> category = new ArrayList<String>();

                        category.add(0, "-Select Farm-");

                        farmSuccessData = response.body().getFarmSuccessData();
                        // A null or empty farm list leaves only the placeholder in the spinner.
                        if (farmSuccessData != null && farmSuccessData.size() > 0) {
                            for (int i = 0; i < farmSuccessData.size(); i++) {
                                category.add(farmSuccessData.get(i).getCode());
                            }
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MedicineVaccineActivity.this, android.R.layout.simple_spinner_item, category) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(MedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(dataAdapter);

                        // A Spinner also reports its initial position-0 selection once it is laid
                        // out. So a flock request is sent with the placeholder text as the farm,
                        // and then again for each farm the user picks.
                        displayFarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Replaces whatever dialog the field holds. The farm callback has
                                // already nulled the field by this point.
                                progressDialog = new ProgressDialog(MedicineVaccineActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                progressDialog.setContentView(R.layout.progressdialog);


                                FlockValue flockValue = new FlockValue();
                                flockValue.setToken(Token);
                                // The farm is identified by the code string shown in the spinner.
                                flockValue.setFarm(displayFarm.getSelectedItem().toString());

                                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                                // Unlike getFarm, getFlock takes only the body. The token travels
                                // inside flockValue.
                                Call<FlockSuccess> call = apiService.getFlock(flockValue);
                                call.enqueue(new Callback<FlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {
                                        // Uses the same dismiss-and-null pattern as the farm
                                        // callback. Any exception from dismiss is ignored.
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            // nothing
                                        } finally {
                                            progressDialog = null;
                                        }

                                        int statusCode = response.code();
                                        if (response.body() == null) {
                                            return;
                                        }
                                        String status = response.body().getStatus();
                                        String message = response.body().getMessage();
                                        if (statusCode == 200) {
                                            if (status.equals("Success")) {

                                                // Rebuilds the flock spinner from scratch with the
                                                // placeholder first, so flocks of a previously
                                                // chosen farm are dropped.
                                                List<String> category = new ArrayList<String>();

                                                category.add(0, "-Select Flock-");

                                                flockSuccessData = response.body().getFlockSuccessData();
                                                if (flockSuccessData != null && flockSuccessData.size() > 0) {
                                                    for (int i = 0; i < flockSuccessData.size(); i++) {
                                                        String farm = flockSuccessData.get(i).getFlockCode();
                                                        category.add(flockSuccessData.get(i).getFlockCode());
                                                    }
                                                }

                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MedicineVaccineActivity.this, android.R.layout.simple_spinner_item, category) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(MedicineVaccineActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };

                                                // A new adapter is set each time a farm is chosen,
                                                // which resets the flock selection to position 0.
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(dataAdapter);
                                            } else if (status.equals("Fail")) {
                                                // On Fail, the flock spinner is reset to only the
                                                // placeholder, so no flock from an earlier farm
                                                // stays selectable.
                                                List<String> category = new ArrayList<String>();
                                                category.add(0, "-Select Flock-");
                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MedicineVaccineActivity.this, android.R.layout.simple_spinner_item, category) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(MedicineVaccineActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(dataAdapter);
                                                // The message is compared ignoring case. Other Fail
                                                // messages on this path show nothing, unlike the
                                                // farm Fail path, which shows them as a toast.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater layoutInflater = LayoutInflater.from(MedicineVaccineActivity.this);
                                                    View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineVaccineActivity.this);
                                                    alertDialogBuilder.setView(promptView);
                                                    alertDialogBuilder.setCancelable(false);

                                                    // OK dismisses the stored popup, clears the session
                                                    // and starts the login screen. NEW_TASK together
                                                    // with CLEAR_TASK removes the current task's
                                                    // activities, so back does not return here.
                                                    final Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                                                    ok.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            alert.dismiss();
                                                            Intent intent = new Intent(MedicineVaccineActivity.this, LoginNewActivity.class);
                                                            // NO_HISTORY keeps the login activity out of the
                                                            // back stack once the user leaves it.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            session.AllClear();
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    // create an alert dialog
                                                    alert = alertDialogBuilder.create();

                                                    alert.show();
                                                }
                                            }
                                        }
                                    }

                                    // Called for network or conversion errors, not for HTTP error
                                    // codes. The flock spinner keeps whatever adapter it had
                                    // before.
                                    @Override
                                    public void onFailure(Call<FlockSuccess> call, Throwable t) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            // nothing
                                        } finally {
                                            progressDialog = null;
                                        }
                                        // Logs only the throwable's message. String.valueOf turns
                                        // a null message into the text "null".
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(MedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                                // Do nothing, just another required interface callback
                            }
                        });

                    } else if (status.equals("Fail")) {

                        // On Fail, the farm spinner gets only the placeholder and no selection
                        // listener. So no flock request follows.
                        List<String> category = new ArrayList<String>();

                        category.add(0, "-Select Farm-");


                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MedicineVaccineActivity.this, android.R.layout.simple_spinner_item, category) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(MedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };

                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(dataAdapter);
                        // The token failure shows the login popup. Any other failure message is
                        // shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater layoutInflater = LayoutInflater.from(MedicineVaccineActivity.this);
                            View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineVaccineActivity.this);
                            alertDialogBuilder.setView(promptView);
                            alertDialogBuilder.setCancelable(false);

                            final Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                            // Same flow as the flock popup: dismiss, clear the session, then
                            // restart at login in a cleared task.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(MedicineVaccineActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                }
                            });
                            // create an alert dialog
                            alert = alertDialogBuilder.create();

                            alert.show();
                        } else {
                            // Shows the server's own failure text.
                            Toast.makeText(MedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FarmSuccess> call, Throwable t) {
                // Request failures leave the farm spinner without an adapter, so a later search
                // stops at the null-selection check.
                Log.d("99addressError", String.valueOf(t.getMessage()));

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // nothing
                } finally {
                    progressDialog = null;
                }
                // The same generic toast is shown for every transport failure.
                Toast.makeText(MedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs. A given view matches at most one of them.
        if (v == add_medicine_vaccine) {
            startActivity(new Intent(MedicineVaccineActivity.this, AddMedicineVaccineActivity.class ));
        }
        if (v == searchButton) {
            // Searching needs a connection. Offline, only a toast appears and no request is built.
            if(isNetworkAvailable()) {
                DisplayMedicineVaccineList();
            }
            else {
                Toast.makeText(this, "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /*......................................display medicine and vaccine............................................*/
    private void DisplayMedicineVaccineList() {
        // Offline, this method does nothing. onClick has already shown the offline toast before
        // calling it.
        if(!isNetworkAvailable()) {

        }
        else {
            // getSelectedItem is null when a spinner has no adapter or no items. The flock spinner
            // only gets an adapter after a flock response, so searching before then ends at this
            // toast.
            if (displayFlock.getSelectedItem() == null || displayMonth.getSelectedItem() == null || displayYear.getSelectedItem() == null) {
                Toast.makeText(this, "Please select farm and flock", Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored in the shared field. The search callbacks dismiss it and set the field to
            // null.
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setTitle("Loading...");
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setContentView(R.layout.progressdialog);
            // The month is sent as its name, for example "March", and the year as its string. The
            // flock is sent as the flock code string currently selected.
            DisplayMedicineVaccineValue displayMedicineVaccineValue = new DisplayMedicineVaccineValue();
            displayMedicineVaccineValue.setLayer_token(Token);
            displayMedicineVaccineValue.setClient(client);
            displayMedicineVaccineValue.setEmployeeName(employee_name);
            displayMedicineVaccineValue.setFlockCode(displayFlock.getSelectedItem().toString());
            displayMedicineVaccineValue.setMonth(displayMonth.getSelectedItem().toString());
            displayMedicineVaccineValue.setYear(displayYear.getSelectedItem().toString());


            Gson gson = new Gson();
            // The request is serialized here, but only a fixed label is written to the log.
            String DETAILS = gson.toJson(displayMedicineVaccineValue);
            // the request carries the session token, so its body is not logged
            Log.d(TAG, "SEARCH_DETAILS-->");

            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<DisplayMedicineVaccineSuccess> call = apiService.DisplayMedicineVaccine(displayMedicineVaccineValue);
            // Prints the Call object's toString to standard output, not the request contents.
            System.out.println("call " + call);
            call.enqueue(new Callback<DisplayMedicineVaccineSuccess>() {
                @Override
                public void onResponse(Call<DisplayMedicineVaccineSuccess> call, Response<DisplayMedicineVaccineSuccess> response) {

                    // Dismisses before checking the body, so the dialog closes even when the body
                    // is null.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // nothing
                    } finally {
                        progressDialog = null;
                    }


                    int statusCode = response.code();
                    // A null body, for example from a non-2xx response, returns here and leaves
                    // the previous results on screen.
                    if (response.body() == null) {
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (statusCode == 200) {
                        if (status.equals("Success")) {
                            // Shows the list area and hides the empty-state layout.
                            dataAvailableLayout.setVisibility(View.VISIBLE);
                            noDataAvailableLayout.setVisibility(View.GONE);

                            // Replaces the field, so later deletes operate on these rows.
                            displayMedicineVaccineSuccessData = response.body().getDisplayMedicineVaccineSuccessData();

                            // A new adapter and layout manager are created on every successful
                            // search instead of updating the old adapter.
                            medicineandVaccineAdapter = new MedicineandVaccineAdapter(displayMedicineVaccineSuccessData, MedicineVaccineActivity.this);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            displayMedicineRecyclerview.setLayoutManager(mLayoutManager);
                            displayMedicineRecyclerview.setAdapter(medicineandVaccineAdapter);
                        } else if (status.equals("Fail")) {

                            // Every Fail, including an invalid token, switches to the empty-state
                            // layout before the message is handled.
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater layoutInflater = LayoutInflater.from(MedicineVaccineActivity.this);
                                View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineVaccineActivity.this);
                                alertDialogBuilder.setView(promptView);
                                alertDialogBuilder.setCancelable(false);
                                final Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                                // Same logout flow as in the farm and flock paths. Here it also
                                // calls finish() after startActivity.
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent intent = new Intent(MedicineVaccineActivity.this, LoginNewActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                // create an alert dialog
                                alert = alertDialogBuilder.create();

                                alert.show();
                            } else {
                                // For Fail messages other than the token one, the server text is
                                // shown as a toast.
                                Toast.makeText(MedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<DisplayMedicineVaccineSuccess> call, Throwable t) {
                    // Transport failures keep the current layout state, so earlier results remain
                    // visible.
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // nothing
                    } finally {
                        progressDialog = null;
                    }
                    // A generic message is shown instead of the throwable's text.
                    Toast.makeText(MedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();


                }
            });


        }
    }
    /**
     * Removes one record on the server, identified by id_text and trnum, and sends the
     * "deleteMedVac" type along with the session token, client, employee name and user. On Success
     * it shows the server message and drops matching rows from the displayed list.
     */
    public void deleteMedicineVaccine(final String id_text, String trnum){
        // Shows the dialog built once in initialize. Because setCancelable is left at its default,
        // the back key can close it while the request runs.
        dialogMedicineDelete.show();

        DeleteMedicineVaccineValue deleteMedicineVaccineValue = new DeleteMedicineVaccineValue();
        deleteMedicineVaccineValue.setLayer_token(Token);
        deleteMedicineVaccineValue.setClient(client);
        deleteMedicineVaccineValue.setEmployeeName(employee_name);
        deleteMedicineVaccineValue.setLoginUser(user);
        deleteMedicineVaccineValue.setType("deleteMedVac");
        deleteMedicineVaccineValue.setId(id_text);
        deleteMedicineVaccineValue.setTrnum(trnum);

        Gson gson = new Gson();
        // The delete body is serialized, but only a fixed label is written to the log.
        String DETAILS = gson.toJson(deleteMedicineVaccineValue);
        // the request carries the session token, so its body is not logged
        Log.d(TAG, "delete_DETAILS-->");

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DeleteMedicineVaccineSuccess> call = apiService.DeleteMedicineVaccine(deleteMedicineVaccineValue);
        System.out.println("call " + call);
        call.enqueue(new Callback<DeleteMedicineVaccineSuccess>() {
            @Override
            public void onResponse(Call<DeleteMedicineVaccineSuccess> call, Response<DeleteMedicineVaccineSuccess> response) {
                int statusCode = response.code();
                // Unlike the load callbacks, the dialog here is dismissed only on specific paths.
                // This one covers a null body, which Retrofit gives for non-2xx responses.
                if (response.body() == null) {
                    if (dialogMedicineDelete.isShowing()) {
                        dialogMedicineDelete.dismiss();
                    }
                    return;
                }

                // status and message are read only after the null check, since body() may be null.
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                // The dialog is dismissed inside the Success and Fail branches below. For any
                // other status, or a 2xx code other than 200, it stays showing.
                if(statusCode == 200){
                    if (status.equals("Success")){

                        // The server's message is shown as is for a successful delete.
                        Toast.makeText(MedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();

                        // Compares each displayed row's getId() with id_text. A matching row is
                        // removed from the list and the adapter is told to redraw.
                        for (int i=0; i < displayMedicineVaccineSuccessData.size(); i++){
                            if (displayMedicineVaccineSuccessData.get(i).getId() == id_text){
                                displayMedicineVaccineSuccessData.remove(i);
                                medicineandVaccineAdapter.notifyDataSetChanged();
                            }
                        }

                        // Dismissed only after the list has been updated.
                        if(dialogMedicineDelete.isShowing()){
                            dialogMedicineDelete.dismiss();
                        }

                    }

                    else if (status.equals("Fail")){
                        // Dismissed before any popup or toast, so the dialog does not sit on top
                        // of it.
                        if(dialogMedicineDelete.isShowing()){
                            dialogMedicineDelete.dismiss();

                        }

                        // The invalid-token text is compared ignoring case, as in the other
                        // callbacks.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")){
                            LayoutInflater layoutInflater = LayoutInflater.from(MedicineVaccineActivity.this);
                            View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineVaccineActivity.this);
                            alertDialogBuilder.setView(promptView);
                            alertDialogBuilder.setCancelable(false);

                            final Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                            // Clears the session, starts login in a cleared task and finishes this
                            // activity.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(MedicineVaccineActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            // create an alert dialog
                            alert = alertDialogBuilder.create();
                            alert.show();
                        }
                        else {
                            // Other Fail messages appear as a toast with the server text.
                            Toast.makeText(MedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteMedicineVaccineSuccess> call, Throwable t) {
                // On a transport failure the list is left unchanged and only the dialog is closed.
                if (dialogMedicineDelete.isShowing()) {
                    dialogMedicineDelete.dismiss();
                }
                // Logs the throwable's message under the same tag used by the search failure.
                Log.d("152Error",String.valueOf(t.getMessage()));
                Toast.makeText(MedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
