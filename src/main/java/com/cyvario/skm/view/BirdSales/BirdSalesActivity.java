/*
 * Runs a bird-sale entry screen that keeps a draft of the sale header in SessionManager, fills its
 * pickers from Retrofit requests and posts the finished sale with its item rows. onCreate calls
 * initialize, which reads the login values, binds the views, loads the item list held in
 * DataSession under "SELECTED_DATA" and starts the invoice, driver and description requests;
 * set_all_bird_data then refills the form from the saved draft and selects the saved sale type.
 * Each sale-type selection reloads the customer suggestions, and picking a customer chains the
 * credit-limit request into the TCS-percentage request, which together set o_balance and tcs_data.
 * The add row saves the header to session before opening ADDBirdSalesActivity, and save runs
 * checkValues before call_savebird_API. Each response handler answers a "Fail" status carrying the
 * invalid-token message with a popup that leads to LoginNewActivity.
 */
package com.cyvario.skm.view.BirdSales;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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

import com.cyvario.skm.Models.BirdSale.CTerm.CTermSuccess;
import com.cyvario.skm.Models.BirdSale.CTerm.CTermSuccessData;
import com.cyvario.skm.Models.BirdSale.CTerm.CTermValue;
import com.cyvario.skm.Models.BirdSale.CreditLimit.AVLCreditLimitSuccess;
import com.cyvario.skm.Models.BirdSale.CreditLimit.AVLCreditLimitSuccessData;
import com.cyvario.skm.Models.BirdSale.CreditLimit.AVLCreditLimitValue;
import com.cyvario.skm.Models.BirdSale.Customer.CustomerSuccess;
import com.cyvario.skm.Models.BirdSale.Customer.CustomerSuccessData;
import com.cyvario.skm.Models.BirdSale.Customer.CustomerValue;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionSuccess;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionSuccessData;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionValue;
import com.cyvario.skm.Models.BirdSale.Driver.DriverSuccess;
import com.cyvario.skm.Models.BirdSale.Driver.DriverSuccessData;
import com.cyvario.skm.Models.BirdSale.Driver.DriverValue;
import com.cyvario.skm.Models.BirdSale.Dto.BirdListDto;
import com.cyvario.skm.Models.BirdSale.Invoice.InvoiceSuccess;
import com.cyvario.skm.Models.BirdSale.Invoice.InvoiceValue;
import com.cyvario.skm.Models.BirdSale.SaveBird.BirdsData;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdSuccess;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdValue;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage.TcsPercentSuccess;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage.TcsPercentValue;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsSuccess;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsSuccessData;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.BirdListAdapterNew;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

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
 * A single onClick serves the add row, save and cancel views and tells them apart by comparing the
 * clicked view with the bound fields, so any new view registered with this listener needs its own
 * branch there.
 */
public class BirdSalesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled once in initialize from the login map; Token and client go into every request body
     * built here, and user is sent only with the save.
     */
    String db, user, client, phone, employee_name, employee_id, sector_type, Token;
    private HashMap<String, String> loginuser;
    private String TAG = "EggSaleActivity";
    SessionManager session;
    TextView tv_date, invoice_tv, tv_amount, tv_tcsperctval, credit_amt_tv, save_tv, cancel_tv;
    AutoCompleteTextView actv_customername;
    RelativeLayout add_pblm_rel, layout_progress;
    LinearLayout actlist_linear;
    /**
     * One ProgressDialog field shared by the driver request, the sale-type request and the save;
     * each of them replaces it with a new dialog before showing it, and its callbacks dismiss
     * whatever the field holds when they run.
     */
    ProgressDialog dialog;
    CheckBox tcs_chk;
    EditText binvoice_ed, vehicle_ed, tcsamount_ed, bird_narration_ed;
    ListView listView;
    BirdListAdapterNew birdListAdapter;
    /**
     * Item count taken once in initialize from the list restored out of DataSession; it is not
     * updated later, and both checkValues and the add-row branch of onClick decide on it.
     */
    int size;
    Spinner SaleType_spnr, driver_spnr, tcs_spnr;
    /**
     * Rows shown in listView and sent on save; after initialize it is the very list object stored
     * under "SELECTED_DATA" when that attribute held an ArrayList, otherwise a new empty list.
     */
    ArrayList<BirdListDto> bird_arraylist;
    String customer_name_val, SaleTypeSelectedItem, dateView;
    /**
     * Static, so these selections outlive this activity instance; the add-row branch clears these
     * three together with bird_arraylist_new when no items are loaded yet, so the add screen
     * starts with no earlier picks.
     */
    public static List<String> des_selected_Array_value = new ArrayList<String>();
    public static List<String> warehouse_selected_Array_value = new ArrayList<String>();
    public static List<String> flock_selected_Array_value = new ArrayList<String>();
    public static ArrayList<String> mStringList = new ArrayList<String>();
    public static ArrayList<String> mStringw = new ArrayList<String>();
    public static ArrayList<String> mstringf = new ArrayList<String>();
    public static ArrayList<BirdListDto> bird_arraylist_new = new ArrayList<>();
    /**
     * Starts at 0.1 and is replaced by the parsed percentage, either from the saved draft in
     * set_all_bird_data or from the TCS-percentage response.
     */
    Double tcs_data = 0.1;
    float tot_price;
    List<CTermSuccessData> cTermSuccessData = new ArrayList<>();
    List<AVLCreditLimitSuccessData> customerSuccessData_limit;
    List<DriverSuccessData> driverSuccessData = new ArrayList<>();
    List<TcsSuccessData> tcsSuccessData = new ArrayList<>();
    List<DescriptionSuccessData> cdSuccessData = new ArrayList<>();
    /**
     * o_balance comes from the draft or from the first credit-limit row and is posted as ob;
     * tcs_percentage_data holds the raw string that is parsed into tcs_data and written back into
     * the draft by onClick.
     */
    String successMsg_check, vehicle_no_val, driver_name_val, tcs_name_val, tcs_percentage_data, o_balance, sale_type;
    String SaleType;
    ImageView iv_back;
    /**
     * Holds the popup built by the most recent invalid-token handler; the OK button of that popup
     * dismisses through this field before opening the login screen.
     */
    AlertDialog alert;
    private HashMap<String, String> bird_details;
    /**
     * True only when the customer text exactly equals one of the suggestion labels, as checked in
     * the add-row branch of onClick.
     */
    Boolean isSelectedText = false;
    /**
     * flag_s turns true on the first qualifying call of onItemSelected and stays true for this
     * instance. flag_t, when true, makes checkValues demand a TCS choice before saving.
     */
    Boolean flag_t = false, flag_s = false;
    /**
     * Index 0 is the placeholder that onItemSelected and onClick compare against; the other
     * entries must equal the strings stored as unit_name in the draft, since getPositionInArray
     * compares them exactly.
     */
    String[] saleTypeData = {"-Select-", "Interplant Sale", "Out Sale",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birdsales);

        // initialize must run first: it binds the views that the watcher, the listeners and
        // set_all_bird_data use, which would otherwise still be null.
        initialize();
        // Characters other than ASCII letters, digits and space are stripped as they are typed.
        // setText re-enters this watcher, but the cleaned text passes containsSpecialCharacter, so
        // the recursion stops after one extra call; typing "Lot-5" leaves "Lot5".
        bird_narration_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                if (containsSpecialCharacter(text)) {
                    Toast.makeText(BirdSalesActivity.this, "Special characters are not allowed", Toast.LENGTH_SHORT).show();
                    String cleanedText = removeSpecialCharacters(text);
                    bird_narration_ed.setText(cleanedText);
                    // setText moves the cursor to the start, so the selection is put back at the
                    // end of the cleaned text to let typing continue where it was.
                    bird_narration_ed.setSelection(cleanedText.length());
                }
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });
        // The adapter is attached before set_all_bird_data so that its setSelection call has
        // entries to select; the listener is added afterwards, and the spinner still reports its
        // current selection once it is laid out, which is the call that flag_s absorbs.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, saleTypeData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SaleType_spnr.setAdapter(adapter);
        set_all_bird_data();
        SaleType_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, the placeholder included, clears the customer text and reloads
                // the suggestions for the chosen type; getCustomerList_API writes
                // customer_name_val back when its response arrives, so a restored draft keeps its
                // customer.
                SaleTypeSelectedItem = (String) parent.getItemAtPosition(position);
                actv_customername.setText("");
                getCustomerList_API();
                // A restart only happens when a sale type was saved in the draft; with no saved
                // type SaleType stays null and a change of type only reloads the customers.
                if (!SaleTypeSelectedItem.equals("-Select-")) {
                    if (SaleType != null) {
                        // The first selection restores the saved sale type; later changes restart the screen
                        if (!flag_s) {
                            flag_s = true;
                        } else {
                            Toast.makeText(BirdSalesActivity.this, "Selected: " + SaleTypeSelectedItem, Toast.LENGTH_SHORT).show();
                            // Restarting drops the items picked under the previous sale type and
                            // the details kept in session; only the new sale type is kept for the
                            // new screen to restore.
                            session.clearallBird();
                            // Arguments follow the order used in onClick: sale type, book invoice,
                            // vehicle, driver, customer, narration, date, invoice number, opening
                            // balance and TCS percent, so only the sale type carries into the new
                            // screen.
                            session.setallbird_details(SaleTypeSelectedItem, null, null, null, null, null, null, null, null, null);
                            DataSession.getInstance().removeAll();
                            DataSession.getInstance().removeAttribute("SELECTED_DATA");
                            // In the new instance flag_s starts false again, so its own first
                            // selection, the restored type, does not trigger another restart.
                            Intent intent = new Intent(BirdSalesActivity.this, BirdSalesActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the index of the first element equal to value, or -1 when none matches; null matches
     * nothing because equals is called on the array element. With saleTypeData, "Out Sale" gives 2
     * and "Interplant Sale" gives 1.
     */
    private int getPositionInArray(String[] array, String value) {
        int position = -1;

        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Reads login values, binds views, builds the item list from DataSession and, when a network
     * is connected, starts three requests; it runs before set_all_bird_data, so anything read from
     * the views here still holds the defaults.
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

        actv_customername = (AutoCompleteTextView) findViewById(R.id.actv_customername);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // Today's date as the default; set_all_bird_data replaces it with the draft date when one
        // was saved.
        tv_date.setText(getDateTime());
        invoice_tv = (TextView) findViewById(R.id.tv_invoice);
        tv_tcsperctval = (TextView) findViewById(R.id.card_tcs);
        credit_amt_tv = (TextView) findViewById(R.id.credit_amt_tv);

        SaleType_spnr = (Spinner) findViewById(R.id.cterm_spnr);
        driver_spnr = (Spinner) findViewById(R.id.driver_spnr);

        add_pblm_rel = (RelativeLayout) findViewById(R.id.add_pblm_rel);
        add_pblm_rel.setOnClickListener(this);
        actlist_linear = (LinearLayout) findViewById(R.id.actlist_linear);
        listView = (ListView) findViewById(R.id.listView);

        binvoice_ed = (EditText) findViewById(R.id.binvoice_ed);
        vehicle_ed = (EditText) findViewById(R.id.vehicle_ed);

        bird_narration_ed = (EditText) findViewById(R.id.bird_narration_ed);

        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        layout_progress = (RelativeLayout) findViewById(R.id.layout_progress);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSession.getInstance().removeAttribute("SELECTED_DATA");
                session.clearallBird();
                Intent intent = new Intent(BirdSalesActivity.this, DisplayBirdSalesActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bird_arraylist = new ArrayList<>();
        Object selectedDataObj = DataSession.getInstance().getAttribute("SELECTED_DATA");
        // The attribute is untyped, so only an ArrayList is accepted; any other value or null
        // leaves the empty list, and the unchecked cast does not check that the elements are
        // BirdListDto.
        if (selectedDataObj != null && selectedDataObj instanceof ArrayList<?>) {
            bird_arraylist = (ArrayList<BirdListDto>) selectedDataObj;
            for (int i = 0; i < bird_arraylist.size(); i++) {
                bird_arraylist.get(i).getPrice();
            }
        }
        // With rows, the list and its container are shown and the list is stretched to the summed
        // height of its rows; with none, both are hidden.
        size = bird_arraylist.size();
        if (bird_arraylist != null) {
            if (size != 0) {
                actlist_linear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                birdListAdapter = new BirdListAdapterNew(this, R.layout.bird_list_layout_new, bird_arraylist);
                listView.setAdapter(birdListAdapter);
                birdListAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(listView);
            } else {
                listView.setVisibility(View.GONE);
                actlist_linear.setVisibility(View.GONE);
            }
        }

        // Callbacks from enqueue run on the main thread after onCreate returns. So
        // set_all_bird_data, called there, has already set driver_name_val by the time the driver
        // list arrives.
        if (isNetworkAvailable()) {
            // The invoice request reads tv_date now, while it still holds today's date, because
            // set_all_bird_data runs only after initialize returns; a restored draft date does not
            // reach this request.
            getInvoice_Number_API();
            getdriver_details_API();
            getdescription_details_API();
        }
    }

    /**
     * Restores the draft stored by onClick through setallbird_details; each view is written only
     * when its value is non-null, so missing keys keep the defaults from initialize. SaleType,
     * driver_name_val and customer_name_val stay in fields because the driver and customer
     * responses, arriving later, put them back into their views.
     */
    private void set_all_bird_data() {
        bird_details = session.getallbird_details();
        SaleType = bird_details.get("unit_name");
        o_balance = bird_details.get("o_balance");
        String inv_num = bird_details.get("book_invoice");
        vehicle_no_val = bird_details.get("vehicle_no");
        driver_name_val = bird_details.get("driver_name");
        customer_name_val = bird_details.get("customer_name");
        tcs_name_val = bird_details.get("tcs_name");
        String tcs_amt = bird_details.get("tcs_amount");
        String tot_amt = bird_details.get("total_amount");
        String cod_amt = bird_details.get("available_limit");
        String nar = bird_details.get("narration");
        tcs_percentage_data = bird_details.get("tcs_percent");
        String dat = bird_details.get("date");
        Log.e("saletype", "saletype-> " + SaleType);
        Log.e("saletype", "saletype-> " + dat);

        // A draft type not found in saleTypeData, or no saved type, leaves the spinner at the
        // placeholder.
        int saleTypeIndex = getPositionInArray(saleTypeData, SaleType);
        if (saleTypeIndex != -1) {
            SaleType_spnr.setSelection(saleTypeIndex);
        }
        if (tcs_percentage_data != null) {
            // parseDouble needs the stored percent to be number text, as the TCS-percentage
            // response supplied it; "0.1" yields 0.1.
            tcs_data = Double.parseDouble(tcs_percentage_data);
            tv_tcsperctval.setText("Tcs % :    " + tcs_percentage_data);
        }
        if (inv_num != null) {
            binvoice_ed.setText(inv_num);
        }
        if (customer_name_val != null) {
            actv_customername.setText(customer_name_val);
        }
        if (cod_amt != null) {
            credit_amt_tv.setText(cod_amt);
        }
        if (nar != null) {
            bird_narration_ed.setText(nar);
        }
        if (vehicle_no_val != null) {
            vehicle_ed.setText(vehicle_no_val);
        }
        if (dat != null) {
            tv_date.setText(dat);
        }
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus dividers, so every row
     * is laid out at once instead of scrolling inside the list. A null adapter leaves the list as
     * it is.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // UNSPECIFIED lets each row report its natural size; the same spec is passed as the width
        // argument to measure.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The row view returned for one position is passed back as convertView for the next,
            // so the adapter may rebind one view; only its measured height is kept before moving
            // on.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, hence count minus one: rows measuring 120, 140 and 120 pixels
        // with a 2-pixel divider give 380 + 4 = 384. The one caller here passes a non-empty list,
        // so the factor is at least zero.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Fetches the next invoice number for client and date and shows it in invoice_tv; onClick
     * later copies that text into the draft.
     */
    private void getInvoice_Number_API() {
        InvoiceValue value = new InvoiceValue();
        value.setClient(client);
        value.setToken(Token);
        value.setDate(tv_date.getText().toString());
        Call<InvoiceSuccess> call = ApiClient.createService(ApiInterface.class).GetInvoice(value);
        call.enqueue(new Callback<InvoiceSuccess>() {
            @Override
            public void onResponse(Call<InvoiceSuccess> call, Response<InvoiceSuccess> response) {
                // Only a 200 status is handled; any other status, or a status text other than
                // "Success" and "Fail", leaves invoice_tv as it was.
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    // On "Success" the data field is the invoice number itself, a plain string.
                    if (con.equals("Success")) {
                        String arrayList = response.body().getData();
                        invoice_tv.setText(arrayList);
                        Log.e("InvoiceNUmber", "Invoice-->" + arrayList);
                    } else if (con.equals("Fail")) {
                        // The message must match a fixed server text, ignoring case; a token
                        // expiry reported with other wording falls through to the toast.
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        } else {
                            Toast.makeText(BirdSalesActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InvoiceSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the customer names for the sale type currently shown by SaleType_spnr and installs
     * them as suggestions for actv_customername.
     */
    private void getCustomerList_API() {
        final CustomerValue value = new CustomerValue();
        value.setToken(Token);
        value.setClient(client);
        // getSelectedItem is read at call time, so the request matches the selection that
        // triggered onItemSelected.
        value.setSaletype(SaleType_spnr.getSelectedItem().toString());

        final Call<CustomerSuccess> call = ApiClient.createService(ApiInterface.class).GetCustomers(value);
        call.enqueue(new Callback<CustomerSuccess>() {
            @Override
            public void onResponse(Call<CustomerSuccess> call, Response<CustomerSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        final List<CustomerSuccessData> customerSuccessData = response.body().getCustomerSuccessData();
                        List<String> mLabels = new ArrayList<>();
                        // Index 0 is a fixed prompt; customer names follow in response order.
                        mLabels.add(0, "Select Customer");
                        if (customerSuccessData != null && customerSuccessData.size() > 0) {
                            for (int i = 0; i < customerSuccessData.size(); i++) {
                                mLabels.add(customerSuccessData.get(i).getCustomername());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                R.layout.select_dialog_item, mLabels);
                        // A threshold of 1 shows matching suggestions after a single typed
                        // character.
                        actv_customername.setThreshold(1);
                        actv_customername.setAdapter(adapter);
                        actv_customername.setTextColor(Color.BLACK);
                        // The text was cleared in onItemSelected, so the restored draft customer
                        // is written back only after the new suggestions are in place.
                        if (customer_name_val != null) {
                            actv_customername.setText(customer_name_val);
                            Log.e("CustomerName_CSAPI", "Customername--> " + customer_name_val);
                        }
                        // AutoCompleteTextView writes the picked suggestion into the field before
                        // calling this listener, so call_AvailableCreditLimit_APII reads the
                        // chosen name from the text.
                        actv_customername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                String selection = (String) parent.getItemAtPosition(position);
                                call_AvailableCreditLimit_APII();
                            }
                        });
                    } else if (con.equals("Fail")) {
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        } else {
                            Toast.makeText(BirdSalesActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up credit data for the customer in the field and the current tv_date, stores the
     * opening balance from the first row and then requests the TCS percentage. It is started only
     * from a suggestion pick, so a name typed without picking does not refresh o_balance or
     * tcs_data.
     */
    private void call_AvailableCreditLimit_APII() {
        AVLCreditLimitValue value = new AVLCreditLimitValue();
        value.setToken(Token);
        value.setClient(client);
        value.setDate(tv_date.getText().toString());
        value.setCustomername(actv_customername.getText().toString());
        Call<AVLCreditLimitSuccess> call = ApiClient.createService(ApiInterface.class).GetCreditLimit(value);
        call.enqueue(new Callback<AVLCreditLimitSuccess>() {
            @Override
            public void onResponse(Call<AVLCreditLimitSuccess> call, Response<AVLCreditLimitSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    successMsg_check = response.body().getMessage();
                    if (con.equals("Success")) {
                        // o_balance from this row is later sent as ob on save and stored in the
                        // draft by the add row.
                        customerSuccessData_limit = response.body().getAvlCreditLimitSuccessData();
                        o_balance = customerSuccessData_limit.get(0).getObalance();
                        // Chained here so the percentage is looked up only after the credit data
                        // for the same customer came back with "Success".
                        getTcs_Percentage_API();

                    } else if (con.equals("Fail")) {
                        // The token message opens the login popup; other "Fail" messages are
                        // shown as a toast.
                        if (successMsg_check.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        } else {
                            Toast.makeText(BirdSalesActivity.this, successMsg_check, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AVLCreditLimitSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the sale-type spinner from the server's term codes, putting the saved SaleType, or
     * the placeholder, first, and shows a progress dialog in the shared dialog field until a
     * response or failure arrives.
     */
    private void getCTerm_Value_API() {
        dialog = new ProgressDialog(BirdSalesActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final CTermValue value = new CTermValue();
        value.setToken(Token);
        value.setClient(client);

        final Call<CTermSuccess> call = ApiClient.createService(ApiInterface.class).GetCtermname(value);
        call.enqueue(new Callback<CTermSuccess>() {
            @Override
            public void onResponse(Call<CTermSuccess> call, Response<CTermSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        List<String> mLabels = new ArrayList<>();
                        // Position 0 carries the current choice so the spinner shows it as
                        // selected, while the drop-down hides that row and lists only the server
                        // codes.
                        if (SaleType != null) {
                            mLabels.add(0, SaleType);
                        } else {
                            mLabels.add(0, "-Select-");
                        }
                        cTermSuccessData = response.body().getcTermSuccessData();
                        if (cTermSuccessData != null && cTermSuccessData.size() > 0) {
                            for (int i = 0; i < cTermSuccessData.size(); i++) {
                                mLabels.add(cTermSuccessData.get(i).getCode());
                            }
                        }
                        // The first entry is hidden from the drop-down list
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                android.R.layout.simple_spinner_item, mLabels) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = null;
                                if (position == 0) {
                                    TextView tv = new TextView(BirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    // convertView is passed as null so the hidden position-0 view
                                    // is never handed back for reuse as a visible row.
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SaleType_spnr.setAdapter(adapter);
                    } else if (con.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        List<String> mLabels = new ArrayList<>();
                        mLabels.add(0, "-Select-");
                        // On "Fail" the spinner keeps only the placeholder, which the drop-down
                        // hides, so the drop-down shows no choices.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                android.R.layout.simple_spinner_item, mLabels) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = null;
                                if (position == 0) {
                                    TextView tv = new TextView(BirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SaleType_spnr.setAdapter(adapter);
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        } else {
                            Toast.makeText(BirdSalesActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CTermSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads driver names into driver_spnr, with driver_name_val from the draft, or the
     * placeholder, at position 0 so a restored driver stays shown. Its progress dialog is
     * dismissed on "Success", on "Fail" and on network failure.
     */
    private void getdriver_details_API() {
        dialog = new ProgressDialog(BirdSalesActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final DriverValue value = new DriverValue();
        value.setToken(Token);
        value.setClient(client);

        final Call<DriverSuccess> call = ApiClient.createService(ApiInterface.class).GetDriverName(value);
        call.enqueue(new Callback<DriverSuccess>() {
            @Override
            public void onResponse(Call<DriverSuccess> call, Response<DriverSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        List<String> mLabels = new ArrayList<>();
                        // The spinner selects position 0 by default, so this name is what
                        // call_savebird_API sends as driver unless another row is chosen.
                        if (driver_name_val != null) {
                            mLabels.add(0, driver_name_val);
                        } else {
                            mLabels.add(0, "-Select-");
                        }
                        driverSuccessData = response.body().getDriverSuccessData();
                        if (driverSuccessData != null && driverSuccessData.size() > 0) {
                            for (int i = 0; i < driverSuccessData.size(); i++) {
                                mLabels.add(driverSuccessData.get(i).getDriverName());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                android.R.layout.simple_spinner_item, mLabels) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = null;
                                if (position == 0) {
                                    TextView tv = new TextView(BirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        driver_spnr.setAdapter(adapter);
                    } else if (con.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // "Fail" leaves only the placeholder; only the invalid-token message gets
                        // a reaction, and other messages show nothing.
                        List<String> mLabels = new ArrayList<>();
                        mLabels.add(0, "-Select-");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                android.R.layout.simple_spinner_item, mLabels) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = null;
                                if (position == 0) {
                                    TextView tv = new TextView(BirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        driver_spnr.setAdapter(adapter);
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    // This popup also drops SELECTED_DATA and calls
                                    // session.AllClear before the login screen opens, which the
                                    // invoice, customer and credit-limit popups do not do.
                                    session.AllClear();
                                    DataSession.getInstance().removeAttribute("SELECTED_DATA");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills tcs_spnr with TCS codes after a placeholder whose drop-down row is hidden, the same
     * pattern as the driver list; on "Fail" only the placeholder is kept.
     */
    private void getTcs_Value_API() {
        final TcsValue value = new TcsValue();
        value.setToken(Token);
        value.setClient(client);

        final Call<TcsSuccess> call = ApiClient.createService(ApiInterface.class).GetTcsName(value);
        call.enqueue(new Callback<TcsSuccess>() {
            @Override
            public void onResponse(Call<TcsSuccess> call, Response<TcsSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        List<String> mLabels = new ArrayList<>();
                        mLabels.add(0, "-Select-");
                        tcsSuccessData = response.body().getTcsSuccessData();
                        if (tcsSuccessData != null && tcsSuccessData.size() > 0) {
                            for (int i = 0; i < tcsSuccessData.size(); i++) {
                                mLabels.add(tcsSuccessData.get(i).getCode());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                android.R.layout.simple_spinner_item, mLabels) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = null;
                                if (position == 0) {
                                    TextView tv = new TextView(BirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tcs_spnr.setAdapter(adapter);
                    } else if (con.equals("Fail")) {
                        List<String> mLabels = new ArrayList<>();
                        mLabels.add(0, "-Select-");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BirdSalesActivity.this,
                                android.R.layout.simple_spinner_item, mLabels) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = null;
                                if (position == 0) {
                                    TextView tv = new TextView(BirdSalesActivity.this);
                                    tv.setVisibility(View.GONE);
                                    view = tv;
                                } else {
                                    view = super.getDropDownView(position, null, parent);
                                }
                                return view;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tcs_spnr.setAdapter(adapter);
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    DataSession.getInstance().removeAttribute("SELECTED_DATA");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TcsSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the TCS percentage for the customer and stores it both as text, for the label and
     * the draft, and as tcs_data.
     */
    private void getTcs_Percentage_API() {
        final TcsPercentValue value = new TcsPercentValue();
        value.setToken(Token);
        value.setClient(client);
        // The customer is read from the text field at call time, not passed along from the credit
        // lookup.
        value.setCustomername(actv_customername.getText().toString());
        final Call<TcsPercentSuccess> call = ApiClient.createService(ApiInterface.class).GetTcsPercentage(value);
        call.enqueue(new Callback<TcsPercentSuccess>() {
            @Override
            public void onResponse(Call<TcsPercentSuccess> call, Response<TcsPercentSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        tcs_percentage_data = response.body().getData();
                        // A response value of "0.1" sets tcs_data to 0.1 and the label to "Tcs % :
                        // 0.1".
                        tcs_data = Double.parseDouble(tcs_percentage_data);
                        tv_tcsperctval.setText("Tcs % :    " + tcs_percentage_data);
                        Log.d(TAG, "TCS_DATA--->" + tcs_percentage_data);
                    } else if (con.equals("Fail")) {
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    session.AllClear();
                                    DataSession.getInstance().removeAttribute("SELECTED_DATA");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        } else {
                            Toast.makeText(BirdSalesActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TcsPercentSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the description rows in cdSuccessData; on "Fail" only the invalid-token message gets
     * the login popup and other messages show nothing.
     */
    private void getdescription_details_API() {
        final DescriptionValue value = new DescriptionValue();
        value.setToken(Token);
        value.setClient(client);
        final Call<DescriptionSuccess> call = ApiClient.createService(ApiInterface.class).GetDescDetails(value);
        call.enqueue(new Callback<DescriptionSuccess>() {
            @Override
            public void onResponse(Call<DescriptionSuccess> call, Response<DescriptionSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        List<String> mLabels = new ArrayList<>();
                        mLabels.add(0, "-Select-");
                        cdSuccessData = response.body().getDescriptionSuccessData();
                    } else if (con.equals("Fail")) {
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DescriptionSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the sale header and one BirdsData per loaded row. save_tv is disabled first so
     * repeated taps cannot send the sale twice while the request is pending; the "Fail", non-200
     * and network-failure paths turn it back on, and success leaves the screen.
     */
    private void call_savebird_API() {
        save_tv.setEnabled(false);
        dialog = new ProgressDialog(BirdSalesActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Saving Egg Sales!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final SaveBirdValue value = new SaveBirdValue();
        value.setToken(Token);
        value.setUser(user);
        value.setClient(client);
        value.setDate(tv_date.getText().toString());
        // Sale type and driver come from the spinners' current items and the customer from free
        // text; o_balance is whatever the last credit lookup or the draft supplied, and may be
        // null when neither did.
        value.setSalestype(SaleType_spnr.getSelectedItem().toString());
        value.setOb(o_balance);
        value.setBookinvoice(binvoice_ed.getText().toString());
        value.setVehicleno(vehicle_ed.getText().toString());
        value.setDriver(driver_spnr.getSelectedItem().toString());
        value.setCustomername(actv_customername.getText().toString());
        // Field names differ between the two models: qty goes to qtys, cunits to units, free_qty
        // to fqty and priceperunit to price; an empty item list posts an empty data array.
        List<BirdsData> birdsDataList = new ArrayList<>();
        if (bird_arraylist != null && bird_arraylist.size() > 0) {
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
                birdsDataList.add(birdsData);
            }
        }
        value.setData(birdsDataList);
        value.setNarration(bird_narration_ed.getText().toString());
        Call<SaveBirdSuccess> call = ApiClient.createService(ApiInterface.class).SaveBirds(value);
        call.enqueue(new Callback<SaveBirdSuccess>() {
            @Override
            public void onResponse(Call<SaveBirdSuccess> call, Response<SaveBirdSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if (con.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), successMsg, Toast.LENGTH_SHORT).show();
                        // On success DataSession is emptied and the session draft cleared before
                        // the list screen opens, so the next new sale starts without this one's
                        // items or header.
                        DataSession.getInstance().removeAll();
                        DataSession.getInstance().removeAttribute("SELECTED_DATA");
                        session.clearallBird();
                        Intent i = new Intent(BirdSalesActivity.this, DisplayBirdSalesActivity.class);
                        startActivity(i);
                        finish();
                    } else if (con.equals("Fail")) {
                        // Re-enabled so the user can retry after the server rejects the sale; the
                        // message decides between the login popup and a toast.
                        save_tv.setEnabled(true);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            final View alertLayout = LayoutInflater.from(BirdSalesActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alers = new AlertDialog.Builder(BirdSalesActivity.this);
                            alers.setView(alertLayout);
                            alers.setCancelable(false);
                            Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(BirdSalesActivity.this, LoginNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert = alers.create();
                            alert.show();
                        } else {
                            Toast.makeText(BirdSalesActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-200 status from the save is handled like a network failure: button
                    // back on, dialog closed, generic toast.
                    save_tv.setEnabled(true);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveBirdSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                save_tv.setEnabled(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Today's date as dd-MM-yyyy, the same pattern the date picker writes, so tv_date keeps one
     * format; Locale.US keeps the digits ASCII on any device locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {

        // The header is saved to session before the checks below, so even a rejected tap refreshes
        // the draft.
        if (v == add_pblm_rel) {
            // These values are stored in session so set_all_bird_data can refill the form when
            // this screen opens again.
            String saleType = SaleType_spnr.getSelectedItem().toString();
            String bookInvoice = binvoice_ed.getText().toString();
            String vehicleNumber = vehicle_ed.getText().toString();
            String driverName = driver_spnr.getSelectedItem().toString();
            String customerName = actv_customername.getText().toString();
            String narration = bird_narration_ed.getText().toString();
            String saleDate = tv_date.getText().toString();
            String invoiceNo = invoice_tv.getText().toString();
            String openingBalance = o_balance;
            String tcsPercent = tcs_percentage_data;
            session.setallbird_details(saleType, bookInvoice, vehicleNumber, driverName, customerName, narration, saleDate, invoiceNo, openingBalance, tcsPercent);
            // customerId is the typed name text, compared against each suggestion label.
            String customerId = actv_customername.getText().toString();
            // Reset on every tap; only the loop below sets it true.
            isSelectedText = false;
            ListAdapter Adapter = actv_customername.getAdapter();
            // The customer name must match one of the suggestions
            if (Adapter != null) {

                for (int i = 0; i < Adapter.getCount(); i++) {
                    String temp = Adapter.getItem(i).toString();
                    // compareTo returns 0 only for identical strings, so case and spacing must
                    // match a suggestion exactly; "abc" does not match a label "ABC".
                    if (customerId.compareTo(temp) == 0) {
                        isSelectedText = true;
                    }
                }
            }
            // The sale type is checked first, then the customer match; either failure shows a
            // toast and stops, and a failed customer match also clears the field.
            String strSalestype = SaleType_spnr.getSelectedItem().toString();
            if (!strSalestype.equals("-Select-")) {
                if (isSelectedText) {
                    if (actv_customername.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Customer Name", Toast.LENGTH_SHORT).show();
                    } else {
                        // With items already loaded, the add screen opens with the static
                        // selection lists untouched; with none, those lists and several
                        // DataSession keys are cleared first so no picks from an earlier sale
                        // carry over.
                        if (size > 0) {
                            Intent intent = new Intent(this, ADDBirdSalesActivity.class);
                            startActivity(intent);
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
                            Intent intent = new Intent(this, ADDBirdSalesActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Customer Name", Toast.LENGTH_SHORT).show();
                    actv_customername.setText("");
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Sale Type", Toast.LENGTH_SHORT).show();
            }
        }

        // Save only validates here; checkValues decides whether call_savebird_API runs.
        if (v == save_tv) {
            checkValues();
        }
        if (v == cancel_tv) {
            startActivity(new Intent(this, DisplayBirdSalesActivity.class));
            session.clearallBird();
            bird_arraylist_new.clear();
        }
    }

    /**
     * Checks run in order and stop at the first failure: date, customer text, then the item count
     * from initialize. An empty item list gets "Please Select items"; with flag_t set, a
     * placeholder TCS choice blocks the save.
     */
    private void checkValues() {
        if (tv_date.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
        } else if (actv_customername.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Customer Name", Toast.LENGTH_SHORT).show();
        } else if (size != 0) {
            if (flag_t) {
                if (!tcs_spnr.getSelectedItem().toString().equalsIgnoreCase("-Select-")) {
                    call_savebird_API();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Tcs", Toast.LENGTH_SHORT).show();
                }
            } else {
                call_savebird_API();
            }


        } else {
            Toast.makeText(getApplicationContext(), "Please Select items", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports whether an active network is connected; when false, initialize skips its three
     * startup requests, while the customer request started from the spinner listener does not
     * consult it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Back and iv_back share this exit: SELECTED_DATA and the draft are dropped, the list screen
     * opens and this activity finishes, so a later visit does not restore this sale.
     */
    @Override
    public void onBackPressed() {
        DataSession.getInstance().removeAttribute("SELECTED_DATA");
        session.clearallBird();
        Intent intent = new Intent(BirdSalesActivity.this, DisplayBirdSalesActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when text holds any character outside ASCII letters, digits and space; matches
     * needs the whole string to fit, and an empty string fits, so it returns false.
     */
    private boolean containsSpecialCharacter(String text) {
        String regex = "[a-zA-Z0-9 ]*"; // Allow only alphabets, numbers, and spaces
        return !text.matches(regex);
    }

    /**
     * Called only after containsSpecialCharacter returned true, so at least one character is
     * removed and the result is shorter than the input.
     */
    private String removeSpecialCharacters(String text) {
        return text.replaceAll("[^a-zA-Z0-9 ]", ""); // Remove any character that is not an alphabet, number, or space
    }

    /**
     * Opens a picker starting at today and writes the chosen date to tv_date; setMaxDate blocks
     * future days. The credit-limit request and the save read tv_date when they run, so they use
     * the picked date.
     */
    private void datePicker_diaog() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(BirdSalesActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so day 5 with monthOfYear 2
                // is written as 05-03 followed by the year.
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                tv_date.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
