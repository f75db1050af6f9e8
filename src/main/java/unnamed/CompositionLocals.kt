/*
 * Declares the composition locals for platform services, each built by createState from a lambda
 * that either returns null or throws an IllegalStateException naming the local. Reading a required
 * local outside a provider therefore fails loudly, while the nullable ones fall back to null.
 * ProvideCommonCompositionLocals binds every local at once from one AndroidComposeView owner and a
 * UriHandler, then runs the given content inside those bindings.
 */
package unnamed

import androidx.compose.runtime.Composable
import unnamed.FontFamilies.FontFamilyResolver
import unnamed.FontLoading.Marker

/**
 * Nullable locals like this one default to null instead of throwing, so callers must handle a
 * missing owner.
 */
val LocalOwner = createState<OwnerRoot?> { null }

val LocalAutofill = createState<Autofill?> { null }

val LocalAutofillTree = createState<AutofillTree> { missingLocal("LocalAutofillTree") }

val LocalClipboardManager = createState<ClipboardManager> { 
    missingLocal("LocalClipboardManager") 
}

val LocalDensity = createState<Density> { missingLocal("LocalDensity") }

val LocalFocusManager = createState<FocusManager> { missingLocal("LocalFocusManager") }

val LocalFontLoader = createState<Marker> { missingLocal("LocalFontLoader") }

val LocalFontFamilyResolver = createState<FontFamilyResolver> {
    missingLocal("LocalFontFamilyResolver")
}

val LocalHapticFeedback = createState<HapticFeedback> { missingLocal("LocalHapticFeedback") }

val LocalInputManager = createState<InputManager> { missingLocal("LocalInputManager") }

val LocalLayoutDirection = createState<LayoutDirection> { missingLocal("LocalLayoutDirection") }

val LocalAccessibilityManager = createState<AccessibilityManager?> {
    null
}

/**
 * This local throws through error with its own message rather than through missingLocal, but it is
 * still an IllegalStateException.
 */
val LocalPlatformTextInput = createState<PlatformTextInputService> {
    error("No PlatformTextInputServiceProvider provided")
}

val LocalTextToolbar = createState<TextToolbar> { missingLocal("LocalTextToolbar") }

val LocalUriHandler = createState<UriHandler> { missingLocal("LocalUriHandler") }

val LocalViewConfiguration = createState<ViewConfiguration> { missingLocal("LocalViewConfiguration") }

val LocalWindowInfo = createState<WindowInfo> { missingLocal("LocalWindowInfo") }

val LocalHapticsSession = createState<PointerEventListener?> { null }

/**
 * The Nothing return type lets each required local's lambda call this in place of a value of any
 * type.
 */
private fun missingLocal(name: String): Nothing {
    throw IllegalStateException("CompositionLocal $name not present")
}

/**
 * These internal getters only alias the public locals, so each read returns the same local object.
 */
internal val localClipboardManager get() = LocalClipboardManager

internal val localDensity get() = LocalDensity

internal val localFocusManager get() = LocalFocusManager

internal val localFontFamilyResolver get() = LocalFontFamilyResolver

internal val localHapticFeedback get() = LocalHapticFeedback

internal val localInputManager get() = LocalInputManager

internal val localLayoutDirection get() = LocalLayoutDirection

internal val localHapticsSession get() = LocalHapticsSession

internal val localAccessibilityManager get() = LocalAccessibilityManager

internal val localTextToolbar get() = LocalTextToolbar

internal val localViewConfiguration get() = LocalViewConfiguration

@Composable
internal fun ProvideCommonCompositionLocals(
    owner: AndroidComposeView,
    uriHandler: UriHandler,
    content: @Composable () -> Unit
) {
    // Only the two font locals use providesIfAbsent, so a font loader or resolver already supplied
    // by an enclosing provider is kept. Every other local is overwritten with the owner's value,
    // and LocalOwner receives the owner's root rather than the owner itself.
    CompositionLocalProvider(
        LocalOwner provides owner.root,
        LocalAutofill provides owner.autofill,
        LocalAutofillTree provides owner.autofillTree,
        LocalClipboardManager provides owner.clipboardManager,
        LocalDensity provides owner.density,
        LocalFocusManager provides owner.focusManager,
        LocalFontLoader providesIfAbsent owner.fontLoader,
        LocalFontFamilyResolver providesIfAbsent owner.fontFamilyResolver,
        LocalHapticFeedback provides owner.hapticFeedBack,
        LocalInputManager provides owner.inputModeManager,
        LocalLayoutDirection provides owner.layoutDirection,
        LocalAccessibilityManager provides owner.accessibilityManager,
        LocalPlatformTextInput provides owner.textInputService,
        LocalTextToolbar provides owner.textToolbar,
        LocalUriHandler provides uriHandler,
        LocalViewConfiguration provides owner.viewConfiguration,
        LocalWindowInfo provides owner.windowInfo,
        LocalHapticsSession provides owner.pointerEventListener,
        content = content
    )
}
