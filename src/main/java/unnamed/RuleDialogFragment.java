package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miller.parties.R;

/** The room's activity rules, the rule page of the server config in a web view. */
public class RuleDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wastor_rooms_rule_dialog, container, false);
        WebView webView = view.findViewById(R.id.wastor_wv_rooms_rule);
        if (!TextUtils.isEmpty(WastorConstants.roomGroupRuleUrl)) {
            webView.loadUrl(WastorConstants.roomGroupRuleUrl);
        }
        return view;
    }
}
