package unnamed;

import android.view.View;

/** An options sheet: a chosen option closes the sheet that shows it. */
public final class OptionsSheet {

    private OptionsSheet() {
    }

    public static void onOptionClick(View view) {
        DetailSheet.dismissSheetOf(view);
    }
}
