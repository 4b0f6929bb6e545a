package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides Registration parameters
 * built from the stored categories.
 *
 */
enum CategoryParamProvider implements DataProvider
{
    INSTANCE;

    /**
     * Only REGISTER requests get category parameters; every other request type returns null.
     */
    @Override
    public Map getData(DataRequestType requestType)
    {
        switch(requestType)
        {
            case REGISTER:
                return buildParams();
        }

        return null;
    }

    //region PRIVATE

    /**
     * Returns a map of parameters related to Category
     * if any.
     *
     * @return   params
     */
    private Map buildParams()
    {
        // context and store are set together in init, so a null context means getCategories would
        // have no store to read.
        if(context == null) {
            PushLog.logWarning("PIOCatM gRC Context missing.. call init");
            return null;
        }

        List<String> categories = getCategories();
        if(categories != null)
        {
            Map<String, String> requestParams = new HashMap<>();

            //Logic to join category name into comma separated list
            StringBuilder csvCategories = new StringBuilder();
            for (String category : categories)
            {
                csvCategories.append(category).append(",");
            }

            //remove the last comma
            if(categories.size() > 0)
            {
                // Drops the trailing comma, e.g. "news,sports," becomes "news,sports". The size
                // check keeps an empty builder from being asked to delete at index -1.
                csvCategories.deleteCharAt(csvCategories.length() - 1);
            }

            String catParam = csvCategories.toString();

            //Add to params map only if non-empty
            if(!TextUtils.isEmpty(catParam))
            {
                requestParams.put("c", catParam);
                return requestParams;
            }
        }

        return null;
    }
    //endregion

    //region Internal methods

    private Context context;
    private PreferenceStore store;

    public List getCategories()
    {
        // Needs init to have run first; store is only assigned there.
        Map<String, String>  categories = store.getAll();
        List<String> catList = new ArrayList<>();

        for(String storeCategory : categories.keySet())
        {
            if(storeCategory.startsWith("category."))
            {
                // Strips the nine-character "category." prefix, e.g. "category.sports" gives
                // "sports".
                catList.add(storeCategory.substring(9));
            }
        }

        return catList;
    }

    public void init(Context context)
    {
        this.context = context;
        this.store = new PreferenceStore(context);
    }

    //endregion
}
