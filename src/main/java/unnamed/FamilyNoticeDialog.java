/*
 * Shows a notice text in a dialog fragment. showNotice stores the text in noticeText and shows the
 * dialog, and onCreateView inflates the notice layout. onViewCreated then calls initNoticeViews,
 * which sets the title, makes the close button dismiss the dialog and puts noticeText into the
 * notice view. noticeText is the only state shared between the call that shows the dialog and the
 * view setup that runs later.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class FamilyNoticeDialog
extends BaseDialogFragment {

    /**
     * Null until showNotice runs. A dialog shown through plain show() passes null to setText, so
     * the notice view stays empty.
     */
    public String noticeText;
    @O20OptimizationData
    public transient long scratchLong;
    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public void applyLongPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Looks up views under the given root, so it must run after inflation. CommonUtils sets the
     * title string on the title view, and its result is cast to ImageView and given a listener
     * that dismisses this fragment. The notice view then receives noticeText.
     */
    private void initNoticeViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView textView = view.findViewById(R.id.wastor_tv_title);
        ((ImageView)CommonUtils.setTextAndFindView(R.string.wastor_family_notice_title, (TextView)textView, (View)view, R.id.wastor_iv_close)).setOnClickListener(new View.OnClickListener(){
            @O20OptimizationData
            public transient char scratchChar;
            @O20OptimizationData
            public transient long scratchLong;

            public void onClick(View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                FamilyNoticeDialog.this.dismiss();
            }

            @O20OptimizationData
            public long computeLongFromChar(char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long computeLongPair(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
        });
        ((TextView)view.findViewById(R.id.wastor_tv_family_notice)).setText((CharSequence)this.noticeText);
    }

    @O20OptimizationData
    public float adjustAlpha(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself. Attaching it here as well would fail when the manager adds it again.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return layoutInflater.inflate(R.layout.wastor_dialog_fragment_family_notice, viewGroup, false);
    }

    /**
     * Base setup runs first, then the views inflated in onCreateView are filled.
     */
    public void onViewCreated(View view, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, bundle);
        this.initNoticeViews(view);
    }

    public boolean shouldDismissOnBackPressed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    /**
     * Stores the text before calling show, so it is already set when onViewCreated reads it.
     */
    public void showNotice(String noticeText, androidx.fragment.app.FragmentManager manager) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.noticeText = noticeText;
        super.show(manager, "");
    }

    @O20OptimizationData
    public int getPriority() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
