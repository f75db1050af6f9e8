package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.MessageAdapter;

/**
 * A click listener shared by several screens: the kind given at construction picks the handler,
 * and the target is what that handler works on.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 22:
                MessageAdapter.callOpenLink((String) target, view);
                break;
            case 24:
                MessageAdapter.NoticeHolder.onSettingsTipClick((MessageAdapter.NoticeHolder) target, view);
                break;
            case 25:
                CountryPartyFragment.onMoreClick((CountryPartyFragment) target, view);
                break;
            case 26:
                FamilyHomeFragment.onNoticeExpandClick((FamilyHomeFragment) target, view);
                break;
            default:
                break;
        }
    }
}
