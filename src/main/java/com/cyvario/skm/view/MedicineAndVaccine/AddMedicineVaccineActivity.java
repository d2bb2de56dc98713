/*
 * Lets a user record a medicine or vaccine given to a flock. It loads farms and categories from
 * the server and feeds each choice into the next list: farm leads to flock and breed, and category
 * leads to code and description. It also asks the server for the flock's age on a picked date,
 * then checks availability before saving. Every request goes through Retrofit with the session
 * token from SessionManager, and its callback writes results into shared fields such as the
 * fetched lists, progressDialog and alert. Submitting runs the checks in onClick, then
 * checkAvailableMedicine, and only that call's Success response leads to
 * saveMedicineVaccineActivity. A Fail status carrying the invalid-token message ends in a dialog
 * that clears the session and opens the login screen.
 */
package com.cyvario.skm.view.MedicineAndVaccine;

import android.annotation.SuppressLint;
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
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.Category.CategorySuccess;
import com.cyvario.skm.model.ListViewModels.Category.CategorySuccessData;
import com.cyvario.skm.model.ListViewModels.Category.CategoryValue;
import com.cyvario.skm.model.ListViewModels.Code.CodeSuccess;
import com.cyvario.skm.model.ListViewModels.Code.CodeSuccessData;
import com.cyvario.skm.model.ListViewModels.Code.CodeValue;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccess;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Farm.FarmValue;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine.CheckAvailableMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine.CheckAvailableMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine.CheckMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine.CheckMedicineVaccineSuccessData;
import com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine.CheckMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.SaveMedicineVaccine.SaveMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.SaveMedicineVaccine.SaveMedicineVaccineValue;
import com.cyvario.skm.view.Adapters.DailyEntryFragmentAdapter;
import com.cyvario.skm.view.Interfaces.DecimalDigitsInputFilter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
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
 * The activity is its own click listener for two views, the submit text and the date text. onClick
 * tells them apart by reference, so any other view registered with this listener is ignored.
 */
public class AddMedicineVaccineActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "AddMedicineVaccineActivity";
    TabLayout tabLayout;
    ViewPager viewPager;
    SessionManager session;
    /**
     * Holds the values SessionManager returned at start-up. The strings below are copied out of it
     * once in initialize and never reread, so a session change made elsewhere while this screen is
     * open is not seen here.
     */
    private HashMap<String, String> loginuser;
    /**
     * Session values copied from loginuser. Token goes into every request body, and in the farm
     * call it is also passed as a separate argument. user is sent only as the login user of the
     * save request.
     */
    String db, user, client, employee_name, phone, employee_id, Token, sector_type;
    String active;
    TextView submitMedicineVaccine, add_medicine_date, tv_medicine_breed;
    Spinner displayFarm, displayFlock, addCategorySpinner, addCodeSpinner, addDescSpinner;
    EditText inputAge, inputQuantity, edt_remarks_med_vac, inputUnits;
    /**
     * dateView holds the last date formatted as day-month-year with dashes by the picker. It is
     * copied into the date text only after the server's age check succeeds. current_date uses dots
     * instead and is computed once in initialize.
     */
    String dateView, current_date;
    /**
     * One dialog field is shared by every request that shows a spinner. Each new request replaces
     * it, and each callback dismisses whatever the field holds and sets it to null. A second
     * request started before the first returns therefore takes over the field.
     */
    private ProgressDialog progressDialog;
    DailyEntryFragmentAdapter adapter;
    /**
     * The fetched lists are kept so that selection listeners can map a chosen spinner string back
     * to its full record. Each one is replaced whenever its request succeeds again.
     */
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    List<CategorySuccessData> categorySuccessData = new ArrayList<>();
    /**
     * Written by both code requests started for one category selection. Whichever response arrives
     * last is the one the code and description listeners search.
     */
    List<CodeSuccessData> codeSuccessData = new ArrayList<>();
    List<CheckMedicineVaccineSuccessData> checkMedicineVaccineSuccessData = new ArrayList<>();

    private String successMsg;
    /**
     * Every popup on this screen is stored here before show(). Each button handler dismisses
     * whatever dialog the field refers to at the moment it is clicked.
     */
    AlertDialog alert;
    /**
     * age_days receives the age value from the date check. codeDesc and codeUnits start as empty
     * text and are overwritten when a code lookup finds a match. If no record matches, they keep
     * their previous values.
     */
    String age_days, codeDesc = "", codeUnits = "";
    /**
     * Set to the code spinner's current text by both the code and description listeners. It is the
     * key matched, ignoring case, against codeSuccessData.
     */
    String codeId;
    /**
     * Hidden while a placeholder is selected. Shown once a real code or description is picked, at
     * which point inputUnits is filled from the matched record.
     */
    LinearLayout inputDescView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_medicinevaccine_activity);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView leftArrow = mCustomView.findViewById(R.id.back);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this activity. Nothing is saved and no result is
                // returned to the caller.
                finish();
            }
        });
        TextView title = mCustomView.findViewById(R.id.detail_tv);
        title.setText(R.string.add_med_toolbar);
        actionBar.setCustomView(mCustomView);
        // Without enabling the custom display, the view set on the line above would not be drawn
        // in the action bar.
        actionBar.setDisplayShowCustomEnabled(true);
        initialize();
    }

    @SuppressLint("SimpleDateFormat")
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
        // The token is stored in the session map under the key token. An absent key gives null,
        // which is then sent as is in every request.
        Token = loginuser.get("token");
        displayFarm = findViewById(R.id.add_medicine_farm);
        displayFlock = findViewById(R.id.add_medicine_flock);
        add_medicine_date = findViewById(R.id.add_medicine_date);
        add_medicine_date.setOnClickListener(this);
        addCategorySpinner = findViewById(R.id.add_medicine_category);
        addCodeSpinner = findViewById(R.id.add_medicine_code);
        inputDescView = findViewById(R.id.add_medicine_desc_layout);
        inputUnits = findViewById(R.id.add_medicine_units);
        addDescSpinner = findViewById(R.id.add_medicine_desc);
        inputAge = findViewById(R.id.add_medicine_age);
        inputQuantity = findViewById(R.id.add_medicine_quantity);
        tv_medicine_breed = findViewById(R.id.tv_medicine_breed);
        edt_remarks_med_vac = findViewById(R.id.edt_remarks_med_vac);
        submitMedicineVaccine = findViewById(R.id.submit_save_medicine);
        submitMedicineVaccine.setOnClickListener(this);
        // Quantity input passes through DecimalDigitsInputFilter built with 8 and 2. The submit
        // check in onClick still rejects empty text and the exact text 0.
        inputQuantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
        Date Cdate = Calendar.getInstance().getTime();
        // Captures the device's current date once, formatted with dots and the default locale. It
        // is separate from the dash format the picker produces.
        current_date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Cdate);
        // With no connection at start-up neither list is requested and the farm and category
        // spinners get no adapter. getSelectedItem then returns null, so onClick stops at Please
        // Select Farm. Nothing in this class retries later.
        if (isNetworkAvailable()) {
            getFarmList();
            getCategoryList();
        }
    }

    /**
     * Fetches the farm list and, on success, installs a farm spinner whose selection listener
     * fetches that farm's flocks. The flock spinner's own listener then shows the breed. This is
     * how the farm, flock and breed cascade is built.
     */
    private void getFarmList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false); // blocks UI from being changed until you call progressDialog.dismiss();
        // The dialog is shown before its content view is swapped for the custom progress layout. A
        // transparent window background leaves only that layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
        FarmValue farmValue = new FarmValue();
        farmValue.setToken(Token);
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        // Unlike the other calls on this screen, the farm call passes the token as its own
        // argument as well as inside FarmValue.
        Call<FarmSuccess> responseCall = apiService.getFarm(Token, farmValue);
        responseCall.enqueue(new Callback<FarmSuccess>() {
            @Override
            public void onResponse(Call<FarmSuccess> call, Response<FarmSuccess> response) {
                // The dismiss is wrapped because the activity or dialog may already be gone when
                // the response arrives. Any exception is swallowed, and the field is cleared in
                // every case so that a later request starts from null.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }
                int code = response.code();
                // A missing body, for example on an error status, ends the callback silently after
                // the dialog is gone. The farm spinner keeps whatever adapter it already had.
                if (response.body() == null) return;
                String farm_status = response.body().getStatus();
                String farm_msg = response.body().getMessage();
                // Only HTTP 200 is handled. Within it, only the exact statuses Success and Fail
                // are acted on, and any other status leaves the spinner unchanged.
                if (response.code() == 200) {
                    if (farm_status.equals("Success")) {
                        List<String> getFarm = new ArrayList<String>();
                        // Position 0 always holds the prompt, so farm codes start at index 1. For
                        // two farms the list is the prompt followed by both codes, and the spinner
                        // shows three rows.
                        getFarm.add(0, "-Select Farm-");
                        farmSuccessData = response.body().getFarmSuccessData();
                        if (farmSuccessData != null && farmSuccessData.size() > 0) {
                            for (int i = 0; i < farmSuccessData.size(); i++) {
                                getFarm.add(farmSuccessData.get(i).getCode());
                            }
                        }
                        // The overridden drop-down view hides the prompt row in the open list, so
                        // it shows in the closed spinner but cannot be picked. Passing null
                        // instead of convertView makes every real row inflate fresh. Otherwise a
                        // recycled, gone-visibility TextView from position 0 could be reused and
                        // leave a real row invisible.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, getFarm) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(adapter);
                        // There is no position check, so every selection starts a flock request,
                        // including position 0 when the spinner reports its first selection after
                        // the adapter is set. In that case the farm text sent is the prompt.
                        displayFarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // A new dialog goes into the shared field. If the farm response's
                                // own dialog is still open in another path, the field now points
                                // at this one.
                                progressDialog = new ProgressDialog(AddMedicineVaccineActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false); // blocks UI from being changed until you call progressDialog.dismiss();
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);
                                FlockValue flockValue = new FlockValue();
                                flockValue.setToken(Token);
                                // The farm is sent by its displayed code, taken from the spinner
                                // text rather than from farmSuccessData.
                                flockValue.setFarm(displayFarm.getSelectedItem().toString());
                                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                                // The flock call has no separate token argument. The token travels
                                // only inside FlockValue.
                                Call<FlockSuccess> responseCall = apiService.getFlock(flockValue);
                                responseCall.enqueue(new Callback<FlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {
                                        } finally {
                                            progressDialog = null;
                                        }
                                        int code = response.code();
                                        // As with farms, a missing body returns after dismissing
                                        // the dialog, and the flock spinner and breed text stay as
                                        // they were.
                                        if (response.body() == null) return;
                                        String flock_status = response.body().getStatus();
                                        String flock_msg = response.body().getMessage();
                                        if (response.code() == 200) {
                                            if (flock_status.equals("Success")) {
                                                List<String> getFlock = new ArrayList<String>();
                                                // The flock list is rebuilt from scratch for each
                                                // farm, with the prompt at 0 and flock codes from
                                                // index 1 in server order.
                                                getFlock.add(0, "-Select Flock-");
                                                flockSuccessData = response.body().getFlockSuccessData();
                                                if (flockSuccessData != null && flockSuccessData.size() > 0) {
                                                    for (int i = 0; i < flockSuccessData.size(); i++) {
                                                        String flockCode = flockSuccessData.get(i).getFlockCode();
                                                        getFlock.add(flockSuccessData.get(i).getFlockCode());
                                                    }
                                                }

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, getFlock) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(adapter);
                                                // Fires for every flock selection, placeholder
                                                // included. It looks up the breed by exact flock
                                                // code match.
                                                displayFlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        // The loop does not stop at the first match, so with
                                                        // duplicate flock codes the last entry's breed is
                                                        // shown. The placeholder matches nothing and leaves
                                                        // the previous breed text on screen.
                                                        for (int i = 0; i < flockSuccessData.size(); i++) {
                                                            if (displayFlock.getSelectedItem().toString().equals(flockSuccessData.get(i).getFlockCode())) {
                                                                tv_medicine_breed.setText("Breed Type: " + flockSuccessData.get(i).getBreed());
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                            } else if (flock_status.equals("Fail")) {
                                                // On Fail the flock spinner is reset to only the
                                                // prompt, so a flock from a previously chosen farm
                                                // cannot stay selected. Fail messages other than the
                                                // token message are not shown here.
                                                List<String> getFlock = new ArrayList<String>();
                                                getFlock.add(0, "-Select Flock-");
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, getFlock) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(adapter);
                                                // The invalid-token case is detected only by this
                                                // exact message text, compared ignoring case. The
                                                // popup cannot be cancelled, so its OK button is the
                                                // only way out.
                                                if (flock_msg.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                                                    final View view = inflater.inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                                                    builder.setView(view);
                                                    builder.setCancelable(false);
                                                    Button ok_btn = view.findViewById(R.id.ok_btn);
                                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            alert.dismiss();
                                                            // NEW_TASK with CLEAR_TASK starts login in a fresh
                                                            // task and removes this activity's task. NO_HISTORY
                                                            // keeps the login screen itself out of the back
                                                            // stack. The session is cleared just before the
                                                            // start.
                                                            Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                                            in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            session.AllClear();
                                                            startActivity(in);
                                                        }
                                                    });
                                                    alert = builder.create();
                                                    alert.show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FlockSuccess> call, Throwable t) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {
                                        } finally {
                                            progressDialog = null;
                                        }
                                        // A transport failure, such as no connection or a parse
                                        // error, dismisses the dialog and shows a generic toast.
                                        // The flock spinner keeps its old contents.
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (farm_status.equals("Fail")) {
                        // Mirrors the flock Fail branch. The farm spinner is reduced to the
                        // prompt, so no flock request can carry a real farm until the list is
                        // loaded again.
                        List<String> getFarm = new ArrayList<>();
                        getFarm.add(0, "-Select Farm-");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, getFarm) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(adapter);
                        // Here, unlike the flock branch, a Fail message that is not the token text
                        // is shown as a toast.
                        if (farm_msg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                            final View view = inflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            Button ok_btn = view.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(in);
                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(AddMedicineVaccineActivity.this, farm_msg, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reports a usable connection only when an active network exists and reports itself connected.
     * A null ConnectivityManager from getSystemService would throw here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onClick(View v) {
        // The submit path checks fields in a fixed order (farm, flock, date, age, category, code,
        // quantity) and reports only the first one that fails. With no connection the click does
        // nothing at all.
        if (v == submitMedicineVaccine) {
            if (isNetworkAvailable()) {
                // The spinner items are Strings, so equals against the prompt literal works
                // without toString. A spinner with no adapter returns null and counts as
                // unselected.
                if (displayFarm.getSelectedItem() != null && !displayFarm.getSelectedItem().equals("-Select Farm-")) {
                    if (displayFlock.getSelectedItem() != null && !displayFlock.getSelectedItem().equals("-Select Flock-")) {
                        // The date counts as unpicked while its text is still the literal
                        // dd-mm-yyyy. The text changes only after the server's age check for a
                        // picked date succeeds.
                        if (!add_medicine_date.getText().toString().equals("dd-mm-yyyy")) {
                            // Age is filled by the date check from the server's weeks value. Only
                            // empty text is rejected, and any other content passes.
                            if (!inputAge.getText().toString().equals("")) {
                                // The category and code prompts here are Select Category and
                                // Select Code, without dashes, matching the entries added at
                                // position 0 by the category and code callbacks.
                                if (addCategorySpinner.getSelectedItem() != null && !addCategorySpinner.getSelectedItem().toString().equals("Select Category")) {
                                    if (addCodeSpinner.getSelectedItem() != null && !addCodeSpinner.getSelectedItem().toString().equals("Select Code")) {
                                        // Only the exact texts empty and 0 are rejected. For
                                        // example, 0.5 passes and goes on to
                                        // checkAvailableMedicine.
                                        if (!inputQuantity.getText().toString().equals("") && !inputQuantity.getText().toString().equals("0")) {
                                            checkAvailableMedicine();
                                        } else {
                                            Toast.makeText(this, "Enter quantity should not be empty/zero", Toast.LENGTH_SHORT).show();
                                            inputQuantity.setError("Enter quantity should not be empty/zero");
                                        }
                                    } else {
                                        Toast.makeText(this, "Please Select Code", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "Please Select Category", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "Age should not be empty", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Please Select Date", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Select Farm", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // This is a separate if, not an else. The date text and the submit text are different
        // views, so at most one of the two branches runs per click.
        if (v == add_medicine_date) {
            date_pickerdialog();
        }
    }


    /**
     * Opens a date picker limited to today and earlier. The positive button is replaced after
     * show() with a handler that formats the chosen date and asks the server for the flock's age
     * on it. The date text is updated only if that request succeeds.
     */
    public void date_pickerdialog() {
        // A fresh calendar is made on each call, so the picker always opens on today rather than
        // on the previously chosen date.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based, and Calendar.MONTH uses the same numbering, so
                // monthOfYear is stored unchanged. Day 5 of month index 2 later formats as 05-03
                // followed by the year.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            }

        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, date,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // setButton is called after show(), so the OK button is rebound to the handler below. The
        // listener passed to the constructor is called only from that handler.
        datePickerDialog.show();
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    DatePicker picker = datePickerDialog.getDatePicker();
                    // The handler passes the picker's current values through the date listener,
                    // which copies them into myCalendar. The formatter reads from there.
                    date.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    // Locale.US keeps the digits and separators fixed whatever the device locale
                    // is. The same text is later sent as the entry date in both the availability
                    // check and the save.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    dateView = sdf.format(myCalendar.getTime());
                    if (isNetworkAvailable()) {
                        // The age lookup needs a chosen flock. Without one, a toast is shown, the
                        // date text stays unchanged and no request is made.
                        if (displayFlock.getSelectedItem() != null && !displayFlock.getSelectedItem().toString().equals("-Select Flock-")){
                            CheckMedicineVaccineValue checkMedicineVaccineValue = new CheckMedicineVaccineValue();
                            checkMedicineVaccineValue.setLayer_token(Token);
                            checkMedicineVaccineValue.setClient(client);
                            checkMedicineVaccineValue.setEmployeeName(employee_name);
                            checkMedicineVaccineValue.setSectorType(sector_type);
                            checkMedicineVaccineValue.setFlock(displayFlock.getSelectedItem().toString());
                            checkMedicineVaccineValue.setDate(dateView);
                            // The age check request carries flock and date. Its callback runs no
                            // progress dialog, so the screen stays usable while it is pending.
                            ApiClient.createService(ApiInterface.class).CheckMVage(checkMedicineVaccineValue).enqueue(new Callback<CheckMedicineVaccineSuccess>() {
                                @Override
                                public void onResponse(Call<CheckMedicineVaccineSuccess> call, Response<CheckMedicineVaccineSuccess> response) {
                                    int code = response.code();
                                    if (response.body() == null) return;
                                    final String status = response.body().getStatus();
                                    String message = response.body().getMessage();
                                    if (response.code() == 200) {
                                        if (status.equals("Success")) {
                                            // The date text is set only on Success. A Fail, a
                                            // missing body or a transport failure leaves the
                                            // earlier date text in place, so submit still sees the
                                            // previous value.
                                            add_medicine_date.setText(dateView);
                                            checkMedicineVaccineSuccessData = response.body().getCheckMedicineVaccineSuccessData();
                                            // Each entry overwrites age_days and the age field, so
                                            // with several entries the last one wins. An empty
                                            // list leaves the age field as it was.
                                            for (int i = 0; i < checkMedicineVaccineSuccessData.size(); i++) {
                                                age_days = checkMedicineVaccineSuccessData.get(i).getAge();
                                                inputAge.setText(checkMedicineVaccineSuccessData.get(i).getWeeks());
                                            }
                                        } else if (status.equals("Fail")) {
                                            // Fail first shows the server's message in a popup. If
                                            // that message is the token text, a second, token
                                            // popup is created and the alert field is reassigned
                                            // to it.
                                            LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                                            final View view = inflater.inflate(R.layout.success_popup, null);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                                            builder.setView(view);
                                            builder.setCancelable(false);
                                            TextView msg = view.findViewById(R.id.msg);
                                            msg.setText(message);
                                            TextView close_btn = view.findViewById(R.id.close_btn);
                                            close_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alert.dismiss();
                                                }
                                            });
                                            alert = builder.create();
                                            alert.show();
                                            // For messages other than the token text, the same
                                            // message is also shown as a toast after the popup.
                                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                LayoutInflater inflater1 = LayoutInflater.from(AddMedicineVaccineActivity.this);
                                                final View view1 = inflater1.inflate(R.layout.token_popup, null);
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                                                builder1.setView(view1);
                                                builder1.setCancelable(false);
                                                Button ok_btn = view1.findViewById(R.id.ok_btn);
                                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alert.dismiss();
                                                        Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                                        in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        session.AllClear();
                                                        startActivity(in);
                                                        finish();
                                                    }
                                                });
                                                alert = builder1.create();
                                                alert.show();
                                            } else {
                                                Toast.makeText(AddMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                                // A transport failure is only logged, with no toast. The user sees
                                // no change to the date or age.
                                @Override
                                public void onFailure(Call<CheckMedicineVaccineSuccess> call, Throwable t) {
                                    Log.d("99addressError", String.valueOf(t.getMessage()));
                                }
                            });
                        }
                        else {
                            Toast.makeText(AddMedicineVaccineActivity.this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Any date after the current moment is blocked. The limit is applied after show() and
        // before the user can pick.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
    }

    /**
     * Loads the category spinner and attaches its selection listener. On each real category pick,
     * the listener starts two identical code requests: one fills the code spinner, the other fills
     * the description spinner. Their lists share an order, so a position in one matches the same
     * position in the other.
     */
    private void getCategoryList() {
        CategoryValue categoryValue = new CategoryValue();
        categoryValue.setLayer_token(Token);
        categoryValue.setClient(client);
        categoryValue.setEmployeeName(employee_name);
        categoryValue.setSectorType(sector_type);
        // No progress dialog is used for categories, so this request runs alongside the farm
        // request started in initialize.
        ApiClient.createService(ApiInterface.class).GetCategory(categoryValue).enqueue(new Callback<CategorySuccess>() {
            @Override
            public void onResponse(Call<CategorySuccess> call, Response<CategorySuccess> response) {
                int code = response.code();
                if (response.body() == null) return;
                final String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        List<String> category = new ArrayList<String>();
                        // The category prompt goes at position 0 and the types follow in server
                        // order. The submit check compares against this same prompt text.
                        category.add(0, "Select Category");
                        categorySuccessData = response.body().getCategorySuccessData();
                        if (categorySuccessData != null && categorySuccessData.size() > 0) {
                            for (int i = 0; i < categorySuccessData.size(); i++) {
                                category.add(categorySuccessData.get(i).getType());
                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, category) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addCategorySpinner.setAdapter(adapter);
                    } else if (status.equals("Fail")) {
                        List<String> category = new ArrayList<String>();
                        category.add(0, "Select Category");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, category) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addCategorySpinner.setAdapter(adapter);
                        // This token popup calls finish() after starting login, as do the later
                        // ones on this screen. The farm and flock popups do not.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                            final View view = inflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            Button ok_btn = view.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(in);
                                    finish();
                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(AddMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CategorySuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });

        // The listener is attached right away, before the category response arrives. Setting the
        // adapter later makes the spinner report position 0, which lands in the reset branches
        // below.
        addCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real category, position 1 or higher, requests its codes. Position 0 resets the
                // code spinner to only its prompt.
                if (position != 0) {
                    CodeValue codeValue = new CodeValue();
                    codeValue.setLayer_token(Token);
                    codeValue.setClient(client);
                    codeValue.setEmployeeName(employee_name);
                    codeValue.setSectorType(sector_type);
                    // The category is sent by its displayed type string taken from the spinner.
                    codeValue.setCategory(addCategorySpinner.getSelectedItem().toString());
                    String category = addCategorySpinner.getSelectedItem().toString();
                    Log.d(TAG, "CATEGORY-->" + category);
                    ApiClient.createService(ApiInterface.class).GetCode(codeValue).enqueue(new Callback<CodeSuccess>() {
                        @Override
                        public void onResponse(Call<CodeSuccess> call, Response<CodeSuccess> response) {
                            int code = response.code();
                            if (response.body() == null) return;
                            final String status = response.body().getStatus();
                            String message = response.body().getMessage();
                            if (response.code() == 200) {
                                if (status.equals("Success")) {
                                    List<String> codeList = new ArrayList<String>();
                                    codeList.add(0, "Select Code");
                                    // The code list is replaced here. The description request
                                    // below also replaces it, and the listeners search whichever
                                    // list arrived last.
                                    codeSuccessData = response.body().getCodeSuccessData();
                                    if (codeSuccessData != null && codeSuccessData.size() > 0) {
                                        for (int i = 0; i < codeSuccessData.size(); i++) {
                                            codeList.add(codeSuccessData.get(i).getCode());
                                        }
                                    }

                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, codeList) {
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            if (position == 0) {
                                                TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                                tv.setVisibility(View.GONE);
                                                return tv;
                                            } else {
                                                return super.getDropDownView(position, null, parent);
                                            }
                                        }
                                    };
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    addCodeSpinner.setAdapter(adapter);
                                } else if (status.equals("Fail")) {
                                    List<String> codeList = new ArrayList<String>();
                                    codeList.add(0, "Select Code");
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, codeList) {
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            if (position == 0) {
                                                TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                                tv.setVisibility(View.GONE);
                                                return tv;
                                            } else {
                                                return super.getDropDownView(position, null, parent);
                                            }
                                        }
                                    };
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    addCodeSpinner.setAdapter(adapter);
                                    if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                        LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                                        final View view = inflater.inflate(R.layout.token_popup, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                                        builder.setView(view);
                                        builder.setCancelable(false);
                                        Button ok_btn = view.findViewById(R.id.ok_btn);
                                        ok_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert.dismiss();
                                                Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                                in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                session.AllClear();
                                                startActivity(in);
                                                finish();
                                            }
                                        });
                                        alert = builder.create();
                                        alert.show();
                                    } else {
                                        Toast.makeText(AddMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeSuccess> call, Throwable t) {
                            Log.d("99addressError", String.valueOf(t.getMessage()));
                            Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        }
                    });


                    // Attached again on every category pick, each time replacing the previous
                    // listener. It copies the matching record's description and units, shows or
                    // hides the units row, and moves the description spinner to the same position.
                    addCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            codeId = addCodeSpinner.getSelectedItem().toString();

                            // Matching ignores case and does not stop early, so with duplicate
                            // codes the last record supplies the description and units.
                            for (int i = 0; i < codeSuccessData.size(); i++) {
                                if (codeSuccessData.get(i).getCode().equalsIgnoreCase(codeId)) {
                                    codeDesc = codeSuccessData.get(i).getDesc();
                                    codeUnits = codeSuccessData.get(i).getUnits();
                                }
                            }

                            // Only a real code shows the units row, and the units field is locked
                            // because its value comes from the record. The prompt hides the row
                            // but leaves the units text as it was.
                            if (!addCodeSpinner.getSelectedItem().toString().equals("Select Code")){
                                inputDescView.setVisibility(View.VISIBLE);
                                inputUnits.setText(codeUnits);
                                inputUnits.setEnabled(false);

                            }else {
                                inputDescView.setVisibility(View.GONE);
                            }

                            // The description list was built from the same records in the same
                            // order, with its own prompt at 0, so the same position points at the
                            // same record. For example, code at position 2 selects description at
                            // position 2.
                            addDescSpinner.setSelection(position);

                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Resets the code spinner for the category prompt, so no code from an earlier
                    // category stays selectable.
                    List<String> description = new ArrayList<String>();
                    description.add(0, "Select Code");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, description) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            if (position == 0) {
                                TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                tv.setVisibility(View.GONE);
                                return tv;
                            } else {
                                return super.getDropDownView(position, null, parent);
                            }
                        }
                    };
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    addCodeSpinner.setAdapter(adapter);
                }


                // Repeats the code request for the same category. This time the descriptions fill
                // addDescSpinner, with Select Description at position 0.
                if (position != 0) {
                    CodeValue codeValue = new CodeValue();
                    codeValue.setLayer_token(Token);
                    codeValue.setClient(client);
                    codeValue.setEmployeeName(employee_name);
                    codeValue.setSectorType(sector_type);
                    codeValue.setCategory(addCategorySpinner.getSelectedItem().toString());
                    String category = addCategorySpinner.getSelectedItem().toString();
                    Log.d(TAG, "CATEGORY-->" + category);
                    ApiClient.createService(ApiInterface.class).GetCode(codeValue).enqueue(new Callback<CodeSuccess>() {
                        @Override
                        public void onResponse(Call<CodeSuccess> call, Response<CodeSuccess> response) {
                            int code = response.code();
                            if (response.body() == null) return;
                            final String status = response.body().getStatus();
                            String message = response.body().getMessage();
                            if (response.code() == 200) {
                                if (status.equals("Success")) {
                                    List<String> description = new ArrayList<String>();
                                    description.add(0, "Select Description");
                                    // Both code responses write this field from the same request,
                                    // so either one leaves the list in the order both spinners
                                    // were built from.
                                    codeSuccessData = response.body().getCodeSuccessData();
                                    if (codeSuccessData != null && codeSuccessData.size() > 0) {
                                        for (int i = 0; i < codeSuccessData.size(); i++) {
                                            description.add(codeSuccessData.get(i).getDesc());
                                        }
                                    }

                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, description) {
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            if (position == 0) {
                                                TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                                tv.setVisibility(View.GONE);
                                                return tv;
                                            } else {
                                                return super.getDropDownView(position, null, parent);
                                            }
                                        }
                                    };
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    addDescSpinner.setAdapter(adapter);
                                } else if (status.equals("Fail")) {
                                    List<String> description = new ArrayList<String>();
                                    description.add(0, "Select Description");
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, description) {
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            if (position == 0) {
                                                TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                                tv.setVisibility(View.GONE);
                                                return tv;
                                            } else {
                                                return super.getDropDownView(position, null, parent);
                                            }
                                        }
                                    };
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    addDescSpinner.setAdapter(adapter);
                                    if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                        LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                                        final View view = inflater.inflate(R.layout.token_popup, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                                        builder.setView(view);
                                        builder.setCancelable(false);
                                        Button ok_btn = view.findViewById(R.id.ok_btn);
                                        ok_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert.dismiss();
                                                Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                                in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                session.AllClear();
                                                startActivity(in);
                                                finish();
                                            }
                                        });
                                        alert = builder.create();
                                        alert.show();
                                    } else {
                                        Toast.makeText(AddMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeSuccess> call, Throwable t) {
                            Log.d("99addressError", String.valueOf(t.getMessage()));
                            Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        }
                    });


                    // Keeps the pair in step from the description side: picking a description
                    // moves the code spinner to the same position. The record lookup still uses
                    // the code spinner's current text.
                    addDescSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The code spinner is read before setSelection below moves it, so the
                            // lookup uses the code that was selected before this description pick.
                            codeId = addCodeSpinner.getSelectedItem().toString();

                            for (int i = 0; i < codeSuccessData.size(); i++) {
                                if (codeSuccessData.get(i).getCode().equalsIgnoreCase(codeId)) {
                                    codeDesc = codeSuccessData.get(i).getDesc();
                                    codeUnits = codeSuccessData.get(i).getUnits();
                                }
                            }
                            // The units row follows the description prompt here, where the code
                            // listener follows the code prompt.
                            if (!addDescSpinner.getSelectedItem().toString().equals("Select Description")){
                                inputDescView.setVisibility(View.VISIBLE);
                                inputUnits.setText(codeUnits);
                                inputUnits.setEnabled(false);

                            }else {
                                inputDescView.setVisibility(View.GONE);
                            }

                            // Moving the code spinner fires its listener, which sets the
                            // description spinner to the same position again. Because it is
                            // already there, the pair settles.
                            addCodeSpinner.setSelection(position);

                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // For the category prompt the description spinner is reset to only Select
                    // Description.
                    List<String> description = new ArrayList<String>();
                    description.add(0, "Select Description");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMedicineVaccineActivity.this, android.R.layout.simple_spinner_item, description) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            if (position == 0) {
                                TextView tv = new TextView(AddMedicineVaccineActivity.this);
                                tv.setVisibility(View.GONE);
                                return tv;
                            } else {
                                return super.getDropDownView(position, null, parent);
                            }
                        }
                    };
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    addDescSpinner.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Sends the chosen flock, code, description, date and quantity to the server's availability
     * check. Submit is disabled while the check runs. Only a Success response goes on to
     * saveMedicineVaccineActivity, and every other outcome re-enables submit except the
     * no-connection branch.
     */
    private void checkAvailableMedicine() {
        if (isNetworkAvailable()) {
            // Disabling before the request stops a second tap from sending a duplicate check and
            // save while this one is pending.
            submitMedicineVaccine.setEnabled(false);
            progressDialog = new ProgressDialog(AddMedicineVaccineActivity.this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);
            CheckAvailableMedicineVaccineValue checkAvailableMedicineVaccineValue = new CheckAvailableMedicineVaccineValue();
            checkAvailableMedicineVaccineValue.setLayer_token(Token);
            checkAvailableMedicineVaccineValue.setClient(client);
            checkAvailableMedicineVaccineValue.setEmployeeName(employee_name);
            checkAvailableMedicineVaccineValue.setSectorType(sector_type);
            // These read the spinner texts directly. The description sent is whatever
            // addDescSpinner shows, which may still be its prompt if only a code was chosen.
            checkAvailableMedicineVaccineValue.setFlock(displayFlock.getSelectedItem().toString());
            checkAvailableMedicineVaccineValue.setCode(addCodeSpinner.getSelectedItem().toString());
            checkAvailableMedicineVaccineValue.setDesc(addDescSpinner.getSelectedItem().toString());
            checkAvailableMedicineVaccineValue.setDate(add_medicine_date.getText().toString());
            checkAvailableMedicineVaccineValue.setQuantity(inputQuantity.getText().toString());
            String code = new Gson().toJson(checkAvailableMedicineVaccineValue);
            // The request carries the session token, so its body is not logged
            Log.d(TAG, "saveMedicineVaccineActivity-->");

            ApiClient.createService(ApiInterface.class).CheckAvailableMedicine(checkAvailableMedicineVaccineValue).enqueue(new Callback<CheckAvailableMedicineVaccineSuccess>() {
                @Override
                public void onResponse(Call<CheckAvailableMedicineVaccineSuccess> call, Response<CheckAvailableMedicineVaccineSuccess> response) {
                    int code = response.code();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    // A missing body re-enables submit and shows a generic error, so the user can
                    // retry.
                    if (response.body() == null) {
                        submitMedicineVaccine.setEnabled(true);
                        Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (response.code() == 200) {
                        // Submit stays disabled on Success because the save that follows disables
                        // it again and re-enables it on its own outcomes.
                        if (status.equals("Success")) {
                            Toast.makeText(AddMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                            saveMedicineVaccineActivity();
                        } else if (status.equals("Fail")) {
                            submitMedicineVaccine.setEnabled(true);
                            LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                            final View view = inflater.inflate(R.layout.success_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            TextView msg = view.findViewById(R.id.msg);
                            msg.setText(message);
                            TextView close_btn = view.findViewById(R.id.close_btn);
                            close_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                }
                            });
                            alert = builder.create();
                            alert.show();
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater inflater1 = LayoutInflater.from(AddMedicineVaccineActivity.this);
                                final View view1 = inflater1.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                                builder1.setView(view1);
                                builder1.setCancelable(false);
                                Button ok_btn = view1.findViewById(R.id.ok_btn);
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                        in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(in);
                                        finish();
                                    }
                                });
                                alert = builder1.create();
                                alert.show();
                            } else {
                                Toast.makeText(AddMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckAvailableMedicineVaccineSuccess> call, Throwable t) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    submitMedicineVaccine.setEnabled(true);
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    // Here the toast shows the throwable's own message rather than a generic one.
                    Toast.makeText(AddMedicineVaccineActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // This branch is reached only if the connection drops between onClick's check and this
            // one. The button is left disabled.
            submitMedicineVaccine.setEnabled(false);
        }
    }

    /**
     * Saves the entry from the current form values. On Success it asks whether to add another. No
     * returns to the medicine and vaccine list. Yes keeps farm, flock, date and age, now locked,
     * and clears only code, description and quantity for the next entry.
     */
    private void saveMedicineVaccineActivity() {
        submitMedicineVaccine.setEnabled(false);
        progressDialog = new ProgressDialog(AddMedicineVaccineActivity.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
        SaveMedicineVaccineValue saveMedicineVaccineValue = new SaveMedicineVaccineValue();
        // The request type is the fixed value saveMedVac. The other fields mirror the form's
        // current texts.
        saveMedicineVaccineValue.setType("saveMedVac");
        saveMedicineVaccineValue.setLayer_token(Token);
        saveMedicineVaccineValue.setFlock(displayFlock.getSelectedItem().toString());
        saveMedicineVaccineValue.setFarm(displayFarm.getSelectedItem().toString());
        saveMedicineVaccineValue.setEntryDate(add_medicine_date.getText().toString());
        saveMedicineVaccineValue.setEmployeeName(employee_name);
        saveMedicineVaccineValue.setDes(addDescSpinner.getSelectedItem().toString());
        saveMedicineVaccineValue.setClient(client);
        saveMedicineVaccineValue.setCat(addCategorySpinner.getSelectedItem().toString());
        saveMedicineVaccineValue.setAge(inputAge.getText().toString());
        saveMedicineVaccineValue.setLoginUser(user);
        // The quantity is sent in the kgs field and the selected code in the feed field. The entry
        // date is the dash-formatted text the date check wrote.
        saveMedicineVaccineValue.setKgs(inputQuantity.getText().toString());
        saveMedicineVaccineValue.setFeed(addCodeSpinner.getSelectedItem().toString());
        saveMedicineVaccineValue.setNarration(edt_remarks_med_vac.getText().toString());
        saveMedicineVaccineValue.setId("");
        String code = new Gson().toJson(saveMedicineVaccineValue);
        // The request carries the session token, so its body is not logged
        Log.d(TAG, "saveMedicineVaccineActivity-->");

        ApiClient.createService(ApiInterface.class).saveMedicineVaccine(saveMedicineVaccineValue).enqueue(new Callback<SaveMedicineVaccineSuccess>() {
            @Override
            public void onResponse(Call<SaveMedicineVaccineSuccess> call, Response<SaveMedicineVaccineSuccess> response) {
                int code = response.code();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }
                // As in the availability check, a missing body re-enables submit and shows a
                // generic error.
                if (response.body() == null) {
                    submitMedicineVaccine.setEnabled(true);
                    Toast.makeText(AddMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String status = response.body().getStatus();
                // This local shadows the successMsg field. The popup handlers below read this
                // final local, not the field.
                final String successMsg = response.body().getMessage();
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                        final View view = inflater.inflate(R.layout.addonemoremedvac_popup, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                        builder.setView(view);
                        builder.setCancelable(false);
                        final Button no_btn = view.findViewById(R.id.no_btn);
                        final TextView yes_btn = view.findViewById(R.id.yes_btn);

                        // No shows the server message as a toast, then starts the medicine and
                        // vaccine list in a new task and closes this form.
                        no_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                                Intent in = new Intent(AddMedicineVaccineActivity.this, MedicineVaccineActivity.class);
                                Toast.makeText(AddMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                finish();

                            }
                        });

                        // Yes clears only code, description and quantity and re-enables submit.
                        // Farm, flock, date and age are locked, so every further entry uses the
                        // same flock and date. The category stays enabled and keeps its selection.
                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                                // Position 0 is the prompt in both spinners. Their listeners then
                                // hide the units row, and the empty quantity blocks submit until a
                                // new value is typed.
                                addCodeSpinner.setSelection(0);
                                addDescSpinner.setSelection(0);
                                inputQuantity.setText("");
                                displayFarm.setEnabled(false);
                                displayFarm.setFocusable(false);
                                displayFlock.setEnabled(false);
                                displayFlock.setFocusable(false);
                                submitMedicineVaccine.setEnabled(true);
                                add_medicine_date.setFocusable(false);
                                add_medicine_date.setEnabled(false);
                                inputAge.setFocusable(false);
                                inputAge.setEnabled(false);
                            }
                        });

                        alert = builder.create();
                        alert.show();
                    } else if (status.equals("Fail")) {
                        submitMedicineVaccine.setEnabled(true);
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(AddMedicineVaccineActivity.this);
                            final View view = inflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMedicineVaccineActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            Button ok_btn = view.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent in = new Intent(AddMedicineVaccineActivity.this, LoginNewActivity.class);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(in);
                                    finish();
                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(AddMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveMedicineVaccineSuccess> call, Throwable t) {
                // A transport failure re-enables submit and toasts the throwable's message, so the
                // same form can be submitted again.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }
                submitMedicineVaccine.setEnabled(true);
                Toast.makeText(AddMedicineVaccineActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
