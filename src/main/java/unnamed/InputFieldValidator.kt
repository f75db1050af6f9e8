/*
 * Decides whether a view is a text field to treat as sensitive. Such fields have certain exact
 * inputType values or a password transformation, or their text is a Luhn-valid card number or an
 * email address. isSensitiveInput is the only public entry: it returns false for non-TextViews and
 * otherwise ORs the private checks, stopping at the first match. Each check also rewrites
 * MillerParty.millerSign with the same shift-right-3, shift-left-1 step.
 */
package unnamed

import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

import miller.MillerParty

object InputFieldValidator {
    private fun isValidCardNumber(textView: TextView): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Whitespace is stripped first, so a number typed in groups of four is checked as one
        // digit run.
        val cardNumber = TextViewUtils.getInputText(textView).replace("\\s".toRegex(), "")
        val length = cardNumber.length
        if (length !in 12..19) {
            return false
        }

        // Luhn checksum, every second digit from the right is doubled
        var total = 0
        var shouldDouble = false

        // Walks from the rightmost digit; any non-digit rejects the whole input.
        for (i in length - 1 downTo 0) {
            val digit = cardNumber[i]
            if (!digit.isDigit()) {
                return false
            }

            var value = digit.digitToInt()
            if (shouldDouble) {
                value *= 2
                if (value > 9) {
                    // A doubled digit above 9 has its digits summed: 8 doubles to 16 and becomes 6
                    // + 1 = 7.
                    value = (value % 10) + 1
                }
            }

            total += value
            shouldDouble = !shouldDouble
        }

        return total % 10 == 0
    }

    private fun isEmailInput(textView: TextView): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Here and in the other inputType checks, inputType is compared with == rather than
        // masked, so any extra flag bit makes the value miss.
        if (textView.inputType == 32) {
            return true
        }

        val text: CharSequence? = TextViewUtils.getInputText(textView)
        if (text == null || text.isEmpty()) {
            return false
        }

        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    private fun isPasswordInput(textView: TextView): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return when {
            textView.inputType == 128 -> true
            textView.transformationMethod is PasswordTransformationMethod -> true
            else -> false
        }
    }

    private fun isNumericPasswordInput(textView: TextView): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return textView.inputType == 96
    }

    private fun isPhoneInput(textView: TextView): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return textView.inputType == 3
    }

    private fun isWebPasswordInput(textView: TextView): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return textView.inputType == 112
    }

    @JvmStatic
    fun isSensitiveInput(view: View): Boolean {
        val temp = MillerParty.millerSign shr 3
        MillerParty.millerSign = temp shl 1
        return if (view is TextView) {
            isPasswordInput(view) ||
                isValidCardNumber(view) ||
                isNumericPasswordInput(view) ||
                isWebPasswordInput(view) ||
                isPhoneInput(view) ||
                isEmailInput(view)
        } else {
            false
        }
    }
}
