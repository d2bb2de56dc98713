/*
 * Shows a vaccine schedule for one farm, shed and flock, which the user picks through three
 * chained spinners filled from the server. Startup copies the logged-in session into fields and,
 * when online, requests the farm list. Choosing a farm requests its sheds, and choosing a shed
 * requests its flocks; the farm, shed and vaccine requests all send the farmCode field that the
 * farm selection sets. Each spinner list starts with a placeholder entry that is hidden in the
 * drop-down, and the search button only requests vaccines when no spinner still shows its
 * placeholder. All requests share one progressDialog field, and a Fail status with the
 * invalid-token message opens a popup that clears the session and returns to login.
 */
package com.cyvario.skm.view.Vaccine;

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
import com.cyvario.skm.Models.VDetails.VaccineSuccess;
import com.cyvario.skm.Models.VDetails.VaccineSuccessData;
import com.cyvario.skm.Models.VDetails.VaccineValue;
import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.view.Adapters.VaccineEntryAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener of the search icon; onClick compares the clicked view
 * with searchButton, so clicks from other views do nothing.
 */
public class VaccineActivity extends AppCompatActivity implements View.OnClickListener {


    private String TAG = "VaccineActivity";
    /**
     * The farm spinner shows farm descriptions, while the shed and flock spinners show raw codes
     * whose selected text is sent unchanged in later requests.
     */
    Spinner addFarmSpinner, spinnerShed, addFlockSpinner;
    /**
     * Holds the most recent invalid-token popup; each OK handler dismisses whatever this field
     * holds, which is the popup assigned just after that handler was attached.
     */
    AlertDialog alert;
    SessionManager session;
    private HashMap<String, String> loginuser;

    /**
     * farmdesc receives the text of the chosen farm entry and is used to look up that farm's code.
     */
    String farmdesc, flockdesc, sheddesc;
    /**
     * A second dialog built in initialize; the vaccine callbacks dismiss it only when isShowing()
     * is true, so those calls do nothing when it is not on screen.
     */
    ProgressDialog dialog;

    /**
     * Login values copied from the session in initialize; they go into request bodies, and Token
     * is also passed as a separate argument of the vaccine call.
     */
    String db, user, client, phone, employee_name, employee_id, active, Token, sector_type;

    /**
     * After a 200 vaccine response with status Success or Fail, one of these is shown and the
     * other hidden: the list layout for a non-empty result, the no-data layout otherwise.
     */
    LinearLayout dataAvailableLayout, noDataAvailableLayout;
    ImageView searchButton;
    private VaccineEntryAdapter vaccineEntryAdapter;
    RecyclerView VaccineListView;
    /**
     * Loading dialog shared by all four requests; each request stores a new dialog here before
     * enqueuing, and each callback dismisses whatever the field holds and then sets it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * farmCode has no initializer, so it is null until the farm listener finds a record whose
     * description matches the selection; the shed, flock and vaccine requests all read it.
     */
    String farmerCode = "", farmCode, farmName;
    String flockCode;
    String shedCode;

    /**
     * Latest records from each lookup, replaced by every Success response; the farm list is kept
     * because the farm listener searches it to map a description back to its code.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    List<DSFlockSuccessData> dsflockSuccessData = new ArrayList<>();
    private List<VaccineSuccessData> vaccineSuccessData = new ArrayList<>();

    /**
     * Static reference to the live activity, assigned in onCreate and cleared in onDestroy only
     * while it still points at the instance being destroyed.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine);

        context = this;
        // getSupportActionBar is used without a null check, so the activity theme must supply an
        // action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);//hide the default logo icon

        // The custom bar layout is inflated with no parent and only attached later through
        // setCustomView.
        LayoutInflater inflater = LayoutInflater.from(this);
        //inflate custom layout and get views
        //pass null as layout params
        View view = inflater.inflate(R.layout.custom_action_bar, null);

        //layout for action bar
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        // The back icon starts HomeActivity with a new intent; this activity is not finished here,
        // so it stays on the back stack beneath it.
        ImageView back = view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent daily_record_iv = new Intent(VaccineActivity.this, HomeActivity.class);
                startActivity(daily_record_iv);
            }
        });
        // Sets the bar title from the vaccine schedule string resource.
        TextView tv = view.findViewById(R.id.detail_tv);
        tv.setText(R.string.vaccine_sch_tool);

        // The custom view only appears once setDisplayShowCustomEnabled(true) is also called; the
        // default logo was hidden above.
        actionBar.setCustomView(view);//set custom view to action bar
        actionBar.setDisplayShowCustomEnabled(true);

        // Runs after setContentView because initialize looks up views in the activity layout.
        initialize();

    }

    /**
     * Loads the session values, wires the views and the search listener, then requests farms only
     * when a network is connected; offline, the farm spinner gets no adapter, which onClick treats
     * as the signal to retry the load.
     */
    public void initialize() {
        session = new SessionManager(getApplicationContext());
        // A key missing from the map leaves the matching field null, and that null is then sent in
        // request bodies.
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        Token = loginuser.get("token");
        sector_type = loginuser.get("sector_type");

        // The dialog cannot be closed by a touch outside it; the vaccine callbacks close it only
        // if it is showing.
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Displaying Your Data.....");
        dialog.setCanceledOnTouchOutside(false);

        // The filter icon acts as the search trigger; its clicks go to onClick.
        searchButton = (ImageView) findViewById(R.id.dashboard_filter_button);
        searchButton.setOnClickListener(this);

        dataAvailableLayout = findViewById(R.id.vaccine_data_layout);
        noDataAvailableLayout = findViewById(R.id.linear_nodata);
        VaccineListView = (RecyclerView) findViewById(R.id.vaccine_list_view);

        addFarmSpinner = findViewById(R.id.farm_name_spinner);
        spinnerShed = findViewById(R.id.shed_name_spinner);
        addFlockSpinner = findViewById(R.id.flock_spinner);


        // Without a connection nothing is requested here.
        if (isNetworkAvailable()) {
            getFarm_Shed_FlockList();
        }
    }

    /**
     * Requests the farm list and builds the whole cascade: the farm response fills the farm
     * spinner and installs a listener that requests sheds, and the shed response fills the shed
     * spinner and installs a listener that requests flocks. A Fail status resets that level's
     * spinner to just its placeholder, and a failed shed lookup also empties the flock spinner.
     */
    private void getFarm_Shed_FlockList() {


        progressDialog = new ProgressDialog(VaccineActivity.this);
        // show() runs before setContentView, so the custom progress layout replaces the dialog's
        // default content.
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        // Back cannot close the dialog, so it stays up until a callback dismisses it.
        progressDialog.setCancelable(false);
        // The transparent window background leaves only the custom progress layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        // Farm lookup body: token, client, employee name and sector type taken from the session.
        final DFarmValue dFarmValue = new DFarmValue();
        dFarmValue.setToken(Token);
        dFarmValue.setClient(client);
        dFarmValue.setEmployeeName(employee_name);
        dFarmValue.setSectorType(sector_type);


        // enqueue sends the request in the background; on Android, Retrofit delivers the callbacks
        // on the main thread, which lets them update views directly.
        Call<DFarmSuccess> call = ApiClient.createService(ApiInterface.class).getDFarm(dFarmValue);
        call.enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, final Response<DFarmSuccess> response) {

                try {
                    // Any exception from dismiss is swallowed, and finally clears the field
                    // whether or not dismiss succeeded.
                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }

                } catch (Exception ex) {

                } finally {
                    progressDialog = null;
                }

                int code = response.code();
                // Retrofit leaves body() null for non-2xx responses, so those cases stop here and
                // the farm spinner keeps whatever adapter it had, or none.
                if (response.body() == null) return;

                String Status = response.body().getStatus();
                String Message = response.body().getMessage();


                // Only a 200 with status Success or Fail changes the farm spinner; other codes or
                // statuses leave it as it was.
                if (response.code() == 200) {
                    //for success
                    if (Status.equals("Success")) {

                        // Index 0 holds the placeholder, so farm records start at index 1; for
                        // farms A and B the list is [Select Farm, A, B].
                        List<String> farmnames = new ArrayList<>();
                        farmnames.add(0, "Select Farm");

                        dfarmSuccessData = response.body().getDfarmSuccessData();
                        // A null or empty data list still yields an adapter holding only the
                        // placeholder.
                        if (dfarmSuccessData != null && dfarmSuccessData.size() > 0) {
                            for (int i = 0; i < dfarmSuccessData.size(); i++) {

                                farmnames.add(dfarmSuccessData.get(i).getFarmdescription());

                            }
                        }


                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, farmnames) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Position 0 gets a fresh GONE TextView, so the placeholder is
                                // missing from the open drop-down but is still the closed
                                // spinner's text while it is selected.
                                if (position == 0) {
                                    TextView textView = new TextView(VaccineActivity.this);
                                    textView.setVisibility(View.GONE);
                                    return textView;
                                }
                                // convertView is replaced by null so a recycled GONE placeholder
                                // view is never reused for a real entry; the superclass inflates a
                                // new row instead.
                                return super.getDropDownView(position, null, parent);
                            }
                        };
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting a new adapter resets the selection to position 0, the
                        // placeholder.
                        addFarmSpinner.setAdapter(dataAdapter);

                        // load the sheds of the selected farm
                        addFarmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Also runs for the placeholder at position 0; no farm description
                            // matches it, so farmCode keeps its previous value (null at first) and
                            // the shed request below still runs with it.
                            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                                farmdesc = addFarmSpinner.getSelectedItem().toString();
                                // Linear search by description, ignoring case; if two farms share
                                // a description, the last one's code wins. Example: with records
                                // (A, F1) and (B, F2), selecting B sets farmCode to F2.
                                for (int i = 0; i < dfarmSuccessData.size(); i++) {
                                    if ((dfarmSuccessData.get(i).getFarmdescription() != null && dfarmSuccessData.get(i).getFarmdescription().equalsIgnoreCase(farmdesc))) {
                                        farmCode = dfarmSuccessData.get(i).getFarmcode();
                                        Log.d(TAG, "FARM_CODE---->" + farmCode);

                                    }

                                }

                                // A new loading dialog is stored in the shared field for the shed
                                // request.
                                progressDialog = new ProgressDialog(VaccineActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);

                                // Shed lookup body: the session values plus the farmCode resolved
                                // just above.
                                final ShedValue shedValue = new ShedValue();
                                shedValue.setToken(Token);
                                shedValue.setUser(user);
                                shedValue.setClient(client);
                                shedValue.setPhone(phone);
                                shedValue.setEmployeename(employee_name);
                                shedValue.setEmployeeid(employee_id);
                                shedValue.setFarmcode(farmCode);

                                // Each farm selection sends a new shed request; its callback
                                // rebuilds the shed spinner.
                                Call<ShedSuccess> call = ApiClient.createService(ApiInterface.class).getShed(shedValue);
                                call.enqueue(new Callback<ShedSuccess>() {
                                    @Override
                                    public void onResponse(Call<ShedSuccess> call, final Response<ShedSuccess> response) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {

                                                progressDialog.dismiss();
                                            }

                                        } catch (Exception ex) {

                                        } finally {
                                            progressDialog = null;
                                        }


                                        int code = response.code();
                                        // Non-2xx responses return here, leaving the shed and
                                        // flock spinners as they were.
                                        if (response.body() == null) return;

                                        String Status = response.body().getStatus();
                                        String Message = response.body().getMessage();

                                        if (response.code() == 200) {
                                            //for success
                                            if (Status.equals("Success")) {

                                                // Sheds are listed by code, not by name, after the
                                                // placeholder at index 0.
                                                List<String> shedcodes = new ArrayList<>();
                                                shedcodes.add(0, "Select Shed");
                                                shedSuccessData = response.body().getShedSuccessData();
                                                if (shedSuccessData != null && shedSuccessData.size() > 0) {
                                                    for (int i = 0; i < shedSuccessData.size(); i++) {

                                                        String Scode = shedSuccessData.get(i).getShedcode();
                                                        shedcodes.add(shedSuccessData.get(i).getShedcode());
                                                    }


                                                }


                                                // Creating adapter for spinner
                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, shedcodes) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView textView = new TextView(VaccineActivity.this);
                                                            textView.setVisibility(View.GONE);
                                                            return textView;
                                                        }
                                                        return super.getDropDownView(position, null, parent);
                                                    }
                                                };
                                                // Drop down layout style - list view with radio button
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // Replacing the adapter resets the shed selection to
                                                // its placeholder; the flock spinner is not touched
                                                // here and keeps its current entries until the next
                                                // flock response arrives.
                                                spinnerShed.setAdapter(dataAdapter);

                                                // load the flocks of the selected shed
                                                spinnerShed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    // Runs for every shed selection, including the
                                                    // placeholder, whose text Select Shed is then sent
                                                    // as the shed code.
                                                    public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {

                                                        progressDialog = new ProgressDialog(VaccineActivity.this);
                                                        progressDialog.show();
                                                        progressDialog.setTitle("Loading...");
                                                        progressDialog.setMessage("Loading...");
                                                        progressDialog.setCancelable(false);
                                                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                        progressDialog.setContentView(R.layout.progressdialog);

                                                        final DSFlockValue dsFlockValue = new DSFlockValue();
                                                        dsFlockValue.setToken(Token);
                                                        dsFlockValue.setUser(user);
                                                        dsFlockValue.setClient(client);
                                                        dsFlockValue.setPhone(phone);
                                                        dsFlockValue.setEmployeename(employee_name);
                                                        dsFlockValue.setEmployeeid(employee_id);
                                                        dsFlockValue.setFarmcode(farmCode);
                                                        // The shed code is taken from the spinner text,
                                                        // which works because the shed list displays the
                                                        // codes themselves.
                                                        dsFlockValue.setShedcode(spinnerShed.getSelectedItem().toString());

                                                        // Each shed selection sends a new flock request with
                                                        // the current farmCode.
                                                        Call<DSFlockSuccess> call = ApiClient.createService(ApiInterface.class).getD_Flock(dsFlockValue);
                                                        call.enqueue(new Callback<DSFlockSuccess>() {
                                                            @Override
                                                            public void onResponse(Call<DSFlockSuccess> call, final Response<DSFlockSuccess> response) {
                                                                try {
                                                                    if (progressDialog != null && progressDialog.isShowing()) {

                                                                        progressDialog.dismiss();
                                                                    }

                                                                } catch (Exception ex) {

                                                                } finally {
                                                                    progressDialog = null;
                                                                }
                                                                int code = response.code();
                                                                // Non-2xx responses return here with the flock
                                                                // spinner unchanged.
                                                                if (response.body() == null) return;

                                                                String Status = response.body().getStatus();
                                                                String Message = response.body().getMessage();


                                                                if (response.code() == 200) {
                                                                    //for success
                                                                    if (Status.equals("Success")) {
                                                                        // Built like the shed list: the placeholder first,
                                                                        // then each flock code as display text.
                                                                        List<String> flockcodes = new ArrayList<>();
                                                                        flockcodes.add(0, "Select Flock");
                                                                        dsflockSuccessData = response.body().getDsflockSuccessData();
                                                                        if (dsflockSuccessData != null && dsflockSuccessData.size() > 0) {
                                                                            for (int i = 0; i < dsflockSuccessData.size(); i++) {

                                                                                String Fcodes = dsflockSuccessData.get(i).getFlockcode();
                                                                                flockcodes.add(dsflockSuccessData.get(i).getFlockcode());

                                                                            }
                                                                        }


                                                                        // Creating adapter for spinner
                                                                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, flockcodes) {
                                                                            @Override
                                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                                if (position == 0) {
                                                                                    TextView textView = new TextView(VaccineActivity.this);
                                                                                    textView.setVisibility(View.GONE);
                                                                                    return textView;
                                                                                }
                                                                                return super.getDropDownView(position, null, parent);
                                                                            }
                                                                        };
                                                                        // Drop down layout style - list view with radio button
                                                                        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        // The flock code shown here is sent unchanged as
                                                                        // flockcode by the vaccine request.
                                                                        addFlockSpinner.setAdapter(dataAdapter2);


                                                                    } else if (Status.equals("Fail")) {

                                                                        // On Fail the flock spinner is reset to only its
                                                                        // placeholder, so the search check cannot pass with
                                                                        // a flock left from an earlier shed.
                                                                        List<String> flockcodes = new ArrayList<>();
                                                                        flockcodes.add(0, "Select Flock");
                                                                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, flockcodes) {
                                                                            @Override
                                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                                if (position == 0) {
                                                                                    TextView textView = new TextView(VaccineActivity.this);
                                                                                    textView.setVisibility(View.GONE);
                                                                                    return textView;
                                                                                }
                                                                                return super.getDropDownView(position, null, parent);
                                                                            }
                                                                        };
                                                                        // Drop down layout style - list view with radio button
                                                                        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        addFlockSpinner.setAdapter(dataAdapter2);
                                                                        // Compared, ignoring case, with this exact sentence;
                                                                        // any other Fail message leaves only the reset
                                                                        // spinner.
                                                                        if (Message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                                            LayoutInflater layoutInflater = LayoutInflater.from(VaccineActivity.this);
                                                                            // The popup layout is inflated without a parent;
                                                                            // setCancelable(false) stops back presses and
                                                                            // outside touches from closing it, which leaves the
                                                                            // OK button as the user's way out.
                                                                            View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VaccineActivity.this);
                                                                            alertDialogBuilder.setView(promptView);
                                                                            alertDialogBuilder.setCancelable(false);

                                                                            Button okButton = promptView.findViewById(R.id.ok_btn);
                                                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                // alert was assigned before the popup could be
                                                                                                                // clicked, so here it refers to this popup.
                                                                                                                alert.dismiss();
                                                                                                                Intent intent = new Intent(VaccineActivity.this, LoginNewActivity.class);
                                                                                                                // NEW_TASK with CLEAR_TASK empties the task so the
                                                                                                                // back key cannot return to this screen, and
                                                                                                                // NO_HISTORY keeps the login screen off the back
                                                                                                                // stack once the user leaves it.
                                                                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                                                // The stored session is cleared before the login
                                                                                                                // screen starts.
                                                                                                                session.AllClear();
                                                                                                                startActivity(intent);
                                                                                                            }
                                                                                                        }
                                                                            );
                                                                            // Stored in the field that the OK handler above
                                                                            // dismisses.
                                                                            alert = alertDialogBuilder.create();
                                                                            alert.show();
                                                                        }
                                                                    }
                                                                }

                                                            }

                                                            // On a network or parsing failure the loading dialog
                                                            // is closed and a generic error toast is shown; the
                                                            // flock spinner is left unchanged.
                                                            @Override
                                                            public void onFailure(Call<DSFlockSuccess> call, Throwable t) {
                                                                try {
                                                                    if (progressDialog != null && progressDialog.isShowing()) {

                                                                        progressDialog.dismiss();
                                                                    }

                                                                } catch (Exception ex) {

                                                                } finally {
                                                                    progressDialog = null;
                                                                }
                                                                Log.d("99addressError", String.valueOf(t.getMessage()));


                                                                Toast.makeText(VaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });

                                                    }

                                                    // Nothing to do when the selection becomes empty.
                                                    public void onNothingSelected(AdapterView<?> arg0) {

                                                    }
                                                });


                                            } else if (Status.equals("Fail")) {

                                                // A failed shed lookup resets both the shed and the
                                                // flock spinner to their placeholders, so no flock
                                                // from another farm can still pass the search check.
                                                List<String> shedcodes = new ArrayList<>();
                                                shedcodes.add(0, "Select Shed");
                                                // Creating adapter for spinner
                                                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, shedcodes) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView textView = new TextView(VaccineActivity.this);
                                                            textView.setVisibility(View.GONE);
                                                            return textView;
                                                        }
                                                        return super.getDropDownView(position, null, parent);
                                                    }
                                                };
                                                // Drop down layout style - list view with radio button
                                                dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                spinnerShed.setAdapter(dataAdapter2);

                                                // The flock spinner is rebuilt here as well, because
                                                // the shed success path is the only other place that
                                                // leads to a new flock list.
                                                List<String> flockcodes = new ArrayList<>();
                                                flockcodes.add(0, "Select Flock");
                                                // Creating adapter for spinner
                                                ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, flockcodes) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView textView = new TextView(VaccineActivity.this);
                                                            textView.setVisibility(View.GONE);
                                                            return textView;
                                                        }
                                                        return super.getDropDownView(position, null, parent);
                                                    }
                                                };
                                                // Drop down layout style - list view with radio button
                                                dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                addFlockSpinner.setAdapter(dataAdapter3);
                                                // Same invalid-token popup as at the flock level.
                                                if (Message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater layoutInflater = LayoutInflater.from(VaccineActivity.this);
                                                    View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VaccineActivity.this);
                                                    alertDialogBuilder.setView(promptView);
                                                    alertDialogBuilder.setCancelable(false);

                                                    Button okButton = promptView.findViewById(R.id.ok_btn);
                                                    okButton.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        alert.dismiss();
                                                                                        Intent intent = new Intent(VaccineActivity.this, LoginNewActivity.class);
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                        session.AllClear();
                                                                                        startActivity(intent);
                                                                                    }
                                                                                }
                                                    );
                                                    alert = alertDialogBuilder.create();
                                                    alert.show();
                                                }
                                            }

                                        }

                                    }

                                    // On shed request failure the shed and flock spinners keep
                                    // their current contents; only the dialog is closed and a
                                    // toast is shown.
                                    @Override
                                    public void onFailure(Call<ShedSuccess> call, Throwable t) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {

                                                progressDialog.dismiss();
                                            }

                                        } catch (Exception ex) {

                                        } finally {
                                            progressDialog = null;
                                        }
                                        Log.d("99addressError", String.valueOf(t.getMessage()));


                                        Toast.makeText(VaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            // Nothing to do when the farm selection becomes empty.
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }


                        });


                    } else if (Status.equals("Fail")) {
                        // A failed farm lookup leaves only the placeholder, so the farm check in
                        // onClick fails; the shed and flock spinners are not reset here.
                        List<String> categories = new ArrayList<>();
                        categories.add(0, "Select Farm");
                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(VaccineActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView textView = new TextView(VaccineActivity.this);
                                    textView.setVisibility(View.GONE);
                                    return textView;
                                }
                                return super.getDropDownView(position, null, parent);
                            }
                        };
                        // Drop down layout style - list view with radio button
                        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        addFarmSpinner.setAdapter(dataAdapter2);
                        // Same invalid-token popup as the shed and flock levels.
                        if (Message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater layoutInflater = LayoutInflater.from(VaccineActivity.this);
                            View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VaccineActivity.this);
                            alertDialogBuilder.setView(promptView);
                            alertDialogBuilder.setCancelable(false);

                            Button okButton = promptView.findViewById(R.id.ok_btn);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alert.dismiss();
                                                                Intent intent = new Intent(VaccineActivity.this, LoginNewActivity.class);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                session.AllClear();
                                                                startActivity(intent);
                                                            }
                                                        }
                            );
                            alert = alertDialogBuilder.create();
                            alert.show();

                        }

                    }

                }
            }

            // This request only starts while the farm spinner has no adapter, so after a failure
            // getAdapter() is still null and the next search click retries the load.
            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {

                Log.d("99addressError", String.valueOf(t.getMessage()));

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }

                } catch (Exception ex) {

                } finally {
                    progressDialog = null;
                }

                    // A generic toast is shown; the failure message only goes to the log.
                    Toast.makeText(VaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * On a search click: offline shows a toast; with no farm adapter the farm list is reloaded;
     * otherwise farm, shed and flock are checked in that order, and the first spinner still on its
     * placeholder gets a prompt. Example: farm A, shed S1 and flock Select Flock give the flock
     * prompt and send no request.
     */
    @Override
    public void onClick(View v) {

        if (v == searchButton) {

            if (isNetworkAvailable()) {

                // A null adapter means no farm response has set one yet: the load was skipped
                // offline, failed, returned a non-200 or empty body, or is still pending.
                if (addFarmSpinner.getAdapter() == null) {
                    getFarm_Shed_FlockList();
                } else if (!addFarmSpinner.getSelectedItem().toString().equals("Select Farm")) {
                    // Null checks are needed because the shed and flock spinners have no adapter
                    // until their lookups answer, and getSelectedItem() then returns null.
                    if (spinnerShed.getSelectedItem() != null && !spinnerShed.getSelectedItem().toString().equals("Select Shed")) {
                        if (addFlockSpinner.getSelectedItem() != null && !addFlockSpinner.getSelectedItem().toString().equals("Select Flock")) {

                            // All three selections are real entries here, so the vaccine request
                            // can read them.
                            DisplayVaccineList();

                        } else {
                            Toast.makeText(VaccineActivity.this, "Please select flock", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(VaccineActivity.this, "Please select shade", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VaccineActivity.this, "Please select Farm", Toast.LENGTH_SHORT).show();
                }


            } else {
                // Nothing is requested while offline.
                Toast.makeText(VaccineActivity.this, "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fetches and shows the vaccine entries for the selected farm, shed and flock. It reads
     * farmCode and the two spinner texts directly, so onClick must check the selections before
     * calling it; the connection is checked again here.
     */
    private void DisplayVaccineList() {

        if (isNetworkAvailable()) {

            // A new loading dialog goes into the shared field; this one has no title or message
            // before the custom layout replaces its content.
            progressDialog = new ProgressDialog(VaccineActivity.this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);

            // The body carries farmCode from the farm lookup plus the shed and flock codes read
            // from the spinner texts.
            VaccineValue vaccineValue = new VaccineValue();
            vaccineValue.setToken(Token);
            vaccineValue.setClient(client);
            vaccineValue.setEmployeename(employee_name);
            vaccineValue.setFarmcode(farmCode);
            vaccineValue.setShedcode(spinnerShed.getSelectedItem().toString());
            vaccineValue.setPhone(phone);
            vaccineValue.setFlockcode(addFlockSpinner.getSelectedItem().toString());
            vaccineValue.setUser(user);

            String vaccineJson = new Gson().toJson(vaccineValue);
            // the request body holds the token, so only the selection is logged
            Log.d(TAG, "VACCINE_DETAILS-->" + farmCode + "/" + vaccineValue.getShedcode() + "/" + vaccineValue.getFlockcode());

            // Token is passed both as its own argument and inside the body.
            Call<VaccineSuccess> call = ApiClient.createService(ApiInterface.class).GetVaccineDetails(Token, vaccineValue);

            System.out.println("call ");

            call.enqueue(new Callback<VaccineSuccess>() {
                @Override
                public void onResponse(Call<VaccineSuccess> call, final retrofit2.Response<VaccineSuccess> response) {

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }

                    } catch (Exception ex) {

                    } finally {
                        progressDialog = null;
                    }


                    int code = response.code();
                    // Non-2xx responses return here with the result layouts unchanged.
                    if (response.body() == null) return;

                    String Status = response.body().getStatus();
                    String Message = response.body().getMessage();


                    // Only a 200 with status Success or Fail changes the layouts; other codes or
                    // statuses leave the screen as it was.
                    if (response.code() == 200) {
                        if (Status.equals("Success")) {
                            if (dialog.isShowing()) dialog.dismiss();
                            vaccineSuccessData = response.body().getVaccineSuccessData();
                            // A null or empty list shows the no-data layout instead of the list.
                            if (vaccineSuccessData != null && vaccineSuccessData.size() > 0) {
                                dataAvailableLayout.setVisibility(View.VISIBLE);
                                noDataAvailableLayout.setVisibility(View.GONE);
                                // Each successful search replaces the adapter and the layout
                                // manager with new ones, so the list only shows the latest result.
                                vaccineEntryAdapter = new VaccineEntryAdapter(vaccineSuccessData, VaccineActivity.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                VaccineListView.setLayoutManager(mLayoutManager);
                                VaccineListView.setAdapter(vaccineEntryAdapter);


                            } else {
                                dataAvailableLayout.setVisibility(View.GONE);
                                noDataAvailableLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (Status.equals("Fail")) {

                            // Within Fail, the message toast and the no-data layout always come
                            // first; the token check then chooses between the login popup and a
                            // second toast.
                            Toast.makeText(VaccineActivity.this, Message, Toast.LENGTH_SHORT).show();

                            if (dialog.isShowing()) dialog.dismiss();
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);

                            // Same exact-sentence, case-insensitive check as the lookup callbacks.
                            if (Message.equalsIgnoreCase("Invalid token.Please login again")) {

                                LayoutInflater layoutInflater = LayoutInflater.from(VaccineActivity.this);
                                //Failed
                                View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                // Setting Alert Dialog
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VaccineActivity.this);
                                alertDialogBuilder.setView(promptView);
                                alertDialogBuilder.setCancelable(false);

                                Button okButton = promptView.findViewById(R.id.ok_btn);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    alert.dismiss();
                                                                    Intent intent = new Intent(VaccineActivity.this, LoginNewActivity.class);
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    session.AllClear();
                                                                    startActivity(intent);
                                                                }
                                                            }
                                );
                                alert = alertDialogBuilder.create();
                                alert.show();
                            } else {
                                if (dialog.isShowing()) dialog.dismiss();
                                Toast.makeText(VaccineActivity.this, Message, Toast.LENGTH_SHORT).show();


                            }
                        }
                    }
                }

                // Closes both dialogs without the try/catch used by the other callbacks, and
                // leaves the result layouts unchanged.
                @Override
                public void onFailure(Call<VaccineSuccess> call, Throwable t) {
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    // Both dialog and progressDialog are dismissed here.
                    if (dialog.isShowing()) dialog.dismiss();
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    progressDialog = null;

                    Toast.makeText(VaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference from being cleared when an older
        // instance is destroyed later.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    //isNetworkavailable
    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected; a null
        // NetworkInfo means there is no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
