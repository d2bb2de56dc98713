/*
 * Edits one stored medicine or vaccine entry on a form of spinners and text boxes, then sends the
 * changed values back to the server. The entry id comes from the launching intent; getEditList
 * fetches the entry into the medicine* fields, and initView copies them into the boxes before
 * loading farms and categories. A farm selection then loads flocks, and a category selection loads
 * the paired code and description lists. Each list spinner keeps the stored value at position 0
 * and hides it from its drop-down, so it shows the old value until another is picked. Submitting
 * runs ordered field checks, then a stock check, and only after that the update call; any "Invalid
 * token" reply clears the session and opens the login screen.
 */
package com.cyvario.skm.view.MedicineAndVaccine;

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
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineSuccessData;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.UpdateMedicineVaccine.UpdateMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.UpdateMedicineVaccine.UpdateMedicineVaccineValue;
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
 * Screen that is its own click listener: onClick handles both the submit text and the date text.
 * Every network reply arrives on a Retrofit callback that changes views and the shared fields
 * below, so each later step reads whatever the last reply left there.
 */
public class EditMedicineVaccineActivity extends AppCompatActivity implements View.OnClickListener {

    //--------------View Holders---------------//
    Spinner displayFarm, displayFlock, addCategorySpinner, addCodeSpinner, addDescSpinner;
    /**
     * add_medicine_date shows the chosen date as text and opens the picker when tapped.
     * submitMedicineVaccine is a clickable text view that acts as the submit button and is
     * disabled while a request runs.
     */
    TextView add_medicine_date, submitMedicineVaccine;
    EditText inputQuantity, inputUnits, inputAge;

    LinearLayout inputDescView;
    /**
     * The medicine* fields hold the stored entry as getEditList received it, and seed position 0
     * of each spinner. medicineVaccineId comes from the intent and is sent back with the update.
     * codeId is set by the spinner listeners and dateView by the date picker.
     */
    String medicineVaccineId, medicineId, medicineDate, medicineFarm, medicineFlock, medicineAge_weeks,
            medicineCode, medicineCategory, medicineDesc, medicineQuantity,
            codeId, dateView, current_date;
    //---------------------------------------//

    //-------------String Holders---------------//
    String db, user, client, active, phone, employee_name, sector_type, employee_id;
    DailyEntryFragmentAdapter adapter;
    //------------------------------------------//

    //-------------Tab Layout View Holders------------//
    TabLayout tabLayout;
    ViewPager viewPager;
    //----------------------------------------------//
    String Token;
    /**
     * Log tag for the category, code and stock-check debug logs.
     */
    private String TAG = "AddMedicineVaccineActivity";
    /**
     * One progress dialog shared by the load, stock-check and update requests. Each reply
     * dismisses it and sets the field back to null, so only one dialog is tracked at a time.
     */
    private ProgressDialog progressDialog;
    SessionManager session;
    /**
     * Login details read from SessionManager. initialize copies the needed keys into the string
     * fields once, so later changes to the session are not seen here.
     */
    private HashMap<String, String> loginuser;

    private String successMsg;

    //-------------List Holders--------------//
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    /**
     * Flock rows from the last successful flock reply for the selected farm; each reply replaces
     * them rather than adding to them.
     */
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    List<CategorySuccessData> categorySuccessData = new ArrayList<>();
    /**
     * Code rows from the latest GetCode reply. Both GetCode calls made per category selection
     * write this field, so it holds whichever reply arrived last. The code and description
     * listeners search it to fill codeDesc and codeUnits.
     */
    List<CodeSuccessData> codeSuccessData = new ArrayList<>();
    /**
     * Rows from the age check for a picked date; the age box takes the weeks value of the last
     * row.
     */
    List<CheckMedicineVaccineSuccessData> checkMedicineVaccineSuccessData = new ArrayList<>();
    /**
     * Description and units of the code last matched in codeSuccessData. Both stay empty until a
     * spinner listener finds a match.
     */
    String codeDesc = "", codeUnits = "";
    /**
     * The stored entry as returned by the edit call; only element 0 is read.
     */
    List<EditMedicineVaccineSuccessData> editMedicineVaccineSuccessData = new ArrayList<>();
    //--------------------------------------//


    AlertDialog alert;

    /**
     * Sets up the layout and the custom action bar, then hands off to initialize, which starts the
     * loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_medicinevaccine_activity);


        // The default home icon is hidden and replaced with a custom bar view that holds a back
        // arrow and a title.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_details_new, null);
        ImageView imageView = view.findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow only closes this screen; nothing on the form is saved.
                finish();
            }
        });

        TextView textView = view.findViewById(R.id.detail_tv);
        textView.setText("Edit Medicine Vaccine");

        // setCustomView alone does not show the view; the setDisplayShowCustomEnabled(true) call
        // that follows is what makes it appear.
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
        // initialize needs the layout set above, because it looks up every view by id.
        initialize();
    }

    //-----Initializing Views---------//
    public void initialize() {

        // Session values must be read before any request is built, since every request carries the
        // token and client read here.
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

        // Without a network the id is never read, so medicineVaccineId stays null and no load is
        // started further down; the form stays empty.
        boolean nwFlag = isNetworkAvailable();
        if (nwFlag) {
            medicineVaccineId = getIntent().getStringExtra("MedicineVaccineId");
        }

        displayFarm = findViewById(R.id.add_medicine_farm);
        displayFlock = findViewById(R.id.add_medicine_flock);
        add_medicine_date = findViewById(R.id.add_medicine_date);
        // The activity is the click listener for both the date text and the submit text, and
        // onClick tells them apart by comparing the clicked view.
        add_medicine_date.setOnClickListener(this);
        addCategorySpinner = findViewById(R.id.add_medicine_category);
        addCodeSpinner = findViewById(R.id.add_medicine_code);
        inputDescView = findViewById(R.id.add_medicine_desc_layout);
        inputUnits = findViewById(R.id.add_medicine_units);
        addDescSpinner = findViewById(R.id.add_medicine_desc);
        inputAge = findViewById(R.id.add_medicine_age);
        inputQuantity = findViewById(R.id.add_medicine_quantity);


        submitMedicineVaccine = findViewById(R.id.submit_update_medicine);
        submitMedicineVaccine.setOnClickListener(this);
        // Limits what may be typed into the quantity box, using DecimalDigitsInputFilter with the
        // arguments 8 and 2.
        inputQuantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});

        // current_date uses dots ("dd.MM.yyyy"), unlike the dashed "dd-MM-yyyy" that the date
        // picker writes into the date box.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        current_date = df.format(c);


        // Loading starts only when connected, and getEditList checks the connection again itself
        // before it shows its dialog.
        if (isNetworkAvailable()) {

            getEditList();
        }


    }
    //-----------------------------//

    private void getEditList() {

        // Fetches the stored entry using type "edit" and the id. On success it fills the medicine*
        // fields and calls initView. Farm, category and the lists that depend on them are only
        // loaded from there, so if this call fails nothing else is fetched.
        boolean nwFlag = isNetworkAvailable();
        if (nwFlag) {
            // The custom layout is set after show, once the dialog's own layout has been
            // installed. That way it replaces that layout instead of being replaced by it. The
            // dialog cannot be cancelled and its window background is transparent.
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);

            final EditMedicineVaccineValue editMedicineVaccineValue = new EditMedicineVaccineValue();

            editMedicineVaccineValue.setLayer_token(Token);
            editMedicineVaccineValue.setClient(client);
            editMedicineVaccineValue.setEmployeeName(employee_name);
            // The request carries type "edit" and the id from the intent; the update call later
            // uses type "editMedVac" with the same id.
            editMedicineVaccineValue.setType("edit");
            editMedicineVaccineValue.setId(medicineVaccineId);

            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
            apiInterface.EditMedicineVaccine(editMedicineVaccineValue).enqueue(new Callback<EditMedicineVaccineSuccess>() {
                @Override
                public void onResponse(Call<EditMedicineVaccineSuccess> call, Response<EditMedicineVaccineSuccess> response) {
                    // Status and message are read only when a body exists; with no body both stay
                    // null.
                    int statusCode = response.code();
                    String status= response.body() != null ? response.body().getStatus() : null;
                    String successMsg= response.body() != null ? response.body().getMessage() : null;

                    // dismiss can throw when the screen's window is already gone. The catch
                    // swallows that, and finally clears the field either way, so the next request
                    // starts from a null dialog.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    catch (final Exception e){
                        //Handle or log or ignore
                    }
                    finally{
                        progressDialog = null;
                    }

                    // A reply with any code other than 200 falls through with no message and
                    // leaves the form empty.
                    if (statusCode==200)
                    {
                        if (status.equals("Success"))
                        {
                            // Replaces the list with the reply's rows. The loop reads index 0
                            // only, so the reply must hold at least one row.
                            editMedicineVaccineSuccessData=response.body().getEditMedicineVaccineSuccessData();
                            for (int i = 0; i < 1; i++) {
                                // medicineId takes the id from the intent, not a value from the
                                // reply.
                                medicineId=medicineVaccineId;
                                medicineDate=editMedicineVaccineSuccessData.get(i).getDate();
                                medicineFarm=editMedicineVaccineSuccessData.get(i).getFarm();
                                medicineFlock=editMedicineVaccineSuccessData.get(i).getFlock();
                                // The stored age in weeks; initView puts it into the age box.
                                medicineAge_weeks=editMedicineVaccineSuccessData.get(i).getWeeks();
                                medicineCode=editMedicineVaccineSuccessData.get(i).getCode();
                                medicineCategory=editMedicineVaccineSuccessData.get(i).getCat();
                                medicineDesc=editMedicineVaccineSuccessData.get(i).getDescription();
                                medicineQuantity=editMedicineVaccineSuccessData.get(i).getQuantity();

                            }

                            // initView must run after the fields above are filled, because the
                            // spinners it starts loading use them as their position-0 values.
                            initView();
                        }

                        else if (status.equals("Fail")) {
                            // The message is matched case-insensitively against this exact server
                            // text; any other Fail message is only shown as a toast.
                            if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                                // A popup that cannot be cancelled. Its OK button is the only way
                                // out, and pressing it ends the session.
                                View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                builder.setView(token);
                                builder.setCancelable(false);
                                Button ok_btn = token.findViewById(R.id.ok_btn);

                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // alert is assigned to this dialog when it is created
                                        // below, so dismiss acts on this popup.
                                        alert.dismiss();

                                        // NEW_TASK with CLEAR_TASK starts login as the only screen
                                        // in a fresh task, so Back cannot return here. NO_HISTORY
                                        // keeps the login screen out of the back stack once the
                                        // user leaves it.
                                        Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The session is cleared before login is launched, so the
                                        // login screen starts without stored credentials.
                                        session.AllClear();


                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert = builder.create();
                                alert.show();

                            } else {
                                Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

                }

                @Override
                public void onFailure(Call<EditMedicineVaccineSuccess> call, Throwable t) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    catch (final Exception e){
                        //Handle or log or ignore
                    }
                    finally{
                        progressDialog = null;
                    }
                    // The throwable's message can be null, and String.valueOf turns it into
                    // "null", so the log call always gets a string.
                    Log.d("99addressError",String.valueOf(t.getMessage()));
                    Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                }
            });

            // Runs right after the request is queued, before any reply arrives, so the age box is
            // visible even if loading fails.
            inputAge.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

        // Copies the stored quantity and date into their boxes, then starts the farm and category
        // loads. Those two run at once and fill separate spinners. setText with a null value shows
        // an empty box.
        inputQuantity.setText(medicineQuantity);
        // The date box keeps the server's date string as it came until the picker replaces it with
        // a "dd-MM-yyyy" value.
        add_medicine_date.setText(medicineDate);
        // The age box shows the record's weeks value, which is what the update sends.
        inputAge.setText(medicineAge_weeks);
        // The farm load also sets up the farm listener that loads flocks, so the flock spinner is
        // filled only after a farm reply.
        getFarmList();
        // The category load sets up the listener that loads codes and descriptions.
        getCategoryList();
    }

    //--------Getting Farm List------------//
    private void getFarmList() {

        // Requests the farms for this client and sector. The token is passed both as a separate
        // argument and inside the body.
        FarmValue farmValue = new FarmValue();
        farmValue.setToken(Token);
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);

        ApiInterface apiInterface =
                ApiClient.createService(ApiInterface.class);
        apiInterface.getFarm(Token, farmValue).enqueue(new Callback<FarmSuccess>() {
            @Override
            public void onResponse(Call<FarmSuccess> call, Response<FarmSuccess> response) {
                int statusCode = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String errMsg = response.body() != null ? response.body().getMessage() : null;

                // On Success the farm spinner becomes the stored farm followed by every farm code
                // from the reply. On Fail it holds only the stored farm, so the current value
                // still shows.
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        List<String> farmList = new ArrayList<>();
                        // Example: a stored farm "F2" and reply codes F1 and F2 give [F2, F1, F2].
                        // The stored value can appear twice: hidden at position 0 and selectable
                        // later in the list.
                        farmList.add(0,medicineFarm);
                        farmSuccessData = response.body().getFarmSuccessData();
                        for (int i = 0; i < farmSuccessData.size(); i++) {
                            farmList.add(farmSuccessData.get(i).getCode());
                             }


                        // getView is not overridden, so the closed spinner still shows position 0;
                        // only the drop-down list hides it.
                        ArrayAdapter<String> farmListSpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                android.R.layout.simple_spinner_item, farmList) {
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {

                                // The drop-down gets a GONE view for position 0, so the user can
                                // only pick from the farms in the reply.
                                if (position == 0) {
                                    // Hide the current value in the drop-down
                                    TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }

                                // convertView is passed as null so the hidden GONE view is never
                                // reused for a real row; every row is built fresh.
                                return super.getDropDownView(position, null, parent);

                            }
                        };
                        farmListSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(farmListSpinner);

                        // A Spinner reports its first selection once its adapter is laid out. So
                        // this listener runs once with the stored farm at position 0, then again
                        // on each change, and each time it loads flocks for the selected farm.
                        displayFarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {


                                FlockValue flockValue = new FlockValue();
                                flockValue.setToken(Token);
                                // The farm sent is the displayed text of the current item, so on
                                // the first run the stored farm string goes out unchanged.
                                flockValue.setFarm(displayFarm.getSelectedItem().toString());

                                ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
                                // The flock reply arrives later. If the farm changes again before
                                // then, whichever reply arrives last sets the flock adapter.
                                apiInterface.getFlock(flockValue).enqueue(new Callback<FlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {
                                        int StatusCode = response.code();
                                        String status = response.body() != null ? response.body().getStatus() : null;
                                        String errMsg = response.body() != null ? response.body().getMessage() : null;
                                        if (StatusCode == 200) {
                                            if (status.equals("Success")) {
                                                List<String> flockList = new ArrayList<>();

                                                // Position 0 is the stored flock whatever farm is
                                                // selected; the reply's flock codes follow it.
                                                flockList.add(0,medicineFlock);

                                                        // flockSuccessData is replaced by this reply's rows
                                                        // before they are copied into the list.
                                                        flockSuccessData = response.body().getFlockSuccessData();
                                                    for (int j = 0; j < flockSuccessData.size(); j++) {

                                                        flockSuccessData.get(j).getFlockCode();
                                                        flockList.add(flockSuccessData.get(j).getFlockCode());

                                                    }


                                                ArrayAdapter<String> flockAdapter = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                                        android.R.layout.simple_spinner_item, flockList) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView,
                                                                                ViewGroup parent) {

                                                        if (position == 0) {
                                                            // Hide the current value in the drop-down
                                                            TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }

                                                        return super.getDropDownView(position, null, parent);

                                                    }
                                                };
                                                flockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // Setting a new adapter puts the flock spinner back
                                                // at position 0, the stored flock.
                                                displayFlock.setAdapter(flockAdapter);


                                            }
                                            else if (status.equals("Fail")) {
                                                // On Fail the flock spinner still gets an adapter
                                                // holding only the stored flock, so submit's flock
                                                // check can pass.
                                                List<String> flockList = new ArrayList<>();

                                                flockList.add(0,medicineFlock);

                                                ArrayAdapter<String> flockAdapter = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                                        android.R.layout.simple_spinner_item, flockList) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView,
                                                                                ViewGroup parent) {

                                                        if (position == 0) {
                                                            // Hide the current value in the drop-down
                                                            TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }

                                                        return super.getDropDownView(position, null, parent);

                                                    }
                                                };
                                                flockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                displayFlock.setAdapter(flockAdapter);


                                                // After the one-row adapter is set, an "Invalid
                                                // token" message opens the login popup; any other
                                                // message is shown as a toast.
                                                if (errMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                                                    View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                                    builder.setView(token);
                                                    builder.setCancelable(false);
                                                    Button ok_btn = token.findViewById(R.id.ok_btn);

                                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            alert.dismiss();

                                                            Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            // CLEAR_TASK on the intent clears this task,
                                                            // including this screen, when login starts.
                                                            session.AllClear();
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    Toast.makeText(EditMedicineVaccineActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                                }


                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FlockSuccess> call, Throwable t) {
                                        // Only logs and shows a toast; the flock spinner keeps
                                        // whatever adapter it had.
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                    else if (status.equals("Fail")) {
                        // On a Fail reply the farm spinner shows only the stored farm. No
                        // selection listener is attached on this path, so no flocks are loaded.
                        List<String> farmList = new ArrayList<>();

                        farmList.add(0, medicineFarm);
                        ArrayAdapter<String> farmAdapter = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                android.R.layout.simple_spinner_item, farmList) {
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {

                                if (position == 0) {
                                    // Hide the current value in the drop-down
                                    TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }

                                return super.getDropDownView(position, null, parent);

                            }
                        };
                        farmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        displayFarm.setAdapter(farmAdapter);
                        // The message text decides between the login popup and a plain toast.
                        if (errMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                            View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                            builder.setView(token);
                            builder.setCancelable(false);
                            Button ok_btn = token.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();

                                    Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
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
                            Toast.makeText(EditMedicineVaccineActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<FarmSuccess> call, Throwable t) {
                // On a transport failure the farm spinner gets no adapter. It and the flock
                // spinner stay empty, and submit then stops at its farm check.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //------------------------------------//

    //--------Network Checking---------//
    private boolean isNetworkAvailable() {
        // Asks the system connectivity service for the active network.
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when there is an active network and it reports connected; with no active
        // network getActiveNetworkInfo returns null and this returns false.
        return networkInfo != null && networkInfo.isConnected();
    }
    //----------------------------------//

    @Override
    public void onClick(View view) {
        // Submit runs its checks in a fixed order and stops at the first that fails, showing one
        // toast. When offline it does nothing at all.
        if (view == submitMedicineVaccine) {
            boolean flag = isNetworkAvailable();
            if (flag) {
                // The spinners start at the stored values, so the placeholder strings only match
                // if a list actually contains them. A spinner with no adapter has no selected item
                // and fails here.
                if (displayFarm.getSelectedItem() != null && !displayFarm.getSelectedItem().equals("-Select Farm-")) {
                    if (displayFlock.getSelectedItem() != null && !displayFlock.getSelectedItem().equals("-Select Flock-")) {

                        // Compared against the literal placeholder "dd-mm-yyyy"; any other text,
                        // including the stored date, passes.
                        if (!add_medicine_date.getText().toString().equals("dd-mm-yyyy")) {
                            // Age is only checked for being empty; its content is not parsed.
                            if (!inputAge.getText().toString().equals("")) {
                                if (addCategorySpinner.getSelectedItem() != null && !addCategorySpinner.getSelectedItem().toString().equals("Select Category")) {
                                    if (addCodeSpinner.getSelectedItem() != null && !addCodeSpinner.getSelectedItem().toString().equals("Select Code")) {
                                        // Only the exact strings "" and "0" are refused, so "0.00"
                                        // or "00" goes on to the stock check.
                                        if (!inputQuantity.getText().toString().equals("") && !inputQuantity.getText().toString().equals("0")) {
                                            // Passing every check leads to the stock check, and
                                            // only a Success reply from it leads to the update.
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

        // A separate if rather than else-if; a clicked view can only equal one of the two fields.
        if (view == add_medicine_date) {

            date_pickerdialog();
        }

    }


    /**
     * Opens a date picker limited to today and earlier. Pressing OK formats the date and asks the
     * server for the flock's age on that date. Only a Success reply writes the date into the box
     * and the age from the reply into the age box.
     */
    public void date_pickerdialog() {
        // myCalendar starts at the current moment, so the picker opens on today.
        final Calendar myCalendar = Calendar.getInstance();
        // Copies the picked day into myCalendar. The OK handler below calls it directly; the
        // dialog does not.
        final DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

            }
        };
        // Month is zero-based in both Calendar and the picker, so it passes through unchanged; the
        // formatter later prints month index 2 as 03.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePicker, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

        // setButton is called after show and replaces the positive button's handler, so OK runs
        // this code instead of the dialog's usual date callback.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This handler is registered only on the positive button, so the check
                        // holds whenever it runs.
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            DatePicker datePicker1 = datePickerDialog.getDatePicker();
                            // Pushes the picker's current year, month and day into myCalendar
                            // through the listener above, before formatting.
                            datePicker.onDateSet(datePicker1, datePicker1.getYear(), datePicker1.getMonth(), datePicker1.getDayOfMonth());


                            // Example: day 5 of month index 2 gives "05-03-" followed by the
                            // four-digit year. Locale.US keeps the digits ASCII whatever the
                            // device language.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            // dateView is kept in a field so the reply handler below can write it
                            // into the box.
                            dateView = sdf.format(myCalendar.getTime());
                            boolean nwFlag = isNetworkAvailable();
                            if (nwFlag) {
                                // The age check needs a flock. With none selected the date is not
                                // applied, and a toast asks for a flock.
                                if (displayFlock.getSelectedItem() != null && !displayFlock.getSelectedItem().toString().equals("-Select Flock-"))
                                {
                                    CheckMedicineVaccineValue checkMedicineVaccineValue = new CheckMedicineVaccineValue();

                                    checkMedicineVaccineValue.setLayer_token(Token);
                                    checkMedicineVaccineValue.setClient(client);
                                    checkMedicineVaccineValue.setEmployeeName(employee_name);
                                    checkMedicineVaccineValue.setSectorType(sector_type);
                                    checkMedicineVaccineValue.setFlock(displayFlock.getSelectedItem().toString());
                                    // The flock's displayed text and the dashed date are the
                                    // inputs the age request sends.
                                    checkMedicineVaccineValue.setDate(dateView);

                                    ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
                                    apiInterface.CheckMVage(checkMedicineVaccineValue).enqueue(new Callback<CheckMedicineVaccineSuccess>() {
                                        @Override
                                        public void onResponse(Call<CheckMedicineVaccineSuccess> call, Response<CheckMedicineVaccineSuccess> response) {
                                            int StatusCode= response.code();
                                            String status= response.body() != null ? response.body().getStatus() : null;
                                            String successMsg= response.body() != null ? response.body().getMessage() : null;
                                // A reply with any code other than 200 changes nothing: the box
                                // keeps its old date and age.
                                if (StatusCode==200)
                                {
                                    if (status.equals("Success"))
                                    {
                                        // The date box is updated only here, after the server
                                        // accepts the date.
                                        add_medicine_date.setText(dateView);
                                        checkMedicineVaccineSuccessData=response.body().getCheckMedicineVaccineSuccessData();
                                        // Each row overwrites the age box, so the last row's weeks
                                        // value is what stays shown. With no rows the age box
                                        // keeps its previous text.
                                        for (int i = 0; i < checkMedicineVaccineSuccessData.size(); i++) {
                                            inputAge.setText(checkMedicineVaccineSuccessData.get(i).getWeeks());
                                        }
                                    }

                                    else if (status.equals("Fail"))
                                    {
                                        // A Fail reply shows the server message in a popup, and
                                        // the date box keeps its old value.
                                        View paymentSuccess = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.success_popup, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                        builder.setView(paymentSuccess);
                                        builder.setCancelable(false);
                                        TextView text = paymentSuccess.findViewById(R.id.msg);
                                        text.setText(successMsg);
                                        TextView close_btn = paymentSuccess.findViewById(R.id.close_btn);

                                        close_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                alert.dismiss();
                                            }
                                        });

                                        // alert now points at this message popup; its close button
                                        // dismisses whatever alert points to at the moment it is
                                        // tapped.
                                        alert = builder.create();
                                        alert.show();

                                        // For an expired token a second popup is created and alert
                                        // is reassigned to it, so it appears above the message
                                        // popup.
                                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                                            View token = LayoutInflater.from(EditMedicineVaccineActivity.this).
                                                    inflate(R.layout.token_popup, null);
                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                            builder1.setView(token);
                                            builder1.setCancelable(false);
                                            Button ok_btn = token.findViewById(R.id.ok_btn);

                                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    alert.dismiss();

                                                    Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    session.AllClear();
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                            alert = builder1.create();
                                            alert.show();
                                        } else {
                                            Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                        }

                                        @Override
                                        public void onFailure(Call<CheckMedicineVaccineSuccess> call, Throwable t) {
                                        // A failed request is only logged; nothing is shown and
                                        // the date box is unchanged.
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        }
                                    });
                                }
                                else {
                                    // The picked date is dropped here, so the user must choose a
                                    // flock and pick the date again.
                                    Toast.makeText(EditMedicineVaccineActivity.this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }
                });

        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

    }
    //-------------------------------------------------------------//

    //--------Category List----------//

    private void getCategoryList() {

        // Requests the categories for this client and sector, then builds the category spinner
        // with the stored category at position 0. The selection listener is attached straight
        // away, before the reply. So it is already in place when the adapter is set and the first
        // selection is reported.
        CategoryValue categoryValue = new CategoryValue();
        categoryValue.setLayer_token(Token);
        categoryValue.setClient(client);
        categoryValue.setEmployeeName(employee_name);
        categoryValue.setSectorType(sector_type);


        ApiInterface apiInterface =
                ApiClient.createService(ApiInterface.class);
        apiInterface.GetCategory(categoryValue).enqueue(new Callback<CategorySuccess>() {
            @Override
            public void onResponse(Call<CategorySuccess> call, Response<CategorySuccess> response) {
                int statusCode = response.code();
                String status= response.body() != null ? response.body().getStatus() : null;
                String successMsg= response.body() != null ? response.body().getMessage() : null;

                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        List<String> catList = new ArrayList<>();
                        // Position 0 is the stored category; the reply's category types follow it
                        // in reply order.
                        catList.add(0,medicineCategory);
                        categorySuccessData = response.body().getCategorySuccessData();


                        for (int i = 0; i < categorySuccessData.size(); i++) {
                            catList.add(categorySuccessData.get(i).getType());
                        }


                        ArrayAdapter<String> categorySpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                android.R.layout.simple_spinner_item, catList) {
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {

                                if (position == 0) {
                                    // Hide the current value in the drop-down
                                    TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }

                                return super.getDropDownView(position, null, parent);

                            }
                        };
                        categorySpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter selects position 0, and the listener set below then
                        // loads codes for the stored category.
                        addCategorySpinner.setAdapter(categorySpinner);

                    }

                    else if (status.equals("Fail")) {
                        // On Fail the spinner holds only the stored category, which still triggers
                        // the code and description loads below.
                        List<String> catList = new ArrayList<>();
                        catList.add(0,medicineCategory);


                        ArrayAdapter<String> categorySpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                android.R.layout.simple_spinner_item, catList) {
                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {

                                if (position == 0) {
                                    // Hide the current value in the drop-down
                                    TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }

                                return super.getDropDownView(position, null, parent);

                            }
                        };
                        categorySpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        addCategorySpinner.setAdapter(categorySpinner);
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                            View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                            builder.setView(token);
                            builder.setCancelable(false);
                            Button ok_btn = token.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();

                                    Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();

                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<CategorySuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                // With no category adapter the listener below never fires. The code and
                // description spinners stay empty, and submit stops at the category check.
                Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
        // Each category selection sends two GetCode requests with the same category: the first
        // reply fills the code spinner, the second the description spinner, and each also replaces
        // codeSuccessData. New listeners for both spinners are set on every selection, replacing
        // the previous ones.
        addCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


                // The category is taken from the spinner's current text, so on the first run the
                // stored category goes out unchanged.
                CodeValue codeValue = new CodeValue();
                codeValue.setLayer_token(Token);
                codeValue.setClient(client);
                codeValue.setEmployeeName(employee_name);
                codeValue.setSectorType(sector_type);
                codeValue.setCategory(addCategorySpinner.getSelectedItem().toString());
                String Category = addCategorySpinner.getSelectedItem().toString();
                Log.d(TAG, "CATEGORY-->" + Category);


                ApiInterface apiInterface =
                        ApiClient.createService(ApiInterface.class);
                // This reply builds the code list. Its row order has to match the description
                // reply's, because the two spinners are kept at the same position.
                apiInterface.GetCode(codeValue).enqueue(new Callback<CodeSuccess>() {
                    @Override
                    public void onResponse(Call<CodeSuccess> call, Response<CodeSuccess> response) {
                        int statusCode = response.code();
                        String status= response.body() != null ? response.body().getStatus() : null;
                        String successMsg= response.body() != null ? response.body().getMessage() : null;

                        if (statusCode == 200) {
                            if (status.equals("Success")) {
                                List<String> codeList = new ArrayList<>();
                                // A null stored code becomes an empty string, so position 0 always
                                // holds a string and the code list lines up with the description
                                // list by index.
                                if (medicineCode!=null)
                                {
                                    codeList.add(0,medicineCode);
                                }
                                else {
                                    codeList.add(0, "");
                                }


                                // Overwrites any rows the other GetCode reply has already stored;
                                // the listeners search whichever reply arrived last.
                                codeSuccessData = response.body().getCodeSuccessData();

                                // Example: rows with codes C1 and C2 give [stored code, C1, C2].
                                // Picking C2 at position 2 then moves the description spinner to
                                // position 2 as well.
                                for (int i = 0; i < codeSuccessData.size(); i++) {

                                    codeList.add(codeSuccessData.get(i).getCode());

                                }


                                ArrayAdapter<String> codeSpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                        android.R.layout.simple_spinner_item, codeList) {
                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {

                                        if (position == 0) {
                                            // Hide the current value in the drop-down
                                            TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                            tv.setVisibility(View.GONE);
                                            return tv;
                                        }

                                        return super.getDropDownView(position, null, parent);

                                    }
                                };
                                codeSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                addCodeSpinner.setAdapter(codeSpinner);

                            }

                            else if (status.equals("Fail")) {
                                // On Fail the code spinner holds only position 0: the stored code,
                                // or an empty string.
                                List<String> codeList = new ArrayList<>();
                                if (medicineCode!=null)
                                {
                                    codeList.add(0,medicineCode);
                                }
                                else {
                                    codeList.add(0, "");
                                }


                                ArrayAdapter<String> codeSpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                        android.R.layout.simple_spinner_item, codeList) {
                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {

                                        if (position == 0) {
                                            // Hide the current value in the drop-down
                                            TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                            tv.setVisibility(View.GONE);
                                            return tv;
                                        }

                                        return super.getDropDownView(position, null, parent);

                                    }
                                };
                                codeSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                addCodeSpinner.setAdapter(codeSpinner);


                                if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                                    View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                    builder.setView(token);
                                    builder.setCancelable(false);
                                    Button ok_btn = token.findViewById(R.id.ok_btn);

                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alert.dismiss();

                                            Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            session.AllClear();
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alert = builder.create();
                                    alert.show();
                                } else {
                                    Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeSuccess> call, Throwable t) {
                        Log.d("99addressError", String.valueOf(t.getMessage()));
                        Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
                // Set inside the category listener, so a new listener is created on every category
                // selection and replaces the previous one.
                addCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {

                        // codeId starts null and is first set by the description listener. Until
                        // then this update is skipped, and the search below compares against null,
                        // which matches no row.
                        if (codeId!=null)
                        {
                            codeId = addCodeSpinner.getSelectedItem().toString();
                        }


                        // Looks up the selected code in the last stored rows. If several rows have
                        // the same code, ignoring case, the last one wins.
                        for (int i = 0; i < codeSuccessData.size(); i++) {
                            if (codeSuccessData.get(i).getCode().equalsIgnoreCase(codeId)) {
                                codeDesc = codeSuccessData.get(i).getDesc();
                                codeUnits = codeSuccessData.get(i).getUnits();
                            }
                        }

                        // Keep the description spinner in step with the code spinner
                        addDescSpinner.setSelection(position);


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


               // A second request with the same category; its reply fills the description spinner
               // from the rows' descriptions.
               CodeValue codeValue1 = new CodeValue();
                codeValue1.setLayer_token(Token);
                codeValue1.setClient(client);
                codeValue1.setEmployeeName(employee_name);
                codeValue1.setSectorType(sector_type);
                codeValue1.setCategory(addCategorySpinner.getSelectedItem().toString());
                String Category1 = addCategorySpinner.getSelectedItem().toString();
                Log.d(TAG, "CATEGORY-->" + Category1);


                ApiInterface apiInterface1 = ApiClient.createService(ApiInterface.class);
                apiInterface1.GetCode(codeValue1).enqueue(new Callback<CodeSuccess>() {
                    @Override
                    public void onResponse(Call<CodeSuccess> call, Response<CodeSuccess> response) {
                        int statusCode = response.code();
                        String status= response.body() != null ? response.body().getStatus() : null;
                        String successMsg= response.body() != null ? response.body().getMessage() : null;

                        if (statusCode == 200) {
                            if (status.equals("Success")) {
                                List<String> codeList = new ArrayList<>();
                                // Same position-0 rule as the code list: the stored description,
                                // or an empty string when it is null.
                                if (medicineDesc!=null)
                                {
                                    codeList.add(0,medicineDesc);

                                }
                                else {
                                    codeList.add(0, "");
                                }


                                // Replaces the shared rows again, so codeSuccessData ends up
                                // holding whichever of the two replies came back later.
                                codeSuccessData = response.body().getCodeSuccessData();

                                for (int i = 0; i < codeSuccessData.size(); i++) {

                                    // Descriptions are added in reply order. The code list uses
                                    // the same order when both replies list their rows alike.
                                    codeList.add(codeSuccessData.get(i).getDesc());
                                }


                                ArrayAdapter<String> codeSpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                        android.R.layout.simple_spinner_item, codeList) {
                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {

                                        if (position == 0) {
                                            // Hide the current value in the drop-down
                                            TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                            tv.setVisibility(View.GONE);
                                            return tv;
                                        }

                                        return super.getDropDownView(position, null, parent);

                                    }
                                };
                                codeSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Setting the adapter also returns the description spinner to
                                // position 0, the stored description.
                                addDescSpinner.setAdapter(codeSpinner);

                            }

                            else if (status.equals("Fail")) {
                                // On Fail only the stored description, or an empty string, is
                                // shown.
                                List<String> codeList = new ArrayList<>();
                                if (medicineDesc!=null)
                                {
                                    codeList.add(0,medicineDesc);
                                }
                                else {
                                    codeList.add(0, "");
                                }


                                ArrayAdapter<String> codeSpinner = new ArrayAdapter<String>(EditMedicineVaccineActivity.this,
                                        android.R.layout.simple_spinner_item, codeList) {
                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {

                                        if (position == 0) {
                                            // Hide the current value in the drop-down
                                            TextView tv = new TextView(EditMedicineVaccineActivity.this);
                                            tv.setVisibility(View.GONE);
                                            return tv;
                                        }

                                        return super.getDropDownView(position, null, parent);

                                    }
                                };
                                codeSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                addDescSpinner.setAdapter(codeSpinner);
                                if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                                    View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                    builder.setView(token);
                                    builder.setCancelable(false);
                                    Button ok_btn = token.findViewById(R.id.ok_btn);

                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alert.dismiss();

                                            Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            session.AllClear();
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alert = builder.create();
                                    alert.show();
                                } else {
                                    Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeSuccess> call, Throwable t) {
                        Log.d("99addressError", String.valueOf(t.getMessage()));
                        Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
               // Mirrors the code listener: picking a description moves the code spinner to the
               // same position.
               addDescSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long l) {


                        // The code spinner must already have an adapter, since its selected item
                        // is read directly. It is read before it is moved to match, so the lookup
                        // uses the code it showed at that moment.
                        codeId = addCodeSpinner.getSelectedItem().toString();

                        // Fills codeDesc and codeUnits from the row whose code matches, ignoring
                        // case; if none matches, both keep their previous values.
                        for (int i = 0; i < codeSuccessData.size(); i++) {
                            if (codeSuccessData.get(i).getCode().equalsIgnoreCase(codeId)) {
                                codeDesc = codeSuccessData.get(i).getDesc();
                                codeUnits = codeSuccessData.get(i).getUnits();
                            }
                        }
                        // Keep the code spinner in step with the description spinner
                        addCodeSpinner.setSelection(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {


                    }
                });

            }

            // Nothing is cleared when the category selection is lost.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    //------------------------------------//

    private void checkAvailableMedicine() {
        // Checks stock for the chosen code, date, quantity and flock before the update is sent.
        // Submit stays disabled for the whole request. It is enabled again on Fail, on a missing
        // body and on transport failure. It stays disabled on Success, because the update starts
        // straight away.
        boolean nwFlag = isNetworkAvailable();
        if (nwFlag) {
            // Disabling first stops a second tap from sending another check while this one runs.
            submitMedicineVaccine.setEnabled(false);
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);

            // Unlike the other requests, this body carries the user's db, user, phone and employee
            // id, plus bird type "medicine"; the token goes as a separate argument.
            CheckAvailableMedicineVaccineValue vaccineValue = new CheckAvailableMedicineVaccineValue();
            vaccineValue.setDb(db);
            vaccineValue.setUser(user);
            vaccineValue.setClient(client);
            vaccineValue.setPhone(phone);
            vaccineValue.setEmployeename(employee_name);
            vaccineValue.setEmployeeid(employee_id);
            // Values are read straight from the form at submit time. The date is whatever text the
            // date box shows: the server's format, or "dd-MM-yyyy" after a pick.
            vaccineValue.setCode(addCodeSpinner.getSelectedItem().toString());
            vaccineValue.setDate(add_medicine_date.getText().toString());
            vaccineValue.setQuantity(inputQuantity.getText().toString());
            vaccineValue.setFlock(displayFlock.getSelectedItem().toString());
            vaccineValue.setBirdtype("medicine");


            // The body is turned into JSON only for the two debug log calls; the request itself
            // passes the object.
            String jsonString = new Gson().toJson(vaccineValue);
            Log.d(TAG, "UPDATESTOCK_CHECK_MEDICINE-->" + jsonString);
            Log.d(TAG, "update_stockcheck_MedicineVaccineActivity-->: " + new Gson().toJson(vaccineValue));


            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
            apiInterface.CheckAvailableUpdateMedicine(Token, vaccineValue).enqueue(new Callback<CheckAvailableMedicineVaccineSuccess>() {

                @Override
                public void onResponse(Call<CheckAvailableMedicineVaccineSuccess> call, Response<CheckAvailableMedicineVaccineSuccess> response) {
                    int statusCode = response.code();

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    catch (final Exception e){
                        //Handle or log or ignore
                    }
                    finally{
                        progressDialog = null;
                    }
                    // A missing body, as with a non-2xx status, re-enables submit and returns
                    // before status is read.
                    if (response.body() == null) {
                        submitMedicineVaccine.setEnabled(true);
                        Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String status = response.body().getStatus();
                    String errMsg = response.body().getMessage();


                    // A 200 reply whose status is neither "Success" nor "Fail" leaves submit
                    // disabled and shows nothing.
                    if (statusCode == 200) {
                        if (status.equals("Success")) {
                            Toast.makeText(EditMedicineVaccineActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                            // Only a Success stock check leads to the update request. The progress
                            // dialog is already cleared here, and the update opens a new one.
                            UpdateMedicineVaccineActivity();
                        }

                        else if (status.equals("Fail")) {
                            // Submit is re-enabled so the user can change the quantity or code and
                            // try again.
                            submitMedicineVaccine.setEnabled(true);
                            View paymentSuccess = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.success_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                            builder.setView(paymentSuccess);
                            builder.setCancelable(false);
                            TextView text = paymentSuccess.findViewById(R.id.msg);
                            text.setText(errMsg);
                            TextView close_btn = paymentSuccess.findViewById(R.id.close_btn);

                            close_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                }
                            });

                            // alert now holds the message popup, so its close button dismisses it.
                            alert = builder.create();
                            alert.show();
                            // An expired token also opens the login popup above the message popup,
                            // and alert is reassigned to it.
                            if (errMsg.equalsIgnoreCase("Invalid token.Please login again")) {

                                View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                                builder1.setView(token);
                                builder1.setCancelable(false);
                                Button ok_btn = token.findViewById(R.id.ok_btn);

                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();

                                        Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert = builder1.create();
                                alert.show();
                            } else {
                                Toast.makeText(EditMedicineVaccineActivity.this, errMsg, Toast.LENGTH_SHORT).show();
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
                    }
                    catch (final Exception e){
                        //Handle or log or ignore
                    }
                    finally{
                        progressDialog = null;
                    }
                    // A transport failure re-enables submit so the check can be retried.
                    submitMedicineVaccine.setEnabled(true);
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    // The raw throwable message is shown to the user here, unlike the fixed text
                    // the load calls show.
                    Toast.makeText(EditMedicineVaccineActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        else {
            // Reached only if the connection dropped after onClick's check. The button stays
            // disabled and nothing is sent.
            submitMedicineVaccine.setEnabled(false);
        }

    }


    /**
     * Sends the edited values under the original id with type "editMedVac". A Success reply opens
     * a popup: No returns to the medicine list, while Yes resets code, description and quantity
     * and locks farm, flock, date and age.
     */
    private void UpdateMedicineVaccineActivity() {

        // The stock check has already disabled submit; it is set again here so the button stays
        // off for the whole update.
        submitMedicineVaccine.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        UpdateMedicineVaccineValue medicineVaccineValue = new UpdateMedicineVaccineValue();
        medicineVaccineValue.setLayer_token(Token);
        medicineVaccineValue.setClient(client);
        medicineVaccineValue.setEmployeeName(employee_name);
        medicineVaccineValue.setLoginUser(user);
        // The type string differs from the load's "edit"; the id set below is the same one the
        // entry was loaded with.
        medicineVaccineValue.setType("editMedVac");
        medicineVaccineValue.setFlock(displayFlock.getSelectedItem().toString());
        // The selected code is sent in the feed field and the quantity in the kgs field, which are
        // the field names the update body provides.
        medicineVaccineValue.setFeed(addCodeSpinner.getSelectedItem().toString());
        medicineVaccineValue.setKgs(inputQuantity.getText().toString());
        medicineVaccineValue.setFarm(displayFarm.getSelectedItem().toString());
        // Age is the text in the age box, as the add screen sends it, so a new date's age goes
        // with the new date.
        medicineVaccineValue.setAge(inputAge.getText().toString());
        medicineVaccineValue.setCat(addCategorySpinner.getSelectedItem().toString());
        // The description spinner's text is sent as its own value alongside the code, even though
        // the listeners keep both spinners at the same position.
        medicineVaccineValue.setDes(addDescSpinner.getSelectedItem().toString());
        // The date is sent exactly as the box shows it, with no reformatting.
        medicineVaccineValue.setEntryDate(add_medicine_date.getText().toString());
        // Sends medicineVaccineId, the intent's id; medicineId holds the same value once the load
        // has succeeded.
        medicineVaccineValue.setId(medicineVaccineId);

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        apiInterface.UpdateMedicineVaccine(medicineVaccineValue).enqueue(new Callback<UpdateMedicineVaccineSuccess>() {
            @Override
            public void onResponse(Call<UpdateMedicineVaccineSuccess> call, Response<UpdateMedicineVaccineSuccess> response) {
                int statusCode = response.code();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                catch (final Exception e){
                    //Handle or log or ignore
                }
                finally{
                    progressDialog = null;
                }
                // A missing body re-enables submit so the update can be retried, and that retry
                // runs the stock check again.
                if (response.body() == null) {
                    submitMedicineVaccine.setEnabled(true);
                    Toast.makeText(EditMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String successMsg = response.body().getMessage();

                if (statusCode == 200) {
                    // Success leaves submit disabled until the user answers the popup.
                    if (status.equals("Success")) {

                        // The popup cannot be cancelled, so one of its two buttons must be
                        // pressed.
                        View addNewVaccine = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.addonemoremedvac_popup, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                        builder.setView(addNewVaccine);
                        builder.setCancelable(false);
                        Button no_btn = addNewVaccine.findViewById(R.id.no_btn);
                        TextView yes_btn = addNewVaccine.findViewById(R.id.yes_btn);

                        no_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.dismiss();
                                // Opens the medicine list with NEW_TASK, shows the success message
                                // as a toast and finishes this screen.
                                Intent intent = new Intent(EditMedicineVaccineActivity.this, MedicineVaccineActivity.class);
                                Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });

                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.dismiss();
                                // Both spinners return to position 0: the stored code and the
                                // stored description.
                                addCodeSpinner.setSelection(0);
                                addDescSpinner.setSelection(0);
                                // Quantity is cleared, so submitting again needs a new, non-zero
                                // quantity.
                                inputQuantity.setText("");
                                // Farm, flock, date and age are locked. A further submit still
                                // sends medicineVaccineId, the same id as before.
                                displayFarm.setEnabled(false);
                                displayFarm.setFocusable(false);
                                displayFlock.setEnabled(false);
                                displayFlock.setFocusable(false);
                                // Submit is enabled again only after the form has been reset.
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
                        // Fail re-enables submit so the user can retry, and the message is then
                        // checked for the expired-token text.
                        submitMedicineVaccine.setEnabled(true);
                        Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            View token = LayoutInflater.from(EditMedicineVaccineActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditMedicineVaccineActivity.this);
                            builder.setView(token);
                            builder.setCancelable(false);
                            Button ok_btn = token.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();

                                    Intent intent = new Intent(EditMedicineVaccineActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();

                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {

                            Toast.makeText(EditMedicineVaccineActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateMedicineVaccineSuccess> call, Throwable t) {
                // Logs first, then clears the dialog, re-enables submit and shows the raw error.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                catch (final Exception e){
                    //Handle or log or ignore
                }
                finally{
                    progressDialog = null;
                }
                submitMedicineVaccine.setEnabled(true);
                Toast.makeText(EditMedicineVaccineActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
