/*
 * Loads one saved disease record, chosen by the id in the launching intent, and fills an edit form
 * with it. The user can change the farm, shed, flock, dates, bird counts, disease details and
 * photos, then post an update. The flow starts in initialize, which reads the session values and,
 * when online, calls getviewdisease_details; its success handler stores the view_* fields and
 * calls initValue. initValue fills the form, loads the server images and starts the farm and
 * disease list requests. Farm, shed and flock spinners chain through selection listeners. Photos
 * are encoded into base64Images and sent by UpdateDisease after onClick validates the form, while
 * every request shares the single progressDialog field.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseSuccess;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseSuccessData;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseValue;
import com.cyvario.skm.model.Disease.SaveDisease.MortalityPhotos;
import com.cyvario.skm.model.Disease.UpdateDisease.UpdateDiseaseSuccess;
import com.cyvario.skm.model.Disease.UpdateDisease.UpdateDiseaseValue;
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
import com.cyvario.skm.view.Adapters.SelectedImagesEditAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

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
 * One activity holds both the form's click handling, as its own OnClickListener, and every server
 * call the screen makes. Its fields hold the session values, the loaded record in the view_*
 * fields, the last list returned for each spinner and the photos added during this visit, and all
 * callbacks read and write them on the main thread.
 */
public class EditDiseaseEntryActivity extends AppCompatActivity implements View.OnClickListener {

    private String imagePath;
    /**
     * Folder under the external storage root where saveImage writes each captured or picked photo
     * before getBase64FromFile reads it back to build the base64 text that is sent.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    private String TAG = EditDiseaseEntryActivity.class.getSimpleName();
    SessionManager session;
    private HashMap<String, String> loginuser;
    /**
     * Login values copied from SessionManager in initialize. Every request body is built from
     * them, and Token also goes into the flock request and is passed on its own as the first
     * argument of update_disease.
     */
    String user, db, client, phone, employee_name, employee_id, Token,sector_type;

    TextView date_ed,age_tv,affect_mort_tv,analysis_tv_date,submit_save_disease,cancel_save_disease,clear_img_tv,gall_img_tv;
    EditText symptom_ed,diagnosis_ed,treatment_ed,affect_bird,disease_narration_ed,remarks_narration_ed,affect_male_ed,affect_female_ed;
    Spinner addFarmSpinner, spinnerShed,addFlockSpinner,diseaseSpinner;
    RadioGroup radioGroup;
    RadioButton radioButton;
    CardView card_narration,card_dd;
    /**
     * Text of the checked radio button, not its id. UpdateDisease compares it with "Disease
     * Details" to decide which narration field supplies the remarks, so renaming a button label
     * changes what is sent.
     */
    String selected_radio;
    String selected_flock;
    /**
     * Record id from the "Disease_id" intent extra. The same value is used to load the record and
     * as the id of the update, so the update always targets the record that was opened.
     */
    String disease_id_selected;
    LinearLayout image_linear;
    RecyclerView selectedImagesRcv;
    SelectedImagesAdapter selectedImagesAdapter;
    SelectedImagesEditAdapter selectedImagesEditAdapter;
    /**
     * Bitmaps captured or picked during this visit, in order. Its size after each add decides both
     * the three-image limit and which preview slot the new image fills; images shown from the
     * server are not in this list and do not count.
     */
    ArrayList<Bitmap> selectedImagesList;
    int img_count;
    int sum_imgcount = 0;
    /**
     * Values of the loaded record, set only in the edit_disease success handler. They seed the
     * form in initValue and head the farm, shed, flock and disease spinner lists, so they must be
     * set before those lists are built.
     */
    String view_nextanalysis,view_affectedbirds,view_mortality,view_remarks,view_flock,view_shed,view_farm,view_date,
            view_disease_id,view_name,view_symptoms,view_diagnosis,view_treatment,view_id,view_code,view_images,
            view_age,view_converted_age;
    int total_imgcount = 0;
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Filled by getDeviceId during initialize and sent as the imei field of the update. Being
     * static, the one value is shared by every instance of this activity.
     */
    public static String deviceId;
    /**
     * Values of the disease whose name matches the spinner text. disease_id and disease_code go
     * into the update; symptoms, diagnosis and treatment are copied into the text fields only when
     * the user picks a position other than 0.
     */
    String symptoms,diagnosis,treatment,disease_id,disease_code;
    String active;

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera result
     * from the gallery result by them.
     */
    private int GALLERY = 1, CAMERA = 2;
    String ext;
    /**
     * Single dialog reference shared by every request. Each request creates a new dialog and
     * stores it here, and each callback dismisses whatever the field holds and then nulls it, so
     * the field only ever tracks the most recent dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Last list returned for each spinner. Each successful response replaces its list; the disease
     * spinner listener searches diseaseSuccessData by name to find the id, code and default texts.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    List<DSFlockSuccessData> dsflockSuccessData = new ArrayList<>();
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    List<ABSuccessData> abSuccessData = new ArrayList<>();
    List<DiseaseSuccessData> diseaseSuccessData = new ArrayList<>();
    /**
     * Id holds the disease spinner's selected text during a match. image1 to image3 hold the file
     * names split from the record's disease_image string and are used to build the preview URLs.
     */
    String Id,image1,image2,image3;
    /**
     * Kept in a field so the popup's OK button listener, created before the dialog exists, can
     * dismiss it when pressed.
     */
    AlertDialog alert;
    List<EditDiseaseSuccessData> editDiseaseSuccessData = new ArrayList<>();
    ImageView tokenimage,tokenimage2,tokenimage3;
    String common_url1;
    /**
     * Base64 JPEG text for each image added during this visit, in the same order as the additions.
     * UpdateDisease sends these, and the clear action empties the list together with
     * selectedImagesList.
     */
    ArrayList<String> base64Images = new ArrayList<>();
    String common_url2;
    String common_url3;
    String code = "";
    String current_date;
    String dateView;
    String affected_female,affected_male;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replaces the action bar title with a custom view whose back arrow only finishes this
        // screen, then builds the rest of the screen in initialize.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_disease_activity);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_details_new, null);
        ImageView backImage = (ImageView) v.findViewById(R.id.back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) v.findViewById(R.id.detail_tv);
        title.setText("Edit Disease");
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        initialize();
    }

    /**
     * Reads the session, binds the views and their click listeners, starts loading the record when
     * a network is connected, and wires the radio group. Offline, no request is sent, so the form
     * stays empty and the spinners get no adapters.
     */
    public void initialize(){

        // The session values are read once here; every request built later uses these copies, not
        // fresh reads from the session.
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name =loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");


        Intent intent = getIntent();
        disease_id_selected = intent.getStringExtra("Disease_id");

        date_ed = findViewById(R.id.date_ed);
        date_ed.setOnClickListener(this);
        analysis_tv_date = findViewById(R.id.analysis_tv_date);
        analysis_tv_date.setOnClickListener(this);
        addFarmSpinner = findViewById(R.id.add_disease_farm);
        spinnerShed = findViewById(R.id.shed_spin);
        addFlockSpinner = findViewById(R.id.flock_spin);
        diseaseSpinner = findViewById(R.id.disease_spin);
        symptom_ed = findViewById(R.id.symptom_ed);
        diagnosis_ed = findViewById(R.id.diagnosis_ed);
        treatment_ed = findViewById(R.id.treatment_ed);
        radioGroup = findViewById(R.id.disease_radiogrp);
        card_narration = findViewById(R.id.card_narration);
        card_dd = findViewById(R.id.card);
        submit_save_disease = findViewById(R.id.submit_save_disease);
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
        selectedImagesRcv = findViewById(R.id.selectedImagesRcv);
        tokenimage = (ImageView)findViewById(R.id.tokenimage1);
        tokenimage2 = (ImageView)findViewById(R.id.tokenimage2);
        tokenimage2.setOnClickListener(this);
        tokenimage3 = (ImageView)findViewById(R.id.tokenimage3);
        tokenimage3.setOnClickListener(this);


        image_linear = findViewById(R.id.image_linear);
        selectedImagesList = new ArrayList<>();
        // The record request is asynchronous, so everything below runs before any data arrives;
        // the form fields are filled later by initValue.
        if (isNetworkAvailable()) {
            getviewdisease_details();
        }
        // Reads the button the layout checks by default so selected_radio has a value even if the
        // user never touches the group. This relies on the layout having a checked button, since
        // findViewById is given the returned id directly.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        RadioButton checkedButton = findViewById(selectedId);
        selected_radio = checkedButton.getText().toString();
        Log.d(TAG, "SELECTED_RADIO--->"+selected_radio);

        // Swaps the two cards as the choice changes. The exact label "Remarks" shows the narration
        // card and hides the disease-details card; any other label does the reverse.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioButton = findViewById(i);
                selected_radio = radioButton.getText().toString();

                if (radioButton.getText().equals("Remarks")) {
                    card_narration.setVisibility(View.VISIBLE);
                    card_dd.setVisibility(View.GONE);
                } else {
                    card_narration.setVisibility(View.GONE);
                    card_dd.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs here so deviceId is set before the submit button can lead to UpdateDisease.
        getDeviceId(this);
    }


    /**
     * Posts the session values and the record id to edit_disease. Only a 200 response with status
     * "Success" fills the view_* fields and calls initValue, which starts every other list
     * request, so a failed load leaves the form and spinners empty.
     */
    private void getviewdisease_details() {

        // The dialog is made non-cancelable, so the user cannot use the form until one of the
        // callbacks below dismisses it.
        progressDialog = new ProgressDialog(EditDiseaseEntryActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // A transparent background with the custom progressdialog layout shows only that layout's
        // content instead of the stock dialog frame.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.progressdialog);


        EditDiseaseValue editDiseaseValue = new EditDiseaseValue();
        editDiseaseValue.setDb(db);
        editDiseaseValue.setUser(user);
        editDiseaseValue.setClient(client);
        editDiseaseValue.setPhone(phone);
        editDiseaseValue.setEmployeename(employee_name);
        editDiseaseValue.setEmployeeid(employee_id);
        editDiseaseValue.setId(disease_id_selected);

        String json = new Gson().toJson(editDiseaseValue);
        Log.d(TAG, "VIEW_DISEASE--->"+json);

        ApiInterface api = ApiClient.createService(ApiInterface.class);
        api.edit_disease(editDiseaseValue).enqueue(new Callback<EditDiseaseSuccess>() {
            @Override
            public void onResponse(Call<EditDiseaseSuccess> call, Response<EditDiseaseSuccess> response) {

                int code = response.code();
                // Retrofit leaves body() null for responses outside the 2xx range, so those end
                // here with a generic toast after the dialog is closed.
                if (response.body() == null) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (final Exception e) {
                        // Handle or log or ignore
                    } finally {
                        // Nulling the field in finally runs even if dismiss throws, so no later
                        // callback tries to dismiss this dialog again.
                        progressDialog = null;
                    }
                    Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sta = response.body().getStatus();
                String msg = response.body().getMessage();
                if (response.code() == 200) {
                    if (sta.equals("Success")) {

                        try {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        } finally {
                            progressDialog = null;
                        }

                        // Only element 0 of the returned list is read; any further elements are
                        // ignored.
                        editDiseaseSuccessData = response.body().getEditDiseaseSuccessData();
                        view_id = editDiseaseSuccessData.get(0).getId();
                        view_date = editDiseaseSuccessData.get(0).getDate();
                        view_farm = editDiseaseSuccessData.get(0).getFarm();
                        view_shed = editDiseaseSuccessData.get(0).getShed();
                        view_flock = editDiseaseSuccessData.get(0).getFlock();

                        view_affectedbirds = editDiseaseSuccessData.get(0).getAffectedbirds();
                        view_mortality = editDiseaseSuccessData.get(0).getMortality();
                        view_nextanalysis = editDiseaseSuccessData.get(0).getNextanalysis();
                        view_remarks = editDiseaseSuccessData.get(0).getRemarks();

                        view_disease_id = editDiseaseSuccessData.get(0).getDiseasesid();
                        view_name = editDiseaseSuccessData.get(0).getName();
                        view_symptoms = editDiseaseSuccessData.get(0).getSymptoms();
                        view_diagnosis = editDiseaseSuccessData.get(0).getDiagnosis();
                        view_treatment = editDiseaseSuccessData.get(0).getTreatment();
                        view_code = editDiseaseSuccessData.get(0).getCode();
                        view_images = editDiseaseSuccessData.get(0).getDisease_image();

                        view_age = editDiseaseSuccessData.get(0).getAge();
                        view_converted_age = editDiseaseSuccessData.get(0).getConvert_age();

                        // Must run after every view_* field is set, because it fills the form from
                        // them and then builds spinner lists headed by the saved farm, shed, flock
                        // and disease name.
                        initValue();


                    } else if (sta.equals("Fail")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        } finally {
                            progressDialog = null;
                        }

                        Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // Only this exact message, compared ignoring case, is treated as a refused
                        // session token; any other failure message has already been shown by the
                        // toast above.
                        if (msg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(EditDiseaseEntryActivity.this);
                            final View popView = inflater.inflate(R.layout.token_popup, null);
                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditDiseaseEntryActivity.this);
                            alertDialogBuilder.setView(popView);
                            alertDialogBuilder.setCancelable(false);
                            Button btn_okay = (Button) popView.findViewById(R.id.ok_btn);
                            btn_okay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(EditDiseaseEntryActivity.this, LoginNewActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts the login screen in a fresh
                                    // task, removing this screen and those beneath it. The session
                                    // is cleared before the login screen starts so no stale token
                                    // is read there.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<EditDiseaseSuccess> call, Throwable t) {
                // A network or parsing failure closes the dialog and shows a fixed message; the
                // form stays empty.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Copies the loaded record into the form, splits the stored image names and loads each into
     * its preview, then starts the farm and disease list requests that depend on the saved values.
     */
    private void initValue() {

        date_ed.setText(view_date);
        // Age shows the converted age rather than the raw age value; UpdateDisease later sends
        // whatever text this view holds.
        age_tv.setText(view_converted_age);
        affect_bird.setText(view_affectedbirds);
        affect_mort_tv.setText(view_mortality);
        symptom_ed.setText(view_symptoms);
        diagnosis_ed.setText(view_diagnosis);
        treatment_ed.setText(view_treatment);
        analysis_tv_date.setText(view_nextanalysis);
        disease_narration_ed.setText(view_remarks);

        // The disease_image string holds the image names joined by "@@". For "a.jpg@@b.jpg" image1
        // is "a.jpg" and image2 "b.jpg"; a third part becomes image3. A string without "@@" is a
        // single name and fills image1 only.
        if (view_images != null && !view_images.isEmpty()){
            image_linear.setVisibility(View.VISIBLE);
            if (view_images.contains("@@")){

                String[] split = view_images.split("@@");
                image1 = split[0].trim();
                image2 = split[1].trim();
                if (split.length > 2){
                    image3 = split[2].trim();
                }

            }else{
                image1 = view_images;

            }

        }

        // Each preview loads from reports/disease_images under the API base URL. NO_CACHE makes
        // Picasso skip its memory cache, so an image replaced on the server under the same name is
        // fetched again.
        common_url1 = ApiClient.getBaseUrl() + "reports/disease_images/"+image1;
        if (common_url1 != null) {
            Picasso.get()
                    .load(common_url1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(tokenimage);
        }
        common_url2 = ApiClient.getBaseUrl() + "reports/disease_images/"+image2;
        if (common_url2 != null) {
            Picasso.get()
                    .load(common_url2)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(tokenimage2);
        }

        common_url3 = ApiClient.getBaseUrl() + "reports/disease_images/"+image3;
        if (common_url3 != null) {
            Picasso.get()
                    .load(common_url3)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(tokenimage3);
        }

        // Both list requests start only now, after view_farm and view_name are known, because each
        // list puts the saved value at position 0.
        getFarm_Shed_FlockList();
        getDiseaseList();

    }
    /**
     * True only when there is an active network that reports itself connected; it does not check
     * that the server answers.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fetches every disease and fills the disease spinner. Position 0 holds the saved disease
     * name, or "Select Disease" when the record has none, followed by every name from the server,
     * so the saved name can appear twice in the list.
     */
    private void getDiseaseList() {
        DiseaseValue voterValue = new DiseaseValue();
        voterValue.setDb(db);
        voterValue.setUser(user);
        voterValue.setClient(client);
        voterValue.setPhone(phone);
        voterValue.setEmployeename(employee_name);
        voterValue.setEmployeeid(employee_id);

        ApiInterface api = ApiClient.createService(ApiInterface.class);
        api.GetDisease(voterValue).enqueue(new Callback<DiseaseSuccess>() {
            @Override
            public void onResponse(Call<DiseaseSuccess> call, Response<DiseaseSuccess> response) {
                int code = response.code();
                String sta = response.body() != null ? response.body().getStatus() : null;
                String msg = response.body() != null ? response.body().getMessage() : null;

                if (response.code() == 200) {
                    if (sta.equals("Success")) {
                        List<String> listfarm = new ArrayList<>();
                        if (view_name != null) {
                            listfarm.add(0, view_name);
                        } else {
                            listfarm.add(0, "Select Disease");
                        }
                        diseaseSuccessData = response.body().getDiseaseSuccessData();
                        for (int i = 0; i < diseaseSuccessData.size(); i++) {
                            listfarm.add(diseaseSuccessData.get(i).getName());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                android.R.layout.simple_spinner_item, listfarm) {
                            // Position 0 is drawn as a hidden TextView in the open drop-down, so
                            // the header shows as the closed spinner's value but cannot be picked
                            // from the list. Passing null instead of convertView stops a recycled
                            // hidden view being reused for a visible row.
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                return super.getDropDownView(position, null, parent);
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter selects position 0, which fires the listener below
                        // and looks up the id and code of the saved disease.
                        diseaseSpinner.setAdapter(dataAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<DiseaseSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
        // This listener is attached before the list arrives. It first fires when the adapter is
        // set and position 0, the saved disease name, is selected. If the server has an entry with
        // that name, its id and code are taken, and the saved symptoms, diagnosis and treatment
        // text from the loaded record is kept.
        diseaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The match uses the displayed text, not the position, so the header at position 0
                // and a later row with the same name find the same entry.
                Id = diseaseSpinner.getSelectedItem().toString();
                for (int pos = 0; pos < diseaseSuccessData.size(); pos++) {
                    // Names are compared ignoring case and the loop does not stop at the first
                    // match, so when several entries share a name the values of the last one are
                    // kept.
                    if (diseaseSuccessData.get(pos).getName().equalsIgnoreCase(Id)) {
                        symptoms = diseaseSuccessData.get(pos).getSymptoms();
                        diagnosis = diseaseSuccessData.get(pos).getDiagnosis();
                        treatment = diseaseSuccessData.get(pos).getTreatment();
                        disease_id =diseaseSuccessData.get(pos).getId();
                        disease_code =diseaseSuccessData.get(pos).getCode();

                        // Only a pick at a position other than 0 replaces the three text fields
                        // with the server's default text for that disease, overwriting any edits
                        // the user made in them.
                        if (position != 0) {
                            symptom_ed.setText(symptoms);
                            diagnosis_ed.setText(diagnosis);
                            treatment_ed.setText(treatment);
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Entry-date field: opens a picker capped at today. Pressing OK writes the date as
        // dd-MM-yyyy and asks the server for the age and mortality of the selected flock on that
        // date.
        if (v == date_ed) {
            final Calendar myCalendar = Calendar.getInstance();
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                }
            };
            // myCalendar is a fresh Calendar, so the picker always opens on today rather than on
            // the date already in the field.
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            final DatePicker datePicker = datePickerDialog.getDatePicker();
            // Calling the listener directly copies the picker's current date, today, into
            // myCalendar before the user chooses anything.
            date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());

            // Only an empty field or the placeholder "dd-mm-yyyy" is replaced with today at once;
            // a date loaded from the record stays until OK is pressed.
            if (date_ed.getText().toString().isEmpty() || date_ed.getText().toString().equals("dd-mm-yyyy")) {
                date_ed.setText(sdf.format(myCalendar.getTime()));
            }

            // The OK handler reads the picker itself and calls the date listener with its values,
            // so myCalendar holds the chosen date before it is formatted.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { // Set Button
                @Override
                public void onClick(DialogInterface dialog, int which) { // Set Action Button
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        date.onDateSet(datePicker, datePicker.getYear(),
                                datePicker.getMonth(), datePicker.getDayOfMonth());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        date_ed.setText(sdf.format(myCalendar.getTime()));

                        progressDialog = new ProgressDialog(EditDiseaseEntryActivity.this);
                        progressDialog.show();
                        progressDialog.setTitle("Loading...");
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progressdialog);


                        // The age and mortality request uses the date just written and the flock
                        // spinner's current text; the answer replaces the age and mortality views
                        // that the later validation and update read.
                        ABValue sValue = new ABValue();
                        sValue.setDb(db);
                        sValue.setUser(user);
                        sValue.setClient(client);
                        sValue.setPhone(phone);
                        sValue.setEmployeename(employee_name);
                        sValue.setEmployeeid(employee_id);
                        sValue.setDate(date_ed.getText().toString());
                        sValue.setFlock(addFlockSpinner.getSelectedItem().toString());

                        ApiInterface api = ApiClient.createService(ApiInterface.class);
                        api.getABValue(sValue).enqueue(new Callback<ABSuccess>() {
                            @Override
                            public void onResponse(Call<ABSuccess> call, Response<ABSuccess> response) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                } catch (final Exception e) {
                                    // Handle or log or ignore
                                } finally {
                                    progressDialog = null;
                                }

                                int code = response.code();
                                String sta = response.body() != null ? response.body().getStatus() : null;
                                String msg = response.body() != null ? response.body().getMessage() : null;
                                if (response.code() == 200) {
                                    if (sta.equals("Success")) {

                                        abSuccessData = response.body().getAbSuccessData();
                                        // With several entries each one overwrites both views, so
                                        // the last entry's weeks and ab values are shown; an empty
                                        // list leaves the previous values in place.
                                        if (abSuccessData.size() != 0) {
                                            for (int i = 0; i < abSuccessData.size(); i++) {
                                                age_tv.setText(abSuccessData.get(i).getWeeks());
                                                affect_mort_tv.setText(abSuccessData.get(i).getAb());
                                            }
                                        }

                                    } else if (sta.equals("Fail")) {

                                        // Same forced re-login popup as the record load, except
                                        // that its OK button does not call finish on this screen.
                                        if (msg.equalsIgnoreCase("Invalid token.Please login again")) {
                                            LayoutInflater inflater = LayoutInflater.from(EditDiseaseEntryActivity.this);
                                            final View popView = inflater.inflate(R.layout.token_popup, null);
                                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditDiseaseEntryActivity.this);
                                            alertDialogBuilder.setView(popView);
                                            alertDialogBuilder.setCancelable(false);
                                            Button btn_okay = (Button) popView.findViewById(R.id.ok_btn);
                                            btn_okay.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alert.dismiss();
                                                    Intent intent = new Intent(EditDiseaseEntryActivity.this, LoginNewActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    session.AllClear();
                                                    startActivity(intent);
                                                }
                                            });
                                            alert = alertDialogBuilder.create();
                                            alert.show();
                                        } else {
                                            Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ABSuccess> call, Throwable t) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                } catch (final Exception e) {
                                    // Handle or log or ignore
                                } finally {
                                    progressDialog = null;
                                }
                                Log.d("99addressError", String.valueOf(t.getMessage()));
                                Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            });
            // Dates after today cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        // Next-analysis date: the field is set to today as soon as the picker opens, and to the
        // chosen date when OK is pressed. No request follows the choice.
        if (v == analysis_tv_date) {
            final Calendar myCalendar = Calendar.getInstance();
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                }
            };
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            final DatePicker datePicker = datePickerDialog.getDatePicker();
            date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());

            analysis_tv_date.setText(sdf.format(myCalendar.getTime()));

            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { // Set Button
                @Override
                public void onClick(DialogInterface dialog, int which) { // Set Action Button
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        date.onDateSet(datePicker, datePicker.getYear(),
                                datePicker.getMonth(), datePicker.getDayOfMonth());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        analysis_tv_date.setText(sdf.format(myCalendar.getTime()));
                    }

                }
            });
            // The same upper limit of today applies to the next-analysis date.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }

        // Checks run in a fixed order, farm, shed, flock, date, affected birds, mortality, and the
        // first failure shows its toast. With no network connection the tap does nothing and shows
        // no message.
        if (v == submit_save_disease) {
            if (isNetworkAvailable()) {
                // The placeholder labels are compared literally. The lists built in this class
                // start with the record's saved values, so a loaded farm, shed or flock passes
                // these checks.
                if (addFarmSpinner.getSelectedItem() != null && !(addFarmSpinner.getSelectedItem().equals("-Select Farm-"))) {
                    if (spinnerShed.getSelectedItem() != null && !(spinnerShed.getSelectedItem().equals("-Select Shed-"))) {
                        if (addFlockSpinner.getSelectedItem() != null && !(addFlockSpinner.getSelectedItem().equals("-Select Flock-"))) {
                            if (!(date_ed.getText().toString().equals("dd-mm-yyyy"))) {
                                if(!affect_bird.getText().toString().equals("")) {
                                    // Affected birds must parse as a number no greater than the
                                    // mortality figure: with mortality 12, a value of 12 passes
                                    // and 13 is refused. An empty mortality view is refused, and
                                    // text that is not a number makes parseFloat throw
                                    // NumberFormatException.
                                    if (!affect_mort_tv.getText().toString().isEmpty() && Float.parseFloat(affect_bird.getText().toString()) <= Float.parseFloat(affect_mort_tv.getText().toString())) {
                                        UpdateDisease();
                                    } else {
                                        Toast.makeText(EditDiseaseEntryActivity.this, "Affected birds should not be greater than Mortality", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(EditDiseaseEntryActivity.this, "Affected birds should not be empty", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(EditDiseaseEntryActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(EditDiseaseEntryActivity.this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(EditDiseaseEntryActivity.this, "Please Select Shed", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(EditDiseaseEntryActivity.this, "Please Select Farm", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (v == cancel_save_disease){

            // Starts the list screen as a new activity instead of returning to an earlier one,
            // then finishes this screen; the edits are not sent.
            Intent intent =  new Intent(EditDiseaseEntryActivity.this,DiseaseEntryActivity.class);
            startActivity(intent);
            finish();
        }
        if (v == gall_img_tv){
            // Opens the camera-or-gallery dialog; the chosen source is handled in
            // onActivityResult.
            openChooser(0);
        }
        // Empties both the bitmaps and their base64 copies, so the next image fills the first slot
        // and no new images are sent. The previews of the server images are blanked too, but the
        // images stored on the server are not touched by this action.
        if (v == clear_img_tv){
            base64Images.clear();
            selectedImagesList.clear();
            tokenimage.setImageDrawable(null);
            tokenimage2.setImageDrawable(null);
            tokenimage3.setImageDrawable(null);
            image_linear.setVisibility(View.GONE);
        }
    }
    /**
     * From API 29, ANDROID_ID is used because TelephonyManager.getDeviceId throws
     * SecurityException for ordinary apps. Below 29 it is used only with READ_PHONE_STATE granted,
     * and ANDROID_ID is the fallback otherwise or when it returns null. The result is kept in the
     * static deviceId and sent with the update.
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
     * Reports only whether CAMERA has been granted; storage access is not part of this check.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //Requesting permission
    private void requestStoragePermission() {
        // A request is made only when both storage read and camera are denied; if either is
        // already granted nothing is asked. CALL_PHONE is requested along with them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                //If the user has denied the permission previously your code will come to this block
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){

            }
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE}, STORAGE_PERMISSION_CODE);
        }
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Only the first result, for READ_EXTERNAL_STORAGE in the order requested, decides
                // this branch; when it is granted the chooser opens straight away.
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                openChooser(0);

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fixed two-row adapter for the source dialog. The order matters, because openChooser maps row
     * 0 to the camera and row 1 to the gallery, so reordering dataSet swaps what each row does.
     */
    public class ChooserAdapter extends ArrayAdapter<String> {
        Context mContext;
        private ArrayList<String> dataSet = new ArrayList<>();

        public ChooserAdapter(Context c) {
            // No items are passed to the superclass; getCount and getItem are overridden to read
            // dataSet instead.
            super(c, R.layout.chooser_row_camera);
            this.mContext = c;
            dataSet.add("Camera");
            dataSet.add("Gallery");
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when none is recycled; the holder stored in the tag saves
            // repeated view lookups.
            if (null == row) {
                holder = new ViewHolder();
                row = LayoutInflater.from(getContext()).inflate(R.layout.chooser_row_camera, parent, false);
                holder.tv_type = row.findViewById(R.id.tv_type);
                holder.iv_type = row.findViewById(R.id.iv_type);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Only the label is set; iv_type is looked up but keeps whatever image the row layout
            // gives it.
            holder.tv_type.setText(dataSet.get(position));
            return row;
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public String getItem(int position) {
            return dataSet.get(position);
        }

        private class ViewHolder {
            TextView tv_type;

            ImageView iv_type;
        }
    }

    /**
     * Shows the source dialog and starts the matching activity for a result. The camera uses
     * request code CAMERA and the gallery GALLERY, and the dialog can be dismissed without
     * choosing.
     */
    private void openChooser(int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setCancelable(true);
        builder.setAdapter(new ChooserAdapter(EditDiseaseEntryActivity.this), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // With no output file given, the camera app returns only a small thumbnail
                        // bitmap in the "data" extra, which onActivityResult reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, CAMERA);
                        break;
                    case 1:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.setType("image/*");
                        // allow multiple images to be selected
                        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        // setAction swaps ACTION_PICK for ACTION_GET_CONTENT, so the image type
                        // and multiple-selection extra go with a GET_CONTENT request shown through
                        // a chooser.
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(
                                galleryIntent, "Select Picture"), GALLERY);
                        break;
                }
            }
        });
        builder.show();
    }
    /**
     * Created on the first gallery result.
     */
    private List<String> imagePathList;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery activity may return no data, so returning here keeps the
        // branches below from reading it.
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        if (requestCode == CAMERA) {
            // The thumbnail is read from the "data" extra, which is only present for the camera
            // request.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            selectedImagesList.add(thumbnail);
            img_count = selectedImagesList.size();
            // img_count includes the new image: the first capture gives 1 and fills tokenimage,
            // the third gives 3 and fills tokenimage3, and a fourth gives 4 and only shows the
            // limit toast.
            if (img_count < 4) {
                // The thumbnail is written to a file first and then read back to get its base64
                // text. If either step fails, the pick is dropped and nothing is queued.
                String base64 = getBase64FromFile(saveImage(thumbnail));
                if (base64 == null) {
                    selectedImagesList.remove(selectedImagesList.size() - 1);
                    Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                base64Images.add(base64);
                Toast.makeText(this, "Image Uploaded!", Toast.LENGTH_SHORT).show();
                if (img_count == 0){
                    image_linear.setVisibility(View.VISIBLE);
                    tokenimage.setImageBitmap(thumbnail);
                }else if(img_count == 1){
                    image_linear.setVisibility(View.VISIBLE);
                    tokenimage.setImageBitmap(thumbnail);
                }else if(img_count == 2){
                    tokenimage2.setImageBitmap(thumbnail);
                }else if(img_count == 3){
                    tokenimage3.setImageBitmap(thumbnail);
                }

            }else{
                Toast.makeText(this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == GALLERY) {

            if (imagePathList == null) {
                imagePathList = new ArrayList<String>();
            }
            // Multi-select returns its items in ClipData. A pick is accepted only while the images
            // held plus those picked stay at 3 or fewer, and each goes to the slot after the
            // images already held.
            if(data.getClipData() != null){
                int count = data.getClipData().getItemCount();
                // With two images held, picking one gives 3 and is accepted; picking two gives 4
                // and the whole batch is refused with the limit toast, adding nothing.
                if (selectedImagesList.size() + count < 4) {

                    if (selectedImagesList.size() < 4) {
                        for (int i = 0; i < count; i++) {
                            // Each item's URI is read in the order the picker returned them.
                            Uri imageUri = data.getClipData().getItemAt(i).getUri();

                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                selectedImagesList.add(bitmap);
                                String  base64 = null;
                                base64 = getBase64FromFile(saveImage(bitmap));
                                if (base64 == null) {
                                    selectedImagesList.remove(selectedImagesList.size() - 1);
                                    Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                                    continue;
                                }
                                base64Images.add(base64);
                                // The slot follows the running count, so items fill the free slots
                                // in pick order. A failed item is removed again, and the next item
                                // takes the same slot.
                                if (selectedImagesList.size()==1){
                                    image_linear.setVisibility(View.VISIBLE);
                                    tokenimage.setImageBitmap(bitmap);
                                }else if(selectedImagesList.size()==2){
                                    tokenimage2.setImageBitmap(bitmap);
                                }else if(selectedImagesList.size()==3){
                                    tokenimage3.setImageBitmap(bitmap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                }
            }else if (data.getData() != null){
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    selectedImagesList.add(bitmap);
                    // The count includes the new image, as in the camera branch: one held plus
                    // this pick gives 2 and fills tokenimage2, three held gives 4 and shows the
                    // limit toast.
                    int img_ct = selectedImagesList.size();
                    if (img_ct < 4){
                        String  base64 = null;
                        base64 = getBase64FromFile(saveImage(bitmap));
                        if (base64 == null) {
                            selectedImagesList.remove(selectedImagesList.size() - 1);
                            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        base64Images.add(base64);
                        if (img_ct == 0){
                            image_linear.setVisibility(View.VISIBLE);
                            tokenimage.setImageBitmap(bitmap);
                        }else if(img_ct == 1){
                            image_linear.setVisibility(View.VISIBLE);
                            tokenimage.setImageBitmap(bitmap);
                        }else if(img_ct == 2){
                            tokenimage2.setImageBitmap(bitmap);
                        }else if(img_ct == 3){
                            tokenimage3.setImageBitmap(bitmap);
                        }
                    }else{
                        Toast.makeText(this, "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 and writes it to a file named after the current
     * time in milliseconds under IMAGE_DIRECTORY. It asks the media scanner to index the file and
     * returns its absolute path, or "" when writing fails.
     */
    private String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // Creates the folder, including missing parents, before the first file is written into it.
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            // ext is a shared field, set to "jpg" on every successful save attempt.
            ext = "jpg";
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // If decoding the path returned here fails, getBase64FromFile returns null and the callers
        // drop the image.
        return "";
    }

    /**
     * Decodes the saved file and re-encodes it as JPEG at quality 100 before base64, so the text
     * sent is this second encoding, not the file's own bytes. Base64.DEFAULT wraps lines every 76
     * characters. Any failure, including running out of memory, leaves the result null.
     */
    public String getBase64FromFile(String path) {
        String base64 = null;
        try {
            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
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
     * Loads the farms, then chains the shed and flock loads through spinner listeners: each farm
     * selection requests that farm's sheds, and each shed selection requests the flocks for the
     * selected farm and shed. Setting each adapter selects position 0, the saved value, so opening
     * the screen runs all three requests in turn.
     */
    private void getFarm_Shed_FlockList() {

        progressDialog = new ProgressDialog(EditDiseaseEntryActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);


        DFarmValue sValue = new DFarmValue();
        sValue.setDb(db);
        sValue.setUser(user);
        sValue.setClient(client);
        sValue.setPhone(phone);
        sValue.setEmployeename(employee_name);
        sValue.setEmployeeid(employee_id);

        ApiInterface api = ApiClient.createService(ApiInterface.class);
        api.getDFarm(sValue).enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, Response<DFarmSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                int code = response.code();
                String sta = response.body() != null ? response.body().getStatus() : null;
                String msg = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (sta.equals("Success")) {
                        List<String> listfarm = new ArrayList<>();
                        // Position 0 is the saved farm code, followed by every farm from the
                        // server, so the saved farm can appear twice.
                        listfarm.add(0, view_farm);
                        dfarmSuccessData = response.body().getDfarmSuccessData();
                        for (int i = 0; i < dfarmSuccessData.size(); i++) {
                            listfarm.add(dfarmSuccessData.get(i).getFarmcode());
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                android.R.layout.simple_spinner_item, listfarm) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                return super.getDropDownView(position, null, parent);
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addFarmSpinner.setAdapter(dataAdapter);

                        // The listener is attached after the adapter is set; it still fires for
                        // position 0 when the spinner lays out, which loads the sheds for the
                        // saved farm.
                        addFarmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each selection opens its own dialog and stores it in the shared
                                // field before sending its request.
                                progressDialog = new ProgressDialog(EditDiseaseEntryActivity.this);
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);

                                ShedValue sValue = new ShedValue();
                                sValue.setDb(db);
                                sValue.setUser(user);
                                sValue.setClient(client);
                                sValue.setPhone(phone);
                                sValue.setEmployeename(employee_name);
                                sValue.setEmployeeid(employee_id);
                                // The farm code is the spinner text, which at position 0 is the
                                // record's saved farm.
                                sValue.setFarmcode(addFarmSpinner.getSelectedItem().toString());

                                ApiInterface api = ApiClient.createService(ApiInterface.class);
                                api.getShed(sValue).enqueue(new Callback<ShedSuccess>() {
                                    @Override
                                    public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        } catch (final Exception e) {
                                            // Handle or log or ignore
                                        } finally {
                                            progressDialog = null;
                                        }
                                        int code = response.code();
                                        String sta = response.body() != null ? response.body().getStatus() : null;
                                        String msg = response.body() != null ? response.body().getMessage() : null;

                                        if (response.code() == 200) {
                                            if (sta.equals("Success")) {

                                                List<String> listfarm = new ArrayList<>();
                                                // The header is always the record's saved shed,
                                                // whichever farm is selected; the farm's own sheds
                                                // follow it.
                                                listfarm.add(0, view_shed);

                                                shedSuccessData = response.body().getShedSuccessData();
                                                for (int i = 0; i < shedSuccessData.size(); i++) {
                                                    shedSuccessData.get(i).getShedcode();
                                                    listfarm.add(shedSuccessData.get(i).getShedcode());
                                                }
                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                                        android.R.layout.simple_spinner_item, listfarm) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }
                                                        return super.getDropDownView(position, null, parent);
                                                    }
                                                };
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinnerShed.setAdapter(dataAdapter);
                                                // Attached on each successful shed load, replacing
                                                // the previous listener, so only the latest shed
                                                // list drives flock loading.
                                                spinnerShed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                        progressDialog = new ProgressDialog(EditDiseaseEntryActivity.this);
                                                        progressDialog.show();
                                                        progressDialog.setTitle("Loading...");
                                                        progressDialog.setMessage("Loading...");
                                                        progressDialog.setCancelable(false);
                                                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                        progressDialog.setContentView(R.layout.progressdialog);

                                                        DSFlockValue sValue = new DSFlockValue();
                                                        // This request carries the token and no db value,
                                                        // unlike the farm and shed requests.
                                                        sValue.setToken(Token);
                                                        sValue.setUser(user);
                                                        sValue.setClient(client);
                                                        sValue.setPhone(phone);
                                                        sValue.setEmployeename(employee_name);
                                                        sValue.setEmployeeid(employee_id);
                                                        sValue.setFarmcode(addFarmSpinner.getSelectedItem().toString());
                                                        // Farm and shed are both read from the spinners at
                                                        // the moment of selection, so the flock list matches
                                                        // the pair shown on screen.
                                                        sValue.setShedcode(spinnerShed.getSelectedItem().toString());

                                                        ApiInterface api = ApiClient.createService(ApiInterface.class);
                                                        api.getD_Flock(sValue).enqueue(new Callback<DSFlockSuccess>() {
                                                            @Override
                                                            public void onResponse(Call<DSFlockSuccess> call, Response<DSFlockSuccess> response) {
                                                                try {
                                                                    if (progressDialog != null && progressDialog.isShowing())
                                                                        progressDialog.dismiss();
                                                                } catch (final Exception e) {
                                                                    // Handle or log or ignore
                                                                } finally {
                                                                    progressDialog = null;
                                                                }
                                                                int code = response.code();
                                                                String sta = response.body() != null ? response.body().getStatus() : null;
                                                                String msg = response.body() != null ? response.body().getMessage() : null;
                                                                if (response.code() == 200) {
                                                                    if (sta.equals("Success")) {
                                                                        List<String> listfarm = new ArrayList<>();
                                                                        // The flock list is also headed by the record's
                                                                        // saved flock, whatever farm and shed are selected.
                                                                        listfarm.add(0, view_flock);

                                                                        dsflockSuccessData = response.body().getDsflockSuccessData();
                                                                        for (int i = 0; i < dsflockSuccessData.size(); i++) {
                                                                            dsflockSuccessData.get(i).getFlockcode();
                                                                            listfarm.add(dsflockSuccessData.get(i).getFlockcode());
                                                                        }
                                                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                                                                android.R.layout.simple_spinner_item, listfarm) {
                                                                            @Override
                                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                                if (position == 0) {
                                                                                    TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                                                                    tv.setVisibility(View.GONE);
                                                                                    return tv;
                                                                                }
                                                                                return super.getDropDownView(position, null, parent);
                                                                            }
                                                                        };
                                                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        addFlockSpinner.setAdapter(dataAdapter);

                                                                    } else if (sta.equals("Fail")) {
                                                                        // Even on failure the spinner gets an adapter
                                                                        // holding just the saved flock, so the flock check
                                                                        // in onClick and the update still find a selected
                                                                        // value.
                                                                        List<String> listfarm = new ArrayList<>();
                                                                        listfarm.add(0, view_flock);
                                                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                                                                android.R.layout.simple_spinner_item, listfarm) {
                                                                            @Override
                                                                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                                                if (position == 0) {
                                                                                    TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                                                                    tv.setVisibility(View.GONE);
                                                                                    return tv;
                                                                                }
                                                                                return super.getDropDownView(position, null, parent);
                                                                            }
                                                                        };
                                                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                        addFlockSpinner.setAdapter(dataAdapter);

                                                                        // The toast is shown only for messages other than
                                                                        // the token one; the token message opens the
                                                                        // re-login popup instead.
                                                                        if (msg.equalsIgnoreCase("Invalid token.Please login again")) {
                                                                            LayoutInflater inflater = LayoutInflater.from(EditDiseaseEntryActivity.this);
                                                                            final View popView = inflater.inflate(R.layout.token_popup, null);
                                                                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditDiseaseEntryActivity.this);
                                                                            alertDialogBuilder.setView(popView);
                                                                            alertDialogBuilder.setCancelable(false);
                                                                            Button btn_okay = (Button) popView.findViewById(R.id.ok_btn);
                                                                            btn_okay.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    alert.dismiss();
                                                                                    Intent intent = new Intent(EditDiseaseEntryActivity.this, LoginNewActivity.class);
                                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                    session.AllClear();
                                                                                    startActivity(intent);
                                                                                }
                                                                            });
                                                                            alert = alertDialogBuilder.create();
                                                                            alert.show();
                                                                        } else {
                                                                            Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<DSFlockSuccess> call, Throwable t) {
                                                                try {
                                                                    if (progressDialog != null && progressDialog.isShowing())
                                                                        progressDialog.dismiss();
                                                                } catch (final Exception e) {
                                                                    // Handle or log or ignore
                                                                } finally {
                                                                    progressDialog = null;
                                                                }
                                                                Log.d("99addressError", String.valueOf(t.getMessage()));
                                                                Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });

                                            } else if (sta.equals("Fail")) {
                                                // As with the flocks, a failed shed load still
                                                // leaves the saved shed selectable, so validation
                                                // and the update keep the record's value.
                                                List<String> listfarm = new ArrayList<>();

                                                listfarm.add(0, view_shed);
                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                                        android.R.layout.simple_spinner_item, listfarm) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }
                                                        return super.getDropDownView(position, null, parent);
                                                    }
                                                };
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinnerShed.setAdapter(dataAdapter);

                                                if (msg.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater inflater = LayoutInflater.from(EditDiseaseEntryActivity.this);
                                                    final View popView = inflater.inflate(R.layout.token_popup, null);
                                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditDiseaseEntryActivity.this);
                                                    alertDialogBuilder.setView(popView);
                                                    alertDialogBuilder.setCancelable(false);
                                                    Button btn_okay = (Button) popView.findViewById(R.id.ok_btn);
                                                    btn_okay.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            alert.dismiss();
                                                            Intent intent = new Intent(EditDiseaseEntryActivity.this, LoginNewActivity.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            session.AllClear();
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    alert = alertDialogBuilder.create();
                                                    alert.show();
                                                } else {
                                                    Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ShedSuccess> call, Throwable t) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        } catch (final Exception e) {
                                            // Handle or log or ignore
                                        } finally {
                                            progressDialog = null;
                                        }
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (sta.equals("Fail")) {
                        // A failed farm load leaves only the saved farm, so no shed listener is
                        // attached and no shed or flock request follows from this path.
                        List<String> listfarm = new ArrayList<>();
                        listfarm.add(0, view_farm);

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditDiseaseEntryActivity.this,
                                android.R.layout.simple_spinner_item, listfarm) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditDiseaseEntryActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                return super.getDropDownView(position, null, parent);
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addFarmSpinner.setAdapter(dataAdapter);


                        // The same forced re-login popup as the other requests; the session is
                        // cleared before the login screen starts.
                        if (msg.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(EditDiseaseEntryActivity.this);
                            final View popView = inflater.inflate(R.layout.token_popup, null);
                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditDiseaseEntryActivity.this);
                            alertDialogBuilder.setView(popView);
                            alertDialogBuilder.setCancelable(false);
                            Button btn_okay = (Button) popView.findViewById(R.id.ok_btn);
                            btn_okay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(EditDiseaseEntryActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {
                // A failed farm request closes the dialog and leaves the farm spinner without an
                // adapter, so the farm check in onClick shows "Please Select Farm".
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the update request from the current screen state and posts it with the session token.
     * Three fields do not come from the field a reader might expect: the record id comes from the
     * launching intent, the disease id and code from the spinner match, and the remarks from
     * whichever narration field the radio selection names.
     */
    private void UpdateDisease() {
        progressDialog = new ProgressDialog(EditDiseaseEntryActivity.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        UpdateDiseaseValue updateDiseaseValue = new UpdateDiseaseValue();
        updateDiseaseValue.setId(disease_id_selected);
        updateDiseaseValue.setDb(db);
        updateDiseaseValue.setUser(user);
        updateDiseaseValue.setClient(client);
        updateDiseaseValue.setPhone(phone);
        updateDiseaseValue.setEmployeename(employee_name);
        updateDiseaseValue.setEmployeeid(employee_id);
        updateDiseaseValue.setDate(date_ed.getText().toString());
        // Farm, shed and flock are sent as the spinners' text, so an unchanged selection sends the
        // record's saved codes.
        updateDiseaseValue.setFarm(addFarmSpinner.getSelectedItem().toString());
        updateDiseaseValue.setShed(spinnerShed.getSelectedItem().toString());
        updateDiseaseValue.setFlock(addFlockSpinner.getSelectedItem().toString());
        updateDiseaseValue.setAffectedbirds(affect_bird.getText().toString());

        // Age is taken from the text in age_tv, which starts as the loaded record's converted age
        // and is refreshed when the entry date changes.
        updateDiseaseValue.setAge(age_tv.getText().toString());

        // Mortality is the text in affect_mort_tv, which starts as the record's value and changes
        // only when a new entry date is chosen.
        updateDiseaseValue.setMortality(affect_mort_tv.getText().toString());
        // If no spinner name matched, disease_id and disease_code stay null, and Gson's default
        // settings leave null fields out of the JSON body.
        updateDiseaseValue.setDiseasesid(disease_id);
        updateDiseaseValue.setDiseasescode(disease_code);
        // The next-analysis date is sent exactly as shown, in dd-MM-yyyy form when set from the
        // picker.
        updateDiseaseValue.setNextanalysis(analysis_tv_date.getText().toString());
        // The check is on the exact label text: any label other than "Disease Details" makes
        // remark_ed the source of the remarks.
        if (selected_radio.equals("Disease Details")){
            updateDiseaseValue.setRemarks(disease_narration_ed.getText().toString());
        }else{
            updateDiseaseValue.setRemarks(remarks_narration_ed.getText().toString());
        }

        // deviceId was set by getDeviceId during initialize.
        updateDiseaseValue.setImei(deviceId);

        List<MortalityPhotos> mortialyPhotoslist = new ArrayList<>();

        // Only newly picked images are attached. The images shown from the server are not in
        // base64Images, so they are never re-sent. At most three entries go out: with five queued,
        // indices 0 to 2 are sent and 3 and 4 are dropped. Each entry is passed through as it is.
        for (int photos = 0; photos < base64Images.size(); photos++) {

            if (photos<3){
                MortalityPhotos image = new MortalityPhotos();
                image.setBase64image(base64Images.get(photos));
                mortialyPhotoslist.add(image);
            }
        }
        // An empty list is sent when no image was added during this visit.
        updateDiseaseValue.setMortalityPhotos(mortialyPhotoslist);
        String json = new Gson().toJson(updateDiseaseValue);
        Log.d(TAG, "saveMedicineVaccineActivity: "+ new Gson().toJson(updateDiseaseValue));
        ApiInterface api = ApiClient.createService(ApiInterface.class);
        // The token is passed to update_disease separately from the request body.
        api.update_disease(Token,updateDiseaseValue).enqueue(new Callback<UpdateDiseaseSuccess>() {
            @Override
            public void onResponse(Call<UpdateDiseaseSuccess> call, Response<UpdateDiseaseSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                int code = response.code();
                // A missing body, which Retrofit gives for responses outside the 2xx range, shows
                // a generic toast; the form stays as it is so the user can try again.
                if (response.body() == null) {
                    Toast.makeText(EditDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sta = response.body().getStatus();
                String msg = response.body().getMessage();
                if (response.code() == 200) {
                    if (sta.equals("Success")) {
                        // On "Success" the list screen is started with NEW_TASK and this screen
                        // finishes. Any other status, or a non-200 code, closes the progress
                        // dialog, shows a message and stays on this screen.
                        Intent intent = new Intent(EditDiseaseEntryActivity.this, DiseaseEntryActivity.class);
                        Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(EditDiseaseEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateDiseaseSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                // Unlike the other requests, a failed update shows the exception's own message
                // rather than a fixed text.
                Toast.makeText(EditDiseaseEntryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
