/*
 * Tests the intervention detail screen and its observation tab with Robolectric in native graphics
 * mode. Each test empties the Room database. open then loads a day's planning through
 * InterventionsViewModel, waits for the wanted intervention and builds InterventionDetailActivity
 * with it as an extra. Static helpers answer the camera and gallery requests, drive the fullscreen
 * comment screen, confirm alert dialogs and type into focused fields. Checks read pictures back
 * from the ObjectBox Media box and read the intervention as stored in Room, off the main thread.
 */
package com.evrafen.rainbow.controllers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.FullscreenImageModifyActivity;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.Mesure;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.Technician;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.viewmodels.InterventionsViewModel;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.objectbox.Box;

/** Issue 8: the detail screen of a planned intervention and its observation tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObservationFragmentTest {

    /**
     * A ClassRule wraps the whole class run, so one server instance is shared by every test here.
     */
    @ClassRule
    public static StubServer server = new StubServer();

    /** Each test starts from an empty database (kept by the app for the whole run) and the planning of its own server. */
    @Before
    public void emptyDatabase() throws Exception {
        clearDatabase();
    }

    static void clearDatabase() throws Exception {
        // Runs on a new single thread, and get() blocks until it is done, because Room's
        // clearAllTables refuses the main thread; a failure comes back wrapped in an
        // ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> PolygonDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
    }

    /**
     * Opens the detail screen as the planning does for its planned row: the day's planning of Julie
     * Martin is fetched and stored by the planning's view model, and the stored intervention is sent
     * under the extra UtilsTools.navigateToWithIntervention uses.
     */
    static InterventionDetailActivity open(String date, int id) throws Exception {
        // Set before the view model asks for the planning, so the request is made for this
        // technician.
        UtilsShared.getInstance().setCurrentTechnician(new Technician(1, "Martin", "Julie", "julie.martin@rainbow.example"));
        // Granted before the screen exists, so pressing a camera button reaches the camera intent
        // rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps the roots of its first use, which are the directories of an earlier test
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // observeForever needs no lifecycle owner. The observer counts every answer and keeps the
        // matching intervention, so a later answer replaces an earlier one.
        LiveData<List<Intervention>> planning = new InterventionsViewModel(RuntimeEnvironment.getApplication()).getInterventionsByBeginDate(date);
        Intervention[] found = new Intervention[1];
        AtomicInteger answers = new AtomicInteger();
        planning.observeForever(list -> {
            answers.incrementAndGet();
            for (Intervention i : list) if (i.getId() == id) found[0] = i;
        });
        StubServer.waitFor(() -> found[0] != null);
        // Lets the planning's answer from the server be stored too (a second answer of the query)
        for (int i = 0; i < 150 && answers.get() < 2; i++) idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterventionDetailActivity.class);
        intent.putExtra(UtilsConstant.WORD_INTENT_EXTRA_INTERVENTION, found[0]);
        InterventionDetailActivity activity = Robolectric.buildActivity(InterventionDetailActivity.class, intent).setup().get();
        // Runs the tasks posted while the fragments were set up, so the tabs are filled before the
        // test reads them.
        idle();
        return activity;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep lets work on other threads move forward between two runs of the main
        // looper.
        Thread.sleep(20);
    }

    /** The intervention as saved in the database (read off the main thread, as Room requires). */
    static Intervention stored(int id) {
        try {
            return Executors.newSingleThreadExecutor().submit(() ->
                    PolygonDatabase.getInstance(RuntimeEnvironment.getApplication()).interventionDao().getInterventionByIdSync(id)).get();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so the helper can be called inside the
            // wait lambdas without a throws clause.
            throw new RuntimeException(e);
        }
    }

    static Box<Media> medias(Activity activity) {
        // The application must be the Rainbow class for the cast to hold; the box is that class's
        // store for Media.
        return ((Rainbow) activity.getApplication()).getClassBox(Media.class);
    }

    /** A small picture made by the test. */
    static File picture(File file) throws Exception {
        // A 40 by 30 bitmap painted one colour. PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Presses the camera button of the container and answers the camera with a picture written where it asked. */
    static void takePicture(Activity activity, View container) throws Exception {
        container.findViewById(R.id.picture_image).performClick();
        // Taken from the result-start queue, so the button must have used startActivityForResult.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written under the app's external Pictures directory, named after the last
        // segment of the requested output URI, so it is where the screen expects to find it after
        // the result.
        picture(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // The result carries an empty intent: the picture is looked for at the output location,
        // not in the result data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Presses the gallery button of the container and answers the picker with the file. */
    static void pickFromGallery(Activity activity, View container, File file) throws Exception {
        container.findViewById(R.id.gallery_image).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The chosen file comes back as the result's data URI, the way a content picker answers.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Opens the clicked picture full screen, changes its comment there and comes back. */
    static void changeCommentFullscreen(Activity activity, View picture, String comment) throws Exception {
        // Waits until the picture is shown before clicking it.
        StubServer.waitFor(() -> ((ImageView) picture).getDrawable() != null);
        picture.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Built from the very intent the click started, so the fullscreen screen receives the
        // media it was asked to edit.
        Activity fullscreen = Robolectric.buildActivity(FullscreenImageModifyActivity.class, intent).setup().get();
        ((EditText) fullscreen.findViewById(R.id.etMediaComment)).setText(comment);
        fullscreen.onBackPressed();
        // The two activities are not linked under Robolectric, so the fullscreen result code and
        // intent are handed back to the caller by hand.
        shadowOf(activity).receiveResult(intent, shadowOf(fullscreen).getResultCode(), shadowOf(fullscreen).getResultIntent());
        idle();
    }

    /** Types into a field the user has focused (Robolectric's activity reports its focus only when told). */
    static void typeFocused(Activity activity, EditText field, String text) {
        // Focus is set both on the view and on the shadow activity before the text changes, so any
        // check of the current focus during the change sees this field.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    static void confirm() throws InterruptedException {
        // The latest alert dialog is the confirmation the removal click just opened; its positive
        // button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        // Searches from the content root, so views inside the tabs' fragments are found as well.
        return text(activity.findViewById(android.R.id.content), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailScreenShowsTheTabsTechniciansAndSavesThePeoplePresent() throws Exception {
        InterventionDetailActivity activity = open("2024-06-04", 105);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("FDR – Décontamination après incendie", activity.getTitle().toString());
        // The three tabs are expected in order: observation, quote, synthesis.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.observation_title), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.devis_title), pager.getAdapter().getPageTitle(1));
        assertEquals(activity.getString(R.string.synthese_title), pager.getAdapter().getPageTitle(2));

        assertEquals("Karim Bernard, Julie Martin", text(activity, R.id.txtTechnicians));
        String people = text(activity, R.id.txtDescription);
        assertTrue(people.startsWith("Karim Bernard, Julie Martin, "));
        // The counter shows the current length over a limit of 300, here measured on the prefilled
        // text of the people present.
        assertEquals(people.length() + " / 300", text(activity.findViewById(R.id.layoutPersonnesPresentes), R.id.textLength));

        ((EditText) activity.findViewById(R.id.txtDescription)).setText("Julie Martin, Mme Lefèvre");
        // A 25-character text gives 25 / 300.
        assertEquals("25 / 300", text(activity.findViewById(R.id.layoutPersonnesPresentes), R.id.textLength));
        // The save reaches the database some time after the edit, so the test waits for it before
        // checking the modified flag.
        StubServer.waitFor(() -> "Julie Martin, Mme Lefèvre".equals(stored(105).getPeoplePresent()));
        assertTrue(stored(105).isModified());

        // Opening the screen again, after the planning is fetched again, still shows the edited
        // text.
        assertEquals("Julie Martin, Mme Lefèvre", text(open("2024-06-04", 105), R.id.txtDescription));
    }

    @Test
    public void startPictureFromTheCameraIsShownCommentedFullscreenAndDeleted() throws Exception {
        InterventionDetailActivity activity = open("2024-06-03", 101);
        View start = activity.findViewById(R.id.infosIntervention);
        assertEquals(activity.getString(R.string.text_debut_intervention), text(start, R.id.textIntervention));
        assertEquals("03/06/2024", text(start, R.id.textDateIntervention));
        assertEquals("09:00", text(start, R.id.textHeureIntervention));

        // The picture is stored as one media for this intervention, and its file is expected on
        // disk with content.
        takePicture(activity, start);
        Media media = Medias.getMedia(medias(activity), "Intervention", Intervention.INTERVENTION_DEBUT, 101);
        assertTrue(new File(media.getPath()).length() > 0);
        assertEquals(View.VISIBLE, start.findViewById(R.id.remove_picture).getVisibility());

        // The comment is changed on the fullscreen screen and must be saved on the same media.
        changeCommentFullscreen(activity, start.findViewById(R.id.imageSaved), "Compteur d'eau");
        assertEquals("Compteur d'eau", Medias.getMedia(medias(activity), "Intervention", 1, 101).getComment());

        start.findViewById(R.id.remove_picture).performClick();
        confirm();
        // Confirming the removal deletes both the media record and its file, and hides the remove
        // button.
        assertNull(Medias.getMedia(medias(activity), "Intervention", 1, 101));
        assertFalse(new File(media.getPath()).exists());
        assertEquals(View.GONE, start.findViewById(R.id.remove_picture).getVisibility());
    }

    @Test
    public void startPictureFromTheGalleryReplacesTheFormerOneAndAnInvalidOneIsRefused() throws Exception {
        InterventionDetailActivity activity = open("2024-06-03", 102);
        View start = activity.findViewById(R.id.infosIntervention);

        // A file with a picture name but text inside cannot be decoded, so a failure toast appears
        // and no media is saved.
        File notAPicture = File.createTempFile("notes", ".png");
        Files.write(notAPicture.toPath(), "pas une image".getBytes());
        pickFromGallery(activity, start, notAPicture);
        assertEquals(activity.getString(R.string.image_failed), ShadowToast.getTextOfLatestToast());
        assertNull(Medias.getMedia(medias(activity), "Intervention", 1, 102));

        // Two valid picks in a row must leave a single start picture, saved in JPEG whatever the
        // source format.
        pickFromGallery(activity, start, picture(File.createTempFile("start", ".png")));
        pickFromGallery(activity, start, picture(File.createTempFile("start", ".png")));
        List<Media> saved = Medias.getMedias(medias(activity), "Intervention", 1, 102);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getPath().endsWith(".jpeg"));
    }

    @Test
    public void disorderPicturesAreAddedCommentedFullscreenDeletedAndTheCommentSaved() throws Exception {
        InterventionDetailActivity activity = open("2024-06-04", 105);
        View disorder = activity.findViewById(R.id.disordSynth);
        assertEquals(activity.getString(R.string.text_desordre), text(disorder, R.id.title));

        takePicture(activity, disorder);
        pickFromGallery(activity, disorder, picture(File.createTempFile("disorder", ".png")));
        RecyclerView pictures = disorder.findViewById(R.id.recyclerViewImages);
        // One camera picture and one gallery pick give two rows, which the test waits for in the
        // list.
        StubServer.waitFor(() -> pictures.getChildCount() == 2);
        assertEquals(2, Medias.getMedias(medias(activity), "Intervention", Intervention.DESORDRE, 105).size());

        // Row 1 is the gallery picture, and its comment must land on the second media of the list.
        changeCommentFullscreen(activity, pictures.getChildAt(1).findViewById(R.id.image), "Plafond");
        assertEquals("Plafond", Medias.getMedias(medias(activity), "Intervention", 2, 105).get(1).getComment());

        // Removing row 0 leaves only the commented picture, both in storage and in the adapter.
        pictures.getChildAt(0).findViewById(R.id.remove_picture).performClick();
        confirm();
        List<Media> left = Medias.getMedias(medias(activity), "Intervention", 2, 105);
        assertEquals(1, left.size());
        assertEquals("Plafond", left.get(0).getComment());
        assertEquals(1, pictures.getAdapter().getItemCount());

        // The comment is typed while focused; "Suie sur les murs" has 17 characters, so the
        // counter reads 17 / 1000.
        typeFocused(activity, disorder.findViewById(R.id.comment), "Suie sur les murs");
        assertEquals("17 / 1000", text(disorder, R.id.textLength));
        StubServer.waitFor(() -> "Suie sur les murs".equals(stored(105).getDisorderComment()));
    }

    /** On a screen tall enough for the rooms list to start on it, the list lays out every room, not only those that fit. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void hygrometryMeasuresAreAddedEditedRemovedAndKept() throws Exception {
        InterventionDetailActivity activity = open("2024-06-04", 105);
        View measures = activity.findViewById(R.id.mesureIons);
        // This category shows the measures block; the test below checks that another category
        // hides it.
        assertEquals(View.VISIBLE, measures.getVisibility());

        // Adding a room lays out one room row holding one empty measure row, each awaited in turn.
        measures.findViewById(R.id.addParentMesure).performClick();
        RecyclerView rooms = measures.findViewById(R.id.parent_recyclerview);
        StubServer.waitFor(() -> rooms.getChildCount() == 1);
        ((EditText) rooms.getChildAt(0).findViewById(R.id.choice_sinister_piece_content)).setText("Salon");
        RecyclerView values = rooms.getChildAt(0).findViewById(R.id.recyclerHygroMesure);
        StubServer.waitFor(() -> values.getChildCount() == 1);
        ((EditText) values.getChildAt(0).findViewById(R.id.temperature_value)).setText("21");
        values.getChildAt(0).findViewById(R.id.addMesure).performClick();
        StubServer.waitFor(() -> values.getChildCount() == 2);
        // A lone minus sign, as a negative temperature starts, is no number yet
        ((EditText) values.getChildAt(1).findViewById(R.id.temperature_value)).setText("-");
        ((EditText) values.getChildAt(1).findViewById(R.id.temperature_value)).setText("19");
        ((EditText) values.getChildAt(1).findViewById(R.id.humidity_value)).setText("65");
        // Removing the first measure, after confirming, leaves the one with 19 and 65 as the
        // room's only measure.
        values.getChildAt(0).findViewById(R.id.removeMesure).performClick();
        confirm();

        // Waits until the stored intervention holds exactly one room, Salon, with that single
        // measure.
        StubServer.waitFor(() -> {
            List<Mesure> saved = stored(105).getMeasures();
            return saved.size() == 1 && "Salon".equals(saved.get(0).getPiece()) && saved.get(0).getMeasures().size() == 1
                    && saved.get(0).getMeasures().get(0).getTemperature() == 19 && saved.get(0).getMeasures().get(0).getHumidity() == 65;
        });

        // A second room is laid out below the first one, on the screen and not only in the list
        measures.findViewById(R.id.addParentMesure).performClick();
        // The second room is saved once it has a name, giving two stored rooms.
        StubServer.waitFor(() -> rooms.getChildCount() == 2);
        ((EditText) rooms.getChildAt(1).findViewById(R.id.choice_sinister_piece_content)).setText("Chambre");
        StubServer.waitFor(() -> stored(105).getMeasures().size() == 2);
        // Its measure row is the one the first room's list let go (the lists share one pool): adding there adds to this room
        RecyclerView secondValues = rooms.getChildAt(1).findViewById(R.id.recyclerHygroMesure);
        StubServer.waitFor(() -> secondValues.getChildCount() == 1);
        // Adding a measure from the reused row must grow the second room only, so the first room
        // keeps its single measure.
        secondValues.getChildAt(0).findViewById(R.id.addMesure).performClick();
        StubServer.waitFor(() -> secondValues.getChildCount() == 2 && stored(105).getMeasures().get(1).getMeasures().size() == 2);
        assertEquals(1, stored(105).getMeasures().get(0).getMeasures().size());

        // Opened again from the planning (which is fetched again), the measures are still there
        RecyclerView reopened = open("2024-06-04", 105).findViewById(R.id.parent_recyclerview);
        StubServer.waitFor(() -> reopened.getChildCount() == 2);
        assertEquals("Salon", text(reopened.getChildAt(0), R.id.choice_sinister_piece_content));
        assertEquals("Chambre", text(reopened.getChildAt(1), R.id.choice_sinister_piece_content));

        // Removing the last measure of a room removes the room
        RecyclerView reopenedValues = reopened.getChildAt(0).findViewById(R.id.recyclerHygroMesure);
        StubServer.waitFor(() -> reopenedValues.getChildCount() == 1);
        // Removing the only measure of Salon removes the room, leaving Chambre as the sole stored
        // room.
        reopenedValues.getChildAt(0).findViewById(R.id.removeMesure).performClick();
        confirm();
        StubServer.waitFor(() -> stored(105).getMeasures().size() == 1 && "Chambre".equals(stored(105).getMeasures().get(0).getPiece()));
    }

    @Test
    public void otherCategoriesHaveNoMeasuresAndPicturesAreLimited() throws Exception {
        // The box is filled up to LIMIT_IMAGE pictures before the screen opens, so the disorder
        // list starts at the limit.
        Box<Media> box = ((Rainbow) RuntimeEnvironment.getApplication()).getClassBox(Media.class);
        for (int i = 0; i < UtilsConstant.LIMIT_IMAGE; i++) {
            box.put(new Media(picture(File.createTempFile("disorder", ".png")).getPath(), i, "", "Intervention", 2, 101));
        }
        InterventionDetailActivity activity = open("2024-06-03", 101);
        // This category hides the measures block and names its second tab differently.
        assertEquals(View.GONE, activity.findViewById(R.id.mesureIons).getVisibility());
        assertEquals(activity.getString(R.string.procedes_title), ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getPageTitle(1));

        View disorder = activity.findViewById(R.id.disordSynth);
        // At the limit the camera button only shows the limit toast.
        disorder.findViewById(R.id.picture_image).performClick();
        assertEquals(activity.getString(R.string.limit_picture), ShadowToast.getTextOfLatestToast());
        // The gallery button then starts nothing, and the list keeps exactly the limit's number of
        // pictures.
        disorder.findViewById(R.id.gallery_image).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(UtilsConstant.LIMIT_IMAGE, ((RecyclerView) disorder.findViewById(R.id.recyclerViewImages)).getAdapter().getItemCount());
    }
}
