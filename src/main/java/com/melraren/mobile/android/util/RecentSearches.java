/*
 * Keeps a most-recent-first list of search terms as a JSON string in shared preferences, reading
 * the whole list, changing it and writing it back on each update.
 */
package com.melraren.mobile.android.util;

import android.content.Context;

import com.melraren.mobile.android.R;

import session.SharedPrefsStore;

import java.util.ArrayList;

public class RecentSearches
{

	public static void addSearchTerm(Context c, String term)
	{
		ArrayList<String> oldTerms = getSearchTerms(c);
		ArrayList<String> updatedList = new ArrayList<>();

		for (int i = 0; i < oldTerms.size(); i++)
		{
			if(!oldTerms.get(i).equalsIgnoreCase(term))
			{
				updatedList.add(oldTerms.get(i));
			}
		}

		// Any case-insensitive copy was dropped above, so re-entering "Shoes" after "shoes" moves
		// it to the front in the new casing.
		updatedList.add(0, term);

		// Trimming at exactly 10 leaves at most 9 terms when the list grows one term at a time.
		if(updatedList.size() == 10)
		{
			updatedList.remove(updatedList.size() - 1);
		}

		saveSearchTerms(c, updatedList);
	}

	public static void clearSearchHistory(Context c) {
		clearSearchTerms(c);
	}

	public static void clearSearchTerms(Context c)
	{
		// Stores an empty list rather than removing the preference, which is why the emptiness
		// check parses the stored items.
		saveSearchTerms(c, new ArrayList<String>());
	}

	public static boolean isSearchHistoryEmpty(Context c)
	{
		String terms = SharedPrefsStore.getStringPref("SEARCH_TERMS", c, R.string.shared_prefs_saved_search_terms, null);
		if(terms == null)
		{
			return true;
		}
		return JsonListHolder.fromJson(terms).items.isEmpty();
	}

	public static ArrayList<String> getSearchTerms(Context c)
	{
		String terms = SharedPrefsStore.getStringPref("SEARCH_TERMS", c, R.string.shared_prefs_saved_search_terms, null);
		if(terms == null)
			return new ArrayList<>();

		return JsonListHolder.fromJson(terms).items;
	}

	public static void saveSearchTerms(Context c, ArrayList<String> newTerms)
	{
		JsonListHolder json = new JsonListHolder();
		json.items = newTerms;
		SharedPrefsStore.putStringPref("SEARCH_TERMS", c, R.string.shared_prefs_saved_search_terms, json.toJson());
	}

}
