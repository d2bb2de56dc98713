/*
 * Edits an existing bird sale: it loads the sale's header and item rows from the server, lets the
 * user change the header fields and the item list, and sends the whole sale back as an update.
 * initialize() binds the views, can start the asynchronous load, shows any item rows already held
 * in DataSession under SELECTED_DATA, and restores header fields saved in SessionManager. The load
 * response fills the header widgets, the static selection lists and SELECTED_DATA, then rebuilds
 * the list. The add button saves the header to the session before opening EditAddBirdSaleActivity,
 * and save validates before posting the rows with the sale id. The cancel, back and success paths
 * clear shared state and return to DisplayBirdSalesActivity.
 */
package com.cyvario.skm.view.BirdSales.Edit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.cyvario.skm.Models.BirdSale.Dto.BirdListDto;
import com.cyvario.skm.Models.BirdSale.SaveBird.BirdsData;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdSuccess;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdValue;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccess;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccessData;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccessDataNew;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.BirdSales.DisplayBirdSalesActivity;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener. onClick picks the action by comparing the clicked view by
 * reference, so the date text, add row, save and cancel views share one handler, while the back
 * icon has its own.
 */
public class EditBirdSalesActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "EditBirdSalesActivity";
    /**
     * Login map from SessionManager; the token, client and user taken from it go into every
     * request.
     */
    private HashMap<String, String> loginuser;
    /**
     * Holds the sale id under COBI_N, used both to load the sale and as the id of the update.
     */
    private HashMap<String, String> cobinumber;
    /**
     * Adapter over bird_arraylist, created again each time the rows are reread.
     */
    EditBirdListAdapterNew birdListAdapter;
    private HashMap<String, String> bird_details;
    SessionManager session;
    TextView tv_date, tv_invoice;
    ImageView iv_back;
    /**
     * Number of item rows last shown. checkValues() refuses to save when it is 0, and the add
     * button uses it to choose between keeping and resetting the selection lists. It is set in
     * initialize() and getprviousdata().
     */
    int size;
    ProgressDialog dialog;
    EditText binvoice_ed, vehicle_ed, bird_narration_ed;
    Spinner driver_spnr, SaleType_spnr, tcs_spnr;
    RelativeLayout add_pblm_rel;
    TextView save_tv, cancel_tv;
    ListView listView;
    LinearLayout actlist_linear;
    AutoCompleteTextView actv_customername;
    /**
     * The e_ fields hold the header of the row most recently processed by the load response;
     * saveddate through tcs_percentage_data hold values read back from the session by
     * set_all_bird_data().
     */
    String saveddate, invoice_val, customer_name_val,
            book_invoice_val, vehicle_no_val, driver_name_val, tcs_name_val, narration_val, available_limit_val, tcs_percentage_data, e_saleType,
            e_vehicleNo, e_date, e_invoiceNo, e_bInvoice, e_customerName, e_narration, e_driver;
    TextView credit_amt_tv;

    /**
     * Rows shown in the list and sent by Update_call_bird_API(). It is the list object taken from
     * SELECTED_DATA when that holds an ArrayList, otherwise a new empty list.
     */
    ArrayList<BirdListDto> bird_arraylist;

    /**
     * Boolean intent extra; when true, initialize() fetches the sale named by COBI_N from the
     * server, and when absent or false only session data is shown.
     */
    public static final String EXTRA_CALL_API = "call_api";


    /**
     * These static lists outlive this activity and are shared with other screens. They stay filled
     * until a sale load or one of the cancel, back or save paths empties or replaces them.
     */
    public static ArrayList<BirdListDto> bird_arraylist_new = new ArrayList<BirdListDto>();
    /**
     * Description, warehouse and flock of each loaded row, filled in row order; the load response
     * stores them in DataSession under the SELECTED_ names.
     */
    public static List<String> des_selected_Array_value = new ArrayList<>();
    public static List<String> warehouse_selected_Array_value = new ArrayList<>();
    public static List<String> flock_selected_Array_value = new ArrayList<>();
    BirdListDto birdListDto;

    /**
     * Cleared at the start of each successful load; nothing in this activity adds to them.
     */
    public static ArrayList<String> mStringList = new ArrayList<String>();
    public static ArrayList<String> mStringw = new ArrayList<String>();
    public static ArrayList<String> mstringf = new ArrayList<String>();

    AlertDialog alert;
    String Token, client, phone;
    String user, employee_name, employee_id, sector_type;
    ViewBirdSuccessDataNew viewBirdSuccessDataNew;
    ArrayList<ViewBirdSuccessDataNew> viewarraylist;
    String COBI_NUMBER_ST;
    /**
     * Replaced with a new empty list on each successful load.
     */
    public ArrayList<BirdListDto> bird_array = new ArrayList<>();
    /**
     * Balance read from the session by set_all_bird_data(); it is written back with each header
     * save and sent as ob in the update.
     */
    String o_balance;
    String db;
    String SaleType;
    /**
     * When true, checkValues() also requires a TCS choice other than -Select- before saving.
     */
    Boolean flag_t = false;
    /**
     * Set by the add button when the typed customer name exactly matches an entry of the name
     * field's adapter; reset to false at the end of that branch.
     */
    Boolean isSelectedText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bird_sales);

        initialize();

    }


    /**
     * Setup order matters: session values first, then views and listeners, then the optional
     * server load, then rows from DataSession, and last the header from SessionManager. A missing
     * session key gives null for that field.
     */
    public void initialize() {
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        cobinumber = session.getCOBIdtails();
        COBI_NUMBER_ST = cobinumber.get("COBI_N");
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        iv_back = findViewById(R.id.iv_back);
        tv_date = findViewById(R.id.tv_date);
        tv_date.setOnClickListener(this);

        tv_invoice = findViewById(R.id.tv_invoice);
        binvoice_ed = findViewById(R.id.binvoice_ed);

        SaleType_spnr = findViewById(R.id.cterm_spnr);
        vehicle_ed = findViewById(R.id.vehicle_ed);
        driver_spnr = findViewById(R.id.driver_spnr);
        actv_customername = findViewById(R.id.actv_customername);
        bird_narration_ed = findViewById(R.id.bird_narration_ed);

        listView = (ListView) findViewById(R.id.listView);
        add_pblm_rel = findViewById(R.id.add_pblm_rel);
        add_pblm_rel.setOnClickListener(this);
        actlist_linear = (LinearLayout) findViewById(R.id.actlist_linear);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);

        // Leaves without saving: drops SELECTED_DATA, points the static row list at a new empty
        // list and clears the stored sale header, so the unsaved header and rows are not restored
        // when this screen opens again.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSession.getInstance().removeAttribute("SELECTED_DATA");
                bird_arraylist_new = new ArrayList<>();
                session.clearallBird();
                Intent intent = new Intent(EditBirdSalesActivity.this, DisplayBirdSalesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The load is asynchronous. Retrofit delivers its callback on the main thread after
        // initialize() returns, so the rows and header read below from the session show first and
        // the server values then overwrite them.
        if (getIntent().getBooleanExtra(EXTRA_CALL_API, false)) {
            call_ViewSaleDetailAPI(COBI_NUMBER_ST);

            Log.e("EditBirdSaleID", "COBINO-->" + COBI_NUMBER_ST);
        }

        // If SELECTED_DATA is missing or not an ArrayList, bird_arraylist stays the new empty list
        // and the list is hidden below.
        bird_arraylist = new ArrayList<>();
        Object data = DataSession.getInstance().getAttribute("SELECTED_DATA");
        if (data != null) {
            if (data instanceof ArrayList) {
                bird_arraylist = ((ArrayList<BirdListDto>) data);
                for (int i = 0; i < bird_arraylist.size(); i++) {
                    bird_arraylist.get(i).getPrice();

                }
            }
        }
        // A non-zero row count shows the list and sizes it to fit all its rows; zero hides both
        // the list and its container.
        size = bird_arraylist.size();
        if (bird_arraylist != null) {
            if (size != 0) {
                actlist_linear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                birdListAdapter = new EditBirdListAdapterNew(this, R.layout.bird_list_layout_new, bird_arraylist);
                listView.setAdapter(birdListAdapter);
                birdListAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(listView);
            } else {
                listView.setVisibility(View.GONE);
                actlist_linear.setVisibility(View.GONE);
            }

        }
        isNetworkAvailable();

        // Runs last so session header values replace what the layout shows; each field is left
        // alone when its key is missing.
        set_all_bird_data();

    }


    @Override
    public void onClick(View v) {
        // Add row: the header is saved, and the item screen opens only when a customer name has
        // been typed.
        if (v == add_pblm_rel) {
            String saleDate = tv_date.getText().toString();
            String invoiceNo = tv_invoice.getText().toString();
            String bookInvoice = binvoice_ed.getText().toString();
            String saleType = SaleType_spnr.getSelectedItem().toString();
            String vehicleNumber = vehicle_ed.getText().toString();
            String driverName = driver_spnr.getSelectedItem().toString();
            String customerName = actv_customername.getText().toString();
            String narration = bird_narration_ed.getText().toString();

            // The header fields are saved to the session before the add screen opens, so
            // set_all_bird_data() can restore them when this activity is created again.
            // The argument order must match the other setallbird_details call.
            session.setallbird_details(saleType, bookInvoice,
                    vehicleNumber, driverName, customerName, narration, saleDate, invoiceNo, o_balance, tcs_percentage_data);

            // Exact, case-sensitive comparison of the typed name with each adapter item; the loop
            // visits every item even after a match. With no adapter set, the flag stays false.
            String checkString = actv_customername.getText().toString();
            ListAdapter listAdapter = actv_customername.getAdapter();
            if (listAdapter != null) {
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    String temp = listAdapter.getItem(i).toString();
                    if (checkString.compareTo(temp) == 0) {
                        isSelectedText = true;
                    }
                }
            }

            if (actv_customername.getText().toString().length() != 0) {
                // With rows already present, the add screen opens with the current selections
                // kept. With none, DataSession and the static selection and row lists are emptied
                // first, so the add screen starts from nothing.
                if (size > 0) {
                    startActivity(new Intent(this, EditAddBirdSaleActivity.class));
                } else {
                    DataSession.getInstance().removeAll();
                    DataSession.getInstance().removeAttribute("SELECTED_DESCRIPTION_NAME");
                    DataSession.getInstance().removeAttribute("DELETED_DES_NAME");

                    DataSession.getInstance().removeAttribute("SELECTED_WAREHOUSE_NAME");
                    DataSession.getInstance().removeAttribute("DELETED_WAREHOUSE_NAME");
                    DataSession.getInstance().removeAttribute("DELETED_FLOCK_NAME");
                    warehouse_selected_Array_value.clear();
                    des_selected_Array_value.clear();
                    flock_selected_Array_value.clear();
                    bird_arraylist_new.clear();
                    startActivity(new Intent(this, EditAddBirdSaleActivity.class));
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Customer Namea", Toast.LENGTH_SHORT).show();
            }
            isSelectedText = false;

        }


        // Save goes through checkValues(), which calls the update only when every check passes.
        if (save_tv == v) {

            checkValues();

        }
        // Cancel clears the stored header and empties the static row list in place, then returns
        // to the sales list; it does not remove SELECTED_DATA the way the back paths do.
        if (cancel_tv == v) {
            Intent intent = new Intent(this, DisplayBirdSalesActivity.class);
            startActivity(intent);
            session.clearallBird();
            bird_arraylist_new.clear();
            finish();

        }
        // Tapping the date opens a picker limited to today and earlier.
        if (tv_date == v) {
            datePicker_diaog();
        }
    }

    /**
     * Fetches one sale by id, using the token and client from the session. The progress dialog
     * cannot be dismissed by an outside touch and stays up until a response or failure arrives.
     */
    private void call_ViewSaleDetailAPI(String id) {
        dialog = new ProgressDialog(EditBirdSalesActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Display Egg Sales!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        ViewBirdValue mValue = new ViewBirdValue();
        mValue.setToken(Token);
        mValue.setClient(client);
        mValue.setId(id);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        final Call<ViewBirdSuccess> call = apiService.ViewBird(mValue);
        call.enqueue(new Callback<ViewBirdSuccess>() {
            @Override
            public void onResponse(Call<ViewBirdSuccess> call, Response<ViewBirdSuccess> response) {
                int code = response.code();
                // Retrofit leaves the body null when the HTTP code is not 2xx, so this case closes
                // the dialog and returns before status is read.
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(EditBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                // Only a 200 response whose status is exactly Success or Fail gets further
                // handling.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // viewarraylist gets a fresh list on every Success, even when no rows come
                        // back.
                        viewarraylist = new ArrayList<>();

                        List<ViewBirdSuccessData> mData = response.body().getViewBirdSuccessData();
                        // A null or empty row list leaves the previous rows and selections
                        // untouched; otherwise every shared list is reset before the rows are
                        // rebuilt.
                        if (mData != null && mData.size() > 0) {
                            bird_array = new ArrayList<>();
                            bird_arraylist_new = new ArrayList<BirdListDto>();
                            warehouse_selected_Array_value.clear();
                            flock_selected_Array_value.clear();
                            des_selected_Array_value.clear();
                            mStringList.clear();
                            mStringw.clear();
                            mstringf.clear();
                            // Each row carries the sale header. The header fields are overwritten,
                            // saved to the session and pushed to the widgets on every pass, so
                            // after a 3-row sale the screen shows row 3's header. o_balance and
                            // tcs_percentage_data pass through with the values set_all_bird_data()
                            // read earlier.
                            for (int i = 0; i < mData.size(); i++) {
                                e_date = mData.get(i).getDate();
                                e_invoiceNo = mData.get(i).getCobino();
                                e_bInvoice = mData.get(i).getBookinvoice();
                                e_saleType = mData.get(i).getSalestype();
                                e_vehicleNo = mData.get(i).getVehicle_no();
                                e_driver = mData.get(i).getDriver_name();
                                e_customerName = mData.get(i).getCustomer();
                                e_narration = mData.get(i).getRemarks();

                                session.setallbird_details(e_saleType, e_bInvoice,
                                        e_vehicleNo, e_driver, e_customerName, e_narration, e_date, e_invoiceNo, o_balance, tcs_percentage_data);
                                initValue();

                                // viewarraylist receives each row's item fields, while the
                                // BirdListDto list built next is what gets shown and sent.
                                viewBirdSuccessDataNew = new ViewBirdSuccessDataNew();
                                String code_st = mData.get(i).getCode();
                                String description = mData.get(i).getDescription();
                                String farm = mData.get(i).getFarm();
                                String flock = mData.get(i).getFlock();
                                String quantity = mData.get(i).getQuantity();
                                String free_qty = mData.get(i).getFreequantity();
                                String warehouse = mData.get(i).getWarehouse();

                                viewBirdSuccessDataNew.setCode(code_st);
                                viewBirdSuccessDataNew.setDescription(description);
                                viewBirdSuccessDataNew.setFarm(farm);
                                viewBirdSuccessDataNew.setFlock(flock);
                                viewBirdSuccessDataNew.setQuantity(quantity);
                                viewBirdSuccessDataNew.setFreequantity(free_qty);
                                viewBirdSuccessDataNew.setWarehouse(warehouse);
                                viewarraylist.add(viewBirdSuccessDataNew);

                                // The DTO keeps the price as priceperunit and the units as cunits,
                                // the fields that Update_call_bird_API() reads back when posting.
                                birdListDto = new BirdListDto();
                                birdListDto.setDescription(description);
                                birdListDto.setCode(code_st);
                                birdListDto.setQty(quantity);
                                birdListDto.setFree_qty(free_qty);
                                birdListDto.setPriceperunit(mData.get(i).getPrice());
                                birdListDto.setCunits(mData.get(i).getCunits());
                                birdListDto.setWarehouse(warehouse);
                                birdListDto.setFlock(flock);
                                birdListDto.setFarm(farm);
                                // Rows are appended to the static list, which was replaced with an
                                // empty one above before the first row.
                                bird_arraylist_new.add(birdListDto);


                                // These three lists stay index-aligned with bird_arraylist_new:
                                // row i's warehouse, flock and description sit at index i.
                                warehouse_selected_Array_value.add(warehouse);
                                flock_selected_Array_value.add(flock);
                                des_selected_Array_value.add(description);


                            }
                            // Rows and selections are published in DataSession by name;
                            // getprviousdata() then reads SELECTED_DATA back, so size and the
                            // adapter reflect the loaded rows.
                            DataSession.getInstance().setAttribute("SELECTED_DATA", bird_arraylist_new);

                            DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", warehouse_selected_Array_value);
                            DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", flock_selected_Array_value);
                            DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", des_selected_Array_value);

                            getprviousdata();

                        }
                    } else if (status.equals("Fail")) {

                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                        // Only this exact message, with case ignored, opens the blocking re-login
                        // popup; any other Fail message is shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(EditBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditBirdSalesActivity.this);
                            alertDialogBuilder.setView(view);


                            alertDialogBuilder.setCancelable(false);
                            Button ok_btn = (Button) view.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // alert is assigned below before the popup is shown, so it is
                                    // set by the time OK can be tapped. OK clears the whole
                                    // session and opens login.
                                    alert.dismiss();
                                    Intent intent = new Intent(EditBirdSalesActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            Toast.makeText(EditBirdSalesActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewBirdSuccess> call, Throwable t) {

                // Network errors and responses that cannot be parsed end here; the dialog closes
                // and the screen keeps what it showed.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(EditBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-reads SELECTED_DATA and rebuilds the adapter the same way initialize() does, updating
     * size for checkValues() and the add button.
     */
    private void getprviousdata() {
        Object data = DataSession.getInstance().getAttribute("SELECTED_DATA");
        if (data != null) {
            if (data instanceof ArrayList) {
                bird_arraylist = ((ArrayList<BirdListDto>) data);
                for (int i = 0; i < bird_arraylist.size(); i++) {
                    bird_arraylist.get(i).getPrice();

                }
            }
        }
        size = bird_arraylist.size();
        if (bird_arraylist != null) {
            if (size != 0) {
                actlist_linear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                birdListAdapter = new EditBirdListAdapterNew(this, R.layout.bird_list_layout_new, bird_arraylist);
                listView.setAdapter(birdListAdapter);
                birdListAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(listView);
            } else {
                listView.setVisibility(View.GONE);
                actlist_linear.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each spinner gets a one-item adapter holding the loaded value, so its selected item is that
     * value and Update_call_bird_API() sends it unchanged. The text fields take the e_ values of
     * the current row.
     */
    private void initValue() {

        List<String> sale_list = new ArrayList<String>();
        sale_list.add(0, e_saleType);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sale_list);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SaleType_spnr.setAdapter(adapter2);

        List<String> driver_list = new ArrayList<String>();
        driver_list.add(0, e_driver);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, driver_list);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        driver_spnr.setAdapter(adapter3);

        tv_date.setText(e_date);
        tv_invoice.setText(e_invoiceNo);
        binvoice_ed.setText(e_bInvoice);
        vehicle_ed.setText(e_vehicleNo);

        actv_customername.setText(e_customerName);
        bird_narration_ed.setText(e_narration);

    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo()
     * returns null when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Sets the list's height to the sum of its row heights plus dividers, so it shows every row
     * without scrolling itself. For 3 rows measuring 120 px each and a 2 px divider, the height
     * becomes 360 + 2 × 2 = 364 px. In this activity it is called only after a non-empty adapter
     * is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width spec carries the list's current width; measuring with UNSPECIFIED lets each
        // row report its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Restores the header from the session map. Each widget changes only when its key is present,
     * so with an empty session the layout defaults stay. The sale type is read under unit_name,
     * and o_balance and tcs_percentage_data are kept in fields for later header saves and the
     * update request.
     */
    private void set_all_bird_data() {
        bird_details = session.getallbird_details();
        saveddate = bird_details.get("date");
        invoice_val = bird_details.get("invoice_no");
        book_invoice_val = bird_details.get("book_invoice");
        SaleType = bird_details.get("unit_name");
        vehicle_no_val = bird_details.get("vehicle_no");
        driver_name_val = bird_details.get("driver_name");
        customer_name_val = bird_details.get("customer_name");
        narration_val = bird_details.get("narration");

        Log.e("SESSION_DATA", "Date-->" + invoice_val);
        o_balance = bird_details.get("o_balance");
        tcs_name_val = bird_details.get("tcs_name");
        String tcs_amount = bird_details.get("tcs_amount");
        String total_amount = bird_details.get("total_amount");
        available_limit_val = bird_details.get("available_limit");
        tcs_percentage_data = bird_details.get("tcs_percent");
        if (invoice_val != null) {
            tv_invoice.setText(invoice_val);
        }
        if (saveddate != null) {
            tv_date.setText(saveddate);
        }
        if (book_invoice_val != null) {
            binvoice_ed.setText(book_invoice_val);
        }
        // A spinner cannot hold free text, so each restored value becomes a one-item adapter.
        if (SaleType != null) {
            List<String> sale_list = new ArrayList<String>();
            sale_list.add(0, SaleType);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sale_list);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            SaleType_spnr.setAdapter(adapter2);
        }
        if (vehicle_no_val != null) {
            vehicle_ed.setText(vehicle_no_val);
        }

        if (driver_name_val != null) {
            List<String> driver_list = new ArrayList<String>();
            driver_list.add(0, driver_name_val);
            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, driver_list);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            driver_spnr.setAdapter(adapter3);
        }
        if (customer_name_val != null) {
            actv_customername.setText(customer_name_val);
        }
        if (narration_val != null) {
            bird_narration_ed.setText(narration_val);
        }
    }

    /**
     * Posts the edited sale as an update, with edit set to 1 and id set to the COBI number. Save
     * is disabled while the request runs; the null-body, Fail and network-failure paths turn it
     * back on, and Success leaves the screen.
     */
    private void Update_call_bird_API() {
        save_tv.setEnabled(false);
        dialog = new ProgressDialog(EditBirdSalesActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Saving Egg Sales!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        SaveBirdValue mValue = new SaveBirdValue();
        mValue.setToken(Token);
        mValue.setUser(user);
        mValue.setClient(client);
        // Header values are read from the widgets at send time, so edits made after loading are
        // included; each spinner sends its single loaded entry.
        mValue.setDate(tv_date.getText().toString());
        mValue.setSalestype(SaleType_spnr.getSelectedItem().toString());
        mValue.setOb(o_balance);
        mValue.setBookinvoice(binvoice_ed.getText().toString());
        mValue.setVehicleno(vehicle_ed.getText().toString());
        mValue.setDriver(driver_spnr.getSelectedItem().toString());
        mValue.setCustomername(actv_customername.getText().toString());
        mValue.setNarration(bird_narration_ed.getText().toString());
        mValue.setEdit("1");
        mValue.setId(COBI_NUMBER_ST);


        // Each shown row becomes one BirdsData in list order; a null or empty list sends an empty
        // data array.
        List<BirdsData> birdarray = new ArrayList<>();
        if (bird_arraylist != null) {
            if (bird_arraylist.size() > 0) {
                for (int i = 0; i < bird_arraylist.size(); i++) {
                    BirdsData birdsData = new BirdsData();
                    birdsData.setCode(bird_arraylist.get(i).getCode());
                    birdsData.setDescription(bird_arraylist.get(i).getDescription());
                    birdsData.setQtys(bird_arraylist.get(i).getQty());
                    birdsData.setUnits(bird_arraylist.get(i).getCunits());
                    birdsData.setFqty(bird_arraylist.get(i).getFree_qty());
                    birdsData.setPrice(bird_arraylist.get(i).getPriceperunit());
                    birdsData.setWarehouse(bird_arraylist.get(i).getWarehouse());
                    birdsData.setFlock(bird_arraylist.get(i).getFlock());
                    birdsData.setFarm(bird_arraylist.get(i).getFarm());
                    birdarray.add(birdsData);
                }
            }
        }
        mValue.setData(birdarray);
        String data = new Gson().toJson(mValue);
        // Only the item list is logged; the request also carries the session token
        Log.d(TAG, "BIRD_SAVE_DATA_NEW" + new Gson().toJson(birdarray));
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        final Call<SaveBirdSuccess> call = apiService.UpdateBirds(mValue);
        call.enqueue(new Callback<SaveBirdSuccess>() {
            @Override
            public void onResponse(Call<SaveBirdSuccess> call, Response<SaveBirdSuccess> response) {
                int code = response.code();
                if (response.body() == null) {
                    save_tv.setEnabled(true);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(EditBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                // As with the load, only status Success or Fail on a 200 response gets further
                // handling.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // After a successful update, the shared selection state, the stored header
                        // and the static rows are all cleared, so none of them is carried into the
                        // next edit.
                        DataSession.getInstance().removeAll();
                        DataSession.getInstance().removeAttribute("SELECTED_DATA");
                        session.clearallBird();
                        bird_arraylist_new = new ArrayList<BirdListDto>();


                        Intent intent = new Intent(EditBirdSalesActivity.this, DisplayBirdSalesActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (status.equals("Fail")) {
                        // Save is re-enabled first so the user can retry after a Fail.
                        save_tv.setEnabled(true);
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(EditBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditBirdSalesActivity.this);
                            alertDialogBuilder.setView(view);


                            alertDialogBuilder.setCancelable(false);
                            Button ok_btn = (Button) view.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // On this path OK clears the stored session and opens login.
                                    alert.dismiss();
                                    Intent intent = new Intent(EditBirdSalesActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {
                            Toast.makeText(EditBirdSalesActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveBirdSuccess> call, Throwable t) {

                Log.d("99addressError", String.valueOf(t.getMessage()));
                save_tv.setEnabled(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(EditBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Checks run in order: date, then customer name, then at least one row, judged by size. The
     * first failing check shows a toast and nothing is sent.
     */
    private void checkValues() {


        if (tv_date.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
        } else if (actv_customername.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Customer Name", Toast.LENGTH_SHORT).show();
        } else if (size != 0) {

            // With flag_t set, a TCS choice other than -Select- (case ignored) is also needed.
            if (flag_t) {

                if (!tcs_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")) {
                    Update_call_bird_API();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Tcs", Toast.LENGTH_SHORT).show();
                }

            } else {
                Update_call_bird_API();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Select items", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        DataSession.getInstance().removeAttribute("SELECTED_DATA");
        bird_arraylist_new = new ArrayList<BirdListDto>();
        session.clearallBird();
        Intent intent = new Intent(EditBirdSalesActivity.this, DisplayBirdSalesActivity.class);
        startActivity(intent);
        finish();
    }

    private void datePicker_diaog() {
        // The picker opens on the current date.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, as Calendar expects, so day 5 with month index 2 formats
                // as 05-03 followed by the year. Locale.US keeps the digits ASCII whatever the
                // device locale is.
                myCalendar.set(year, monthOfYear, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                tv_date.setText(sdf.format(myCalendar.getTime()));
            }

        }, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

}
