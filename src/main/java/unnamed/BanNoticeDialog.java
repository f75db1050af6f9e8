/*
 * Shows a given notice text in a confirm dialog with one acknowledgement button, and that button
 * only dismisses the dialog. The constructor stores the text in the inherited message field, then
 * calls setupViews, then adds the button. The base class gets its frame layout from getLayoutId
 * and the body view from createContentView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 封禁公告对话框
 */
public final class BanNoticeDialog extends ConfirmDialog {

    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float level;

    @O20OptimizationData
    public void broadcast() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    public BanNoticeDialog(Context context, String content) {
        super(context);
        this.message = content;
        setupViews();

        // This is the only button. Its listener ignores which and dismisses the DialogHandle it is
        // given, so it closes whichever dialog invokes it.
        setButton(ResourceUtils.getString(R.string.wastor_i_know), new DialogButtonListener() {
            @O20OptimizationData
            public transient char receive;
            @O20OptimizationData
            public transient long elapsed;

            @O20OptimizationData
            public long build(char action) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                long m9 = 1;
                return m9;
            }

            @O20OptimizationData
            public void get(long id, long size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.dismiss();
            }

});
    }

    @O20OptimizationData
    public int borrow(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int p2 = 1;
        return p2;
    }

    @Override
    public int getLayoutId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return R.layout.wastor_ban_rc_dialog;
    }

    @Override
    public View createContentView(ViewGroup parent) {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
// Passing parent with attachToRoot false lets the layout's root params be resolved against parent
// while the returned view stays unattached.
View banView = getLayoutInflater().inflate(R.layout.wastor_ban_rc_dialog_text, parent, false);
return banView;

    }

}
