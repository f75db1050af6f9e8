package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * Dialog telling the user that they now follow someone, under a fixed title, with a close button.
 * It uses the notice dialog layout that {@link FamilyNoticeDialog} shows.
 */
public class FollowNoticeDialog extends BaseDialogFragment {

    public String nick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_dialog_fragment_family_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.wastor_tv_title)).setText(R.string.wastor_follow_notice_title);
        ((TextView) view.findViewById(R.id.wastor_tv_family_notice))
                .setText(getString(R.string.wastor_follow_notice_text, nick));
        view.findViewById(R.id.wastor_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Stores the nick before calling show, so it is already set when onViewCreated reads it. */
    public void showNotice(String nick, androidx.fragment.app.FragmentManager manager) {
        this.nick = nick;
        super.show(manager, "");
    }
}
