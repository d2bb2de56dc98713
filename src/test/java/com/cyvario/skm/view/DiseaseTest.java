/*
 * Exercises the disease-entry screens under Robolectric against the test server's store, which
 * holds seeded entries 1 and 2 for FL001, so a new entry gets id 3. Tests either walk in from Home
 * through openList() or searchSeeded(), or start an activity directly with a Disease_id extra.
 * They then drive spinners, date pickers and photo pickers, and finally read the stored row back
 * through entry(). Spinner lists come from server replies that can arrive late and replace earlier
 * ones, so choices are made only after settled() sees the wanted value stay on offer. Ages appear
 * as weeks.days counted from FL001's placement 28 days ago, e.g. 25 days → 3.4.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Disease.DiseaseActivity;
import com.cyvario.skm.view.Disease.DiseaseEntryActivity;
import com.cyvario.skm.view.Disease.EditDiseaseEntryActivity;
import com.cyvario.skm.view.Disease.ViewDiseaseEntryActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Dates;
import stubserver.Json;

/** Disease entries: list, add with photos, view, edit and delete, from Home's disease card. */
public class DiseaseTest extends AppTestBase {
    /**
     * The store and the edit screen's date field use year-month-day.
     */
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * The list and view screens show dates day-month-year.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Read once when the class loads, so every date in the tests is counted from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /** Seeded entry 1: FL001 on today-2, Coccidiosis, 5 affected of 8 dead, next analysis today+5. */
    private static final LocalDate SEEDED = TODAY.minusDays(2);

    @Before
    public void installProviders() throws Exception {
        // Registers content providers for the tests before each one runs.
        installContentProviders();
    }

    // ---- jobs -----------------------------------------------------------------------------------

    @Test
    public void listsEntriesByFarmFlockMonthAndYear() {
        DiseaseEntryActivity list = searchSeeded();
        RecyclerView rv = list.findViewById(R.id.disease_entry_list_view);
        assertEquals(View.GONE, list.findViewById(R.id.disease_entry_no_available_data_layout).getVisibility());
        // The seeded entry 1 is expected as the first row of the search.
        View row = row(rv, 0);
        assertEquals(SEEDED.format(DMY), text(row, R.id.disease_date_tv));
        assertEquals("5", text(row, R.id.disease_AB_tv));
        assertEquals("8", text(row, R.id.disease_mort_tv));
    }

    @Test
    public void addsAnEntryWithPhotos() throws IOException {
        // Making 6 the flock's deaths today gives the form a mortality figure that it fills once a
        // date is chosen.
        died("FL001", TODAY, 6);
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.disease_card_view);
        DiseaseEntryActivity list = follow(home, DiseaseEntryActivity.class);
        click(list, R.id.add_disease_entry);
        DiseaseActivity add = follow(list, DiseaseActivity.class);
        pickFarmShedFlock(add);
        assertEquals("BV-300", text(add, R.id.tv_disease_breed));
        click(add, R.id.date_ed);
        ((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "6".equals(text(add, R.id.affect_mort_tv)));
        // Today is 28 days after placement, which shows as 4 weeks 0 days, "4.0".
        assertEquals("4.0", text(add, R.id.age_tv));
        // Choosing a disease fills its symptoms from the server's disease list, as the next
        // assertion shows.
        select(add, R.id.disease_spin, "Newcastle Disease");
        assertEquals("Gasping, greenish diarrhoea, twisted neck", text(add, R.id.symptom_ed));
        click(add, R.id.analysis_tv_date);
        type(add, R.id.disease_narration_ed, "Ten birds isolated");
        type(add, R.id.affect_bird, "3");
        camera(add, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        camera(add, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.selectedImagesRcv)).getAdapter().getItemCount());
        click(add, R.id.submit_save_disease);
        waitForToast("Disease saved successfully");
        follow(add, DiseaseEntryActivity.class);

        // Seeded ids 1 and 2 are taken, so the new entry is 3.
        JsonObject e = entry("3");
        assertEquals(TODAY.format(YMD), Json.str(e, "date"));
        assertEquals("F001-S1", Json.str(e, "shed"));
        // Newcastle Disease is stored as id 1, and the age as days (28) rather than weeks.days.
        assertEquals("1", Json.str(e, "diseasesid"));
        assertEquals("28", Json.str(e, "age"));
        assertEquals("6", Json.str(e, "mortality"));
        assertEquals(TODAY.format(YMD), Json.str(e, "nextanalysis"));
        // Photo file names are stored joined by "@@", and each name can be fetched from the
        // server's disease_images folder.
        String[] photos = Json.str(e, "disease_image").split("@@");
        assertEquals(2, photos.length);
        assertTrue(get("reports/disease_images/" + photos[1]).length > 0);
    }

    @Test
    public void viewsOneEntry() {
        DiseaseEntryActivity list = searchSeeded();
        row(list.findViewById(R.id.disease_entry_list_view), 0).findViewById(R.id.daily_entry_view).performClick();
        ViewDiseaseEntryActivity view = follow(list, ViewDiseaseEntryActivity.class);
        // The view fills after a load, so fields are read once the farm text is non-empty.
        waitFor(() -> !text(view, R.id.disease_farm_tv).isEmpty());
        assertEquals(SEEDED.format(DMY), text(view, R.id.disease_date_tv));
        assertEquals("FL001", text(view, R.id.disease_flock_tv));
        assertEquals("Coccidiosis", text(view, R.id.disease_name_tv));
        assertEquals("Droppings checked in shed 1", text(view, R.id.disease_remarks_tv));
        assertEquals(TODAY.plusDays(5).format(DMY), text(view, R.id.disease_nextanalysis_tv));
    }

    @Test
    public void editsAnEntryIncludingItsDate() {
        LocalDate newDate = TODAY.minusDays(1);
        died("FL001", newDate, 9);
        DiseaseEntryActivity list = searchSeeded();
        row(list.findViewById(R.id.disease_entry_list_view), 0).findViewById(R.id.disease_entry_edit).performClick();
        EditDiseaseEntryActivity edit = follow(list, EditDiseaseEntryActivity.class);
        waitFor(() -> ((Spinner) edit.findViewById(R.id.flock_spin)).getAdapter() != null);
        // The edit form shows the stored date year-month-day, unlike the list.
        assertEquals(SEEDED.format(YMD), text(edit, R.id.date_ed));
        // The seeded date is 26 days after placement, which shows as 3 weeks 5 days, "3.5".
        assertEquals("3.5", text(edit, R.id.age_tv));
        assertEquals("5", text(edit, R.id.affect_bird));
        assertEquals("Coccidiosis", ((Spinner) edit.findViewById(R.id.disease_spin)).getSelectedItem());

        click(edit, R.id.date_ed);
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.getDatePicker().updateDate(newDate.getYear(), newDate.getMonthValue() - 1, newDate.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new date brings in that day's 9 deaths from died().
        waitFor(() -> "9".equals(text(edit, R.id.affect_mort_tv)));
        // Today minus 1 is 27 days after placement, which shows as 3.6.
        assertEquals("3.6", text(edit, R.id.age_tv));
        type(edit, R.id.disease_narration_ed, "Recovering after treatment");
        click(edit, R.id.submit_save_disease);
        waitForToast("Disease updated successfully");
        follow(edit, DiseaseEntryActivity.class);

        JsonObject e = entry("1");
        assertEquals(newDate.format(YMD), Json.str(e, "date"));
        assertEquals("9", Json.str(e, "mortality"));
        assertEquals("3.6", Json.str(e, "convert_age"));
        assertEquals("Recovering after treatment", Json.str(e, "remarks"));
        // Coccidiosis keeps its stored id 3, and the next analysis date is left as it was.
        assertEquals("3", Json.str(e, "diseasesid"));
        assertEquals(TODAY.plusDays(5).format(YMD), Json.str(e, "nextanalysis"));
    }

    @Test
    public void deletesAnEntry() {
        DiseaseEntryActivity list = searchSeeded();
        RecyclerView rv = list.findViewById(R.id.disease_entry_list_view);
        int before = rv.getAdapter().getItemCount();
        row(rv, 0).findViewById(R.id.disease_list_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete confirmation is a custom-view dialog, so its yes view is clicked by id rather
        // than a dialog button.
        confirm.findViewById(R.id.daily_entry_accept_yes).performClick();
        waitForToast("Disease deleted successfully");
        assertEquals(before - 1, rv.getAdapter().getItemCount());
        // entry() returns null once the row is gone from the store.
        assertNull(entry("1"));
    }

    // ---- rules the jobs rest on ---------------------------------------------------------------

    @Test
    public void searchNeedsFarmAndFlockAndReportsNoData() {
        DiseaseEntryActivity list = openList();
        // With no farm chosen, the search stops at the first check.
        click(list, R.id.disease_entry_filter_button);
        assertEquals("Please Select Farm.!", ShadowToast.getTextOfLatestToast());
        settled(() -> offers(list, R.id.display_disease_farm, "F002"));
        select(list, R.id.display_disease_farm, "F002");
        settled(() -> offers(list, R.id.display_disease_flock, "FL003"));
        click(list, R.id.disease_entry_filter_button);
        assertEquals("Please select flock", ShadowToast.getTextOfLatestToast());
        select(list, R.id.display_disease_flock, "FL003");
        click(list, R.id.disease_entry_filter_button);
        waitForToast("No data found");
        assertEquals(View.VISIBLE, list.findViewById(R.id.disease_entry_no_available_data_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.disease_available_data_layout).getVisibility());
    }

    /**
     * The save button reports the first missing field on each press, so each step fills one field
     * and checks the next message.
     */
    @Test
    public void addChecksFieldsInOrderAndAgeComesOnlyFromAPlacedFlock() {
        loginAs(ADMIN);
        DiseaseActivity add = start(DiseaseActivity.class);
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_disease_farm)).getAdapter() != null);
        click(add, R.id.submit_save_disease);
        assertEquals("Please Select Farm", ShadowToast.getTextOfLatestToast());
        pickFarmShedFlock(add);
        click(add, R.id.submit_save_disease);
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());

        // A date 40 days back is before the flock was placed 28 days ago, so no age is given and
        // the form reports the placement date.
        pickDate(add, TODAY.minusDays(40));
        waitForToast("The flock was placed on " + TODAY.minusDays(28).format(DMY));
        assertEquals("", text(add, R.id.age_tv));
        click(add, R.id.submit_save_disease);
        assertEquals("Age should not empty", ShadowToast.getTextOfLatestToast());

        // Three days back is 25 days after placement, 3 weeks 4 days, with no deaths recorded that
        // day.
        pickDate(add, TODAY.minusDays(3));
        waitFor(() -> "3.4".equals(text(add, R.id.age_tv)));
        assertEquals("0", text(add, R.id.affect_mort_tv));
        click(add, R.id.submit_save_disease);
        assertEquals("Affected birds should not be empty", ShadowToast.getTextOfLatestToast());
        type(add, R.id.affect_bird, "2");
        click(add, R.id.submit_save_disease);
        assertEquals("Please Select Disease", ShadowToast.getTextOfLatestToast());
        select(add, R.id.disease_spin, "Coccidiosis");
        // With the disease chosen, the next missing field is the next-analysis date, which keeps
        // the same message as the entry date.
        click(add, R.id.submit_save_disease);
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());

        // The remarks option swaps the disease card for the narration card, so the analysis date
        // is no longer asked for.
        add.findViewById(R.id.remarks_radioButton).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.card_narration).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.card).getVisibility());
        click(add, R.id.submit_save_disease);
        assertEquals("Enter Remarks", ShadowToast.getTextOfLatestToast());
        type(add, R.id.remark_ed, "Feed checked");
        click(add, R.id.submit_save_disease);
        waitForToast("Disease saved successfully");
        JsonObject e = entry("3");
        // A remarks entry is stored with an empty disease id and image list and no nextanalysis
        // field.
        assertEquals("", Json.str(e, "diseasesid"));
        assertEquals("Feed checked", Json.str(e, "remarks"));
        assertNull(Json.str(e, "nextanalysis"));
        assertEquals("", Json.str(e, "disease_image"));
    }

    @Test
    public void othersTakesFreeTextAndKeepsIt() {
        loginAs(ADMIN);
        DiseaseActivity add = start(DiseaseActivity.class);
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_disease_farm)).getAdapter() != null);
        pickFarmShedFlock(add);
        pickDate(add, TODAY);
        waitFor(() -> !text(add, R.id.age_tv).isEmpty());
        type(add, R.id.affect_bird, "1");
        // "Others" hides the disease-list fields and shows free-text symptom, diagnosis and
        // treatment fields, with the analysis date set to today.
        select(add, R.id.disease_spin, "Others");
        assertEquals(View.GONE, add.findViewById(R.id.ll_disease_new).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_other_disease).getVisibility());
        assertEquals(TODAY.format(DMY), text(add, R.id.Other_analysis_tv_date));
        type(add, R.id.Other_symptom_ed, "Swollen eyes");
        type(add, R.id.Other_diagnosis_ed, "Suspected mycoplasma");
        type(add, R.id.Other_treatment_ed, "Tylosin");
        click(add, R.id.submit_save_disease);
        waitForToast("Disease saved successfully");

        // Opening the saved entry 3 directly checks that "Others" is shown back as its name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDiseaseEntryActivity.class).putExtra("Disease_id", "3");
        ViewDiseaseEntryActivity view = start(ViewDiseaseEntryActivity.class, intent);
        waitFor(() -> "Others".equals(text(view, R.id.disease_name_tv)));
        JsonObject e = entry("3");
        assertEquals("Swollen eyes", Json.str(e, "symptoms"));
        assertEquals("Tylosin", Json.str(e, "treatment"));
    }

    @Test
    public void viewShowsNoNextAnalysisForARemarksEntry() {
        loginAs(ADMIN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDiseaseEntryActivity.class).putExtra("Disease_id", "2");
        ViewDiseaseEntryActivity view = start(ViewDiseaseEntryActivity.class, intent);
        waitFor(() -> !text(view, R.id.disease_remarks_tv).isEmpty());
        assertEquals("Birds dull after the feed change", text(view, R.id.disease_remarks_tv));
        assertEquals("", text(view, R.id.disease_nextanalysis_tv));
    }

    @Test
    public void editShowsTheStoredPhotosFromTheStandIn() throws IOException {
        loginAs(ADMIN);
        // Entry 3 is created straight on the server with two JPEG photos, without going through
        // the add screen.
        JsonObject body = Json.obj("client", "C001", "date", TODAY.format(DMY), "farm", "F001", "shed", "F001-S1",
                "flock", "FL001", "affectedbirds", "1", "age", "28", "mortality", "2", "diseasesid", "", "diseasescode", "",
                "nextanalysis", "", "remarks", "Photos of the shed");
        JsonArray photos = new JsonArray();
        // The MIME encoder breaks the base64 text into lines, so the server must accept line
        // breaks in the image data.
        photos.add(Json.obj("base64image", Base64.getMimeEncoder().encodeToString(jpeg())));
        photos.add(Json.obj("base64image", Base64.getMimeEncoder().encodeToString(jpeg())));
        body.add("mortalityPhotos", photos);
        assertTrue(post("reports/SaveDiseasesAPI.php", body.toString()).contains("Disease saved successfully"));

        EditDiseaseEntryActivity edit = start(EditDiseaseEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDiseaseEntryActivity.class).putExtra("Disease_id", "3"));
        // Picasso batches its results for 200 ms of the (paused) clock.
        waitFor(() -> {
            // Each poll moves the paused main clock past the 200 ms batch, so loaded images reach
            // their views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) edit.findViewById(R.id.tokenimage1)).getDrawable() != null
                    && ((ImageView) edit.findViewById(R.id.tokenimage2)).getDrawable() != null;
        });
        assertEquals(View.VISIBLE, edit.findViewById(R.id.image_linear).getVisibility());
        // Only two photos are stored, so the third slot stays empty.
        assertNull(((ImageView) edit.findViewById(R.id.tokenimage3)).getDrawable());
    }

    @Test
    public void editPlacesGalleryPicksAfterHeldPhotosAndCapsTheSum() {
        loginAs(ADMIN);
        // Entry 2 is opened, and the camera photo below is expected to land in slot 1.
        EditDiseaseEntryActivity edit = start(EditDiseaseEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDiseaseEntryActivity.class).putExtra("Disease_id", "2"));
        waitFor(() -> ((Spinner) edit.findViewById(R.id.flock_spin)).getAdapter() != null);
        Bitmap first = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        camera(edit, first);
        // Two gallery images then take slots 2 and 3, after the photo already held.
        gallery(edit, 1, 2);
        assertSame(first, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.tokenimage1)).getDrawable()).getBitmap());
        assertNotNull(((ImageView) edit.findViewById(R.id.tokenimage2)).getDrawable());
        assertNotNull(((ImageView) edit.findViewById(R.id.tokenimage3)).getDrawable());
        // Clears earlier toasts so that the next check reads only the toast from the over-limit
        // pick.
        ShadowToast.reset();
        // One more image would make four, so the pick is refused and slot 1 keeps the camera
        // photo.
        gallery(edit, 3, 1);
        assertEquals("Max 3 images can be Uploaded!", ShadowToast.getTextOfLatestToast());
        assertSame(first, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.tokenimage1)).getDrawable()).getBitmap());

        click(edit, R.id.submit_save_disease);
        waitForToast("Disease updated successfully");
        // All three held images are uploaded, giving three names joined by "@@".
        assertEquals(3, Json.str(entry("2"), "disease_image").split("@@").length);
    }

    @Test
    public void editRejectsMoreAffectedBirdsThanMortality() {
        loginAs(ADMIN);
        EditDiseaseEntryActivity edit = start(EditDiseaseEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDiseaseEntryActivity.class).putExtra("Disease_id", "1"));
        waitFor(() -> ((Spinner) edit.findViewById(R.id.flock_spin)).getAdapter() != null);
        // Entry 1 has 8 deaths, so 9 affected birds must be refused.
        type(edit, R.id.affect_bird, "9");
        click(edit, R.id.submit_save_disease);
        assertEquals("Affected birds should not be greater than Mortality", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored count at 5.
        assertEquals("5", Json.str(entry("1"), "affectedbirds"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    private DiseaseEntryActivity openList() {
        loginAs(ADMIN);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.disease_card_view);
        DiseaseEntryActivity list = follow(home, DiseaseEntryActivity.class);
        // The farm spinner gets its adapter only after the farm list arrives.
        waitFor(() -> ((Spinner) list.findViewById(R.id.display_disease_farm)).getAdapter() != null);
        return list;
    }

    /** Home → disease card → search F001 / FL001 in the month of the seeded entry 1. */
    private DiseaseEntryActivity searchSeeded() {
        DiseaseEntryActivity list = openList();
        settled(() -> offers(list, R.id.display_disease_farm, "F001"));
        select(list, R.id.display_disease_farm, "F001");
        settled(() -> offers(list, R.id.display_disease_flock, "FL001"));
        select(list, R.id.display_disease_flock, "FL001");
        ((Spinner) list.findViewById(R.id.medicine_display_month)).setSelection(SEEDED.getMonthValue());
        select(list, R.id.medicine_display_year, String.valueOf(SEEDED.getYear()));
        click(list, R.id.disease_entry_filter_button);
        RecyclerView rv = list.findViewById(R.id.disease_entry_list_view);
        // Callers read rows as soon as the list has an adapter.
        waitFor(() -> rv.getAdapter() != null);
        return list;
    }

    /**
     * Each spinner's list loads after the one above it is chosen, so every choice waits for its
     * value to settle first.
     */
    private void pickFarmShedFlock(Activity add) {
        settled(() -> offers(add, R.id.add_disease_farm, "F001"));
        select(add, R.id.add_disease_farm, "F001");
        settled(() -> offers(add, R.id.shed_spin, "F001-S1"));
        select(add, R.id.shed_spin, "F001-S1");
        settled(() -> offers(add, R.id.flock_spin, "FL001"));
        select(add, R.id.flock_spin, "FL001");
    }

    /**
     * Returns false while the spinner has no adapter. Otherwise it scans every item for one equal
     * to value.
     */
    private static boolean offers(Activity activity, int id, String value) {
        Spinner spinner = activity.findViewById(id);
        if (spinner.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(spinner.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until the condition holds and still holds a moment later: a spinner's first selection
     * sends a request for its placeholder, whose late reply may replace the lists again.
     */
    private void settled(BooleanSupplier condition) {
        // Tries up to five rounds. Each round waits for the condition, sleeps 200 ms of real time
        // so a late reply can arrive, runs pending main-thread work and checks again. It fails
        // only if the condition never holds after such a pause.
        for (int i = 0; i < 5; i++) {
            waitFor(condition);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("condition did not settle");
    }

    private void pickDate(Activity activity, LocalDate date) {
        click(activity, R.id.date_ed);
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months run from zero, hence the minus 1.
        picker.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener and any lookup it posts run before the caller checks the form.
        idle();
    }

    private void camera(Activity activity, Bitmap photo) {
        click(activity, R.id.gall_img_tv);
        // Item 0 of the photo chooser is the camera. Its result returns the bitmap in the "data"
        // extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
    }

    /** Picks {@code count} gallery images at once (ClipData); {@code first} numbers their URIs. */
    private void gallery(Activity activity, int first, int count) {
        click(activity, R.id.gall_img_tv);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is the gallery.
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        for (int i = first; i < first + count; i++) {
            // Adding nanoTime makes each URI unique across calls, so every registered stream is a
            // new one. Each stream is three bytes rather than a real image.
            Uri uri = Uri.parse("content://media/external/images/media/" + i + "-" + System.nanoTime());
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            ClipData.Item item = new ClipData.Item(uri);
            if (clip == null) {
                // ClipData is built with its first item, and the items after it are added to it.
                clip = new ClipData("images", new String[]{"image/*"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Reads a TextView inside any view, such as a list row, rather than from an activity.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** A mortality record of the flock on the day, as the daily entries store them. */
    /** Makes {@code birds} the flock's only deaths of the day (seeded records of it are dropped). */
    private void died(String flock, LocalDate date, int birds) {
        // Holds the store's lock while editing it so that the server's own work on the store
        // cannot interleave with these changes.
        synchronized (server.store()) {
            for (String table : new String[]{"mortality", "dailyEntries"}) {
                for (JsonObject row : server.store().rows(table, "flock", flock)) {
                    if (date.equals(Dates.parse(Json.str(row, "date")))) {
                        server.store().remove(table, row);
                    }
                }
            }
            // Added after the removals, so the flock's deaths that day are exactly birds.
            server.store().table("mortality").add(Json.obj("client", "C001", "flock", flock,
                    "date", date.format(YMD), "meflag", "M", "mort", birds));
        }
    }

    private JsonObject entry(String id) {
        synchronized (server.store()) {
            // Returns null when no diseaseEntries row has that id.
            return server.store().find("diseaseEntries", "id", id);
        }
    }

    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A small blank 16×12 RGB image is encoded as JPEG in memory, giving real image bytes for
        // the upload.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private String post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is sent as UTF-8, and the stream is closed before the reply is read.
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Returns the whole reply as text, so callers can search it for the success message.
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    private byte[] get(String path) throws IOException {
        return read(new URL(server.baseUrl() + path).openStream());
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies 4 KB at a time until read returns −1 at the end of the stream.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
