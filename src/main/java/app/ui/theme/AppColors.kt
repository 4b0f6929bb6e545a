package app.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * The app's colours for Compose screens, under the names the screens read them by: as values,
 * as calls, and in the compiled form that passes the composer along. Brand red marks primary
 * actions, blue marks links and secondary actions, and the greys keep text readable on white.
 */
object AppColors {
    private val brandRed = Color(0xFFCC0000)
    private val darkRed = Color(0xFF990000)
    private val linkBlue = Color(0xFF0B5CAB)
    private val orange = Color(0xFFE07800)
    private val ink = Color(0xFF222222)
    private val midGrey = Color(0xFF555555)
    private val lightGrey = Color(0xFF8A8A8A)
    private val disabledGrey = Color(0xFF9E9E9E)
    private val lineGrey = Color(0xFFD6D6D6)
    private val paleGrey = Color(0xFFF2F2F2)
    private val scrim = Color(0x99000000)

    val white = Color.White
    val black = Color.Black
    val red = brandRed
    val blue = linkBlue
    val grey = lightGrey
    val gray100 = paleGrey
    val gray800 = Color(0xFF3D3D3D)
    val gray900 = ink

    val primary = brandRed
    val surface = Color.White
    val onSurface = ink
    val text = ink
    val txtPrimary = ink
    val primaryText = ink
    val MaterialTextColor = ink
    val titleText = ink
    val titleTextColor = ink
    val textPrimaryGray = midGrey
    val TEXT_MEDIUM = midGrey
    val TextDisabled = disabledGrey
    val invertBlackWhite = Color.Black

    @get:JvmName("textColorValue")
    val textColor = ink

    val link = linkBlue
    val LINK_BLUE = linkBlue
    val blueText = linkBlue
    val BoundingRectangleColor = linkBlue

    val SALE_RED = brandRed
    val MAPP_TEXT_RED = brandRed
    val alertAccent = orange
    val alertColor = orange

    val border = lineGrey
    @get:JvmName("getBorderLine")
    val Border = lineGrey
    val borderGrey = lineGrey
    val ButtonBorder = lineGrey
    val divider = lineGrey
    val dividerColor = lineGrey
    val itemSeparator = lineGrey

    val ButtonBackground = brandRed
    val buttonText = Color.White
    val badgeBackground = brandRed
    val badgeContent = Color.White
    val essentialColor = badgeContent
    val selectionIndicator = brandRed
    // Branch rows name the branch in the pill's colour, on white, and the pill's words stand on it.
    val pillBackground = linkBlue
    val pillText = Color.White

    val PrimaryBackground = Color.White
    val mainWindowBackground = Color.White
    val bodyContentBackground = Color.White
    val rowCellBackgroundDefault = Color.White
    val bottomSheetBackground = Color.White
    val bannerBackground = paleGrey
    val bgLayer_4_5 = paleGrey
    val overlayBackground = scrim
    val overlayText = Color.White

    // The three loading dots differ so the animation shows which one is lit.
    val progressDotFirst = brandRed
    val progressDotSecond = midGrey
    val progressDotThird = lineGrey

    fun primary(): Color = primary

    fun primaryAlternate(): Color = darkRed

    fun secondaryColor(): Color = linkBlue

    fun white(): Color = white

    fun dark(): Color = ink

    fun textColor(): Color = textColor

    fun getTextColor(): Color = textColor

    fun dialogActionColor(): Color = linkBlue

    fun CheckedBoxColor(): Color = brandRed

    @get:JvmName("backgroundColorValue")
    val backgroundColor = Color.White

    fun backgroundColor(): Color = Color.White

    fun appContainerBackgroundColor(): Color = midGrey

    fun boxGrey(): Color = lightGrey

    fun getSeparatorColor(): Color = lineGrey

    fun getBorder6(): Color = border

    fun getSelectedIndicator6(): Color = selectionIndicator

    fun getUnavailable6(): Color = disabledGrey

    fun textColor(composer: Composer, changed: Int): Color = textColor

    fun getBorder(composer: Composer, changed: Int): Color = border

    fun borderColor(composer: Composer, changed: Int): Color = border

    fun dividerColor(composer: Composer, changed: Int): Color = dividerColor
}
