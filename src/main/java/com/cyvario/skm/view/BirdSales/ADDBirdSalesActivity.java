/*
 * Builds one bird-sale line from a description, an optional farm, a warehouse or shed, and a
 * flock, then hands it back to BirdSalesActivity. initialize reads the login and sale details from
 * SessionManager and prunes the lists of earlier lines held in DataSession by any stored delete
 * positions. It then binds the views and, when online, starts the description, farm and
 * full-warehouse requests. Choosing a farm loads that farm's sheds into the warehouse spinner, and
 * choosing a shed there loads its flocks. Save runs checkValues and then get_Value, which compares
 * the new line with earlier lines by description, warehouse and flock before appending it to
 * BirdSalesActivity's static lists and DataSession and reopening that screen.
 */
package com.cyvario.skm.view.BirdSales;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionSuccess;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionSuccessData;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionValue;
import com.cyvario.skm.Models.BirdSale.Dto.BirdListDto;
import com.cyvario.skm.Models.BirdSale.Warehouse.WarehouseSuccessData;
import com.cyvario.skm.Models.BirdSale.flock.FlockkSuccess;
import com.cyvario.skm.Models.BirdSale.flock.FlockkSuccessData;
import com.cyvario.skm.Models.BirdSale.flock.FlockkValue;
import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in plain fields that the network callbacks and the save path share. Retrofit's
 * enqueue on Android delivers callbacks on the main thread, so these fields are read and written
 * without locking.
 */
public class ADDBirdSalesActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = ADDBirdSalesActivity.class.getSimpleName();

    TextView tv_date, save_tv, cancel_tv;
    Spinner warehouse_spnr, flock_spnr, desname_spnr;
    EditText qty_ed, free_qty_ed, price_ed;
    ImageView iv_back;
    int cd_size;
    ProgressDialog dialog;
    /**
     * Overlay shown while a request runs. Each response hides it on its own, so with several
     * requests in flight it can disappear before the last one answers.
     */
    RelativeLayout layout_progress;

    String Selected_wareH_name;
    /**
     * Filled once in initialize from the session maps and copied into every request body; a key
     * missing from the map leaves its field null.
     */
    String db, user, client, phone, employee_name, employee_id, sector_type, SaleType, Token, saveddate;
    String totamount;

    SessionManager session;

    // Warehouse
    Spinner EggSale_Farm_spnr;
    List<WarehouseSuccessData> warehouseSuccessData = new ArrayList<>();
    Object object_warehouse;
    Iterator myVeryOwnIterator;

    /**
     * Holds the last flock list loaded, or an empty list after a flock or shed Fail. checkValues
     * requires a flock choice only while this list is non-null and non-empty, so a path that
     * rebuilds the flock spinner without touching this list leaves the earlier requirement in
     * force.
     */
    List<FlockkSuccessData> flockSuccessData = new ArrayList<>();

    // Farm / Shed
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    /**
     * Shared by the farm-based shed request and the full warehouse request; whichever response
     * arrives last replaces it.
     */
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();

    // Des_name
    List<DescriptionSuccessData> descriptionSuccessData = new ArrayList<>();
    /**
     * Descriptions of the lines added before this screen opened, read from
     * SELECTED_DESCRIPTION_NAME. get_Value reads it index by index alongside the warehouse and
     * flock lists.
     */
    ArrayList<String> selected_bird_arraylist;
    /**
     * selected_cd_code and selected_units come from the description spinner listener and stay null
     * until a loaded description is picked. selected_cd_name is only a cursor inside get_Value's
     * loops.
     */
    String selected_cd_name, selected_cd_code, selected_units;

    /**
     * Set once get_Value appends a line through the duplicate-check branch. Any later pass of that
     * loop then breaks at its first check without adding anything.
     */
    Boolean flag = false;
    /**
     * Keeps the duplicate dialog to one showing per activity instance, even though get_Value's
     * outer loop can reach the same duplicate once for each matching earlier line.
     */
    Boolean flag_toast = false;

    BirdListDto birdListDto;

    // Warehouse - Data
    ArrayList<String> selected_warehouse_value_arrayList, warehouse_new_arrayList, flock_new_arrayList;
    /**
     * Holds the warehouse text last picked in either warehouse listener, and it is the warehouse
     * that getflock_details_API sends. The three lists declared above hold earlier warehouses and
     * the scratch copies rebuilt in get_Value.
     */
    String selected_warehouse_name;

    // Flock - Data
    ArrayList<String> selected_flock_value_arrayList;

    // Remove Data in Selected
    ArrayList<String> deleted_warehouse_value_arrayList, deleted_flock_value_arrayList;
    /**
     * Positions read from the DELETED_* keys. Each entry is a decimal index string into the
     * matching selected list.
     */
    ArrayList<String> deleted_bird_arraylist;

    private long mLastClickTime = 0;
    /**
     * Last dialog created by a token popup or by toast(). Each ok button dismisses the dialog this
     * field refers to at the moment of the click.
     */
    AlertDialog alert;
    private ProgressDialog progressDialog;

    /**
     * Session maps read once in initialize; only the keys fetched there are used.
     */
    private HashMap<String, String> loginuser;
    private HashMap<String, String> bird_details;

    // Free Quantity
    String free_qty;
    int index_desc;

    /**
     * The layout must be set before initialize, which looks up every view with findViewById and
     * would get null otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addbirdsales);

        // Initialization
        initialize();

        // Giving the overlay a click listener makes it clickable, so while it is visible it
        // consumes taps and the form beneath cannot be used mid-request.
        layout_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Order matters here. Views are bound before the requests start, because each request shows
     * layout_progress at once and its callbacks set spinner adapters.
     */
    public void initialize() {

        session = new SessionManager(getApplicationContext());
        // get user data from session
        loginuser = session.getLoginDetails();

        // get user data from session
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        //Sale Type Session

        bird_details = session.getallbird_details();
        // unit_name becomes the sale type and date the saved date; both are sent only in the flock
        // request.
        SaleType = bird_details.get("unit_name");
        saveddate = bird_details.get("date");
        Log.e("saletypeADDBird", "saletype-> " + SaleType);
        Log.e("saletypeADDBird", "saletype-> " + saveddate);


        // Warehouse Data
        selected_warehouse_value_arrayList = new ArrayList<>();
        // The selected lists start empty, so later size and get calls work when DataSession holds
        // nothing, or a value of another type, under the key.
        warehouse_new_arrayList = new ArrayList<>();
        // A value that is not an ArrayList is ignored. Elements are cast unchecked and are later
        // used only through toString and equals.
        if (DataSession.getInstance().getAttribute("SELECTED_WAREHOUSE_NAME") != null) {
            if (DataSession.getInstance().getAttribute("SELECTED_WAREHOUSE_NAME") instanceof ArrayList<?>) {
                selected_warehouse_value_arrayList = (ArrayList<String>) DataSession.getInstance().getAttribute("SELECTED_WAREHOUSE_NAME");
                Log.d(TAG, "SELECTED_WAREHOUSE_ARRAYLIST---->" + selected_warehouse_value_arrayList.size());
            }
        }


        // Flock Data
        selected_flock_value_arrayList = new ArrayList<>();
        flock_new_arrayList = new ArrayList<>();
        if (DataSession.getInstance().getAttribute("SELECTED_FLOCK_NAME") != null) {
            if (DataSession.getInstance().getAttribute("SELECTED_FLOCK_NAME") instanceof ArrayList<?>) {
                selected_flock_value_arrayList = (ArrayList<String>) DataSession.getInstance().getAttribute("SELECTED_FLOCK_NAME");
                Log.d(TAG, "SELECTED_FLOCK_ARRAYLIST---->" + selected_flock_value_arrayList.size());
            }
        }

        // Warehouse Data
        deleted_warehouse_value_arrayList = new ArrayList<>();
        if (DataSession.getInstance().getAttribute("DELETED_WAREHOUSE_NAME") != null) {
            if (DataSession.getInstance().getAttribute("DELETED_WAREHOUSE_NAME") instanceof ArrayList<?>) {
                deleted_warehouse_value_arrayList = (ArrayList<String>) DataSession.getInstance().getAttribute("DELETED_WAREHOUSE_NAME");

                // Each position removes one entry, in stored order, from the list just read.
                // remove receives an int, so it removes by index, and every removal shifts later
                // entries down one: positions "0" then "1" on [W1, W2, W3] leave [W2]. A
                // non-numeric entry makes parseInt throw, and an index past the end makes remove
                // throw.
                for (int i = 0; i < deleted_warehouse_value_arrayList.size(); i++) {
                    String WAREHOUSE_POSITION = deleted_warehouse_value_arrayList.get(i).toString();
                    Log.d(TAG, "WAREHOUSE_POSITION--->" + WAREHOUSE_POSITION);

                    int value_warehouse_position = Integer.parseInt(WAREHOUSE_POSITION);

                    selected_warehouse_value_arrayList.remove(value_warehouse_position);
                }
            }
        }
        // deleted_warehouse_value_arrayList is never null at this point, so this only tests for
        // entries. An empty stored list leaves its key in DataSession.
        if (deleted_warehouse_value_arrayList != null) {
            if (deleted_warehouse_value_arrayList.size() > 0) {
                // Removing the key applies the positions only once; the next initialize no longer
                // sees them.
                DataSession.getInstance().removeAttribute("DELETED_WAREHOUSE_NAME");

                // Cleared only together with the key, after the positions have been applied.
                BirdSalesActivity.mStringw.clear();
            }
        }

        // Flock Data
        deleted_flock_value_arrayList = new ArrayList<>();
        if (DataSession.getInstance().getAttribute("DELETED_FLOCK_NAME") != null) {
            if (DataSession.getInstance().getAttribute("DELETED_FLOCK_NAME") instanceof ArrayList<?>) {
                deleted_flock_value_arrayList = (ArrayList<String>) DataSession.getInstance().getAttribute("DELETED_FLOCK_NAME");

                for (int i = 0; i < deleted_flock_value_arrayList.size(); i++) {
                    String FLOCK_POSITION = deleted_flock_value_arrayList.get(i).toString();
                    Log.d(TAG, "FLOCK_POSITION--->" + FLOCK_POSITION);

                    int value_flock_position = Integer.parseInt(FLOCK_POSITION);

                    selected_flock_value_arrayList.remove(value_flock_position);
                }
            }
        }
        if (deleted_flock_value_arrayList != null) {
            if (deleted_flock_value_arrayList.size() > 0) {
                DataSession.getInstance().removeAttribute("DELETED_FLOCK_NAME");

                BirdSalesActivity.mstringf.clear();
            }
        }

        // CD ( des_name )
        selected_bird_arraylist = new ArrayList<>();
        if (DataSession.getInstance().getAttribute("SELECTED_DESCRIPTION_NAME") != null) {
            if (DataSession.getInstance().getAttribute("SELECTED_DESCRIPTION_NAME") instanceof ArrayList<?>) {
                selected_bird_arraylist = (ArrayList<String>) DataSession.getInstance().getAttribute("SELECTED_DESCRIPTION_NAME");
                Log.d(TAG, "SELECTED_BIRD_ARRAYLIST---->" + selected_bird_arraylist.size());
            }
        }

        deleted_bird_arraylist = new ArrayList<>();
        // Unlike the warehouse and flock keys, DELETED_DES_NAME is removed and
        // BirdSalesActivity.mStringList cleared whenever the stored value is an ArrayList, even an
        // empty one.
        if (DataSession.getInstance().getAttribute("DELETED_DES_NAME") != null) {
            if (DataSession.getInstance().getAttribute("DELETED_DES_NAME") instanceof ArrayList<?>) {
                deleted_bird_arraylist = (ArrayList<String>) DataSession.getInstance().getAttribute("DELETED_DES_NAME");
                for (int i = 0; i < deleted_bird_arraylist.size(); i++) {
                    String DESC_POSITION = deleted_bird_arraylist.get(i).toString();

                    int value_des_name_position = Integer.parseInt(DESC_POSITION);
                    index_desc = i;

                    // Same index rules as the warehouse loop. get_Value later reads the three
                    // selected lists at the same index, so they line up only if all three were
                    // pruned by matching positions.
                    selected_bird_arraylist.remove(value_des_name_position);
                }
                DataSession.getInstance().removeAttribute("DELETED_DES_NAME");

                BirdSalesActivity.mStringList.clear();
            }
        }

        // Initialize the Views

        iv_back = findViewById(R.id.iv_back);
        warehouse_spnr = findViewById(R.id.warehouse_spnr);
        flock_spnr = findViewById(R.id.flock_spnr);
        desname_spnr = findViewById(R.id.desname_spnr);

        //Free Quantity
        qty_ed = findViewById(R.id.qty_ed);
        // free_qty_ed and qty_ed each get a watcher below that clears the free quantity when it
        // would exceed the quantity.
        free_qty_ed = findViewById(R.id.free_qty_ed);

        price_ed = findViewById(R.id.price_ed);
        save_tv = findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        cancel_tv = findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);

        layout_progress = findViewById(R.id.layout_progress);

        EggSale_Farm_spnr = findViewById(R.id.EggSale_Farm_spnr);


        // The back arrow behaves like the system back button and leaves without adding a line.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Function Call

        if (isNetworkAvailable()) {
            // Get the Spinner Values
            getdescription_details_API();
            // The three requests start only when isNetworkAvailable reports a connection at
            // startup. Offline, the spinners get no adapters, their selections stay null, and
            // checkValues reports that the lists were not loaded. The requests run concurrently
            // and may finish in any order.
            getFarm_Shed_List();
            getWarehouse_Value_API();

        }

        free_qty_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the current quantity so that the free quantity is compared against it on
                // every edit.
                String qty = qty_ed.getText().toString();
                String free_qty = editable.toString();
                // Nothing is checked while either field is empty. This also lets the setText("")
                // below, which fires this watcher again with empty text, end quietly.
                if (!qty.isEmpty() && !free_qty.isEmpty()) {
                    int actualValue = Integer.parseInt(qty);
                    int EnterValue = Integer.parseInt(free_qty);
                    // Only a strictly larger free quantity is rejected: with quantity 10, a free
                    // quantity of 10 stays and 12 is cleared. parseInt throws on text beyond the
                    // int range.
                    if (EnterValue > actualValue) {
                        free_qty_ed.setText("");
                        free_qty_ed.setSelection(free_qty_ed.length());
                        Toast.makeText(ADDBirdSalesActivity.this, "Free Qty should be greater than Qty.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Repeats the free-quantity check when the quantity changes, but it clears the free
        // quantity rather than the quantity.
        qty_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String fqty = free_qty_ed.getText().toString();
                String fdd_qty = editable.toString();
                if (!fqty.isEmpty() && !fdd_qty.isEmpty()) {
                    int actualValue1 = Integer.parseInt(fqty);
                    int EnterValue1 = Integer.parseInt(fdd_qty);
                    // The check runs on every keystroke. With free quantity 5, typing quantity 12
                    // first leaves "1", which is below 5, so the free quantity is cleared before
                    // the 2 is typed.
                    if (EnterValue1 < actualValue1) {
                        free_qty_ed.setText("");
                        qty_ed.setSelection(qty_ed.length());
                        Toast.makeText(ADDBirdSalesActivity.this, "Free Qty should be greater than Qty.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Loads the farm list, then drives the farm-to-shed-to-flock chain through nested listeners:
     * picking a farm fetches its sheds into warehouse_spnr, and picking a shed fetches its flocks.
     */
    private void getFarm_Shed_List() {
        layout_progress.setVisibility(View.VISIBLE);

        // The farm request body carries only token, client, employee name and sector type; the
        // Gson string built below is only logged.
        DFarmValue getSector = new DFarmValue();
        getSector.setToken(Token);
        getSector.setClient(client);
        getSector.setEmployeeName(employee_name);
        getSector.setSectorType(sector_type);
        String sectorssss = new Gson().toJson(getSector);
        Log.d(TAG, "GET_FARM" + new Gson().toJson(getSector));

        // The callback runs on the main thread, so it can set adapters and show dialogs directly.
        ApiClient.createService(ApiInterface.class).getDFarm(getSector).enqueue(new Callback<DFarmSuccess>() {
            @Override
            public void onResponse(Call<DFarmSuccess> call, Response<DFarmSuccess> response) {

                layout_progress.setVisibility(View.GONE);

                // status and message are null when the body is missing. A response code other than
                // 200 only hides the overlay.
                Integer status_code = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (status.equals("Success")) {

                        List<String> categories = new ArrayList<String>();
                        // checkValues compares placeholder texts literally, so the first entry of
                        // each list must keep exactly its text.
                        categories.add(0, "-Select Farm-");

                        // The farm spinner shows farm codes, and the shed request later sends the
                        // selected text back as the farm code.
                        dfarmSuccessData = response.body().getDfarmSuccessData();
                        for (int i = 0; i < dfarmSuccessData.size(); i++) {
                            categories.add(dfarmSuccessData.get(i).getFarmcode());
                        }

                        // Position 0 is returned as a hidden view, so the placeholder shows as the
                        // initial choice but cannot be picked from the dropdown. Real rows get a
                        // null convertView, so a recycled hidden view is never reused for them.
                        // Every spinner adapter in this class has this shape.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // After the adapter is set, the spinner reports its initial selection once
                        // laid out, so the listener below also fires for the placeholder and sends
                        // "-Select Farm-" as the farm code.
                        EggSale_Farm_spnr.setAdapter(dataAdapter);

                        // Calling the Shed List based on Farm Name
                        EggSale_Farm_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Each farm choice, the placeholder included, replaces the warehouse
                            // spinner with that farm's sheds. This resets the warehouse selection
                            // and in turn reloads the flocks.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                layout_progress.setVisibility(View.VISIBLE);

                                // The shed request body reuses the session fields plus the chosen
                                // farm code; setTypeof is not called here, unlike in
                                // getWarehouse_Value_API.
                                ShedValue getSector = new ShedValue();
                                getSector.setToken(Token);
                                getSector.setUser(user);
                                getSector.setClient(client);
                                getSector.setPhone(phone);
                                getSector.setEmployeename(employee_name);
                                getSector.setEmployeeid(employee_id);
                                // The selected text is a farm code because the farm list was built
                                // from getFarmcode.
                                getSector.setFarmcode(EggSale_Farm_spnr.getSelectedItem().toString());

                                String sectorssss = new Gson().toJson(getSector);
                                Log.d(TAG, "GET_SHEDVALUE" + new Gson().toJson(getSector));

                                ApiClient.createService(ApiInterface.class).getShed(getSector).enqueue(new Callback<ShedSuccess>() {
                                    @Override
                                    public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {

                                        layout_progress.setVisibility(View.GONE);

                                        Integer status_code = response.code();
                                        String status = response.body() != null ? response.body().getStatus() : null;
                                        String message = response.body() != null ? response.body().getMessage() : null;
                                        if (response.code() == 200) {
                                            if (status.equals("Success")) {

                                                List<String> categories = new ArrayList<String>();
                                                // This list's placeholder is "-Select Warehouse-",
                                                // not the "-Select Shed-" of the full list.
                                                // checkValues uses the placeholder text to tell
                                                // which list the spinner holds.
                                                categories.add(0, "-Select Warehouse-");

                                                // Replaces whatever getWarehouse_Value_API stored.
                                                shedSuccessData = response.body().getShedSuccessData();
                                                for (int i = 0; i < shedSuccessData.size(); i++) {
                                                    shedSuccessData.get(i).getShedcode();
                                                    categories.add(shedSuccessData.get(i).getShedcode());
                                                }

                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        // Hide the placeholder item
                                                        if (position == 0) {
                                                            TextView tv = new TextView(ADDBirdSalesActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                warehouse_spnr.setAdapter(dataAdapter);

                                                // Calling the Flock List based on Warehouse Name

                                                warehouse_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    // Fires for every selection, the placeholder
                                                    // included, so a new shed list always triggers a
                                                    // flock request, first for "-Select Warehouse-".
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                        selected_warehouse_name = warehouse_spnr.getSelectedItem().toString();
                                                        // getflock_details_API reads
                                                        // selected_warehouse_name, so the name must be set
                                                        // first, as it is here.
                                                        getflock_details_API();
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                                    }
                                                });
                                            } else if (status.equals("Fail")) {

                                                // Reload the full warehouse list when no farm is selected
                                                String wname = EggSale_Farm_spnr.getSelectedItem().toString();
                                                // The reload runs asynchronously. The empty
                                                // warehouse list set just below shows first and is
                                                // replaced when the full list arrives.
                                                if(wname.equals("-Select Farm-"))
                                                {
                                                    getWarehouse_Value_API();
                                                }


                                                List<String> categories = new ArrayList<String>();
                                                categories.add(0, "-Select Warehouse-");

                                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        // Hide the placeholder item
                                                        if (position == 0) {
                                                            TextView tv = new TextView(ADDBirdSalesActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // Shows only the placeholder, so no shed can be
                                                // chosen for this farm.
                                                warehouse_spnr.setAdapter(dataAdapter);

                                                // Flocks are reset together with an empty
                                                // flockSuccessData. checkValues uses an empty list
                                                // to mean that no flock is required.
                                                List<String> categories1 = new ArrayList<String>();
                                                categories1.add(0, "-Select-");
                                                flockSuccessData = new ArrayList<>();

                                                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories1) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        // Hide the placeholder item
                                                        if (position == 0) {
                                                            TextView tv = new TextView(ADDBirdSalesActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        } else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }
                                                    }
                                                };
                                                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // The flock spinner is reset too, so a flock from an
                                                // earlier warehouse cannot be saved with this farm.
                                                flock_spnr.setAdapter(dataAdapter1);

                                                // Token expiry is recognised only by this exact
                                                // message text, compared ignoring case.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    View viewInflated = LayoutInflater.from(ADDBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                                                    final AlertDialog.Builder builder = new AlertDialog.Builder(ADDBirdSalesActivity.this);
                                                    builder.setView(viewInflated);
                                                    // Not cancelable, so the only way out is the ok
                                                    // button, which signs the user out.
                                                    builder.setCancelable(false);

                                                    Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

                                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {

                                                            alert.dismiss();
                                                            Intent intent = new Intent(ADDBirdSalesActivity.this, LoginNewActivity.class);
                                                            // NEW_TASK with CLEAR_TASK drops the existing back
                                                            // stack, so back from the login screen cannot return
                                                            // here. NO_HISTORY keeps the login screen itself off
                                                            // the stack once the user leaves it.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            // The session is cleared before the login screen
                                                            // starts, so that screen opens with no stored
                                                            // credentials.
                                                            session.AllClear();
                                                            startActivity(intent);

                                                        }
                                                    });

                                                    alert = builder.create();
                                                    alert.show();

                                                }

                                            }
                                        }
                                    }

                                    // Runs on a transport or conversion failure, not on a non-200
                                    // code. The overlay is hidden and only a generic toast is
                                    // shown.
                                    @Override
                                    public void onFailure(Call<ShedSuccess> call, Throwable t) {

                                        layout_progress.setVisibility(View.GONE);

                                        String message = t.getMessage();
                                        Log.d("99addressError", String.valueOf(message));
                                        Toast.makeText(ADDBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (status.equals("Fail")) {

                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select Farm-");

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // A farm failure leaves the farm spinner with only its placeholder.
                        EggSale_Farm_spnr.setAdapter(dataAdapter);

                        // Same sign-out popup as in the shed request.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View viewInflated = LayoutInflater.from(ADDBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(ADDBirdSalesActivity.this);
                            builder.setView(viewInflated);
                            builder.setCancelable(false);

                            Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    alert.dismiss();
                                    Intent intent = new Intent(ADDBirdSalesActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);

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
                String message = t.getMessage();
                Log.d("99addressError", String.valueOf(message));

                layout_progress.setVisibility(View.GONE);
                Toast.makeText(ADDBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads every warehouse or shed through the same getShed call, marked with typeof "withallwh"
     * and an empty farm code, so a sale can be entered without choosing a farm.
     */
    private void getWarehouse_Value_API() {
        layout_progress.setVisibility(View.VISIBLE);

        ShedValue getwarehouseValue = new ShedValue();
        getwarehouseValue.setToken(Token);
        getwarehouseValue.setUser(user);
        getwarehouseValue.setClient(client);
        getwarehouseValue.setPhone(phone);
        getwarehouseValue.setEmployeename(employee_name);
        getwarehouseValue.setEmployeeid(employee_id);
        getwarehouseValue.setTypeof("withallwh");
        getwarehouseValue.setFarmcode("");
        String sectorssss = new Gson().toJson(getwarehouseValue);
        Log.d(TAG, "GET_SHEDVALUE" + new Gson().toJson(getwarehouseValue));

        ApiClient.createService(ApiInterface.class).getShed(getwarehouseValue).enqueue(new Callback<ShedSuccess>() {
            @Override
            public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {

                layout_progress.setVisibility(View.GONE);

                Integer status_code = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (status.equals("Success")) {

                        List<String> categories = new ArrayList<String>();
                        // "-Select Shed-" marks this full list, and checkValues rejects a save
                        // while it is selected with "Please Select Warehouse".
                        categories.add(0, "-Select Shed-");

                        shedSuccessData = response.body().getShedSuccessData();
                        for (int i = 0; i < shedSuccessData.size(); i++) {
                            shedSuccessData.get(i).getShedcode();
                            categories.add(shedSuccessData.get(i).getShedcode());
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        warehouse_spnr.setAdapter(dataAdapter);
                        // Here a selection only records the warehouse name and loads no flocks, so
                        // flockSuccessData and the flock spinner keep whatever they last held.
                        // setOnItemSelectedListener replaces any earlier listener, so whichever
                        // shed response came last decides whether warehouse choices load flocks.
                        warehouse_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                selected_warehouse_name = warehouse_spnr.getSelectedItem().toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (status.equals("Fail")) {
                        layout_progress.setVisibility(View.GONE);
                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select Warehouse-");

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        warehouse_spnr.setAdapter(dataAdapter);

                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View viewInflated = LayoutInflater.from(ADDBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(ADDBirdSalesActivity.this);
                            builder.setView(viewInflated);
                            builder.setCancelable(false);

                            Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    alert.dismiss();
                                    Intent intent = new Intent(ADDBirdSalesActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);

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
                layout_progress.setVisibility(View.GONE);

                String message = t.getMessage();
                Log.d("99addressError", String.valueOf(message));
                Toast.makeText(ADDBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the flocks for selected_warehouse_name, together with the sale type and date from
     * the session, and fills flock_spnr with their names.
     */
    private void getflock_details_API() {
        layout_progress.setVisibility(View.VISIBLE);

        // Request body: token, client, warehouse, sale type and date. The warehouse may be a
        // placeholder text when the listener fired for position 0.
        FlockkValue getflockvalue = new FlockkValue();
        getflockvalue.setToken(Token);
        getflockvalue.setClient(client);
        getflockvalue.setWarehouse(selected_warehouse_name);
        getflockvalue.setSaletype(SaleType);
        getflockvalue.setDate(saveddate);

        ApiClient.createService(ApiInterface.class).GetFlockDetails(getflockvalue).enqueue(new Callback<FlockkSuccess>() {
            @Override
            public void onResponse(Call<FlockkSuccess> call, Response<FlockkSuccess> response) {

                Integer status_code = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        layout_progress.setVisibility(View.GONE);

                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select-");

                        flockSuccessData = new ArrayList<>();
                        flockSuccessData = response.body().getFlockSuccessData();
                        // A null flock list is tolerated. The spinner then offers only its
                        // placeholder, and flockSuccessData stays null.
                        if (flockSuccessData != null) {
                            if (flockSuccessData.size() > 0) {
                                for (int i = 0; i < flockSuccessData.size(); i++) {
                                    // The flock spinner shows getFarmname values, and get_Value
                                    // saves that text as the flock.
                                    categories.add(flockSuccessData.get(i).getFarmname());
                                }
                            }
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // A new adapter resets the flock choice to the placeholder each time the
                        // warehouse changes.
                        flock_spnr.setAdapter(dataAdapter);
                    } else if (status.equals("Fail")) {
                        layout_progress.setVisibility(View.GONE);

                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select-");

                        flockSuccessData = new ArrayList<>();
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        flock_spnr.setAdapter(dataAdapter);

                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View viewInflated = LayoutInflater.from(ADDBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(ADDBirdSalesActivity.this);
                            builder.setView(viewInflated);
                            builder.setCancelable(false);

                            Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

                            // This popup only opens the login screen and finishes this one. Unlike
                            // the farm and shed popups, it clears no session and sets no task
                            // flags.
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    alert.dismiss();
                                    Intent intent = new Intent(ADDBirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    // finish removes this screen, so back from login does not
                                    // return to it.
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
            public void onFailure(Call<FlockkSuccess> call, Throwable t) {
                String message = t.getMessage();
                Log.d("99addressError", String.valueOf(message));

                layout_progress.setVisibility(View.GONE);
                Toast.makeText(ADDBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the description list into desname_spnr; its listener maps the chosen text back to the
     * code and units that get_Value saves.
     */
    private void getdescription_details_API() {
        layout_progress.setVisibility(View.VISIBLE);

        // Only token and client are sent, so the descriptions do not depend on farm or warehouse.
        DescriptionValue getdescvalue = new DescriptionValue();
        getdescvalue.setToken(Token);
        getdescvalue.setClient(client);

        ApiClient.createService(ApiInterface.class).GetDescDetails(getdescvalue).enqueue(new Callback<DescriptionSuccess>() {
            @Override
            public void onResponse(Call<DescriptionSuccess> call, Response<DescriptionSuccess> response) {

                Integer status_code = response.code();
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        layout_progress.setVisibility(View.GONE);

                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select-");

                        descriptionSuccessData = response.body().getDescriptionSuccessData();
                        // A null list becomes empty so the size checks and the listener's loop run
                        // without special cases.
                        if (descriptionSuccessData == null) {
                            descriptionSuccessData = new ArrayList<>();
                        }
                        cd_size = descriptionSuccessData.size();
                        if (descriptionSuccessData.size() > 0) {
                            for (int i = 0; i < descriptionSuccessData.size(); i++) {
                                categories.add(descriptionSuccessData.get(i).getDescription());
                            }
                        }
                        ArrayAdapter<String> desAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        desAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        desname_spnr.setSelection(0, true);
                        desname_spnr.setAdapter(desAdapter);

                        // The spinner reports its initial placeholder selection after layout, and
                        // that text matches no description.
                        desname_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // A linear search by text. If two entries share a description, the
                                // later one wins. The placeholder matches none, so code and units
                                // keep their earlier values, which are null before any real
                                // choice.
                                for (int j = 0; j < descriptionSuccessData.size(); j++) {
                                    if (desname_spnr.getSelectedItem().toString().equals(descriptionSuccessData.get(j).getDescription())) {
                                        selected_cd_code = descriptionSuccessData.get(j).getCode();
                                        selected_units = descriptionSuccessData.get(j).getCunits();
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if (status.equals("Fail")) {
                        layout_progress.setVisibility(View.GONE);

                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select-");

                        ArrayAdapter<String> desAdapter = new ArrayAdapter<String>(ADDBirdSalesActivity.this, android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Hide the placeholder item
                                if (position == 0) {
                                    TextView tv = new TextView(ADDBirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        desAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // After a Fail the spinner holds only the placeholder, so checkValues
                        // answers "Please Select Description" on every save.
                        desname_spnr.setAdapter(desAdapter);

                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View viewInflated = LayoutInflater.from(ADDBirdSalesActivity.this).inflate(R.layout.token_popup, null);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(ADDBirdSalesActivity.this);
                            builder.setView(viewInflated);
                            builder.setCancelable(false);

                            Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    alert.dismiss();
                                    Intent intent = new Intent(ADDBirdSalesActivity.this, LoginNewActivity.class);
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
            public void onFailure(Call<DescriptionSuccess> call, Throwable t) {
                String message = t.getMessage();
                Log.d("99addressError", String.valueOf(message));

                layout_progress.setVisibility(View.GONE);
                Toast.makeText(ADDBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both tests run on each click. Cancel leaves the same way back does, without saving.
     */
    @Override
    public void onClick(View view) {

        if (view == cancel_tv) {
            onBackPressed();
        }
        if (view == save_tv) {
            checkValues();
        }
    }

    /**
     * The checks run in order and the first that applies decides: lists loaded, description
     * chosen, full-list placeholder not selected, quantity entered, then the flock and farm rules.
     * Only a passing path calls get_Value, which adds the line.
     */
    private void checkValues() {

        // A spinner without an adapter returns a null selection, which happens when its request
        // never succeeded.
        if (desname_spnr.getSelectedItem() == null || warehouse_spnr.getSelectedItem() == null
                || flock_spnr.getSelectedItem() == null || EggSale_Farm_spnr.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "Lists not loaded. Please check network connection", Toast.LENGTH_SHORT).show();
        }
        else if (desname_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")) {
            // Before a description is picked, the spinner shows "-Select-", compared ignoring
            // case.
            Toast.makeText(getApplicationContext(), "Please Select Description", Toast.LENGTH_SHORT).show();
        }
        else if (warehouse_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select Shed-")) {
            // "-Select Shed-" means the full warehouse list is shown and nothing has been picked.
            Toast.makeText(getApplicationContext(), "Please Select Warehouse", Toast.LENGTH_SHORT).show();
        }
        else if (qty_ed.getText().toString().length() == 0) {
            // Only emptiness is checked here. Price and free quantity are optional.
            Toast.makeText(getApplicationContext(), "Please Enter Quantity", Toast.LENGTH_SHORT).show();
        }
        else if(!warehouse_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-") && flockSuccessData != null && flockSuccessData.size()>0)
        {

            // The warehouse placeholders built in this class are "-Select Shed-" and "-Select
            // Warehouse-", so the first test of the branch above holds for every list here, and
            // the branch turns on whether flocks were loaded. In that case any flock other than
            // the placeholder is required.
            if(!(flock_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-") ))
            {
                get_Value();
            }
            else {
                Toast.makeText(getApplicationContext(), "Please Select Flock", Toast.LENGTH_SHORT).show();
            }
        }


        else if (warehouse_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select Warehouse-") && flock_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")) {
            // getSelectedItem returns the adapter's String, so equals with the literal works. With
            // no warehouse and no flock chosen, a save is allowed only when the farm is also left
            // at its placeholder, and the line keeps the placeholder texts.
            if (!EggSale_Farm_spnr.getSelectedItem().equals("-Select Farm-")) {
                Toast.makeText(getApplicationContext(), "Please Select Warehouse & Flock!!", Toast.LENGTH_SHORT).show();
            } else {
                get_Value();
            }
        }
        else {
            // Example: with no farm, warehouse W1 from the full list and no flock list loaded, the
            // flock placeholder leads here and the line is saved because the farm is unset; had a
            // farm been picked, a flock would be required.
            if (flock_spnr.getSelectedItem().toString().equals("-Select-")) {
                if (EggSale_Farm_spnr.getSelectedItem().toString().equals("-Select Farm-") && flock_spnr.getSelectedItem().toString().equals("-Select-")) {
                    get_Value();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Flock", Toast.LENGTH_SHORT).show();
                }
            } else if(!(flock_spnr.getSelectedItem().toString().equals("-Select-"))) {
                // A chosen flock is saved once the warehouse is not the full-list placeholder.
                if (!warehouse_spnr.getSelectedItem().toString().equals("-Select Shed-")) {
                    get_Value();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Warehouse/Shed", Toast.LENGTH_SHORT).show();
                }
            }
        }



    }

    /**
     * Builds the DTO from the current form, then decides whether to append it. Every append adds
     * the DTO, description, warehouse and flock to four BirdSalesActivity lists at once, stores
     * each list in DataSession and reopens BirdSalesActivity, so the four lists grow in step.
     */
    private void get_Value() {
        birdListDto = new BirdListDto();

        String des_name = desname_spnr.getSelectedItem().toString();
        String qty = qty_ed.getText().toString();

        /* Default free quantity to 0 when empty */
        if(free_qty_ed.getText().toString().length() != 0)
        {
            free_qty = free_qty_ed.getText().toString();
        }else {
            free_qty="0";
        }
        // The saved warehouse, flock and farm are the spinner texts, so a placeholder such as
        // "-Select Farm-" is stored as it is when that choice was left empty.
        String selected_INSTANT_warehouse_name = warehouse_spnr.getSelectedItem().toString();
        String selected_INSTANT_flock_name = flock_spnr.getSelectedItem().toString();
        String selected_INSTANT_farm_name = EggSale_Farm_spnr.getSelectedItem().toString();

        birdListDto.setDescription(des_name);
        // Code and units come from the description listener rather than from the spinner text, and
        // are null if that listener never matched an entry.
        birdListDto.setCode(selected_cd_code);
        birdListDto.setCunits(selected_units);
        birdListDto.setQty(qty);
        birdListDto.setFree_qty(free_qty);
        // Price is saved as typed, as an empty string when left blank.
        birdListDto.setPriceperunit(price_ed.getText().toString());
        birdListDto.setWarehouse(selected_INSTANT_warehouse_name);
        birdListDto.setFlock(selected_INSTANT_flock_name);
        birdListDto.setFarm(selected_INSTANT_farm_name);

        // With no earlier lines there is nothing to compare, and the final else branch appends
        // directly.
        if (selected_bird_arraylist.size() > 0) {
            for (int i = 0; i < selected_bird_arraylist.size(); i++) {

                // selected_cd_name follows i, and the inner loop below overwrites it; its value is
                // compared only within the same pass.
                selected_cd_name = selected_bird_arraylist.get(i).toString();

                if (flag) // break condition
                {
                    break;
                } else {
                    // The contains test covers the whole list, so a description not seen before is
                    // appended on the first pass. A description already seen makes the loop
                    // advance to the first entry equal to it.
                    if (!(selected_bird_arraylist.contains(des_name))) {
                        BirdSalesActivity.bird_arraylist_new.add(birdListDto);
                        DataSession.getInstance().setAttribute("SELECTED_DATA", BirdSalesActivity.bird_arraylist_new);

                        BirdSalesActivity.des_selected_Array_value.add(des_name);
                        DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", BirdSalesActivity.des_selected_Array_value);

                        BirdSalesActivity.warehouse_selected_Array_value.add(selected_INSTANT_warehouse_name);
                        DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", BirdSalesActivity.warehouse_selected_Array_value);

                        BirdSalesActivity.flock_selected_Array_value.add(selected_INSTANT_flock_name);
                        DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", BirdSalesActivity.flock_selected_Array_value);

                        // Calling finish after starting BirdSalesActivity keeps this form off the
                        // back stack, and break stops the loop so the line is added once.
                        startActivity(new Intent(this, BirdSalesActivity.class));
                        finish();

                        break;
                    } else if (selected_cd_name.equals(des_name)) {
                        int index = selected_bird_arraylist.indexOf(selected_cd_name);

                        // Gathers the warehouse and flock of every earlier line with this
                        // description. The lookup uses the same index j in the warehouse and flock
                        // lists, so those lists must stay aligned with selected_bird_arraylist.
                        // Both lists are emptied first, so only this description's entries are
                        // compared.
                        warehouse_new_arrayList.clear();
                        flock_new_arrayList.clear();
                        // j walks the whole description list, not just from i, so every earlier
                        // line with this description is gathered on each pass.
                        for (int j = 0; j < selected_bird_arraylist.size(); j++) {
                            selected_cd_name = selected_bird_arraylist.get(j).toString();

                            if (selected_cd_name.equals(des_name)) {

                                String wareName = selected_warehouse_value_arrayList.get(j).toString();
                                warehouse_new_arrayList.add(wareName);

                                String flockName = selected_flock_value_arrayList.get(j).toString();
                                flock_new_arrayList.add(flockName);
                            }
                        }

                        // Example: with earlier line (Broiler, W1, F1), saving (Broiler, W2, F1)
                        // finds W2 missing from [W1] and appends.
                        if (!(warehouse_new_arrayList.contains(selected_INSTANT_warehouse_name))) {
                            BirdSalesActivity.bird_arraylist_new.add(birdListDto);
                            DataSession.getInstance().setAttribute("SELECTED_DATA", BirdSalesActivity.bird_arraylist_new);

                            BirdSalesActivity.des_selected_Array_value.add(des_name);
                            DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", BirdSalesActivity.des_selected_Array_value);

                            BirdSalesActivity.warehouse_selected_Array_value.add(selected_INSTANT_warehouse_name);
                            DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", BirdSalesActivity.warehouse_selected_Array_value);

                            BirdSalesActivity.flock_selected_Array_value.add(selected_INSTANT_flock_name);
                            DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", BirdSalesActivity.flock_selected_Array_value);

                            startActivity(new Intent(this, BirdSalesActivity.class));
                            finish();
                            // flag also blocks later passes of the loop, because finish does not
                            // stop this method from returning normally.
                            flag = true;
                            break;
                        } else {
                            // With the same description and warehouse, the line is appended only
                            // when its flock is new. Against [F1], saving (Broiler, W1, F2)
                            // appends, and (Broiler, W1, F1) falls through to the duplicate
                            // dialog.
                            if (!(flock_new_arrayList.contains(selected_INSTANT_flock_name))) {
                                BirdSalesActivity.bird_arraylist_new.add(birdListDto);
                                DataSession.getInstance().setAttribute("SELECTED_DATA", BirdSalesActivity.bird_arraylist_new);

                                BirdSalesActivity.des_selected_Array_value.add(des_name);
                                DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", BirdSalesActivity.des_selected_Array_value);

                                BirdSalesActivity.warehouse_selected_Array_value.add(selected_INSTANT_warehouse_name);
                                DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", BirdSalesActivity.warehouse_selected_Array_value);

                                BirdSalesActivity.flock_selected_Array_value.add(selected_INSTANT_flock_name);
                                DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", BirdSalesActivity.flock_selected_Array_value);

                                startActivity(new Intent(this, BirdSalesActivity.class));
                                finish();
                                flag = true;
                                break;
                            } else {
                                // A duplicate appends nothing and the screen stays open. flag
                                // stays false, so the outer loop continues and reaches this point
                                // again for each later matching entry, and flag_toast keeps those
                                // passes silent.
                                if (!flag_toast) {
                                    // toast Function
                                    toast();
                                    flag_toast = true;
                                }
                                if (selected_warehouse_value_arrayList.size() <= 0) {
                                    BirdSalesActivity.bird_arraylist_new.add(birdListDto);
                                    DataSession.getInstance().setAttribute("SELECTED_DATA", BirdSalesActivity.bird_arraylist_new);

                                    BirdSalesActivity.des_selected_Array_value.add(des_name);
                                    DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", BirdSalesActivity.des_selected_Array_value);

                                    BirdSalesActivity.warehouse_selected_Array_value.add(selected_INSTANT_warehouse_name);
                                    DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", BirdSalesActivity.warehouse_selected_Array_value);

                                    BirdSalesActivity.flock_selected_Array_value.add(selected_INSTANT_flock_name);
                                    DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", BirdSalesActivity.flock_selected_Array_value);
                                    startActivity(new Intent(this, BirdSalesActivity.class));
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        } else {

            // The first line of the sale is appended without any comparison.
            BirdSalesActivity.bird_arraylist_new.add(birdListDto);
            DataSession.getInstance().setAttribute("SELECTED_DATA", BirdSalesActivity.bird_arraylist_new);

            BirdSalesActivity.des_selected_Array_value.add(des_name);
            DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", BirdSalesActivity.des_selected_Array_value);

            BirdSalesActivity.warehouse_selected_Array_value.add(selected_INSTANT_warehouse_name);
            DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", BirdSalesActivity.warehouse_selected_Array_value);

            BirdSalesActivity.flock_selected_Array_value.add(selected_INSTANT_flock_name);
            DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", BirdSalesActivity.flock_selected_Array_value);

            startActivity(new Intent(this, BirdSalesActivity.class));
            finish();
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Checked once, at startup. A connection lost later surfaces through each request's
        // onFailure.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Shown when the same description, warehouse and flock were already added
    private void toast() {
        // Shown in a non-cancelable dialog whose ok button only closes it, leaving the form as it
        // was so the choice can be changed.
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.toast_addbirdsales, null);

        final AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(viewInflated);
        builder.setCancelable(false);

        Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert.dismiss();
            }
        });
        // Stored in alert, which the ok button dismisses.
        alert = builder.create();
        alert.show();
    }
}
