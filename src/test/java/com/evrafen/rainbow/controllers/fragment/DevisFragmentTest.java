/*
 * Tests the quote tab of an intervention's detail screen, which lists the disasters recorded for
 * that intervention with their room sizes and services. addDisaster fills and validates the add
 * form. It picks from spinners whose lists come from the stub server, adds building, furniture and
 * equipment service rows, and attaches a picture. The tests then check the rows rendered as text
 * lines, the stored disasters read through the disaster DAO, the service rows counted by SQL and
 * the attached media. Editing, confirmed deletion and invalid input are checked against the same
 * stored data, using helpers from the process fragment tests of the same package.
 */
package com.evrafen.rainbow.controllers.fragment;

import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.confirm;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.db;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.detail;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.idle;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.list;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.medias;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.message;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.openMiddleTab;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.pickPicture;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.press;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.row;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.screen;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.text;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.type;
import static com.evrafen.rainbow.controllers.fragment.ProcessFragmentTest.validate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.StubServer;
import com.evrafen.rainbow.controllers.activity.InterventionDetailActivity;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.interfaces.Nameable;
import com.evrafen.rainbow.models.Disaster;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Issue 10: the quote tab of a fire decontamination intervention (105, 4 June 2024). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevisFragmentTest {

    @ClassRule
    public static StubServer server = new StubServer();

    /**
     * Expected line for the single building service added below: service, identification and
     * material joined with the surface in square metres, led by a dash and ended by a newline.
     */
    private static final String BUILDING = "-Mur sur Auréole en Carrelage : 12 m²\n";
    /**
     * Expected line for the second equipment row: a free-text material switched to on site, with
     * quantity 1 and 1.5 hours.
     */
    private static final String EQUIPMENT_OTHER = "-1 Nébuliseur Sur place : 1.5 h\n";

    /**
     * Reads the stored disasters of intervention 105, which the tests index with the list position
     * of the new row.
     */
    static List<Disaster> stored() throws Exception {
        return db(() -> PolygonDatabase.getInstance(RuntimeEnvironment.getApplication()).disasterDao().getDisastersForInterventionSync(105));
    }

    /** Chooses the entry of that name once the spinner's list has arrived from the server. */
    static void select(View spinnerView, String name) throws InterruptedException {
        Spinner spinner = (Spinner) spinnerView;
        // A one-element array lets the lambda record the index, since a captured local must be
        // effectively final; with duplicate names the last match wins.
        int[] index = {-1};
        // Waits until the adapter holds the name, because the list reaches the form from the
        // server; every item must be Nameable or the cast fails.
        StubServer.waitFor(() -> {
            for (int i = 0; i < spinner.getAdapter().getCount(); i++)
                if (name.equals(((Nameable) spinner.getAdapter().getItem(i)).getName())) index[0] = i;
            return index[0] != -1;
        });
        spinner.setSelection(index[0]);
    }

    static void set(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The rows of a service list of the form, after pressing its add button count times. */
    static RecyclerView services(View form, int containerId, int add) throws InterruptedException {
        // Each add press appends one empty row; idling lets the recycler lay the rows out so
        // getChildAt can reach them.
        View container = form.findViewById(containerId);
        for (int i = 0; i < add; i++) container.findViewById(R.id.bt_addItem).performClick();
        idle();
        return container.findViewById(R.id.recyclerView);
    }

    /** Fills the add screen with a bathroom on the 2nd floor, its services and a picture, and validates it. */
    static RecyclerView addDisaster(InterventionDetailActivity activity) throws Exception {
        // Counted first, so validation can expect exactly one more row.
        int before = list(activity).getAdapter().getItemCount();
        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        // The add button swaps the tab for the add form, and the activity takes the form's title.
        assertEquals(activity.getString(R.string.add_room), activity.getTitle().toString());
        select(form.findViewById(R.id.spinnerRoomType), "Salle de bain");
        select(form.findViewById(R.id.spinnerLocation), "2e étage");
        set(form, R.id.roomLength, "4");
        set(form, R.id.roomWidth, "3.5");
        set(form, R.id.roomHeight, "2.5");
        set(form, R.id.comment, "Suies au plafond");

        View building = services(form, R.id.buildingPrestaContainer, 1).getChildAt(0);
        select(building.findViewById(R.id.spinnerServices), "Mur");
        select(building.findViewById(R.id.spinnerIdentification), "Auréole");
        select(building.findViewById(R.id.spinnerMaterials), "Carrelage");
        set(building, R.id.surface, "12");
        View furniture = services(form, R.id.furniturePrestaContainer, 1).getChildAt(0);
        set(furniture, R.id.etFurnitureList, "Canapé");
        set(furniture, R.id.quantity, "2");
        RecyclerView equipments = services(form, R.id.equipmentPrestaContainer, 2);
        View equipment = equipments.getChildAt(0), other = equipments.getChildAt(1);
        select(equipment.findViewById(R.id.spinnerEquipment), "Meuble de cuisine");
        set(equipment, R.id.quantity, "2");
        set(equipment, R.id.estimatedTime, "3");
        // Choosing the other entry reveals a free-text field for the material's name once the
        // looper is idle.
        select(other.findViewById(R.id.spinnerEquipment), activity.getString(R.string.material_other));
        idle();
        assertEquals(View.VISIBLE, other.findViewById(R.id.equipOtherContainer).getVisibility());
        set(other, R.id.etEquipOther, "Nébuliseur");
        ((Switch) other.findViewById(R.id.switchOnSite)).setChecked(true);
        set(other, R.id.quantity, "1");
        set(other, R.id.estimatedTime, ".");   // no number yet
        set(other, R.id.estimatedTime, "1.5");
        pickPicture(activity, form.findViewById(R.id.pictures_container));
        // Validation must return to the list with one more row; callers take that list's last
        // position as the new disaster.
        return validate(activity, form, before + 1);
    }

    /**
     * Totals the building, furniture and equipment service rows of one disaster in a single query,
     * with the same id bound to each of the three placeholders in order; after addDisaster it
     * gives 1 + 1 + 2 = 4.
     */
    static int servicesOf(int disasterId) {
        try {
            return db(() -> {
            try (Cursor c = PolygonDatabase.getInstance(RuntimeEnvironment.getApplication()).query(
                    "SELECT (SELECT count(*) FROM building_service WHERE disaster_id = ?) + (SELECT count(*) FROM furniture_service WHERE disaster_id = ?)"
                            + " + (SELECT count(*) FROM equipment_service WHERE disaster_id = ?)", new Object[]{disasterId, disasterId, disasterId})) {
                    // The outer SELECT has no FROM, so it always yields exactly one row;
                    // moveToFirst positions the cursor on it.
                    c.moveToFirst();
                    return c.getInt(0);
                }
            });
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method can sit inside a waitFor condition, as
            // in the edit test.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void addedDisasterIsListedAsSentencesWithItsServicesAndPicture() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-04", 105);
        // The quote tab is the second page of the pager, index 1.
        assertEquals(activity.getString(R.string.devis_title), ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getPageTitle(1));
        int position = addDisaster(activity).getAdapter().getItemCount() - 1;

        View row = row(activity, position);
        // Lengths are shown as decimals, so the typed 4 reads back as 4.0.
        assertEquals("4.0", text(row, R.id.length));
        assertEquals("3.5", text(row, R.id.width));
        assertEquals("2.5", text(row, R.id.height));
        assertEquals("Suies au plafond", text(row, R.id.comment));
        assertEquals(BUILDING, text(row, R.id.buildingServices));
        assertEquals("-2 Canapé\n", text(row, R.id.furnitureServices));
        // Both equipment rows appear in the order added, with the time shown as a decimal: 3
        // becomes 3.0 h.
        assertEquals("-2 Meuble de cuisine : 3.0 h\n" + EQUIPMENT_OTHER, text(row, R.id.equipServices));
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rvPictures)).getAdapter().getItemCount());

        Disaster disaster = stored().get(position);
        // The spinner choices are stored as ids, here 2 for the room type and 3 for the location.
        assertEquals(2, disaster.getRoomTypeId());
        assertEquals(3, disaster.getRoomLocationId());
        // The picture is filed under the new disaster's id, and none is left under id 0.
        assertEquals(1, medias(activity, "Disaster", disaster.getId()).size());
        assertTrue(medias(activity, "Disaster", 0).isEmpty());
    }

    @Test
    public void editingChangesTheSameDisasterAndRemovingARowDeletesThatServiceOnly() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-04", 105);
        int position = addDisaster(activity).getAdapter().getItemCount() - 1;
        int id = stored().get(position).getId();

        View form = press(activity, row(activity, position).findViewById(R.id.btnOption));
        // The edit form selects its spinner entries only after their lists arrive, so the test
        // waits for the stored room type to show.
        StubServer.waitFor(() -> "Salle de bain".equals(((Nameable) ((Spinner) form.findViewById(R.id.spinnerRoomType)).getSelectedItem()).getName()));
        assertEquals("4.0", text(form, R.id.roomLength));
        RecyclerView equipments = form.findViewById(R.id.equipmentPrestaContainer).findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> equipments.getChildCount() == 2);
        // Removing a row changes only the form's list until the form is validated.
        equipments.getChildAt(0).findViewById(R.id.removeItem).performClick();
        idle();
        assertEquals(1, equipments.getAdapter().getItemCount());
        // Left without validating: every service stays.
        activity.onBackPressed();
        // Waits until back has returned to the list and the equipment lines still show both rows.
        StubServer.waitFor(() -> list(activity) != null && ("-2 Meuble de cuisine : 3.0 h\n" + EQUIPMENT_OTHER).equals(text(row(activity, position), R.id.equipServices)));
        assertEquals(BUILDING, text(row(activity, position), R.id.buildingServices));
        // The count is still 1 + 1 + 2, so the removal touched only the form.
        assertEquals(4, servicesOf(id));

        // The removed row and the pictures' comment outlive a turn of the screen before validation.
        View again = press(activity, row(activity, position).findViewById(R.id.btnOption));
        RecyclerView rows = again.findViewById(R.id.equipmentPrestaContainer).findViewById(R.id.recyclerView);
        // Both equipment rows are back, because the earlier removal was never saved.
        StubServer.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.removeItem).performClick();
        type(again.findViewById(R.id.pictures_container).findViewById(R.id.comment), "Plafond noirci");
        idle();
        // After recreation the old activity and views are gone, so the new activity and its
        // fragment's view are fetched anew.
        detail.recreate();
        idle();
        InterventionDetailActivity turned = detail.get();
        View form2 = screen(turned).getView();
        set(form2, R.id.roomLength, "5");
        // Editing must update in place: the list keeps position + 1 rows rather than gaining one.
        validate(turned, form2, position + 1);
        // Waiting on both the shown length and three services makes sure the save reached the list
        // and the database.
        StubServer.waitFor(() -> "5.0".equals(text(row(turned, position), R.id.length)) && servicesOf(id) == 3);
        List<Disaster> disasters = stored();
        assertEquals(position + 1, disasters.size());
        // The same id, one equipment service left, the picture comment typed before the turn and
        // the unchanged location show the form kept its state across recreation and updated the
        // existing disaster.
        assertEquals(id, disasters.get(position).getId());
        assertEquals(1, disasters.get(position).getEquipmentServices().size());
        assertEquals("Plafond noirci", disasters.get(position).getPicturesComment());
        assertEquals(3, disasters.get(position).getRoomLocationId());
    }

    @Test
    public void deleteAsksToConfirmThenRemovesTheDisasterWithItsServicesAndPictures() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-04", 105);
        int position = addDisaster(activity).getAdapter().getItemCount() - 1;
        int id = stored().get(position).getId();
        assertEquals(4, servicesOf(id));

        row(activity, position).findViewById(R.id.btnTrash).performClick();
        // The trash button first asks for confirmation in an alert dialog with this title.
        assertEquals(activity.getString(R.string.confirm_delete_estimate), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Declining leaves the row count unchanged.
        confirm(false);
        assertEquals(position + 1, list(activity).getAdapter().getItemCount());

        row(activity, position).findViewById(R.id.btnTrash).performClick();
        confirm(true);
        // Confirming removes the row, and the database then loses the disaster, all its service
        // rows and its pictures.
        StubServer.waitFor(() -> list(activity).getAdapter().getItemCount() == position);
        assertEquals(position, stored().size());
        assertEquals(0, servicesOf(id));
        assertTrue(medias(activity, "Disaster", id).isEmpty());
    }

    @Test
    public void missingRoomOrInvalidValuesShowTheirAlertAndSaveNothing() throws Exception {
        InterventionDetailActivity activity = openMiddleTab("2024-06-04", 105);
        // Counted first, so the end can show that nothing was stored.
        int before = stored().size();
        // The room lists have not arrived yet: no room type or location is chosen.
        View form = press(activity, activity.findViewById(R.id.btnAddItem));
        form.findViewById(R.id.btnValidate).performClick();
        // With no room type or location chosen, validation stops with this alert.
        assertEquals(activity.getString(R.string.missing_room_info), message(ShadowAlertDialog.getLatestAlertDialog()));
        // Clearing Robolectric's record of alerts lets the later null check show the second
        // validation raised none.
        ShadowAlertDialog.reset();

        select(form.findViewById(R.id.spinnerRoomType), "Cuisine");
        select(form.findViewById(R.id.spinnerLocation), "Sous-sol");
        set(form, R.id.roomLength, "4,5");
        set(form, R.id.roomWidth, "3");
        View building = services(form, R.id.buildingPrestaContainer, 1).getChildAt(0);
        // This time each field gets its own error: the comma decimal is rejected as a wrong value,
        // and the empty height and the building row's empty surface are marked as required. The
        // form stays open.
        form.findViewById(R.id.btnValidate).performClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.wrong_value), ((EditText) form.findViewById(R.id.roomLength)).getError().toString());
        assertEquals(activity.getString(R.string.required_field), ((EditText) form.findViewById(R.id.roomHeight)).getError().toString());
        assertEquals(activity.getString(R.string.required_field), ((EditText) building.findViewById(R.id.surface)).getError().toString());
        assertTrue(screen(activity) instanceof AddDisasterFragment);
        assertEquals(before, stored().size());
    }
}
