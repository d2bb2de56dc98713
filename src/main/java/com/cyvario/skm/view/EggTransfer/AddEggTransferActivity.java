/*
 * Drives a form for recording an egg transfer from a shed and flock to a warehouse, then sends it
 * to the server in two chained requests. When the screen opens it reads the session token and, if
 * a network is up, starts three independent list requests that fill the destination, source-shed
 * and description spinners. Picking a source shed starts a fourth request that fills the flock
 * spinner for that shed, and picking a description stores the matching egg code. Submitting first
 * checks the form locally, then asks the server whether stock is available, and only on a
 * "Success" reply sends the save request. The methods share state through fields: the token, the
 * reused adapter field, the list data kept for later lookups, and several progress dialogs.
 */
package com.cyvario.skm.view.EggTransfer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.cyvario.skm.Models.BirdSale.Driver.DriverSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.Category.CategorySuccessData;
import com.cyvario.skm.model.ListViewModels.Code.CodeSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccess;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccessData;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsValue;
import com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine.CheckAvailableMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine.CheckAvailableMedicineVaccineValue;
import com.cyvario.skm.model.layer.EggTransfer.Save.SaveETSuccess;
import com.cyvario.skm.model.layer.EggTransfer.Save.SaveETValue;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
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
 * The activity itself receives clicks on the submit and cancel views through onClick. The other
 * views use their own anonymous listeners, so the "v ==" checks in onClick cover only those two
 * views.
 */
public class AddEggTransferActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int ALL_PERMISSIONS_RESULT = 101;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 0;
    public static final String PREFS_NAME = "MyPrefsFile";

    public static String deviceId;
    private ProgressDialog dialogLoading;
    private AlertDialog alert;
    Spinner addFromWarehouseSpinner;

    Spinner addToWarehouseSpinner;
    Spinner from_flock_spnr;

    Spinner to_flock_spinner;
    Spinner description_spinner;
    Spinner addCategorySpinner;
    Spinner addCodeSpinner;
    Spinner addFeedTypeSpinner,addDescSpinner;
    Spinner addDriverSpinner;
    String selected_warehouse_name, selected_towarehouse_name;
    TextView offlineBirdStock;
    LinearLayout offlineStockLayout;
    LinearLayout inputDescView;
    RecyclerView feedStockRecyclerView;
    LinearLayout feedStockLayout;
    String offlineCatCode, offlineCategoryName, offlineDays;
    Long daysOffline;
    TextView saveStockTransfer;
    /**
     * Session token read in onCreate before initialize runs. Most requests pass it as their first
     * argument, and the flock and production-egg loaders also copy it into the request body. The
     * production-egg request sends it only in the body.
     */
    String Token;
    String tokenString;
    TextView dateSelection;
    TextView cancel_tv;
    ImageView clickBack;

    private int _StockTransfer_Id = 0, _Available_Bird_Sale_Stock_Id = 0;
    private String selectedDate;
    EditText inputQuantity, inputTcost, inputDCNumber, inputVehicleNumber, inputPrice, inputRemark, inputUnits;
    String birdStockValue = "";
    String offlineCat = "";
    String offlineCatUnits = "";
    SessionManager session;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    String sector_type;
    /**
     * Progress dialog for the flock loaders. Each call creates a new instance, and each reply sets
     * the field back to null after dismissing it. The stock-check reply also dismisses it if it is
     * still set, so no stale spinner is left over the form.
     */
    private ProgressDialog progressDialog;
    String submitDate;
    String type;
    private HashMap<String, String> loginuser;
    private String active;
    private String client;
    private String db;
    private String employeeId;
    private String employeeName;
    private String phone;
    private String selfSalesFlag;
    private String user;

    String submitStockTransferDateValidation;
    String codeDesc = "", codeUnits = "", offlineCodDesc = "";
    /**
     * A single field that every list loader overwrites with the adapter it has just built. Each
     * spinner keeps a reference to its own adapter once setAdapter is called, so this field always
     * holds whichever adapter was built most recently, not the adapter of any one spinner.
     */
    ArrayAdapter arrayAdapter;
    EditText qty_ed;
    /**
     * Built in initialize with a "Saving Your Data" message. The shed-list callbacks dismiss it if
     * it is showing. SaveEggTransferAPI replaces it with a new instance, and every save callback
     * after that refers to the new one.
     */
    private ProgressDialog dialog;
    private ProgressDialog listLoading;
    String latitude;
    String longitude;
    String latitudeNew;
    String longitudeNew;
    String imei;
    TextView submit_save_egg_transfer;
    /**
     * Despite its name, this holds the description text chosen in description_spinner, not a code.
     * The matching code goes into code_egg.
     */
    String codeId;
    /**
     * Egg code sent to the stock check. It is set only when the chosen description text matches an
     * entry in eggSuccessData. Selecting the placeholder matches nothing, so the code keeps its
     * earlier value, which is null before any real choice.
     */
    String code_egg;

    final String TAG = "GPS";
    FusedLocationProviderClient fusedLocationProviderClient;
    Location loc;
    LocationManager locationManager;
    ArrayList<String> permissions = new ArrayList<>();
    ArrayList<String> permissionsToRequest = new ArrayList<>();
    ArrayList<String> permissionsRejected = new ArrayList<>();
    boolean isGPS = false;
    boolean isNetwork = false;
    boolean canGetLocation = true;

    List<CategorySuccessData> categorySuccessData = new ArrayList<>();
    List<CodeSuccessData> codeSuccessData = new ArrayList<>();
    List<DriverSuccessData> driverSuccessData = new ArrayList<>();
    /**
     * Shared by both shed loaders, the "Shed" request and the "Warehouse" request. Whichever reply
     * arrives last overwrites the field. Each callback reads it only to build its own spinner list
     * right after assigning it.
     */
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    /**
     * Kept after loading so the description listener can map the displayed text back to an egg
     * code without another request.
     */
    List<ProductionEggsSuccessData> eggSuccessData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in initialize, and before the action
        // bar is styled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_egg_transfer);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The custom bar view is inflated with no parent because the action bar takes ownership of
        // it later, when setCustomView is called.
        @SuppressLint("InflateParams") View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        RelativeLayout clickBack = mCustomView.findViewById(R.id.img_back_relative);
        // The back area only finishes this screen. By contrast, the system back key and the cancel
        // view both open DisplayEggTransferActivity before finishing.
        clickBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEggTransferActivity.this.finish();
            }

        });
        RelativeLayout clickHome = mCustomView.findViewById(R.id.home_rel);
        // The home area starts HomeActivity and then finishes this screen, so the form is not left
        // underneath it in the back stack.
        clickHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddEggTransferActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        TextView detail_tv = mCustomView.findViewById(R.id.detail_tv);
        // The title text is the string resource followed by two spaces, and it is shown in the
        // custom bar's detail_tv.
        detail_tv.setText(getResources().getString(R.string.add_egg_tr_tool) + "  ");
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        session = new SessionManager(getApplicationContext());

        // The login details map supplies the "sector_type" and "token" keys. Token has to be read
        // here, before initialize, because initialize starts requests that read it straight away.
        loginuser = session.getLoginDetails();
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        // Must run before the watcher is added below, since inputRemark is only looked up inside
        // initialize. Calling addTextChangedListener before this point would act on a null field.
        initialize();

        // Filters the remarks text as the user types, so that only letters, digits and spaces ever
        // reach the save request.
        inputRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character outside A–Z, a–z, 0–9 and space triggers a toast, and the text is
                // replaced by its cleaned form. setText fires afterTextChanged again, but the
                // cleaned text passes the check, so the re-entry ends after one nested call. For
                // example, typing "ab#c" leaves "abc" with the cursor at position 3.
                String input = s.toString();
                if (containsSpecialCharacter(input)) {
                    Toast.makeText(AddEggTransferActivity.this, "Special characters are not allowed", Toast.LENGTH_SHORT).show();
                    String cleanedInput = removeSpecialCharacters(input);
                    inputRemark.setText(cleanedInput);
                    inputRemark.setSelection(cleanedInput.length()); // Set cursor position
                }
            }
        });
    }

    /**
     * Builds the three progress dialogs, looks up the form views, wires the date picker and, if
     * online, starts the list loads. When the device is offline nothing is loaded and the spinners
     * have no adapter. In that case checkValues sees a null selection and asks the user to choose.
     */
    private void initialize() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Saving Your Data.....");
        dialog.setCanceledOnTouchOutside(false);


        dialogLoading = new ProgressDialog(this);
        dialogLoading.setTitle("Loading.....");
        dialogLoading.setMessage("Getting Data.....");
        dialogLoading.setCanceledOnTouchOutside(false);

        listLoading = new ProgressDialog(this);
        listLoading.setTitle("Loading.....");
        listLoading.setCanceledOnTouchOutside(false);

        // Captured by both the listener and the click handler. It starts at the current time and
        // then holds the last confirmed date, so the picker reopens on that date.
        final Calendar myCalendar = Calendar.getInstance();

        // Only copies the picked year, month and day into myCalendar. Formatting the date and
        // setting the label are done by the OK handler, which calls this listener itself.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            }

        };


        inputRemark = findViewById(R.id.input_remarks);
        inputUnits = findViewById(R.id.add_stocktransfer_units);
        inputDescView = findViewById(R.id.add_medicine_desc_layout);

        addFromWarehouseSpinner = findViewById(R.id.from_warehouse_spinner);
        addToWarehouseSpinner = findViewById(R.id.to_warehouse_spinner);
        from_flock_spnr = findViewById(R.id.from_flock_spnr);
        to_flock_spinner = findViewById(R.id.to_flock_spinner);
        description_spinner = findViewById(R.id.description_spinner);
        submit_save_egg_transfer = findViewById(R.id.submit_save_egg_transfer);
        submit_save_egg_transfer.setOnClickListener(this);
        qty_ed = findViewById(R.id.qty_ed);
        cancel_tv = findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);


        dateSelection = findViewById(R.id.select_stock_transfer_date);

        dateSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the date held in myCalendar.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddEggTransferActivity.this, dateSetListener,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                // The OK handler reads the picker's current values, pushes them through
                // dateSetListener, and then formats myCalendar as dd-MM-yyyy. Month indexes start
                // at zero, so day 5 with month index 2 becomes "05-03-" followed by the year.
                datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            // The formatted text becomes the label. Both the stock check and the
                            // save request send the label text as the date. checkValues treats a
                            // label equal to "dd-mm-yyyy" as "no date picked".
                            selectedDate = sdf.format(myCalendar.getTime());
                            dateSelection.setText(selectedDate);
                        }
                    }
                });

                // Caps the picker at the current moment, so a day after today cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            }
        });


        // The three requests run asynchronously, and their replies can arrive in any order. Each
        // one fills a different spinner, so their order does not matter, apart from the shared
        // fields they overwrite.
        if (isNetworkAvailable()) {
            getToWareHouse_List();
            getFromWarehouseShed_List();
            getProductionEggsList();
        }


    }


    /**
     * Requests the list of type "Shed" with an empty shedtype. It fills the source spinner with
     * shed names under a "Select From" placeholder, and attaches a listener that loads the flocks
     * for whichever shed is picked.
     */
    private void getFromWarehouseShed_List() {

        ShedValue shedValue = new ShedValue();
        shedValue.setType("Shed");
        shedValue.setShedtype("");


        Call<ShedSuccess> call = ApiClient.createService(ApiInterface.class).Get_ShedWarehouseList(Token, shedValue);
        call.enqueue(new Callback<ShedSuccess>() {
            @Override
            public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {
                assert response.body() != null;
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                // Only HTTP 200 replies are handled. Any other status code leaves the spinner as
                // it was and shows no message.
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        List<String> list = new ArrayList<>();
                        // The placeholder must stay at index 0 with exactly this text, because
                        // checkValues rejects a selection equal to "Select From", and the adapter
                        // below hides position 0.
                        list.add(0, "Select From");

                        shedSuccessData = response.body().getShedSuccessData();

                        // If the reply carries no shed list, no adapter is set and the spinner
                        // keeps whatever it had before.
                        if (shedSuccessData != null) {
                            for (int i = 0; i < shedSuccessData.size(); i++) {
                                list.add(shedSuccessData.get(i).getShedname());

                            }

                            // Position 0 is returned as a GONE TextView, so the placeholder is
                            // hidden in the open dropdown but still shows as the initial closed
                            // selection. Passing null instead of convertView makes the superclass
                            // build a fresh row, so a hidden placeholder view is never recycled
                            // for a real shed name.
                            arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    if (position == 0) {
                                        // Hide the placeholder item in the dropdown
                                        TextView tv = new TextView(AddEggTransferActivity.this);
                                        tv.setVisibility(View.GONE);
                                        return tv;
                                    } else {
                                        return super.getDropDownView(position, null, parent);
                                    }
                                }
                            };


                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            addFromWarehouseSpinner.setAdapter(arrayAdapter);

                            // Set after the adapter. Spinner also reports its initial position-0
                            // selection, so the flock loader can run once with the placeholder
                            // text as the shed name.
                            addFromWarehouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Stored for reference only. getFromflock_details reads the
                                    // selected shed straight from the spinner.
                                    selected_warehouse_name = addFromWarehouseSpinner.getSelectedItem().toString();


                                    getFromflock_details();

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }


                    } else if (status.equals("Fail")) {
                        // On "Fail" the spinner gets only the placeholder, which keeps checkValues
                        // from passing the source-shed step.
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select From");


                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addFromWarehouseSpinner.setAdapter(arrayAdapter);
                        // The session is treated as expired only when the message equals this
                        // exact text, ignoring case. Pressing OK here opens the login screen and
                        // finishes this activity, but unlike the flock loaders it does not clear
                        // the session or the task.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final Button okBtn = view.findViewById(R.id.ok_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alert.dismiss();
                                    Intent intent = new Intent(AddEggTransferActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });


                            // The alert field holds the most recent popup so that its own button
                            // can dismiss it. A later popup replaces the reference.
                            alert = builder.create();
                            alert.show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ShedSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Shows a borderless progress dialog, asks the server for the flocks of the currently selected
     * source shed, and fills from_flock_spnr with their codes under a "Select Flock" placeholder.
     */
    private void getFromflock_details() {
        progressDialog = new ProgressDialog(AddEggTransferActivity.this);
        // setContentView comes after show(), because showing the dialog first builds its default
        // layout, which the custom progressdialog layout then replaces. Color 0 is fully
        // transparent, so only the custom layout is visible.
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.progressdialog);

        FlockValue flockValue = new FlockValue();
        // The shed is sent as its display text. When the placeholder is selected, that text is
        // "Select From".
        flockValue.setShed(addFromWarehouseSpinner.getSelectedItem().toString());

        Call<FlockSuccess> call = ApiClient.createService(ApiInterface.class).getFlockEggTran(Token, flockValue);
        call.enqueue(new Callback<FlockSuccess>() {
            @Override
            public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {
                // The dismiss is guarded and any exception is ignored, and the finally block
                // always clears the field. That way neither a later flock load nor the stock check
                // touches this dialog again.
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }catch (Exception e){

                }finally {
                    progressDialog = null;
                }
                assert response.body() != null;
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select Flock");

                        flockSuccessData = response.body().getFlockSuccessData();
                        // A null or empty list still produces an adapter, holding only the
                        // placeholder, so any flocks from an earlier shed are cleared.
                        if (flockSuccessData != null && flockSuccessData.size() > 0) {
                            for (int i = 0; i < flockSuccessData.size(); i++) {
                                String name = flockSuccessData.get(i).getCode();
                                list.add(flockSuccessData.get(i).getCode());

                            }
                        }

                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        from_flock_spnr.setAdapter(arrayAdapter);


                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select Flock");

                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        from_flock_spnr.setAdapter(arrayAdapter);
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final Button okBtn = view.findViewById(R.id.ok_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alert.dismiss();
                                    Intent intent = new Intent(AddEggTransferActivity.this, LoginNewActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes this activity and
                                    // the rest of the task, so login becomes the only screen.
                                    // NO_HISTORY keeps login out of the back stack once the user
                                    // leaves it. The session is wiped before the start, so the
                                    // next screen begins logged out.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);

                                }
                            });
                            alert = builder.create();
                            alert.show();

                        } else {
                            Toast.makeText(AddEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<FlockSuccess> call, Throwable t) {
                // A transport failure clears the progress dialog in the same way as a reply does,
                // then shows a generic toast.
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }catch (Exception e){

                }finally {
                    progressDialog = null;
                }
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Requests the list of type "Warehouse" and fills the destination spinner under a "Select To"
     * placeholder. No selection listener is attached, so choosing a destination starts nothing. It
     * is only read later, by checkValues and the save.
     */
    private void getToWareHouse_List() {
        ShedValue shedValue = new ShedValue();
        shedValue.setType("Warehouse");
        shedValue.setShedtype("");

        Call<ShedSuccess> call = ApiClient.createService(ApiInterface.class).Get_ShedWarehouseList(Token, shedValue);
        call.enqueue(new Callback<ShedSuccess>() {
            @Override
            public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {
                assert response.body() != null;
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        List<String> list = new ArrayList<>();
                        list.add(0, "Select To");

                        // Overwrites the same shedSuccessData field the source-shed loader uses.
                        shedSuccessData = response.body().getShedSuccessData();


                        if (shedSuccessData != null) {
                            for (int i = 0; i < shedSuccessData.size(); i++) {
                                list.add(shedSuccessData.get(i).getShedname());

                            }

                            arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    if (position == 0) {
                                        // Hide the placeholder item in the dropdown
                                        TextView tv = new TextView(AddEggTransferActivity.this);
                                        tv.setVisibility(View.GONE);
                                        return tv;
                                    } else {
                                        return super.getDropDownView(position, null, parent);
                                    }
                                }
                            };


                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            addToWarehouseSpinner.setAdapter(arrayAdapter);


                        }


                    } else if (status.equals("Fail")) {
                        List<String> list = new ArrayList<>();
                        // On "Fail" only the placeholder remains, so checkValues stops at the
                        // destination step.
                        list.add(0, "Select To");


                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addToWarehouseSpinner.setAdapter(arrayAdapter);
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final Button okBtn = view.findViewById(R.id.ok_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alert.dismiss();
                                    Intent intent = new Intent(AddEggTransferActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });

                            alert = builder.create();
                            alert.show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ShedSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Mirrors getFromflock_details for the destination side: it uses the destination spinner's
     * text as the shed and fills to_flock_spinner under "Select ToFlock". It also copies the token
     * into the request body.
     */
    private void gettoflock_details() {
        progressDialog = new ProgressDialog(AddEggTransferActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.progressdialog);

        FlockValue flockValue = new FlockValue();
        flockValue.setToken(Token);
        flockValue.setShed(addToWarehouseSpinner.getSelectedItem().toString());

        Call<FlockSuccess> call = ApiClient.createService(ApiInterface.class).getFlockEggTran(Token, flockValue);
        call.enqueue(new Callback<FlockSuccess>() {
            @Override
            public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {

                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }catch (Exception e){

                }finally {
                    progressDialog = null;
                }
                assert response.body() != null;
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select ToFlock");

                        flockSuccessData = response.body().getFlockSuccessData();

                        // Each flock code becomes one spinner row after the placeholder.
                        for (int i = 0; i < flockSuccessData.size(); i++) {
                            String name = flockSuccessData.get(i).getCode();
                            list.add(flockSuccessData.get(i).getCode());

                        }


                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        to_flock_spinner.setAdapter(arrayAdapter);


                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select ToFlock");

                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        from_flock_spnr.setAdapter(arrayAdapter);
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final Button okBtn = view.findViewById(R.id.ok_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alert.dismiss();
                                    Intent intent = new Intent(AddEggTransferActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);

                                }
                            });
                            alert = builder.create();
                            alert.show();

                        } else {
                            Toast.makeText(AddEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<FlockSuccess> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }catch (Exception e){

                }finally {
                    progressDialog = null;
                }
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Asks for items of type "Layer Eggs", with the token carried only in the body. It fills
     * description_spinner with each item's description and keeps the full list, so a chosen
     * description can be turned back into its code.
     */
    private void getProductionEggsList() {

        ProductionEggsValue productionEggsValue = new ProductionEggsValue();
        productionEggsValue.setToken(Token);
        productionEggsValue.setType("Layer Eggs");

        Call<ProductionEggsSuccess> call = ApiClient.createService(ApiInterface.class).getProductionEggTran(productionEggsValue);
        call.enqueue(new Callback<ProductionEggsSuccess>() {
            @Override
            public void onResponse(Call<ProductionEggsSuccess> call, Response<ProductionEggsSuccess> response) {
                assert response.body() != null;
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select Description");

                        eggSuccessData = response.body().getProductionEggsSuccessData();
                        // The spinner shows getDesc, while the code is looked up later by the
                        // listener. A null or empty list leaves only the placeholder.
                        if (eggSuccessData != null && eggSuccessData.size() > 0) {
                            for (int i = 0; i < eggSuccessData.size(); i++) {
                                String name = eggSuccessData.get(i).getCode();
                                list.add(eggSuccessData.get(i).getDesc());

                            }
                        }

                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        description_spinner.setAdapter(arrayAdapter);


                        // The listener scans every entry and compares descriptions ignoring case,
                        // and it does not stop at the first match. If entries (E1, "Brown") and
                        // (E2, "brown") both exist, choosing either one sets code_egg to E2.
                        description_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                codeId = description_spinner.getSelectedItem().toString();

                                for (int i2 = 0; i2 < eggSuccessData.size(); i2++) {
                                    String desc = eggSuccessData.get(i2).getDesc();

                                    if (desc.equalsIgnoreCase(codeId)) {

                                        codeDesc = eggSuccessData.get(i2).getDesc();
                                        code_egg = eggSuccessData.get(i2).getCode();

                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });


                    } else if (status.equals("Fail")) {
                        // On "Fail" only the placeholder remains. An expired token shows the login
                        // popup, and any other message is shown as a toast.
                        List<String> list = new ArrayList<>();
                        list.add(0, "Select Description");


                        arrayAdapter = new ArrayAdapter<String>(AddEggTransferActivity.this, android.R.layout.simple_spinner_item, list) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the placeholder item in the dropdown
                                    TextView tv = new TextView(AddEggTransferActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };


                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        description_spinner.setAdapter(arrayAdapter);
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final Button okBtn = view.findViewById(R.id.ok_btn);
                            // As in the flock loaders, OK clears the session and restarts the task
                            // on the login screen.
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alert.dismiss();
                                    Intent intent = new Intent(AddEggTransferActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);

                                }
                            });
                            alert = builder.create();
                            alert.show();

                        } else {
                            Toast.makeText(AddEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ProductionEggsSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Returns true only when there is an active network and it reports being connected. A null
     * active network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, DisplayEggTransferActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == submit_save_egg_transfer) {
            checkValues();
        }
        if (v == cancel_tv) {
            startActivity(new Intent(this, DisplayEggTransferActivity.class));
            finish();
        }
    }


    /**
     * Checks the form fields in a fixed order: date, source shed, source flock, destination,
     * description, quantity. It stops at the first failure with a toast. A spinner with no adapter
     * has a null selection, which counts as "not chosen". Quantity is only checked for being
     * empty; its value is not parsed here.
     */
    private void checkValues() {
        if (dateSelection.getText().toString().equals("dd-mm-yyyy")) {
            Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
        } else if (addFromWarehouseSpinner.getSelectedItem() == null || addFromWarehouseSpinner.getSelectedItem().toString().equalsIgnoreCase("Select From")) {
            Toast.makeText(getApplicationContext(), "Please Select From Shed", Toast.LENGTH_SHORT).show();
        } else if (from_flock_spnr.getSelectedItem() == null || from_flock_spnr.getSelectedItem().toString().equalsIgnoreCase("Select Flock")) {
            Toast.makeText(getApplicationContext(), "Please Select From Flock", Toast.LENGTH_SHORT).show();
        } else if (addToWarehouseSpinner.getSelectedItem() == null || addToWarehouseSpinner.getSelectedItem().toString().equalsIgnoreCase("Select To")) {
            Toast.makeText(getApplicationContext(), "Please Select To Warehouse", Toast.LENGTH_SHORT).show();
        }

        else if (description_spinner.getSelectedItem() == null || description_spinner.getSelectedItem().toString().equalsIgnoreCase("Select Description")) {
            Toast.makeText(getApplicationContext(), "Please Select Description", Toast.LENGTH_SHORT).show();
        } else if (qty_ed.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Quantity", Toast.LENGTH_SHORT).show();
        }

        else {

            // Reached only when every check has passed, so every spinner selection used from here
            // on is non-null.
            checkAvailableStock();
        }
    }

    /**
     * Sends the egg code, date label, quantity text and source flock to the stock-check endpoint.
     * When the device is offline the method returns without sending anything or showing a message.
     */
    private void checkAvailableStock() {

        if (isNetworkAvailable()) {
            // The button is disabled to block a second submit while the check is in flight. It is
            // re-enabled on "Fail", on a reply without a body and on a network failure. On
            // "Success" it stays disabled through the save request.
            submit_save_egg_transfer.setEnabled(false);
            dialogLoading.show();

            CheckAvailableMedicineVaccineValue checkAvailableMedicineVaccineValue = new CheckAvailableMedicineVaccineValue();
            // code_egg comes from the description listener, the date is the dd-MM-yyyy label text,
            // and the quantity is sent as the raw text the user typed.
            checkAvailableMedicineVaccineValue.setCode(code_egg);
            checkAvailableMedicineVaccineValue.setDate(dateSelection.getText().toString());
            checkAvailableMedicineVaccineValue.setQuantity(qty_ed.getText().toString());


            // checkValues already rejects "Select Flock", so on that path the flock code is always
            // sent. The shed name is sent only if the placeholder is still selected.
            if (!from_flock_spnr.getSelectedItem().toString().equals("Select Flock")) {
                checkAvailableMedicineVaccineValue.setFlock(from_flock_spnr.getSelectedItem().toString());

            } else {
                checkAvailableMedicineVaccineValue.setFlock(addFromWarehouseSpinner.getSelectedItem().toString());

            }


            // The JSON is built only for the debug logs. The request itself is serialised
            // separately by the API client.
            Gson gsonSales = new Gson();

            String json = gsonSales.toJson(checkAvailableMedicineVaccineValue);
            Log.d("GPS", "CHECK_MEDICINE-->" + json);


            Log.d("GPS", "saveMedicineVaccineActivity-->: " + new Gson().toJson(
                    checkAvailableMedicineVaccineValue
            ));
            Call<CheckAvailableMedicineVaccineSuccess> call = ApiClient.createService(ApiInterface.class).Check_ETStock(Token, checkAvailableMedicineVaccineValue);
            call.enqueue(new Callback<CheckAvailableMedicineVaccineSuccess>() {
                @Override
                public void onResponse(Call<CheckAvailableMedicineVaccineSuccess> call, Response<CheckAvailableMedicineVaccineSuccess> response) {
                    assert response.body() != null;
                    int statusCode = response.code();

                    // Also clears any flock-loading dialog that is still on screen, so it cannot
                    // stay over the form while the save runs.
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {

                    } finally {
                        progressDialog = null;
                    }

                    if (response.body() == null) {
                        submit_save_egg_transfer.setEnabled(true);
                        if (dialogLoading.isShowing()) {
                            dialogLoading.dismiss();
                        }
                        Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // The loading dialog is dismissed and the button re-enabled on the
                    // "Success" and "Fail" branches, and on a reply without a body above.
                    if (statusCode == 200) {
                        // "Success" shows the server's message and moves straight on to the save.
                        // The button stays disabled, because SaveEggTransferAPI disables it again.
                        if (status.equals("Success")) {
                            if (dialogLoading.isShowing()) {
                                dialogLoading.dismiss();

                            }

                            Toast.makeText(AddEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();

                            SaveEggTransferAPI();


                        } else if (status.equals("Fail")) {
                            submit_save_egg_transfer.setEnabled(true);
                            if (dialogLoading.isShowing()) {
                                dialogLoading.dismiss();

                            }
                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.success_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final TextView msg = view.findViewById(R.id.msg);
                            msg.setText(message);
                            final TextView close_btn = view.findViewById(R.id.close_btn);
                            close_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Dismisses the popup through the alert field, which holds
                                    // this popup because it was assigned just before show().
                                    alert.dismiss();

                                }
                            });


                            alert = builder.create();
                            alert.show();


                        }

                    }

                }

                @Override
                public void onFailure(Call<CheckAvailableMedicineVaccineSuccess> call, Throwable t) {
                    if (dialogLoading.isShowing()) {
                        dialogLoading.dismiss();

                    }
                    submit_save_egg_transfer.setEnabled(true);
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    Toast.makeText(AddEggTransferActivity.this,

                            t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Builds the transfer record from the current form and posts it, and on "Success" returns to
     * the transfer list. The description is sent as its display text, not as code_egg. Category,
     * price, coordinates and IMEI are sent as empty strings. Remarks are sent already filtered by
     * the text watcher.
     */
    private void SaveEggTransferAPI() {
        submit_save_egg_transfer.setEnabled(false);

        // Replaces the dialog created in initialize. Every reply and failure below dismisses this
        // new instance.
        dialog = new ProgressDialog(this);
        dialog.setTitle("Saving Egg Transfer!!.....");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SaveETValue saveETValue = new SaveETValue();

        saveETValue.setDate(dateSelection.getText().toString());
        saveETValue.setFrom(addFromWarehouseSpinner.getSelectedItem().toString());
        saveETValue.setTo(addToWarehouseSpinner.getSelectedItem().toString());
        saveETValue.setFromflock((from_flock_spnr.getSelectedItem().toString()));
        saveETValue.setCategory("");
        saveETValue.setDescription(description_spinner.getSelectedItem().toString());
        saveETValue.setQuantity(qty_ed.getText().toString());
        saveETValue.setPrice("");
        saveETValue.setLattitude("");
        saveETValue.setLongitude("");
        saveETValue.setImei("");
        saveETValue.setRemarks(inputRemark.getText().toString());

        Gson gsonBirdRecords = new Gson();

        String json = gsonBirdRecords.toJson(saveETValue);


        Log.d("GPS", "Save_Birds_Transfer_Details-->" + new Gson().toJson(
                saveETValue
        ));

        Call<SaveETSuccess> call = ApiClient.createService(ApiInterface.class).Save_ETvalue(Token, saveETValue);
        call.enqueue(new Callback<SaveETSuccess>() {
            @Override
            public void onResponse(Call<SaveETSuccess> call, Response<SaveETSuccess> response) {
                assert response.body() != null;
                int statusCode = response.code();
                // A reply with no body re-enables the button, closes the dialog and returns before
                // status is read.
                if (response.body() == null) {
                    submit_save_egg_transfer.setEnabled(true);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (statusCode == 200) {
                    // The toast uses the application context so it stays visible after finish().
                    // The list screen is started before this one finishes.
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(AddEggTransferActivity.this, DisplayEggTransferActivity.class);

                        startActivity(intent);
                        finish();

                    } else if (status.equals("Fail")) {
                        submit_save_egg_transfer.setEnabled(true);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(AddEggTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            View view = LayoutInflater.from(AddEggTransferActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddEggTransferActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final Button okBtn = view.findViewById(R.id.ok_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alert.dismiss();
                                    Intent intent = new Intent(AddEggTransferActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });

                            alert = builder.create();
                            alert.show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<SaveETSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                submit_save_egg_transfer.setEnabled(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(AddEggTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Tests the whole string against letters, digits and spaces. An empty string matches and so
     * returns false. "a-b" returns true because of the hyphen.
     */
    private boolean containsSpecialCharacter(String input) {
        return !input.matches("[a-zA-Z0-9 ]*");
    }

    /**
     * Removes every character outside ASCII letters, digits and space, including accented letters.
     * For example "a-b c!" becomes "ab c".
     */
    private String removeSpecialCharacters(String input) {
        return input.replaceAll("[^a-zA-Z0-9 ]", "");
    }


}
