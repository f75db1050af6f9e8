/*
 * Builds fifteen text styles in five groups of three sizes. Each one takes baseTextStyle() and
 * overrides font family, weight, size, line height and letter spacing with the matching
 * MembershipTokens values. Every other TextStyle attribute comes from the base style unchanged.
 * Because this is an object, all fifteen values are computed once, in declaration order, on first
 * access to any of them, and are then shared.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/**
 * Holds read-only vals, so callers share the same TextStyle instances; derive variants with copy
 * rather than expecting to change these.
 */
internal object MembershipTypography {
  /**
   * Each style calls baseTextStyle() afresh, and copy returns a new TextStyle, so these overrides
   * leave the base value as it was.
   */
  val DisplayLarge: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.DisplayLargeFontFamily,
      fontWeight = MembershipTokens.DisplayLargeFontWeight,
      fontSize = MembershipTokens.DisplayLargeFontSize,
      lineHeight = MembershipTokens.DisplayLargeLineHeight,
      letterSpacing = MembershipTokens.DisplayLargeLetterSpacing
    )
  
  /**
   * Same five overrides as DisplayLarge, taken from the DisplayMedium tokens.
   */
  val DisplayMedium: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.DisplayMediumFontFamily,
      fontWeight = MembershipTokens.DisplayMediumFontWeight,
      fontSize = MembershipTokens.DisplayMediumFontSize,
      lineHeight = MembershipTokens.DisplayMediumLineHeight,
      letterSpacing = MembershipTokens.DisplayMediumLetterSpacing
    )
  
  /**
   * An exception thrown by any token or by baseTextStyle() during these initializers fails the
   * whole object's initialization, not just this one style.
   */
  val DisplaySmall: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.DisplaySmallFontFamily,
      fontWeight = MembershipTokens.DisplaySmallFontWeight,
      fontSize = MembershipTokens.DisplaySmallFontSize,
      lineHeight = MembershipTokens.DisplaySmallLineHeight,
      letterSpacing = MembershipTokens.DisplaySmallLetterSpacing
    )
  
  /**
   * Headline group starts here; only the token prefix changes, and the pattern of five overrides
   * stays the same.
   */
  val HeadlineLarge: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.HeadlineLargeFontFamily,
      fontWeight = MembershipTokens.HeadlineLargeFontWeight,
      fontSize = MembershipTokens.HeadlineLargeFontSize,
      lineHeight = MembershipTokens.HeadlineLargeLineHeight,
      letterSpacing = MembershipTokens.HeadlineLargeLetterSpacing
    )
  
  val HeadlineMedium: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.HeadlineMediumFontFamily,
      fontWeight = MembershipTokens.HeadlineMediumFontWeight,
      fontSize = MembershipTokens.HeadlineMediumFontSize,
      lineHeight = MembershipTokens.HeadlineMediumLineHeight,
      letterSpacing = MembershipTokens.HeadlineMediumLetterSpacing
    )
  
  /**
   * Any attribute outside the five overrides, such as color, comes from baseTextStyle().
   */
  val HeadlineSmall: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.HeadlineSmallFontFamily,
      fontWeight = MembershipTokens.HeadlineSmallFontWeight,
      fontSize = MembershipTokens.HeadlineSmallFontSize,
      lineHeight = MembershipTokens.HeadlineSmallLineHeight,
      letterSpacing = MembershipTokens.HeadlineSmallLetterSpacing
    )
  
  /**
   * Title group; each named argument passed to copy must stay paired with the token of the same
   * group and size, since a mismatch would still compile.
   */
  val TitleLarge: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.TitleLargeFontFamily,
      fontWeight = MembershipTokens.TitleLargeFontWeight,
      fontSize = MembershipTokens.TitleLargeFontSize,
      lineHeight = MembershipTokens.TitleLargeLineHeight,
      letterSpacing = MembershipTokens.TitleLargeLetterSpacing
    )
  
  val TitleMedium: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.TitleMediumFontFamily,
      fontWeight = MembershipTokens.TitleMediumFontWeight,
      fontSize = MembershipTokens.TitleMediumFontSize,
      lineHeight = MembershipTokens.TitleMediumLineHeight,
      letterSpacing = MembershipTokens.TitleMediumLetterSpacing
    )
  
  val TitleSmall: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.TitleSmallFontFamily,
      fontWeight = MembershipTokens.TitleSmallFontWeight,
      fontSize = MembershipTokens.TitleSmallFontSize,
      lineHeight = MembershipTokens.TitleSmallLineHeight,
      letterSpacing = MembershipTokens.TitleSmallLetterSpacing
    )
  
  /**
   * Body group, built the same way from the Body tokens.
   */
  val BodyLarge: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.BodyLargeFontFamily,
      fontWeight = MembershipTokens.BodyLargeFontWeight,
      fontSize = MembershipTokens.BodyLargeFontSize,
      lineHeight = MembershipTokens.BodyLargeLineHeight,
      letterSpacing = MembershipTokens.BodyLargeLetterSpacing
    )
  
  val BodyMedium: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.BodyMediumFontFamily,
      fontWeight = MembershipTokens.BodyMediumFontWeight,
      fontSize = MembershipTokens.BodyMediumFontSize,
      lineHeight = MembershipTokens.BodyMediumLineHeight,
      letterSpacing = MembershipTokens.BodyMediumLetterSpacing
    )
  
  val BodySmall: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.BodySmallFontFamily,
      fontWeight = MembershipTokens.BodySmallFontWeight,
      fontSize = MembershipTokens.BodySmallFontSize,
      lineHeight = MembershipTokens.BodySmallLineHeight,
      letterSpacing = MembershipTokens.BodySmallLetterSpacing
    )
  
  /**
   * Label group; nothing here checks that sizes shrink from Large to Small, so that ordering rests
   * entirely on the token values.
   */
  val LabelLarge: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.LabelLargeFontFamily,
      fontWeight = MembershipTokens.LabelLargeFontWeight,
      fontSize = MembershipTokens.LabelLargeFontSize,
      lineHeight = MembershipTokens.LabelLargeLineHeight,
      letterSpacing = MembershipTokens.LabelLargeLetterSpacing
    )
  
  val LabelMedium: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.LabelMediumFontFamily,
      fontWeight = MembershipTokens.LabelMediumFontWeight,
      fontSize = MembershipTokens.LabelMediumFontSize,
      lineHeight = MembershipTokens.LabelMediumLineHeight,
      letterSpacing = MembershipTokens.LabelMediumLetterSpacing
    )
  
  /**
   * Last property initialized, so it is ready only after the fourteen styles above have been
   * built.
   */
  val LabelSmall: TextStyle = baseTextStyle().copy(
      fontFamily = MembershipTokens.LabelSmallFontFamily,
      fontWeight = MembershipTokens.LabelSmallFontWeight,
      fontSize = MembershipTokens.LabelSmallFontSize,
      lineHeight = MembershipTokens.LabelSmallLineHeight,
      letterSpacing = MembershipTokens.LabelSmallLetterSpacing
    )
}
