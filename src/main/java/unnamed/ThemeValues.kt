package unnamed

import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

// The colours, shapes and type that ComposeAppTheme builds its one dark scheme from.
val PrimaryColor = Color(0xFF16141F)
val SecondaryColor = Color(0xFFFFFFFF)
val PrimaryContainerColor = Color(0xFF2A2738)
val OnPrimaryContainerColor = Color(0xFFFFFFFF)

val BrandPrimaryColor = Color(0xFF8C5CFF)
val BrandSecondaryColor = Color(0xFFB794FF)
val BrandTertiaryColor = Color(0xFF24212F)
val BrandAccentColor = Color(0xFFFF5C9A)

val AppShapes = Shapes()
val AppTypography = Typography()
