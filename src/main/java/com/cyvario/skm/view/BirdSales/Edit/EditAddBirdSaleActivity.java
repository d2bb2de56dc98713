/*
 * Adds one bird-sale line to the list that EditBirdSalesActivity edits, after checking the user's
 * choices. Startup reads login and sale details from SessionManager, pulls the saved description,
 * warehouse and flock lists from DataSession, and removes entries at the positions stored as
 * deletions. Description and farm lists are then fetched. Picking a farm fetches its sheds,
 * picking a shed fetches its flocks, and a failed shed lookup with no farm chosen falls back to
 * every warehouse. Save runs checkValues and then get_Value, which appends one entry to each of
 * four static lists on EditBirdSalesActivity, stores them back in DataSession and returns to that
 * screen.
 */
package com.cyvario.skm.view.BirdSales.Edit;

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
import com.cyvario.skm.view.BirdSales.BirdSalesActivity;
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
 * Handles clicks on save and cancel through onClick, while every other listener is an anonymous
 * class. The network callbacks update views directly, which relies on Retrofit delivering enqueue
 * callbacks on the Android main thread.
 */
public class EditAddBirdSaleActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    Spinner desname_spnr,warehouse_spnr,flock_spnr;
    EditText qty_ed,free_qty_ed,price_ed;
    TextView tv_date,cancel_tv,save_tv;
    RelativeLayout layout_progress;
    private ProgressDialog progressDialog;
    ProgressDialog dialog;
    /**
     * Holds the last dialog built by a token popup or by toast(). Each OK handler dismisses
     * whatever this field refers to at the moment the button is pressed.
     */
    AlertDialog alert;
    /**
     * Session map for the sale being edited. Only "unit_name" and "date" are read from it, and
     * they feed the flock request.
     */
    private HashMap<String, String> bird_details;
    /**
     * Login details from SessionManager. The token, client and employee fields taken from it are
     * sent with every request in this activity.
     */
    private HashMap<String, String> loginuser;
    private String TAG = "EditAddBirdSaleActivity";
    SessionManager session;
    /**
     * SaleType and saveddate are fixed in initialize. free_qty is set on each save and falls back
     * to "0" when the field is empty.
     */
    String SaleType,saveddate,free_qty,totamount;
    List<WarehouseSuccessData> warehouseSuccessData = new ArrayList<>();
    BirdListDto birdListDto;
    List<FlockkSuccessData> flockSuccessData = new ArrayList<>();
    Iterator myVeryOwnIterator;
    /**
     * Warehouse names of the saved lines, one per line. Index i must match index i of
     * selected_bird_arraylist and selected_flock_value_arrayList, because get_Value reads all
     * three lists by the same index.
     */
    ArrayList<String> selected_warehouse_value_arrayList;
    /**
     * Scratch lists that get_Value fills with the warehouses and flocks of saved lines sharing the
     * chosen description. They are cleared before each use.
     */
    ArrayList<String> warehouse_new_arrayList;
    /**
     * Positions, held as numeric strings, of saved lines to drop from the matching selected list
     * when this screen opens.
     */
    ArrayList<String> deleted_warehouse_value_arrayList;
    ArrayList<String> selected_flock_value_arrayList;
    ArrayList<String> deleted_flock_value_arrayList;
    ArrayList<String> deleted_bird_arraylist;
    ArrayList<String> flock_new_arrayList;
    /**
     * Descriptions of the saved lines, in the same order as the warehouse and flock lists.
     */
    ArrayList<String> selected_bird_arraylist;
    /**
     * selected_cd_code and selected_units are set only by the description spinner listener. Until
     * a description matches they stay null, and get_Value copies them into the DTO as they are.
     */
    String selected_cd_code,selected_units,employee_name,phone,employee_id,client,user,db,sector_type,Selected_wareH_name
            ,selected_cd_name,Token,selected_warehouse_name;
    List<DescriptionSuccessData> descriptionSuccessData = new ArrayList<>();
    /**
     * index_desc ends as the index of the last applied description deletion. cd_size is the number
     * of descriptions in the last successful response.
     */
    int index_desc,cd_size;
    /**
     * flag makes the duplicate loop in get_Value stop at once after a line has been added.
     * flag_toast limits the duplicate dialog to one showing per activity instance.
     */
    Boolean flag=false,flag_toast=false;
    Spinner EggSale_Farm_spnr;

    private long mLastClickTime = 0;
    /**
     * Most recent farm and shed lists returned by the server. Each successful response replaces
     * them.
     */
    List<DFarmSuccessData> dfarmSuccessData = new ArrayList<>();
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    /**
     * Declared as a field but never assigned in this class.
     */
    Object object_warehouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_add_bird_sale);
        initialize();
         // The progress overlay consumes its own taps, so views under it get no clicks while a
         // request is running.
         layout_progress.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 return;
             }
         });
    }

    /**
     * Order matters here. The selected lists must be loaded before deletions are applied to them,
     * and the views must be bound before the network calls, because those calls touch
     * layout_progress at once.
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
        bird_details = session.getallbird_details();
        SaleType=bird_details.get("unit_name");
        saveddate=bird_details.get("date");
        Log.e("saletypeADDBird", "saletype-> " + SaleType);
        Log.e("saletypeADDBird", "saletype-> " + saveddate);

        warehouse_new_arrayList=new ArrayList<>();
        selected_warehouse_value_arrayList=new ArrayList<>();

        // Only an ArrayList stored under the key is accepted. Anything else leaves a fresh empty
        // list. The cast keeps the stored object itself, so the removals below change the list
        // held in DataSession as well.
        Object selectedWarehouseObj = DataSession.getInstance().getAttribute("SELECTED_WAREHOUSE_NAME");
        if( selectedWarehouseObj != null && ( selectedWarehouseObj instanceof ArrayList )){

            selected_warehouse_value_arrayList= (ArrayList<String>) selectedWarehouseObj;
            Log.d(TAG, "SELECTED_WAREHOUSE_ARRAYLIST---->" + selected_warehouse_value_arrayList.size());
        }


        flock_new_arrayList=new ArrayList<>();
        selected_flock_value_arrayList=new ArrayList<>();

        Object selectedFlockObj = DataSession.getInstance().getAttribute("SELECTED_FLOCK_NAME");
        if( selectedFlockObj != null && ( selectedFlockObj instanceof ArrayList )){

            selected_flock_value_arrayList= (ArrayList<String>) selectedFlockObj;
            Log.d(TAG, "SELECTED_FLOCK_ARRAYLIST---->" + selected_flock_value_arrayList.size());
        }


        deleted_warehouse_value_arrayList=new ArrayList<>();
        Object deletedWarehouseObj = DataSession.getInstance().getAttribute("DELETED_WAREHOUSE_NAME");
        if( deletedWarehouseObj != null && ( deletedWarehouseObj instanceof ArrayList )){

            deleted_warehouse_value_arrayList= (ArrayList<String>) deletedWarehouseObj;

            // Positions are applied one after another, and each removal shifts later items left.
            // For example, deletions ["1","2"] on [A,B,C,D] first remove B, giving [A,C,D], and
            // then remove D at index 2, leaving [A,C].
            for(int i=0;i<deleted_warehouse_value_arrayList.size();i++) {

                String final_string=deleted_warehouse_value_arrayList.get(i).toString();

                Log.d(TAG, "WAREHOUSE_POSITION--->" + final_string);

                // A non-numeric entry makes parseInt throw NumberFormatException. A position at or
                // past the list size makes the removal throw IndexOutOfBoundsException.
                int position = Integer.parseInt(final_string);

                // Because position is an int, this calls remove(int index), not remove(Object).
                selected_warehouse_value_arrayList.remove(position);

            }
        }

        // The key is dropped, and the matching EditBirdSalesActivity list cleared, only when at least
        // one position was applied. This keeps the same positions from being removed again on the
        // next visit.
        if(deleted_warehouse_value_arrayList!=null &&deleted_warehouse_value_arrayList.size()>0) {

            DataSession.getInstance().removeAttribute("DELETED_WAREHOUSE_NAME");

            EditBirdSalesActivity.mStringw.clear();

        }

        // Mirrors the warehouse step. The description, warehouse and flock lists stay aligned only
        // if the same positions are stored under all three deletion keys.
        deleted_flock_value_arrayList=new ArrayList<>();
        Object deletedFlockObj = DataSession.getInstance().getAttribute("DELETED_FLOCK_NAME");
        if( deletedFlockObj != null && ( deletedFlockObj instanceof ArrayList )){

            deleted_flock_value_arrayList= (ArrayList<String>) deletedFlockObj;

            for(int i = 0; i< deleted_flock_value_arrayList.size(); i++) {

                String final_string= deleted_flock_value_arrayList.get(i).toString();

                Log.d(TAG, "FLOCK_POSITION--->" + final_string);

                int position = Integer.parseInt(final_string);

                selected_flock_value_arrayList.remove(position);

            }
        }

        // Same rule as for warehouses: the key is removed and EditBirdSalesActivity.mstringf is
        // cleared only when at least one flock position was applied.
        if(deleted_flock_value_arrayList!=null && deleted_flock_value_arrayList.size()>0) {

            DataSession.getInstance().removeAttribute("DELETED_FLOCK_NAME");

            EditBirdSalesActivity.mstringf.clear();
        }




        // Descriptions of saved lines. get_Value uses this list to find duplicates and to decide
        // whether any line exists yet.
        selected_bird_arraylist=new ArrayList<>();
        Object selectedDescriptionObj= DataSession.getInstance().getAttribute("SELECTED_DESCRIPTION_NAME");
        if( selectedDescriptionObj != null && ( selectedDescriptionObj instanceof ArrayList )){

            selected_bird_arraylist= (ArrayList<String>) selectedDescriptionObj;
            Log.d(TAG, "SELECTED_BIRD_ARRAYLIST---->" + selected_bird_arraylist.size());
        }
        deleted_bird_arraylist=new ArrayList<>();
        // Unlike the warehouse and flock steps, the key here is removed and mStringList is cleared
        // whenever an ArrayList is stored, even an empty one.
        Object deletedDescriptionObj= DataSession.getInstance().getAttribute("DELETED_DES_NAME");
        if( deletedDescriptionObj != null && ( deletedDescriptionObj instanceof ArrayList )){

            deleted_bird_arraylist= (ArrayList<String>) deletedDescriptionObj;

            for( int i=0;i<deleted_bird_arraylist.size();i++){


                String final_string= deleted_bird_arraylist.get(i).toString();

                int position= Integer.parseInt(final_string);

                index_desc=i;
                selected_bird_arraylist.remove(position);

            }
            DataSession.getInstance().removeAttribute("DELETED_DES_NAME");
            EditBirdSalesActivity.mStringList.clear();
        }



        iv_back=findViewById(R.id.iv_back);


        warehouse_spnr=findViewById(R.id.warehouse_spnr);
        flock_spnr=findViewById(R.id.flock_spnr);
        desname_spnr=findViewById(R.id.desname_spnr);
        qty_ed=findViewById(R.id.qty_ed);
        free_qty_ed=findViewById(R.id.free_qty_ed);
        price_ed=findViewById(R.id.price_ed);
        save_tv=findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        cancel_tv=findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        layout_progress=findViewById(R.id.layout_progress);
        EggSale_Farm_spnr = findViewById(R.id.EggSale_Farm_spnr);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // When offline, no list is requested and the spinners get no adapter. getSelectedItem then
        // returns null, and checkValues answers with "Lists not loaded".
        if (isNetworkAvailable() == true)
        {
            // The two requests run at the same time, and each hides layout_progress when its own
            // answer arrives. The overlay can therefore disappear while the other request is still
            // pending.
            getdescription_details_API();
            getFarm_Shed_List();
        }


        free_qty_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs only when both fields hold text. With quantity 10, typing 12 as the free
            // quantity clears the free field, while 10 or less is kept.
            @Override
            public void afterTextChanged(Editable s) {
                String eqty = qty_ed.getText().toString();
                String efqty = s.toString();
                if(!eqty.isEmpty() && !efqty.isEmpty()){
                    int qty_value = Integer.parseInt(eqty);
                    int free_qty_value = Integer.parseInt(efqty);

                    if (free_qty_value > qty_value ){
                        // Clearing the field fires afterTextChanged again with an empty string,
                        // which the isEmpty check ends at once.
                        free_qty_ed.setText("");
                        free_qty_ed.setSelection(free_qty_ed.length());
                        Toast.makeText(EditAddBirdSaleActivity.this, "Free Qty should be greater than Qty.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        qty_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-checks after the quantity is edited. With free quantity 5, deleting the 0 from a
            // quantity of 10 leaves 1, which is below 5, so the free field is cleared.
            @Override
            public void afterTextChanged(Editable s) {

                String efqty = free_qty_ed.getText().toString();
                String eqty = s.toString();
                if(!eqty.isEmpty() &&!efqty.isEmpty()){
                    int free_qty_value = Integer.parseInt(efqty);
                    int qty_value = Integer.parseInt(eqty);

                    if (free_qty_value > qty_value ){
                        free_qty_ed.setText("");
                        qty_ed.setSelection(qty_ed.length());
                        Toast.makeText(EditAddBirdSaleActivity.this, "Free Qty should be greater than Qty.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches the farms for the logged-in employee. On success the farm spinner shows a "-Select
     * Farm-" placeholder followed by the farm codes, and each selection triggers a shed lookup for
     * that farm.
     */
    private void getFarm_Shed_List() {

        layout_progress.setVisibility(View.VISIBLE);

        DFarmValue dFarmValue = new DFarmValue();
        dFarmValue.setToken(Token);
        dFarmValue.setClient(client);
        dFarmValue.setEmployeeName(employee_name);
        dFarmValue.setSectorType(sector_type);

        Gson gson = new Gson();
        String json = gson.toJson(dFarmValue);

        Log.d(TAG, "GET_FARM" + gson.toJson(dFarmValue));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DFarmSuccess> call = apiService.getDFarm(dFarmValue);
        call.enqueue(new Callback<DFarmSuccess>() {

            @Override
            public void onResponse(Call<DFarmSuccess> call, Response<DFarmSuccess> response) {

                layout_progress.setVisibility(View.GONE);
                int responseCode;

                responseCode = response.code();
                if (response.body() == null) {
                    Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {
                    if (status.equals("Success")) {

                        List<String> categories = new ArrayList<>();

                        // The placeholder sits at index 0, so the farm at index k of
                        // dfarmSuccessData appears at spinner position k+1.
                        categories.add(0, "-Select Farm-");



                        dfarmSuccessData = response.body().getDfarmSuccessData();

                        for (int k = 0; k < dfarmSuccessData.size(); k++) {
                            categories.add(dfarmSuccessData.get(k).getFarmcode());
                        }

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                // Position 0 returns a hidden TextView, so the placeholder is
                                // missing from the open dropdown but still shows in the closed
                                // spinner. Passing null instead of convertView builds a new row
                                // each time, so a recycled hidden view is never reused for a real
                                // entry. The other adapters in this class use the same pattern.
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        EggSale_Farm_spnr.setAdapter(spinnerAdapter);

                        // Spinner also reports the initial selection once the adapter is set, so a
                        // shed request is sent for "-Select Farm-" before the user picks anything.
                        EggSale_Farm_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                layout_progress.setVisibility(View.VISIBLE);

                                ShedValue shedValue = new ShedValue();
                                shedValue.setToken(Token);
                                shedValue.setUser(user);
                                shedValue.setClient(client);
                                shedValue.setPhone(phone);
                                shedValue.setEmployeename(employee_name);
                                shedValue.setEmployeeid(employee_id);
                                // Sends the spinner text as the farm code, which works because the
                                // spinner lists the codes themselves.
                                shedValue.setFarmcode(EggSale_Farm_spnr.getSelectedItem().toString());

                                Gson gson = new Gson();
                                String json = gson.toJson(shedValue);

                                Log.d(TAG, "GET_SHEDVALUE" + gson.toJson(shedValue));

                                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                                Call<ShedSuccess> call = apiService.getShed(shedValue);
                                call.enqueue(new Callback<ShedSuccess>() {

                                    @Override
                                    public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {

                                        layout_progress.setVisibility(View.GONE);
                                        int responseCode;

                                        responseCode = response.code();
                                        if (response.body() == null) {
                                            Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        String status = response.body().getStatus();
                                        String message = response.body().getMessage();

                                        if (response.code() == 200) {
                                            if (status.equals("Success")) {

                                                List<String> categories = new ArrayList<>();

                                                // Warehouse list under a "-Select Warehouse-"
                                                // placeholder. checkValues tells this list apart
                                                // from the all-warehouse list, which uses "-Select
                                                // Shed-", by these placeholder texts.
                                                categories.add(0, "-Select Warehouse-");



                                                shedSuccessData = response.body().getShedSuccessData();

                                                for (int k = 0; k < shedSuccessData.size(); k++) {
                                                    String shedcode = shedSuccessData.get(k).getShedcode();
                                                    categories.add(shedSuccessData.get(k).getShedcode());
                                                }

                                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                                                {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }
                                                        else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }

                                                    }

                                                };

                                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                warehouse_spnr.setAdapter(spinnerAdapter);

                                                // Every selection, including the initial placeholder
                                                // one, stores the name and starts a flock lookup for
                                                // it, so flocks are requested for "-Select
                                                // Warehouse-" as well.
                                                warehouse_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                        selected_warehouse_name = warehouse_spnr.getSelectedItem().toString();
                                                        getflock_details_API();
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });


                                            } else if (status.equals("Fail")) {

                                                // Falls back to the full warehouse list only when no
                                                // farm is chosen and the server answered "Fail".
                                                // That lookup is asynchronous, so its adapter
                                                // replaces the placeholder-only one set just below
                                                // once its answer arrives.
                                                if(EggSale_Farm_spnr.getSelectedItem().toString().equals("-Select Farm-")){
                                                    getWarehouse_Value_API();
                                                }


                                                // Leaves only the placeholder, so no warehouse of a
                                                // previously chosen farm stays selectable.
                                                List<String> categories = new ArrayList<>();

                                                categories.add(0, "-Select Warehouse-");

                                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                                                {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }
                                                        else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }

                                                    }

                                                };

                                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                warehouse_spnr.setAdapter(spinnerAdapter);




                                                // The flock spinner and flockSuccessData are
                                                // emptied so that checkValues does not ask for a
                                                // flock that cannot be chosen.
                                                List<String> categories_f = new ArrayList<>();

                                                categories_f.add(0, "-Select-");

                                                flockSuccessData = new ArrayList<>();

                                                ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories_f)
                                                {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }
                                                        else {
                                                            return super.getDropDownView(position, null, parent);
                                                        }

                                                    }

                                                };

                                                spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                flock_spnr.setAdapter(spinnerAdapter1);



                                                // The message text is compared case-insensitively.
                                                // The dialog cannot be cancelled, and OK clears the
                                                // session and opens login in a new task with the old
                                                // task cleared, so Back cannot return here.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater li;
                                                    View alertLayout;
                                                    AlertDialog.Builder builder;
                                                    Button ok_btn;
                                                    li = LayoutInflater.from(EditAddBirdSaleActivity.this);
                                                    alertLayout = li.inflate(R.layout.token_popup, null);

                                                    builder = new AlertDialog.Builder(EditAddBirdSaleActivity.this);
                                                    builder.setView(alertLayout);
                                                    builder.setCancelable(false);
                                                    ok_btn=alertLayout.findViewById(R.id.ok_btn);
                                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // alert is assigned by create() below before show()
                                                            // runs, so it is set by the time the button can be
                                                            // pressed.
                                                            alert.dismiss();
                                                            Intent intent = new Intent(EditAddBirdSaleActivity.this, LoginNewActivity.class);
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

                                    // Network failure or an unreadable body only hides the overlay
                                    // and shows a toast, so the warehouse and flock spinners keep
                                    // their previous adapters.
                                    @Override
                                    public void onFailure(Call<ShedSuccess> call, Throwable t) {
                                        layout_progress.setVisibility(View.GONE);

                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    } else if (status.equals("Fail")) {


                        List<String> categories = new ArrayList<>();

                        categories.add(0, "-Select Farm-");


                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        EggSale_Farm_spnr.setAdapter(spinnerAdapter);


                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li;
                            View alertLayout;
                            AlertDialog.Builder builder;
                            Button ok_btn;
                            li = LayoutInflater.from(EditAddBirdSaleActivity.this);
                            alertLayout = li.inflate(R.layout.token_popup, null);

                            builder = new AlertDialog.Builder(EditAddBirdSaleActivity.this);
                            builder.setView(alertLayout);
                            builder.setCancelable(false);
                            ok_btn=alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(EditAddBirdSaleActivity.this, LoginNewActivity.class);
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

            // Same handling as the shed failure: overlay hidden, message logged, toast shown.
            @Override
            public void onFailure(Call<DFarmSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                layout_progress.setVisibility(View.GONE);
                Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads every warehouse ("withallwh", empty farm code) when no farm applies. Choosing from
     * this list only records the name and does not load flocks, so flockSuccessData keeps its
     * previous contents.
     */
    private void getWarehouse_Value_API() {

        layout_progress.setVisibility(View.VISIBLE);

        ShedValue shedValue = new ShedValue();
        shedValue.setToken(Token);
        shedValue.setUser(user);
        shedValue.setClient(client);
        shedValue.setPhone(phone);
        shedValue.setEmployeename(employee_name);
        shedValue.setEmployeeid(employee_id);
        // The request differs from the farm-based shed lookup only in the "withallwh" type and the
        // empty farm code.
        shedValue.setTypeof("withallwh");
        shedValue.setFarmcode("");

        Gson gson = new Gson();
        String json = gson.toJson(shedValue);

        Log.d(TAG, "GET_SHEDVALUE" + gson.toJson(shedValue));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<ShedSuccess> call = apiService.getShed(shedValue);
        call.enqueue(new Callback<ShedSuccess>() {

            @Override
            public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {

                layout_progress.setVisibility(View.GONE);
                int responseCode;

                responseCode = response.code();
                if (response.body() == null) {
                    Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {
                    if (status.equals("Success")) {

                        List<String> categories = new ArrayList<>();

                        // "-Select Shed-" marks this list. When it is still selected, checkValues
                        // asks the user to choose a warehouse.
                        categories.add(0, "-Select Shed-");



                        shedSuccessData = response.body().getShedSuccessData();

                        for (int k = 0; k < shedSuccessData.size(); k++) {
                            String shedcode = shedSuccessData.get(k).getShedcode();
                            categories.add(shedSuccessData.get(k).getShedcode());
                        }

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        warehouse_spnr.setAdapter(spinnerAdapter);

                        // Records only the name. No flock lookup follows, which is why checkValues
                        // can accept a line from this list without a flock.
                        warehouse_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                selected_warehouse_name = warehouse_spnr.getSelectedItem().toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    } else if (status.equals("Fail")) {
                        layout_progress.setVisibility(View.GONE);
                        List<String> categories = new ArrayList<>();

                        // In the failure case the placeholder is "-Select Warehouse-", so
                        // checkValues treats it like the farm-based list.
                        categories.add(0, "-Select Warehouse-");


                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        warehouse_spnr.setAdapter(spinnerAdapter);

                        // Same token handling as the farm and shed lookups: session cleared and
                        // login opened in a new task.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li;
                            View alertLayout;
                            AlertDialog.Builder builder;
                            Button ok_btn;
                            li = LayoutInflater.from(EditAddBirdSaleActivity.this);
                            alertLayout = li.inflate(R.layout.token_popup, null);

                            builder = new AlertDialog.Builder(EditAddBirdSaleActivity.this);
                            builder.setView(alertLayout);
                            builder.setCancelable(false);
                            ok_btn=alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(EditAddBirdSaleActivity.this, LoginNewActivity.class);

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

                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads flocks for the selected warehouse, sale type and date into the flock spinner. A "Fail"
     * status leaves only the placeholder and an empty flockSuccessData.
     */
    private void getflock_details_API() {
        layout_progress.setVisibility(View.VISIBLE);
        FlockkValue flockValue = new FlockkValue();
        flockValue.setToken(Token);
        flockValue.setClient(client);
        // May hold a placeholder text, because the warehouse listener also fires for position 0.
        flockValue.setWarehouse(selected_warehouse_name);
        flockValue.setSaletype(SaleType);
        flockValue.setDate(saveddate);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<FlockkSuccess> call = apiService.GetFlockDetails(flockValue);
        call.enqueue(new Callback<FlockkSuccess>() {

            @Override
            public void onResponse(Call<FlockkSuccess> call, Response<FlockkSuccess> response) {

                int responseCode;


                responseCode = response.code();
                // layout_progress stays visible until one of the branches below hides it. A
                // response that is neither "Success" nor "Fail" leaves the overlay showing.
                if (response.body() == null) {
                    layout_progress.setVisibility(View.GONE);
                    Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        layout_progress.setVisibility(View.GONE);
                        List<String> categories = new ArrayList<>();

                        categories.add(0, "-Select-");

                        flockSuccessData = new ArrayList<>();

                        // The response list replaces the empty list created just above and may be
                        // null. The size check below and the null check in checkValues both cover
                        // that case.
                        flockSuccessData = response.body().getFlockSuccessData();

                        if(flockSuccessData!=null && flockSuccessData.size()>0){
                            for (int k = 0; k < flockSuccessData.size(); k++) {
                                // Flocks are listed by getFarmname, and the chosen text itself
                                // becomes the flock name in the DTO.
                                categories.add(flockSuccessData.get(k).getFarmname());
                            }
                        }


                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        flock_spnr.setAdapter(spinnerAdapter);


                    } else if (status.equals("Fail")) {
                        layout_progress.setVisibility(View.GONE);

                        List<String> categories = new ArrayList<>();

                        categories.add(0, "-Select-");

                        // An empty flockSuccessData tells checkValues that no flock has to be
                        // chosen.
                        flockSuccessData = new ArrayList<>();

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        flock_spnr.setAdapter(spinnerAdapter);

                        // On an invalid token this lookup only opens login and finishes this
                        // activity. Unlike the farm and shed lookups, it does not clear the
                        // session or the task.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li;
                            View alertLayout;
                            AlertDialog.Builder builder;
                            Button ok_btn;
                            li = LayoutInflater.from(EditAddBirdSaleActivity.this);
                            alertLayout = li.inflate(R.layout.token_popup, null);

                            builder = new AlertDialog.Builder(EditAddBirdSaleActivity.this);
                            builder.setView(alertLayout);
                            builder.setCancelable(false);
                            ok_btn=alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(EditAddBirdSaleActivity.this, LoginNewActivity.class);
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
            public void onFailure(Call<FlockkSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                layout_progress.setVisibility(View.GONE);
                Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the bird descriptions. On success the description spinner lists them after a
     * "-Select-" placeholder, and choosing one sets selected_cd_code and selected_units.
     */
    private void getdescription_details_API() {
        layout_progress.setVisibility(View.VISIBLE);
        DescriptionValue descriptionValue = new DescriptionValue();
        descriptionValue.setToken(Token);
        descriptionValue.setClient(client);


        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DescriptionSuccess> call = apiService.GetDescDetails(descriptionValue);
        call.enqueue(new Callback<DescriptionSuccess>() {

            @Override
            public void onResponse(Call<DescriptionSuccess> call, Response<DescriptionSuccess> response) {

                int responseCode;


                responseCode = response.code();
                if (response.body() == null) {
                    layout_progress.setVisibility(View.GONE);
                    Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        layout_progress.setVisibility(View.GONE);
                        List<String> categories = new ArrayList<>();

                        categories.add(0, "-Select-");

                        descriptionSuccessData = response.body().getDescriptionSuccessData();
                        // A missing list becomes an empty one, so cd_size and the loops below
                        // never meet null.
                        if (descriptionSuccessData == null) {
                            descriptionSuccessData = new ArrayList<>();
                        }
                        cd_size = descriptionSuccessData.size();

                        if(descriptionSuccessData.size()>0){
                            for (int k = 0; k < descriptionSuccessData.size(); k++) {
                                categories.add(descriptionSuccessData.get(k).getDescription());
                            }
                        }


                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        desname_spnr.setSelection(0, true);
                        desname_spnr.setAdapter(spinnerAdapter);
                        desname_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Matching is by text, and every match overwrites the values, so
                                // among duplicate descriptions the last one wins. The placeholder
                                // matches nothing and leaves the previous code and units in place.
                                for(int i=0;i<descriptionSuccessData.size();i++) {
                                    if (desname_spnr.getSelectedItem().toString().equals(descriptionSuccessData.get(i).getDescription())) {
                                        selected_cd_code = descriptionSuccessData.get(i).getCode();
                                        selected_units = descriptionSuccessData.get(i).getCunits();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    } else if (status.equals("Fail")) {
                        layout_progress.setVisibility(View.GONE);

                        List<String> categories = new ArrayList<>();

                        categories.add(0, "-Select-");

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(EditAddBirdSaleActivity.this, android.R.layout.simple_spinner_item, categories)
                        {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(EditAddBirdSaleActivity.this);
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                else {
                                    return super.getDropDownView(position, null, parent);
                                }

                            }

                        };

                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // On failure only the placeholder remains, so checkValues stops at "Please
                        // Select Description".
                        desname_spnr.setAdapter(spinnerAdapter);

                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li;
                            View alertLayout;
                            AlertDialog.Builder builder;
                            Button ok_btn;
                            li = LayoutInflater.from(EditAddBirdSaleActivity.this);
                            alertLayout = li.inflate(R.layout.token_popup, null);

                            builder = new AlertDialog.Builder(EditAddBirdSaleActivity.this);
                            builder.setView(alertLayout);
                            builder.setCancelable(false);
                            ok_btn=alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens login and finishes this activity without clearing the
                                    // session, the same handling as the flock lookup.
                                    alert.dismiss();
                                    Intent intent = new Intent(EditAddBirdSaleActivity.this, LoginNewActivity.class);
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
                Log.d("99addressError", String.valueOf(t.getMessage()));
                layout_progress.setVisibility(View.GONE);
                Toast.makeText(EditAddBirdSaleActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Views are compared by identity. The two checks are separate ifs, but one view cannot be
        // both buttons.
        if (v == cancel_tv) {
            onBackPressed();
        }

        if (v == save_tv) {
            checkValues();
        }
    }

    /**
     * The branches run top to bottom, and the first match decides. Each path either shows one
     * toast or calls get_Value, which saves and leaves the screen.
     */
    private void checkValues() {
        // A spinner with no adapter returns null, which happens when offline or when a lookup
        // never completed.
        if (desname_spnr.getSelectedItem() == null || warehouse_spnr.getSelectedItem() == null
                || flock_spnr.getSelectedItem() == null || EggSale_Farm_spnr.getSelectedItem() == null) {

            Toast.makeText(getApplicationContext(), "Lists not loaded. Please check network connection", Toast.LENGTH_SHORT).show();

        } else if (desname_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")) {

            Toast.makeText(getApplicationContext(), "Please Select Description", Toast.LENGTH_SHORT).show();

        } else if (warehouse_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select Shed-")) {

            Toast.makeText(getApplicationContext(), "Please Select Warehouse", Toast.LENGTH_SHORT).show();

        }else if (qty_ed.getText().toString().length() == 0) {

            Toast.makeText(getApplicationContext(), "Please Enter Quantity", Toast.LENGTH_SHORT).show();

        } else if(!warehouse_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-") &&
                flockSuccessData != null && flockSuccessData.size() > 0) {
            if (!flock_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")) {

                get_Value();

            } else {
                Toast.makeText(getApplicationContext(), "Please Select Flock", Toast.LENGTH_SHORT).show();
            }
        } else if (warehouse_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select Warehouse-") &&
                flock_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")){
            // Compares the item object with a String. The spinner's items are Strings, so this is
            // an ordinary text comparison.
            if (!EggSale_Farm_spnr.getSelectedItem().equals("-Select Farm-")){
                Toast.makeText(getApplicationContext(), "Please Select Warehouse & Flock!!", Toast.LENGTH_SHORT).show();

            } else {
                get_Value();
            }
        }
        else if (!flock_spnr.getSelectedItem().toString().equals("-Select-")){
            if (!warehouse_spnr.getSelectedItem().toString().equals("-Select Shed-")){
                get_Value();
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Warehouse/Shed", Toast.LENGTH_SHORT).show();
            }
        }

        else if (EggSale_Farm_spnr.getSelectedItem().toString().equals("-Select Farm-") && flock_spnr.getSelectedItem().toString().equals("-Select-")){
            get_Value();
        }

        else {
            Toast.makeText(getApplicationContext(), "Please Select Flock", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the DTO from the current choices and then decides whether it duplicates a saved line.
     * A new line is appended to the four static lists on EditBirdSalesActivity and to DataSession,
     * and this activity hands control back to that screen.
     */
    private void get_Value() {
        birdListDto = new BirdListDto();
        String description = desname_spnr.getSelectedItem().toString();
        String qty = qty_ed.getText().toString();

        if (free_qty_ed.getText().toString().length()!=0){
            free_qty = free_qty_ed.getText().toString();
        }
        else {
            // An empty free quantity is saved as "0". Price is copied as typed, even when empty.
            free_qty = "0";
        }
        String warehouse = warehouse_spnr.getSelectedItem().toString();
        String flock = flock_spnr.getSelectedItem().toString();
        String farm = EggSale_Farm_spnr.getSelectedItem().toString();

        birdListDto.setDescription(description);
        birdListDto.setCode(selected_cd_code);
        birdListDto.setCunits(selected_units);
        birdListDto.setQty(qty);
        birdListDto.setFree_qty(free_qty);
        birdListDto.setPriceperunit(price_ed.getText().toString());
        birdListDto.setWarehouse(warehouse);
        birdListDto.setFlock(flock);
        birdListDto.setFarm(farm);



        // With no saved lines there is nothing to compare, so the else branch below appends at
        // once.
        if (selected_bird_arraylist.size() > 0) {


            for (int l = 0; l < selected_bird_arraylist.size(); l++) {


                // description check

                selected_cd_name = selected_bird_arraylist.get(l).toString();

                // Once flag is set, the loop ends at its first pass and get_Value changes nothing
                // more.
                if (flag) {
                    break;
                }

                // A description not yet in the saved list is always new, so the first iteration
                // appends and leaves.
                if (!selected_bird_arraylist.contains(description)) {

                    // Each save appends one item to every one of the four lists and stores each
                    // list under the key that initialize reads, which keeps the lists aligned by
                    // index on the next visit.
                    EditBirdSalesActivity.bird_arraylist_new.add(birdListDto);
                    DataSession.getInstance().setAttribute("SELECTED_DATA", EditBirdSalesActivity.bird_arraylist_new);

                    EditBirdSalesActivity.des_selected_Array_value.add(description);
                    DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", EditBirdSalesActivity.des_selected_Array_value);

                    EditBirdSalesActivity.warehouse_selected_Array_value.add(warehouse);
                    DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", EditBirdSalesActivity.warehouse_selected_Array_value);

                    EditBirdSalesActivity.flock_selected_Array_value.add(flock);
                    DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", EditBirdSalesActivity.flock_selected_Array_value);

                    Intent intent = new Intent(EditAddBirdSaleActivity.this, EditBirdSalesActivity.class);
                    startActivity(intent);
                    finish();

                    return;

                } else if (selected_cd_name.equals(description)) {

                    // get_de holds the first index of this description but is not read afterwards.
                    int get_de = selected_bird_arraylist.indexOf(selected_cd_name);

                    // Gathers the warehouse and flock of every saved line with this description,
                    // reading the same index from the parallel lists. The warehouse and flock
                    // lists must be at least as long as selected_bird_arraylist, or get(i) throws
                    // IndexOutOfBoundsException. Both collecting lists are fields and are
                    // cleared first, so only names for this description count.
                    warehouse_new_arrayList.clear();
                    flock_new_arrayList.clear();
                    for (int i = 0; i < selected_bird_arraylist.size(); i++) {

                        selected_cd_name = selected_bird_arraylist.get(i).toString();

                        if (selected_cd_name.equals(description)) {

                            String selected_warehouse = selected_warehouse_value_arrayList.get(i).toString();
                            warehouse_new_arrayList.add(selected_warehouse);

                            String selected_flock = selected_flock_value_arrayList.get(i).toString();
                            flock_new_arrayList.add(selected_flock);

                        }
                    }

                    // The line is a duplicate only when both its warehouse and its flock already
                    // appear among the saved lines with this description. Example: saved
                    // Broiler/W1/F1. Broiler/W2/F1 is added by this branch, Broiler/W1/F3 by the
                    // next branch, and Broiler/W1/F1 reaches the dialog.
                    if (!warehouse_new_arrayList.contains(warehouse)) {

                        EditBirdSalesActivity.bird_arraylist_new.add(birdListDto);
                        DataSession.getInstance().setAttribute("SELECTED_DATA", EditBirdSalesActivity.bird_arraylist_new);

                        EditBirdSalesActivity.des_selected_Array_value.add(description);
                        DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", EditBirdSalesActivity.des_selected_Array_value);

                        EditBirdSalesActivity.warehouse_selected_Array_value.add(warehouse);
                        DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", EditBirdSalesActivity.warehouse_selected_Array_value);

                        EditBirdSalesActivity.flock_selected_Array_value.add(flock);
                        DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", EditBirdSalesActivity.flock_selected_Array_value);

                        Intent intent = new Intent(EditAddBirdSaleActivity.this, EditBirdSalesActivity.class);
                        startActivity(intent);
                        finish();

                        // Set just before returning, while finish() is already pending, so later
                        // calls on this instance end the loop at once.
                        flag = true;

                        return;

                    } else if (!flock_new_arrayList.contains(flock)) {

                        EditBirdSalesActivity.bird_arraylist_new.add(birdListDto);
                        DataSession.getInstance().setAttribute("SELECTED_DATA", EditBirdSalesActivity.bird_arraylist_new);

                        EditBirdSalesActivity.des_selected_Array_value.add(description);
                        DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", EditBirdSalesActivity.des_selected_Array_value);

                        EditBirdSalesActivity.warehouse_selected_Array_value.add(warehouse);
                        DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", EditBirdSalesActivity.warehouse_selected_Array_value);

                        EditBirdSalesActivity.flock_selected_Array_value.add(flock);
                        DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", EditBirdSalesActivity.flock_selected_Array_value);


                        Intent intent = new Intent(EditAddBirdSaleActivity.this, EditBirdSalesActivity.class);
                        startActivity(intent);
                        finish();

                        flag = true;

                        return;

                    } else {

                        // Repeated duplicate hits, from later loop passes or later saves, do not
                        // stack further dialogs.
                        if (!flag_toast) {
                            toast();
                            flag_toast = true;
                        }

                        // While warehouse names are held, a duplicate only shows the dialog, and
                        // the loop moves on to the next matching entry. The line is appended
                        // despite the match only when that list is empty.
                        if(selected_warehouse_value_arrayList.size()>0){


                        }else {

                            EditBirdSalesActivity.bird_arraylist_new.add(birdListDto);
                            DataSession.getInstance().setAttribute("SELECTED_DATA", EditBirdSalesActivity.bird_arraylist_new);

                            EditBirdSalesActivity.des_selected_Array_value.add(description);
                            DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", EditBirdSalesActivity.des_selected_Array_value);

                            EditBirdSalesActivity.warehouse_selected_Array_value.add(warehouse);
                            DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", EditBirdSalesActivity.warehouse_selected_Array_value);

                            EditBirdSalesActivity.flock_selected_Array_value.add(flock);
                            DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", EditBirdSalesActivity.flock_selected_Array_value);


                            Intent intent = new Intent(EditAddBirdSaleActivity.this, EditBirdSalesActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
            }

        } else {

            // First line of the sale: appended without checks, then the edit screen is reopened.
            EditBirdSalesActivity.bird_arraylist_new.add(birdListDto);
            DataSession.getInstance().setAttribute("SELECTED_DATA", EditBirdSalesActivity.bird_arraylist_new);

            EditBirdSalesActivity.des_selected_Array_value.add(description);
            DataSession.getInstance().setAttribute("SELECTED_DESCRIPTION_NAME", EditBirdSalesActivity.des_selected_Array_value);

            EditBirdSalesActivity.warehouse_selected_Array_value.add(warehouse);
            DataSession.getInstance().setAttribute("SELECTED_WAREHOUSE_NAME", EditBirdSalesActivity.warehouse_selected_Array_value);

            EditBirdSalesActivity.flock_selected_Array_value.add(flock);
            DataSession.getInstance().setAttribute("SELECTED_FLOCK_NAME", EditBirdSalesActivity.flock_selected_Array_value);

            Intent intent = new Intent(EditAddBirdSaleActivity.this, EditBirdSalesActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network. Connected means the
     * active network reports connected at this moment, not that the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Shows the duplicate-line message as a dialog from toast_addbirdsales, not as an Android
     * Toast. It cannot be cancelled, so the user must press OK, which only dismisses it and keeps
     * this screen open.
     */
    private void toast() {
        LayoutInflater li;
        View alertLayout;
        AlertDialog.Builder builder;
        Button ok_btn;
        li = LayoutInflater.from(EditAddBirdSaleActivity.this);
        alertLayout = li.inflate(R.layout.toast_addbirdsales, null);

        builder = new AlertDialog.Builder(EditAddBirdSaleActivity.this);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        ok_btn=alertLayout.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });
        // Replaces the alert field, so the OK handler dismisses this dialog unless another one is
        // created first.
        alert = builder.create();
        alert.show();
    }
}
