/*
 * Gives a TextView a text classifier: one set through setTextClassifier takes precedence, and
 * otherwise the system classifier is fetched on each call.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextViewClassifierHelper {
  public final TextView textView;
  public TextClassifier textClassifier;

  public TextViewClassifierHelper(TextView textView) {
    this.textView = NullChecks.checkNotNull(textView);
  }

  public TextClassifier getTextClassifier() {
    // The system classifier is not cached, so calling setTextClassifier(null) falls back to it
    // again.
    return textClassifier != null ? textClassifier : ClassifierApi.getSystemTextClassifier(textView);
  }

  public void setTextClassifier(TextClassifier textClassifier) {
    this.textClassifier = textClassifier;
  }

  public static final class ClassifierApi {
    public static TextClassifier getSystemTextClassifier(TextView textView) {
      TextClassificationManager tcm = textView.getContext().getSystemService(TextClassificationManager.class);
      // TextClassifier.NO_OP is used when the context provides no TextClassificationManager.
      return tcm != null ? tcm.getTextClassifier() : TextClassifier.NO_OP;
    }
  }
}
