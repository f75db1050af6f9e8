/*
 * Dialog that asks the user to update the app and opens a store page when they agree. The owner
 * calls setDialogConfig and setUpdateContent before the view is created. onViewCreated then reads
 * those fields to pick the title and tip text, whether the cancel button shows, whether the dialog
 * can be cancelled and whether the content section appears. Clicks come back to onClick, which
 * dismisses on cancel or launches the store on update.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class UpdateAppDialog extends WastorBaseDialogFragment implements View.OnClickListener {
    /**
     * Bound in onViewCreated and null until it runs.
     */
    public TextView titleView, tipView, updateButton, cancelButton, contentTitleView, contentView;

    /**
     * Only 1 and 2 are handled; any other value, including the default 0, leaves the title, tip
     * and cancel button as the layout defines them and cancelability unchanged.
     */
    public int dialogType;
    public String updateContent;
    public String storeUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The passed inflater and container are ignored; with a null parent, the layout root's
        // layout_ attributes are not applied.
        return View.inflate(getContext(), R.layout.wastor_pop_update_app_version, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.wastor_tv_title1);
        tipView = (TextView) view.findViewById(R.id.wastor_tv_tip1);
        updateButton = (TextView) view.findViewById(R.id.wastor_rc_dialog_bottom_ok);
        updateButton.setText(ResourceUtils.getString(R.string.wastor_now_update));
        updateButton.setOnClickListener(this);

        cancelButton = (TextView) view.findViewById(R.id.wastor_rc_dialog_bottom_cancel);
        cancelButton.setText(ResourceUtils.getString(R.string.wastor_next_time));
        cancelButton.setOnClickListener(this);

        contentTitleView = (TextView) view.findViewById(R.id.wastor_tv_update_content_title);
        contentView = (TextView) view.findViewById(R.id.wastor_tv_update_content);

        contentTitleView.setText(ResourceUtils.getString(R.string.wastor_update_content));
        switch (dialogType) {
            case 1:
                titleView.setText(ResourceUtils.getString(R.string.wastor_update_app_title1));
                tipView.setText(ResourceUtils.getString(R.string.wastor_update_app_tip1));
                cancelButton.setVisibility(View.VISIBLE);
                setCancelable(true);
                break;
            case 2:
                titleView.setText(ResourceUtils.getString(R.string.wastor_update_app_title2));
                tipView.setText(ResourceUtils.getString(R.string.wastor_update_app_tip2));
                // Type 2 hides the cancel button and turns cancelling off, leaving update as the
                // only button shown.
                cancelButton.setVisibility(View.GONE);
                setCancelable(false);
                break;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides both the content title
        // and the text.
        if (!TextUtils.isEmpty(updateContent)) {
            contentTitleView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(updateContent);
        } else {
            contentTitleView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int id = v.getId();
        if (id == R.id.wastor_rc_dialog_bottom_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.wastor_rc_dialog_bottom_ok) {
            // The update path does not dismiss the dialog.
            openStore();
        }
    }

    @O20OptimizationData
    public transient float progress;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long timestamp;

    /**
     * Only read in onViewCreated, so a call after the view exists does not change what is shown.
     */
    public void setUpdateContent(String content) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.updateContent = content;
    }

    /**
     * Like setUpdateContent, this must come before the view is created for the type to take
     * effect; the url is read later, on each update click.
     */
    public void setDialogConfig(int type, String url) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.dialogType = type;
        this.storeUrl = url;
    }

    private void openStore() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An empty URL falls back to the Play Store details page for this app's package name,
            // and the result is written back to storeUrl so later clicks reuse it.
            if (StringFormatter.isEmpty(this.storeUrl)) {
                this.storeUrl = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
            }
            intent.setData(Uri.parse(this.storeUrl));
            ActivityNavigator.startActivity(getContext(), intent);
        } catch (Exception e) {
            Log.e(getClass().getName(), "GoogleMarket Intent not found");
        }
    }

    @O20OptimizationData
    public float computeScale(float orderWord, float order) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int getStyle() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int getDelay(long duration) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
