/*
 * Answers catalogue and search requests by matching each request's method and path in route,
 * building JSON from the backend's categories, products, orders, accounts and branches arrays, and
 * returns null for any request it does not match. Search keeps the products that pass matches and
 * inCatalog, then answers a category page, a zero page or NO_RESULTS, a cross-category or tiered
 * page, or a sorted page of PAGE_SIZE rows with facets, navigation paths and sort links, all built
 * through url. Visual search takes the searchImage part from a multipart body, reduces each
 * picture to the mean colours of a LOOKS by LOOKS grid, and keeps products within LOOKALIKE mean
 * difference, nearest first.
 */
package com.melraren.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Catalogue and search: category groups, the group (L0) pages, category pages, search with sort,
 * filters and paging, typeahead, and visual search, all computed from the catalogue's products.
 */
final class CatalogueRoutes implements Routes {
    static final int PAGE_SIZE = 6;
    /** The grid a picture's looks are taken on, and the largest distance at which two pictures look alike. */
    private static final int LOOKS = 8;
    private static final int LOOKALIKE = 12;
    private static final String SEARCH = "/api/v1/search";
    /** Sort keys in the order the results screen lists them, with their labels. */
    private static final Map<String, String> SORTS = new LinkedHashMap<>();

    static {
        SORTS.put("relevance", "Best Match");
        SORTS.put("priceAsc", "Price: Low to High");
        SORTS.put("priceDesc", "Price: High to Low");
        SORTS.put("name", "Name: A to Z");
    }

    private final BackendStandIn backend;

    CatalogueRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    @Override
    public Answer route(Request request) {
        if (request.is("GET", "/api/v1/category")) {
            return Answer.json(categoryPage(null, new LinkedHashMap<>(request.query), catalog(request)));
        }
        if (request.is("GET", "/api/v1/category/groups")) {
            return Answer.json(categoryGroups(catalog(request)));
        }
        if (request.method.equals("GET") && request.path.matches("/api/v1/search/tae?/\\d+/\\d+/\\d+")) {
            return Answer.json(typeahead(request));
        }
        if (request.is("GET", SEARCH) || request.is("GET", SEARCH + "/lite")) {
            return search(new LinkedHashMap<>(request.query), backend.user(request));
        }
        if (request.is("POST", "/api/v1/visualsearch")) {
            return visualSearch(request);
        }
        for (JsonElement c : backend.array("categories")) {
            String url = c.getAsJsonObject().get("url").getAsString();
            if (request.is("GET", url)) {
                return Answer.json(groupPage(c.getAsJsonObject(), catalog(request), request.query.get("searchOption")));
            }
            // The site's link to a category (/category/<name>, as /c/<name> names its group) answers its category page.
            if (request.is("GET", url.replaceFirst("^/c/", "/api/v1/category/"))) {
                Map<String, String> query = new LinkedHashMap<>(request.query);
                query.put("categoryId", c.getAsJsonObject().get("categoryId").getAsString());
                return search(query, backend.user(request));
            }
        }
        return null;
    }

    /** The products of the catalog the request's search option names (see inCatalog). */
    private Predicate<JsonObject> catalog(Request request) {
        JsonObject user = backend.user(request);
        return p -> inCatalog(p, user, request.query.get("searchOption"));
    }

    /** The top-level categories that hold products of the catalog, each with their number. */
    private JsonArray categoryGroups(Predicate<JsonObject> catalog) {
        JsonArray groups = new JsonArray();
        for (JsonElement c : backend.array("categories")) {
            JsonObject group = c.getAsJsonObject().deepCopy();
            group.remove("subcategories");
            int count = products(p -> p.get("categoryId").equals(group.get("categoryId")) && catalog.test(p)).size();
            if (count == 0) {
                continue;
            }
            group.addProperty("name", group.get("name").getAsString() + " (" + count + ")");
            groups.add(group);
        }
        return groups;
    }

    /**
     * A group's (L0) page: the group's sub-categories, then its brands, that hold products of the
     * catalog, as tiles, each opening its results (in the search option given).
     */
    private JsonObject groupPage(JsonObject category, Predicate<JsonObject> catalog, String option) {
        String id = category.get("categoryId").getAsString();
        String name = category.get("name").getAsString();
        List<JsonObject> in = products(p -> p.get("categoryId").getAsString().equals(id) && catalog.test(p));
        Map<String, String> subcategories = new LinkedHashMap<>();
        for (JsonElement sub : category.getAsJsonArray("subcategories")) {
            if (in.stream().anyMatch(p -> p.get("subcategory").equals(sub))) {
                subcategories.put(sub.getAsString(), "subcategory");
            }
        }
        Map<String, String> brands = new TreeMap<>();
        for (JsonObject p : in) {
            brands.put(p.get("brand").getAsString(), "brand");
        }
        JsonObject page = new JsonObject();
        page.addProperty("name", name);
        page.add("categories", new JsonArray());
        page.getAsJsonArray("categories").add(section("Shop " + name, id, subcategories, option));
        page.getAsJsonArray("categories").add(section("Shop " + name + " by brand", id, brands, option));
        JsonObject answer = new JsonObject();
        answer.add("categoryPageData", page);
        return answer;
    }

    /** A section of an L0 page: a tile for each value, opening the category's products that have it (value → filter). */
    private static JsonObject section(String title, String categoryId, Map<String, String> values, String option) {
        JsonArray tiles = new JsonArray();
        for (Map.Entry<String, String> v : values.entrySet()) {
            Map<String, String> query = new LinkedHashMap<>();
            query.put("categoryId", categoryId);
            query.put(v.getValue(), v.getKey());
            if (option != null) {
                query.put("searchOption", option);
            }
            JsonObject tile = new JsonObject();
            tile.addProperty("categoryId", categoryId + "/" + v.getKey());
            tile.addProperty("name", v.getKey());
            tile.addProperty("url", url(query));
            tiles.add(tile);
        }
        JsonObject section = new JsonObject();
        section.addProperty("categoryName", title);
        section.add("subcategories", tiles);
        return section;
    }

    /**
     * A "category" page: the top categories (category null), else the category's sub-categories
     * that hold products; each tile's searchUrl answers the next level.
     */
    private JsonObject categoryPage(JsonObject category, Map<String, String> query, Predicate<JsonObject> catalog) {
        JsonArray tiles = new JsonArray();
        JsonArray crumbs = new JsonArray();
        crumbs.add(crumb("All Products"));
        if (category == null) {
            for (JsonElement c : backend.array("categories")) {
                Map<String, String> next = new LinkedHashMap<>(query);
                next.put("categoryId", c.getAsJsonObject().get("categoryId").getAsString());
                if (products(p -> matches(p, next) && catalog.test(p)).isEmpty()) {
                    continue;
                }
                tiles.add(tile(c.getAsJsonObject().get("categoryId").getAsString(), c.getAsJsonObject().get("name").getAsString(), url(next)));
            }
        } else {
            crumbs.add(crumb(category.get("name").getAsString()));
            for (JsonElement sub : category.getAsJsonArray("subcategories")) {
                Map<String, String> next = new LinkedHashMap<>(query);
                next.put("subcategory", sub.getAsString());
                if (!products(p -> matches(p, next) && catalog.test(p)).isEmpty()) {
                    tiles.add(tile(category.get("categoryId").getAsString() + "/" + sub.getAsString(), sub.getAsString(), url(next)));
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("viewType", "category");
        page.add("productCategories", tiles);
        JsonObject breadCrumbData = new JsonObject();
        breadCrumbData.add("breadCrumbItems", crumbs);
        page.add("breadCrumbData", breadCrumbData);
        JsonObject resultData = new JsonObject();
        resultData.addProperty("currentSearchUrl", category == null ? "/api/v1/category" : url(query));
        page.add("searchResultData", resultData);
        return page;
    }

    private JsonObject tile(String code, String name, String searchUrl) {
        JsonObject tile = new JsonObject();
        tile.addProperty("code", code);
        tile.addProperty("name", name);
        tile.addProperty("searchUrl", searchUrl);
        return tile;
    }

    private JsonObject crumb(String name) {
        JsonObject crumb = new JsonObject();
        crumb.addProperty("displayName", name);
        return crumb;
    }

    /**
     * Search over the catalogue: searchQuery (every word must occur in the name, code, brand,
     * barcode, description or category), categoryId, subcategory and brand filters, sort and page.
     * A category with no other criterion answers its category page; no hit answers the zero page,
     * or NO_RESULTS (404) in a custom-catalog user's search option.
     * A signed-in user's previously purchased items (ppi) filter keeps the products of their orders;
     * a custom-catalog user's contract search option keeps their account's contract products.
     */
    private Answer search(Map<String, String> query, JsonObject user) {
        String searchOption = query.get("searchOption");
        String term = query.getOrDefault("searchQuery", "").trim();
        if (!term.isEmpty() && !term.matches(".*[\\p{L}\\p{N}].*")) {
            return Answer.json(400, error("INVALID_SEARCH_TERM", "The search term has no letters or digits: " + term));
        }
        JsonObject category = category(query.get("categoryId"));
        if (term.isEmpty() && category == null && !query.containsKey("flag")) {
            return Answer.json(400, error("INVALID_SEARCH_TERM", "Enter a search term"));
        }
        if (term.isEmpty() && !query.containsKey("subcategory") && !query.containsKey("brand") && !query.containsKey("flag")) {
            return Answer.json(categoryPage(category, query, p -> inCatalog(p, user, searchOption)));
        }
        List<JsonObject> found = products(p -> matches(p, query) && inCatalog(p, user, searchOption)
                && (!query.containsKey("ppi") || purchased(user).contains(p.get("code").getAsString())));
        if (found.isEmpty() && !query.containsKey("subcategory") && !query.containsKey("brand")) {
            return searchOption != null && user != null && user.has("customCatalogSessionDO")
                    ? Answer.json(404, error("NO_RESULTS", "No product of this catalog matches " + term))
                    : Answer.json(zeroPage(term));
        }
        if (query.keySet().equals(Set.of("searchQuery"))) {
            // A keyword whose products lie in several top categories first answers the categories to narrow to.
            Map<JsonObject, List<JsonObject>> byCategory = new LinkedHashMap<>();
            for (JsonElement c : backend.array("categories")) {
                List<JsonObject> in = products(p -> p.get("categoryId").equals(c.getAsJsonObject().get("categoryId")) && found.contains(p));
                if (!in.isEmpty()) {
                    byCategory.put(c.getAsJsonObject(), in);
                }
            }
            if (byCategory.size() >= 3) {
                return Answer.json(crossCategoryPage(term, byCategory, found.size()));
            }
            if (byCategory.size() == 2) {
                return Answer.json(tieredPage(term, byCategory, found.size()));
            }
        }
        String sort = SORTS.containsKey(query.get("sort")) ? query.get("sort") : "relevance";
        if (sort.equals("priceAsc") || sort.equals("priceDesc")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
            found.sort(sort.equals("priceAsc") ? byPrice : byPrice.reversed());
        } else if (sort.equals("name")) {
            found.sort(Comparator.comparing(p -> p.get("name").getAsString()));
        }
        int page = Math.max(0, Integer.parseInt(query.getOrDefault("page", "0")));
        query.remove("page");
        JsonArray shown = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            shown.add(summary(found.get(i)));
        }
        JsonObject resultData = new JsonObject();
        resultData.add("products", shown);
        resultData.addProperty("totalItems", found.size());
        resultData.addProperty("totalResults", found.size());
        resultData.addProperty("currentSearchUrl", url(query));
        if ((page + 1) * PAGE_SIZE < found.size()) {
            Map<String, String> next = new LinkedHashMap<>(query);
            next.put("page", String.valueOf(page + 1));
            resultData.addProperty("viewMoreUrl", url(next));
        }
        resultData.add("orderedNavigationGroups", facets(query, found));
        resultData.add("searchNavigationPaths", navigationPaths(query, term));

        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", page);
        paging.addProperty("pageSize", PAGE_SIZE);
        paging.addProperty("totalItems", found.size());
        paging.addProperty("numberOfPages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray sorts = new JsonArray();
        for (Map.Entry<String, String> s : SORTS.entrySet()) {
            Map<String, String> sorted = new LinkedHashMap<>(query);
            sorted.put("sort", s.getKey());
            JsonObject option = new JsonObject();
            option.addProperty("displayName", s.getValue());
            option.addProperty("isSelected", s.getKey().equals(sort));
            option.addProperty("url", url(sorted));
            sorts.add(option);
        }
        paging.add("searchPageSortByOptions", sorts);

        JsonObject answer = new JsonObject();
        answer.addProperty("viewType", "searchResults");
        answer.add("searchResultData", resultData);
        answer.add("searchPaging", paging);
        if (user != null) {
            previouslyPurchased(query, answer);
        }
        JsonObject pageMeta = new JsonObject();
        pageMeta.addProperty("pageType", term.isEmpty() ? "category" : "search");
        answer.add("pageMeta", pageMeta);
        JsonObject seo = new JsonObject();
        seo.addProperty("h1", term.isEmpty() ? query.getOrDefault("subcategory", category == null ? "" : category.get("name").getAsString()) : term);
        answer.add("seoElement", seo);
        return Answer.json(answer);
    }

    /**
     * The "ppi" filter group and widget a signed-in user's results carry: its url keeps the products
     * of the user's orders; applied, it is a criterion with the url that removes it.
     */
    private static void previouslyPurchased(Map<String, String> query, JsonObject answer) {
        Map<String, String> filtered = new LinkedHashMap<>(query);
        filtered.put("ppi", "true");
        JsonObject data = new JsonObject();
        data.addProperty("name", "ppi");
        data.addProperty("value", "true");
        data.addProperty("url", url(filtered));
        JsonObject group = new JsonObject();
        group.addProperty("name", "ppi");
        group.addProperty("displayName", "Previously Purchased");
        group.add("categoryData", new JsonArray());
        group.getAsJsonArray("categoryData").add(data);
        JsonObject resultData = answer.getAsJsonObject("searchResultData");
        resultData.getAsJsonArray("orderedNavigationGroups").add(group);
        if (query.containsKey("ppi")) {
            Map<String, String> removed = new LinkedHashMap<>(query);
            removed.remove("ppi");
            resultData.getAsJsonObject("searchNavigationPaths").getAsJsonArray("navigationPathStream")
                    .add(path("Previously Purchased", "Previously Purchased", "DIMENSION", url(removed)));
        }
        JsonObject widget = new JsonObject();
        widget.addProperty("label", "Previously Purchased");
        widget.addProperty("renderPpiWidget", true);
        widget.addProperty("url", url(filtered));
        answer.add("searchPpiWidgetData", widget);
    }

    /** The codes of the products in the user's orders. */
    private Set<String> purchased(JsonObject user) {
        Set<String> codes = new HashSet<>();
        for (JsonElement o : backend.array("orders")) {
            if (user != null && o.getAsJsonObject().get("username").equals(user.get("username"))) {
                o.getAsJsonObject().getAsJsonArray("entries").forEach(e -> codes.add(e.getAsJsonObject().get("code").getAsString()));
            }
        }
        return codes;
    }

    /**
     * Whether the product is in the catalog the search option names: a custom-catalog user's second
     * option (their contract) holds their account's contract products, any other option everything.
     */
    private boolean inCatalog(JsonObject product, JsonObject user, String option) {
        if (user == null || option == null || !user.has("customCatalogSessionDO")) {
            return true;
        }
        JsonObject contract = user.getAsJsonObject("customCatalogSessionDO").getAsJsonObject("searchOptionLabel2");
        if (!contract.get("searchOption").getAsString().equals(option)) {
            return true;
        }
        for (JsonElement a : backend.array("accounts")) {
            if (a.getAsJsonObject().getAsJsonArray("users").contains(user)) {
                return a.getAsJsonObject().getAsJsonArray("contractProducts").contains(product.get("code"));
            }
        }
        return false;
    }

    /** A "crossCategory" page: a navigation group a top category, its sub-categories that hold the term's products. */
    private JsonObject crossCategoryPage(String term, Map<JsonObject, List<JsonObject>> byCategory, int total) {
        JsonArray groups = new JsonArray();
        byCategory.forEach((category, in) -> {
            JsonObject group = new JsonObject();
            group.addProperty("name", category.get("categoryId").getAsString());
            group.addProperty("displayName", category.get("name").getAsString());
            group.add("categoryData", subCategories(term, category, in));
            groups.add(group);
        });
        JsonObject navigation = new JsonObject();
        navigation.add("orderedNavigationGroups", groups);
        JsonObject slot = new JsonObject();
        slot.add("searchNavigationGroups", navigation);
        JsonObject contentMap = new JsonObject();
        contentMap.add("categories", new JsonArray());
        contentMap.getAsJsonArray("categories").add(slot);
        JsonObject content = new JsonObject();
        content.add("contentMap", contentMap);
        JsonObject resultData = keywordPageData(term, total);
        resultData.add("searchContentData", content);
        return keywordPage("crossCategory", term, resultData);
    }

    /** A "tieredSearch" page: a breadth a top category, its children the sub-categories that hold the term's products. */
    private JsonObject tieredPage(String term, Map<JsonObject, List<JsonObject>> byCategory, int total) {
        JsonArray breadth = new JsonArray();
        byCategory.forEach((category, in) -> {
            Map<String, String> query = new LinkedHashMap<>();
            query.put("searchQuery", term);
            query.put("categoryId", category.get("categoryId").getAsString());
            JsonObject element = new JsonObject();
            element.addProperty("name", category.get("name").getAsString());
            element.addProperty("url", url(query));
            element.addProperty("stats", in.size());
            JsonArray children = new JsonArray();
            for (JsonElement sub : subCategories(term, category, in)) {
                JsonObject child = new JsonObject();
                child.add("searchNavigationElement", sub);
                children.add(child);
            }
            JsonObject tier = new JsonObject();
            tier.add("searchNavigationElement", element);
            tier.add("orderedCategoryChildren", children);
            breadth.add(tier);
        });
        JsonObject resultData = keywordPageData(term, total);
        resultData.add("orderedCategoyBreadth", breadth);
        return keywordPage("tieredSearch", term, resultData);
    }

    /** The category's sub-categories that hold some of the products, each with their count and the url of the term's products there. */
    private static JsonArray subCategories(String term, JsonObject category, List<JsonObject> in) {
        JsonArray subs = new JsonArray();
        for (JsonElement sub : category.getAsJsonArray("subcategories")) {
            long count = in.stream().filter(p -> p.get("subcategory").equals(sub)).count();
            if (count > 0) {
                Map<String, String> query = new LinkedHashMap<>();
                query.put("searchQuery", term);
                query.put("categoryId", category.get("categoryId").getAsString());
                query.put("subcategory", sub.getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("name", sub.getAsString());
                data.addProperty("value", sub.getAsString());
                data.addProperty("url", url(query));
                data.addProperty("stats", count);
                subs.add(data);
            }
        }
        return subs;
    }

    private static JsonObject keywordPageData(String term, int total) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("searchQuery", term);
        JsonObject resultData = new JsonObject();
        resultData.addProperty("totalResults", total);
        resultData.addProperty("currentSearchUrl", url(query));
        return resultData;
    }

    private static JsonObject keywordPage(String viewType, String term, JsonObject resultData) {
        JsonObject page = new JsonObject();
        page.addProperty("viewType", viewType);
        page.add("searchResultData", resultData);
        JsonObject seo = new JsonObject();
        seo.addProperty("h1", term);
        page.add("seoElement", seo);
        return page;
    }

    static JsonObject error(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.add("errors", new JsonArray());
        error.getAsJsonArray("errors").add(e);
        return error;
    }

    /** The zero page: the message and the top categories to browse instead. */
    private JsonObject zeroPage(String term) {
        JsonArray categories = new JsonArray();
        for (JsonElement c : backend.array("categories")) {
            Map<String, String> next = new LinkedHashMap<>();
            next.put("categoryId", c.getAsJsonObject().get("categoryId").getAsString());
            JsonObject nullCategory = new JsonObject();
            nullCategory.addProperty("name", c.getAsJsonObject().get("name").getAsString());
            nullCategory.addProperty("url", url(next));
            categories.add(nullCategory);
        }
        JsonObject message = new JsonObject();
        message.addProperty("primaryHeading", "We couldn't find a match for");
        message.addProperty("searchParam", term);
        message.addProperty("categoryHeading", "Shop by category");
        JsonObject data = new JsonObject();
        data.add("searchMessage", message);
        data.add("nullResultsCategories", categories);
        JsonObject page = new JsonObject();
        page.addProperty("viewType", "searchResultsZero");
        page.add("data", data);
        return page;
    }

    /** Brand and category groups over the products found, each value's url adding its filter. */
    private JsonArray facets(Map<String, String> query, List<JsonObject> found) {
        JsonArray groups = new JsonArray();
        groups.add(facet("category", "Category", "subcategory", query, found, p -> p.get("subcategory").getAsString()));
        groups.add(facet("brand", "Brand", "brand", query, found, p -> p.get("brand").getAsString()));
        groups.add(branchFacet(query, found));
        return groups;
    }

    /** Branch availability: each branch with how many of the products found it has in stock, its url adding that filter. */
    private JsonObject branchFacet(Map<String, String> query, List<JsonObject> found) {
        JsonArray values = new JsonArray();
        for (JsonElement b : backend.array("branches")) {
            String number = b.getAsJsonObject().get("branchNumber").getAsString();
            int inStock = (int) found.stream().filter(p -> inStock(p, number)).count();
            if (inStock > 0) {
                Map<String, String> filtered = new LinkedHashMap<>(query);
                filtered.put("branch", number);
                JsonObject data = new JsonObject();
                data.addProperty("name", number);
                data.addProperty("value", number);
                data.addProperty("url", url(filtered));
                data.addProperty("stats", inStock);
                values.add(data);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", "branchAvailability");
        group.addProperty("displayName", "Branch Availability");
        group.add("categoryData", values);
        return group;
    }

    private static boolean inStock(JsonObject product, String branch) {
        JsonObject stock = product.getAsJsonObject("stock");
        return stock != null && stock.has(branch) && stock.get(branch).getAsInt() > 0;
    }

    private JsonObject facet(String name, String displayName, String param, Map<String, String> query,
                             List<JsonObject> found, Function<JsonObject, String> value) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject p : found) {
            counts.merge(value.apply(p), 1, Integer::sum);
        }
        JsonArray values = new JsonArray();
        for (Map.Entry<String, Integer> v : counts.entrySet()) {
            Map<String, String> filtered = new LinkedHashMap<>(query);
            filtered.put(param, v.getKey());
            JsonObject data = new JsonObject();
            data.addProperty("name", v.getKey());
            data.addProperty("value", v.getKey());
            data.addProperty("url", url(filtered));
            data.addProperty("stats", v.getValue());
            values.add(data);
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.addProperty("displayName", displayName);
        group.add("categoryData", values);
        return group;
    }

    /** The applied criteria: the keyword, then each filter with the url that removes it. */
    private JsonObject navigationPaths(Map<String, String> query, String term) {
        JsonArray stream = new JsonArray();
        if (!term.isEmpty()) {
            stream.add(path("searchQuery", term, "KEYWORD", null));
        }
        String[][] filters = {{"subcategory", "Category"}, {"brand", "Brand"}, {"branch", "Branch Availability"}};
        for (String[] f : filters) {
            if (query.containsKey(f[0])) {
                Map<String, String> removed = new LinkedHashMap<>(query);
                removed.remove(f[0]);
                stream.add(path(f[1], query.get(f[0]), "DIMENSION", url(removed)));
            }
        }
        Map<String, String> cleared = new LinkedHashMap<>(query);
        cleared.keySet().retainAll(List.of("searchQuery", "categoryId", "sort", "searchOption"));
        JsonObject paths = new JsonObject();
        paths.addProperty("clearAllBCURL", url(cleared));
        paths.add("navigationPathStream", stream);
        return paths;
    }

    private static JsonObject path(String name, String value, String type, String removalUrl) {
        JsonObject path = new JsonObject();
        path.addProperty("name", name);
        path.addProperty("value", value);
        path.addProperty("navigationType", type);
        path.addProperty("removable", removalUrl != null);
        if (removalUrl != null) {
            path.addProperty("removalUrl", removalUrl);
        }
        return path;
    }

    /** A product as a results row reads it. */
    private JsonObject summary(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("code", p.get("code").getAsString());
        row.addProperty("name", p.get("name").getAsString());
        row.addProperty("description", p.get("description").getAsString());
        row.addProperty("pictureUrl", p.get("pictureUrl").getAsString());
        JsonObject brand = new JsonObject();
        brand.addProperty("name", p.get("brand").getAsString());
        row.add("brand", brand);
        JsonObject sell = new JsonObject();
        sell.addProperty("price", p.get("price").getAsDouble());
        sell.addProperty("formattedPrice", String.format(Locale.US, "$%.2f", p.get("price").getAsDouble()));
        JsonObject priceView = new JsonObject();
        priceView.add("sell", sell);
        priceView.addProperty("priceCurrencyIso", "USD");
        priceView.addProperty("uomLabel", "EA");
        row.add("priceView", priceView);
        JsonObject status = new JsonObject();
        status.addProperty("discontinued", false);
        row.add("salesStatus", status);
        return row;
    }

    /** Typeahead: product names, categories ("Parent > Name") and brands that hold the typed text. */
    private JsonObject typeahead(Request request) {
        String[] counts = request.path.replaceAll(".*/tae?/", "").split("/");
        String t = request.query.getOrDefault("t", "").trim().toLowerCase(Locale.ROOT);
        JsonArray general = new JsonArray();
        JsonArray categories = new JsonArray();
        JsonArray brands = new JsonArray();
        List<String> seenBrands = new ArrayList<>();
        for (JsonObject p : products(p -> true)) {
            String name = p.get("name").getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(t) && general.size() < Integer.parseInt(counts[0])) {
                general.add(name.toLowerCase(Locale.ROOT));
            }
            String brand = p.get("brand").getAsString();
            if (brand.toLowerCase(Locale.ROOT).contains(t) && !seenBrands.contains(brand) && brands.size() < Integer.parseInt(counts[2])) {
                seenBrands.add(brand);
                Map<String, String> query = new LinkedHashMap<>();
                query.put("searchQuery", brand.toLowerCase(Locale.ROOT));
                query.put("brand", brand);
                JsonObject item = new JsonObject();
                item.addProperty("key", brand);
                item.addProperty("url", suggestionUrl(query));
                brands.add(item);
            }
        }
        for (JsonElement c : backend.array("categories")) {
            JsonObject category = c.getAsJsonObject();
            for (JsonElement sub : category.getAsJsonArray("subcategories")) {
                if (sub.getAsString().toLowerCase(Locale.ROOT).contains(t) && categories.size() < Integer.parseInt(counts[1])) {
                    Map<String, String> query = new LinkedHashMap<>();
                    query.put("categoryId", category.get("categoryId").getAsString());
                    query.put("subcategory", sub.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("display", category.get("name").getAsString() + " > " + sub.getAsString());
                    item.addProperty("key", sub.getAsString());
                    item.addProperty("url", suggestionUrl(query));
                    categories.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("generalSuggestionResults", general);
        answer.add("categorySuggestionResults", categories);
        answer.add("brandSuggestionResults", brands);
        return answer;
    }

    /** A suggestion's search, relative to the API (the app prefixes it with ApiUrls.buildApiUrl). */
    private static String suggestionUrl(Map<String, String> query) {
        return url(query).substring("/api/v1".length());
    }

    /**
     * Visual search: the products whose catalogue picture (stubs/data + pictureUrl) looks like the
     * uploaded image, nearest first; an upload that is no image is refused.
     */
    private Answer visualSearch(Request request) {
        BufferedImage upload = image(part(request, "searchImage"));
        if (upload == null) {
            return Answer.json(400, error("INVALID_IMAGE", "The upload holds no picture"));
        }
        int[] looks = looks(upload);
        Map<JsonObject, Integer> distances = new LinkedHashMap<>();
        for (JsonObject p : products(p -> true)) {
            try {
                BufferedImage picture = ImageIO.read(Paths.get("stubs", "data", p.get("pictureUrl").getAsString()).toFile());
                int distance = picture == null ? Integer.MAX_VALUE : distance(looks, looks(picture));
                if (distance <= LOOKALIKE) {
                    distances.put(p, distance);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        JsonArray matches = new JsonArray();
        JsonArray skus = new JsonArray();
        JsonArray categories = new JsonArray();
        distances.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(m -> {
            matches.add(summary(m.getKey()));
            skus.add(m.getKey().get("code"));
            if (!categories.contains(m.getKey().get("subcategory"))) {
                categories.add(m.getKey().get("subcategory"));
            }
        });
        JsonObject predictions = new JsonObject();
        predictions.add("products", matches);
        predictions.add("skus", skus);
        predictions.add("categories", categories);
        JsonObject answer = new JsonObject();
        answer.addProperty("customerImageUuid", UUID.nameUUIDFromBytes(request.bytes).toString());
        answer.add("predictions", predictions);
        return Answer.json(answer);
    }

    /** The bytes of the multipart body's part of that name, or null. */
    private static byte[] part(Request request, String name) {
        String type = request.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        // ISO-8859-1 keeps one char a byte, so indexes in the text are indexes in the bytes.
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        int named = body.indexOf("name=\"" + name + "\"");
        int start = named < 0 ? -1 : body.indexOf("\r\n\r\n", named);
        int end = start < 0 ? -1 : body.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        return end < 0 ? null : Arrays.copyOfRange(request.bytes, start + 4, end);
    }

    private static BufferedImage image(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** How a picture looks: the mean red, green and blue of each cell of a LOOKS by LOOKS grid. */
    private static int[] looks(BufferedImage image) {
        int[] sums = new int[LOOKS * LOOKS * 3];
        int[] counts = new int[LOOKS * LOOKS];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int cell = y * LOOKS / image.getHeight() * LOOKS + x * LOOKS / image.getWidth();
                int rgb = image.getRGB(x, y);
                sums[cell * 3] += rgb >> 16 & 0xff;
                sums[cell * 3 + 1] += rgb >> 8 & 0xff;
                sums[cell * 3 + 2] += rgb & 0xff;
                counts[cell]++;
            }
        }
        for (int i = 0; i < sums.length; i++) {
            sums[i] /= Math.max(1, counts[i / 3]);
        }
        return sums;
    }

    /** The mean difference of two looks, 0 (alike) to 255. */
    private static int distance(int[] a, int[] b) {
        int sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return sum / a.length;
    }

    private boolean matches(JsonObject p, Map<String, String> query) {
        if (query.containsKey("categoryId") && !p.get("categoryId").getAsString().equals(query.get("categoryId"))) {
            return false;
        }
        if (query.containsKey("subcategory") && !p.get("subcategory").getAsString().equalsIgnoreCase(query.get("subcategory"))) {
            return false;
        }
        if (query.containsKey("brand") && !p.get("brand").getAsString().equalsIgnoreCase(query.get("brand"))) {
            return false;
        }
        if (query.containsKey("branch") && !inStock(p, query.get("branch"))) {
            return false;
        }
        // an e-catalog's flag (clearance, onSale, newProduct: see ContentRoutes) keeps the products that carry it
        if (query.containsKey("flag") && !(p.has(query.get("flag")) && p.get(query.get("flag")).getAsBoolean())) {
            return false;
        }
        JsonObject category = category(p.get("categoryId").getAsString());
        String text = String.join(" ", p.get("name").getAsString(), p.get("code").getAsString(), p.get("brand").getAsString(),
                p.get("barcode").getAsString(), p.get("description").getAsString(), p.get("subcategory").getAsString(),
                category == null ? "" : category.get("name").getAsString()).toLowerCase(Locale.ROOT);
        for (String word : query.getOrDefault("searchQuery", "").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject category(String id) {
        for (JsonElement c : backend.array("categories")) {
            if (c.getAsJsonObject().get("categoryId").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> products(java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : backend.array("products")) {
            if (keep.test(p.getAsJsonObject())) {
                out.add(p.getAsJsonObject());
            }
        }
        return out;
    }

    /** The search URL (relative to the base URL) for the criteria. */
    static String url(Map<String, String> query) {
        StringBuilder url = new StringBuilder(SEARCH);
        char sep = '?';
        for (Map.Entry<String, String> q : query.entrySet()) {
            url.append(sep).append(q.getKey()).append('=').append(URLEncoder.encode(q.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return url.toString();
    }
}
