/*
 * Supplies the app's typography as a single stateless object whose getters hand a TextStyle to
 * composables during composition. Most getters build a new TextStyle from a font weight, a size in
 * sp and, for some, a line height in sp. getButtonMediumEmphasis starts from getButtonMedium's
 * result, so one call runs the other inside its own group. getDropDownSelectedItem reads the
 * caption style from the MaterialTheme typography in scope. No state is shared between calls, so
 * getters can be called in any order; each needs the current Composer.
 */
package app.ui.theme;

import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Text styles shared by the app's composables; each getter builds its style inside a replaceable group.
 */
public final class TextStyles {
   /**
    * The constructor is private, so this is the only instance; with no fields it carries no state,
    * and one object can serve every composition and thread that calls the getters.
    */
   public static final TextStyles INSTANCE = new TextStyles();

   private TextStyles() {
   }

   /**
    * Every getter follows the same frame: startReplaceableGroup(key) on entry and
    * endReplaceableGroup() before return, with traceEventStart and traceEventEnd between them only
    * while ComposerKt.isTraceInProgress() is true. The key passed to startReplaceableGroup must
    * equal the first argument of traceEventStart and differ from every other getter's key.
    */
   public final TextStyle getDisplayLarge(Composer $composer, int $changed) {
      // Same key as in the traceEventStart call below; change both together.
      $composer.startReplaceableGroup(1327579670);
      if (ComposerKt.isTraceInProgress()) {
         // $changed is forwarded unchanged, and -1 goes in the third slot. The text label is used
         // only by this trace call, so renaming the getter leaves behaviour alone but makes the
         // label stale.
         ComposerKt.traceEventStart(1327579670, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-displayLarge> (TextStyles.kt:29)");
      }

      // ExtraBold at 38 sp makes this the heaviest and largest style here; the display styles step
      // down 38, 35, 32 sp as the weight drops from ExtraBold to SemiBold to Normal.
      FontWeight fontWeight = FontWeight.Companion.getExtraBold();
      long fontSize = TextUnitKt.getSp(38);
      // Unused slots get 0L or null, and the trailing int is paired with the arguments that are
      // set. Getters that pass only size and weight use 16777209. Getters that also pass a line
      // height in the eighteenth slot use 16646137. When adding or removing an argument, copy the
      // pair together.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      // Matches the traceEventStart call above and is guarded by the same check, so the two calls are never
      // split.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // Must be reached on every path after startReplaceableGroup(); a return placed above it would
      // leave the group unmatched.
      $composer.endReplaceableGroup();
      // Each call returns a newly constructed style; nothing is cached, so every recomposition
      // that reads this getter builds it again.
      return style;
   }

   public final TextStyle getDisplayMedium(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(-2122890542);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-2122890542, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-displayMedium> (TextStyles.kt:39)");
      }

      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      // 35 sp sits between displayLarge at 38 and displaySmall at 32; only the size and weight
      // differ among the three display styles.
      long fontSize = TextUnitKt.getSp(35);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getDisplaySmall(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1318676630);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1318676630, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-displaySmall> (TextStyles.kt:49)");
      }

      // Normal weight at 32 sp; like the other display styles it leaves line height at 0L and uses
      // the shorter mask.
      FontWeight fontWeight = FontWeight.Companion.getNormal();
      long fontSize = TextUnitKt.getSp(32);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getHeadlineLarge(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(-2132990734);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-2132990734, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-headlineLarge> (TextStyles.kt:59)");
      }

      // headlineLarge is the only headline without a line height: the 0L in the eighteenth slot
      // and the 16777209 mask go together, while headlineMedium and headlineSmall set both.
      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      long fontSize = TextUnitKt.getSp(22);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getHeadlineMedium(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1499317398);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1499317398, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-headlineMedium> (TextStyles.kt:69)");
      }

      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      long fontSize = TextUnitKt.getSp(20);
      // Line height 26 sp over a 20 sp font gives a ratio of 26 / 20 = 1.3. The sp value replaces
      // the 0L that styles without a line height pass in this slot, and the mask changes to match.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(26), null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getHeadlineSmall(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1291132250);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1291132250, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-headlineSmall> (TextStyles.kt:80)");
      }

      FontWeight fontWeight = FontWeight.Companion.getNormal();
      long fontSize = TextUnitKt.getSp(18);
      // 18 sp text on a 24 sp line, a ratio of 24 / 18 ≈ 1.33, with Normal weight instead of the
      // SemiBold used by the two larger headlines.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getTitleLarge(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(143425238);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(143425238, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-titleLarge> (TextStyles.kt:97)");
      }

      // The three title styles share Medium weight and differ only by size, 18, 16 and 14 sp. None
      // sets a line height.
      FontWeight fontWeight = FontWeight.Companion.getMedium();
      long fontSize = TextUnitKt.getSp(18);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getTitleMedium(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(-246599898);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-246599898, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-titleMedium> (TextStyles.kt:107)");
      }

      FontWeight fontWeight = FontWeight.Companion.getMedium();
      // 16 sp Medium, two sp below titleLarge and above titleSmall.
      long fontSize = TextUnitKt.getSp(16);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getTitleSmall(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(815736918);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(815736918, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-titleSmall> (TextStyles.kt:117)");
      }

      FontWeight fontWeight = FontWeight.Companion.getMedium();
      // 14 sp Medium closes the title scale; its construction matches the other titles apart from
      // the size.
      long fontSize = TextUnitKt.getSp(14);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getBodyLarge(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1397549070);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1397549070, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-bodyLarge> (TextStyles.kt:127)");
      }

      FontWeight fontWeight = FontWeight.Companion.getNormal();
      long fontSize = TextUnitKt.getSp(16);
      // 16 sp text on a 20 sp line; bodyLarge and bodyMedium both keep a 4 sp gap between size and
      // line height.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getBodyMedium(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1583517014);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1583517014, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-bodyMedium> (TextStyles.kt:144)");
      }

      FontWeight fontWeight = FontWeight.Companion.getNormal();
      long fontSize = TextUnitKt.getSp(14);
      // 14 sp text on an 18 sp line, Normal weight like bodyLarge.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(18), null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getBodySmall(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(-224142730);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-224142730, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-bodySmall> (TextStyles.kt:161)");
      }

      // bodySmall switches to Medium weight, while the larger body styles use Normal. That is the
      // only weight change within the body group.
      FontWeight fontWeight = FontWeight.Companion.getMedium();
      long fontSize = TextUnitKt.getSp(12);
      // 12 sp on a 16 sp line; labelSmall uses the same size and line height but SemiBold weight.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getLabelLarge(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(-115512490);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-115512490, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-labelLarge> (TextStyles.kt:172)");
      }

      // The label styles all use SemiBold; labelLarge at 16 sp and labelMedium at 14 sp set no
      // line height.
      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      long fontSize = TextUnitKt.getSp(16);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getLabelMedium(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1166501102);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1166501102, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-labelMedium> (TextStyles.kt:182)");
      }

      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      // Same size and weight as buttonMedium, which adds a 20 sp line height on top.
      long fontSize = TextUnitKt.getSp(14);
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getLabelSmall(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(556799190);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(556799190, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-labelSmall> (TextStyles.kt:192)");
      }

      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      long fontSize = TextUnitKt.getSp(12);
      // labelSmall is the only label with a line height, 16 sp over 12 sp, so it uses the longer
      // mask like the body styles.
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getButtonMedium(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(637271126);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(637271126, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-buttonMedium> (TextStyles.kt:206)");
      }

      long fontSize = TextUnitKt.getSp(14);
      // The locals are computed before the weight here, but they are passed in the same slots and
      // with the same mask as in the other getters with a line height.
      long lineHeight = TextUnitKt.getSp(20);
      FontWeight fontWeight = FontWeight.Companion.getSemiBold();
      TextStyle style = new TextStyle(0L, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646137, null);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getButtonMediumEmphasis(Composer $composer, int $changed) {
      // The nested getButtonMedium call opens and closes its own group under a different key
      // inside this one, so the groups nest correctly. It receives $changed & 14 rather than the
      // full value.
      $composer.startReplaceableGroup(-127868714);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-127868714, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-buttonMediumEmphasis> (TextStyles.kt:214)");
      }

      // buttonMedium with only the font weight replaced
      TextStyle style = TextStyle.c(this.getButtonMedium($composer, $changed & 14), 0L, 0L, FontWeight.Companion.getBlack(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null);
      // The trace end here follows the nested getter's own start and end pair, so trace sections
      // close innermost first.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return style;
   }

   public final TextStyle getDropDownSelectedItem(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1552342358);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1552342358, $changed, -1, "com.example.mobile.android.mvvm.view.components.resources.TextStyles.<get-dropDownSelectedItem> (TextStyles.kt:228)");
      }

      // Nothing is built here: the caption style comes from the MaterialTheme typography through
      // the same composer, with MaterialTheme.$stable as the change flags. The result therefore
      // follows whatever theme encloses the call site.
      TextStyle style = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getCaption();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      // The returned object is the one the theme's typography holds, not a copy made by this
      // getter.
      return style;
   }
}
