package unnamed;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A paid step's gold check: asks {@link GoldManager} for the balance and hands the step's callback
 * (true, balance) when the balance covers the price, else (false, balance), with a prompt that
 * leads to the wallet when the step asks for one. The int each form takes is the caller's coin
 * kind; the gold balance is checked for every kind.
 */
public final class ActivityLauncher {
    private WastorBasisActivity activity;
    private long price;
    private Function2<? super Boolean, ? super Long, Unit> callback;

    public static void launch(WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void start(WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void startForResult(WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void showPayDialog(WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void showPackageDialog(WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void confirmPayment(WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void checkBalance(WastorBasisActivity activity, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(true, activity, price, callback);
    }

    public static void confirmGoldPurchase(boolean prompt, WastorBasisActivity activity, int coinKind, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(prompt, activity, price, callback);
    }

    public static void showRechargeDialog(boolean prompt, WastorBasisActivity activity, int sceneId, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        check(prompt, activity, price, callback);
    }

    private static void check(boolean prompt, WastorBasisActivity activity, long price, Function2<? super Boolean, ? super Long, Unit> callback) {
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.activity = activity;
        launcher.price = price;
        launcher.callback = callback;
        GoldManager.getInstance().requestGold(new EventDispatchListener(launcher, prompt ? 0 : 1));
    }

    /** The balance of a check that prompts for a recharge when it falls short. */
    public static void onPrimaryEvent(ActivityLauncher owner, int code, long balance, long coins, int state, String message) {
        if (code == 0 && balance < owner.price && owner.activity != null && owner.activity.isActive()) {
            ConfirmDialog dialog = new ConfirmDialog(owner.activity);
            dialog.setMessage(ResourceUtils.getString(R.string.wastor_recharge));
            dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel));
            dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_recharge), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle handle, int which) {
                    onConfirmDialogClick(dialog, owner.activity, handle, which);
                }
            });
            dialog.show();
        }
        onSecondaryEvent(owner, code, balance, coins, state, message);
    }

    /** The balance of a check that only answers. A failed check answers false. */
    public static void onSecondaryEvent(ActivityLauncher owner, int code, long balance, long coins, int state, String message) {
        if (owner.callback != null) {
            owner.callback.invoke(code == 0 && balance >= owner.price, balance);
        }
    }

    /** The recharge prompt's positive button opens the wallet. */
    public static void onConfirmDialogClick(ConfirmDialog dialog, WastorBasisActivity activity, DialogHandle handle, int which) {
        handle.dismiss();
        if (which == ConfirmDialog.BUTTON_POSITIVE) {
            ActivityNavigator.openWallet(activity);
        }
    }
}
