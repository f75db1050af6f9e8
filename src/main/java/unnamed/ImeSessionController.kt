/*
 * Forwards input-method calls for one view to the system InputMethodManager, which is looked up on
 * first use and then reused. Extracted-text, selection and restart calls pass the view straight
 * through. Showing and hiding the soft keyboard go through a visibility helper chosen once at
 * construction: one class below Android R (API 30) and another from R on.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager

internal class ImeSessionController(
    private val view: View
) : ImeManager {
    /**
     * The lazy holder takes no lock, so the first lookup is not synchronized between threads.
     */
    private val inputMethodManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val controller = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) SoftKeyboardVisibilityBase(view) else SoftKeyboardVisibilityApi30(view)
    private fun getInputMethodManager() = inputMethodManagerLazy.value
    override fun updateExtractedText2(token: Int, extractedText: ExtractedText) {
        getInputMethodManager().updateExtractedText(view, token, extractedText)
    }

    override fun updateSelection2(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int) {
        getInputMethodManager().updateSelection(
            view,
            selectionStart,
            selectionEnd,
            compositionStart,
            compositionEnd
        )
    }

    override fun restartInput2() {
        getInputMethodManager().restartInput(view)
    }

    override fun showSoftInput() = controller.show(getInputMethodManager())
    override fun hideSoftInput() = controller.hide(getInputMethodManager())
}
