/*
 * Fills a branch-details row (BranchDetailsBinding) from branch data and wires its select,
 * directions and call buttons. bindBranch serves plain branch lists, while bindBranchOption serves
 * pickup flows whose select button depends on the PickupBranchState mode, on whether UserSingleton
 * has a first name (without one a sign-in message is shown), on the user's default branch and on
 * option availability. Each bind stores a callback that rebinds the same row in the shared static
 * pendingBranchCallback; that callback reaches BranchActionListener.onBranchChosen so the caller
 * can refresh the row after a choice, and bindBranchOption also keeps it as the button's tag. The
 * row shows the address on two lines, while formatAddress builds the one-line form used in the
 * directions URL.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.api.data.checkout.AddressData;
import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.api.data.checkout.BranchLocationOptionData;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.PickupBranchState;
import com.melraren.mobile.android.ui.activities.FindABranchActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;

import java.util.Objects;
import java.util.regex.Pattern;

import app.binding.BranchDetailsBinding;

public class BranchViewHelper {

    /**
     * Receives the original branch, not a copy, from bindBranchOption's cart and checkout-settings
     * buttons.
     */
    public interface BranchSelectListener {
        void onBranchSelected(BranchLocationData branch);
    }

    /**
     * Interface to notify the activity that a selection has been made
     */
    public interface BranchActionListener {
        /**
         * selectionListener is the row's rebind callback; running it binds that row again from
         * current user state, so a newly saved default branch changes the button label.
         */
        void onBranchChosen(BranchLocationData chosenBranch, FindABranchActivity.BranchSelectionListener selectionListener);
    }

    /**
     * Interface to notify the activity of which branch is chosen
     */
    public interface BranchIndexListener {
        void onIndexSelected(int index);
    }

    /**
     * Each bind call overwrites this; a select click in bindBranch first points it back at its own
     * row. Invoking it rebinds that row and sets this field again.
     */
    private static FindABranchActivity.BranchSelectionListener pendingBranchCallback;
    /**
     * Matches branch codes: one to three digits, or D followed by two digits.
     */
    public static final Pattern branchCodePattern = Pattern.compile("[0-9]|[0-9][0-9]|[0-9][0-9][0-9]|D[0-9][0-9]");

    /**
     * Matches two-letter US state and territory codes (case-sensitive).
     */
    public static final Pattern statePattern = Pattern.compile("^(?-i:A[LKSZRAEP]|C[AOT]|D[EC]|F[LM]|G[AU]|HI|I[ADLN]|K[SY]|LA|M[ADEHINOPST]|N[CDEHJMVY]|O[HKR]|P[ARW]|RI|S[CD]|T[NX]|UT|V[AIT]|W[AIVY])$");

    /**
     * A null branch is tolerated because every field read below is guarded. The name and address
     * views keep their previous text, the distance is hidden, and directions do nothing. Phone
     * shows the fallback number, fax and hours are emptied, and the curbside icon is made
     * invisible.
     */
    public static void bindBranch(BranchDetailsBinding view, final BranchLocationData branch, final BaseActivity activity, boolean isBranchSelectionForCart, final BranchActionListener branchClickListener){
        // Captures this row's arguments, so running the callback later rebinds the same view with
        // the same branch and mode.
        final FindABranchActivity.BranchSelectionListener rowCallback = () -> refreshBranch(view, branch, activity, isBranchSelectionForCart, branchClickListener);
        // Published at once, so a later bind of another row replaces it; the click handler below
        // sets it back before dispatching.
        pendingBranchCallback = rowCallback;

        final TextView btn = view.detailsHeaderBinding.setAsMyBranch;
        // Cart mode always shows the blue select label and ignores the user's default branch.
        if (isBranchSelectionForCart) {
            btn.setText(activity.getResources().getString(R.string.select_branch));
            btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
        }else {
            // The default label needs both codes non-null and equal. For example, row code "12"
            // against default "12" shows the black default label, while a null code on either side
            // gives the blue set label.
            if (UserSingleton.getInstance().hasFirstName()) {
                BranchLocationData defaultBranch = UserSingleton.getInstance().getDefaultBranch();
                if ((branch != null && branch.getBranchCode() != null ) && (defaultBranch != null && defaultBranch.getBranchCode() != null ) && Objects.equals(branch.getBranchCode(), defaultBranch.getBranchCode())) {
                    btn.setText(activity.getResources().getString(R.string.my_default_branch));
                    btn.setTextColor(ContextCompat.getColor(activity, R.color.black));
                } else {
                    btn.setText(activity.getResources().getString(R.string.set_as_my_branch));
                    btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                }
            } else {
                btn.setText(activity.getResources().getString(R.string.set_as_my_branch));
                btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            }
        }

        // Reuses the rowCallback captured above, so the listener gets this row's callback even
        // when other rows were bound after this one.
        btn.setOnClickListener(v -> {
            pendingBranchCallback = rowCallback;
            onSelectButtonClick(isBranchSelectionForCart, branchClickListener, branch, btn, activity, v);
        });

        // #2 bind the branch name
        if (branch != null && branch.getBranchAddress() != null && branch.getBranchAddress().getCity() != null)
        {
            // Set only when the city is non-null; otherwise the view keeps whatever text it had
            // before this call.
            view.detailsHeaderBinding.name.setText(activity.getString(R.string.branch_name_and_num, branch.getBranchAddress().getCity(), branch.getBranchCode()));
        }

        // #2 bind the distance
        final TextView distanceText = view.detailsHeaderBinding.distance;
        // The distance from the user's location wins when it is positive, and getDistance is the
        // fallback. For example, 0 and 3.2 show 3.2 through the format string, while zero or
        // missing values on both hide the view.
        if (branch != null && branch.getDistMilesFromMyLocation() != null && branch.getDistMilesFromMyLocation() > 0) {
            distanceText.setText(String.format(activity.getString(R.string.distance_away_in_miles), branch.getDistMilesFromMyLocation()));
            distanceText.setVisibility(View.VISIBLE);
        } else if(branch != null && branch.getDistance() != null && branch.getDistance() > 0.0d){
            distanceText.setText(String.format(activity.getString(R.string.distance_away_in_miles), branch.getDistance()));
            distanceText.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
        }

        // #3 bind the branch address
        if (branch != null && branch.getBranchAddress() != null) {
            String address = "";
            // The street line always ends in a line break, and city, state, postal code and
            // country follow on the second line. For example, "12 Main St", "Austin", "TX",
            // "78701" give "12 Main St", then "Austin TX, 78701", plus the country when present.
            address = branch.getBranchAddress().getAddress1() + "\n";
            // Empty fields and fields holding the literal text "null" in any case are treated as
            // missing and skipped.
            if (!TextUtils.isEmpty(branch.getBranchAddress().getCity()) && !branch.getBranchAddress().getCity().equalsIgnoreCase("null"))
            {
                address += branch.getBranchAddress().getCity();
            }
            if (!TextUtils.isEmpty(branch.getBranchAddress().getState()) && !branch.getBranchAddress().getState().equalsIgnoreCase("null"))
            {
                address += " " + branch.getBranchAddress().getState();
            }

            if (!TextUtils.isEmpty(branch.getBranchAddress().getPostalcode()) && !branch.getBranchAddress().getPostalcode().equalsIgnoreCase("null"))
            {
                address += ", " + branch.getBranchAddress().getPostalcode();
            }

            String countryName = null;
            // The country code is looked up in LocationProvider.countryNames. When the map has no
            // entry, the raw country value is used, and it is skipped again if it is empty or
            // "null".
            if ((countryName = LocationProvider.countryNames.get(branch.getBranchAddress().getCountry())) == null) {
                countryName = branch.getBranchAddress().getCountry();
            }

            if ( !TextUtils.isEmpty(countryName)  && !"null".equalsIgnoreCase(countryName))
                address += " " + countryName;

            // Like the name, the address view is left unchanged when the branch or its address is
            // null.
            view.detailsHeaderBinding.addressTextView.setText(address);
        }

        // #4 bind the directions click listener
        view.detailsHeaderBinding.getDirections.setOnClickListener(v -> openDirections(branch, activity, v));

        // #5 bind the phone number
        final TextView telephone = view.phoneText;
        // Without a branch phone number the shared fallback number is shown, and the call button
        // dials whatever text this view holds.
        if (branch != null && !TextUtils.isEmpty(branch.getTelephone())) {
            telephone.setText(branch.getTelephone());
        } else {
            telephone.setText(activity.getText(R.string.melraren_phone_number_short));
        }

        // #7 bind the button to dial the number
        view.call.setOnClickListener(v -> dialPhone(activity, telephone));
        // #8 bind the fax Number
        final TextView fax = view.faxText;
        // Cleared to empty rather than left alone, so a rebind never shows the fax text of an
        // earlier bind.
        if (branch!= null && !TextUtils.isEmpty(branch.getFax())) {
            fax.setText(branch.getFax());
        } else {
            fax.setText("");
        }
        // #9 bind the opening hours

        String hoursString = "";
        final TextView hours = view.hours;
        // The weekday and Saturday parts are joined by a line break only when both exist. With
        // only Saturday hours the text is the weekend label, a space and the hours, with no
        // leading break.
        if (branch != null && !TextUtils.isEmpty(branch.getWeekdayHours()))
        {
            hoursString = activity.getText(R.string.week)+" "+branch.getWeekdayHours();
        }
        if (branch != null && !TextUtils.isEmpty(branch.getSaturdayHours()))
        {
            if (!TextUtils.isEmpty(hoursString)) {
                hoursString += "\n";
            }
            hoursString += activity.getText(R.string.weekend);
            hoursString += " "+ branch.getSaturdayHours();
        }

        hours.setText(hoursString);


        // #10 bind the curbside image
        final View curbsideIcon = view.curbsidePickupAvailable;

        // getCurbsideEnabled is an object, so null is checked before unboxing. INVISIBLE keeps the
        // icon's space in the layout, unlike the GONE used for the distance.
        if (branch != null && branch.getCurbsideEnabled() != null && branch.getCurbsideEnabled())
        {
            curbsideIcon.setVisibility(View.VISIBLE);
        } else {
            curbsideIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Runs as the row callback: it repeats the whole bind, which reads the user's default branch
     * again and so updates the label. The bind also publishes pendingBranchCallback afresh.
     */
    private static void refreshBranch(BranchDetailsBinding view, BranchLocationData branch, final BaseActivity activity, boolean isBranchSelectionForCart, final BranchActionListener branchClickListener)
    {
        // invalidate only schedules a redraw; the bind below supplies the new content.
        view.getRoot().invalidate();
        bindBranch(view, branch, activity, isBranchSelectionForCart, branchClickListener);
    }

    /**
     * Called after pendingBranchCallback was pointed back at this row, so the listener receives
     * this row's own rebind callback.
     */
    private static void onSelectButtonClick(boolean isBranchSelectionForCart, BranchActionListener branchClickListener, BranchLocationData branch, TextView btn, BaseActivity activity, View v )
    {
        // Cart mode forwards the choice without checking for a first name.
        if (isBranchSelectionForCart) {
            if (branchClickListener != null) {
                branchClickListener.onBranchChosen(branch, pendingBranchCallback);
            }
        } else {
            // With a first name, the label switches to the black default label right after the
            // listener returns, whatever the listener did with the choice; it switches even when
            // no listener is set.
            if (UserSingleton.getInstance().hasFirstName()) {
                if (branchClickListener != null) {
                    branchClickListener.onBranchChosen(branch, pendingBranchCallback);
                }
                btn.setText(activity.getResources().getString(R.string.my_default_branch));
                btn.setTextColor(ContextCompat.getColor(activity, R.color.black));
            } else {
                // Without a first name nothing is forwarded; an OK-only dialog with the tag "you
                // must sign in" asks the user to sign in.
                MessageDialogFragment.newBuilderWithContext(activity)
                        .setMessage(R.string.you_must_sign_in)
                        .setPositiveButton(R.string.ok_button, null)
                        .build().show(activity.getSupportFragmentManager(), "you must sign in");
            }
        }
    }
    /**
     * A null branch leaves the click doing nothing.
     */
    private static void openDirections(BranchLocationData branch, BaseActivity activity, View v){
        if (branch != null) {
            // Encoding keeps spaces and commas intact inside the daddr value; "12 Main St Austin
            // TX, 78701" becomes 12%20Main%20St%20Austin%20TX%2C%2078701.
            String source = Uri.encode(formatAddress(branch.getBranchAddress()));
            final String GOOGLE_MAPS_LAUNCH_URL = "http://maps.google.com/maps?f=d" + //f=direction
                    "&daddr=" + source + //daddr =destination address
                    "&mode=d"; //d=drive

            final Intent directionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_MAPS_LAUNCH_URL));

            // resolveActivity returns null when no installed app handles the URL, and starting it
            // anyway would throw ActivityNotFoundException, so the click is then ignored.
            if (directionIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(directionIntent);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. v must
     * be a TextView, because the tel: URI is built from its current text.
     */
    private static void dialPhone(BaseActivity activity, View v){

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText()));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(callIntent);
    }

    /**
     * Unlike bindBranch, branch must be non-null, since its fields are read below without checks.
     * The select button's behavior is chosen from PickupBranchState in a fixed order: cart, then
     * availability or curbside, then checkout settings, then the remaining path.
     */
    public static void bindBranchOption(final BranchDetailsBinding view,
                                        final BranchLocationData branch,
                                        final BranchLocationOptionData branchLocationOptionData,
                                        final BaseActivity activity,
                                        final BranchSelectListener branchClickListener,
                                        final BranchActionListener branchActionListener,
                                        final PickupBranchState pickupBranchState)
    {
        // The select-button paths hand this copy, not branch, to BranchActionListener. When branch
        // is non-null, the copy always carries an address object, possibly empty.
        BranchLocationData chosen = BranchViewHelper.copyBranch(branch);
        // Also published in the static field, but the click paths of this method read the callback
        // from the button's tag instead.
        pendingBranchCallback = () -> refreshBranchOption(view, branch, branchLocationOptionData, activity, branchClickListener, branchActionListener, pickupBranchState);

        final TextView btn = view.detailsHeaderBinding.setAsMyBranch;
        // The tag ties the callback to this button, so each row's click hands over its own
        // callback whichever row was bound last; bindSelectButton's handlers read it back.
        btn.setTag(pendingBranchCallback);
        UserSingleton user = UserSingleton.getInstance();

        if (user.hasFirstName()) {
            if (pickupBranchState.getBranchSelectionIsForCart())
            {
                // Only an explicit false availability goes to bindSelectButton. Null option data
                // or a null availability count as available and get a plain select button that
                // reports the original branch through BranchSelectListener.
                if (branchLocationOptionData != null && branchLocationOptionData.getAvailable() != null && !branchLocationOptionData.getAvailable()) {
                    bindSelectButton(user,chosen,btn,activity,branchActionListener);
                } else {
                    btn.setText(activity.getResources().getString(R.string.select_branch));
                    btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                    btn.setOnClickListener(v -> notifyCartSelection(branchClickListener, branch, v));
                }
            } else if (pickupBranchState.getBranchSelectionIsForBranchAvailability() || pickupBranchState.isBranchSelectionForCurbside()) {
                // bindSelectButton's click handler is kept, but its label is overwritten below
                // with the blue select label, so the default-branch wording never shows in these
                // modes.
                bindSelectButton(user,chosen,btn,activity,branchActionListener);
                btn.setText(activity.getResources().getString(R.string.select_branch));
                btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            } else if (pickupBranchState.getBranchSelectionIsForCheckoutSettings()) {
                // Checkout settings report through BranchSelectListener with the original branch,
                // not through BranchActionListener.
                bindCheckoutButton(user, chosen, btn, activity, branchClickListener, branch);
            } else  {
                // Any other mode with a first name shows the default or set label and forwards the
                // copy.
                bindSelectButton(user,chosen,btn,activity,branchActionListener);
            }

        } else if (pickupBranchState.getBranchSelectionIsForBranchAvailability())
        {
            // Availability mode works without a first name, with the same handler and label as the
            // availability path above.
            bindSelectButton(user,chosen,btn,activity,branchActionListener);
            btn.setText(activity.getResources().getString(R.string.select_branch));
            btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
        } else {
            // Signed-out users outside availability mode see "set as my branch"; a click shows
            // the sign-in dialog.
            btn.setText(activity.getResources().getString(R.string.set_as_my_branch));
            btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            btn.setOnClickListener(v -> MessageDialogFragment.newBuilderWithContext(activity)
                    .setMessage(R.string.you_must_sign_in)
                    .setPositiveButton(R.string.ok_button, null)
                    .build().show(activity.getSupportFragmentManager(), "you must sign in"));
        }

        // #2 bind the branch name
        if ( branch.getBranchAddress() != null && branch.getBranchAddress().getCity() != null)
        {
            view.detailsHeaderBinding.name.setText(activity.getString(R.string.branch_name_and_num, branch.getBranchAddress().getCity(), branch.getBranchCode()));
        }

        // #2 bind the distance
        final TextView distanceText = view.detailsHeaderBinding.distance;
        // Here -1 marks an unknown distance, so any other value, including 0 or a negative one, is
        // shown; bindBranch instead requires a positive value.
        if (branch.getDistMilesFromMyLocation() != null && branch.getDistMilesFromMyLocation() != -1) {
            distanceText.setText(String.format(activity.getString(R.string.distance_away_in_miles), branch.getDistMilesFromMyLocation()));
            distanceText.setVisibility(View.VISIBLE);
        } else if(branch.getDistance() != null && branch.getDistance() > 0){
            distanceText.setText(String.format(activity.getString(R.string.distance_away_in_miles), branch.getDistance()));
            distanceText.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
        }

        // #3 bind the branch address
        if ( branch.getBranchAddress() != null) {
            String address = "";
            address = branch.getBranchAddress().getAddress1() + "\n";
            if (!TextUtils.isEmpty(branch.getBranchAddress().getCity()) && !branch.getBranchAddress().getCity().equalsIgnoreCase("null"))
            {
                address += branch.getBranchAddress().getCity();
            }
            if (!TextUtils.isEmpty(branch.getBranchAddress().getState()) && !branch.getBranchAddress().getState().equalsIgnoreCase("null"))
            {
                address += " " + branch.getBranchAddress().getState();
            }

            if (!TextUtils.isEmpty(branch.getBranchAddress().getPostalcode()) && !branch.getBranchAddress().getPostalcode().equalsIgnoreCase("null"))
            {
                address += ", " + branch.getBranchAddress().getPostalcode();
            }

            String countryName = null;
            // Same country fallback as in bindBranch: the mapped name if present, else the raw
            // field.
            if ((countryName = LocationProvider.countryNames.get(branch.getBranchAddress().getCountry())) == null) {
                countryName = branch.getBranchAddress().getCountry();
            }

            if ( !TextUtils.isEmpty(countryName)  && !"null".equalsIgnoreCase(countryName))
                address += " " + countryName;

            view.detailsHeaderBinding.addressTextView.setText(address);
        }

        // #4 bind the directions click listener
        view.detailsHeaderBinding.getDirections.setOnClickListener(v -> openOptionDirections(branch, activity, v));

        // #5 bind the phone number
        final TextView telephone = view.phoneText;
        if ( !TextUtils.isEmpty(branch.getTelephone())) {
            telephone.setText(branch.getTelephone());
        } else {
            telephone.setText(activity.getText(R.string.melraren_phone_number_short));
        }

        // #7 bind the button to dial the number
        view.call.setOnClickListener(v -> dialOptionPhone(activity, telephone));
        // #8 bind the fax Number
        final TextView fax = view.faxText;
        if ( !TextUtils.isEmpty(branch.getFax())) {
            fax.setText(branch.getFax());
        } else {
            fax.setText("");
        }
        // #9 bind the opening hours

        String hoursString = "";
        final TextView hours = view.hours;
        if (!TextUtils.isEmpty(branch.getWeekdayHours()))
        {
            hoursString = activity.getText(R.string.week)+" "+branch.getWeekdayHours();
        }
        if (!TextUtils.isEmpty(branch.getSaturdayHours()))
        {
            if (!TextUtils.isEmpty(hoursString)) {
                hoursString += "\n";
            }
            hoursString += activity.getText(R.string.weekend);
            hoursString += " "+branch.getSaturdayHours();
        }

        hours.setText(hoursString);

    }

    /**
     * Rebinds from the original branch and option data, so a fresh copy is made and both the tag
     * and the static callback are replaced for this row.
     */
    private static void refreshBranchOption(final BranchDetailsBinding view,
                                            final BranchLocationData branch,
                                            BranchLocationOptionData branchLocationOptionData,
                                            final BaseActivity activity,
                                            final BranchSelectListener branchClickListener,
                                            final BranchActionListener branchActionListener,
                                            final PickupBranchState pickupBranchState)
    {
        view.getRoot().invalidate();
            bindBranchOption(view, branch,branchLocationOptionData,activity,branchClickListener, branchActionListener, pickupBranchState);
    }

    /**
     * Every case shows the blue select label, and every click reports the original branch. They
     * differ only in what the click then does to the label: a row matching the default keeps the
     * select label, another row gets the black default label, and with no default only the color
     * turns black. Without a listener a click changes nothing.
     */
    private static void bindCheckoutButton(UserSingleton user, BranchLocationData chosen, TextView btn, Context context, BranchSelectListener branchClickListener, BranchLocationData branch)
    {
        BranchLocationData defaultBranch = user.getDefaultBranch();
        if (defaultBranch != null) {
            // Codes are compared on the copy: for example, default "12" and row "12" take the
            // first case, and a null code on either side takes the second.
            if ((chosen != null && chosen.getBranchCode() != null ) && (defaultBranch != null && defaultBranch.getBranchCode() != null ) && Objects.equals(chosen.getBranchCode(), defaultBranch.getBranchCode())) {
                btn.setText(context.getResources().getString(R.string.select_branch));
                btn.setTextColor(ContextCompat.getColor(context, R.color.blue));
                btn.setOnClickListener(v -> notifyBranchChosen(branchClickListener, branch, btn, context, v));
            } else {
                btn.setText(context.getResources().getString(R.string.select_branch));
                btn.setTextColor(ContextCompat.getColor(context, R.color.blue));
                btn.setOnClickListener(v -> notifyDefaultBranchChosen(branchClickListener, branch, btn, context, v));
            }
        } else {
            btn.setText(context.getResources().getString(R.string.select_branch));
            btn.setTextColor(ContextCompat.getColor(context, R.color.blue));
            btn.setOnClickListener(v -> notifyNoDefaultBranch(branchClickListener, branch, btn, context, v));
        }
    }

    /**
     * Both click paths forward the copy together with the row's callback (the button's tag); only
     * the initial label differs.
     */
    private static void bindSelectButton(UserSingleton user, BranchLocationData chosen, TextView btn, Context context, BranchActionListener branchActionListener)
    {
        // The label shows whether the copy's code matches the user's default; with no default
        // branch at all, every row gets the blue set label.
        BranchLocationData defaultBranch = user.getDefaultBranch();
        if (defaultBranch != null) {
            if ((chosen != null && chosen.getBranchCode() != null ) && (defaultBranch != null && defaultBranch.getBranchCode() != null ) && Objects.equals(chosen.getBranchCode(), defaultBranch.getBranchCode())) {
                btn.setText(context.getResources().getString(R.string.my_default_branch));
                btn.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                btn.setText(context.getResources().getString(R.string.set_as_my_branch));
                btn.setTextColor(ContextCompat.getColor(context, R.color.blue));
            }
            btn.setOnClickListener(v -> onBranchSelectClicked(branchActionListener, chosen, v));
        } else {
            btn.setText(context.getResources().getString(R.string.set_as_my_branch));
            btn.setTextColor(ContextCompat.getColor(context, R.color.blue));
            btn.setOnClickListener(v -> onBranchSelectClickedAlt(branchActionListener, chosen, v));
        }
    }

    /**
     * The button's tag must be a BranchSelectionListener or null, otherwise the cast throws
     * ClassCastException; bindBranchOption sets the tag before it calls bindSelectButton.
     */
    private static void onBranchSelectClicked(BranchActionListener branchClickListener, BranchLocationData chosen, View v) {
        if (branchClickListener != null) {
            branchClickListener.onBranchChosen(chosen, (FindABranchActivity.BranchSelectionListener) v.getTag());
        }
    }

    /**
     * Forwards exactly as onBranchSelectClicked does; bindSelectButton uses it when the user has
     * no default branch.
     */
    private static void onBranchSelectClickedAlt(BranchActionListener branchClickListener, BranchLocationData chosen, View v) {
        if (branchClickListener != null) {
            branchClickListener.onBranchChosen(chosen, (FindABranchActivity.BranchSelectionListener) v.getTag());
        }
    }

    /**
     * Builds the same directions URL as openDirections but has no null-branch check, so the row's
     * branch must be non-null.
     */
    private static void openOptionDirections(BranchLocationData branch, BaseActivity activity, View v) {
        String source = Uri.encode(formatAddress(branch.getBranchAddress()));
        final String GOOGLE_MAPS_LAUNCH_URL = "http://maps.google.com/maps?f=d" + //f=direction
                "&daddr=" + source + //daddr =destination address
                "&mode=d"; //d=drive

        final Intent directionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_MAPS_LAUNCH_URL));

        if (directionIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(directionIntent);
        }
    }

    /**
     * Builds the same dial intent as dialPhone from the phone view's current text.
     */
    private static void dialOptionPhone(BaseActivity activity, View v) {

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText()));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(callIntent);
    }

    /**
     * Reports the original branch, not the copy; without a listener the click does nothing.
     */
    private static void notifyCartSelection(BranchSelectListener branchClickListener, BranchLocationData branch, View v) {
        if (branchClickListener != null) {
            branchClickListener.onBranchSelected(branch);
        }
    }

    /**
     * Only the color changes; the select text stays.
     */
    private static void notifyNoDefaultBranch(BranchSelectListener branchClickListener, BranchLocationData branch, TextView btn, Context context, View v) {
        if (branchClickListener != null) {
            branchClickListener.onBranchSelected(branch);
            btn.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    /**
     * Relabels the button as the default branch after reporting the choice.
     */
    private static void notifyDefaultBranchChosen(BranchSelectListener branchClickListener, BranchLocationData branch, TextView btn, Context context, View v) {
        if (branchClickListener != null) {
            branchClickListener.onBranchSelected(branch);
            btn.setText(context.getResources().getString(R.string.my_default_branch));
            btn.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    /**
     * Restores the blue select label after reporting, so the row looks the same as before the
     * click.
     */
    private static void notifyBranchChosen(BranchSelectListener branchClickListener, BranchLocationData branch, TextView btn, Context context, View v) {
        if (branchClickListener != null) {
            branchClickListener.onBranchSelected(branch);
            btn.setText(context.getResources().getString(R.string.select_branch));
            btn.setTextColor(ContextCompat.getColor(context, R.color.blue));
        }
    }

    /**
     * Builds a new BranchLocationData and AddressData and sets the fields below one by one. A null
     * original yields an empty branch with no address set. Fields not set here, such as
     * getDistMilesFromMyLocation and getCurbsideEnabled, are not written by this method.
     */
    public static BranchLocationData copyBranch(BranchLocationData original)
    {
        AddressData address = new AddressData();
        BranchLocationData branchCopy = new BranchLocationData();
        if (original != null) {
            if (original.getBranchAddress() != null) {
                address.setAddress1(original.getBranchAddress().getAddress1());
                address.setAddress2(original.getBranchAddress().getAddress2());
                address.setCity(original.getBranchAddress().getCity());
                address.setCountry(original.getBranchAddress().getCountry());
                address.setPostalcode(original.getBranchAddress().getPostalcode());
                address.setState(original.getBranchAddress().getState());
            }
            // Set even when the original has no address, so for a non-null original the copy's
            // getBranchAddress is never null.
            branchCopy.setBranchAddress(address);
            branchCopy.setBranchCode(original.getBranchCode());
            branchCopy.setDefaultPickupBranch(original.getDefaultPickupBranch());
            branchCopy.setDistance(original.getDistance());
            branchCopy.setFax(original.getFax());
            branchCopy.setLatitude(original.getLatitude());
            branchCopy.setLongitude(original.getLongitude());
            branchCopy.setSaturdayHours(original.getSaturdayHours());
            branchCopy.setTelephone(original.getTelephone());
            branchCopy.setWeekdayHours(original.getWeekdayHours());
            branchCopy.setSpecialEvent(original.getSpecialEvent());
            branchCopy.setTimezone(original.getTimezone());
        }
        return branchCopy;
    }

    /**
     * One-line form used for directions: street, then city and state separated by spaces, a comma
     * before the postal code, then the country. "12 Main St", "Austin", "TX", "78701" with no
     * country give "12 Main St Austin TX, 78701". A null address gives an empty string.
     */
    public static String formatAddress(AddressData address){
        if (address == null) return "";
        String line = address.getAddress1();
        if (!TextUtils.isEmpty(address.getCity()) && !address.getCity().equalsIgnoreCase("null"))
        {
            line += " " + address.getCity();
        }
        if (!TextUtils.isEmpty(address.getState()) && !address.getState().equalsIgnoreCase("null"))
        {
            line += " " + address.getState();
        }

        if (!TextUtils.isEmpty(address.getPostalcode()) && !address.getPostalcode().equalsIgnoreCase("null"))
        {
            line +=  ", " + address.getPostalcode();
        }

        String countryName = null;
        // The mapped country name is preferred, with the raw country field as the fallback.
        if ((countryName = LocationProvider.countryNames.get(address.getCountry())) == null) {
            countryName = address.getCountry();
        }

        if (!TextUtils.isEmpty(countryName) && !"null".equalsIgnoreCase(countryName)) line += " " + countryName;

        return line;
    }
}
