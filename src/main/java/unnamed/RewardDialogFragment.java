/*
 * Shows a dialog with the gold amount of a reward and an OK button that closes it. newInstance
 * puts the reward's type and amount in the fragment arguments, so they survive recreation.
 * onCreateView inflates the layout, and onViewCreated reads the amount back to fill the text.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * Shows the reward that an accepted invitation code brought: its amount of gold.
 */
public class RewardDialogFragment extends WastorBaseDialogFragment {
    private static final String KEY_TYPE = "key_reward_type";
    private static final String KEY_AMOUNT = "key_reward_amount";

    /**
     * Use this rather than the constructor, because onViewCreated calls requireArguments, which
     * throws when no arguments were set.
     */
    public static RewardDialogFragment newInstance(int rewardType, int rewardAmount) {
        RewardDialogFragment fragment = new RewardDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, rewardType);
        args.putInt(KEY_AMOUNT, rewardAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_dialog_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int amount = requireArguments().getInt(KEY_AMOUNT);
        ((TextView) view.findViewById(R.id.wastor_tv_reward)).setText(
                StringFormatter.format(getStringById(R.string.wastor_reward_gold_amount), amount));
        view.findViewById(R.id.wastor_tv_reward_ok).setOnClickListener(v -> dismiss());
    }
}
