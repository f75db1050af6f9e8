/*
 * Shows a screen with the user agreement text and a button that enters the app. onCreateView
 * inflates the layout, and onActivityCreated binds its views, so bindViews runs once getView()
 * holds the inflated layout. Tapping the agreement text opens a web view activity with the service
 * URL. Tapping the submit button starts the main activity as the root of a fresh task. After
 * binding, a posted task resizes the logo, swaps its image, centers the content column and
 * recolors the agreement text.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class UserProtocolFragment extends BaseLoadingFragment {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public ImageView logoView;
    public TextView protocolText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Uses the activity's inflater rather than the one passed in; attachToRoot is false, so
        // the fragment framework adds the view to the container itself.
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.wastor_fragment_basic_info_user_protocol, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onActivityCreated(savedInstanceState);
        // Views are bound here, after onCreateView has returned, so getView() is the inflated
        // layout.
        bindViews(getView());
    }

    private void openMainActivity(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Intent intent = new Intent(getActivity(), WastorMainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
        // pressing back does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void bindViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        logoView = view.findViewById(R.id.wastor_iv_complete_registration);
        // The helper gets the registration string, its text view, the root and the agreement
        // view's id; its return value, cast to TextView, becomes protocolText.
        protocolText = (TextView) ViewTextHelper.setTextAndFind(R.string.wastor_complete_registration,
                (TextView) view.findViewById(R.id.wastor_tv_complete_registration), view,
                R.id.wastor_tv_user_protocol);
        // The tips string is formatted with the app name and parsed as HTML, with no image getter
        // and a tag handler that receives an accent color.
        protocolText.setText(Html.fromHtml(
                StringFormatter.format(
                        ResourceUtils.getString(R.string.wastor_user_protocol_tips),
                        ResourceUtils.getString(R.string.app)
                ),
                null,
                new XmlContentHandlerProxy(ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_a1))
        ));
        // The whole text view is the click target, not a link span inside it.
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPage(v);
            }
        });

        ((TextView) view.findViewById(R.id.wastor_iv_user_protocol_submit))
                .setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_join_app),
                        ResourceUtils.getString(R.string.app)));
        ((TextView) view.findViewById(R.id.wastor_iv_user_protocol_submit))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onJoinAppClick(
                                view);
                    }
                });
        // Posted to the logo's queue, so it runs on the UI thread after bindViews and the current
        // pass have finished.
        logoView.post(() -> adjustLogoLayout(view));
    }

    private void openPrivacyPage(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
        // The title joins the privacy title with an app name read from a different resource class
        // than the one used elsewhere in this screen.
        intent.putExtra("actionbar_title", StringFormatter.format(ResourceUtils.getString(R.string.wastor_privacy_title),
                ResourceUtils.getString(io.agora.rtc.R.string.app_name)));
        intent.putExtra("base_webview_url", WastorConstants.serviceUrl);
        intent.putExtra("isJump2FirstPage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onJoinAppClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        openMainActivity();
    }

    private void adjustLogoLayout(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Runs only when the logo already has layout params; otherwise the image, padding and text
        // color stay unchanged.
        if ( logoView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
            // Both dimensions switch to wrap content, so the new drawable decides the logo's size.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;;
            logoView.setLayoutParams(layoutParams);
            logoView.setImageResource(R.drawable.wastor_hi);
            LinearLayout linearLayout = view.findViewById(R.id.wastor_ll_content);
            // The content column may be missing from the layout, in which case centering and
            // padding are skipped.
            if (linearLayout != null) {
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Only the top padding is set, from DensityUtils.contentTopPadding; the other
                // three sides become zero.
                linearLayout.setPadding(0, DensityUtils.contentTopPadding, 0, 0);
            }
            protocolText
                    .setTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_t1));
        }
    }

    @O20OptimizationData
    public float weigh(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void mark(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

}
