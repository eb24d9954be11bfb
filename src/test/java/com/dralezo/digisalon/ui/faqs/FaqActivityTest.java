/*
 * Checks that the FAQ screen lists only the questions matching the salon's country. When none
 * match, it should show an empty view until a refresh reload finds one. addFaq stores a question
 * tagged with industry 1 and a single country. text reads a field from a bound row, so the list
 * must have laid out before it is called.
 */
package com.dralezo.digisalon.ui.faqs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Account ▸ FAQ's: the questions for the salon's industry and country. */
public class FaqActivityTest extends AppTest {

    static void addFaq(String question, int country) {
        JsonObject faq = new JsonObject();
        faq.addProperty("question", question);
        faq.addProperty("answer", "Answer to " + question);
        JsonArray industry = new JsonArray();
        // Every added question is tagged with industry 1 only.
        industry.add(1);
        JsonArray countries = new JsonArray();
        countries.add(country);
        faq.add("industrytype", industry);
        faq.add("country", countries);
        store().add("faqs", faq);
    }

    static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for an unbound position, so callers idle
        // first or this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountrysQuestionsAreListed() throws Exception {
        loginOwner();
        // Country 2 is not the owner's, so this question stays out; the count of 2 is made up of
        // the seeded questions at rows 0 and 1.
        addFaq("Can I bill in dollars?", 2);
        FaqActivity screen = launch(FaqActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_faq);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2, 3000));
        idle(100);
        assertEquals("How do I add a service?", text(list, 0, R.id.tv_question));
        assertEquals("Open My Services, pick a category and tap Add service.", text(list, 0, R.id.tv_answer));
        assertEquals("How do customers book?", text(list, 1, R.id.tv_question));
        assertEquals(View.GONE, screen.findViewById(R.id.cl_empty).getVisibility());
    }

    @Test
    public void aCountryWithoutQuestionsShowsTheEmptyViewUntilARefreshFindsOne() throws Exception {
        loginOwner();
        // Country 3 matches no seeded question, so the first load is empty.
        AppPreferenceHelper.getCountryPreference().setCountryId(3);
        FaqActivity screen = launch(FaqActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_faq);
        assertTrue(idleUntil(() -> screen.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE, 3000));
        assertEquals(0, list.getAdapter().getItemCount());

        addFaq("Do you serve my country?", 3);
        // onRefresh is called directly, with no swipe, to reload from the store.
        screen.onRefresh();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        assertEquals(View.GONE, screen.findViewById(R.id.cl_empty).getVisibility());
    }
}
