/*
 * Keeps small groups of string values for the app in one private SharedPreferences file and reads
 * them back. The groups are login details, a COBI value, signup data, user details, a daily entry
 * form, bird sale line and header details, a chosen flock and date, and an OTP. Each setter stages
 * its values on the one Editor made in the constructor and ends with a synchronous commit, so the
 * values are stored when it returns. Each matching getter builds a new HashMap keyed by the same
 * public constants and puts null for any key never written or since removed. getSingleField reads
 * one key directly, while clearallBird and AllClear remove one group or the whole file.
 */
package com.cyvario.skm.view.shareprefrences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Instances hold no values of their own: within a process Android returns the same
 * SharedPreferences object for a given file name, so any two SessionManager objects see the same
 * stored data.
 */
public class SessionManager {

    // Shared Preferences reference
    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "AndroidHivePref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    /**
     * The login group's keys run from KEY_DB to KEY_Admin; setLogindetails writes all twelve in
     * one commit. They are public so callers can pass them to getSingleField or use them to look
     * up entries in the returned maps.
     */
    public static final String KEY_DB = "db";

    public static final String KEY_USER = "user";

    public static final String KEY_CLIENT = "client";

    public static final String KEY_PHONE = "phone";

    public static final String KEY_SECTORTYPE = "sector_type";

    public static final String KEY_EMPLOYEENAME = "employee_name";

    public static final String KEY_EMPLOYEEID = "employee_id";

    public static final String KEY_STYPE = "stype";

    public static final String KEY_MILLIONFORMAT = "millionformat";

    public static final String KEY_TOKEN = "token";

    /**
     * setLogindetails writes this key, but getLoginDetails does not put it in its map;
     * getSingleField(KEY_Screens) reads it.
     */
    public static final String KEY_Screens = "screens";

    public static final String KEY_Admin = "admin";

    /**
     * Only the stored string matters, not the constant's name; changing any key string here leaves
     * values saved under the old string unreachable.
     */
    public static final String KEY_COBI = "COBI_N";

    /**
     * The signup group is written by set_Signupdata and read back by get_Signupdata.
     */
    public static final String SIGNUP_MOBILE = "signup_mobile";

    public static final String SIGNUP_FULLNAME = "signup_fullname";

    public static final String SIGNUP_EMAILID = "signup_emailid";

    public static final String SIGNUP_PASSWORD = "signup_password";

    public static final String SIGNUP_ADDRESS = "signup_address";

    public static final String SIGNUP_PINCODE = "signup_pincode";

    /**
     * The user group is written by setuser_details and read back by getuser_details.
     */
    public static final String USER_NAME = "user_name";

    public static final String USER_MOBILENO = "user_mobileno";

    public static final String USER_EMAILID = "user_emailid";

    public static final String USER_PASSWORD = "user_password";

    public static final String USER_ADDRESS = "user_address";

    public static final String USER_PINCODE = "user_pincode";

    public static final String USER_CREATEDON = "user_createdon";

    public static final String USER_LASTMODIFIED = "user_lastmodified";

    public static final String USER_ISACTIVE = "user_isactive";

    /**
     * The daily entry group has twenty-six keys: six header values from shed to narration, six F
     * and M mort, cull and weight values, then seven M and seven F view values;
     * setdailyentry_details and getdailyentry_details handle all of them.
     */
    public static final String DAILYENTRY_SHEDVIEW = "dailyentry_shedview";

    public static final String DAILYENTRY_FLOCKVIEW = "dailyentry_flockview";

    public static final String DAILYENTRY_DATEVIEW = "dailyentry_dateview";

    public static final String DAILYENTRY_AGEVIEW = "dailyentry_ageview";

    public static final String DAILYENTRY_AVGHWVIEW = "dailyentry_avghwview";

    public static final String DAILYENTRY_NARRATIONVIEW = "dailyentry_narrationview";

    public static final String DAILYENTRY_FMORT = "dailyentry_fmort";

    public static final String DAILYENTRY_FCULL = "dailyentry_fcull";

    public static final String DAILYENTRY_FWEIGHT = "dailyentry_fweight";

    public static final String DAILYENTRY_MMORT = "dailyentry_mmort";

    public static final String DAILYENTRY_MCULL = "dailyentry_mcull";

    public static final String DAILYENTRY_MWEIGHT = "dailyentry_mweight";



    public static final String DAILYENTRY_MCODEVIEW = "dailyentry_mcodeview";

    public static final String DAILYENTRY_MDESCRIPTIONVIEW = "dailyentry_mdescriptionview";

    public static final String DAILYENTRY_MQUANTITYVIEW = "dailyentry_mquantityview";

    public static final String DAILYENTRY_MMORTALITYVIEW = "dailyentry_mmortalityview";

    public static final String DAILYENTRY_MCULLVIEW = "dailyentry_mcullview";

    public static final String DAILYENTRY_MFEEDVIEW = "dailyentry_mfeedview";

    public static final String DAILYENTRY_MWEIGHTVIEW = "dailyentry_mweightview";

    public static final String DAILYENTRY_FCODEVIEW = "dailyentry_fcodeview";

    public static final String DAILYENTRY_FDESCRIPTIONVIEW = "dailyentry_fdescriptionview";

    public static final String DAILYENTRY_FQUANTITYVIEW = "dailyentry_fquantityview";

    public static final String DAILYENTRY_FMORTALITYVIEW = "dailyentry_fmortalityview";

    public static final String DAILYENTRY_FCULLVIEW = "dailyentry_fcullview";

    public static final String DAILYENTRY_FFEEDVIEW = "dailyentry_ffeedview";

    public static final String DAILYENTRY_FWEIGHTVIEW = "dailyentry_fweightview";



    /**
     * The bird line group runs from KEY_DESC to KEY_FARM and belongs to setbird_details and
     * getbirdDetails; clearallBird does not touch it.
     */
    public static final String KEY_DESC = "description";

    public static final String KEY_QTY = "qty";

    public static final String KEY_FREE_QTY = "free_qty";

    public static final String KEY_PRICE_UNIT = "price_unit";

    public static final String KEY_WAREHOUSE = "warehouse";

    public static final String KEY_FLOCK = "flock";

    public static final String KEY_FARM = "farm";

    public static final String KEY_UNIT_NAME = "unit_name";

    /**
     * The bird header keys are used by setallbird_details, getallbird_details and clearallBird.
     */
    public static final String KEY_BOOK_INVOICE = "book_invoice";

    public static final String KEY_VEHICLE_NO = "vehicle_no";

    public static final String KEY_DRIVER_NAME = "driver_name";

    public static final String KEY_CUSTOMER_NAME = "customer_name";

    /**
     * setallbird_details does not write these four keys (through KEY_AVAILABLE_LIMIT), but
     * getallbird_details still reads them and clearallBird removes them.
     */
    public static final String KEY_TCS_NAME = "tcs_name";

    public static final String KEY_TCS_AMOUNT = "tcs_amount";

    public static final String KEY_TOTAL_AMOUNT = "total_amount";

    public static final String KEY_AVAILABLE_LIMIT = "available_limit";

    public static final String KEY_NARRATION = "narration";

    /**
     * The string "date" differs from DATE_SELECTED's "date_selected", so the bird header date and
     * the edit flock date never overwrite each other.
     */
    public static final String KEY_DATE = "date";

    public static final String KEY_INVOICE_NO = "invoice_no";

    public static final String KEY_O_BALANCE = "o_balance";

    public static final String KEY_TCS_PERCENT = "tcs_percent";

    /**
     * No grouped setter or getter in this class uses these two keys; within this class only
     * getSingleField reaches them.
     */
    public static final String KEY_NAME = "name";

    public static final String KEY_OFFLINE_DAYS = "offline_days";

    /**
     * "flock_name" is a different key from KEY_FLOCK's "flock", so set_edit_flock_date and
     * setbird_details keep separate flock values.
     */
    public static final String FLOCK_NAME = "flock_name";

    public static final String DATE_SELECTED = "date_selected";

    //OTP

    public static final String OTP_NUMBER = "otp_number";

    // Constructor
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        // The context is kept only to open the preferences file on the next line.
        this._context = context;
        // Mode 0 is the value of Context.MODE_PRIVATE, so the file is readable only by this app;
        // PREF_NAME must stay the same or stored values will not be found.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single Editor serves this object's whole life, and edits on it are staged until
        // commit. Every setter here ends with commit, so none leaves pending changes for a later
        // call; the SuppressLint on the constructor silences lint's warning about an edit()
        // without a commit or apply in the same scope.
        editor = pref.edit();
    }

    /**
     * Passing null to Editor.putString works like remove, so setCOBIdtails(null) deletes the
     * stored value.
     */
    public void setCOBIdtails(String cobiN) {
        editor.putString(KEY_COBI, cobiN);
        // commit writes on the calling thread before it returns, so a later read, even through
        // another instance, sees the new value.
        editor.commit();
    }

    /**
     * Before any setCOBIdtails call this returns a one-entry map {"COBI_N"=null}: HashMap allows
     * null values, so containsKey is true while get returns null.
     */
    public HashMap<String,String> getCOBIdtails() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(KEY_COBI, pref.getString(KEY_COBI, null));
        return user;
    }

    /**
     * Returns null when the key is absent. SharedPreferences.getString throws ClassCastException
     * if the value under the key is not a String, so it is meant only for keys stored as strings.
     */
    public String getSingleField(String key) {
        return pref.getString(key, null);
    }

    /**
     * The twelve values are staged and then applied in one commit, which SharedPreferences
     * performs atomically, so a reader never sees a mix of old and new login fields. Any null
     * argument removes its key instead of storing a value.
     */
    public void setLogindetails(String db,String user,String client,String phone,
                                String sector_type,String employee_name,
                                String employee_id,String stype,String millionformat,String token,String screen,String admin) {
        editor.putString(KEY_DB, db);
        editor.putString(KEY_USER, user);
        editor.putString(KEY_CLIENT, client);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_SECTORTYPE, sector_type);
        editor.putString(KEY_EMPLOYEENAME, employee_name);
        editor.putString(KEY_EMPLOYEEID, employee_id);
        editor.putString(KEY_STYPE, stype);
        editor.putString(KEY_MILLIONFORMAT, millionformat);
        editor.putString(KEY_TOKEN, token);
        editor.putString(KEY_Screens, screen);
        editor.putString(KEY_Admin, admin);
        editor.commit();
    }

    /**
     * Returns eleven entries, one per login key except KEY_Screens; a field that was never stored
     * maps to null.
     */
    public HashMap<String,String> getLoginDetails() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(KEY_DB, pref.getString(KEY_DB, null));
        user.put(KEY_USER, pref.getString(KEY_USER, null));
        user.put(KEY_CLIENT, pref.getString(KEY_CLIENT, null));
        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        user.put(KEY_SECTORTYPE, pref.getString(KEY_SECTORTYPE, null));
        user.put(KEY_EMPLOYEENAME, pref.getString(KEY_EMPLOYEENAME, null));
        user.put(KEY_EMPLOYEEID, pref.getString(KEY_EMPLOYEEID, null));
        user.put(KEY_STYPE, pref.getString(KEY_STYPE, null));
        user.put(KEY_MILLIONFORMAT, pref.getString(KEY_MILLIONFORMAT, null));
        user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));
        user.put(KEY_Admin, pref.getString(KEY_Admin, null));
        return user;
    }



    /**
     * The arguments are all Strings matched by position, so swapping two at a call site stores
     * each value under the wrong key with no error.
     */
    public void set_Signupdata(String signup_mobile,String signup_fullname,String signup_emailid,
                               String signup_password,String signup_address,String signup_pincode) {
        editor.putString(SIGNUP_MOBILE, signup_mobile);
        editor.putString(SIGNUP_FULLNAME, signup_fullname);
        editor.putString(SIGNUP_EMAILID, signup_emailid);
        // The password is not kept on the device; an earlier stored one is removed.
        editor.remove(SIGNUP_PASSWORD);
        editor.putString(SIGNUP_ADDRESS, signup_address);
        editor.putString(SIGNUP_PINCODE, signup_pincode);
        editor.commit();
    }

    /**
     * The SIGNUP_PASSWORD entry is read like the others, but after set_Signupdata has run it is
     * null, since that call removes the key.
     */
    public HashMap<String,String> get_Signupdata() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(SIGNUP_MOBILE, pref.getString(SIGNUP_MOBILE, null));
        user.put(SIGNUP_FULLNAME, pref.getString(SIGNUP_FULLNAME, null));
        user.put(SIGNUP_EMAILID, pref.getString(SIGNUP_EMAILID, null));
        user.put(SIGNUP_PASSWORD, pref.getString(SIGNUP_PASSWORD, null));
        user.put(SIGNUP_ADDRESS, pref.getString(SIGNUP_ADDRESS, null));
        user.put(SIGNUP_PINCODE, pref.getString(SIGNUP_PINCODE, null));
        return user;
    }


    /**
     * The nine parameters are matched by position to the USER_ keys; the password parameter is
     * accepted but never stored.
     */
    public void setuser_details(String user_name,String user_mobileno, String user_emailid,
                                String user_password, String user_address, String user_pincode,String user_createdon,
                                String user_lastmodified, String user_isactive) {
        editor.putString(USER_NAME, user_name);
        editor.putString(USER_MOBILENO, user_mobileno);
        editor.putString(USER_EMAILID, user_emailid);
        // The password is not kept on the device; an earlier stored one is removed.
        editor.remove(USER_PASSWORD);
        editor.putString(USER_ADDRESS, user_address);
        editor.putString(USER_PINCODE, user_pincode);
        editor.putString(USER_CREATEDON, user_createdon);
        editor.putString(USER_LASTMODIFIED, user_lastmodified);
        editor.putString(USER_ISACTIVE, user_isactive);
        editor.commit();
    }

    /**
     * As with the signup map, the USER_PASSWORD entry comes back null once setuser_details has
     * run.
     */
    public HashMap<String,String> getuser_details() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(USER_NAME, pref.getString(USER_NAME, null));
        user.put(USER_MOBILENO, pref.getString(USER_MOBILENO, null));
        user.put(USER_EMAILID, pref.getString(USER_EMAILID, null));
        user.put(USER_PASSWORD, pref.getString(USER_PASSWORD, null));
        user.put(USER_ADDRESS, pref.getString(USER_ADDRESS, null));
        user.put(USER_PINCODE, pref.getString(USER_PINCODE, null));
        user.put(USER_CREATEDON, pref.getString(USER_CREATEDON, null));
        user.put(USER_LASTMODIFIED, pref.getString(USER_LASTMODIFIED, null));
        user.put(USER_ISACTIVE, pref.getString(USER_ISACTIVE, null));
        return user;
    }


    /**
     * All twenty-six values go in one atomic commit, each under the key in the same position. The
     * order of the parameters, not their names, decides where each value lands, so keep the keys'
     * order in step with any change to the signature.
     */
    public void setdailyentry_details(String dailyentry_shedview,String dailyentry_flockview,
                                      String dailyentry_dateview,String dailyentry_ageview,
                                      String dailyentry_avghwview,String dailyentry_narrationview,
                                      String dailyentry_fmort, String dailyentry_fcull,
                                      String dailyentry_fweight,String dailyentry_mmort,
                                      String dailyentry_mcull,String dailyentry_mweight,
                                      String dailyentry_mcodeview,String dailyentry_mdescriptionview,
                                      String dailyentry_mquantityview,String dailyentry_mmortalityview,
                                      String dailyentry_mcullview,String dailyentry_mfeedview,
                                      String dailyentry_mweightview,String dailyentry_fcodeview,
                                      String dailyentry_fdescriptionview,String dailyentry_fquantityview,
                                      String dailyentry_fmortalityview,String dailyentry_fcullview,
                                      String dailyentry_ffeedview,String dailyentry_fweightview) {
        editor.putString(DAILYENTRY_SHEDVIEW, dailyentry_shedview);
        editor.putString(DAILYENTRY_FLOCKVIEW, dailyentry_flockview);
        editor.putString(DAILYENTRY_DATEVIEW, dailyentry_dateview);
        editor.putString(DAILYENTRY_AGEVIEW, dailyentry_ageview);
        editor.putString(DAILYENTRY_AVGHWVIEW, dailyentry_avghwview);
        editor.putString(DAILYENTRY_NARRATIONVIEW, dailyentry_narrationview);
        editor.putString(DAILYENTRY_FMORT, dailyentry_fmort);
        editor.putString(DAILYENTRY_FCULL, dailyentry_fcull);
        editor.putString(DAILYENTRY_FWEIGHT, dailyentry_fweight);
        editor.putString(DAILYENTRY_MMORT, dailyentry_mmort);
        editor.putString(DAILYENTRY_MCULL, dailyentry_mcull);
        editor.putString(DAILYENTRY_MWEIGHT, dailyentry_mweight);
        editor.putString(DAILYENTRY_MCODEVIEW, dailyentry_mcodeview);
        editor.putString(DAILYENTRY_MDESCRIPTIONVIEW, dailyentry_mdescriptionview);
        editor.putString(DAILYENTRY_MQUANTITYVIEW, dailyentry_mquantityview);
        editor.putString(DAILYENTRY_MMORTALITYVIEW, dailyentry_mmortalityview);
        editor.putString(DAILYENTRY_MCULLVIEW, dailyentry_mcullview);
        editor.putString(DAILYENTRY_MFEEDVIEW, dailyentry_mfeedview);
        editor.putString(DAILYENTRY_MWEIGHTVIEW, dailyentry_mweightview);
        editor.putString(DAILYENTRY_FCODEVIEW, dailyentry_fcodeview);
        editor.putString(DAILYENTRY_FDESCRIPTIONVIEW, dailyentry_fdescriptionview);
        editor.putString(DAILYENTRY_FQUANTITYVIEW, dailyentry_fquantityview);
        editor.putString(DAILYENTRY_FMORTALITYVIEW, dailyentry_fmortalityview);
        editor.putString(DAILYENTRY_FCULLVIEW, dailyentry_fcullview);
        editor.putString(DAILYENTRY_FFEEDVIEW, dailyentry_ffeedview);
        editor.putString(DAILYENTRY_FWEIGHTVIEW, dailyentry_fweightview);
        editor.commit();
    }

    /**
     * Returns all twenty-six daily entry keys, each mapped to its stored string or to null when it
     * was never stored.
     */
    public HashMap<String,String> getdailyentry_details() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(DAILYENTRY_SHEDVIEW, pref.getString(DAILYENTRY_SHEDVIEW, null));
        user.put(DAILYENTRY_FLOCKVIEW, pref.getString(DAILYENTRY_FLOCKVIEW, null));
        user.put(DAILYENTRY_DATEVIEW, pref.getString(DAILYENTRY_DATEVIEW, null));
        user.put(DAILYENTRY_AGEVIEW, pref.getString(DAILYENTRY_AGEVIEW, null));
        user.put(DAILYENTRY_AVGHWVIEW, pref.getString(DAILYENTRY_AVGHWVIEW, null));
        user.put(DAILYENTRY_NARRATIONVIEW, pref.getString(DAILYENTRY_NARRATIONVIEW, null));
        user.put(DAILYENTRY_FMORT, pref.getString(DAILYENTRY_FMORT, null));
        user.put(DAILYENTRY_FCULL, pref.getString(DAILYENTRY_FCULL, null));
        user.put(DAILYENTRY_FWEIGHT, pref.getString(DAILYENTRY_FWEIGHT, null));
        user.put(DAILYENTRY_MMORT, pref.getString(DAILYENTRY_MMORT, null));
        user.put(DAILYENTRY_MCULL, pref.getString(DAILYENTRY_MCULL, null));
        user.put(DAILYENTRY_MWEIGHT, pref.getString(DAILYENTRY_MWEIGHT, null));
        user.put(DAILYENTRY_MCODEVIEW, pref.getString(DAILYENTRY_MCODEVIEW, null));
        user.put(DAILYENTRY_MDESCRIPTIONVIEW, pref.getString(DAILYENTRY_MDESCRIPTIONVIEW, null));
        user.put(DAILYENTRY_MQUANTITYVIEW, pref.getString(DAILYENTRY_MQUANTITYVIEW, null));
        user.put(DAILYENTRY_MMORTALITYVIEW, pref.getString(DAILYENTRY_MMORTALITYVIEW, null));
        user.put(DAILYENTRY_MCULLVIEW, pref.getString(DAILYENTRY_MCULLVIEW, null));
        user.put(DAILYENTRY_MFEEDVIEW, pref.getString(DAILYENTRY_MFEEDVIEW, null));
        user.put(DAILYENTRY_MWEIGHTVIEW, pref.getString(DAILYENTRY_MWEIGHTVIEW, null));
        user.put(DAILYENTRY_FCODEVIEW, pref.getString(DAILYENTRY_FCODEVIEW, null));
        user.put(DAILYENTRY_FDESCRIPTIONVIEW, pref.getString(DAILYENTRY_FDESCRIPTIONVIEW, null));
        user.put(DAILYENTRY_FQUANTITYVIEW, pref.getString(DAILYENTRY_FQUANTITYVIEW, null));
        user.put(DAILYENTRY_FMORTALITYVIEW, pref.getString(DAILYENTRY_FMORTALITYVIEW, null));
        user.put(DAILYENTRY_FCULLVIEW, pref.getString(DAILYENTRY_FCULLVIEW, null));
        user.put(DAILYENTRY_FFEEDVIEW, pref.getString(DAILYENTRY_FFEEDVIEW, null));
        user.put(DAILYENTRY_FWEIGHTVIEW, pref.getString(DAILYENTRY_FWEIGHTVIEW, null));
        return user;
    }

    /**
     * Only one bird line is held at a time: a second call replaces every field of the first, and a
     * null argument removes that field.
     */
    public void setbird_details(String description,String qty,String freeQty, String priceUnit,
                                String warehouse, String flock,String farm) {
        editor.putString(KEY_DESC, description);
        editor.putString(KEY_QTY, qty);
        editor.putString(KEY_FREE_QTY, freeQty);
        editor.putString(KEY_PRICE_UNIT, priceUnit);
        editor.putString(KEY_WAREHOUSE, warehouse);
        editor.putString(KEY_FLOCK, flock);
        editor.putString(KEY_FARM, farm);
        editor.commit();
    }

    /**
     * Returns seven entries, one per bird line key, with null for any field not stored.
     */
    public HashMap<String,String> getbirdDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_DESC, pref.getString(KEY_DESC, null));
        user.put(KEY_QTY, pref.getString(KEY_QTY, null));
        user.put(KEY_FREE_QTY, pref.getString(KEY_FREE_QTY, null));
        user.put(KEY_PRICE_UNIT, pref.getString(KEY_PRICE_UNIT, null));
        user.put(KEY_WAREHOUSE, pref.getString(KEY_WAREHOUSE, null));
        user.put(KEY_FLOCK, pref.getString(KEY_FLOCK, null));
        user.put(KEY_FARM, pref.getString(KEY_FARM, null));
        return user;
    }


    /**
     * Writes ten header values in one commit. The four TCS, total and limit keys keep whatever
     * they held before, since this method leaves them alone.
     */
    public void setallbird_details(String unitName,String bookInvoice,
                                   String vehicleNo, String driverName,
                                   String customerName, String narration,
                                   String date,String invoiceNo,
                                   String oBalance,String tcs_percent) {
        editor.putString(KEY_UNIT_NAME, unitName);
        editor.putString(KEY_BOOK_INVOICE, bookInvoice);
        editor.putString(KEY_VEHICLE_NO, vehicleNo);
        editor.putString(KEY_DRIVER_NAME, driverName);
        editor.putString(KEY_CUSTOMER_NAME, customerName);
        editor.putString(KEY_NARRATION, narration);
        editor.putString(KEY_DATE, date);
        editor.putString(KEY_INVOICE_NO, invoiceNo);
        editor.putString(KEY_O_BALANCE, oBalance);
        editor.putString(KEY_TCS_PERCENT, tcs_percent);
        editor.commit();
    }

    /**
     * Reads fourteen keys: the ten written by setallbird_details plus the four TCS, total and
     * limit keys, so a call right after setallbird_details still has null for those four if they
     * were never stored.
     */
    public HashMap<String,String> getallbird_details() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_UNIT_NAME, pref.getString(KEY_UNIT_NAME, null));
        user.put(KEY_BOOK_INVOICE, pref.getString(KEY_BOOK_INVOICE, null));
        user.put(KEY_VEHICLE_NO, pref.getString(KEY_VEHICLE_NO, null));
        user.put(KEY_DRIVER_NAME, pref.getString(KEY_DRIVER_NAME, null));
        user.put(KEY_CUSTOMER_NAME, pref.getString(KEY_CUSTOMER_NAME, null));
        user.put(KEY_TCS_NAME, pref.getString(KEY_TCS_NAME, null));
        user.put(KEY_TCS_AMOUNT, pref.getString(KEY_TCS_AMOUNT, null));
        user.put(KEY_TOTAL_AMOUNT, pref.getString(KEY_TOTAL_AMOUNT, null));
        user.put(KEY_AVAILABLE_LIMIT, pref.getString(KEY_AVAILABLE_LIMIT, null));
        user.put(KEY_NARRATION, pref.getString(KEY_NARRATION, null));
        user.put(KEY_DATE, pref.getString(KEY_DATE, null));
        user.put(KEY_INVOICE_NO, pref.getString(KEY_INVOICE_NO, null));
        user.put(KEY_O_BALANCE, pref.getString(KEY_O_BALANCE, null));
        user.put(KEY_TCS_PERCENT, pref.getString(KEY_TCS_PERCENT, null));
        return user;
    }




    /**
     * Replaces the stored flock name and selected date together in one commit.
     */
    public void set_edit_flock_date(String flock_name,String date_selected) {
        editor.putString(FLOCK_NAME, flock_name);
        editor.putString(DATE_SELECTED, date_selected);
        editor.commit();
    }

    /**
     * Returns both entries; either one is null if it was never stored or has been removed.
     */
    public HashMap<String,String> get_edit_flock_date() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(FLOCK_NAME, pref.getString(FLOCK_NAME, null));
        user.put(DATE_SELECTED, pref.getString(DATE_SELECTED, null));
        return user;
    }

    /**
     * Keeps one OTP value; each call overwrites the previous one, and null removes it.
     */
    public void set_otp(String otp_number) {
        editor.putString(OTP_NUMBER, otp_number);
        editor.commit();
    }

    /**
     * Returns a one-entry map keyed by OTP_NUMBER, with null when no OTP is stored.
     */
    public HashMap<String,String> getotp() {
        HashMap<String,String> user = new HashMap<String,String>();
        user.put(OTP_NUMBER, pref.getString(OTP_NUMBER, null));
        return user;
    }

    
    /**
     * Removes exactly the fourteen keys that getallbird_details reads, so afterwards that map has
     * all fourteen keys mapped to null. The bird line keys from setbird_details and every other
     * group stay as they were.
     */
    public void clearallBird(){
        editor.remove(KEY_UNIT_NAME);
        editor.remove(KEY_BOOK_INVOICE);
        editor.remove(KEY_VEHICLE_NO);
        editor.remove(KEY_DRIVER_NAME);
        editor.remove(KEY_CUSTOMER_NAME);
        editor.remove(KEY_TCS_NAME);
        editor.remove(KEY_TCS_AMOUNT);
        editor.remove(KEY_TOTAL_AMOUNT);
        editor.remove(KEY_AVAILABLE_LIMIT);
        editor.remove(KEY_NARRATION);
        editor.remove(KEY_DATE);
        editor.remove(KEY_INVOICE_NO);
        editor.remove(KEY_O_BALANCE);
        editor.remove(KEY_TCS_PERCENT);
        editor.commit();
    }

    /**
     * clear() removes every key in the file, including login, COBI, signup and OTP values. When
     * committed, Android applies clear before any puts staged on the same editor, so a put made
     * before this call would still survive.
     */
    public void AllClear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Returns false when the key is absent, as right after AllClear. getBoolean throws
     * ClassCastException if a non-boolean value is stored under this key.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
