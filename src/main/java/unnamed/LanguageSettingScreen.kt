/*
 * Shows a settings page listing the app languages, with the current one selected, and changes the
 * language through the server. Each row's click posts a language update. Only a successful reply
 * records the choice locally, moves the selection and closes the hosting activity. An error shows
 * a toast and leaves everything as it was.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miller.parties.R
import java.util.Locale

/** The languages that WastorConstants.toCountryCode maps to a server region. */
private val appLanguages = listOf("en", "ar", "tr", "in", "vi", "th", "hi", "ur", "bn", "es", "pt", "zh")

/**
 * Compose route language_setting: the app languages, each named in its own language, with the
 * current one checked. Picking another sends user.updateLang; once the server takes it, the
 * language is kept (EnvConfig and LocaleUtils) and the page closes.
 */
@Composable
fun LanguageSettingScreen() {
    val context = LocalContext.current
    // Starts from the locale LocaleUtils expects. remember keeps the selection across
    // recompositions, and only a successful update changes it.
    var current by remember { mutableStateOf(LocaleUtils.getLanguage(LocaleUtils.getExpectedLocale())) }
    TopBarScaffold(stringResource(id = R.string.wastor_setting_language)) { paddingValue ->
        Column(modifier = Modifier.padding(paddingValue).padding(horizontal = HorizontalPagePadding)) {
            appLanguages.forEach { language ->
                val locale = Locale.forLanguageTag(language)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Tapping the language already selected sends nothing.
                            if (language == current) return@clickable
                            HttpClient.post(UserApiParams.updateLangParams(language), object : ResponseParser<ApiEnvelope<Any>?>() {
                                override fun onSuccess(code: Int, response: ApiEnvelope<Any>?, requestCode: Int, extra: Any?) {
                                    // Runs only after the server accepts the change. The radio
                                    // mark moves to the new language before the page closes; if
                                    // the context is not an Activity, the page stays open.
                                    current = language
                                    EnvConfig.setDeviceId(language)
                                    LocaleUtils.save(context, language, locale)
                                    (context as? Activity)?.finish()
                                }

                                // On failure nothing is stored and the selection stays. A null
                                // message gives an empty toast.
                                override fun onError(type: Int, errorMsg: String?, statusCode: Int, headers: Any?) {
                                    AppToast.show(context, errorMsg.orEmpty())
                                }
                            })
                        }
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = locale.getDisplayLanguage(locale), color = SecondaryColor, modifier = Modifier.weight(1f))
                    // A null onClick makes the radio button display-only, so a tap anywhere on the
                    // row goes to the row's clickable.
                    RadioButton(selected = language == current, onClick = null)
                }
            }
        }
    }
}
