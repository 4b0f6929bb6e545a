/*
 * Supplies Compose UI code with margin, padding, spacing, border and size values read from Android
 * dimension resources, all through one shared instance. Each getter takes the active Composer and
 * a changed-flags int, opens a replaceable group, emits trace events only while tracing is on,
 * reads one dimen resource and closes the group before returning. All getters but getTwentyPt
 * return a float dp value from dimensionResource. getTwentyPt instead delegates to
 * getDimensionInSp, which divides that dp value by the font scale of the current Density and
 * returns a packed sp TextUnit as a long. Each getter must run during composition with that
 * composition's Composer, since it pushes a group and reads from the composition.
 */
package app.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

import com.melraren.mobile.android.R;

/**
 * Holds no state besides the shared instance below. Each getter reads its resource again on every
 * call rather than caching it, so two calls can return different values if the composition's
 * resources or Density differ between them.
 */
public final class Dimensions {
    /**
     * Every getter is an instance method, so callers reach them through this object. The class has
     * no other fields, so sharing it across screens or compositions shares only the methods.
     */
    public static final Dimensions instance = new Dimensions();

    /**
     * With the constructor private and the class final, instance is the only object of this type
     * that other code can obtain.
     */
    private Dimensions() {}

    /**
     * Horizontal spacing between the label and the content of labeled content.
     *
     * @param doplaceholder$composer The composer.
     * @param doplaceholder$changed The changed flags.
     * @return The spacing.
     */
    public final float getLabeledContentHorizSpacing(Composer doplaceholder$composer, int doplaceholder$changed) {
        // Each getter opens with startReplaceableGroup and its own integer key and closes with
        // endReplaceableGroup just before returning, and the same key is also passed to
        // traceEventStart. Every getter uses a distinct key; a new getter should keep its key
        // distinct too, and no return may be added between the two.
        doplaceholder$composer.startReplaceableGroup(1960150036);
        // traceEventStart runs only when isTraceInProgress() holds, and traceEventEnd() is guarded
        // by the same check, so the trace start and end stay paired whether or not tracing is on.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1960150036, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-labeledContentHorizSpacing> (Dimensions.kt:1206)");
        }
        // The flags argument to dimensionResource is a fixed 6, not derived from changed, so the
        // lookup is the same call whatever flags the caller passes.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.labeledContentHorizSpacing, doplaceholder$composer, 6);
        // The lookup stays between the trace start and this end call, and inside the replaceable
        // group; moving it out of either pair changes what those calls bracket.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endReplaceableGroup runs after the value has been read and before it is returned, so
        // every path out of the method passes through it.
        doplaceholder$composer.endReplaceableGroup();
        // The float is a dp value, not pixels, because dimensionResource divides the resource's
        // pixel size by the screen density. For example, a resource that resolves to 48 px on a
        // density-3 screen comes back as 16, and turning that into pixels again needs a Density.
        return f;
    }

    /**
     * Size of the loading animation dots.
     *
     * @param doplaceholder$composer The composer.
     * @param doplaceholder$changed The changed flags.
     * @return The dot size.
     */
    public final float getLoadingAnimationDotCircleSize(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1298995284);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1298995284, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-loadingAnimationDotCircleSize> (Dimensions.kt:1210)");
        }
        // The dot size is returned exactly as the resource holds it, with no clamping or rounding.
        // A zero or negative value in resources reaches the drawing code unchanged.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.loadingAnimationDotCircleSize, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Spacing between the loading animation dots.
     *
     * @param doplaceholder$composer The composer.
     * @param doplaceholder$changed The changed flags.
     * @return The dot spacing.
     */
    public final float getLoadingAnimationDotSpacingSize(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-122501592);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-122501592, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-loadingAnimationDotSpacingSize> (Dimensions.kt:1214)");
        }
        // Read from its own resource, separate from the dot size above. Nothing here ties spacing
        // to dot size, so changing one resource leaves the other value as it was.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.loadingAnimationDotSpacingSize, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * The nil dimension.
     *
     * @param doplaceholder$composer The composer.
     * @param doplaceholder$changed The changed flags.
     * @return The nil dimension.
     */
    public final float getNil(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(725588532);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(725588532, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-nil> (Dimensions.kt:349)");
        }
        // Whatever the nil resource holds is returned. The method does not force the result to
        // zero, so its value is set entirely by the resource file.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.nil, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Only reads the resource. No lower bound is applied here, so the minimum-height behaviour
     * must come from how the caller uses the value, for example in a height modifier that takes it
     * as a floor.
     */
    public final float getQtyEditTextInputBoxMinHeight(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1076576808);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1076576808, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-qtyEditTextInputBoxMinHeight> (Dimensions.kt:225)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.qty_edit_text_input_box_min_height, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * The digit in the getter's name plays no part in the result. The value comes only from the
     * round_corner_4 resource, so editing that resource changes the radius while the name stays
     * the same.
     */
    public final float getRoundCorner4(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(90606412);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(90606412, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-roundCorner4> (Dimensions.kt:654)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.round_corner_4, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Returns the row cell height from row_cell_height as a dp float. Rows that use it will grow
     * or shrink with the resource, since no fixed fallback exists in this method.
     */
    public final float getRowCellHeight(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1318314764);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1318314764, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-rowCellHeight> (Dimensions.kt:281)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.row_cell_height, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * The resource name here (branch_search_this_area_top_padding) differs from the getter's name.
     * A search for the getter's name in the resource files will not find the value it returns.
     */
    public final float getSearchThisAreaTopPadding(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-58870640);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-58870640, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-searchThisAreaTopPadding> (Dimensions.kt:662)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.branch_search_this_area_top_padding, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Reads sideMargin. It is a separate resource from topMargin and bodyMargin read by other
     * getters, so no relation between those values is enforced in code.
     */
    public final float getSideMargin(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1661416740);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1661416740, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-sideMargin> (Dimensions.kt:117)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.sideMargin, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * The result is a float dp value, not a TextUnit. Unlike getTwentyPt, it is not converted to
     * sp, so a caller that wants a text size must convert it, and the result will not follow that
     * conversion's font-scale handling unless the caller applies it.
     */
    public final float getTextLine15(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(902045604);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(902045604, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-textLine15> (Dimensions.kt:750)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.text_line_15, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Returns tile_bottom_space unchanged. Like every float getter here, it keeps the same group
     * and trace bracketing, so a new getter copied from this one must get a new key.
     */
    public final float getTileBottomSpace(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1730801228);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1730801228, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-tileBottomSpace> (Dimensions.kt:1133)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.tile_bottom_space, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Only reads tile_minimum_width. The minimum in the name is not enforced here, so a layout
     * must apply it itself, for instance as the lower bound of a width constraint.
     */
    public final float getTileMinimumWidth(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1875959134);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1875959134, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-tileMinimumWidth> (Dimensions.kt:1125)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.tile_minimum_width, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * The tooltip_border resource is also what getButtonBorder returns. Editing this one resource
     * changes both getters' results together.
     */
    public final float getToolTipBorder(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1069319052);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1069319052, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-toolTipBorder> (Dimensions.kt:1062)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.tooltip_border, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Reads topMargin. This is a different resource from the sideMargin, bodyMargin and
     * defaultMargin read elsewhere in this class, and the code does not derive any of them from
     * another.
     */
    public final float getTopMargin(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(333003508);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(333003508, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-topMargin> (Dimensions.kt:121)");
        }
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.topMargin, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * This getter returns a long rather than a float, because it converts the dimension through
     * getDimensionInSp instead of reading it directly with dimensionResource.
     */
    public final long getTwentyPt(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1180588489);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1180588489, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-twentyPt> (Dimensions.kt:561)");
        }
        // The flags combine the caller's changed bits 1 to 3, moved to bits 4 to 6 by the shift
        // and the 112 mask, with a fixed 6 in the low bits. For changed = 1 the shifted 8 is
        // masked out, giving 6. For changed = 2 it gives 16 | 6 = 22. For changed = 15 it gives
        // 112 | 6 = 118.
        long j = getDimensionInSp(R.dimen.twenty_pt, doplaceholder$composer, ((doplaceholder$changed << 3) & 112) | 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // getDimensionInSp has already opened and closed its own group inside the call above. That
        // nested pair is therefore complete before this outer group ends.
        doplaceholder$composer.endReplaceableGroup();
        // The long is the packed TextUnit produced by getSp, and it is passed back untouched.
        // Callers must treat it as a TextUnit and not as a raw number.
        return j;
    }

    public final float getWelcomeTextMarginEnd(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(77179314);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(77179314, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-welcomeTextMarginEnd> (Dimensions.kt:813)");
        }
        // Returns welcome_text_margin_end as a dp float. The end side is applied by the caller's
        // padding or margin modifier, not by this method.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.welcome_text_margin_end, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getAdjustQtyWidth(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-578366032);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-578366032, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-adjustQtyWidth> (Dimensions.kt:500)");
        }
        // Reads adjust_qty_width with no adjustment. Any arithmetic on quantity widths happens in
        // the caller, not here.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.adjust_qty_width, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyItemPadding(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(935201620);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(935201620, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyItemPadding> (Dimensions.kt:101)");
        }
        // Reads bodyItemPadding. The bodyItemPadding resources are each read by their own getter,
        // and the code sets no order between them.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyItemPadding, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyItemPadding12(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1648394700);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1648394700, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyItemPadding12> (Dimensions.kt:141)");
        }
        // The number in this resource name is not used by the code. The value returned is whatever
        // bodyItemPadding12 resolves to in the current resources.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyItemPadding12, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyItemPadding16(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1056853684);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1056853684, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyItemPadding16> (Dimensions.kt:145)");
        }
        // Independent of the other padding getters. Changing bodyItemPadding16 affects only
        // callers of this method.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyItemPadding16, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyItemPadding18(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1885489420);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1885489420, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyItemPadding18> (Dimensions.kt:153)");
        }
        // Reads bodyItemPadding18 directly, in dp, with no scaling for font size or layout
        // direction.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyItemPadding18, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyItemPadding4(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1591844482);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1591844482, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyItemPadding4> (Dimensions.kt:137)");
        }
        // Like its siblings, this returns the bodyItemPadding4 resource as is. The number in the
        // resource name is not checked against the value.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyItemPadding4, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyItemPaddingSm(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1615174996);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1615174996, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyItemPaddingSm> (Dimensions.kt:97)");
        }
        // Reads bodyItemPaddingSm. The suffix is part of the resource name only, and nothing in
        // code compares it with the plain bodyItemPadding value.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyItemPaddingSm, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMargin(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1429299634);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1429299634, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMargin> (Dimensions.kt:129)");
        }
        // bodyMargin is read here. The bodyMargin resources (Sm, Xsm, Xxlg and the rest) are each
        // read by their own getter below.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMargin, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginSm(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1537337190);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1537337190, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginSm> (Dimensions.kt:105)");
        }
        // Returns bodyMarginSm unchanged. The letter suffixes on these getters carry no ordering
        // in code, so any size ordering among them exists only in the resource files.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginSm, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXsm(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1774302292);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1774302292, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXsm> (Dimensions.kt:109)");
        }
        // Reads bodyMarginXsm. It is a separate resource from bodyMarginXxsm and bodyMarginXxs,
        // which have similar names but their own getters.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXsm, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXxlg(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(966227544);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(966227544, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXxlg> (Dimensions.kt:181)");
        }
        // Reads bodyMarginXxlg. Growing this resource affects only callers of this getter, not the
        // other large-margin getters.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXxlg, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXxs(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-713992972);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-713992972, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXxs> (Dimensions.kt:93)");
        }
        // Note that bodyMarginXxs and bodyMarginXxsm, read by the next getter, are two distinct
        // resources. Choosing the wrong getter silently yields a different value.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXxs, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXxsm(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-841293734);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-841293734, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXxsm> (Dimensions.kt:113)");
        }
        // Reads bodyMarginXxsm, the counterpart to the bodyMarginXxs getter just above. Each is
        // tied to its own resource.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXxsm, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXxxlg(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(653246964);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(653246964, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXxxlg> (Dimensions.kt:185)");
        }
        // Returns bodyMarginXxxlg. The number of x letters belongs to the resource name only, and
        // this getter does not depend on any other margin.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXxxlg, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXxxxlg(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(596507224);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(596507224, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXxxxlg> (Dimensions.kt:189)");
        }
        // Reads bodyMarginXxxxlg, unrelated in code to the neighbouring large-margin getters.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXxxxlg, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBodyMarginXxxxxlg(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-224280844);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-224280844, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bodyMarginXxxxxlg> (Dimensions.kt:193)");
        }
        // Reads bodyMarginXxxxxlg, the last of the bodyMargin getters. A new one should follow the
        // same group and trace pattern with its own key.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bodyMarginXxxxxlg, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBottomSheetRoundCornersCompensation(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1542727316);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1542727316, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-bottomSheetRoundCornersCompensation> (Dimensions.kt:1014)");
        }
        // The compensation value is returned with whatever sign the resource holds. Whether it is
        // added or subtracted is up to the caller, since no arithmetic happens here.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.bottom_sheet_round_corners_compensation, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getBoxShadow(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1049219084);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1049219084, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-boxShadow> (Dimensions.kt:1198)");
        }
        // Reads box_shadow as a dp float. Callers using it for elevation or shadow radius get the
        // resource value without any minimum.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.box_shadow, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getButtonBorder(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-422300302);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-422300302, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-buttonBorder> (Dimensions.kt:658)");
        }
        // This reads tooltip_border, the same resource as getToolTipBorder, not a separate button
        // resource. A different button border value therefore needs a change here as well as in
        // resources.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.tooltip_border, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getButtonPadding(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-1409395084);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1409395084, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-buttonPadding> (Dimensions.kt:241)");
        }
        // Returns button_padding unchanged. Applying it to one side or to all sides is decided by
        // the caller.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.button_padding, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getDefaultMargin(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(97048692);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(97048692, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-defaultMargin> (Dimensions.kt:229)");
        }
        // Reads default_margin. It is a separate resource from the body and side margins, so
        // changing it affects only callers of this getter.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.default_margin, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    /**
     * Callers in this class pass an R.dimen id as dimenId. The float read for that id is converted to
     * sp with the font scale of the Density taken from the composer, and that long is returned unchanged. Here the flags
     * passed on are not a fixed 6 as in the property getters but depend on the caller's changed
     * value.
     */
    public final long getDimensionInSp(int dimenId, Composer doplaceholder$composer, int doplaceholder$changed) {
        // As a public method it can be called directly with any dimen id. In that case the
        // caller's own changed bits selected by 14 reach dimensionResource as they are. Reached
        // from getTwentyPt, this group nests inside that getter's group.
        doplaceholder$composer.startReplaceableGroup(-2116693973);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2116693973, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.getDimensionInSp (Dimensions.kt:1217)");
        }
        // Only the bits of changed selected by 14 reach dimensionResource. When called from getTwentyPt that
        // is always 6, because the shifted bits sit above 14: 22 & 14 = 6 and 118 & 14 = 6. The
        // value returned by consume is cast to Density, so any other runtime type throws ClassCastException
        // here.
        long j = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(dimenId, doplaceholder$composer, doplaceholder$changed & 14) / ((Density) doplaceholder$composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        // Dividing by the font scale cancels the scaling that sp applies when text is drawn. For a
        // 20 dp resource at font scale 1.5, j holds about 13.33 sp, which renders at 13.33 × 1.5 =
        // 20 dp. Text sized this way therefore stays the same size whatever the user's font-size
        // setting.
        return j;
    }

    public final float getEditTextMargin(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(-2122417116);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2122417116, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-editTextMargin> (Dimensions.kt:928)");
        }
        // Reads edit_text_margin as a dp float. The method itself does not treat it differently
        // from the other margin getters.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.edit_text_margin, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getItemSeparatorHeight(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1212206388);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1212206388, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-itemSeparatorHeight> (Dimensions.kt:249)");
        }
        // Reads item_separator_height. The medium-height separator below uses a different
        // resource, so the two heights can be set independently.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.item_separator_height, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getItemSeparatorMediumHeight(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(62266708);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(62266708, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-itemSeparatorMediumHeight> (Dimensions.kt:261)");
        }
        // Returns item_separator_medium_height, separate from item_separator_height above. Nothing
        // in code requires it to be larger or smaller.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.item_separator_medium_height, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        return f;
    }

    public final float getLabelHorzSpacing(Composer doplaceholder$composer, int doplaceholder$changed) {
        doplaceholder$composer.startReplaceableGroup(1997107118);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1997107118, doplaceholder$changed, -1, "com.example.mobile.android.mvvm.view.components.resources.Dimensions.<get-labelHorzSpacing> (Dimensions.kt:1202)");
        }
        // labelHorzSpacing is a different resource from labeledContentHorizSpacing, read by the
        // first getter in this class. Despite their similar names, the two return unrelated
        // values.
        float f = PrimitiveResources_androidKt.dimensionResource(R.dimen.labelHorzSpacing, doplaceholder$composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        doplaceholder$composer.endReplaceableGroup();
        // Like every float getter here, the group closes before the value is returned. Returning
        // earlier would leave the composer's group stack unbalanced.
        return f;
    }

}
