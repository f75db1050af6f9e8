/*
 * Parcelable contract for a selection of type S: select takes a timestamp, getSelection returns
 * the current S, and the method that returns a View receives a SelectionCallback of the same S.
 */
package unnamed;

import androidx.core.util.Pair;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

public interface DateSelector<S> extends Parcelable {
    Collection<Long> O();
    Collection<Pair<Long, Long>> p();
    void select(long timestamp);
    boolean M();
    String F(Context context);
    View u(LayoutInflater inflater, ViewGroup container, 
                   Bundle savedInstanceState, com.google.android.material.datepicker.a constraints, 
                   SelectionCallback<S> callback);
    int H(Context context);
    S getSelection();
    String X();
    String o(Context context);
}
