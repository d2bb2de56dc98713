/*
 * Drives the problem screens end to end under Robolectric: the list of problems for chosen dates,
 * the add form with photos and a voice note, deleting, the chat thread, playing a voice note and
 * resolving. Each test logs in as the admin and reaches the list through openList; openAdd and
 * openChat lead on from that list to the other screens. Because every screen loads over the
 * network, the helpers wait for adapters or texts to appear before a test acts. Outcomes are
 * checked on screen and in the server's store, which problem reads by description under the
 * store's lock. Private fields of a screen, such as the recording path or its media player, are
 * reached through field.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Problem.AddProblemActivity;
import com.cyvario.skm.view.Problem.ChatProblemActivity;
import com.cyvario.skm.view.Problem.DisplayProblemActivity;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

/** Problems from the drawer: list by dates, add with photo and voice note, delete, chat, voice note, resolve. */
public class ProblemTest extends AppTestBase {
    /**
     * Bytes written to the recording file and expected back, both Base64-decoded in the saved
     * problem and in the file the chat writes before playing.
     */
    private static final byte[] SEEDED_AUDIO = "#!AMR\n".getBytes();

    // ---- helpers ----------------------------------------------------------------------------

    /** Home → drawer "Problems" → the list, loaded. */
    private DisplayProblemActivity openList() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.ll_problem);
        DisplayProblemActivity list = follow(home, DisplayProblemActivity.class);
        waitForLoad(list);
        return list;
    }

    private void waitForLoad(DisplayProblemActivity list) {
        RecyclerView rv = list.findViewById(R.id.rec_recieptlist);
        // An empty reply may show the no-data text instead of setting an adapter, so either
        // outcome ends the wait.
        waitFor(() -> rv.getAdapter() != null || list.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
    }

    /**
     * Shortcut that returns a RecyclerView found by id, so tests can write rows(list, id) instead
     * of a typed findViewById.
     */
    private static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Opens the chat of the list's row. */
    private ChatProblemActivity openChat(DisplayProblemActivity list, int position) {
        row(rows(list, R.id.rec_recieptlist), position).findViewById(R.id.iv_view).performClick();
        ChatProblemActivity chat = follow(list, ChatProblemActivity.class);
        // The chat loads the problem's details after starting, so it counts as ready once the
        // description text is filled.
        waitFor(() -> !text(chat, R.id.tv_chatView_desc).isEmpty());
        return chat;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject problem(String des) {
        synchronized (server.store()) {
            // Looks the problem up by its full description and returns null when none matches,
            // which the assertNull checks rely on.
            return server.store().find("problems", "des", des);
        }
    }

    private AddProblemActivity openAdd(DisplayProblemActivity list) {
        click(list, R.id.add_tv);
        AddProblemActivity add = follow(list, AddProblemActivity.class);
        Spinner farm = add.findViewById(R.id.add_problem_farm);
        // The shed spinner is looked up anew on each poll, and the form counts as ready only when
        // both farm and shed spinners have adapters.
        waitFor(() -> farm.getAdapter() != null && add.findViewById(R.id.sp_add_problem_shed) != null
                && ((Spinner) add.findViewById(R.id.sp_add_problem_shed)).getAdapter() != null);
        return add;
    }

    private void pickFarmAndShed(AddProblemActivity add) {
        Spinner farm = add.findViewById(R.id.add_problem_farm);
        Spinner shed = add.findViewById(R.id.sp_add_problem_shed);
        // Position 0 is not a farm, so the name at position 1 is checked before selecting it.
        assertEquals("Lakshmi Farm North", farm.getAdapter().getItem(1));
        farm.setSelection(1);
        // Selecting the farm loads its sheds; three entries means they have arrived, and position
        // 1 is the shed saved later as F001-S1.
        waitFor(() -> shed.getAdapter().getCount() == 3);
        shed.setSelection(1);
        idle();
    }

    private void takePhoto(AddProblemActivity add) {
        click(add, R.id.gall_img_tv);
        // The first item of the image-source dialog must launch the camera, as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result carries a 40 by 30 bitmap in the "data" extra, the way a camera returns a
        // thumbnail, and it is handed back through receiveResult as a successful capture.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, result);
        idle();
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    public void listShowsTheProblemsOfTheChosenDates() {
        loginAs(ADMIN);
        DisplayProblemActivity list = openList();
        RecyclerView rv = rows(list, R.id.rec_recieptlist);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Long descriptions are cut in the list to their first 15 characters plus "...": "Birds in
        // north shed 1 ..." becomes "Birds in north ...".
        assertEquals("Birds in north ...", ((TextView) row(rv, 0).findViewById(R.id.tv_des)).getText().toString());

        click(list, R.id.iv_date_from);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -5);
        // DatePickerDialog takes a zero-based month, which Calendar.MONTH already is. Moving the
        // from-date back five days widens the range from today alone to three problems.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Water line leak...", ((TextView) row(rv, 2).findViewById(R.id.tv_des)).getText().toString());
        // The resolved problem shows the lock instead of delete.
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void listOpensWithTodaysProblemsOnADeviceWithOtherDigits() {
        Locale before = Locale.getDefault();
        // Switches the default locale to Marathi, whose number formatting can use other digits,
        // and the default list must still return today's one problem. The previous locale is
        // restored in finally so later tests run with their usual one.
        Locale.setDefault(new Locale("mr"));
        try {
            loginAs(ADMIN);
            RecyclerView rv = rows(openList(), R.id.rec_recieptlist);
            assertEquals(1, rv.getAdapter().getItemCount());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void addRedProblemWithPhotoAndVoiceNoteShowsInTheList() throws IOException {
        loginAs(ADMIN);
        AddProblemActivity add = openAdd(openList());
        pickFarmAndShed(add);
        ((EditText) add.findViewById(R.id.edt_description)).setText("Sudden drop in eggs");
        click(add, R.id.rb_red);
        // Choosing red priority shows the image picker.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_image_selection).getVisibility());
        takePhoto(add);
        assertEquals("Image Uploaded!", ShadowToast.getTextOfLatestToast());
        // A fourth photo is saved too: the strip holds up to five.
        for (int i = 1; i < 4; i++) {
            takePhoto(add);
        }

        click(add, R.id.btnStart);
        assertEquals(View.VISIBLE, add.findViewById(R.id.btnStop).getVisibility());
        // The device's recorder writes the file; Robolectric's MediaRecorder does not.
        File recording = new File((String) field(add, "filePath"));
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(SEEDED_AUDIO);
        }
        click(add, R.id.btnStop);
        assertEquals(View.VISIBLE, add.findViewById(R.id.btnStart).getVisibility());

        click(add, R.id.submit_save_Problem);
        waitForToast("Problem saved successfully");
        DisplayProblemActivity list = follow(add, DisplayProblemActivity.class);
        // After a successful save the add screen opens the list and finishes itself.
        assertTrue(add.isFinishing());
        waitForLoad(list);
        RecyclerView rv = rows(list, R.id.rec_recieptlist);
        // The new problem is listed first, above the seeded one from today.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Sudden drop in ...", ((TextView) row(rv, 0).findViewById(R.id.tv_des)).getText().toString());

        JsonObject saved = problem("Sudden drop in eggs");
        assertEquals("Red", saved.get("priority").getAsString());
        assertEquals("F001", saved.get("farm").getAsString());
        assertEquals("F001-S1", saved.get("shed").getAsString());
        assertEquals(4, saved.getAsJsonArray("photos").size());
        // The audio is stored as Base64, and decoding it must give back exactly the seeded bytes.
        assertArrayEquals(SEEDED_AUDIO, android.util.Base64.decode(saved.get("audio").getAsString(), android.util.Base64.DEFAULT));
    }

    @Test
    public void deleteAnOpenProblem() {
        loginAs(ADMIN);
        DisplayProblemActivity list = openList();
        row(rows(list, R.id.rec_recieptlist), 0).findViewById(R.id.iv_delete).performClick();
        // The delete confirmation is an androidx AlertDialog, so its standard positive button is
        // used.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Problem deleted successfully");
        // After deleting, the list starts again rather than refreshing in place, and with today's
        // only problem gone it shows the no-data text.
        DisplayProblemActivity again = follow(list, DisplayProblemActivity.class);
        waitForLoad(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_nodata).getVisibility());
        assertNull(problem("Birds in north shed 1 are coughing and eating less"));
        synchronized (server.store()) {
            // Deleting a problem also removes its chat messages from the store.
            assertTrue(server.store().rows("problemMessages", "problemid", "1").isEmpty());
        }
    }

    @Test
    public void chatShowsTheThreadAndAddsAMessage() {
        loginAs(ADMIN);
        ChatProblemActivity chat = openChat(openList(), 0);
        assertEquals("Orange", text(chat, R.id.tv_chatView_priority));
        assertEquals("Birds in north shed 1 are coughing and eating less", text(chat, R.id.tv_chatView_desc));
        RecyclerView rv = rows(chat, R.id.rv_chatView);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Others' messages keep the left gravity (6), the reader's own go right (5).
        assertEquals(6, ((TextView) row(rv, 0).findViewById(R.id.tv_v_description)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, ((TextView) row(rv, 1).findViewById(R.id.tv_v_description)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        click(chat, R.id.ll_enter_Chat);
        // Sending with an empty box only shows this toast; the assertion checks its exact text.
        assertEquals("Chat boat is empty..!", ShadowToast.getTextOfLatestToast());

        EditText box = chat.findViewById(R.id.edt_chat);
        box.setText("Vitamins given in water");
        click(chat, R.id.ll_enter_Chat);
        // A sent message is appended as a third row, and the input box is cleared.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("", box.getText().toString());
        assertEquals("Vitamins given in water", ((TextView) row(rv, 2).findViewById(R.id.tv_v_description)).getText().toString());
    }

    @Test
    public void playsTheProblemsVoiceNote() throws IOException {
        // Every source reports a 1000 ms duration, so the shadow player can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        loginAs(ADMIN);
        ChatProblemActivity chat = openChat(openList(), 0);
        click(chat, R.id.iv_audi_play);
        MediaPlayer player = field(chat, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Playing writes the voice note to a cache file named audio_temp with a .3gp ending, and
        // exactly one such file must hold the seeded bytes.
        File[] written = chat.getCacheDir().listFiles((dir, name) -> name.startsWith("audio_temp") && name.endsWith(".3gp"));
        assertEquals(1, written.length);
        assertArrayEquals(SEEDED_AUDIO, Files.readAllBytes(written[0].toPath()));
    }

    @Test
    public void resolvingGivesTheNoticeAndTheLock() {
        loginAs(ADMIN);
        ChatProblemActivity chat = openChat(openList(), 0);
        // Before resolving, the chat input area is visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chatBoat).getVisibility());
        click(chat, R.id.tv_resolveIssue);
        waitForToast("Problem resolved");
        DisplayProblemActivity list = follow(chat, DisplayProblemActivity.class);
        // Resolving opens the list and finishes the chat screen.
        assertTrue(chat.isFinishing());
        waitForLoad(list);
        View row = row(rows(list, R.id.rec_recieptlist), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_delete).getVisibility());

        ChatProblemActivity reopened = openChat(list, 0);
        // Reopening a resolved problem hides the chat input, shows the already-resolved notice and
        // no longer shows the resolve action.
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_chatBoat).getVisibility());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_already_resolved).getVisibility());
        assertFalse(reopened.findViewById(R.id.tv_resolveIssue).isShown());
    }

    // ---- rules the jobs rest on ---------------------------------------------------------------

    @Test
    public void addFormChecksGiveTheirMessagesInOrder() {
        loginAs(ADMIN);
        AddProblemActivity add = openAdd(openList());
        click(add, R.id.submit_save_Problem);
        // Each press of save reports only the first unmet rule, so the form is filled one field at
        // a time to reach each message in turn.
        assertEquals("Please Select Farm", ShadowToast.getTextOfLatestToast());
        Spinner farm = add.findViewById(R.id.add_problem_farm);
        Spinner shed = add.findViewById(R.id.sp_add_problem_shed);
        farm.setSelection(1);
        waitFor(() -> shed.getAdapter().getCount() == 3);
        click(add, R.id.submit_save_Problem);
        assertEquals("Please Select Shed", ShadowToast.getTextOfLatestToast());
        shed.setSelection(2);
        idle();
        click(add, R.id.submit_save_Problem);
        assertEquals("Please Enter Your Problem", ShadowToast.getTextOfLatestToast());
        EditText des = add.findViewById(R.id.edt_description);
        des.setText("Hens, sneezing!");
        // Setting the text itself triggers the check: the comma and the exclamation mark are
        // removed and a toast is shown, leaving "Hens sneezing".
        assertEquals("Special characters are not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("Hens sneezing", des.getText().toString());
        click(add, R.id.submit_save_Problem);
        assertEquals("No option selected", ShadowToast.getTextOfLatestToast());
        click(add, R.id.rb_red);
        click(add, R.id.submit_save_Problem);
        // Red priority needs at least one photo before it can be saved.
        assertEquals("Please Select Atleast 1 image", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts reaches the server.
        assertNull(problem("Hens sneezing"));
    }

    @Test
    public void orangeDropsPickedPhotosAndSavesWithoutThem() {
        loginAs(ADMIN);
        AddProblemActivity add = openAdd(openList());
        pickFarmAndShed(add);
        ((EditText) add.findViewById(R.id.edt_description)).setText("Feed looks mouldy");
        click(add, R.id.rb_red);
        takePhoto(add);
        assertEquals(1, rows(add, R.id.rv_problem_image).getAdapter().getItemCount());
        // Switching from red to orange hides the image picker and discards the photo already
        // taken.
        click(add, R.id.rb_orange);
        assertEquals(View.GONE, add.findViewById(R.id.ll_image_selection).getVisibility());
        assertEquals(0, rows(add, R.id.rv_problem_image).getAdapter().getItemCount());
        // No recording: the play icon only says so.
        click(add, R.id.iv_play_audio);
        assertEquals("Audio Not Available ", ShadowToast.getTextOfLatestToast());
        click(add, R.id.submit_save_Problem);
        waitForToast("Problem saved successfully");
        JsonObject saved = problem("Feed looks mouldy");
        assertEquals("Orange", saved.get("priority").getAsString());
        assertEquals(0, saved.getAsJsonArray("photos").size());
        // With no recording made, the audio field is saved as JSON null.
        assertTrue(saved.get("audio").isJsonNull());
    }

    @Test
    public void noVoiceNoteAndExpiredTokenAreReported() {
        loginAs(ADMIN);
        DisplayProblemActivity list = openList();
        click(list, R.id.iv_date_from);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // One day back the list holds two problems, and the second one has no voice note.
        c.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = rows(list, R.id.rec_recieptlist);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ChatProblemActivity chat = openChat(list, 1);
        assertEquals("Egg shells are thin in shed 2", text(chat, R.id.tv_chatView_desc));
        click(chat, R.id.iv_audi_play);
        assertEquals("Audio Not Available ", ShadowToast.getTextOfLatestToast());

        // Storing a stale token makes the next list request fail.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogindetails(null, null, "C001", null, null,
                null, null, null, "0", "stale-token", null, "1");
        DisplayProblemActivity stale = start(DisplayProblemActivity.class);
        // The failed request leaves the list empty and shows the expired-session popup.
        waitFor(() -> stale.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.ok_btn).performClick();
        // Pressing ok on the popup clears the stored token.
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token"));
    }
}
