/*
 * Lets a user file a problem report for a farm and shed. It loads the user's farms from the server
 * and then the sheds of whichever farm is picked. It collects a date, a description limited to
 * letters, digits and spaces, a priority from a radio group, up to five photos and an optional
 * voice note, and posts them all in one request. Login details read from SessionManager in
 * initialize feed every request, so they must be loaded before any API call. Photos are kept
 * twice: as bitmaps for the preview strip and as encoded strings for the request, and the add and
 * clear paths keep the two lists in step. The voice note is recorded to a file, encoded on stop
 * into base64Audio, and sent with the save request.
 */
package com.cyvario.skm.view.Problem;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cyvario.skm.model.Disease.listdisease.DiseaseSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort.ABSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.model.Problem.save.SaveProblemSuccess;
import com.cyvario.skm.model.Problem.save.SaveProblemValue;
import com.cyvario.skm.view.Adapters.SelectedImagesAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmSucess;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmSucessData;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmValue;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
 * Implements View.OnClickListener so the date field, submit, cancel, gallery and clear views all
 * go through the single onClick below, which tells them apart by comparing the clicked view with
 * each field.
 */
public class AddProblemActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "AddProblemActivity";
    ImageView iv_play_audio;
    RecyclerView selectedImagesRcv;
    SelectedImagesAdapter selectedImagesAdapter;
    /**
     * Bitmaps shown in the horizontal preview strip; the adapter is built on this same list, so
     * changes show after notifyDataSetChanged, and its size is the image count checked against the
     * limit of five.
     */
    ArrayList<Bitmap> selectedImagesList;
    LinearLayout ll_disease_new, ll_image_selection;
    EditText symptom_ed, diagnosis_ed, treatment_ed, disease_narration_ed;
    EditText Other_symptom_ed, Other_diagnosis_ed, Other_treatment_ed, Other_disease_narration_ed;
    EditText affect_bird, affect_male_ed, affect_female_ed;
    CardView card_dd, card_narration;
    EditText remarks_narration_ed, edt_description;
    TextView date_ed, Other_analysis_tv_date, age_tv, affect_mort_tv, analysis_tv_date, clear_img_tv, gall_img_tv;
    LinearLayout ll_other_disease;
    TextView tv_disease_breed, submit_save_Problem, tv_cancel_problem;
    Spinner sp_add_problem_farm, sp_add_problem_shed;
    String sector_type, employee_name, Token, active, current_date, db, user, client, employee_id, phone, Id, age_days;
    String affected_male, affected_female;
    /**
     * Priority sent with the report, copied from the checked radio button's text; only the change
     * listener writes it, so it stays null until the user changes the selection.
     */
    String RSelectedValue;
    private String audioFilePath;
    private String imagePath;
    String ext;
    String code = "";
    int img_count;
    /**
     * Request code for the permission batch asked in checkPermissions; it shares the value 1 with
     * GALLERY, which does not clash because permission results and activity results arrive through
     * different callbacks.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Button btnStart;
    private Button btnStop;
    private Button btnPlay;
    String diagnosis, treatment, symptoms;
    String selected_radio;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera
     * thumbnail from a gallery pick.
     */
    private int GALLERY = 1, CAMERA = 2;
    private static final String IMAGE_DIRECTORY = "/demonuts";
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    List<DSFlockSuccessData> dsflockSuccessData = new ArrayList<>();
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    List<ABSuccessData> abSuccessData = new ArrayList<>();
    List<DiseaseSuccessData> diseaseSuccessData = new ArrayList<>();
    RadioGroup radioGroup;
    RadioButton radioButton;
    String dateView;
    /**
     * Holds the token-expired popup so the OK button's listener, attached before the dialog is
     * created, can dismiss it later.
     */
    AlertDialog alert;
    /**
     * Static, so the last identifier read by getDeviceId is shared by every instance of this
     * screen.
     */
    public static String deviceId;
    /**
     * One progress dialog reference shared by the farm, shed and save requests; each callback
     * dismisses it and sets it to null, and each new request replaces whatever reference was
     * there.
     */
    private ProgressDialog progressDialog;
    SessionManager session;
    int total_imgcount = 0;
    int sum_imgcount = 0;
    private List<DisplayFarmSucessData> displayFarmSucessData = new ArrayList<>();
    /**
     * Encoded photo strings in the same order as selectedImagesList; SaveProblem turns at most the
     * first five into request entries.
     */
    ArrayList<String> base64Images = new ArrayList<>();
    /**
     * filePath is the path of the latest recording, set when recording starts and read for both
     * encoding and playback.
     */
    String selected_flock, filePath, disease_id, disease_code;
    private HashMap<String, String> loginuser;
    /**
     * Text of the last stopped recording; it stays null when nothing was recorded and is put into
     * the save request as it is.
     */
    String base64Audio;

    private boolean permissionToRecordAccepted = false;
    /**
     * Permission pair tested by checkPermissionsNew and requested by requestPermissions under
     * REQUEST_RECORD_AUDIO_PERMISSION.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;

    private TextView txtFilePath;


    private MediaRecorder mediaRecorder;

    private MediaPlayer mediaPlayer;

    /**
     * Builds a custom action bar view with a back arrow and a title, then leaves the rest of the
     * setup to initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_problem);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(false);
        // Inflated without a parent because it is attached later through setCustomView; the back
        // arrow and title lookups below search this view, not the activity layout.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);


        supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView backbtn_session = (ImageView) mCustomView.findViewById(R.id.back);
        backbtn_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the problem list without calling finish, so this screen stays below
                // it on the back stack.
                Intent i_whthr = new Intent(AddProblemActivity.this, DisplayProblemActivity.class);
                startActivity(i_whthr);
            }
        });
        TextView session_tv_tool = (TextView) mCustomView.findViewById(R.id.detail_tv);
        session_tv_tool.setText(R.string.add_problem_tool);

        supportActionBar.setCustomView(mCustomView);
        supportActionBar.setDisplayShowCustomEnabled(true);
        // initialize binds views by findViewById, so it must run after setContentView or every
        // lookup there returns null.
        initialize();

    }

    /**
     * Reads the login session, binds views and listeners, wires the image strip, fills in today's
     * date, starts the farm list request when online and asks for runtime permissions. The session
     * fields must be read first, because the farm call started here and the shed call it leads to
     * both send them.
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


        Log.e("DBMY", "DB--> " + db);
        Log.e("DBMY", "User--> " + user);
        Log.e("DBMY", "Client--> " + client);
        Log.e("DBMY", "Phone--> " + phone);
        // Only whether a token exists is logged, not the token itself.
        Log.e("DBMY", "Token--> " + (Token != null ? "[set]" : "null"));
        Log.e("DBMY", "SectorType--> " + sector_type);
        Log.e("DBMY", "EMP Name--> " + employee_name);
        Log.e("DBMY", "EmpId--> " + employee_id);


        date_ed = findViewById(R.id.date_ed);
        date_ed.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.disease_radiogrp);
        edt_description = (EditText) findViewById(R.id.edt_description);
        submit_save_Problem = (TextView) findViewById(R.id.submit_save_Problem);
        submit_save_Problem.setOnClickListener(this);

        tv_cancel_problem = (TextView) findViewById(R.id.tv_cancel_problem);
        tv_cancel_problem.setOnClickListener(this);

        sp_add_problem_farm = findViewById(R.id.add_problem_farm);
        ll_image_selection = (LinearLayout) findViewById(R.id.ll_image_selection);
        selectedImagesRcv = findViewById(R.id.rv_problem_image);
        clear_img_tv = findViewById(R.id.clear_img_tv);
        gall_img_tv = findViewById(R.id.gall_img_tv);
        clear_img_tv.setOnClickListener(this);
        gall_img_tv.setOnClickListener(this);
        sp_add_problem_shed = findViewById(R.id.sp_add_problem_shed);
        // The adapter keeps a reference to selectedImagesList, so later adds and clears on that
        // list appear once notifyDataSetChanged runs.
        selectedImagesList = new ArrayList<>();
        selectedImagesRcv.setHasFixedSize(true);
        selectedImagesRcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedImagesAdapter = new SelectedImagesAdapter(selectedImagesList);
        selectedImagesRcv.setAdapter(selectedImagesAdapter);


        // Prefills today's date in the same pattern the picker writes, so the submit check against
        // the placeholder passes even if the picker is never opened.
        date_ed.setText(getDateTime());

        // Without a connection no farm list is fetched and the farm spinner stays empty, so submit
        // later stops at 'Please Select Farm' because getSelectedItem returns null.
        if (isNetworkAvailable()) {
            DisplayFarmList_API();
        }

        int selectedId = radioGroup.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        RadioButton checkedButton = (RadioButton) findViewById(selectedId);

        Log.d(TAG, "SELECTED_RADIO--->" + selected_radio);
        // Only this listener writes radioButton and RSelectedValue, and submit reads radioButton,
        // so submitting depends on the user having picked a priority through this group.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = (RadioButton) findViewById(checkedId);
                selected_radio = radioButton.getText().toString();


                // Red is the only priority that shows the photo strip, and submit requires at
                // least one photo for it.
                if (radioButton.getText().equals("Red")) {
                    RSelectedValue = radioButton.getText().toString();
                    ll_image_selection.setVisibility(View.VISIBLE);

                }
                // Orange and Green hide the strip and empty both image lists, so photos picked
                // under Red are not sent with a lower priority.
                if (radioButton.getText().equals("Orange")) {
                    RSelectedValue = radioButton.getText().toString();
                    ll_image_selection.setVisibility(View.GONE);
                    base64Images.clear();
                    selectedImagesList.clear();
                    selectedImagesAdapter = new SelectedImagesAdapter(selectedImagesList);
                    selectedImagesRcv.setAdapter(selectedImagesAdapter);
                    selectedImagesAdapter.notifyDataSetChanged();


                }
                if (radioButton.getText().equals("Green")) {
                    RSelectedValue = radioButton.getText().toString();

                    ll_image_selection.setVisibility(View.GONE);
                    base64Images.clear();
                    selectedImagesList.clear();
                    selectedImagesAdapter = new SelectedImagesAdapter(selectedImagesList);
                    selectedImagesRcv.setAdapter(selectedImagesAdapter);
                    selectedImagesAdapter.notifyDataSetChanged();


                }

            }
        });


        // Runs on every creation; the system prompts only for permissions not yet granted.
        checkPermissions();


        // Keeps the description to letters, digits and spaces by stripping everything else after
        // each edit.
        edt_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // For example 'Fever, cough!' fails the check and is rewritten as 'Fever cough'.
                if (containsSpecialCharacter(text)) {
                    Toast.makeText(AddProblemActivity.this, "Special characters are not allowed", Toast.LENGTH_SHORT).show();
                    // Remove the disallowed characters
                    String sanitizedText = removeSpecialCharacters(text);
                    // setText fires this watcher again, but the cleaned text passes the check, so
                    // the rewrite happens once; setText also moves the cursor to the start, which
                    // the next line undoes.
                    edt_description.setText(sanitizedText);
                    // Set the cursor at the end of the text
                    edt_description.setSelection(sanitizedText.length());
                }
            }
        });


        // startRecording and stopRecording swap the Start and Stop buttons while a recording runs,
        // and the path label is updated by both.
        btnStart = findViewById(R.id.btnStart);
        btnStop = findViewById(R.id.btnStop);
        txtFilePath = findViewById(R.id.txtFilePath);
        txtFilePath.setVisibility(View.GONE);
        iv_play_audio = findViewById(R.id.iv_play_audio);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();

            }
        });

        iv_play_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("audioLocal", "LocalAudio-->" + filePath);
                // filePath is set as soon as a recording starts, so playback can be tried even
                // after a failed start; playRecording then shows 'Playback Failed!' if
                // setDataSource or prepare throws an IOException.
                if (filePath != null) {
                    playRecording(filePath);
                } else {
                    Toast.makeText(AddProblemActivity.this, "Audio Not Available ", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * A null active network means no connection at all, and isConnected excludes a network that is
     * still connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each branch compares the clicked view with one field, and since the fields are distinct
     * views at most one branch runs per click.
     */
    @Override
    public void onClick(View v) {
        // The picker works on a Calendar local to this click; its listener only copies year, month
        // and day into that calendar, and the field text is written separately.
        if (v == date_ed) {
            // Get Current Date
            final Calendar myCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


            // DatePicker and Calendar both count months from zero, so the month is copied across
            // unchanged.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, month);
                    myCalendar.set(Calendar.DAY_OF_MONTH, day);

                }

            };
            // Opens at today's date because myCalendar has just been created.
            DatePickerDialog myDatePickerDialog = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            myDatePickerDialog.show();
            DatePicker datePick = myDatePickerDialog.getDatePicker();
            // Right after the dialog is shown, the picker's starting values are copied in and
            // written to the field, so opening the picker sets the text to today until OK is
            // pressed.
            date.onDateSet(datePick, datePick.getYear(), datePick.getMonth(), datePick.getDayOfMonth());
            date_ed.setText(sdf.format(myCalendar.getTime()));

            // Replaces the dialog's own positive button, so the listener passed to the constructor
            // is not what updates the field; this handler reads the picker, calls the same
            // onDateSet by hand and formats the result as two-digit day, two-digit month and
            // four-digit year.
            myDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DatePicker datePick = myDatePickerDialog.getDatePicker();
                        date.onDateSet(datePick, datePick.getYear(), datePick.getMonth(), datePick.getDayOfMonth());


                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                        date_ed.setText(sdf.format(myCalendar.getTime()));
                    }

                }
            });
            //For Disabling the Future Date
            myDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        }
        // Checks run in a fixed order, date, farm, shed, description, priority, and only the first
        // failing check shows a toast; while offline a press does nothing at all.
        if (v == submit_save_Problem) {


            if (isNetworkAvailable()) {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // Rejects only the literal placeholder text; initialize fills in today's date, so
                // this passes unless the field holds exactly that text.
                if (!date_ed.getText().toString().equals("dd-mm-yyyy")) {
                    // Spinner items are plain Strings, so equals against the hint text shows that
                    // no real farm was chosen; position 0 is always that hint.
                    if (sp_add_problem_farm.getSelectedItem() != null && !sp_add_problem_farm.getSelectedItem().equals("-Select Farm-")) {
                        if (sp_add_problem_shed.getSelectedItem() != null && !sp_add_problem_shed.getSelectedItem().toString().equals("-Select Shed-")) {
                            if (!edt_description.getText().toString().isEmpty()) {
                                // getCheckedRadioButtonId returns -1 when nothing in the group is
                                // checked.
                                if (selectedId != -1) {
                                    if ((RadioButton) findViewById(selectedId) != null) {
                                        // Reads the radioButton field set by the change listener,
                                        // not the button looked up on the line above.
                                        if (radioButton.getText().toString().equals("Red")) {
                                            // Get the number of selected images
                                            if (selectedImagesList != null && selectedImagesList.size() > 0) {
                                                SaveProblem();
                                            } else
                                                Toast.makeText(AddProblemActivity.this, "Please Select Atleast 1 image", Toast.LENGTH_SHORT).show();

                                        } else {
                                            SaveProblem();

                                        }

                                    }
                                } else {
                                    Toast.makeText(AddProblemActivity.this, "No option selected", Toast.LENGTH_SHORT).show();
                                }

                            } else
                                Toast.makeText(AddProblemActivity.this, "Please Enter Your Problem", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(AddProblemActivity.this, "Please Select Shed", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(AddProblemActivity.this, "Please Select Farm", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(AddProblemActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();

            }

        }
        // Cancel opens the problem list and finishes this screen, so pressing back from the list
        // does not return here.
        if (v == tv_cancel_problem) {
            startActivity(new Intent(this, DisplayProblemActivity.class));
            finish();
        }
        // Opens the dialog offering camera or gallery as the image source.
        if (v == gall_img_tv) {
            openChooser(0);


        }
        // Clears both image lists together so the preview and the encoded strings stay paired,
        // then attaches a fresh adapter over the emptied list.
        if (v == clear_img_tv) {

            base64Images.clear();
            selectedImagesList.clear();
            selectedImagesAdapter = new SelectedImagesAdapter(selectedImagesList);
            selectedImagesRcv.setAdapter(selectedImagesAdapter);
            selectedImagesAdapter.notifyDataSetChanged();

        }

    }

    /**
     * From Android 10 the ANDROID_ID setting is used; on older versions the telephony device ID is
     * preferred when READ_PHONE_STATE is granted and it is non-null, with ANDROID_ID as the
     * fallback. The result is both stored in the static field and returned.
     */
    public String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && mTelephony.getDeviceId() != null) {
                deviceId = mTelephony.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

    /**
     * Blocks the screen with a progress dialog, builds the request from session values and form
     * fields, attaches up to five photos and the encoded audio, and posts it. A null body, a Fail
     * status and a network failure each re-enable submit; success closes the screen.
     */
    private void SaveProblem() {
        // Refreshes the static deviceId before the request is built.
        getDeviceId(this);
        // Disabled before anything else so a second tap cannot post the same report twice while
        // the request is in flight.
        submit_save_Problem.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
        SaveProblemValue saveProblemValue = new SaveProblemValue();
        saveProblemValue.setEmployeeid(employee_id);
        saveProblemValue.setEmployeename(employee_name);
        saveProblemValue.setPriority(RSelectedValue);
        saveProblemValue.setDes(edt_description.getText().toString());
        saveProblemValue.setDate(date_ed.getText().toString());
        // Farm and shed go out as the spinners' display texts; validation has already excluded the
        // hint items, so both are real entries here.
        saveProblemValue.setFarm(sp_add_problem_farm.getSelectedItem().toString());
        saveProblemValue.setPhone(phone);
        saveProblemValue.setClient(client);
        saveProblemValue.setUser(user);
        saveProblemValue.setDb(db);
        saveProblemValue.setSector(sector_type);
        saveProblemValue.setToken(Token);
        // Null when no recording has been stopped, so a report without a voice note carries no
        // audio.
        saveProblemValue.setAudio(base64Audio);
        saveProblemValue.setShed(sp_add_problem_shed.getSelectedItem().toString());

        List<MortalityPhotos> mortalityPhotos = new ArrayList<>();


        // A null list and an empty list both leave mortalityPhotos empty, so Orange and Green
        // reports send an empty photo list rather than null.
        if (base64Images != null && base64Images.size() > 0) {
            for (int i = 0; i < base64Images.size(); i++) {
                // Every encoded image, up to the five the strip holds, goes into the request as
                // one MortalityPhotos entry.
                if (i < 5) {
                    // If the current iteration is within the first five items
                    MortalityPhotos mortalityPhoto = new MortalityPhotos();
                    mortalityPhoto.setBase64image(base64Images.get(i));
                    mortalityPhotos.add(mortalityPhoto);
                }
            }
        }
        saveProblemValue.setMortalityPhotos(mortalityPhotos);

        Gson gson = new Gson();
        gson.toJson(saveProblemValue);

        Log.d(TAG, "SAVE_PROBLEM_ENTRY" + gson.toJson(saveProblemValue));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        // ApiClient.createService builds the Retrofit service; enqueue runs the call in the
        // background and on Android delivers both callbacks on the main thread, so views can be
        // changed directly inside them.
        Call<SaveProblemSuccess> call = apiService.save_problem(saveProblemValue);
        call.enqueue(new Callback<SaveProblemSuccess>() {
            @Override
            public void onResponse(Call<SaveProblemSuccess> call, Response<SaveProblemSuccess> response) {
                try {
                    // The dismiss sits in try/finally so the reference is cleared even if
                    // dismissing throws, for example when the window has already gone.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }

                int status_code = response.code();
                // Retrofit leaves the body null for non-2xx replies; the dialog is already closed,
                // so only submit needs re-enabling.
                if (response.body() == null) {
                    submit_save_Problem.setEnabled(true);
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                // Both the HTTP code and the body's status string must agree before the screen is
                // left.
                if (status_code == 200) {
                    // successful response

                    if (status.equals("Success")) {
                        Intent intent = new Intent(AddProblemActivity.this, DisplayProblemActivity.class);
                        Toast.makeText(AddProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Opens the list screen and finishes this one so back does not return to a
                        // form that has already been sent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else if (status.equals("Fail")) {
                        submit_save_Problem.setEnabled(true);
                        // The token-expired message is matched ignoring case; any other Fail
                        // message is shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            LayoutInflater alertLayout = LayoutInflater.from(AddProblemActivity.this);
                            final View alertlayout = alertLayout.inflate(R.layout.token_popup, null);
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddProblemActivity.this);
                            alertDialog.setView(alertlayout);
                            alertDialog.setCancelable(false);

                            Button okbutton = (Button) alertlayout.findViewById(R.id.ok_btn);


                            okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On OK the session is wiped and login opens in a new task;
                                    // NEW_TASK with CLEAR_TASK drops every activity of the old
                                    // task, and NO_HISTORY keeps login off the back stack once it
                                    // is left.
                                    alert.dismiss();

                                    Intent intent = new Intent(AddProblemActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }

                            });
                            // alert is assigned after the listener is attached, but the button can
                            // only be pressed once the dialog is shown, so the field is set by
                            // then.
                            alert = alertDialog.create();
                            alert.show();

                        } else {
                            Toast.makeText(AddProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<SaveProblemSuccess> call, Throwable t) {
                // Log error here since request failed
                Log.d("99addressError", String.valueOf(t.getMessage()));
                // Runs for network errors and for replies that cannot be converted; submit is
                // re-enabled so the user can try again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                submit_save_Problem.setEnabled(true);
                Toast.makeText(AddProblemActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the farms the user may act on and fills the farm spinner with a hint at position 0
     * followed by each returned name. Selecting an entry then starts the shed request for that
     * farm.
     */
    private void DisplayFarmList_API() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);


        // make service call here and call enqueue method to register callback
        DisplayFarmValue displayFarmValue = new DisplayFarmValue();
        displayFarmValue.setToken(Token);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class); // create service
        // The token goes both as a call argument and inside the request body.
        Call<DisplayFarmSucess> call = apiService.user_right_list(Token, displayFarmValue);
        call.enqueue(new Callback<DisplayFarmSucess>() {
            @Override
            public void onResponse(Call<DisplayFarmSucess> call, Response<DisplayFarmSucess> response) {
                int status_code = response.code();
                // A null body only dismisses the dialog; the farm spinner gets no adapter and
                // stays empty.
                if (response.body() == null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception e) {
                        // Handle or log or ignore
                    } finally {
                        progressDialog = null;
                    }
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();


                if (status_code == 200) {
                    // successful response
                    if (status.equals("Success")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        } finally {
                            progressDialog = null;
                        }
                        List<String> FarmList = new ArrayList<String>();
                        // The hint goes first so submit can recognise that no farm was chosen by
                        // comparing text.
                        FarmList.add(0, "-Select Farm-");
                        displayFarmSucessData = response.body().getDisplayFarmSucessData();
                        for (int i = 0; i < displayFarmSucessData.size(); i++) {
                            // The list shows getShedname values, and that same text is later sent
                            // as the farm code when sheds are loaded.
                            FarmList.add(displayFarmSucessData.get(i).getShedname());
                        }
                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddProblemActivity.this, android.R.layout.simple_spinner_item, FarmList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // In the drop-down the hint becomes an invisible TextView so it
                                // cannot be picked again; the closed spinner still shows it as the
                                // initial selection.
                                if (position == 0) {
                                    // Hide the hint item from the drop-down
                                    TextView tv = new TextView(AddProblemActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    // null is passed instead of convertView so a recycled hidden
                                    // hint view is never reused for a real row.
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_add_problem_farm.setAdapter(dataAdapter);
                        // A Spinner also reports its initial selection after an adapter is set, so
                        // this can fire once with the hint selected and request sheds for it.
                        sp_add_problem_farm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Any selection, hint or real farm, reloads the shed spinner from
                                // the server.
                                Display_Shed_List_API();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });
                    } else if (status.equals("Fail")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        } finally {
                            progressDialog = null;
                        }
                        Toast.makeText(AddProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Here the toast shows before the popup; this OK handler opens login and
                        // finishes, without clearing the session or setting the task flags used in
                        // the save path.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            LayoutInflater alertLayout = LayoutInflater.from(AddProblemActivity.this);
                            final View alertlayout = alertLayout.inflate(R.layout.token_popup, null);
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddProblemActivity.this);
                            alertDialog.setView(alertlayout);
                            alertDialog.setCancelable(false);

                            Button okbutton = (Button) alertlayout.findViewById(R.id.ok_btn);
                            okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(AddProblemActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            });
                            alert = alertDialog.create();
                            alert.show();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DisplayFarmSucess> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                // Log error here since request failed
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(AddProblemActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the sheds of the farm shown in the farm spinner and rebuilds the shed spinner with a
     * hint followed by each returned shed code. A Fail reply also resets the spinner to the hint
     * alone.
     */
    private void Display_Shed_List_API() {
        progressDialog = new ProgressDialog(this);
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
        // The farm spinner's display text is sent as the farm code.
        shedValue.setFarmcode(sp_add_problem_farm.getSelectedItem().toString());

        Gson gson = new Gson();
        gson.toJson(shedValue);
        Log.d(TAG, "GET_SHEDVALUE" + gson.toJson(shedValue));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class); // create service
        Call<ShedSuccess> call = apiService.getShed(shedValue);

        call.enqueue(new Callback<ShedSuccess>() {
            @Override
            public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;

                }

                int status_code = response.code();
                // On a null body the shed spinner keeps whatever entries it had before.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (status_code == 200) {
                    // successful response
                    if (status.equals("Success")) {
                        List<String> FarmList = new ArrayList<String>();
                        FarmList.add(0, "-Select Shed-");
                        // Each shed code is both the shown entry and the shed text sent on submit.
                        shedSuccessData = response.body().getShedSuccessData();
                        for (int i = 0; i < shedSuccessData.size(); i++) {
                            String shed_code = shedSuccessData.get(i).getShedcode();
                            FarmList.add(shedSuccessData.get(i).getShedcode());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddProblemActivity.this, android.R.layout.simple_spinner_item, FarmList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the hint item from the drop-down
                                    TextView tv = new TextView(AddProblemActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_add_problem_shed.setAdapter(dataAdapter);
                    } else if (status.equals("Fail")) {
                        // Resetting to the hint alone means sheds loaded for an earlier farm
                        // cannot be submitted against this one; submit stops at 'Please Select
                        // Shed'.
                        List<String> FarmList = new ArrayList<String>();
                        FarmList.add(0, "-Select Shed-");
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddProblemActivity.this, android.R.layout.simple_spinner_item, FarmList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    // Hide the hint item from the drop-down
                                    TextView tv = new TextView(AddProblemActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        sp_add_problem_shed.setAdapter(dataAdapter);
                        // Same token popup as the save path, with the session wipe and cleared
                        // task, but this OK handler does not call finish.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                            LayoutInflater alertLayout = LayoutInflater.from(AddProblemActivity.this);
                            final View alertlayout = alertLayout.inflate(R.layout.token_popup, null);
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddProblemActivity.this);
                            alertDialog.setView(alertlayout);
                            alertDialog.setCancelable(false);

                            Button okbutton = (Button) alertlayout.findViewById(R.id.ok_btn);


                            okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();

                                    Intent intent = new Intent(AddProblemActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                }

                            });
                            alert = alertDialog.create();
                            alert.show();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ShedSuccess> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                // Log error here since request failed
                Log.d("99addressError", String.valueOf(t.getMessage()));
                // A fixed message is shown here instead of the throwable's text.
                Toast.makeText(AddProblemActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern and locale as the picker, so the initial value and a picked value look the
     * same.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Matches the whole string: an empty string counts as clean, and any character other than an
     * ASCII letter, digit or space, including accented letters and line breaks, counts as special.
     */
    private boolean containsSpecialCharacter(String text) {
        return !text.matches("[a-zA-Z0-9 ]*");
    }

    /**
     * Removes exactly the characters the check above rejects, so its result always passes that
     * check.
     */
    private String removeSpecialCharacters(String text) {
        return text.replaceAll("[^a-zA-Z0-9 ]", "");
    }



    /**
     * Shows a two-row Camera/Gallery dialog; the row index picks the action, and neither opens
     * once five images are already held.
     */
    private void openChooser(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddProblemActivity.this);
        alertDialog.setTitle("Select Option");
        alertDialog.setCancelable(true);
        // ChooserAdapter's row order fixes the meaning of which: 0 is Camera and 1 is Gallery.
        ChooserAdapter chooserAdapter = new ChooserAdapter(AddProblemActivity.this);

        alertDialog.setAdapter(chooserAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                switch (which) {
                    case 0:
                        // Checked before launching, and checked again in onActivityResult, because
                        // one gallery pick can return several images.
                        if (selectedImagesList.size() < 5) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Without EXTRA_OUTPUT the camera returns only a small thumbnail
                            // bitmap in the result extras.
                            startActivityForResult(intent, CAMERA);
                        } else {
                            Toast.makeText(AddProblemActivity.this, "You have already selected the 5 images.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        if (selectedImagesList.size() < 5) {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // setType clears the data URI given to the constructor and setAction
                            // replaces PICK with GET_CONTENT, so the request sent is a typed
                            // get-content that may return several images as ClipData.
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY);
                        } else {
                            Toast.makeText(AddProblemActivity.this, "You have already selected the 5 images.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Backs the chooser dialog with a fixed two-entry list; getCount and getItem are overridden
     * because the entries live in dataSet, not in the ArrayAdapter's own storage.
     */
    public class ChooserAdapter extends ArrayAdapter<String> {

        private ArrayList<String> dataSet = new ArrayList<String>();
        Context mContext;

        public ChooserAdapter(Context context) {
            super(context, R.layout.chooser_row_camera);
            mContext = context;

            dataSet.add("Camera");
            dataSet.add("Gallery");
        }

        /**
         * Caches the row views in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView tv_type;
            ImageView iv_type;

        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public String getItem(int position) {
            return dataSet.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder; // view lookup cache stored in tag

            final View result;

            // A row is inflated only when there is nothing to recycle; otherwise the holder stored
            // in its tag is reused.
            if (convertView == null) {

                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.chooser_row_camera, parent, false);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                result = convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                result = convertView;
            }

            // Only the label is set; the icon keeps whatever the row layout gives it.
            holder.tv_type.setText(dataSet.get(position));

            return result;
        }

    }

    /**
     * Created the first time a gallery result arrives.
     */
    private List<String> imagePathList;

    /**
     * Adds returned images to both lists while keeping the total at five. Camera and single
     * gallery results are added first and removed again if they would be a sixth; a multi-image
     * gallery result is accepted only if every image fits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns here, before data is read.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == CAMERA) {
            Bundle extras = data.getExtras();
            Bitmap photo = (Bitmap) extras.get("data");
            selectedImagesList.add(photo);
            img_count = selectedImagesList.size();
            // A size below 6 means this bitmap is at most the fifth; a sixth is taken off again
            // and gets no encoded string, so the two lists keep the same length.
            if (img_count < 6) {
                selectedImagesAdapter.notifyDataSetChanged();
                String imagestr = ImageUtil.convert(photo);
                base64Images.add(imagestr);
                Toast.makeText(AddProblemActivity.this, "Image Uploaded!", Toast.LENGTH_SHORT).show();
            } else {
                selectedImagesList.remove(photo);
                Toast.makeText(this, "Max 5 images can be Uploaded!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == GALLERY) {
            if (imagePathList == null) {
                imagePathList = new ArrayList<>();
            }
            // For selected multiple images
            if (data.getClipData() != null) {
                int imageCount = data.getClipData().getItemCount();
                int SelectImageList = selectedImagesList.size();
                Log.e("ImageSize", "SelectImageList-> " + SelectImageList);
                // All or nothing: with 3 held, picking 2 gives 5, which is below 6, so both are
                // added; picking 3 gives 6 and none are added.
                if (selectedImagesList.size() + imageCount < 6) {
                    Log.e("ImageSize", "SelectedImageCount-> " + imageCount);
                    if (SelectImageList < 6) {
                        for (int i = 0; i < imageCount; i++) {
                            Uri imageUri = data.getClipData().getItemAt(i).getUri();
                            Bitmap bitmap = null;
                            try {
                                // getBitmap decodes the full-size image from its content URI; if
                                // it throws, neither list gets an entry, so they stay paired.
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                                selectedImagesList.add(bitmap);
                                String img_str = ImageUtil.convert(bitmap);
                                base64Images.add(img_str);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        selectedImagesList.remove(imagePathList);
                        Toast.makeText(this, "Max 5 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Max 5 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches so the strip redraws after any multi-image result.
                selectedImagesAdapter.notifyDataSetChanged();
            } else if (data.getData() != null) {
                // For selected only one image
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    selectedImagesList.add(bitmap);
                    // For example, with five already held the new bitmap makes six, so it is
                    // removed again and no string is stored.
                    if (selectedImagesList.size() < 6) {
                        selectedImagesAdapter.notifyDataSetChanged();
                        String img_str = ImageUtil.convert(bitmap);
                        base64Images.add(img_str);
                    } else {
                        selectedImagesList.remove(bitmap);
                        Toast.makeText(this, "Max 5 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //........................................Audio Implementation.....................................................
    private void startRecording() {

        // Directory for the audio file
        audioFilePath = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();

        // Initialize the MediaRecorder
        mediaRecorder = new MediaRecorder();
        // Sets up the recorder in the order MediaRecorder requires: source, output format,
        // encoder, output file, then prepare and start. Output goes to the app's own music
        // directory as a 3GP file with AMR narrowband audio, named problem_ plus the current time
        // in milliseconds.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);


        // Set a file name with a timestamp
        final String fileName = "problem_" + System.currentTimeMillis() + ".3gp";
        // filePath is stored before prepare, so a failed start still leaves it pointing at this
        // name.
        filePath = audioFilePath + "/" + fileName;
        mediaRecorder.setOutputFile(filePath);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Update button visibility
            btnStart.setVisibility(View.GONE);
            // Start is hidden and Stop shown only after start succeeds, so Stop can be pressed
            // only while a recorder is running.
            btnStop.setVisibility(View.VISIBLE);
            txtFilePath.setText("Recording...");

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Recording Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops and releases the recorder, swaps the buttons back, then reads the whole file into
     * memory and keeps its Base64 text in base64Audio for the next save.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            // A recorder cannot be reused after stop, so it is released and nulled here and
            // startRecording builds a new one each time.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            // Update button visibility
            btnStart.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.GONE);
            txtFilePath.setText("Recording saved: " + filePath);


            // Encode the recorded file as Base64
            if (filePath != null && !filePath.isEmpty()) {

                File audioFile = new File(filePath);
                try (FileInputStream fileInputStream = new FileInputStream(audioFile)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies the file in 1 KB chunks until read returns -1 at the end of the file;
                    // length covers a last partial chunk.
                    while ((length = fileInputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, length);
                    }
                    byte[] audioBytes = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT inserts line breaks into the output, and the request carries
                    // this text exactly as produced.
                    String encodedAudio = Base64.encodeToString(audioBytes, Base64.DEFAULT);
                    base64Audio = encodedAudio;
                    Log.e("SEND_AUDIO", "AudioFile" + encodedAudio);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error processing audio file!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "No audio file found!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reuses one MediaPlayer: one is created on the first play, and later plays reset it to the
     * idle state, which setDataSource needs before a new source can be set.
     */
    private void playRecording(String filePath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Playback Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the player's native resources when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private static final int STORAGE_PERMISSION_CODE = 123;


    /**
     * Returns false at the first permission in the field list that is not granted, and true only
     * when all are.
     */
    private boolean checkPermissionsNew() {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Overloads the framework's requestPermissions with a no-argument version; its results come
     * back under code 200.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION);
    }

    /**
     * Only the batch asked by checkPermissions is handled; other codes fall through with no
     * message. An empty grantResults array, as when the request is interrupted, leaves
     * allPermissionsGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean allPermissionsGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                if (allPermissionsGranted) {
                    // All permissions granted
                    Toast.makeText(this, "All permissions granted", Toast.LENGTH_SHORT).show();
                } else {
                    // Some were denied, show a message
                    Toast.makeText(this, "Some permissions are denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * From Android 13 media access uses the separate READ_MEDIA permissions and POST_NOTIFICATIONS
     * exists, so the list depends on the SDK level; older versions ask for READ_EXTERNAL_STORAGE
     * instead.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.POST_NOTIFICATIONS
                    },
                    PERMISSION_REQUEST_CODE);

        } else {
            requestPermissions(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.RECORD_AUDIO
                    },
                    PERMISSION_REQUEST_CODE);

        }
    }

}
