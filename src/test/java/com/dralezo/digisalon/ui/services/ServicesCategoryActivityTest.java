/*
 * Tests the owner's list of service categories: adding with validation and an icon, opening a
 * category's services, editing a title, refusing a duplicate title, and toggling a category. The
 * helpers read the open add/edit dialog's view, type into its fields, and read a category's
 * `status` from the stored rows. The toggle test shows the store keeps the old status until the
 * screen is left with back.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.click;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.count;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.menu;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.text;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.titled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The salon's service categories: listed, enabled or disabled, added and edited. */
public class ServicesCategoryActivityTest extends AppTest {

    /**
     * Expects the add/edit dialog to be open; it is found by its tag and its view is returned.
     */
    private static View form(ServicesCategoryActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(CategoryAddEditDialog.TAG).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * True only when a row with this id exists and its status is true, so a missing row also
     * counts as disabled.
     */
    private static boolean enabled(long categoryId) {
        return store().rows("storecategories").stream().anyMatch(c -> c.get("id").getAsLong() == categoryId && c.get("status").getAsBoolean());
    }

    @Test
    public void addCategoryWithIconIsSavedAndOpensItsServices() throws Exception {
        loginOwner();
        ServicesCategoryActivity activity = launch(ServicesCategoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_category);
        // The "Hair" row shows its service count, 2, before any change.
        assertEquals("2", text(row(list, R.id.tv_category_title, "Hair"), R.id.tv_services_count));

        menu(activity, R.id.action_add_category);
        menu(activity, R.id.action_add_category);
        int dialogs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof CategoryAddEditDialog) dialogs++;
        assertEquals("a second tap opens no second dialog", 1, dialogs);
        View form = form(activity);
        assertEquals("Add New Category", text(form, R.id.tv_dialog_heading));
        assertEquals("Add icon", text(form, R.id.tv_change_icon));

        // Validation runs in order: the name is checked first, and the description only once a
        // name is there.
        click(form, R.id.btn_save_category);
        assertEquals("Type category name", lastToast());
        type(form, R.id.edt_title_category, " Bridal ");
        click(form, R.id.btn_save_category);
        assertEquals("Add descritpion", lastToast());
        type(form, R.id.edt_description, "Wedding looks");

        // Changing the icon shows the icon panel. Picking an icon hides it again by bringing back
        // the service panel, and relabels the link to "Change icon".
        click(form, R.id.ll_change_icon);
        assertEquals(View.VISIBLE, form.findViewById(R.id.const_icons).getVisibility());
        RecyclerView icons = form.findViewById(R.id.rv_service_icons);
        assertTrue(idleUntil(() -> icons.getChildCount() == 3, 5000));
        icons.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.const_service).getVisibility());
        assertEquals("Change icon", text(form, R.id.tv_change_icon));

        click(form, R.id.btn_save_category);
        // The save completes asynchronously, so the test polls the store for the new row instead
        // of reading it at once.
        assertTrue(idleUntil(() -> titled("storecategories", "Bridal") != null, 5000));
        JsonObject saved = titled("storecategories", "Bridal");
        assertEquals("Wedding looks", saved.get("description").getAsString());
        assertEquals(2, saved.get("image_id").getAsInt());
        row(list, R.id.tv_category_title, "Bridal");
        // The next started activity is the services screen of the new category, carrying its
        // stored id and its title as extras.
        Intent services = nextStarted(activity);
        assertEquals(ServicesUpdateActivity.class.getName(), services.getComponent().getClassName());
        assertEquals(saved.get("id").getAsInt(), services.getIntExtra("categoryId", 0));
        assertEquals("Bridal", services.getStringExtra("categoryName"));
    }

    @Test
    public void editIsSavedDuplicateIsRefusedAndToggleIsSavedOnLeaving() throws Exception {
        loginOwner();
        // Adds a second, enabled category "Skin care" directly to the owner's store, so the list
        // holds two rows and a duplicate title exists.
        long skinId = store().add("storecategories", JsonParser.parseString("{title: 'Skin care', description: Facials, image_id: 2,"
                + " status: true, store: " + prefs().getStoreId() + "}").getAsJsonObject()).get("id").getAsLong();

        ServicesCategoryActivity activity = launch(ServicesCategoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_category);
        click(row(list, R.id.tv_category_title, "Hair"), R.id.iv_edit_category);
        // Idles so the edit dialog, opened by the row's edit icon, is attached before `form` looks
        // it up.
        idle(100);
        View form = form(activity);
        // The same dialog is used for editing: its heading changes and the title field starts with
        // the current title.
        assertEquals("Edit Category", text(form, R.id.tv_dialog_heading));
        assertEquals("Hair", text(form, R.id.edt_title_category));
        type(form, R.id.edt_title_category, "Hair styling");
        click(form, R.id.btn_save_category);
        assertTrue(idleUntil(() -> titled("storecategories", "Hair styling") != null, 5000));
        row(list, R.id.tv_category_title, "Hair styling");

        menu(activity, R.id.action_add_category);
        form = form(activity);
        type(form, R.id.edt_title_category, "Skin care");
        type(form, R.id.edt_description, "Again");
        click(form, R.id.btn_save_category);
        // Reusing an existing title is refused by this toast, and the list still has exactly two
        // rows.
        assertTrue(idleUntil(() -> "Category already exists".equals(lastToast()), 5000));
        assertEquals(2, count(list));

        // Unticking "Skin care" dims the row and disables its edit icon. The stored status stays
        // true until the screen is left.
        click(row(list, R.id.tv_category_title, "Skin care"), R.id.cb_category);
        View skinRow = row(list, R.id.tv_category_title, "Skin care");
        assertEquals(View.VISIBLE, skinRow.findViewById(R.id.view_opaque).getVisibility());
        assertFalse(skinRow.findViewById(R.id.iv_edit_category).isEnabled());
        assertTrue(enabled(skinId));

        activity.onBackPressed();
        // Leaving with back saves the toggle; the edited "Hair styling" row stays enabled.
        assertTrue(idleUntil(() -> !enabled(skinId), 5000));
        assertTrue(titled("storecategories", "Hair styling").get("status").getAsBoolean());
    }
}
