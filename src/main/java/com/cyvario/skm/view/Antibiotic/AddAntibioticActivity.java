/*
 * Screen for recording antibiotic entries against a farm: it loads the session's farms into a
 * spinner, loads the rows available for the chosen farm into a checkable list, and posts the
 * ticked rows with a date. Session details read once in initialize supply the token, client,
 * employee name and sector type used in the request bodies. Control runs from the farm request to
 * a spinner selection, then the row request, then submit. Each stage fills state the next one
 * reads: the spinner entries and the adapter field. Submit posts only when the spinner is off its
 * placeholder and the adapter reports ticked rows. All three requests are asynchronous Retrofit
 * calls whose callbacks update views and, on an invalid-token reply, clear the session and open
 * the login screen.
 */
package com.cyvario.skm.view.Antibiotic;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic.DisplayAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic.DisplayAntibioticSuccessData;
import com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic.DisplayAntibioticValue;
import com.cyvario.skm.model.Antibiotic.SaveAntibiotic.SaveAntibioticListData;
import com.cyvario.skm.model.Antibiotic.SaveAntibiotic.SaveAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.SaveAntibiotic.SaveAntibioticValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.view.Adapters.AddAntibioticAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the click listener for the cancel, submit and date views, so onClick
 * tells them apart by comparing the clicked view's identity.
 */
public class AddAntibioticActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until a row load returns rows, and set back to null whenever a row load fails, returns
     * no body or returns no rows; submit reads the ticked rows from it.
     */
    AddAntibioticAdapter addAntibioticAdapter;
    RecyclerView rv_add_antibiotic;
    TextView tv_cancel_antibiotic, tv_submit_save_antibiotic,tv_nodata,date_ed;
    Spinner sp_farm_antibiotic;
    /**
     * Written only by getData_rv, which holds the serialised ticked rows here.
     */
    String jsonResult;
    /**
     * Copied from the stored login details in initialize; Token, client, employee_name and
     * sector_type are the ones placed into request bodies.
     */
    String db,Token,client,employee_name,employee_id,user,phone,sector_type,active;
    /**
     * Rows from the most recent successful row load; the adapter is built over this same list.
     */
    ArrayList<DisplayAntibioticSuccessData> displayAntibioticSuccessDataList;
    /**
     * Progress dialog for the row load only; the farm load and the save use progressDialog
     * instead.
     */
    ProgressDialog dialog;
    private HashMap<String, String> loginuser;
    SessionManager session;
    /**
     * Shared by the farm load and the save; each of their callbacks dismisses it and sets it to
     * null, so the next request always builds a new dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the invalid-token dialog so the OK button's listener can dismiss it; the listener only
     * runs after a click, by which time create() has assigned this field.
     */
    AlertDialog alert;


    /**
     * Replaces the action bar content with a custom view carrying a back arrow and the screen
     * title, then hands over to initialize for the form itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_antibiotic);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater actionInflater = LayoutInflater.from(this);
        // Inflated with no parent because the action bar, not a view group here, becomes its
        // container.
        @SuppressLint("InflateParams") View customView = actionInflater.inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back = customView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back arrow opens the antibiotic list as a new activity on top of this one
                // without finishing it, whereas the cancel label finishes this screen.
                Intent intent=new Intent(AddAntibioticActivity.this, DisplayAntibioticActivity.class);
                startActivity(intent);
            }
        });
        TextView tv_FarmerListTV = (TextView) customView.findViewById(R.id.detail_tv);
        tv_FarmerListTV.setText(R.string.add_antibiotic);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        initialize();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views of that
     * layout. The farm request is only sent when a network is available; otherwise the spinner
     * never gets an adapter and no row load can start.
     */
    public void initialize() {
        session = new SessionManager(getApplicationContext());
        // Each field below is a map lookup, so a key missing from the stored details leaves that
        // field null.
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");

        Token = loginuser.get("token");

        tv_cancel_antibiotic=findViewById(R.id.tv_cancel_antibiotic);
        tv_cancel_antibiotic.setOnClickListener(this);

        tv_submit_save_antibiotic=findViewById(R.id.tv_submit_save_antibiotic);
        tv_submit_save_antibiotic.setOnClickListener(this);

        date_ed=findViewById(R.id.date_ed);
        date_ed.setOnClickListener(this);
        // The date field starts at today's date in dd-MM-yyyy form, with day and month zero-padded
        // to two digits and a four-digit year.
        String mdate = getDateTime();
        date_ed.setText(mdate);
        rv_add_antibiotic=findViewById(R.id.rv_add_antibiotic);

        sp_farm_antibiotic=findViewById(R.id.sp_farm_antibiotic);
        tv_nodata=findViewById(R.id.tv_nodata);

        if (isNetworkAvailable()) {
            getFarm_List_ApiCall();
        }
    }


    /**
     * The three if-blocks are independent, and at most one matches, because v is compared by
     * identity with each stored view.
     */
    @Override
    public void onClick(View v) {

        if(v==tv_submit_save_antibiotic){

            // The adapter only exists once antibiotic data has been loaded for a farm
            List<DisplayAntibioticSuccessData> selectedItems = addAntibioticAdapter != null ? addAntibioticAdapter.getSelectedItems() : null;
            // With no network the spinner has no adapter, so getSelectedItem returns null and
            // String.valueOf turns it into the text "null". That passes the farm check below, and
            // the null adapter then leads to the Please Select Data toast.
            String spin_flock = String.valueOf(sp_farm_antibiotic.getSelectedItem());
            // This text must match the string placed at index 0 of the spinner list in
            // getFarm_List_ApiCall; if only one of them changes, the placeholder would count as a
            // chosen farm.
            if(!spin_flock.equals("-Select Farm-")){

            // SaveAntibiotic_API reads the adapter again without a null check, so it must only be
            // reached through this test, which proves the adapter exists and has ticked rows.
            if (selectedItems != null && selectedItems.size() > 0) {
                SaveAntibiotic_API();
            } else {
                Toast.makeText(AddAntibioticActivity.this, "Please Select Data", Toast.LENGTH_SHORT).show();
            }
            }else{
                Toast.makeText(AddAntibioticActivity.this, "Please Select Farm", Toast.LENGTH_SHORT).show();
            }
        }

        if(v==tv_cancel_antibiotic){
            // Cancel only finishes this screen, returning to whatever activity lies beneath it.
            finish();
        }

        if (v == date_ed) {
            // Built fresh on each tap, so the dialog always opens on the current date rather than
            // the date already shown in the field.
            final Calendar myCalendar = Calendar.getInstance();
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            // Date Select Listener.
            final DatePickerDialog.OnDateSetListener datee = new DatePickerDialog.OnDateSetListener(){

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                    // unchanged; January arrives as 0 and is formatted as 01.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }

            };
            // Create DatePickerDialog starting at today's date
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, datee, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
             datePickerDialog.show();
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Runs the listener by hand with the picker's current values, which are today's date,
            // and writes them into the field at once, before the user confirms anything in the
            // dialog.
            datee.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker
                    .getDayOfMonth());
            date_ed.setText(sdf.format(myCalendar.getTime()));
            // The positive button is given a listener that reads the picker directly, copies its
            // year, month and day into myCalendar and formats them into the field. Only this path
            // writes a user-chosen date.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        datee.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker
                                .getDayOfMonth());
                        String myFormat = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        date_ed.setText(sdf.format(myCalendar.getTime()));
                    }
                }
            });

            // Disallow future dates
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        }
    }

    /**
     * Posts the chosen farm, the date text and one entry per ticked row, where each row's
     * description becomes the entry's flock and its narration is copied as is. Precondition:
     * addAntibioticAdapter is non-null, which onClick checks before calling.
     */
    private void SaveAntibiotic_API() {
        // Disabled for the whole request so a second tap cannot post the same selection twice. It
        // is re-enabled only on a "Fail" status, a reply without a body or a network failure; on
        // "Success" the screen closes.
        tv_submit_save_antibiotic.setEnabled(false);
        // The custom layout is set after show(), because ProgressDialog installs its own layout
        // when first shown and would otherwise replace it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        SaveAntibioticValue data = new SaveAntibioticValue();
        data.setToken(Token);
        data.setFarm(sp_farm_antibiotic.getSelectedItem().toString());
        // The date is sent as displayed, in dd-MM-yyyy form, with no conversion.
        data.setDate(date_ed.getText().toString());

        List<DisplayAntibioticSuccessData> selectedItems = addAntibioticAdapter.getSelectedItems();
        String flock, narration;
        List<SaveAntibioticListData> createSaveAntibioticListDataList = new ArrayList<SaveAntibioticListData>();

        // The request list follows the order getSelectedItems returns. For two ticked rows with
        // descriptions A and B, the body carries two entries: flock A and flock B, each with its
        // row's narration.
        for (DisplayAntibioticSuccessData selectedItem : selectedItems) {
            flock = selectedItem.getDescription();
            narration = selectedItem.getNarration();

            SaveAntibioticListData saveAntibioticListData = new SaveAntibioticListData();

            saveAntibioticListData.setFlock(flock);
            saveAntibioticListData.setNarration(narration);

            createSaveAntibioticListDataList.add(saveAntibioticListData);

        }
        data.setSaveAntibioticListData(createSaveAntibioticListDataList);

        Gson gson = new Gson();
        String jsonResponse = gson.toJson(data);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<SaveAntibioticSuccess> saveAntibioticSuccessCall = apiService.save_Antibiotic(data);

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // update views and show toasts directly.
        saveAntibioticSuccessCall.enqueue(new Callback<SaveAntibioticSuccess>() {
            @Override
            public void onResponse(Call<SaveAntibioticSuccess> call, Response<SaveAntibioticSuccess> response) {
                // Any exception from dismiss is swallowed, and the reference is cleared in
                // finally, so the next request never sees this dialog.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                // Retrofit leaves the body null for non-2xx replies as well as for empty ones, so
                // server error codes end here too.
                if (response.body() == null) {
                    tv_submit_save_antibiotic.setEnabled(true);
                    Toast.makeText(AddAntibioticActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                int responseCode = response.code();
                String res_status = response.body().getStatus();
                String res_msg = response.body().getMessage();

                if (responseCode == 200) {
                    if (res_status.equals("Success")) {
                        Intent intent = new Intent(AddAntibioticActivity.this, DisplayAntibioticActivity.class);
                        Toast.makeText(AddAntibioticActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                        // finish() after startActivity removes this form from the back stack, so
                        // Back from the list screen does not return to the submitted form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else if (res_status.equals("Fail")) {
                        tv_submit_save_antibiotic.setEnabled(true);

                        // The server's message is compared case-insensitively with a fixed phrase;
                        // any other Fail message is shown as a toast instead.
                        if (res_msg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater factory = LayoutInflater.from(AddAntibioticActivity.this);
                            @SuppressLint("InflateParams")
                            final View token_dialog = factory.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddAntibioticActivity.this);
                            builder.setView(token_dialog);
                            builder.setCancelable(false);
                            final Button ok_btn = token_dialog.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent i = new Intent(AddAntibioticActivity.this, LoginNewActivity.class);
                                    // These flags start login in a fresh task with the existing
                                    // task cleared. The stored session is wiped by AllClear before
                                    // the login screen starts.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();

                                    startActivity(i);
                                    finish();
                                }
                            });

                            alert = builder.create();
                            alert.show();

                        } else {
                            Toast.makeText(AddAntibioticActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<SaveAntibioticSuccess> call, Throwable t) {
                // The same failure text is written to the debug log and shown to the user.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                tv_submit_save_antibiotic.setEnabled(true);
                Toast.makeText(AddAntibioticActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the rows for the farm currently shown in the spinner. A Success reply with rows
     * installs a new adapter. No body, an empty or null list, a Fail status or a network failure
     * each set the adapter to null and show the empty label, so submit never reads rows left from
     * an earlier farm.
     */
    private void Call_DisplayAddAntibiotiv_API() {

        dialog = new ProgressDialog(AddAntibioticActivity.this);//it refers the current class
        dialog.setTitle("Loading.....");
        dialog.setMessage("Displaying Antibiotic!...");

        // Only outside touches are blocked; Back can still cancel this dialog, unlike the save and
        // farm dialogs, which call setCancelable(false).
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayAntibioticValue value = new DisplayAntibioticValue();
        value.setClient(client);
        value.setEmployeeName(employee_name);
        value.setToken(Token);
        value.setSectorType(sector_type);
        value.setLabflock("1");
        // Sent as the spinner's text, which is the farm code, or the placeholder text when
        // position 0 is selected.
        value.setFarm(sp_farm_antibiotic.getSelectedItem().toString());

        Gson gson = new Gson();
        String jsonResponse = gson.toJson(value);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DisplayAntibioticSuccess> displayAntibioticSuccessCall = apiService.DisplayAntibiotic_Value(value);

        displayAntibioticSuccessCall.enqueue(new Callback<DisplayAntibioticSuccess>() {
            @Override
            public void onResponse(Call<DisplayAntibioticSuccess> call, Response<DisplayAntibioticSuccess> response) {

                // A reply without a body ends like a failed request: no dialog, no rows to tick.
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    addAntibioticAdapter = null;
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_add_antibiotic.setVisibility(View.GONE);
                    return;
                }
                int responseCode = response.code();
                String res_status = response.body().getStatus();
                String res_msg = response.body().getMessage();

                if (responseCode == 200) {
                    if (res_status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The server list is kept in the field and passed to the adapter as the
                        // same list object.
                        displayAntibioticSuccessDataList=response.body().getDisplayAntibioticSuccessData();
                        // A null list and an empty list both take the else branch, leaving the
                        // adapter null.
                        if (displayAntibioticSuccessDataList != null && displayAntibioticSuccessDataList.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            rv_add_antibiotic.setVisibility(View.VISIBLE);
                            // A new adapter replaces the old one on each non-empty load, so ticks
                            // made under the previous farm are discarded. Submit checks this field
                            // for null because it does not exist before the first load, nor after
                            // a load that brings no rows.
                            addAntibioticAdapter = new AddAntibioticAdapter(AddAntibioticActivity.this, displayAntibioticSuccessDataList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(AddAntibioticActivity.this, LinearLayoutManager.VERTICAL, false);
                            rv_add_antibiotic.setLayoutManager(mLayoutManager);
                            rv_add_antibiotic.setAdapter(addAntibioticAdapter);
                        } else {
                            addAntibioticAdapter = null;
                            tv_nodata.setVisibility(View.VISIBLE);
                            rv_add_antibiotic.setVisibility(View.GONE);
                        }
                    } else if (res_status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        addAntibioticAdapter = null;
                        tv_nodata.setVisibility(View.VISIBLE);
                        rv_add_antibiotic.setVisibility(View.GONE);

                        if (res_msg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater factory = LayoutInflater.from(AddAntibioticActivity.this);
                            @SuppressLint("InflateParams")
                            final View token_dialog = factory.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddAntibioticActivity.this);
                            builder.setView(token_dialog);
                            builder.setCancelable(false);
                            final Button ok_btn = token_dialog.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    // Unlike the other two token dialogs, this intent adds no task
                                    // flags, so login opens on top of the existing back stack
                                    // while this screen finishes.
                                    Intent i = new Intent(AddAntibioticActivity.this, LoginNewActivity.class);
                                    session.AllClear();

                                    startActivity(i);
                                    finish();
                                }
                            });

                            alert = builder.create();
                            alert.show();

                        } else {
                            Toast.makeText(AddAntibioticActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DisplayAntibioticSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                addAntibioticAdapter = null;
                tv_nodata.setVisibility(View.VISIBLE);
                rv_add_antibiotic.setVisibility(View.GONE);
                Toast.makeText(AddAntibioticActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });


    }
    /**
     * Formats the current device time as dd-MM-yyyy with the US locale, so the output uses Western
     * digits whatever the device language.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        Date date = new Date();

        return dateFormat.format(date);
    }

    /**
     * Farm records from the last successful farm load. Spinner entry i+1 shows the farmcode of
     * record i, because the placeholder takes index 0.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    /**
     * Fetches the session's farms and builds the spinner from them. Only the Success branch
     * attaches the selection listener that drives row loading.
     */
    private void getFarm_List_ApiCall() {

        progressDialog = new ProgressDialog(AddAntibioticActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
        DFarmValue value = new DFarmValue();
        value.setToken(Token);
        value.setClient(client);
        value.setEmployeeName(employee_name);
        value.setSectorType(sector_type);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DFarmSuccess> call = apiService.getDFarm(value);
        call.enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, Response<DFarmSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                int responseCode = response.code();
                // Status and message are null when the reply has no body.
                String res_status = response.body() != null ? response.body().getStatus() : null;
                String res_msg = response.body() != null ? response.body().getMessage() : null;

                if (responseCode == 200) {

                    if (res_status.equals("Success")) {

                        List<String> spin_refNo = new ArrayList<String>();
                        // For farms with codes F1 and F2 the spinner list becomes the placeholder,
                        // F1, F2, at indices 0, 1 and 2.
                        spin_refNo.add(0, "-Select Farm-");
                        dfarmSuccessData = response.body().getDfarmSuccessData();
                        for (int i = 0; i < dfarmSuccessData.size(); i++) {
                            spin_refNo.add(dfarmSuccessData.get(i).getFarmcode());
                        }
                        // Creating adapter for spinner
                        final ArrayAdapter<String> sp_refNo = new ArrayAdapter<String>(AddAntibioticActivity.this,
                                android.R.layout.simple_spinner_item, spin_refNo) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder entry in the drop-down
                                    TextView tv = new TextView(AddAntibioticActivity.this);
                                    tv.setVisibility(View.GONE);

                                    return tv;
                                } else {
                                    // convertView is passed as null so a hidden view made for the
                                    // placeholder is never reused for a visible farm row.
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };

                        // Drop down layout style - list view with radio button
                        sp_refNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_farm_antibiotic.setAdapter(sp_refNo);

                        // Fires for whichever entry becomes selected, the placeholder included,
                        // because there is no position check. Each selection sends a fresh row
                        // request and replaces the list.
                        sp_farm_antibiotic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Call_DisplayAddAntibiotiv_API();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else if (res_status.equals("Fail")) {

                        // On Fail the spinner gets only the placeholder and no selection listener,
                        // so no row load can start and submit answers Please Select Farm.
                        List<String> spin_refNo = new ArrayList<String>();
                        spin_refNo.add(0, "-Select Farm-");

                        // Creating adapter for spinner
                        final ArrayAdapter<String> sp_refNo = new ArrayAdapter<String>(AddAntibioticActivity.this,
                                android.R.layout.simple_spinner_item, spin_refNo) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder entry in the drop-down
                                    TextView tv = new TextView(AddAntibioticActivity.this);
                                    tv.setVisibility(View.GONE);

                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };

                        // Drop down layout style - list view with radio button
                        sp_refNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_farm_antibiotic.setAdapter(sp_refNo);

                        // Other Fail messages leave the spinner holding only the placeholder and
                        // show nothing to the user.
                        if (res_msg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater factory = LayoutInflater.from(AddAntibioticActivity.this);
                            @SuppressLint("InflateParams")
                            final View token_dialog = factory.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddAntibioticActivity.this);
                            builder.setView(token_dialog);
                            builder.setCancelable(false);
                            final Button ok_btn = token_dialog.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent i = new Intent(AddAntibioticActivity.this, LoginNewActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();

                                    startActivity(i);
                                }
                            });

                            alert = builder.create();
                            alert.show();

                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {
                // The spinner keeps whatever adapter it had before, which is none on this screen's
                // first load; a toast is the only report of the failure.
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

                Toast.makeText(AddAntibioticActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }

        });
    }
    /**
     * CHECK THE INTERNET CONNECTION
     */
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which the null check
        // covers; a network that exists but is not connected also counts as unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a JSON array of objects keyed Flock and Narration from the ticked rows, the same
     * mapping the save request uses. It stores the array's text in jsonResult and shows it in a
     * toast and the error log. It needs a non-null adapter.
     */
    private void getData_rv() {
        List<DisplayAntibioticSuccessData> selectedItems = addAntibioticAdapter.getSelectedItems();

        JSONArray arr = new JSONArray();
        for (int a = 0; a < selectedItems.size(); a++) {
            JSONObject json_main = new JSONObject();
            try {
                json_main.put("Flock", selectedItems.get(a).getDescription());
                json_main.put("Narration", selectedItems.get(a).getNarration());
                arr.put(json_main);
            } catch (JSONException e) {
                // A row whose put fails is left out of the array, and the remaining rows are still
                // added.
                e.printStackTrace();
            }
        }
        jsonResult = arr.toString();
        Toast.makeText(AddAntibioticActivity.this, "jsonResult-->  " + jsonResult, Toast.LENGTH_SHORT).show();
        Log.e("jsonResult", "jsonResult--> " + jsonResult);
    }
}
