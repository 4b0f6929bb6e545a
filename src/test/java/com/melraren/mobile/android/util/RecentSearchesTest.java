/*
 * Checks RecentSearches on the Robolectric application context: newest-first order,
 * case-insensitive duplicates, clearing and the nine-term limit.
 */
package com.melraren.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentSearchesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchTermsAreKeptNewestFirstWithoutCaseDuplicates() {
        // Robolectric gives each test a fresh application, so history starts empty here.
        assertTrue(RecentSearches.isSearchHistoryEmpty(context));
        RecentSearches.addSearchTerm(context, "Drill");
        RecentSearches.addSearchTerm(context, "saw");
        RecentSearches.addSearchTerm(context, "DRILL");

        // DRILL replaces the earlier Drill and moves to the front with its new casing, so only two
        // terms remain.
        assertEquals(Arrays.asList("DRILL", "saw"), RecentSearches.getSearchTerms(context));

        RecentSearches.clearSearchTerms(context);
        assertTrue(RecentSearches.isSearchHistoryEmpty(context));
    }

    @Test
    public void historyKeepsTheNineNewestTerms() {
        // Twelve adds against a limit of nine drop term 1 to term 3, the oldest.
        for (int i = 1; i <= 12; i++) {
            RecentSearches.addSearchTerm(context, "term " + i);
        }

        assertEquals(9, RecentSearches.getSearchTerms(context).size());
        // The last term added comes first.
        assertEquals("term 12", RecentSearches.getSearchTerms(context).get(0));
        assertFalse(RecentSearches.getSearchTerms(context).contains("term 3"));
    }
}
