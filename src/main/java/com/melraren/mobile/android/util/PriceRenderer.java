/*
 * Fills product price views in Android view-binding layouts from catalog price models, cart
 * quantities, a separate pricing-data response and order history. Most binders first reset their
 * target views to GONE and then show only what the data supports, so a binding can be reused for a
 * different product. The shared helper applyPriceState serves three binding types. Most binders
 * choose, in order, a blue sign-in prompt, a server-supplied price string shown as-is, or a
 * structured display of label, currency-formatted price or N/A, unit, expiry and struck-through
 * old price. Tooltip text comes from the sell hover text, else the strike hover text, and is
 * attached to an info icon that opens a tooltip on tap. Quantity binders can take a unit price
 * from volume ranges before falling back to the sell price.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.api.data.lorlador.refresh.KSPriceView;
import com.melraren.api.data.lorlador.refresh.PricingData;
import com.melraren.api.data.orderHistory.OrderedProductData;
import com.melraren.api.data.product.PriceView;
import com.melraren.api.data.product.Range;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.widget.Tooltip;

import java.util.Locale;

import app.binding.ClearancePriceBinding;
import app.binding.CartPriceBinding;
import app.binding.PriceInfoBinding;

/**
 * Binds price data from PriceView, KSPriceView and OrderedProductData to the price layouts.
 */
public class PriceRenderer {
    
    /**
     * Bind sell price to clearance price binding
     */
    public static void bindSellPrice(Context context, ClearancePriceBinding priceBinding, PriceView priceView) {
        // Forces the inner price container visible before delegating. applyPriceState controls
        // only the binding root, which it hides when there is no sell price.
        priceBinding.priceContainer.setVisibility(View.VISIBLE);
        TextView priceLabelText = priceBinding.priceLabelText;
        TextView priceText = priceBinding.priceText;
        TextView packageText = priceBinding.packageText;
        TextView offerEndsText = priceBinding.offerEndsText;
        TextView strikeText = priceBinding.strikeThroughPriceText;
        ImageView infoButton = priceBinding.infoButton;
        ImageView bottomInfoButton = priceBinding.bottomInfoButton;
        
        // The root is passed as the container, so a missing PriceView or sell part hides the whole
        // clearance layout instead of leaving empty text views.
        applyPriceState(
            context,
            priceBinding.getRoot(),
            priceView,
            priceText,
            bottomInfoButton,
            priceLabelText,
            packageText,
            infoButton,
            offerEndsText,
            strikeText
        );
    }
    
    /**
     * Bind detailed price information (for detailed views)
     */
    public static void bindDetailedPrice(Context context, CartPriceBinding priceBinding, PriceView priceView) {
        // Hide specialized containers and show main price container
        priceBinding.cartPriceContainer.setVisibility(View.GONE);
        // One CartPriceBinding holds three alternative containers. This binder shows only the
        // general price container, bindQuantityPrice shows the cart one and bindOrderedProduct the
        // order-history one. Each hides the other two, so a reused binding shows one at a time.
        priceBinding.orderHistoryPriceContainer.setVisibility(View.GONE);
        priceBinding.priceContainer.setVisibility(View.VISIBLE);
        
        TextView priceLabelText = priceBinding.priceLabelText;
        TextView priceText = priceBinding.priceText;
        TextView packageText = priceBinding.packageText;
        TextView offerEndsText = priceBinding.offerEndsText;
        TextView strikeText = priceBinding.strikeThroughPriceText;
        ImageView infoButton = priceBinding.infoButton;
        ImageView bottomInfoButton = priceBinding.bottomInfoButton;
        
        // Uses the same field mapping as bindSellPrice, so sign-in and tooltip behaviour match
        // across both layouts.
        applyPriceState(
            context,
            priceBinding.getRoot(),
            priceView,
            priceText,
            bottomInfoButton,
            priceLabelText,
            packageText,
            infoButton,
            offerEndsText,
            strikeText
        );
    }

    /**
     * Compact price rendering for small containers.
     */
    public static void bindCompactPrice(Context context, PriceInfoBinding priceBinding, PriceView priceView) {
        // No inner container is toggled here. Only the views passed to applyPriceState and the
        // binding root change visibility.
        TextView priceLabelText = priceBinding.priceLabelText;
        TextView priceText = priceBinding.priceText;
        TextView packageText = priceBinding.packageText;
        TextView offerEndsText = priceBinding.offerEndsText;
        TextView strikeText = priceBinding.strikeThroughPriceText;
        ImageView infoButton = priceBinding.infoButton;
        ImageView bottomInfoButton = priceBinding.bottomInfoButton;
        
        // Shares every display rule with the other applyPriceState callers, so a change there
        // alters the clearance, cart and compact layouts together.
        applyPriceState(
            context,
            priceBinding.getRoot(),
            priceView,
            priceText,
            bottomInfoButton,
            priceLabelText,
            packageText,
            infoButton,
            offerEndsText,
            strikeText
        );
    }
    
    /**
     * Format price with currency for display
     */
    public static String formatCurrency(double price, String currencyCode) {
        // Currency.getInstance accepts only ISO 4217 codes. It throws IllegalArgumentException for
        // an unknown code and NullPointerException for null.
        java.util.Currency currency = java.util.Currency.getInstance(currencyCode);
        // The formatter takes symbol position, grouping and decimal separator from the device's
        // default locale, and takes only the currency from the code. Under a US default locale,
        // 1234.5 with "USD" becomes "$1,234.50", using the currency's two fraction digits.
        java.text.NumberFormat formatter = java.text.NumberFormat.getCurrencyInstance();
        formatter.setCurrency(currency);
        return formatter.format(price);
    }
    
    /**
     * Builds tooltip text for the pricing-data response with the same precedence as
     * buildPriceTooltip: a non-empty sell hover label wins, then the strike hover label, otherwise
     * null. A hover price is added only when it is positive and a currency is present. For
     * example, label "Bulk", 4.5 and "USD" fill the three-argument tooltip string with "Bulk",
     * "$4.50" and the unit label.
     */
    private static String buildPricingTooltip(Context context, PricingData data) {
		if (data.getSell() != null && data.getSell().getHover() != null && !TextUtils.isEmpty(data.getSell().getHover().getLabel())) {
			Double hoverTextPrice = data.getSell().getHover().getPrice();
			if(hoverTextPrice != null && hoverTextPrice > 0 &&
					!TextUtils.isEmpty(data.getPriceCurrency())){
				return context.getResources().getString(R.string.idp_pricing_tool_tip_with_price,
						data.getSell().getHover().getLabel(),
						formatCurrency(hoverTextPrice, data.getPriceCurrency()),
						data.getUomLabel());
			} else {
				// A zero, negative or missing hover price, or a missing currency, drops the amount
				// and unit and shows the label alone.
				return data.getSell().getHover().getLabel();
			}
		} else if (data.getStrike() != null && data.getStrike().getHover() != null && !TextUtils.isEmpty(data.getStrike().getHover().getLabel())) {
			// Reached whenever the sell part, its hover or its hover label is missing or empty. A
			// sell hover price without a label is therefore ignored.
			Double hoverTextPrice = data.getStrike().getHover().getPrice();
			if(hoverTextPrice != null && hoverTextPrice > 0 &&
					!TextUtils.isEmpty(data.getPriceCurrency())){
				return context.getResources().getString(R.string.idp_pricing_tool_tip_with_price,  data.getStrike().getHover().getLabel(),
						formatCurrency(hoverTextPrice, data.getPriceCurrency()),
						data.getUomLabel());
			} else {
				return data.getStrike().getHover().getLabel();
			}
		}
        // Null tells showPricingTooltip to leave the info icon hidden.
        return null;
    }
    
    /**
     * Build tooltip text by checking price parts in order
     * Priority: sell → strike
     */
    private static String buildPriceTooltip(Context context, PriceView priceView) {
        // Each condition short-circuits, so a missing sell part, hover or label moves on to the
        // strike part without a NullPointerException. The currency here comes from
        // getPriceCurrencyIso, while the pricing-data version uses getPriceCurrency.
        if (priceView.getSell() != null && priceView.getSell().getHover() != null && !TextUtils.isEmpty(priceView.getSell().getHover().getLabel())) {
			Double hoverTextPrice = priceView.getSell().getHover().getPrice();
			if(hoverTextPrice != null && hoverTextPrice > 0 &&
					!TextUtils.isEmpty(priceView.getPriceCurrencyIso())){
				return context.getResources().getString(R.string.idp_pricing_tool_tip_with_price, priceView.getSell().getHover().getLabel(),
						formatCurrency(hoverTextPrice, priceView.getPriceCurrencyIso()),
						priceView.getUomLabel());
			} else {
				return priceView.getSell().getHover().getLabel();
			}
        } else if (priceView.getStrike() != null &&priceView.getStrike().getHover() != null && !TextUtils.isEmpty(priceView.getStrike().getHover().getLabel())) {
			// The strike hover is only a fallback. When both parts have labels, only the sell text
			// is shown.
			Double hoverTextPrice = priceView.getStrike().getHover().getPrice();
			if(hoverTextPrice != null && hoverTextPrice > 0 &&
					!TextUtils.isEmpty(priceView.getPriceCurrencyIso())){
				return context.getResources().getString(R.string.idp_pricing_tool_tip_with_price, priceView.getStrike().getHover().getLabel(),
						formatCurrency(hoverTextPrice, priceView.getPriceCurrencyIso()),
						priceView.getUomLabel());
			} else {
				return priceView.getStrike().getHover().getLabel();
			}
        }
        // Returned when neither part has a hover label; bindHoverTooltip then leaves the info view
        // hidden.
        return null;
    }


	/**
	 * Calculate appropriate price from PriceView for display
	 * When isFromPicklist is set, first try to find price from LotPricing based on quantity
	 * Fallback to getSell().getPrice() if no LotPricing applies
	 */
	public static Double getPriceForQuantity(PriceView priceView, int quantity, boolean isFromPicklist){
		// FIRST: Try lot pricing (volume pricing)
		if (isFromPicklist && priceView.getLotPricing() != null &&
				priceView.getLotPricing().getRanges() != null && priceView.getLotPricing().getRanges().size() > 0) {
			// Walk ranges from the last one down and take the first range the quantity reaches
			for (int i = priceView.getLotPricing().getRanges().size() - 1; i >= 0; i--) {
				// Walking from the last index down returns the first range whose threshold the
				// quantity reaches. With thresholds 1, 10 and 50 in ascending order, quantity 20
				// skips 50, matches 10 and returns that tier's price.
				Range range = priceView.getLotPricing().getRanges().get(i);
				// A range with no threshold is skipped. A quantity below every threshold falls
				// through to the sell price.
				if (range.getRange() != null && quantity >= range.getRange()) {
					// A matched range without a price yields 0.0 instead of falling through to the
					// sell price.
					return range.getPrice() != null ? range.getPrice() : 0.0;
				}
			}
		}

		// SECOND: Fall back to sell price
		if (priceView.getSell() != null && priceView.getSell().getPrice() != null && priceView.getSell().getPrice() > 0 &&
				!TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {
			// The sell price is used only when it is positive and paired with a non-empty currency
			// code, the same test the binders use before formatting.
			return priceView.getSell().getPrice();
		}

		// Zero covers both a missing sell price and a missing currency. The method never returns
		// null, so callers can unbox the result directly.
		return 0d;
	}

	/**
     * Handle sign-in for sell price
     */
    private static void signInFromSellPrice(Context context, View view) {
        // Find BaseActivity to trigger sign-in
        Context activityContext = context;
        // Walks the ContextWrapper chain through getBaseContext, so a themed wrapper around the
        // activity still reaches it. Every BaseActivity on the way receives signOutAndLogin with
        // an empty string. A chain without a BaseActivity ends without any call.
        while (activityContext instanceof android.content.ContextWrapper) {
            if (activityContext instanceof BaseActivity) {
                ((BaseActivity) activityContext).signOutAndLogin("");
            }
            // Each pass unwraps one level. The walk ends at the first base context that is not a
            // ContextWrapper.
            activityContext = ((android.content.ContextWrapper) activityContext).getBaseContext();
        }
    }
    
    /**
     * Handle sign-in for detailed price
     */
    private static void signInFromDetailPrice(Context context, View view) {
        // Find BaseActivity to trigger sign-in
        Context activityContext = context;
        // Same chain walk as signInFromSellPrice; bindQuantityPrice attaches it to the cart price
        // text.
        while (activityContext instanceof android.content.ContextWrapper) {
            if (activityContext instanceof BaseActivity) {
                ((BaseActivity) activityContext).signOutAndLogin("");
            }
            activityContext = ((android.content.ContextWrapper) activityContext).getBaseContext();
        }
    }
    
    /**
     * Handle sign-in for compact price
     */
    private static void signInFromCompactPrice(Context context, View view) {
        // Find BaseActivity to trigger sign-in
        Context activityContext = context;
        // Same walk, attached by bindCompactQuantityPrice. A change to sign-in behaviour must be
        // repeated in each of these five handlers.
        while (activityContext instanceof android.content.ContextWrapper) {
            if (activityContext instanceof BaseActivity) {
                ((BaseActivity) activityContext).signOutAndLogin("");
            }
            activityContext = ((android.content.ContextWrapper) activityContext).getBaseContext();
        }
    }
    
    /**
     * Handle sign-in for binding price
     */
    private static void signInFromBindingPrice(Context context, View view) {
        // Find BaseActivity to trigger sign-in
        Context activityContext = context;
        // Same walk, attached by bindSimplePrice to its sign-in prompt.
        while (activityContext instanceof android.content.ContextWrapper) {
            if (activityContext instanceof BaseActivity) {
                ((BaseActivity) activityContext).signOutAndLogin("");
            }
            activityContext = ((android.content.ContextWrapper) activityContext).getBaseContext();
        }
    }
    
    /**
     * Handle sign-in for PricingData
     */
    private static void signInFromPricingData(Context context, View view) {
        // Find BaseActivity to trigger sign-in
        Context activityContext = context;
        // Same walk, attached by bindPricingData to the pricing-data sign-in prompt.
        while (activityContext instanceof android.content.ContextWrapper) {
            if (activityContext instanceof BaseActivity) {
                ((BaseActivity) activityContext).signOutAndLogin("");
            }
            activityContext = ((android.content.ContextWrapper) activityContext).getBaseContext();
        }
    }
    
	/**
	 * Show hover tooltip using Tooltip library
	 * The tooltip is dismissed after a delay
	 */
	private static void showHoverTooltip(Context context, View anchor, String tooltip, View parentView) {
		// Each tap builds and shows a new tooltip anchored to the info icon, focusable and set to
		// dismiss after 5000 ms.
		new Tooltip.Builder(context)
				.anchorTo(anchor, true)
				.setFocusable(true)
				.setDismissDelay(5000L)
				.setText(tooltip).build().show();
	}


	/**
	 * Identical tooltip settings, used by showPricingTooltip for pricing-data tooltips.
	 */
	private static void showPricingHoverTooltip(Context context, View anchor, String tooltip, View parentView) {
		new Tooltip.Builder(context)
				.anchorTo(anchor, true)
				.setFocusable(true)
				.setDismissDelay(5000L)
				.setText(tooltip).build().show();
	}


	/**
	 * Builds the text once at bind time, and the click listener captures that string. A later
	 * change to the PriceView shows up only after the binder runs again.
	 */
	private static void bindHoverTooltip(Context context, PriceView priceView, View infoView) {
        String tooltip = buildPriceTooltip(context, priceView);
        // With no tooltip, the view keeps the GONE state the binders set before calling this, so
        // no icon appears without text.
        if (tooltip != null && !TextUtils.isEmpty(tooltip)) {
            infoView.setVisibility(View.VISIBLE);
			infoView.setOnClickListener(v -> showHoverTooltip(context, infoView, tooltip, v));
        }
    }
    
    /**
     * Hides the container when the PriceView or its sell part is missing. Otherwise it resets
     * every field and stops at the first matching case: sign-in prompt, server price string, or
     * the structured label, price, unit, tooltip, expiry and strike display.
     */
    private static void applyPriceState(
            Context context,
            android.view.ViewGroup container,
            PriceView priceView,
            TextView priceText,
            View bottomInfoButton,
            TextView priceLabelText,
            TextView packageText,
            View infoButton,
            TextView offerEndsText,
            TextView strikeThroughPriceText) {

        // Both checks must come first because later steps read getSell().getLabel() without a null
        // test.
        if (priceView == null || priceView.getSell() == null) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        // Reset visibility before applying state
        priceLabelText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        packageText.setVisibility(View.GONE);
        offerEndsText.setVisibility(View.GONE);
        strikeThroughPriceText.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        bottomInfoButton.setVisibility(View.GONE);
        // Clickability is cleared because only the sign-in case makes the price clickable. Without
        // this, a reused view could stay clickable from an earlier prompt.
        priceText.setClickable(false);

        // The prompt needs both the action and a sell price text containing "sign in" after
        // lower-casing with the default locale. With the action alone, the bind falls through to
        // the server-text case below, which shows that text in green.
        if ("SIGNIN_FOR_PRICING".equals(priceView.getAction()) &&
                priceView.getSell() != null &&
                priceView.getSell().getPriceText() != null &&
                priceView.getSell().getPriceText().toLowerCase(Locale.getDefault()).contains("sign in")) {

            priceText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            priceText.setText(R.string.sign_in_for_pricing);
            // Re-creates the current typeface with NORMAL style, so the prompt is not bold or
            // italic even if the layout styles the price that way.
            priceText.setTypeface(Typeface.create(priceText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            priceText.setClickable(true);
            priceText.setOnClickListener(v -> signInFromSellPrice(context, v));
            priceText.setVisibility(View.VISIBLE);
            // In the prompt and server-text cases the tooltip goes to the bottom info button. Only
            // the structured case uses the top info button.
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        // Server-formatted price text wins over the numeric price and skips the label, unit,
        // expiry and strike entirely.
        if (priceView.getSell() != null && !TextUtils.isEmpty(priceView.getSell().getPriceText())) {
            priceText.setText(priceView.getSell().getPriceText());
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
            priceText.setVisibility(View.VISIBLE);
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        // Set colors based on price type
        if ("SALE".equalsIgnoreCase(priceView.getType()) ||
                "CLEARANCE".equalsIgnoreCase(priceView.getType())) {
            // SALE and CLEARANCE are compared case-insensitively with the literal first, so a null
            // type takes the slate and green branch.
            int red = ContextCompat.getColor(context, R.color.red);
            priceLabelText.setTextColor(red);
            priceText.setTextColor(red);
        } else {
            priceLabelText.setTextColor(ContextCompat.getColor(context, R.color.slate));
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // Set price label
        if (!TextUtils.isEmpty(priceView.getSell().getLabel())) {
            priceLabelText.setText(priceView.getSell().getLabel());
            priceLabelText.setVisibility(View.VISIBLE);
        }

        // Set price - format getPrice() with currency, otherwise show N/A
        if (priceView.getSell() != null && priceView.getSell().getPrice() != null && priceView.getSell().getPrice() > 0 &&
                !TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {
            // Example: a sell price of 19.99 with "USD" shows "$19.99" under a US default locale.
            // A zero price or missing currency shows the N/A string instead.
            priceText.setText(
                formatCurrency(
                    priceView.getSell().getPrice(),
                    priceView.getPriceCurrencyIso()
                )
            );
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setText(context.getString(R.string.not_applicable));
			priceText.setVisibility(View.VISIBLE);
        }
        
        // Set package/UOM text
        if (!TextUtils.isEmpty(priceView.getUomLabel())) {
            // A unit label "EA" becomes " / EA ", with spaces on both sides, placed after the
            // price text.
            packageText.setText(String.format(" / %s ", priceView.getUomLabel()));
            packageText.setVisibility(View.VISIBLE);
        }

        // Show hover tooltip if available
		bindHoverTooltip(context, priceView, infoButton);

        // Set expiration date
        if (!TextUtils.isEmpty(priceView.getExpDate())) {
            // The expiry string is shown as supplied, with no date parsing.
            offerEndsText.setText(priceView.getExpDate());
            offerEndsText.setVisibility(View.VISIBLE);
        }

        // Set strikethrough price
        if (priceView.getStrike() != null &&
                !TextUtils.isEmpty(priceView.getStrike().getLabel()) &&
                priceView.getStrike().getPrice() != null) {
            // Label and amount are joined with one space. For example, "Was" and 24.5 in "USD"
            // give "Was $24.50".
            strikeThroughPriceText.setText(String.format(
                "%s %s",
                priceView.getStrike().getLabel(),
                formatCurrency(priceView.getStrike().getPrice(), priceView.getPriceCurrencyIso())
            ));
            // OR-ing the flag keeps the view's other paint flags, such as anti-aliasing.
            strikeThroughPriceText.setPaintFlags(strikeThroughPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            strikeThroughPriceText.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Pricing-data counterpart of bindHoverTooltip. The info view is shown and wired only when
	 * buildPricingTooltip returns text.
	 */
	private static void showPricingTooltip(Context context, PricingData pricingData, View infoView) {
		String tooltip = buildPricingTooltip(context, pricingData);
		if (tooltip != null && !TextUtils.isEmpty(tooltip)) {
			infoView.setVisibility(View.VISIBLE);
			infoView.setOnClickListener(v -> showPricingHoverTooltip(context, infoView, tooltip, v));
		}

	}

	/**
     * Bind total quantity price (calculated price * quantity)
     */
    public static void bindQuantityPrice(Context context, CartPriceBinding priceBinding, PriceView priceView, 
                                       int quantity, boolean isHidePriceLabel, String totalPriceText) {
        // Here the null check hides the binding root itself, not an inner container.
        if (priceView == null || priceView.getSell() == null) {
            priceBinding.getRoot().setVisibility(View.GONE);
            return;
        }
        
        // Hide other containers and show cart price container
        priceBinding.priceContainer.setVisibility(View.GONE);
        // Selects the cart container and hides the general and order-history containers in the
        // same shared binding.
        priceBinding.orderHistoryPriceContainer.setVisibility(View.GONE);
        priceBinding.cartPriceContainer.setVisibility(View.VISIBLE);
        
        // The cart layout has two price rows. The label and price text here hold the quantity
        // total, and the cartUnit views hold the per-unit price.
        TextView priceLabelText = priceBinding.cartPriceLabel;
        TextView priceText = priceBinding.cartPriceText;
        View packageText = priceBinding.cartPackageText;
        View cartUnitPriceSaleContainer = priceBinding.cartUnitPriceSaleContainer;
        TextView cartUnitPriceLabel = priceBinding.cartUnitPriceLabel;
        TextView cartUnitPriceText = priceBinding.cartUnitPriceText;
        TextView cartUnitPackageText = priceBinding.cartUnitPackageText;
        TextView offerEndsText = priceBinding.cartOfferEndsText;
        TextView strikeText = priceBinding.cartStrikeThroughPrice;
        View infoButton = priceBinding.cartInfoButton;
        View bottomInfoButton = priceBinding.cartBottomInfoButton;
        
        // Reset all state
        priceLabelText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        packageText.setVisibility(View.GONE);
        cartUnitPriceSaleContainer.setVisibility(View.GONE);
        cartUnitPriceLabel.setVisibility(View.GONE);
        cartUnitPriceText.setVisibility(View.GONE);
        cartUnitPackageText.setVisibility(View.GONE);
        offerEndsText.setVisibility(View.GONE);
        strikeText.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        bottomInfoButton.setVisibility(View.GONE);
        // Clearing clickability undoes a sign-in prompt left from an earlier bind of this reused
        // view.
        priceText.setClickable(false);

        // Handle sign-in
        if ("SIGNIN_FOR_PRICING".equals(priceView.getAction())) {
            // Unlike the other binders, only the action is tested here, not the "sign in" wording
            // of the sell price text. Any SIGNIN_FOR_PRICING item shows the prompt and skips both
            // price rows.
            priceText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            priceText.setText(R.string.sign_in_for_pricing);
            priceText.setTypeface(Typeface.create(priceText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            priceText.setClickable(true);
            priceText.setOnClickListener(v -> signInFromDetailPrice(context, v));
            priceText.setVisibility(View.VISIBLE);
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        // Set colors based on price type and quantity
        if (priceView.getType() != null && 
            (priceView.getType().equalsIgnoreCase("SALE") ||
             priceView.getType().equalsIgnoreCase("CLEARANCE"))) {
            
            int red = ContextCompat.getColor(context, R.color.red);
            
            // Set total label color only when quantity == 1
            if (quantity == 1) {
                priceLabelText.setTextColor(red);
            }
            
            // The total price text is red for SALE and CLEARANCE at every quantity.
            priceText.setTextColor(red);
        } else {
            // For non-SALE/CLEARANCE types, set total label to slate
            priceLabelText.setTextColor(ContextCompat.getColor(context, R.color.slate));
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // Set total price label and price text (destination TextViews)
        if (quantity > 1) { // This calculation is called only when quantity > 1
            // For a quantity of 1 or less no total row appears, and the unit row below carries the
            // price.
            priceLabelText.setText(context.getString(R.string.total));
            priceLabelText.setVisibility(View.VISIBLE);

            // A server total that passes hasLength is shown unchanged, before any local
            // arithmetic.
            if (HtmlTextFormatter.hasLength(totalPriceText)) {
                // Server provided total, show it as is
                priceText.setText(totalPriceText);
                priceText.setVisibility(View.VISIBLE);
            } else if (priceView.getSell() != null && 
                       priceView.getSell().getPrice() != null && priceView.getSell().getPrice() > 0 &&
                       !TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {
                // The caller's isHidePriceLabel flag decides whether volume ranges are consulted.
                // Without it, this returns the sell price already checked above.
                Double priceForQuantity = getPriceForQuantity(priceView, quantity, isHidePriceLabel);
                // Example: a 9.0 tier price and quantity 20 give 180.0, shown as "$180.00" in USD
                // under a US locale. getPriceForQuantity never returns null, so this unboxing
                // cannot throw.
                double totalPrice = priceForQuantity * quantity;
                priceText.setText(formatCurrency(totalPrice, priceView.getPriceCurrencyIso()));
                priceText.setVisibility(View.VISIBLE);
            } else {
                // No price available
                priceText.setText(context.getString(R.string.not_applicable));
                priceText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(priceView.getUomLabel())) {
                // UOM is not shown with the total
            }
        }

        // Show hover tooltip if available
		bindHoverTooltip(context, priceView, infoButton);

        // Computed once because it both opens the unit row and gates the strike text further down.
        boolean hasStrikeData = priceView.getStrike() != null &&
                !TextUtils.isEmpty(priceView.getStrike().getLabel()) &&
                priceView.getStrike().getPrice() != null;

        // The unit row appears for any positive quantity, or for expiry or strike data even at
        // quantity 0.
        if (quantity > 0 || !TextUtils.isEmpty(priceView.getExpDate()) || hasStrikeData) {
            cartUnitPriceSaleContainer.setVisibility(View.VISIBLE);

			// Only a positive quantity fills the unit price, unit label and colors. At quantity 0
			// the row can hold just the expiry and strike.
			if(quantity > 0) {
				// Set unit price label and price text (destination TextViews)
				if (priceView.getSell() != null &&
						priceView.getSell().getPrice() != null && priceView.getSell().getPrice() > 0 &&
						!TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {

					// Set unit price label
					if (!TextUtils.isEmpty(priceView.getSell().getLabel())) {
						cartUnitPriceLabel.setText(priceView.getSell().getLabel());
						cartUnitPriceLabel.setVisibility(View.VISIBLE);
					}

					// Display unit price for the quantity
					Double priceForQuantity = getPriceForQuantity(priceView, quantity, isHidePriceLabel);
					// The unit row shows the tier price for the quantity, while the total row
					// above shows that price times the quantity. For example, quantity 20 with a
					// 10-unit tier at 9.0 shows 9.0 here and 180.0 above.
					double unitPrice = priceForQuantity;
					cartUnitPriceText.setText(formatCurrency(unitPrice, priceView.getPriceCurrencyIso()));
					cartUnitPriceText.setVisibility(View.VISIBLE);
				} else {
					// No unit price available
					cartUnitPriceText.setText(context.getString(R.string.not_applicable));
					cartUnitPriceText.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(priceView.getUomLabel())) {
					cartUnitPackageText.setText(String.format(" / %s ", priceView.getUomLabel()));
					cartUnitPackageText.setVisibility(View.VISIBLE);
				}

				// Sale and clearance color the unit label and price red. Other types get a gray
				// label and green price, set separately from the total row's colors above.
				if(priceView.getType() != null &&
						(priceView.getType().equalsIgnoreCase("SALE") ||
								priceView.getType().equalsIgnoreCase("CLEARANCE"))) {

					int red = ContextCompat.getColor(context, R.color.red);

					cartUnitPriceLabel.setTextColor(red);
					cartUnitPriceText.setTextColor(red);
				} else {
					cartUnitPriceLabel.setTextColor(ContextCompat.getColor(context, R.color.gray));
					cartUnitPriceText.setTextColor(ContextCompat.getColor(context, R.color.green));
				}

			}

            if (!TextUtils.isEmpty(priceView.getExpDate())) {
                offerEndsText.setText(priceView.getExpDate());
                offerEndsText.setVisibility(View.VISIBLE);
            }

            // Besides hasStrikeData, the currency code must be non-null before the strike amount
            // is formatted.
            if (hasStrikeData && priceView.getStrike().getLabel() != null &&
                    priceView.getStrike().getPrice() != null && priceView.getPriceCurrencyIso() != null) {
                strikeText.setText(String.format(
                        "%s %s",
                        priceView.getStrike().getLabel(),
                        formatCurrency(priceView.getStrike().getPrice(), priceView.getPriceCurrencyIso())));
                strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                strikeText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Bind quantity price with compact binding (PriceInfoBinding)
     * Used for compact views where only essential price information is shown
     */
    public static void bindCompactQuantityPrice(Context context, PriceInfoBinding priceBinding, PriceView priceView, int quantity) {
        // Works like applyPriceState, but when the action is LOT_PRICING it shows the volume
        // tier's unit price instead of the sell price.
        if (priceView == null || priceView.getSell() == null) {
            priceBinding.getRoot().setVisibility(View.GONE);
            return;
        }
        
        TextView priceLabelText = priceBinding.priceLabelText;
        TextView priceText = priceBinding.priceText;
        TextView packageText = priceBinding.packageText;
        TextView offerEndsText = priceBinding.offerEndsText;
        TextView strikeText = priceBinding.strikeThroughPriceText;
        View infoButton = priceBinding.infoButton;
        View bottomInfoButton = priceBinding.bottomInfoButton;
        
        // Reset all state
        priceLabelText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        packageText.setVisibility(View.GONE);
        offerEndsText.setVisibility(View.GONE);
        strikeText.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        bottomInfoButton.setVisibility(View.GONE);
        priceText.setClickable(false);

        // Handle sign-in
        if ("SIGNIN_FOR_PRICING".equals(priceView.getAction()) &&
                priceView.getSell().getPriceText() != null &&
                priceView.getSell().getPriceText().toLowerCase(Locale.getDefault()).contains("sign in")) {
            // The prompt requires both the action and the "sign in" wording, as in
            // applyPriceState.
            priceText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            priceText.setText(R.string.sign_in_for_pricing);
            priceText.setTypeface(Typeface.create(priceText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            priceText.setClickable(true);
            priceText.setOnClickListener(v -> signInFromCompactPrice(context, v));
            priceText.setVisibility(View.VISIBLE);
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        // getSell() is known to be non-null from the first check, so the server text is read
        // directly. It is shown in green and ends the bind.
        if (!TextUtils.isEmpty(priceView.getSell().getPriceText())) {
            priceText.setText(priceView.getSell().getPriceText());
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
            priceText.setVisibility(View.VISIBLE);
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        // Set colors based on price type
        if (priceView.getType() != null && 
            (priceView.getType().equalsIgnoreCase("SALE") ||
             priceView.getType().equalsIgnoreCase("CLEARANCE"))) {
            int red = ContextCompat.getColor(context, R.color.red);
            priceLabelText.setTextColor(red);
            priceText.setTextColor(red);
        } else {
            priceLabelText.setTextColor(ContextCompat.getColor(context, R.color.slate));
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // Set price label
        if (!TextUtils.isEmpty(priceView.getSell().getLabel())) {
            priceLabelText.setText(priceView.getSell().getLabel());
            priceLabelText.setVisibility(View.VISIBLE);
        }

        // Calculate and display price for quantity
        if (priceView.getLotPricing() != null && priceView.getAction() != null && 
            priceView.getAction().equals("LOT_PRICING") && 
            priceView.getLotPricing().getRanges() != null) {
            
            // -1 means no tier applies. The forward walk keeps the last range the quantity reaches
            // and stops at the first it does not. With thresholds 1, 10 and 50, quantity 20 ends
            // on index 1, quantity 100 on index 2, and quantity 0 stays at -1.
            int selectedIndex = -1;
            for (int i = 0; i < priceView.getLotPricing().getRanges().size(); i++) {
                Range range = priceView.getLotPricing().getRanges().get(i);
                // A range with no threshold counts as reached, because only a non-null threshold
                // above the quantity stops the walk.
                if (range.getRange() != null && quantity < range.getRange()) {
                    // Falling below the first threshold gives -1, which sends the bind to the sell
                    // price.
                    selectedIndex = (i == 0) ? -1 : i - 1;
                    break;
                } else {
                    selectedIndex = i;
                }
            }
            
            // An empty range list also leaves -1. A selected range must also have a price and a
            // non-empty currency; otherwise the sell price is used.
            if (selectedIndex != -1 && priceView.getLotPricing() != null && 
                priceView.getLotPricing().getRanges().get(selectedIndex) != null && 
                priceView.getLotPricing().getRanges().get(selectedIndex).getPrice() != null && 
                !TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {
                
                // This is a unit price; the compact binder never multiplies it by the quantity.
                double unitPrice = priceView.getLotPricing().getRanges().get(selectedIndex).getPrice() != null 
                    ? priceView.getLotPricing().getRanges().get(selectedIndex).getPrice() : 0.0;
                
                priceText.setText(formatCurrency(unitPrice, priceView.getPriceCurrencyIso()));
                priceText.setVisibility(View.VISIBLE);
            } else {
                // Fall back to sell price if lot pricing not available
                setUnitPriceText(priceView, priceText, context);
            }
        } else {
            // Fall back to sell price if lot pricing not available
            setUnitPriceText(priceView, priceText, context);
        }

        // Set package/UOM text
		if (!TextUtils.isEmpty(priceView.getUomLabel())) {
            // The unit text follows the price whichever branch set it.
            packageText.setText(String.format(" / %s ", priceView.getUomLabel()));
            packageText.setVisibility(View.VISIBLE);
        }

        // Show hover tooltip if available
		bindHoverTooltip(context, priceView, infoButton);

        // Set expiration date
        if (!TextUtils.isEmpty(priceView.getExpDate())) {
            offerEndsText.setText(priceView.getExpDate());
            offerEndsText.setVisibility(View.VISIBLE);
        }

        // Set strikethrough price
        if (priceView.getStrike() != null &&
                !TextUtils.isEmpty(priceView.getStrike().getLabel()) &&
                priceView.getStrike().getPrice() != null) {
            // Strike formatting matches applyPriceState: label, a space, then the formatted
            // amount.
            strikeText.setText(String.format(
                "%s %s",
                priceView.getStrike().getLabel(),
                formatCurrency(priceView.getStrike().getPrice(), priceView.getPriceCurrencyIso())
            ));
            strikeText.setPaintFlags(strikeText.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            strikeText.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Bind simple price information to basic price elements
     */
    public static void bindSimplePrice(Context context, ClearancePriceBinding priceBinding, PriceView priceView) {
        // Follows the same three-way choice as applyPriceState, but uses a fixed label size, a
        // gray label for regular prices and gray unit text.
        if (priceView == null || priceView.getSell() == null) {
            priceBinding.getRoot().setVisibility(View.GONE);
            return;
        }
        
        // The inner container is shown here because only the root is hidden for missing data.
        priceBinding.priceContainer.setVisibility(View.VISIBLE);
        
        TextView priceLabelText = priceBinding.priceLabelText;
        TextView priceText = priceBinding.priceText;
        TextView packageText = priceBinding.packageText;
        TextView offerEndsText = priceBinding.offerEndsText;
        TextView strikeText = priceBinding.strikeThroughPriceText;
        View infoButton = priceBinding.infoButton;
        View bottomInfoButton = priceBinding.bottomInfoButton;
        
        // Reset all state
        priceLabelText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        packageText.setVisibility(View.GONE);
        offerEndsText.setVisibility(View.GONE);
        strikeText.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        bottomInfoButton.setVisibility(View.GONE);
        priceText.setClickable(false);

        // Handle sign-in
        if ("SIGNIN_FOR_PRICING".equals(priceView.getAction()) &&
                priceView.getSell().getPriceText() != null &&
                priceView.getSell().getPriceText().toLowerCase(Locale.getDefault()).contains("sign in")) {
            priceText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            priceText.setText(R.string.sign_in_for_pricing);
            priceText.setTypeface(Typeface.create(priceText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            priceText.setClickable(true);
            priceText.setOnClickListener(v -> signInFromBindingPrice(context, v));
            priceText.setVisibility(View.VISIBLE);
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        if (!TextUtils.isEmpty(priceView.getSell().getPriceText())) {
            priceText.setText(priceView.getSell().getPriceText());
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
            priceText.setVisibility(View.VISIBLE);
            bindHoverTooltip(context, priceView, bottomInfoButton);
            return;
        }

        // getDimension already returns pixels for the current density, so COMPLEX_UNIT_PX applies
        // the resource size without scaling it again. The size is set after the early returns, so
        // the prompt and server-text cases keep the layout's size.
        priceLabelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fourteen_pt));

        // Set colors based on price type
        if (priceView.getType() != null && 
            (priceView.getType().equalsIgnoreCase("SALE") ||
             priceView.getType().equalsIgnoreCase("CLEARANCE"))) {
            int red = ContextCompat.getColor(context, R.color.red);
            priceLabelText.setTextColor(red);
            priceText.setTextColor(red);
        } else {
            // Regular prices get a gray label here, unlike the slate label in applyPriceState.
            priceLabelText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // Set price label
        if (!TextUtils.isEmpty(priceView.getSell().getLabel())) {
            priceLabelText.setText(priceView.getSell().getLabel());
            priceLabelText.setVisibility(View.VISIBLE);
        }

        // Set price - always use getPrice() and format with currency
        if (priceView.getSell() != null && priceView.getSell().getPrice() != null && priceView.getSell().getPrice() > 0 &&
                !TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {
            priceText.setText(
                formatCurrency(
                    priceView.getSell().getPrice(), 
                    priceView.getPriceCurrencyIso()
                )
            );
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setText(context.getString(R.string.not_applicable));
			priceText.setVisibility(View.VISIBLE);
		}

        // Set package/UOM text
        if (!TextUtils.isEmpty(priceView.getUomLabel())) {
            // Unit text is set to gray here, while applyPriceState leaves the layout's color.
            packageText.setText(String.format(" / %s ", priceView.getUomLabel()));
            packageText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            packageText.setVisibility(View.VISIBLE);
        }

        // Show hover tooltip if available
		bindHoverTooltip(context, priceView, infoButton);

        // Set expiration date
        if (!TextUtils.isEmpty(priceView.getExpDate())) {
            offerEndsText.setText(priceView.getExpDate());
            offerEndsText.setVisibility(View.VISIBLE);
        }

        // Set strikethrough price
        if (priceView.getStrike() != null &&
                !TextUtils.isEmpty(priceView.getStrike().getLabel()) &&
                priceView.getStrike().getPrice() != null) {
            strikeText.setText(String.format(
                "%s %s",
                priceView.getStrike().getLabel(),
                formatCurrency(priceView.getStrike().getPrice(), priceView.getPriceCurrencyIso())
            ));
            strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            strikeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bind pricing data from LorlaDor endpoint to price binding
     */
    public static void bindPricingData(Context context, ClearancePriceBinding priceBinding, KSPriceView ksPriceView) {
        // May be null. The check below returns early in that case, so later null tests on
        // pricingData always pass.
        PricingData pricingData = ksPriceView.getPricingData();
        
        TextView priceLabelText = priceBinding.priceLabelText;
        TextView priceText = priceBinding.priceText;
        TextView packageText = priceBinding.packageText;
        TextView offerEndsText = priceBinding.offerEndsText;
        TextView strikeText = priceBinding.strikeThroughPriceText;
        TextView clearanceWebPriceText = priceBinding.clearanceWebPriceText;
        View infoButton = priceBinding.infoButton;
        View bottomInfoButton = priceBinding.bottomInfoButton;
        
        // Reset all state
        priceLabelText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        packageText.setVisibility(View.GONE);
        offerEndsText.setVisibility(View.GONE);
        strikeText.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        bottomInfoButton.setVisibility(View.GONE);
        priceText.setClickable(false);

        // Check if we have a formatted price from KSPriceView
        if (ksPriceView.getPricingData() == null || ksPriceView.getPricingData().getFormattedPrice() == null) {
            // Fallback to NA price if no formatted price available
            priceLabelText.setVisibility(View.VISIBLE);
            // Missing pricing data or a missing formatted price shows the default label with N/A
            // in green. The bind then returns before any tooltip, unit or strike is set.
            priceLabelText.setText(context.getString(R.string.your_price));
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(context.getString(R.string.not_applicable));
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
            return;
        }

        // Check for sign-in for pricing scenario
        if (pricingData != null && pricingData.getAction() != null && 
                "SIGNIN_FOR_PRICING".equals(pricingData.getAction()) &&
                pricingData.getSell() != null &&
                pricingData.getSell().getPriceText() != null &&
                pricingData.getSell().getPriceText().toLowerCase(Locale.getDefault()).contains("sign in")) {

            // The prompt requires the action and the "sign in" wording, as in the PriceView
            // binders. Its tooltip goes to the bottom info button.
            priceText.setTextColor(ContextCompat.getColor(context, R.color.blue));
            priceText.setText(R.string.sign_in_for_pricing);
            priceText.setTypeface(Typeface.create(priceText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            priceText.setClickable(true);
            priceText.setOnClickListener(v -> signInFromPricingData(context, v));
            priceText.setVisibility(View.VISIBLE);
            
            // Show hover tooltip if available
					showPricingTooltip(context, pricingData, bottomInfoButton);
            return;
        }

        // Check for pricing data with sell price text
        if (pricingData != null && pricingData.getSell() != null &&
                !TextUtils.isEmpty(pricingData.getSell().getPriceText())) {
            // Server text is shown as-is in green and ends the bind, as in applyPriceState.
            priceText.setText(pricingData.getSell().getPriceText());
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
            priceText.setVisibility(View.VISIBLE);
            
            // Show hover tooltip if available
					showPricingTooltip(context, pricingData, bottomInfoButton);
            return;
        }

        // The label comes from the sell label if present, otherwise from the clearance flag, then
        // the discontinued flag, then the default. Only the flag branches set isClearance or
        // isSale. An item with its own sell label is therefore colored by its type alone and never
        // shows the clearance web price.
        String priceLabel;
        boolean isClearance = false;
        boolean isSale = false;
        // Take the label from sell data, else from the clearance/discontinued flags
        if (pricingData != null && pricingData.getSell() != null &&
                !TextUtils.isEmpty(pricingData.getSell().getLabel())) {
            priceLabel = pricingData.getSell().getLabel();
        } else if(ksPriceView.isClearance() != null && Boolean.TRUE.equals(ksPriceView.isClearance())) {
            // Boolean.TRUE.equals already treats null as false. A clearance item gets the
            // clearance label and red colors.
            isClearance = true;
            priceLabel = context.getString(R.string.clearance_price);
        } else if (ksPriceView.isDiscontinued() != null && Boolean.TRUE.equals(ksPriceView.isDiscontinued())) {
            // A discontinued item is marked isSale and gets the sale label, red colors and the
            // clearance web price line.
            isSale = true;
            priceLabel = context.getString(R.string.sale_price);
        } else {
            priceLabel = context.getString(R.string.your_price);
        }
        priceLabelText.setText(priceLabel);

        // The pixel size from getDimension is applied for every label in this path.
        priceLabelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fourteen_pt));
        priceLabelText.setVisibility(View.VISIBLE);

        // Set colors based on price type
        if (!isClearance && !isSale &&
                (pricingData == null || pricingData.getType() == null || 
                 (!pricingData.getType().equalsIgnoreCase("SALE") &&
                  !pricingData.getType().equalsIgnoreCase("CLEARANCE")))) {
            // Gray and green are used only when neither flag is set and the type is neither SALE
            // nor CLEARANCE; a null type counts as regular.
            priceLabelText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            priceText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            // SALE or CLEARANCE colors
            int red = ContextCompat.getColor(context, R.color.red);
            priceLabelText.setTextColor(red);
            priceText.setTextColor(red);
        }

        // Set price with proper currency formatting
        if (pricingData != null && pricingData.getPrice() != null && 
                pricingData.getPrice() > 0 && pricingData.getCurrencyIso() != null) {
            // The early return above ensures a formatted price exists. The server string is shown
            // whenever the numeric price is positive and a currency is set; otherwise N/A is
            // shown.
            priceText.setText(
                pricingData.getFormattedPrice() != null ?
                pricingData.getFormattedPrice() :
                formatCurrency(pricingData.getPrice(), pricingData.getCurrencyIso())
            );
        } else {
            // Fall back to NA price if no price data available
            priceText.setText(context.getString(R.string.not_applicable));
        }
        // Set visible after both branches, so this path always shows a price line.
        priceText.setVisibility(View.VISIBLE);

        // Format clearance web price when applicable
        if ((isClearance || isSale) && pricingData != null && pricingData.getFormattedListPrice() != null) {
            // The list price string fills the clearance web price resource only for clearance or
            // discontinued items.
            CharSequence clearanceWebPrice = context.getString(R.string.clearance_web_price, pricingData.getFormattedListPrice());
            clearanceWebPriceText.setText(clearanceWebPrice);
            clearanceWebPriceText.setVisibility(View.VISIBLE);
        } else {
            // Hidden in every other case because it is not part of the reset at the top.
            clearanceWebPriceText.setVisibility(View.GONE);
        }
        
        // Set package/UOM text
        String pricingUnit = ksPriceView.getPricingUnit();
        // The unit comes from the LorlaDor view, not from the pricing data.
        if (pricingUnit != null && !TextUtils.isEmpty(pricingUnit)) {
            // The unit suffix uses the same " / %s " format as the PriceView binders.
            packageText.setText(String.format(" / %s ", pricingUnit));
            packageText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            packageText.setVisibility(View.VISIBLE);
        }

        // Show hover tooltip if available
		showPricingTooltip(context, pricingData, infoButton);

        // Set expiration date
        if (pricingData != null && pricingData.getExpirationDate() != null &&
                !TextUtils.isEmpty(pricingData.getExpirationDate())) {
            offerEndsText.setText(pricingData.getExpirationDate());
            offerEndsText.setVisibility(View.VISIBLE);
        }

        // Set strikethrough price
        if (pricingData != null && pricingData.getStrike() != null &&
                !TextUtils.isEmpty(pricingData.getStrike().getLabel()) &&
                pricingData.getStrike().getPrice() != null) {
            // The strike amount uses getPriceCurrency, the code the tooltip also uses, while the
            // main price check above uses getCurrencyIso.
            strikeText.setText(String.format(
                "%s %s",
                pricingData.getStrike().getLabel(),
                formatCurrency(pricingData.getStrike().getPrice(), pricingData.getPriceCurrency())
            ));
            strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            strikeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the formatted sell price in the given view, or N/A when the price is zero, missing or
     * has no currency. The compact quantity binder calls it whenever no volume tier applies.
     */
    private static void setUnitPriceText(PriceView priceView, TextView cartUnitPriceText, Context context) {
        if (priceView.getSell() != null && priceView.getSell().getPrice() != null && priceView.getSell().getPrice() > 0 &&
                !TextUtils.isEmpty(priceView.getPriceCurrencyIso())) {
            // Use the sell price
            cartUnitPriceText.setText(
                    formatCurrency(
                            priceView.getSell().getPrice(),
                            priceView.getPriceCurrencyIso()
                    )
            );
            cartUnitPriceText.setVisibility(View.VISIBLE);
        } else {
            // No price available
            cartUnitPriceText.setText(context.getString(R.string.not_applicable));
            cartUnitPriceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebind detailed price information to existing binding elements
     */
    public static void rebindDetailedPrice(Context context, CartPriceBinding existingBinding, PriceView priceView) {
        // Reuse the existing binding
        bindDetailedPrice(context, existingBinding, priceView);
    }

    /**
     * Fills the order-history container from an ordered product's strings. Both the subtotal and
     * the last paid price must be non-empty; otherwise the whole binding root is hidden.
     */
    public static void bindOrderedProduct(CartPriceBinding orderHistoryBinding, OrderedProductData orderedProductData) {
        String subtotal = orderedProductData.getLastItemSubtotal();
        String lastPaid = orderedProductData.getLastPaidPrice();
        if(!TextUtils.isEmpty(subtotal) && !TextUtils.isEmpty(lastPaid)) {
            orderHistoryBinding.priceContainer.setVisibility(View.GONE);
            orderHistoryBinding.cartPriceContainer.setVisibility(View.GONE);
            orderHistoryBinding.orderHistoryPriceContainer.setVisibility(View.VISIBLE);
            // Subtotal and last paid price are server strings, shown without currency formatting.
            orderHistoryBinding.orderHistoryPriceText.setText(subtotal);
            orderHistoryBinding.orderHistoryUnitPriceText.setText(lastPaid);
            if (!HtmlTextFormatter.isBlank(orderedProductData.getUom())) {
                // The unit suffix here has no trailing space, unlike the " / %s " suffix of the
                // price binders.
                orderHistoryBinding.orderHistoryUnitPricePackageText.setText(String.format(" / %s", orderedProductData.getUom()));
            }
            // Hidden first so a reused binding does not keep the total view from an earlier
            // product. It is shown only for a quantity above 1, and a null quantity leaves it
            // hidden.
            orderHistoryBinding.orderHistoryTotalPriceView.setVisibility(View.GONE);
            if (orderedProductData.getQuantity() != null && orderedProductData.getQuantity() > 1) {
                orderHistoryBinding.orderHistoryTotalPriceView.setVisibility(View.VISIBLE);
            }
        } else {
            orderHistoryBinding.getRoot().setVisibility(View.GONE);
        }
    }
}
