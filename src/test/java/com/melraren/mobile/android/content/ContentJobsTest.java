/*
 * Covers the paths that enter the app from outside or lead out of it: links handed in through
 * DeepLinkActivity, web pages in WebActivity and MobileWebV2Activity, the feature introduction
 * driven by a LaunchDarkly flag, the feedback form and prompt, live chat, and the share chooser.
 * Each test runs against a backend reset just before it, with the network on, and checks screen
 * texts, started intents, the backend's request log and analytics log lines. The helpers play the
 * platform's part: resolving a link against the manifest, finishing a web page load, calling the
 * page's JavaScript bridge, and picking an app in the share chooser.
 */
package com.melraren.mobile.android.content;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.AppFeedbackActivity;
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity;
import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.InfoActivity;
import com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity;
import com.melraren.mobile.android.ui.activities.FeatureIntroductionActivity;
import com.melraren.mobile.android.ui.activities.WebActivity;
import com.launchdarkly.sdk.LDValue;
import com.launchdarkly.sdk.android.LDClient;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Web pages and deep links, feature introductions, feedback, live chat, push and in-app messages, share, analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentJobsTest {
    @BeforeClass
    public static void startBackend() {
        // The backend must be started first so its base URL is known when the property is set.
        backend();
        // The e-mail link service is the stand-in's.
        System.setProperty("melraren.email_link_url", backend().baseUrl() + "email/");
    }

    @Before
    public void setUp() throws Exception {
        // Tests here change the backend's data (the withdrawn-product test removes a product), so
        // it is reset before each one.
        backend().reset();
        network(true);
        // The app runs in its own process, named after the package, as WorkManager expects of it.
        org.robolectric.shadows.ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName());
        // Sets both the shadow's process name and the ApplicationInfo's, so either way of reading
        // it gives the package name.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        com.melraren.mobile.android.branches.BranchJobsTest.composeRunsAgain();
    }

    /** Whether the analytics stand-in logged a hit that matches. */
    static boolean analyticsLogged(Predicate<String> hit) {
        // ShadowLog keeps the messages logged under each tag; matching one message with the
        // predicate lets a caller check several fields of a single hit together.
        return ShadowLog.getLogsForTag("AdobeMobileCore").stream().anyMatch(log -> hit.test(log.msg));
    }

    /** Saves the screen's picture with the dialog it shows drawn over it, as the display shows them, under target/jobs/NAME.png. */
    public static void saveWithDialog(Activity activity, android.app.Dialog dialog, String name) {
        android.view.View root = activity.getWindow().getDecorView();
        android.view.View box = dialog.getWindow().getDecorView();
        // The bitmap has the activity's window size, so the views must already be laid out:
        // Bitmap.createBitmap throws on a zero width or height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        // Covers the screen with translucent black, the way the dim behind a dialog looks.
        canvas.drawColor(0x99000000);
        // Centres the dialog: for a 1080 by 1920 screen and an 800 by 600 dialog, the canvas moves
        // by 140 and 660 before the dialog is drawn.
        canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
        box.draw(canvas);
        java.io.File file = new java.io.File("target/jobs/" + name + ".png");
        // Creates target/jobs if it is missing; an I/O failure is rethrown unchecked so callers
        // need no throws clause.
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("== saved " + file);
    }

    /** A link as the browser or another app hands it to the app (the manifest's filter must take it). */
    static Activity openLink(String url) {
        // setPackage limits resolution to activities of this app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Proves the manifest's intent filter routes the link to DeepLinkActivity; it throws if
        // nothing resolves.
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Robolectric starts the activity from an explicit component, so the class is set before
        // opening.
        return open(link.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName()));
    }

    @Test
    public void linksOpenFindABranchAndABranchsDetails() {
        Activity findLink = openLink("https://www.shop.example/content/find-branch-location");
        follow(findLink, FindABranchActivity.class);
        // The link screen hands off and finishes itself.
        assertTrue(findLink.isFinishing());

        Activity branchLink = openLink("https://www.shop.example/branch/202");
        Activity details = follow(branchLink, BranchItemDetailActivity.class);
        assertTrue(branchLink.isFinishing());
        assertTrue(texts(details).containsAll(List.of("Chicago Branch #202", "1200 W Lake St\nChicago, IL, 60607")));
        save(details, "deep-links");
    }

    /** Each link the manifest's hosts take that the tests above do not follow opens its screen, the browser (RedPass pages) or the device settings. */
    @Test
    public void linksOpenBrowseSearchCategoryCompareOrdersCurbsideRedPassAndTheDeviceSettings() {
        Screens.signIn("pat.buyer");
        String site = "https://www.shop.example/";
        // Each pair holds a link and the expected end of what it starts: the short class name for
        // a screen in the app, or the action and data for a link that leaves it, where "null" is
        // the settings intent's data. Compare stays last because its intent is reopened after the
        // loop.
        String[][] links = {
            {site + "search", "CategoriesActivity"}, {site + "category/browse", "CategoriesActivity"},
            {"https://qa.web.shop.example/content/homepage", "HomeActivity"}, {site + "search?searchQuery=gloves", "ProductSearchResultsActivity"},
            {"wwg://promotion?search=gloves", "ProductSearchResultsActivity"}, {site + "category/safety", "CategoriesActivity"},
            {site + "myaccount/ordermanagement/pendingordersummary", "PendingOrderTypesActivity"}, {site + "myaccount/orderhistory", "OrderHistoryActivity"},
            {site + "myaccount/orderdetail?orderNumber=4100000001", "OrderDetailsV2Activity"},
            {site + "myaccount/redpass", "android.intent.action.VIEW " + backend().baseUrl() + "myaccount/redpass"},
            {site + "myaccount/redpass-trial-offer", "android.intent.action.VIEW " + backend().baseUrl() + "content/redpass-trial-offer?clear=true"},
            {"wwg://inappmessage?page=osupdate", "android.settings.DEVICE_INFO_SETTINGS null"},
            {site + "curbside/contactentry?ORDER_NUMBER=4100000001&BRANCH_ID=202", "CurbsideStartActivity"},
            {site + "content/compare?sku1=1A234&sku2=5E678", "ProductCompareActivity"}};
        Intent opened = null;
        for (String[] link : links) {
            Activity screen = openLink(link[0]);
            Screens.settle();
            opened = shadowOf(screen).getNextStartedActivity();
            // Describes the started intent: "nothing" when none started, the short class name when
            // it names a component, otherwise the action, a space, and the data string.
            String shown = opened == null ? "nothing" : opened.getComponent() != null ? opened.getComponent().getShortClassName() : opened.getAction() + " " + opened.getDataString();
            // endsWith allows a short class name that still carries part of a package.
            assertTrue(link[0] + " opened " + shown, shown.endsWith(link[1]));
        }
        // opened is the last link's intent, the compare screen, which is opened to check its
        // products.
        Activity compare = open(opened);
        assertTrue(texts(compare).containsAll(List.of("Cordless Drill, 18V", "Cordless Impact Driver, 18V")));
        save(compare, "deep-links-signed-in");
    }

    /** The site's link to a category opens the category's page: its sub-categories that hold products. */
    @Test
    public void aCategoryLinkOpensItsSubCategories() {
        Activity plumbing = follow(openLink("https://www.shop.example/category/plumbing"), com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity.class);
        settleUntil(() -> texts(plumbing).contains("Valves"));
        show(plumbing);
        save(plumbing, "category-link");
        assertTrue(texts(plumbing).containsAll(List.of("Plumbing", "Valves", "Pipe Fittings", "Pumps")));
        // The request log entry proves the page's categories were fetched from the category API.
        assertTrue(backend().requests.contains("GET /api/v1/category/plumbing"));
    }

    /** The clearance, on-sale and new-products links resolve their e-catalog to its search and open the results, which list the products of that kind. */
    @Test
    public void eCatalogLinksOpenTheClearanceOnSaleAndNewProductsResults() {
        // Each row holds an e-catalog code and two products its results must show; no result list
        // may show the safety glasses.
        String[][] links = {{"N-h9c", "Ball Valve, 1/2 in", "Tool Box, 22 in"}, {"N-h9h", "Cordless Drill, 18V", "Nitrile Gloves, Large"},
            {"N-h9d", "LED Shop Light, 4 ft", "Wire Stripper, 10-18 AWG"}};
        Activity results = null;
        for (String[] link : links) {
            results = follow(openLink("https://www.shop.example/search/ecatalog/" + link[0]), com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity.class);
            Screens.frames(results);
            List<String> shown = texts(results);
            assertTrue(link[0] + " shows " + shown, shown.containsAll(List.of(link[1], link[2])) && !shown.contains("Safety Glasses, Clear"));
        }
        save(results, "ecatalog-links");
    }

    /** Loads the page the screen's web view was pointed at as the web view's engine does (the test plays it): fetched, then the page's client told it finished; returns its title. */
    static String webPageTitle(Activity screen) throws java.io.IOException {
        android.webkit.WebView view = screen.findViewById(R.id.webView);
        // The last loaded URL is the one the app gave the web view; jsoup fetches it over HTTP,
        // then the app's WebViewClient is told the page finished and settle runs what it posts.
        String url = org.robolectric.Shadows.shadowOf(view).getLastLoadedUrl();
        String title = org.jsoup.Jsoup.connect(url).get().title();
        org.robolectric.Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, url);
        Screens.settle();
        return title;
    }

    @Test
    public void linksOpenTheWebPagesAndAnEmailLinkRoutesWhereItResolves() throws Exception {
        Activity privacyLink = openLink("https://www.shop.example/content/privacy-policy");
        Activity privacy = follow(privacyLink, WebActivity.class);
        assertTrue(privacyLink.isFinishing());
        // The action bar title comes from the app and differs in case from the page's HTML title
        // checked next.
        assertEquals("Privacy policy", ((androidx.appcompat.app.AppCompatActivity) privacy).getSupportActionBar().getTitle());
        assertEquals("Privacy Policy", webPageTitle(privacy));
        save(privacy, "web-page-link");

        Activity resetLink = openLink("wwg://inappmessage?page=passwordreset");
        follow(resetLink, com.melraren.mobile.android.ui.activities.ResetPasswordActivity.class);
        assertTrue(resetLink.isFinishing());

        Activity productLink = openLink("https://www.shop.example/product/safety-glasses-2B345");
        // next returns the intent without opening the product page; the SKU comes from the end of
        // the link's path.
        assertEquals("2B345", next(productLink, com.melraren.mobile.android.mvvm.view.activities.PdpActivity.class).getStringExtra("PRODUCT_SKU"));
        assertTrue(productLink.isFinishing());

        // The e-mail link is resolved through the e-mail link service whose base URL the class set
        // up, which the request check confirms, and the app routes where it resolves.
        Activity emailLink = openLink("https://e.shop.example/pub/cc?_ri_=ORD-READY-202");
        follow(emailLink, FindABranchActivity.class);
        assertTrue(emailLink.isFinishing());
        assertTrue(backend().requests.contains("GET /email/pub/cc"));
    }

    @Test
    public void helpAndFeedbackSendsTheRatingToAnalytics() {
        Activity home = home();
        drawer(home, "Help and feedback");
        Activity info = follow(home, InfoActivity.class);
        tap(info, "App feedback");
        Activity feedback = follow(info, AppFeedbackActivity.class);
        // Picks the fourth rating; the analytics hit must carry rating=4 and the typed comment.
        tap(feedback, R.id.comment_card_rating_4);
        type(feedback, R.id.comment_card_comments, "Quick pickup");
        save(feedback, "help-and-feedback");
        tap(feedback, "Submit");
        assertTrue(feedback.isFinishing());
        // Waits for the feedback hit to appear, then checks its fields in a single match.
        settleUntil(() -> analyticsLogged(m -> m.startsWith("action Submit Feedback")));
        assertTrue(analyticsLogged(m -> m.startsWith("action Submit Feedback") && m.contains("app.feedback.rating=4")
                && m.contains("app.feedback.feedbackText=Quick pickup")));
    }

    /** What the chooser the screen opened last offers to share. */
    static Intent sent(Activity from) {
        // Consumes the next started activity, which must be the chooser; the intent it offers to
        // share is its EXTRA_INTENT.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The chooser's part: the user picks an app (installed here with its label), and the chooser sends the app's sender, a broadcast, with the choice; returns what the sender carries. */
    static Intent chooseApp(Activity from, String label) throws Exception {
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        // Installs a package named after the label, e.g. "Mail" gives com.example.mail, shown with
        // that label.
        app.packageName = "com.example." + label.toLowerCase();
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(from.getPackageManager()).installPackage(app);
        // FLAG_NO_CREATE returns the PendingIntent the app already made for SharerReceiver with
        // this action, or null if it made none, so the share must be started first.
        android.app.PendingIntent sender = android.app.PendingIntent.getBroadcast(from, 0, new Intent("com.melraren.mobile.android.share.to")
                .setClass(from, com.melraren.mobile.android.receiver.SharerReceiver.class), android.app.PendingIntent.FLAG_NO_CREATE | android.app.PendingIntent.FLAG_MUTABLE);
        // Fills in EXTRA_CHOSEN_COMPONENT naming the picked app's component, as the chooser
        // reports the choice.
        sender.send(from, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new android.content.ComponentName(app.packageName, app.packageName + ".Send")));
        Screens.settle();
        // The saved intent is the one the app built the sender with, carrying SHARE_TYPE.
        return shadowOf(sender).getSavedIntent();
    }

    @Test
    public void helpAndFeedbackRowsCallOpenTheLegalPagesAndShareTheApp() throws Exception {
        Activity home = home();
        drawer(home, "Help and feedback");
        Activity info = follow(home, InfoActivity.class);
        assertTrue(texts(info).containsAll(List.of("1-800-555-0100", "App feedback", "Share this app", "Terms of access", "Terms of sale", "Privacy policy")));
        save(info, "help-and-feedback-rows");

        tap(info, "1-800-555-0100");
        // The phone row dials rather than calls: ACTION_DIAL with a tel: URI of the shown number.
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1-800-555-0100", dial.getDataString());

        // Each pair gives a row's label, which is also the page's action bar title, and the title
        // of the HTML page it loads.
        for (String[] row : new String[][] {{"Terms of access", "Terms of Access"}, {"Terms of sale", "Terms of Sale"}, {"Privacy policy", "Privacy Policy"}}) {
            tap(info, row[0]);
            Activity page = follow(info, WebActivity.class);
            assertEquals(row[0], ((androidx.appcompat.app.AppCompatActivity) page).getSupportActionBar().getTitle());
            assertEquals(row[1], webPageTitle(page));
        }

        tap(info, "Share this app");
        Intent send = sent(info);
        // sent must run before chooseApp, since it consumes the chooser and proves the share was
        // started.
        assertEquals("APP_SHARE", chooseApp(info, "Mail").getStringExtra("SHARE_TYPE"));
        assertEquals("Someone shared the app with you", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Get the app: https://"));
        // The share hit must carry the event name, the completion category and the chosen app's
        // label.
        settleUntil(() -> analyticsLogged(m -> m.contains("eventName=Share App") && m.contains("eventCategory=Tool Complete")));
        assertTrue(analyticsLogged(m -> m.contains("eventName=Share App") && m.contains("eventCategory=Tool Complete") && m.contains("Mail")));
    }

    @Test
    public void sharingABranchOffersItsNameAndPageInTheChooser() throws Exception {
        Activity details = follow(openLink("https://www.shop.example/branch/202"), BranchItemDetailActivity.class);
        // Taps the share item in the branch screen's toolbar menu.
        shadowOf(details).clickMenuItem(R.id.activity_branch_item_detail_menu_share);
        Intent send = sent(details);
        assertEquals("BRANCH_SHARE", chooseApp(details, "Mail").getStringExtra("SHARE_TYPE"));
        assertEquals("Chicago Branch #202", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the branch's page on the backend's base URL.
        assertEquals(backend().baseUrl() + "branch/202", send.getStringExtra(Intent.EXTRA_TEXT));
        save(details, "branch-share");
    }

    @Test
    public void homesFeedbackButtonOpensTheFeedbackForm() {
        // Home shows the button in keep-stock mode.
        Activity home = com.melraren.mobile.android.keepstock.KeepStockProgramsTest.keepStockHome();
        tap(home, R.id.home_feedback_button);
        Activity feedback = follow(home, AppFeedbackActivity.class);
        assertEquals(feedback.getString(R.string.info_fragment_row_app_feedback), ((androidx.appcompat.app.AppCompatActivity) feedback).getSupportActionBar().getTitle());
        assertTrue(texts(feedback).contains("Submit"));
        save(feedback, "home-feedback-button");
    }

    /** Off line a search's one hit opens the item page; the product withdrawn meanwhile, the page gives way to the no-results message, whose "Send feedback" link opens the feedback form. */
    @Test
    public void aWithdrawnProductsItemPageShowsNoResultsWhoseLinkOpensTheFeedbackForm() {
        Activity home = home();
        tap(home, R.id.activity_home_search_bar_layout);
        Activity search = follow(home, com.melraren.mobile.android.ui.activities.SearchActivity.class);
        // A null active network makes the app see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(search, R.id.melraren_toolbar_search_edit_text, "2B345");
        ((android.widget.EditText) search.findViewById(R.id.melraren_toolbar_search_edit_text)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        // The single hit leads to IdpActivity; next takes its intent without opening it, so the
        // product can be removed before the page loads.
        Intent item = next(search, com.melraren.mobile.android.mvvm.view.activities.IdpActivity.class);
        backend().array("products").asList().removeIf(p -> p.getAsJsonObject().get("code").getAsString().equals("2B345"));
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity idp = open(item);
        // Waits until the item page starts another activity, which must be the no-results screen.
        settleUntil(() -> shadowOf(idp).peekNextStartedActivity() != null);
        Activity none = follow(idp, com.melraren.mobile.android.ui.activities.NoResultsActivity.class);
        assertTrue(idp.isFinishing());
        assertTrue(texts(none).containsAll(List.of("This product is no longer available", none.getString(R.string.no_products_text3))));
        save(none, "withdrawn-product-no-results");
        com.melraren.mobile.android.search.CustomCatalogTest.tapLink(none.findViewById(R.id.send_feedback), "Send feedback");
        Activity feedback = follow(none, AppFeedbackActivity.class);
        assertEquals(feedback.getString(R.string.info_fragment_row_app_feedback), ((androidx.appcompat.app.AppCompatActivity) feedback).getSupportActionBar().getTitle());
        assertTrue(texts(feedback).contains("Submit"));
    }

    @Test
    public void whatsNewShowsTheFlagsIntroductionsOnceOnHomeThenFromTheDrawer() {
        long now = System.currentTimeMillis();
        // The flag offers one feature whose start is a day before now and whose expiry a day after
        // (86,400,000 ms each), so it is live now.
        LDClient.get().update("android-new-feature-introduction", LDValue.parse("{\"newFeatures\":[{\"UUID\":\"scan-1\","
                + "\"title\":\"Scan to reorder\",\"description\":\"Scan a bin label to add its product to the cart.\","
                + "\"startDate\":" + (now - 86_400_000L) + ",\"expirationDate\":" + (now + 86_400_000L) + "}]}"));
        Activity home = home();
        // Home starts the introduction by itself, with no tap.
        Activity introduction = follow(home, FeatureIntroductionActivity.class);
        assertTrue(texts(introduction).containsAll(List.of("Scan to reorder", "Scan a bin label to add its product to the cart.")));
        tap(introduction, "Close");
        assertTrue(introduction.isFinishing());
        // Seen once: the next launch's home does not show it.
        Activity later = follow(open(Screens.launcher()), HomeActivity.class);
        Screens.settle();
        // A null peek means the second home started no activity, so the introduction was not shown
        // again.
        assertEquals(null, shadowOf(later).peekNextStartedActivity());

        // The drawer entry on the first home reopens the introduction although it was already
        // seen.
        drawer(home, "What's New");
        Activity again = follow(home, FeatureIntroductionActivity.class);
        assertTrue(texts(again).contains("Scan to reorder"));
        save(again, "whats-new");
    }

    @Test
    public void chatWithAgentFindsNoAgentAndSaysSo() {
        Activity home = home();
        drawer(home, "Chat with agent");
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's texts are read from its own window's decor view, since the dialog is not in
        // the activity's view tree.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.util.ArrayList<>())
                .containsAll(List.of("Chat unavailable", "No agent is available to chat right now. Please try again later.")));
        assertTrue(analyticsLogged(m -> m.contains("pre chat screen")));
        assertTrue(analyticsLogged(m -> m.contains("Agent Unavailable")));
        saveWithDialog(home, ShadowDialog.getLatestDialog(), "live-chat");
    }

    /** The page's script calls the app's bridge, as the web view's engine does (the test plays it). */
    static void pageCalls(Activity screen, String method, String argument) throws Exception {
        // Takes the "nativeHandler" interface registered on the first web view in the window and
        // invokes the named method with one String argument by reflection; a missing method
        // throws.
        Object bridge = org.robolectric.Shadows.shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface("nativeHandler");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, argument);
        Screens.settle();
    }

    private static android.webkit.WebView webView(android.view.View view) {
        // Searches depth-first, children before the view itself; the loop runs only for a
        // ViewGroup, and null comes back when no web view is found.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.webkit.WebView ? (android.webkit.WebView) view : null;
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.melraren.mobile.android.push.PushJobsTest.PlayServices.class)
    public void afterFiveLaunchesAConfirmedOrderAsksForARatingAndYesRequestsTheInAppReview() throws Exception {
        Screens.signIn("avery.approver");
        // Five launches through the launcher, each reaching HomeActivity, make up the launch count
        // the prompt needs.
        for (int launch = 1; launch <= 5; launch++) {
            follow(open(Screens.launcher()), HomeActivity.class);
        }
        // A minute in the app since the last launch (the app reads the wall clock).
        Thread.sleep(61_000);
        Activity web = submitTheApproversOrder();
        // The prompt is the latest dialog after the order's submission.
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        List<String> words = texts(prompt.getWindow().getDecorView(), new java.util.ArrayList<>());
        assertTrue(words.toString(), words.containsAll(List.of("Enjoying the app?", "Yes, rate it", "Send feedback", "Dismiss")));
        saveWithDialog(web, prompt, "feedback-prompt");

        Screens.tapDialog("Yes, rate it");
        // Runs main-looper tasks posted with delays of up to two seconds, then settles what they
        // start.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Screens.settle();
        // The store is the host: the served review library was asked for the review, and without the store the app goes on.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview")));
        // The activity not finishing shows the app carries on without the store.
        assertFalse(web.isFinishing());
    }

    /** The approver's order page on the web screen (as an OMS push opens it: PushJobsTest); the page submits the order. */
    static Activity submitTheApproversOrder() throws Exception {
        // The order page's URL is stored in shared preferences before the web screen opens with
        // its title extra.
        session.SharedPrefsStore.putStringPref("WEB_VIEW", RuntimeEnvironment.getApplication(), R.string.shared_prefs_web_view_url,
                backend().baseUrl() + "app/oms/order/0000501");
        Activity web = open(new Intent(RuntimeEnvironment.getApplication(), MobileWebV2Activity.class).putExtra("title", "Notifications"));
        // The navigation moves from the order page to the submit confirmation page, which submits
        // the order.
        pageCalls(web, "triggerNavigation", "{\"url\":\"app/oms/order/0000501\",\"navId\":\"omsOrder\","
                + "\"nextUrl\":\"app/checkout/omsSubmitConfirmation\",\"nextNavId\":\"omsSubmitConfirmation\"}");
        return web;
    }

    /** The prompt's "Send feedback" opens the feedback form; the launches and the minute that bring the prompt are those the test above walks. */
    @Test
    public void theFeedbackPromptsSendFeedbackOpensTheForm() throws Exception {
        Screens.signIn("avery.approver");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Puts the launch count and the live timestamp straight into the preferences: 5 launches,
        // and a timestamp in seconds, 61 seconds before now, the same state the loop and the sleep
        // reach above.
        session.SharedPrefsStore.putIntPref("PROACTIVE_FEEDBACK_PREFS", app, R.string.feedback_trigger_prefs_total_app_launches, 5);
        session.SharedPrefsStore.putLongPref("PROACTIVE_FEEDBACK_PREFS", app, R.string.feedback_trigger_prefs_live_timestamp,
                System.currentTimeMillis() / 1000 - 61);
        Activity web = submitTheApproversOrder();
        // Tapping "Send feedback" on the prompt must open the feedback form from the web screen.
        Screens.tapDialog("Send feedback");
        Activity feedback = follow(web, AppFeedbackActivity.class);
        assertTrue(texts(feedback).contains("Submit"));
        save(feedback, "feedback-prompt-send-feedback");
    }
}
