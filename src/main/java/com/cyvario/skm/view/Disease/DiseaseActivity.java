/*
 * Collects a disease or remarks report for one flock and posts it to the server with up to three
 * photos. On start it reads the logged-in session, then requests the farm list and the disease
 * catalogue. Picking a farm loads its sheds and picking a shed loads its flocks. Confirming a date
 * after a flock fetches that flock's age and a second value shown beside it. The radio group
 * switches between a disease-details card and a remarks card, and the disease spinner switches to
 * free-text fields when "Others" is chosen. Submit runs a chain of field checks before SaveDisease
 * builds the request from the current view state and from base64Images, which the camera and
 * gallery results fill.
 */
package com.cyvario.skm.view.Disease;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Disease.SaveDisease.MortalityPhotos;
import com.cyvario.skm.model.Disease.SaveDisease.SaveDiseaseSuccess;
import com.cyvario.skm.model.Disease.SaveDisease.SaveDiseaseValue;
import com.cyvario.skm.model.Disease.listdisease.DiseaseSuccess;
import com.cyvario.skm.model.Disease.listdisease.DiseaseSuccessData;
import com.cyvario.skm.model.Disease.listdisease.DiseaseValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort.ABSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort.ABSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort.ABValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.view.Adapters.SelectedImagesAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Every click is handled in onClick by comparing the clicked view with the fields bound in
 * initialize, so any new clickable view needs a field and its own branch there.
 */
public class DiseaseActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "DiseaseActivity";
    Spinner addFarmSpinner, spinnerShed, addFlockSpinner, diseaseSpinner;
    TextView cancel_save_disease, submit_save_disease, gall_img_tv, clear_img_tv, date_ed, analysis_tv_date, age_tv, affect_mort_tv, Other_analysis_tv_date;
    /**
     * disease_id, disease_code, symptoms, diagnosis and treatment are copied from the catalogue
     * entry whose name matches the disease spinner text. When no entry matches, they keep whatever
     * values they held before.
     */
    String dateView,current_date,disease_id,disease_code,symptoms,diagnosis,treatment,selected_flock,ext;
    EditText affect_female_ed, affect_male_ed, symptom_ed, diagnosis_ed, treatment_ed, disease_narration_ed,remarks_narration_ed,
    Other_symptom_ed,Other_diagnosis_ed,Other_treatment_ed,Other_disease_narration_ed;
    SessionManager session;
    private HashMap<String, String> loginuser;
    /**
     * The session values are read once in initialize and reused in every request body. age_days is
     * set by the age lookup and is what SaveDisease sends as the age. Id holds the selected
     * disease name text.
     */
    String user, db, client, phone, employee_name, employee_id, sector_type, Token, age_days, affected_male, affected_female, Id;
    /**
     * Shared by every loading dialog in this screen. Each loader stores a new dialog here, and
     * each callback dismisses whatever the field points to at that moment and then sets it to
     * null.
     */
    private ProgressDialog progressDialog;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a camera
     * result, a thumbnail Bitmap in the extras, from a gallery result, which carries one or more
     * URIs.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Holds the token-expired dialog so the OK button listener can dismiss it. The listener reads
     * the field when the button is clicked, so it dismisses the dialog most recently stored by any
     * of the token checks.
     */
    AlertDialog alert;
    /**
     * Static, so the value written by getDeviceId is shared by all instances and outlives this
     * activity. SaveDisease refreshes it before every save.
     */
    public static String deviceId;
    EditText affect_bird;
    String code = "";
    TextView tv_disease_breed;
    private List<String> imagePathList;
    /**
     * img_count holds the size of selectedImagesList right after a camera capture and is compared
     * with 4 to enforce the three-image cap.
     */
    int img_count, total_imgcount = 0, sum_imgcount = 0;
    RadioGroup radioGroup;
    /**
     * Holds the text of the checked radio button. It is set from the layout default in initialize
     * and updated on every change. onClick compares it with the literal "Remarks" and SaveDisease
     * with "Disease Details", so those strings must match the button labels exactly.
     */
    String selected_radio;
    RadioButton radioButton;
    private String imagePath;
    RecyclerView selectedImagesRcv;
    SelectedImagesAdapter selectedImagesAdapter;
    /**
     * Used by requestStoragePermission and matched in onRequestPermissionsResult. checkPermissions
     * asks with a different code, so its answer produces no toast and opens no chooser.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Sub-folder under external storage where saveImage writes its JPEG files.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    /**
     * Base64 strings kept in the same order as selectedImagesList. The thumbnails on screen come
     * from one list and the upload payload from the other, so the two lists are added to and
     * cleared together.
     */
    ArrayList<String> base64Images = new ArrayList<>();
    /**
     * Bitmaps shown by selectedImagesAdapter. Its size is the count that the three-image cap
     * checks, both in openChooser and in onActivityResult.
     */
    ArrayList<Bitmap> selectedImagesList;
    /**
     * ll_disease_new and ll_other_disease swap visibility with the disease spinner; "Others" shows
     * the free-text layout. card_dd and card_narration swap with the radio group.
     */
    LinearLayout ll_disease_new, ll_other_disease;
    CardView card_dd, card_narration;

    /**
     * These hold the last list each lookup returned. The selection listeners search them by
     * displayed text to recover ids, details and breed. A successful response replaces the whole
     * list rather than merging into it.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    List<DSFlockSuccessData> dsflockSuccessData = new ArrayList<>();
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    List<ABSuccessData> abSuccessData = new ArrayList<>();
    List<DiseaseSuccessData> diseaseSuccessData = new ArrayList<>();
    String active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_activity);

        ActionBar actionBar = getSupportActionBar();
        // The icon is hidden and custom display is enabled below, so only the inflated layout
        // appears in the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated without a parent; setCustomView attaches it to the action bar afterwards.
        View cv = mInflater.inflate(R.layout.custom_action_bar, null);
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#E52E2D"));

        // Set BackgroundDrawable
        actionBar.setBackgroundDrawable(colorDrawable);
        ImageView imageView = (ImageView) cv.findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this activity; nothing on the form is saved.
                finish();
            }
        });

        TextView tv = cv.findViewById(R.id.detail_tv);
        tv.setText(R.string.add_disease_tool);
        actionBar.setCustomView(cv);
        actionBar.setDisplayShowCustomEnabled(true);

        initialize();

    }

    /**
     * Reads the session, binds every view, starts the two network loads, wires the radio group and
     * finally asks for permissions. Views must be bound before the loads are queued because the
     * callbacks write into the spinners. The layout must start with a radio button checked,
     * because selected_radio is read straight afterwards.
     */
    public void initialize() {
        /*
           ----Add shared preference---------------------------
          */
        session = new SessionManager(getApplicationContext());
        // getLoginDetails supplies the identity fields used in every request. A key missing from
        // the map gives null, which is then passed to the request setters unchanged.
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        Log.e("DBMY", "DB--> " + db);

        date_ed = findViewById(R.id.date_ed);
        date_ed.setOnClickListener(this);
        analysis_tv_date = findViewById(R.id.analysis_tv_date);

        analysis_tv_date.setOnClickListener(this);
        addFarmSpinner = (Spinner) findViewById(R.id.add_disease_farm);
        spinnerShed = (Spinner) findViewById(R.id.shed_spin);
        addFlockSpinner = (Spinner) findViewById(R.id.flock_spin);
        diseaseSpinner = (Spinner) findViewById(R.id.disease_spin);
        symptom_ed = findViewById(R.id.symptom_ed);
        diagnosis_ed = findViewById(R.id.diagnosis_ed);
        treatment_ed = findViewById(R.id.treatment_ed);
        radioGroup = findViewById(R.id.disease_radiogrp);
        card_narration = findViewById(R.id.card_narration);
        card_dd = findViewById(R.id.card);
        submit_save_disease = (TextView) findViewById(R.id.submit_save_disease);
        submit_save_disease.setOnClickListener(this);
        cancel_save_disease = findViewById(R.id.cancel_tv);
        cancel_save_disease.setOnClickListener(this);
        gall_img_tv = findViewById(R.id.gall_img_tv);
        gall_img_tv.setOnClickListener(this);
        clear_img_tv = findViewById(R.id.clear_img_tv);
        clear_img_tv.setOnClickListener(this);
        age_tv = findViewById(R.id.age_tv);
        affect_mort_tv = findViewById(R.id.affect_mort_tv);
        affect_bird = findViewById(R.id.affect_bird);
        disease_narration_ed = findViewById(R.id.disease_narration_ed);
        remarks_narration_ed = findViewById(R.id.remark_ed);
        tv_disease_breed = findViewById(R.id.tv_disease_breed);
        selectedImagesList = new ArrayList<>();
        selectedImagesRcv = findViewById(R.id.selectedImagesRcv);
        // The thumbnails scroll horizontally. The adapter is built on selectedImagesList, and
        // later code adds to that list and calls notifyDataSetChanged to refresh. Clearing the
        // list attaches a new adapter instead.
        selectedImagesRcv.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(DiseaseActivity.this, LinearLayoutManager.HORIZONTAL, false);
        selectedImagesRcv.setLayoutManager(horizontalLayoutManager);
        selectedImagesAdapter = new SelectedImagesAdapter(selectedImagesList);
        selectedImagesRcv.setAdapter(selectedImagesAdapter);

        ll_disease_new=findViewById(R.id.ll_disease_new);
        ll_other_disease=findViewById(R.id.ll_other_disease);
        Other_symptom_ed=findViewById(R.id.Other_symptom_ed);
        Other_diagnosis_ed=findViewById(R.id.Other_diagnosis_ed);
        Other_treatment_ed=findViewById(R.id.Other_treatment_ed);
        Other_analysis_tv_date=findViewById(R.id.Other_analysis_tv_date);
        Other_disease_narration_ed=findViewById(R.id.Other_disease_narration_ed);
        Other_analysis_tv_date.setOnClickListener(this);

        //current date as dd-MM-yyyy
        Other_analysis_tv_date.setText(getDateTime());
        //Check network
        if (isNetworkAvailable()) {
            // Without a connection neither list is requested and the spinners get no adapter.
            // Nothing here requests them again, so the screen must be reopened once a network is
            // available.
            getFarm_Shed_FlockList();
            getDiseaseList();
        }

        // Reads the default checked button once. If no button were checked, findViewById would
        // return null and getText would throw, so the layout must mark one button as checked.
        selected_radio = ((RadioButton) findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
        Log.d(TAG, "SELECTED_RADIO--->" + selected_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = (RadioButton) findViewById(checkedId);

                selected_radio = radioButton.getText().toString();

                // Compares with the literal "Remarks". Any other label, including the
                // disease-details button, shows the disease card and hides the narration card.
                if (radioButton.getText().equals("Remarks")) {
                    card_narration.setVisibility(View.VISIBLE);
                    card_dd.setVisibility(View.GONE);
                } else {
                    card_narration.setVisibility(View.GONE);
                    card_dd.setVisibility(View.VISIBLE);
                }

            }
        });
        // Called after both loads are queued; the requests do not wait for the user's answer to
        // the permission prompt.
        checkPermissions();

    }


    /**
     * If any one of the five permissions is missing, asks for all five at once. The request code
     * does not match STORAGE_PERMISSION_CODE, so onRequestPermissionsResult ignores the answer and
     * it only affects later permission checks.
     */
    private void checkPermissions() {
        if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 99);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A network that
     * is still connecting counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(DiseaseActivity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Posts the session identity and fills diseaseSpinner with "Select Disease" followed by each
     * catalogue name. It then attaches the listener that copies the chosen entry's details into
     * the form. The listener is attached at once and reads diseaseSuccessData each time it fires,
     * so it uses whatever list the last successful response stored.
     */
    private void getDiseaseList() {

        DiseaseValue diseaseValue = new DiseaseValue();
        diseaseValue.setToken(Token);
        diseaseValue.setUser(user);
        diseaseValue.setClient(client);
        diseaseValue.setPhone(phone);
        diseaseValue.setEmployeename(employee_name);

        Gson gson = new Gson();
        String json = gson.toJson(diseaseValue);


        ApiInterface service = ApiClient.createService(ApiInterface.class);
        Call<DiseaseSuccess> call = service.GetDisease(diseaseValue);
        call.enqueue(new Callback<DiseaseSuccess>() {
            @Override
            public void onResponse(Call<DiseaseSuccess> call, Response<DiseaseSuccess> response) {
                int status_code = response.code();
                // A null body comes back for an HTTP error status or an unreadable reply. The
                // callback then ends silently and the spinner stays as it was.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // Requires both HTTP 200 and the literal status "Success". Any other status,
                // "Fail" included, leaves the spinner untouched and shows nothing.
                if (status_code == 200) {
                    if (status.equals("Success")) {
                        List<String> spinnerArrayDisease = new ArrayList<String>();
                        // Index 0 is a prompt, so catalogue entry i appears at spinner position i
                        // + 1. Submit rejects the prompt by comparing its text, not its position.
                        spinnerArrayDisease.add(0, "Select Disease");


                        diseaseSuccessData = response.body().getDiseaseSuccessData();


                        // A null or empty list still installs an adapter holding only the prompt.
                        // In disease mode, submit then stops at "Please Select Disease".
                        if (diseaseSuccessData != null && diseaseSuccessData.size() > 0) {
                            for (int i = 0; i < diseaseSuccessData.size(); i++) {

                                spinnerArrayDisease.add(diseaseSuccessData.get(i).getName());
                            }
                        }


                        @SuppressWarnings("unchecked") ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, spinnerArrayDisease) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view;
                                // Position 0 gets a fresh, hidden TextView, so the prompt never
                                // shows as a dropdown row but still shows as the closed spinner's
                                // text. Passing null as convertView keeps that hidden view from
                                // being recycled into a real row.
                                if (position == 0) {
                                    TextView tv = new TextView(DiseaseActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        diseaseSpinner.setAdapter(spinnerArrayAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<DiseaseSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(DiseaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });

        diseaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Matches by name, ignoring case, rather than by position. The loop never breaks,
                // so if two entries share a name the later one's details win.
                Id = diseaseSpinner.getSelectedItem().toString();
                for (int j = 0; j < diseaseSuccessData.size(); j++) {
                    if (diseaseSuccessData.get(j).getName().equalsIgnoreCase(Id)) {

                        symptoms = diseaseSuccessData.get(j).getSymptoms();
                        diagnosis = diseaseSuccessData.get(j).getDiagnosis();
                        treatment = diseaseSuccessData.get(j).getTreatment();
                        disease_id = diseaseSuccessData.get(j).getId();
                        disease_code = diseaseSuccessData.get(j).getCode();


                        // Overwrites whatever was typed into these three fields each time a
                        // catalogue name is chosen.
                        symptom_ed.setText((symptoms));
                        diagnosis_ed.setText((diagnosis));
                        treatment_ed.setText((treatment));
                    }
                }
                // Compared by exact text. The spinner only holds catalogue names, so the free-text
                // layout appears only if the server returns an entry named exactly "Others".
                if (!diseaseSpinner.getSelectedItem().toString().equals("Others")) {
                    ll_disease_new.setVisibility(View.VISIBLE);
                    ll_other_disease.setVisibility(View.GONE);
                } else {
                    ll_disease_new.setVisibility(View.GONE);
                    ll_other_disease.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        if (v == date_ed) {
            // A new Calendar starts at today, so the picker opens on today's date each time, not
            // on the date last chosen.
            final Calendar myCalendar = Calendar.getInstance();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            // The listener only copies the picked year, month and day into myCalendar. The code
            // below writes the text view itself after each call, which is why it invokes the
            // listener directly.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                }

            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

            // Right after show, the picker's current date, today, is pushed through the listener
            // and written into date_ed. The field therefore holds today even if the dialog is
            // closed without pressing OK. Month index 2 formats as 03 because Calendar months
            // count from zero.
            datePickerDialog.show();
            DatePicker datePicker = datePickerDialog.getDatePicker();
            date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

            date_ed.setText(dateFormat.format(myCalendar.getTime()));

            // The positive button gets this handler. It re-reads the picker, writes the chosen
            // date into date_ed and then starts the age lookup for the selected flock.
            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The picker is read again because the user may have changed the date
                        // since the dialog opened.
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        date_ed.setText(dateFormat.format(myCalendar.getTime()));


                        // Not cancelable, so the dialog stays on screen until one of the two
                        // callbacks below dismisses it.
                        progressDialog = new ProgressDialog(DiseaseActivity.this);
                        progressDialog.show();
                        progressDialog.setTitle("Loading...");
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progressdialog);


                        // Sends the date just written into date_ed together with the flock
                        // spinner's displayed text, which can still be the "-Select Flock-"
                        // prompt.
                        ABValue abValue = new ABValue();
                        abValue.setToken(Token);
                        abValue.setUser(user);
                        abValue.setClient(client);
                        abValue.setPhone(phone);
                        abValue.setEmployeename(employee_name);
                        abValue.setEmployeeid(employee_id);
                        abValue.setDate(date_ed.getText().toString());
                        abValue.setFlock(addFlockSpinner.getSelectedItem().toString());

                        Gson gson = new Gson();
                        String json = gson.toJson(abValue);

                        ApiInterface service = ApiClient.createService(ApiInterface.class);
                        Call<ABSuccess> call = service.getABValue(abValue);
                        call.enqueue(new Callback<ABSuccess>() {
                            @Override
                            public void onResponse(Call<ABSuccess> call, Response<ABSuccess> response) {
                                // The dialog is dismissed before the body is examined, so it
                                // closes on every outcome, including a null body. The finally
                                // block clears the shared field even if dismiss throws.
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (final Exception e) {

                                } finally {
                                    progressDialog = null;
                                }
                                int status_code = response.code();
                                if (response.body() == null) {
                                    return;
                                }
                                String status = response.body().getStatus();
                                String message = response.body().getMessage();

                                if (status_code == 200) {
                                    if (status.equals("Success")) {

                                        abSuccessData = response.body().getAbSuccessData();


                                        // When several rows come back, each overwrites the one
                                        // before, so the fields end up holding the last row's
                                        // values. An empty list leaves the fields as the flock
                                        // listener last cleared them.
                                        if (abSuccessData.size() != 0) {
                                            for (int i = 0; i < abSuccessData.size(); i++) {
                                                // age_days, the server's age value, is what
                                                // SaveDisease sends. age_tv shows the weeks value,
                                                // and submit only checks that age_tv is not empty.
                                                age_days = abSuccessData.get(i).getAge();
                                                age_tv.setText(abSuccessData.get(i).getWeeks());
                                                affect_mort_tv.setText(abSuccessData.get(i).getAb());
                                            }
                                        }
                                    } else if (status.equals("Fail")) {

                                        // Clearing both fields makes submit stop at "Age should
                                        // not empty" until a date that returns a row is confirmed.
                                        age_tv.setText("");
                                        affect_mort_tv.setText("");

                                        /*
                                          ---Token Expire alert when token wrong
                                         */
                                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                            LayoutInflater flateralertlayout = LayoutInflater.from(DiseaseActivity.this);

                                            View layout_dialoge = flateralertlayout.inflate(R.layout.token_popup, null);
                                            AlertDialog.Builder alertdialow_box = new AlertDialog.Builder(DiseaseActivity.this);
                                            alertdialow_box.setView(layout_dialoge);
                                            alertdialow_box.setCancelable(false);
                                            Button cancel_btn = layout_dialoge.findViewById(R.id.ok_btn);
                                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // OK clears the session and starts the login screen
                                                    // with NEW_TASK and CLEAR_TASK, which removes this
                                                    // activity and everything under it from the back
                                                    // stack.
                                                    alert.dismiss();
                                                    Intent i = new Intent(DiseaseActivity.this, LoginNewActivity.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    session.AllClear();
                                                    startActivity(i);
                                                }
                                            });
                                            // Stored in the shared alert field before show, so the
                                            // OK listener above can dismiss it.
                                            alert = alertdialow_box.create();

                                            alert.show();
                                        } else {

                                            Toast.makeText(DiseaseActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }


                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ABSuccess> call, Throwable t) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (final Exception e) {

                                } finally {
                                    progressDialog = null;
                                }
                                Log.d("99addressError", String.valueOf(t.getMessage()));
                                Toast.makeText(DiseaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            });
            // Limits the picker to dates up to now, so future dates cannot be chosen for the
            // report date.
            datePickerDialog.getDatePicker().setMaxDate(new java.util.Date().getTime());

        }
        // Same pattern as date_ed but with no lookup. Opening writes today into analysis_tv_date
        // and OK writes the picked date. No maximum is set, so later dates are allowed here.
        if (v == analysis_tv_date) {
            final Calendar myCalendar = Calendar.getInstance();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                }

            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            DatePicker datePicker = datePickerDialog.getDatePicker();
            date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

            analysis_tv_date.setText(dateFormat.format(myCalendar.getTime()));

            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        analysis_tv_date.setText(dateFormat.format(myCalendar.getTime()));
                    }
                }
            });

        }

        // Checks run from the outermost inward and stop at the first failure with a toast that
        // names it. With no network the click does nothing, not even a toast.
        if (v == submit_save_disease) {
            if (isNetworkAvailable()) {
                // Compares with the prompt texts. A null item means the spinner has no adapter
                // yet, which is the case when its list never loaded.
                if (addFarmSpinner.getSelectedItem() != null && !addFarmSpinner.getSelectedItem().equals("-Select Farm-")) {
                    if (spinnerShed.getSelectedItem() != null && !spinnerShed.getSelectedItem().equals("-Select Shed-")) {
                        if (addFlockSpinner.getSelectedItem() != null && !addFlockSpinner.getSelectedItem().equals("-Select Flock-")) {
                            // Compares with the literal "dd-mm-yyyy". Opening the picker already
                            // writes a date, so any tap on the field passes this check.
                            if (!date_ed.getText().toString().equals("dd-mm-yyyy")) {
                                // age_tv is filled only by a successful age lookup, so passing
                                // this check needs a flock and date for which the server returned
                                // a row.
                                if (!age_tv.getText().toString().isEmpty()) {

                                    if (!affect_bird.getText().toString().equals("")) {
                                        // Remarks mode only needs the remarks text; none of the
                                        // disease fields are checked.
                                        if (selected_radio.equals("Remarks")) {
                                            if (!remarks_narration_ed.getText().toString().isEmpty()) {
                                                SaveDisease();
                                            } else
                                                Toast.makeText(DiseaseActivity.this, "Enter Remarks", Toast.LENGTH_SHORT).show();
                                        } else if (diseaseSpinner.getSelectedItem() != null && !diseaseSpinner.getSelectedItem().equals("Select Disease")) {
                                            // For "Others" the Other_ fields are not checked
                                            // before saving and may be sent empty.
                                            if (diseaseSpinner.getSelectedItem().equals("Others")) {
                                                SaveDisease();
                                            } else if (!symptom_ed.getText().toString().isEmpty()) {
                                                if (!diagnosis_ed.getText().toString().isEmpty()) {
                                                    if (!treatment_ed.getText().toString().isEmpty()) {
                                                        // analysis_tv_date is compared with the same
                                                        // placeholder text as date_ed.
                                                        if (!analysis_tv_date.getText().toString().equals("dd-mm-yyyy")) {
                                                            if (!disease_narration_ed.getText().toString().isEmpty()) {
                                                                SaveDisease();
                                                            } else {
                                                                Toast.makeText(DiseaseActivity.this, "Please Enter Narration", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(DiseaseActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(DiseaseActivity.this, "Please Enter Treatment", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(DiseaseActivity.this, "Please Enter Diagnosis", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(DiseaseActivity.this, "Please Enter Symptoms", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(DiseaseActivity.this, "Please Select Disease", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(DiseaseActivity.this, "Affected birds should not be empty", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "Age should not empty", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DiseaseActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DiseaseActivity.this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DiseaseActivity.this, "Please Select Shed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DiseaseActivity.this, "Please Select Farm", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (v == cancel_save_disease) {
            // Starts DiseaseEntryActivity again and finishes this one, discarding the form and any
            // selected images.
            Intent intnetClear = new Intent(this, DiseaseEntryActivity.class);
            startActivity(intnetClear);
            finish();
        }

        if (v == gall_img_tv) {
            // The option dialog applies the three-image cap before launching the camera or the
            // gallery.
            openChooser(0);
        }


        if (v == clear_img_tv) {
            // Both lists are cleared together so thumbnails and upload data stay aligned, and a
            // new adapter is attached over the now-empty list.
            base64Images.clear();
            selectedImagesList.clear();
            selectedImagesAdapter = new SelectedImagesAdapter(selectedImagesList);
            selectedImagesRcv.setAdapter(selectedImagesAdapter);
            selectedImagesAdapter.notifyDataSetChanged();

        }
        if (v == Other_analysis_tv_date) {
            // Date picker for the free-text analysis date, following the same pattern as
            // analysis_tv_date. initialize already filled this field with today through
            // getDateTime.
            final Calendar myCalendar = Calendar.getInstance();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                }

            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            DatePicker datePicker = datePickerDialog.getDatePicker();
            date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

            Other_analysis_tv_date.setText(dateFormat.format(myCalendar.getTime()));

            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        Other_analysis_tv_date.setText(dateFormat.format(myCalendar.getTime()));
                    }
                }
            });

        }
    }

    /**
     * Returns the value sent as the IMEI field and also stores it in the static deviceId. From API
     * 29 (VERSION_CODES.Q) it uses ANDROID_ID. Below that it uses TelephonyManager.getDeviceId
     * when READ_PHONE_STATE is granted and that call returns non-null; otherwise it falls back to
     * ANDROID_ID.
     */
    public String getDeviceId(Context context) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } else {

            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // The permission is tested first, and && stops evaluation when it is missing, so
            // getDeviceId is only called with READ_PHONE_STATE granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && mTelephony.getDeviceId() != null) {

                deviceId = mTelephony.getDeviceId();

            } else {

                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;


    }


    /**
     * Returns true only when the camera permission is granted; storage permission plays no part in
     * the result.
     */
    private boolean checkPermission() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


        return camera == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asks for storage read, camera and phone-call permissions together under
     * STORAGE_PERMISSION_CODE. It asks only when both storage read and camera are missing; if
     * either one is already granted, nothing is requested.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(DiseaseActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(DiseaseActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(DiseaseActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(DiseaseActivity.this,
                    Manifest.permission.CAMERA)) {
                //If the user has denied the permission previously your code will come to this block
            }
            //And finally ask for the permission
            ActivityCompat.requestPermissions(DiseaseActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE}, STORAGE_PERMISSION_CODE);
        }
    }

    /**
     * Only the STORAGE_PERMISSION_CODE request is handled, and only the first result is checked.
     * For requestStoragePermission that first result is READ_EXTERNAL_STORAGE. On a grant the
     * image chooser opens straight away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(DiseaseActivity.this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                openChooser(0);
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(DiseaseActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shows a two-row dialog built from ChooserAdapter. Row 0 starts the camera and row 1 the
     * gallery, each only while fewer than three images are held.
     */
    private void openChooser(int i) {

        AlertDialog.Builder builder = new AlertDialog.Builder(DiseaseActivity.this);
        builder.setTitle("Select Option");
        builder.setCancelable(true);
        builder.setAdapter(new ChooserAdapter(DiseaseActivity.this), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The cap is checked before launching. A multi-select gallery result can
                        // still push the total past it, so onActivityResult checks the count
                        // again.
                        if (selectedImagesList.size() < 3) { // Take Photo
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent2, CAMERA);
                        } else {
                            Toast.makeText(DiseaseActivity.this, "You have already selected the 3 images.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1: // Choose from gallery
                        if (selectedImagesList.size() < 3) {
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // Wrapped in a chooser so the user picks the app that supplies the
                            // images; the result still arrives with requestCode GALLERY.
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY);
                        } else {
                            Toast.makeText(DiseaseActivity.this, "You have already selected the 3 images.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        builder.show();
    }


    /**
     * Backs the option dialog with the fixed rows Camera and Gallery, in that order, which
     * openChooser relies on when it maps position 0 and 1. The base ArrayAdapter is built with no
     * items, so getCount and getItem are overridden to read dataSet instead.
     */
    public class ChooserAdapter extends ArrayAdapter<String> {

        Context mContext;
        private ArrayList<String> dataSet = new ArrayList<>();

        public ChooserAdapter(Context context) {

            super(context, R.layout.chooser_row_camera);
            this.mContext = context;
            this.dataSet.add("Camera");
            this.dataSet.add("Gallery");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows through a ViewHolder kept in the view tag. Only the text is set;
            // iv_type is looked up but keeps whatever image the row layout defines.
            View convertView1 = convertView;
            final ViewHolder viewHolder;
            if (convertView1 == null) {
                viewHolder = new ViewHolder();
                convertView1 = LayoutInflater.from(getContext()).inflate(R.layout.chooser_row_camera, parent, false);
                viewHolder.tv_type = (TextView) convertView1.findViewById(R.id.tv_type);
                viewHolder.iv_type = (ImageView) convertView1.findViewById(R.id.iv_type);
                convertView1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView1.getTag();
            }
            viewHolder.tv_type.setText(this.dataSet.get(position));
            return convertView1;
        }

        @Override
        public int getCount() {
            return this.dataSet.size();
        }

        @Override
        public String getItem(int position) {
            return this.dataSet.get(position);
        }

        private class ViewHolder {
            ImageView iv_type;
            TextView tv_type;

            private ViewHolder() {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == CAMERA) {
            // The camera intent sets no output URI, so only the small thumbnail Bitmap in the
            // "data" extra is available.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            selectedImagesList.add(thumbnail);
            // The bitmap is added first and removed again if the new size reaches 4. With three
            // images held, a fourth capture gives size 4, so it is taken out and only the limit
            // toast is shown.
            img_count = selectedImagesList.size();
            if (img_count < 4) {
                selectedImagesAdapter.notifyDataSetChanged();
                // ImageUtil.convert turns the bitmap into the base64 string that SaveDisease
                // uploads, and it is appended in the same position as the thumbnail.
                String base64Image = ImageUtil.convert(thumbnail);
                base64Images.add(base64Image);
                Toast.makeText(DiseaseActivity.this, "Image Uploaded!", Toast.LENGTH_SHORT).show();
            } else {
                selectedImagesList.remove(thumbnail);

                Toast.makeText(DiseaseActivity.this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == GALLERY) {
            if (imagePathList == null) {
                imagePathList = new ArrayList<>();
            }
            // ClipData is present when several images were picked. A single pick can arrive
            // through getData instead, which the else-if branch handles.
            if (data.getClipData() != null) {
                int totalItemsSelected = data.getClipData().getItemCount();
                int uploadPreview = selectedImagesList.size();
                Log.e("ImageSize", "SelectImageList-> " + uploadPreview);
                // The whole batch is accepted or rejected together. With one image held, picking
                // three gives 1 + 3 = 4, which is not below 4, so none are added. With one held
                // and two picked, 3 < 4 and both are added.
                if (selectedImagesList.size() + totalItemsSelected < 4) {
                    Log.e("ImageSize", "SelectedImageCount-> " + totalItemsSelected);
                    if (uploadPreview < 4) {
                        for (int i = 0; i < totalItemsSelected; i++) {
                            Uri fileUri = data.getClipData().getItemAt(i).getUri();
                            try {
                                // A URI that fails to load is skipped after its stack trace is
                                // printed, and the rest are still added, so the batch can end up
                                // with fewer images than were picked.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
                                selectedImagesList.add(bitmap);
                                String base64Image = ImageUtil.convert(bitmap);
                                base64Images.add(base64Image);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        selectedImagesList.remove(imagePathList);

                        Toast.makeText(DiseaseActivity.this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DiseaseActivity.this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                }
                // Refreshes once after the whole batch, and also on the rejected path, where the
                // list is unchanged.
                selectedImagesAdapter.notifyDataSetChanged();
            } else if (data.getData() != null) {
                Uri contentURI1 = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI1);
                    // Same add-then-check pattern as the camera case: with three images held, the
                    // new bitmap makes four and is removed.
                    selectedImagesList.add(bitmap);
                    int img_count1 = selectedImagesList.size();
                    if (img_count1 < 4) {
                        selectedImagesAdapter.notifyDataSetChanged();
                        String base64Image = ImageUtil.convert(bitmap);
                        base64Images.add(base64Image);
                    } else {
                        selectedImagesList.remove(bitmap);

                        Toast.makeText(DiseaseActivity.this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 and writes it to a file named after the current
     * time in milliseconds under IMAGE_DIRECTORY. It then asks the media scanner to index the file
     * and returns its absolute path, or an empty string after an IOException. ext is set to jpg
     * before the file is created.
     */
    private String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // If mkdirs cannot create the folder, the failure shows up as an IOException from
        // createNewFile or the stream below.
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            ext = "jpg";
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // The media scanner works asynchronously, and the null callback means no completion is
            // reported back.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Decodes the image file, re-encodes it as JPEG at quality 100 and returns base64 text using
     * Base64.DEFAULT, which inserts line breaks. Any failure returns null, including running out
     * of memory. A file that does not decode makes decodeFile return null, so compress throws and
     * the exception is caught.
     */
    public String getBase64FromFile(String path) {
        String base64 = null;
        try {
            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG , 100, baos);
            byte[] b = baos.toByteArray();
            base64 = Base64.encodeToString(b, Base64.DEFAULT);
            Log.e(TAG, "getBase64FromFile: " + base64);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Loads the farms and installs the chained selection listeners. Choosing a farm requests its
     * sheds, choosing a shed requests its flocks, and choosing a flock shows its breed. Each level
     * rebuilds the spinner below it, and a Fail at the shed level resets both the shed and flock
     * spinners to their prompts.
     */
    private void getFarm_Shed_FlockList() {
        progressDialog = new ProgressDialog(DiseaseActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);


        DFarmValue farmValue = new DFarmValue();
        farmValue.setToken(Token);
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);

        ApiInterface service = ApiClient.createService(ApiInterface.class);
        Call<DFarmSuccess> call = service.getDFarm(farmValue);
        call.enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, Response<DFarmSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {

                } finally {
                    progressDialog = null;
                }
                int status_code = response.code();
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (status_code == 200) {
                    if (status.equals("Success")) {

                        // Farm codes follow the prompt in the order of dfarmSuccessData. The code
                        // text itself is what later requests send as the farm.
                        List<String> spinnerArrayFarm = new ArrayList<String>();
                        spinnerArrayFarm.add(0, "-Select Farm-");

                        dfarmSuccessData = response.body().getDfarmSuccessData();

                        for (int i = 0; i < dfarmSuccessData.size(); i++) {
                            spinnerArrayFarm.add(dfarmSuccessData.get(i).getFarmcode());
                        }

                        // The prompt row is hidden in the dropdown with the same hidden-view
                        // approach used for the disease spinner.
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, spinnerArrayFarm) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view;
                                if (position == 0) {
                                    TextView tv = new TextView(DiseaseActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        addFarmSpinner.setAdapter(spinnerArrayAdapter);
                        // The listener is attached only when the farm load succeeds. Each choice
                        // shows a new loading dialog and queries sheds for the farm code currently
                        // shown.
                        addFarmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                                // Replaces the shared progressDialog reference. The shed callback
                                // dismisses whatever the field holds when it arrives.
                                progressDialog = new ProgressDialog(DiseaseActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);

                                ShedValue shedValue = new ShedValue();
                                shedValue.setToken(Token);
                                shedValue.setUser(user);
                                shedValue.setClient(client);
                                shedValue.setPhone(phone);
                                shedValue.setEmployeename(employee_name);
                                shedValue.setEmployeeid(employee_id);
                                // Reads the displayed text rather than using the position
                                // argument; both point at the same row at this moment.
                                shedValue.setFarmcode(addFarmSpinner.getSelectedItem().toString());

                                Gson gson = new Gson();
                                String json = gson.toJson(shedValue);

                                ApiInterface service = ApiClient.createService(ApiInterface.class);
                                Call<ShedSuccess> call = service.getShed(shedValue);
                                call.enqueue(new Callback<ShedSuccess>() {
                                    @Override
                                    public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {
                                        // Same dismiss-then-null pattern as the other callbacks,
                                        // so the shed dialog closes before any branch runs.
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {

                                        } finally {
                                            progressDialog = null;
                                        }
                                        int status_code = response.code();
                                        if (response.body() == null) {
                                            return;
                                        }
                                        String status = response.body().getStatus();
                                        String message = response.body().getMessage();

                                        if (status_code == 200) {
                                            if (status.equals("Success")) {


                                                List<String> farmArrayList = new ArrayList<String>();
                                                farmArrayList.add(0, "-Select Shed-");

                                                shedSuccessData = response.body().getShedSuccessData();


                                                // Shed codes follow the "-Select Shed-" prompt in
                                                // the same order as shedSuccessData.
                                                for (int i = 0; i < shedSuccessData.size(); i++) {
                                                    shedSuccessData.get(i).getShedcode();
                                                    farmArrayList.add(shedSuccessData.get(i).getShedcode());
                                                }
                                                ArrayAdapter<String> ShedSpinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, farmArrayList) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        View view;
                                                        if (position == 0) {
                                                            TextView tv = new TextView(DiseaseActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            view = tv;
                                                        } else {
                                                            view = super.getDropDownView(position, null, parent);
                                                        }
                                                        return view;
                                                    }
                                                };
                                                ShedSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinnerShed.setAdapter(ShedSpinnerArrayAdapter);
                                                // The shed listener is attached inside the shed
                                                // callback, so flock loading is possible only after
                                                // a shed load has succeeded.
                                                spinnerShed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                        progressDialog = new ProgressDialog(DiseaseActivity.this);
                                                        progressDialog.show();
                                                        progressDialog.setTitle("Loading...");
                                                        progressDialog.setMessage("Loading...");
                                                        progressDialog.setCancelable(false);
                                                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                        progressDialog.setContentView(R.layout.progressdialog);

                                                        DSFlockValue sFlockValue = new DSFlockValue();
                                                        sFlockValue.setToken(Token);
                                                        sFlockValue.setUser(user);
                                                        sFlockValue.setClient(client);
                                                        sFlockValue.setPhone(phone);
                                                        sFlockValue.setEmployeename(employee_name);
                                                        sFlockValue.setEmployeeid(employee_id);

                                                        // Sends both the farm and the shed texts as
                                                        // currently displayed, so changing the farm without
                                                        // reloading sheds would pair them wrongly.
                                                        sFlockValue.setFarmcode(addFarmSpinner.getSelectedItem().toString());
                                                        sFlockValue.setShedcode(spinnerShed.getSelectedItem().toString());

                                                        Gson gson = new Gson();
                                                        String json = gson.toJson(sFlockValue);

                                                        ApiInterface service = ApiClient.createService(ApiInterface.class);
                                                        Call<DSFlockSuccess> call = service.getD_Flock(sFlockValue);
                                                        call.enqueue(new Callback<DSFlockSuccess>() {
                                                            @Override
                                                            public void onResponse(Call<DSFlockSuccess> call, Response<DSFlockSuccess> response) {
                                                                try {
                                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                } catch (final Exception e) {

                                                                } finally {
                                                                    progressDialog = null;
                                                                }
                                                                int status_code = response.code();
                                                                if (response.body() == null) {
                                                                    return;
                                                                }
                                                                String status = response.body().getStatus();
                                                                String message = response.body().getMessage();

                                                                if (status_code == 200) {
                                                                    if (status.equals("Success")) {
                                                                        // Flock codes follow the prompt, while
                                                                        // dsflockSuccessData keeps the full rows for the
                                                                        // breed lookup.
                                                                        List<String> yardSpinnerArray = new ArrayList<String>();
                                                                        yardSpinnerArray.add(0, "-Select Flock-");

                                                                        dsflockSuccessData = response.body().getDsflockSuccessData();

                                                                        for (int i = 0; i < dsflockSuccessData.size(); i++) {
                                                                            dsflockSuccessData.get(i).getFlockcode();
                                                                            yardSpinnerArray.add(dsflockSuccessData.get(i).getFlockcode());
                                                                        }

                                                                        ArrayAdapter<String> YardspinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, yardSpinnerArray) {
                                                                            @Override
                                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                                View view;
                                                                                if (position == 0) {
                                                                                    TextView tv = new TextView(DiseaseActivity.this);
                                                                                    tv.setVisibility(View.GONE);
                                                                                    view = tv;
                                                                                } else {
                                                                                    view = super.getDropDownView(position, null, parent);
                                                                                }
                                                                                return view;
                                                                            }
                                                                        };
                                                                        YardspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        addFlockSpinner.setAdapter(YardspinnerArrayAdapter);
                                                                        // Choosing a flock clears the age and value fields,
                                                                        // which belonged to the previous flock, and shows
                                                                        // the breed of the row whose flock code matches the
                                                                        // text. The date must be confirmed again to refill
                                                                        // those fields.
                                                                        addFlockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                            @Override
                                                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                                age_tv.setText("");
                                                                                affect_mort_tv.setText("");
                                                                                // Every matching row writes the breed, so with
                                                                                // duplicate codes the last match shows. With no
                                                                                // match, for example the prompt, the previous breed
                                                                                // text stays.
                                                                                for (int i = 0; i < dsflockSuccessData.size(); i++) {
                                                                                    if (addFlockSpinner.getSelectedItem().toString().equals(dsflockSuccessData.get(i).getFlockcode())) {
                                                                                        tv_disease_breed.setText(dsflockSuccessData.get(i).getBreed());
                                                                                    }
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onNothingSelected(AdapterView<?> parent) {

                                                                            }
                                                                        });


                                                                    } else if (status.equals("Fail")) {
                                                                        // On Fail only the prompt is left in the flock
                                                                        // spinner, so flocks from the previous shed cannot
                                                                        // be submitted.
                                                                        List<String> yardSpinnerArray = new ArrayList<String>();
                                                                        yardSpinnerArray.add(0, "-Select Flock-");
                                                                        ArrayAdapter<String> YardspinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, yardSpinnerArray) {
                                                                            @Override
                                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                                View view;
                                                                                if (position == 0) {
                                                                                    TextView tv = new TextView(DiseaseActivity.this);
                                                                                    tv.setVisibility(View.GONE);
                                                                                    view = tv;
                                                                                } else {
                                                                                    view = super.getDropDownView(position, null, parent);
                                                                                }
                                                                                return view;
                                                                            }
                                                                        };
                                                                        YardspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        addFlockSpinner.setAdapter(YardspinnerArrayAdapter);

                                                                        // Same token-expiry dialog as in the age lookup: OK
                                                                        // clears the session and opens login in a cleared
                                                                        // task.
                                                                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                                            LayoutInflater flateralertlayout = LayoutInflater.from(DiseaseActivity.this);

                                                                            View layout_dialoge = flateralertlayout.inflate(R.layout.token_popup, null);
                                                                            AlertDialog.Builder alertdialow_box = new AlertDialog.Builder(DiseaseActivity.this);
                                                                            alertdialow_box.setView(layout_dialoge);
                                                                            alertdialow_box.setCancelable(false);
                                                                            Button cancel_btn = layout_dialoge.findViewById(R.id.ok_btn);
                                                                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    alert.dismiss();
                                                                                    Intent i = new Intent(DiseaseActivity.this, LoginNewActivity.class);
                                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                    session.AllClear();
                                                                                    startActivity(i);
                                                                                }
                                                                            });
                                                                            alert = alertdialow_box.create();

                                                                            alert.show();
                                                                        }

                                                                    }

                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(Call<DSFlockSuccess> call, Throwable t) {
                                                                // The flock dialog is dismissed and the field
                                                                // cleared before the error toast, matching the
                                                                // success path.
                                                                try {
                                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                } catch (final Exception e) {

                                                                } finally {
                                                                    progressDialog = null;
                                                                }
                                                                Log.d("99addressError", String.valueOf(t.getMessage()));
                                                                Toast.makeText(DiseaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });


                                            } else if (status.equals("Fail")) {

                                                // A Fail on the shed request resets both the flock
                                                // and the shed spinners to their prompts, leaving
                                                // only the farm choice in place.
                                                List<String> yardSpinnerArray = new ArrayList<String>();
                                                yardSpinnerArray.add(0, "-Select Flock-");
                                                ArrayAdapter<String> YardspinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, yardSpinnerArray) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        View view;
                                                        if (position == 0) {
                                                            TextView tv = new TextView(DiseaseActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            view = tv;
                                                        } else {
                                                            view = super.getDropDownView(position, null, parent);
                                                        }
                                                        return view;
                                                    }
                                                };
                                                YardspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                addFlockSpinner.setAdapter(YardspinnerArrayAdapter);

                                                List<String> farmSpinnerArray = new ArrayList<String>();
                                                farmSpinnerArray.add(0, "-Select Shed-");
                                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, farmSpinnerArray) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        View view;
                                                        if (position == 0) {
                                                            TextView tv = new TextView(DiseaseActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            view = tv;
                                                        } else {
                                                            view = super.getDropDownView(position, null, parent);
                                                        }
                                                        return view;
                                                    }
                                                };
                                                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinnerShed.setAdapter(spinnerArrayAdapter);

                                                // The token check runs after both spinners are
                                                // reset, so the form is already emptied when the
                                                // dialog appears.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater flateralertlayout = LayoutInflater.from(DiseaseActivity.this);

                                                    View layout_dialoge = flateralertlayout.inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder alertdialow_box = new AlertDialog.Builder(DiseaseActivity.this);
                                                    alertdialow_box.setView(layout_dialoge);
                                                    alertdialow_box.setCancelable(false);
                                                    Button cancel_btn = layout_dialoge.findViewById(R.id.ok_btn);
                                                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            alert.dismiss();
                                                            Intent i = new Intent(DiseaseActivity.this, LoginNewActivity.class);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            session.AllClear();
                                                            startActivity(i);
                                                        }
                                                    });
                                                    alert = alertdialow_box.create();

                                                    alert.show();
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ShedSuccess> call, Throwable t) {
                                        // A network failure here leaves the shed and flock
                                        // spinners as they were before this request.
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (final Exception e) {

                                        } finally {
                                            progressDialog = null;
                                        }
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(DiseaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                                    }
                                });

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (status.equals("Fail")) {

                        // A Fail on the farm request leaves only the prompt. No farm listener is
                        // attached on this path, so no shed request can follow.
                        List<String> farmSpinnerArray = new ArrayList<String>();
                        farmSpinnerArray.add(0, "-Select Farm-");
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(DiseaseActivity.this, android.R.layout.simple_spinner_item, farmSpinnerArray) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view;
                                if (position == 0) {
                                    TextView tv = new TextView(DiseaseActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addFarmSpinner.setAdapter(spinnerArrayAdapter);

                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater flateralertlayout = LayoutInflater.from(DiseaseActivity.this);

                            View layout_dialoge = flateralertlayout.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertdialow_box = new AlertDialog.Builder(DiseaseActivity.this);
                            alertdialow_box.setView(layout_dialoge);
                            alertdialow_box.setCancelable(false);
                            Button cancel_btn = layout_dialoge.findViewById(R.id.ok_btn);
                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent i = new Intent(DiseaseActivity.this, LoginNewActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(i);
                                }
                            });
                            alert = alertdialow_box.create();

                            alert.show();
                        }
                    }
                }
            }

            // The error is logged before the dialog is dismissed, the reverse of the other failure
            // callbacks; the user sees the same result.
            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {

                } finally {
                    progressDialog = null;
                }
                Toast.makeText(DiseaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * Builds SaveDiseaseValue from the current view state and posts it. Common fields come from
     * the session, the spinners and the header fields, and the disease part depends on
     * selected_radio and the disease spinner. At most the first three base64 images are attached.
     */
    private void SaveDisease() {
        // Refreshed on every save, so each request carries the value getDeviceId currently
        // returns.
        deviceId = getDeviceId(this);


        // Submit stays disabled while the request is in flight. It is enabled again on a Fail
        // status, an error response or a network failure, and on success the screen is left.
        submit_save_disease.setEnabled(false);
        // Not cancelable, so the form cannot be touched again until a callback dismisses the
        // dialog.
        progressDialog = new ProgressDialog(DiseaseActivity.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        SaveDiseaseValue diseaseValue = new SaveDiseaseValue();
        diseaseValue.setToken(Token);
        diseaseValue.setUser(user);
        diseaseValue.setClient(client);
        diseaseValue.setPhone(phone);
        diseaseValue.setEmployeename(employee_name);
        diseaseValue.setEmployeeid(employee_id);
        diseaseValue.setDate(date_ed.getText().toString());
        diseaseValue.setFarm(addFarmSpinner.getSelectedItem().toString());
        diseaseValue.setShed(spinnerShed.getSelectedItem().toString());
        diseaseValue.setFlock(addFlockSpinner.getSelectedItem().toString());
        diseaseValue.setAffectedbirds(affect_bird.getText().toString());

        // age_days comes from the last successful age lookup, not from age_tv, while the mortality
        // field is sent exactly as displayed.
        diseaseValue.setAge(age_days);
        diseaseValue.setMortality(affect_mort_tv.getText().toString());
        // Compares with the literal "Disease Details". Any other radio text goes to the else
        // branch, which sends blank disease fields and the remarks text.
        if (selected_radio.equals("Disease Details")) {
           // For a catalogue disease, symptoms, diagnosis and treatment are never set on the
           // request; only the id, the code, the next-analysis date and the narration are sent.
           if(!diseaseSpinner.getSelectedItem().toString().equals("Others")) {
               diseaseValue.setDiseasesid(disease_id);
               diseaseValue.setDiseasescode(disease_code);
               diseaseValue.setNextanalysis(analysis_tv_date.getText().toString());
               diseaseValue.setRemarks(disease_narration_ed.getText().toString());
           }else {
               // Others still sends the id and code copied when its catalogue entry was selected,
               // along with the typed free-text fields and the Other_ date and narration.
               diseaseValue.setDiseasesid(disease_id);
               diseaseValue.setDiseasescode(disease_code);
               diseaseValue.setNextanalysis(Other_analysis_tv_date.getText().toString());
               diseaseValue.setRemarks(Other_disease_narration_ed.getText().toString());

               diseaseValue.setSymptoms(Other_symptom_ed.getText().toString());
               diseaseValue.setDiagnosis(Other_diagnosis_ed.getText().toString());
               diseaseValue.setTreatment(Other_treatment_ed.getText().toString());

           }
        } else {
            // Remarks mode sends empty strings for the disease fields rather than leaving them
            // unset.
            diseaseValue.setDiseasesid("");
            diseaseValue.setDiseasescode("");
            diseaseValue.setNextanalysis("");
            diseaseValue.setRemarks(remarks_narration_ed.getText().toString());
        }
        diseaseValue.setImei(deviceId);
        List<MortalityPhotos> mortalityPhotoslist = new ArrayList<>();


        // The i < 3 guard caps the payload at three. If five strings were stored, only indices 0,
        // 1 and 2 would be sent.
        for (int i = 0; i < base64Images.size(); i++) {
            if (i < 3) {
                MortalityPhotos mortalityPhotos = new MortalityPhotos();
                mortalityPhotos.setBase64image(base64Images.get(i));
                mortalityPhotoslist.add(mortalityPhotos);
            }
        }


        diseaseValue.setMortalityPhotos(mortalityPhotoslist);
        Gson gson = new Gson();
        String json = gson.toJson(diseaseValue);

        ApiInterface service = ApiClient.createService(ApiInterface.class);
        Call<SaveDiseaseSuccess> call = service.saveDisease(diseaseValue);
        call.enqueue(new Callback<SaveDiseaseSuccess>() {
            @Override
            public void onResponse(Call<SaveDiseaseSuccess> call, Response<SaveDiseaseSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {

                } finally {
                    progressDialog = null;
                }
                int status_code = response.code();
                // A null body comes back on an HTTP error status. Submit is enabled again so the
                // user can retry.
                if (response.body() == null) {
                    submit_save_disease.setEnabled(true);
                    Toast.makeText(DiseaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (status_code == 200) {
                    // Success shows the server message, reopens DiseaseEntryActivity and finishes
                    // this screen, so Submit is never enabled again here.
                    if (status.equals("Success")) {
                        Intent i = new Intent(DiseaseActivity.this, DiseaseEntryActivity.class);

                        Toast.makeText(DiseaseActivity.this, message, Toast.LENGTH_SHORT).show();

                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(i);
                        finish();

                    } else if (status.equals("Fail")) {
                        submit_save_disease.setEnabled(true);
                        // The token check follows the same literal, case-insensitive match as the
                        // other requests.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater flateralertlayout = LayoutInflater.from(DiseaseActivity.this);

                            View layout_dialoge = flateralertlayout.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertdialow_box = new AlertDialog.Builder(DiseaseActivity.this);
                            alertdialow_box.setView(layout_dialoge);
                            alertdialow_box.setCancelable(false);
                            Button cancel_btn = layout_dialoge.findViewById(R.id.ok_btn);
                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike the other token dialogs, this OK handler also
                                    // finishes the activity after starting login.
                                    alert.dismiss();
                                    Intent i = new Intent(DiseaseActivity.this, LoginNewActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(i);
                                    finish();
                                }
                            });
                            alert = alertdialow_box.create();

                            alert.show();
                        } else {

                            Toast.makeText(DiseaseActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<SaveDiseaseSuccess> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {

                } finally {
                    progressDialog = null;
                }
                Log.d("99addressError", String.valueOf(t.getMessage()));
                submit_save_disease.setEnabled(true);
                // Shows the exception message from the network layer rather than the fixed
                // "Internal Server Error" text used by the other failure callbacks.
                Toast.makeText(DiseaseActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Today's date as dd-MM-yyyy with ASCII digits.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }
}
