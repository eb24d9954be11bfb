package com.dralezo.digisalon.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MessagingActivityTest extends AppTest {

    @Test
    public void probe() throws Exception {
        JsonObject user = loginOwner();
        System.out.println("USER " + user);
        System.out.println("SUBS " + store().rows("storesubscriptions"));
        System.out.println("SMS " + store().rows("storesmsdetails"));
        System.out.println("PKG " + prefs().getPackageType() + " st " + prefs().getServiceTypeId() + " brand " + prefs().getBrandId());
        prefs().setPackageType("paid");
        MessagingActivity messaging = launch(MessagingActivity.class);
        System.out.println("CREDITS " + ((TextView) messaging.findViewById(R.id.tv_credit_available)).getText());
        messaging.findViewById(R.id.btn_select_template).performClick();
        Intent next = nextStarted(messaging);
        System.out.println("NEXT " + next);
        PromotionalMessageActivity promo = launch(PromotionalMessageActivity.class, next);
        RecyclerView rv = promo.findViewById(R.id.rv_message);
        System.out.println("ROWS " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.getChildAt(0).performClick();
        next = nextStarted(promo);
        System.out.println("NEXT " + next + " " + next.getExtras());
        MessageDetailActivity detail = launch(MessageDetailActivity.class, next);
        detail.findViewById(R.id.btn_select_Contact).performClick();
        idle(200);
        System.out.println("FRAGS " + detail.getSupportFragmentManager().getFragments());
        for (String[] c : new String[][]{{"Ravi", "9811111111"}, {"Meena", "9822222222"}, {"Kiran", "9833333333"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("name", c[0]); row.addProperty("contact_number", c[1]); row.addProperty("brand", 1);
            store().add("customers", row);
        }
        SelectContactDialog dialog = (SelectContactDialog) detail.getSupportFragmentManager().findFragmentByTag("SelectContactDialog");
        dialog.getDialog().findViewById(R.id.cv_customer).performClick();
        next = nextStarted(detail);
        System.out.println("NEXT " + next + " " + next.getExtras());
        SelectContactsActivity select = launch(SelectContactsActivity.class, next);
        RecyclerView list = select.findViewById(R.id.rv_phonebook);
        System.out.println("ROWS " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        select.findViewById(R.id.btn_confirm).performClick();
        System.out.println("TOAST " + lastToast());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        next = nextStarted(select);
        System.out.println("NEXT " + next + " " + next.getExtras());
        SelectedContactsActivity selected = launch(SelectedContactsActivity.class, next);
        selected.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> shadowOf(selected).peekNextStartedActivity() != null, 3000);
        next = nextStarted(selected);
        System.out.println("NEXT " + next + " finishing " + selected.isFinishing());
        System.out.println("SMS " + store().rows("storesmsdetails") + store().rows("smstemplateshistories"));
        TransparentMessageActivity done = launch(TransparentMessageActivity.class, next);
        System.out.println("DONE " + ((TextView) done.findViewById(R.id.tv_thanks_message)).getText());
    }
}
