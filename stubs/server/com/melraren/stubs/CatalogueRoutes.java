package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Catalogue and search: categories, category groups, products, search and typeahead. */
final class CatalogueRoutes implements Routes {
    private final BackendStandIn backend;

    CatalogueRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        if (request.is("GET", "/api/v1/category")) {
            return Answer.json(categoryPage());
        }
        if (request.is("GET", "/api/v1/category/groups")) {
            return Answer.json(categoryGroups());
        }
        return null;
    }

    private JsonObject categoryPage() {
        JsonObject page = new JsonObject();
        page.addProperty("categoryName", "All Categories");
        page.add("subcategories", categoryGroups());
        return page;
    }

    /** The top-level categories, each with the number of catalogue products filed under it. */
    private JsonArray categoryGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement c : backend.array("categories")) {
            JsonObject group = c.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement p : backend.array("products")) {
                if (p.getAsJsonObject().get("categoryId").equals(group.get("categoryId"))) {
                    count++;
                }
            }
            group.addProperty("name", group.get("name").getAsString() + " (" + count + ")");
            groups.add(group);
        }
        return groups;
    }
}
