/*
 * Shows a dialog fragment that explains upgrade gifts through a title and four description rows,
 * with numbered icons. onCreateView only inflates the layout; onViewCreated then fills the texts
 * through bindDescriptions, so every lookup runs on an existing view tree. Each
 * CommonUtils.setTextAndFindView call is given a string, a text view, the root view and an icon
 * id. Its result is cast to TextView and given a number.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class UpgradeGiftDesFragment extends WastorBaseDialogFragment {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.wastor_fragment_upgrade_gift_des, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        bindDescriptions(view);
    }

    private void bindDescriptions(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LinearLayout llAllDescription = view.findViewById(R.id.wastor_ll_upgrade_gift);

        TextView tvTitle = view.findViewById(R.id.wastor_tv_title);
        TextView tvDesOne = view.findViewById(R.id.wastor_tv_des_one);
        TextView tvDesTwo = view.findViewById(R.id.wastor_tv_des_two);
        TextView tvDesThree = view.findViewById(R.id.wastor_tv_des_three);
        TextView tvDesFour = view.findViewById(R.id.wastor_tv_des_four);

        // The icon ids run one row ahead of the texts: the title pairs with wastor_iv_des_one, the
        // first description with wastor_iv_des_two, and so on. As a result, the labels 1 to 4 go
        // with the title and the first three descriptions.
        TextView tvIconOne = (TextView) CommonUtils
                .setTextAndFindView(R.string.wastor_upgrade_gift_des_title, tvTitle, view, R.id.wastor_iv_des_one);
        tvIconOne.setText("1");

        TextView tvIconTwo = (TextView) CommonUtils
                .setTextAndFindView(R.string.wastor_upgrade_gift_des_one, tvDesOne, view, R.id.wastor_iv_des_two);
        tvIconTwo.setText("2");

        TextView tvIconThree = (TextView) CommonUtils
                .setTextAndFindView(R.string.wastor_upgrade_gift_des_two, tvDesTwo, view, R.id.wastor_iv_des_three);
        tvIconThree.setText("3");

        TextView tvIconFour = (TextView) CommonUtils
                .setTextAndFindView(R.string.wastor_upgrade_gift_des_three, tvDesThree, view, R.id.wastor_iv_des_four);
        tvIconFour.setText("4");

        // The fourth description is set directly and gets no numbered icon of its own.
        tvDesFour.setText(ResourceUtils.getString(R.string.wastor_upgrade_gift_des_four));

    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatFromChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long longFromLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
