/*
 * Checks the synthesis tab, page 2 of the intervention detail view pager, against a stub planning
 * server. Each test starts from an empty database. It opens a planned intervention by date and id
 * through the shared ObservationFragmentTest helpers, then works the tab's widgets. Saves happen
 * in the background, so the tests poll stored(id) until the saved Intervention shows the edit.
 * Further tests cover the signature flow over each document's PDF, the validation dialog and its
 * reminder, and the dialog that drafts a follow-up intervention.
 */
package com.evrafen.rainbow.controllers.fragment;

import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.clearDatabase;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.confirm;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.idle;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.medias;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.open;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.pickFromGallery;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.picture;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.stored;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.text;
import static com.evrafen.rainbow.controllers.fragment.ObservationFragmentTest.typeFocused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.views.popup.LoaderPopup;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Issue 11: the synthesis tab of a planned intervention. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyntheseFragmentTest {

    /**
     * Serves the planning, the documents to sign and the missing PDF that the loader test points
     * at.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    @Before
    public void emptyDatabase() throws Exception {
        // Clears what earlier tests saved; assertions such as a synthesis rate of 0 on a fresh
        // open depend on it.
        clearDatabase();
    }

    /** The detail screen of the planned intervention, on its synthesis tab. */
    private static InterventionDetailActivity synthesis(String date, int id) throws Exception {
        // Page index 2 is the synthesis tab; idling lets the pager create the tab's fragment
        // before views are looked up.
        InterventionDetailActivity activity = open(date, id);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        return activity;
    }

    private static void select(Spinner spinner, int position) throws InterruptedException {
        // The idle lets the spinner's selection listener run, and with it the save that listener
        // triggers.
        spinner.setSelection(position);
        idle();
    }

    private static void sign(SignaturePad pad) {
        // Builds one stroke: down at (20,20), five moves 20 ms apart each adding (30,10), and up
        // at (170,70) at 200 ms, which equals the fifth move, so the pad records a non-empty
        // drawing.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 30 * i, 20 + 10 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 170, 70, 0));
    }

    private static String validationMessage(InterventionDetailActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bt_validate).performClick();
        idle();
        // Returns the message of the dialog that validation opened; the caller must still answer
        // or dismiss that dialog.
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void endOfInterventionAndSynthesisAreSaved() throws Exception {
        InterventionDetailActivity activity = synthesis("2024-06-03", 101);
        View end = activity.findViewById(R.id.infosInterventionSynthese);
        assertEquals(activity.getString(R.string.text_end_intervention), text(end, R.id.textIntervention));
        // 11:00 is the end hour the stub planning gives intervention 101.
        assertEquals("11:00", text(end, R.id.textHeureIntervention));

        end.findViewById(R.id.change_date).performClick();
        // The change button opens a TimePickerDialog as the latest dialog; the time is set on it,
        // and it is confirmed with its positive button.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(17, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("17:45", text(end, R.id.textHeureIntervention));
        // The label updates at once, while the stored end hour arrives later, hence the wait.
        StubServer.waitFor(() -> "17:45".equals(stored(101).getEndHour()));

        pickFromGallery(activity, end, picture(File.createTempFile("end", ".png")));
        // A picture picked in the end block is filed as an INTERVENTION_FIN media of this
        // intervention.
        assertNotNull(Medias.getMedia(medias(activity), "Intervention", Intervention.INTERVENTION_FIN, 101));

        View synthesis = activity.findViewById(R.id.synthesis);
        pickFromGallery(activity, synthesis, picture(File.createTempFile("synthesis", ".png")));
        // A picture picked in the synthesis block is filed under SYNTHESE instead.
        assertEquals(1, Medias.getMedias(medias(activity), "Intervention", Intervention.SYNTHESE, 101).size());
        typeFocused(activity, synthesis.findViewById(R.id.comment), "Fuite réparée sous l'évier");
        // Text typed into the focused comment field ends up as the synthesis finding once saved.
        StubServer.waitFor(() -> "Fuite réparée sous l'évier".equals(stored(101).getSynthesisConstative()));
    }

    @Test
    public void followUpOfTheMissionShowsItsPartsAndSavesThem() throws Exception {
        InterventionDetailActivity activity = synthesis("2024-06-05", 108);   // water damage (drying)
        View followUp = activity.findViewById(R.id.suivi_mission);

        followUp.findViewById(R.id.switchQuotation).performClick();
        assertEquals(View.GONE, followUp.findViewById(R.id.devis_content).getVisibility());   // not for drying
        followUp.findViewById(R.id.switchEmbellish).performClick();
        // Turning on embellishment shows the dismantling part that this type of intervention
        // offers.
        assertEquals(View.VISIBLE, followUp.findViewById(R.id.dismantling_content).getVisibility());
        followUp.findViewById(R.id.switchDismantling).performClick();
        ((EditText) followUp.findViewById(R.id.consommation)).setText("35 kWh");
        ((EditText) followUp.findViewById(R.id.suivi_mission_content)).setText("Relevés chaque semaine");
        followUp.findViewById(R.id.switchNewPassage).performClick();
        // The new-passage switch reveals its type spinner and date chooser.
        assertEquals(View.VISIBLE, followUp.findViewById(R.id.new_passage_content).getVisibility());
        select(followUp.findViewById(R.id.new_passage_type), 1);

        followUp.findViewById(R.id.choose_date).performClick();
        idle();
        // Reaches the synthesis fragment through the tag a FragmentPagerAdapter gives its pages,
        // "android:switcher:<pager id>:<position>".
        Fragment synthese = activity.getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        // Inside the dialog fragment's view, child 0 is the DatePicker and child 1 the button row.
        // The second child of that row is clicked to confirm.
        ViewGroup datePicker = (ViewGroup) synthese.getChildFragmentManager().findFragmentByTag("DatePickerDialogFragment").getView();
        ((DatePicker) datePicker.getChildAt(0)).updateDate(2024, 6, 20);
        ((ViewGroup) datePicker.getChildAt(1)).getChildAt(1).performClick();
        // The picker month 6 is zero-based, so it means July: the label shows 20:07:2024, and the
        // date is stored as 2024-07-20.
        assertEquals(activity.getString(R.string.date_selected) + " 20:07:2024", text(followUp, R.id.dateSelected));

        StubServer.waitFor(() -> "2024-07-20".equals(stored(108).getNewPassageDate()));
        Intervention saved = stored(108);
        // A switch clicked once starts off in each of these four cases, since each is expected to
        // be on after the click.
        assertTrue(saved.isSynthesisQuotation() && saved.isEmbellishment() && saved.isDisassembly() && saved.isSynthesisNewPassage());
        assertEquals("35 kWh", saved.getConsumption());
        assertEquals("Relevés chaque semaine", saved.getSynthesisFollowed());
        // Spinner position 1 is stored as the PassageType at index 1.
        assertEquals(InterventionEntity.PassageType.values()[1], saved.getNewPassageType());
    }

    @Test
    public void furtherInformationAndTechnicianAreSavedAndNoDocumentIsToSign() throws Exception {
        InterventionDetailActivity activity = synthesis("2024-06-03", 102);
        // Opening the tab (which saves the first technician) chooses no grade or client role
        StubServer.waitFor(() -> stored(102).getSelectedTechnician() == 1);
        // Ten more idles give any late save a chance to land before the test asserts that none
        // chose a grade or role.
        for (int i = 0; i < 10; i++) idle();
        assertEquals(0, stored(102).getSynthesisRate());
        assertNull(stored(102).getSynthesisRole());
        View further = activity.findViewById(R.id.further_infos);
        select(further.findViewById(R.id.status_client), 1);
        further.findViewById(R.id.switch_habitation).performClick();
        further.findViewById(R.id.switch_completed_since).performClick();
        further.findViewById(R.id.switch_termination).performClick();
        // Grade position 3 is expected to be stored as synthesis rate 2, as the wait below checks.
        select(further.findViewById(R.id.grade), 3);
        // Technician list position 1 is technician 3 for intervention 102.
        select(activity.findViewById(R.id.technician_list), 1);

        StubServer.waitFor(() -> stored(102).getSynthesisRate() == 2 && stored(102).getSelectedTechnician() == 3);
        Intervention saved = stored(102);
        assertEquals(InterventionEntity.ClientRole.values()[1], saved.getSynthesisRole());
        assertTrue(saved.isSynthesisUsage() && saved.isSynthesisAcheve() && saved.isSynthesisQuits());

        activity.findViewById(R.id.bt_sign_docs).performClick();
        // Intervention 102 has no documents, so signing only shows a toast and no signature
        // fragment is added.
        assertEquals(activity.getString(R.string.no_docs), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SignatureFragment"));
    }

    /** An intervention sent with only its second technician, chosen before, opens on that technician. */
    @Test
    public void technicianChosenWithoutAFirstOneStaysChosen() throws Exception {
        InterventionDetailActivity activity = open("2024-06-03", 102);
        // The view model is the activity's shared instance, so changes made here before the tab
        // opens are what the tab reads.
        Intervention intervention = new ViewModelProvider(activity).get(InterventionDetailViewModel.class).getCurrentIntervention();
        intervention.setSelectedTechnician(3);
        intervention.setTechnician1(null);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        Spinner technicians = activity.findViewById(R.id.technician_list);
        // Without a first technician the list holds only the one chosen, technician 3, and keeps
        // it selected.
        assertEquals(1, technicians.getCount());
        assertEquals(3, ((Technician) technicians.getSelectedItem()).getId());
    }

    @Test
    public void eachDocumentIsSignedUnderItsPdfAndTheReminderGoesOnceAllAreSigned() throws Exception {
        InterventionDetailActivity activity = synthesis("2024-06-03", 101);
        String reminder = activity.getString(R.string.sign_reminder);
        // Intervention 101 has documents still unsigned, so the confirmation ends with the signing
        // reminder; the negative button dismisses it.
        assertTrue(validationMessage(activity).endsWith(reminder));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        activity.findViewById(R.id.bt_sign_docs).performClick();
        idle();
        PDFView pdf = activity.findViewById(R.id.pdfView);
        // The signature screen is usable only after the PDF has loaded its single page.
        StubServer.waitFor(() -> pdf.getPageCount() == 1);
        SignaturePad pad = activity.findViewById(R.id.signature_pad);
        View next = activity.findViewById(R.id.next);

        next.performClick();   // nothing signed yet
        assertEquals(activity.getString(R.string.signature_toast), ShadowToast.getTextOfLatestToast());
        sign(pad);
        next.performClick();
        // After the first document is signed, the button turns to terminate, because the second
        // document is the last; the pad is cleared for it.
        StubServer.waitFor(() -> text(activity, R.id.next).equals(activity.getString(R.string.terminate)));
        assertTrue(pad.isEmpty());

        activity.findViewById(R.id.back).performClick();   // the first signature comes back
        // Going back restores the first document's signature on the pad; moving on again clears it
        // for the second.
        StubServer.waitFor(() -> !pad.isEmpty());
        next.performClick();
        StubServer.waitFor(() -> text(activity, R.id.next).equals(activity.getString(R.string.terminate)));
        sign(pad);
        next.performClick();
        // Finishing the last document removes the signature fragment.
        StubServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SignatureFragment") == null);

        List<com.evrafen.rainbow.models.entity.Media> signatures = Medias.getInterventionSignatureMedias(medias(activity), stored(101));
        assertEquals(2, signatures.size());
        // The first signature media is tied to the DocToSign class, and the second is saved under
        // a path naming document 2, ATTESTATION_TVA.
        assertEquals(DocToSign.class.getSimpleName(), signatures.get(0).getClass_id());
        assertTrue(signatures.get(1).getPath().endsWith("sign_2_ATTESTATION_TVA.jpg"));
        // Once every document is signed, the validation message no longer carries the reminder.
        assertFalse(validationMessage(activity).contains(reminder));
    }

    /** A document whose link can't be opened does not leave the signature screen behind its loader. */
    @Test
    public void documentThatCannotBeOpenedLetsTheLoaderGo() throws Exception {
        InterventionDetailActivity activity = synthesis("2024-06-03", 101);
        // Points the first document at a file the stub server does not have.
        new ViewModelProvider(activity).get(InterventionDetailViewModel.class).getCurrentIntervention()
                .getDocToSign().get(0).setLink(StubServer.getUrl() + "files/absent.pdf");
        activity.findViewById(R.id.bt_sign_docs).performClick();
        idle();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof LoaderPopup);
        // The loader shown while the document opens must close even though the download fails.
        StubServer.waitFor(() -> !loader.isShowing());
    }

    @Test
    public void followUpInterventionThenValidation() throws Exception {
        InterventionDetailActivity activity = synthesis("2024-06-05", 108);
        activity.findViewById(R.id.bt_add_intervention).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LocalDate next = LocalDate.now().plusDays(3);   // the start can't be before today
        ((DatePicker) dialog.findViewById(R.id.dp_startDate)).updateDate(next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
        ((DatePicker) dialog.findViewById(R.id.dp_endDate)).updateDate(next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
        // The dates above use zero-based months, hence getMonthValue() - 1. Both dates are the
        // same day, so only the hours decide the order, and a 09:30 end before a 10:00 start must
        // be refused.
        TimePicker start = dialog.findViewById(R.id.tp_startTime), end = dialog.findViewById(R.id.tp_endTime);
        start.setCurrentHour(10);
        start.setCurrentMinute(0);
        end.setCurrentHour(9);
        end.setCurrentMinute(30);
        select(dialog.findViewById(R.id.sp_assechement_type), 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // ends before it starts
        assertEquals(activity.getString(R.string.wrong_end_time), ((TextView) dialog.findViewById(R.id.tv_error)).getText().toString());
        // The error is written into the dialog, which stays open for correction.
        assertTrue(dialog.isShowing());

        end.setCurrentHour(12);
        end.setCurrentMinute(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // After a valid save the add button turns into the edit label for the stored draft.
        StubServer.waitFor(() -> text(activity, R.id.bt_add_intervention).equals(activity.getString(R.string.edit_new_intervention)));
        // The draft is read synchronously on a separate thread, because Room refuses such queries
        // on the main thread; each call reads the row anew.
        Callable<NewIntervention> draft = () -> Executors.newSingleThreadExecutor().submit(() -> PolygonDatabase.getInstance(RuntimeEnvironment.getApplication())
                .newInterventionDao().getNewInterventionByParentIdSync(108)).get();
        NewIntervention follow = draft.call();
        assertEquals(next.toString(), follow.getStartDate());
        assertEquals("10:00", follow.getStartHour());
        assertEquals("12:00", follow.getEndHour());
        // Spinner position 1 is stored as the drying type at index 1.
        assertEquals(InterventionEntity.AssechementType.values()[1], follow.getWdrType());

        // Edited again: the first dialog, dismissed, no longer follows the draft
        activity.findViewById(R.id.bt_add_intervention).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker startAgain = again.findViewById(R.id.tp_startTime), endAgain = again.findViewById(R.id.tp_endTime);
        // The end hour is moved first, so 15:00 is after the stored start before the new 13:00
        // start is set.
        endAgain.setCurrentHour(15);
        endAgain.setCurrentMinute(0);
        startAgain.setCurrentHour(13);
        startAgain.setCurrentMinute(0);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServer.waitFor(() -> {
            try {
                return "13:00".equals(draft.call().getStartHour());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        for (int i = 0; i < 10; i++) idle();
        // The first, dismissed dialog still shows its own start in the display format 10h00, not
        // the draft's new 13:00.
        assertEquals("10h00", ((TextView) dialog.findViewById(R.id.tv_start_time)).getText().toString());

        // The end-of-intervention picture is added before validating; with no documents,
        // validation then asks only for plain confirmation.
        pickFromGallery(activity, activity.findViewById(R.id.infosInterventionSynthese), picture(File.createTempFile("end", ".png")));
        assertEquals(activity.getString(R.string.are_you_sure_save), validationMessage(activity));   // nothing to sign
        confirm();
        // Confirming closes the activity, and the validated flag reaches storage after it.
        assertTrue(activity.isFinishing());
        StubServer.waitFor(() -> stored(108).isValidated());
    }
}
