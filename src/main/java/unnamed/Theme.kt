/*
 * Defines the app's dark Material 3 theme and a set of shared colour states. ComposeAppTheme
 * installs a fixed palette with the app shapes and typography. It makes the status bar transparent
 * after each composition and turns off ripples for its content. The brand and status colours live
 * in top-level mutable states, so a write recomposes every reader, including the brandColor and
 * surfaceColor extensions.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import miller.MillerParty

/**
 * Built once at load time and used whatever darkTheme is; secondary, its container and surface
 * share SecondaryColor, and the matching on- colours use it at 60% alpha.
 */
val palette =
    darkColorScheme(
        primary =
            PrimaryColor,
        onPrimary = SecondaryColor,
        primaryContainer = PrimaryContainerColor,
        onPrimaryContainer = OnPrimaryContainerColor,
        secondary = SecondaryColor,
        onSecondary = SecondaryColor.copy(alpha = 0.6f),
        secondaryContainer = SecondaryColor,
        onSecondaryContainer = SecondaryColor.copy(alpha = 0.6f),
        background = PrimaryColor,
        onBackground = SecondaryColor,
        surface = SecondaryColor,
    )

@Composable
fun ComposeAppTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the status bar is set again when
    // darkTheme changes; darkTheme only chooses the icon shade here.
    SideEffect {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = darkTheme)
    }

    MaterialTheme(colorScheme = palette, shapes = AppShapes, typography = AppTypography) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // No ripple configuration: no ripple is drawn for anything inside content.
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            content.invoke()
        }
    }
}

/**
 * Both extensions ignore the receiver scheme and read a shared state, so a composable reading them
 * recomposes when that state changes.
 */
val ColorScheme.brandColor: Color
    get() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return LocalBrandSecondary.value
    }
val ColorScheme.surfaceColor: Color
    get() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return LocalBrandTertiary.value
    }

/**
 * These are plain global mutable states, not composition locals, so one write reaches every screen
 * that reads them.
 */
val LocalBrandPrimary =
    mutableStateOf(BrandPrimaryColor)

val LocalBrandSecondary =
    mutableStateOf(BrandSecondaryColor)

val LocalBrandTertiary =
    mutableStateOf(BrandTertiaryColor)

val LocalBrandAccent =
    mutableStateOf(BrandAccentColor)

val LocalSuccessColor =
    mutableStateOf(Color(0xFFFFCA1A))

val LocalWarningColor =
    mutableStateOf(Color(0xFFFF5155))

val LocalErrorColor =
    mutableStateOf(Color(0xFFDEDEDE))

val LocalInfoColor =
    mutableStateOf(Color(0xFFD1D0DC))

val LocalNeutralColor =
    mutableStateOf(Color(0xFFF5F5F9))

// Flips the content horizontally: with isLtr only in right-to-left layouts, otherwise always.
fun Modifier.mirror(isLtr: Boolean = true): Modifier {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // composed reads LocalLayoutDirection at each use site, so each caller gets its own layout
    // direction.
    return composed {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (isLtr) {
            when (LocalLayoutDirection.current) {
                LayoutDirection.Rtl -> {
                    // A negative x scale mirrors the drawing around its centre; layout size and
                    // position stay the same.
                    this.scale(-1f, 1f)
                }

                else -> {
                    this
                }
            }
        } else {
            this.scale(-1f, 1f)
        }
    }
}
