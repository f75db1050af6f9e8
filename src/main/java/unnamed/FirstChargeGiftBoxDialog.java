/*
 * Full-screen first-charge gift box dialog with two states, chosen by whether the three-argument
 * show passed a reward list. With rewards, it hides the gift box and close button, fills the
 * horizontal reward list and plays a scale-in, then an endless rotating light. Without rewards, it
 * requests box data over HTTP, fills the tip and description with inline gold icons and the prize
 * grid, and runs a one-second countdown. Bag type and the bottom flag come from the arguments set
 * by newInstance, but rewardItems and rewardGolds live only in fields and must be set before the
 * view is created.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

public class FirstChargeGiftBoxDialog extends WastorBaseDialogFragment implements View.OnClickListener {

	/**
	 * Argument key for the bag type, written by both newInstance overloads and read in
	 * onViewCreated.
	 */
	private static final String EXTRA_BAG_TYPE = "EXTRA_BAG_TYPE";

	public RecyclerView rechargeListView;

	public GiftRewardAdapter rechargeAdapter;

	public ImageView giftBoxTypeImage;

	public ImageView closeButton;

	public TextView firstRechargeTipView;

	public TextView titleView;

	public TextView descView;

	public TextView firstRechargeButton;

	public RelativeLayout giftBoxLayout;

	public RelativeLayout firstChargeRewardLayout;

	public RelativeLayout firstChargeRewardDialogLayout;

	public RecyclerView rewardListView;

	public TextView moreTextView;

	public TextView submitTextView;

	public TextView rewardTitleView;

	public GiftRewardAdapter rewardAdapter;

	public TextView countdownView;

	public ImageView lightEffectView;

	private ObjectAnimator lightRotationAnimator;

	/**
	 * Set only by the three-argument show. When it is null or empty, initViews selects the
	 * gift-box state.
	 */
	public List<PrizeData.PrizeEntry> rewardItems;

	/**
	 * 1  社交奖励
	 * 2  派对奖励
	 * 3  游戏奖励
	 * 其他 普通奖励
	 */
	public int bagType = 0;
	/**
	 * Gold amount formatted into moreTextView; it is set only through the three-argument show.
	 */
	public int rewardGolds;

	/**
	 * Seconds left on the countdown. It is filled from the server response and lowered by one on
	 * each countdownRunnable tick.
	 */
	public int countdownSeconds;

	/**
	 * Decides where the recharge button leads: the pay URL when true, the wallet when false.
	 */
	public boolean isBottom;

	public static FirstChargeGiftBoxDialog newInstance(int bagType) {
		FirstChargeGiftBoxDialog firstChargeGiftBoxDialog = new FirstChargeGiftBoxDialog();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_BAG_TYPE, bagType);
		firstChargeGiftBoxDialog.setArguments(bundle);
		return firstChargeGiftBoxDialog;
	}

	public static FirstChargeGiftBoxDialog newInstance(boolean bottom, int bagType) {
		FirstChargeGiftBoxDialog firstChargeGiftBoxDialog = new FirstChargeGiftBoxDialog();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_BAG_TYPE, bagType);
		// Stored under a literal key that onViewCreated reads with default false. The one-argument
		// overload leaves it out, which gives false.
		bundle.putBoolean("isBottom", bottom);
		firstChargeGiftBoxDialog.setArguments(bundle);
		return firstChargeGiftBoxDialog;
	}

	public void show(androidx.fragment.app.FragmentManager fm, List<PrizeData.PrizeEntry> items, int rewardGolds) {
		// These must be set before super.show, because initViews reads them once the view is
		// created.
		this.rewardItems = items;
		this.rewardGolds = rewardGolds;
		super.show(fm, "");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window is stretched to the full screen size, and the light effect's sizing in
		// initViews is based on the same screen dimensions.
		lp.width = DensityUtils.getScreenWidth();
		lp.height = DensityUtils.getScreenHeight();
		window.setAttributes(lp);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both the close icon and the submit text only dismiss the dialog.
		if (id == R.id.wastor_iv_recharge_dialog_close || id == R.id.wastor_tvSubmit) {
			dismiss();
		} else if (id == R.id.wastor_tv_first_recharge) {
			// 充值
			if (isBottom) {
				ActivityNavigator.openUrl(getActivity(), WastorConstants.payUrl);
			} else {
				ActivityNavigator.openWallet(getActivity());
			}

			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wastor_fragment_first_charge_gift_box, container, false);
	}

	@Override
	public void onDismiss(DialogInterface d) {
		super.onDismiss(d);
		// Runs on every dismissal, including the immediate one that onViewCreated can trigger.
		FirstDrawManager.setGiftBoxDismissed(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops any pending tick so the countdown stops posting itself once the fragment stops.
		countdownView.removeCallbacks(countdownRunnable);
	}

	@Override
	public void onDestroyView() {
		// The rotation repeats forever, so it is cancelled here to stop it from animating a
		// destroyed view.
		if (lightRotationAnimator != null) {
			lightRotationAnimator.cancel();
			lightRotationAnimator = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Requires arguments, as set by newInstance; a dialog built with the plain constructor
		// fails here with NullPointerException.
		bagType = getArguments().getInt(EXTRA_BAG_TYPE);
		isBottom = getArguments().getBoolean("isBottom", false);

		initViews(view);

		// Views are set up first, then the dialog may close itself at once. The state-loss variant
		// allows this even after state has been saved.
		if (WastorApplication.shouldCloseDialogs()) {
			dismissAllowingStateLoss();
		}
	}

	private void initViews(View view) {
		view.findViewById(R.id.wastor_ll_first_chargegit_box_box).setBackgroundResource(R.drawable.wastor_first_chargegit_box_box);

		ImageView rlGiftBoxBg = view.findViewById(R.id.wastor_rlGiftBoxBg);
		ImageLoader.getInstance().loadImage(R.drawable.wastor_first_gift_box_bg, rlGiftBoxBg);

		rechargeListView = view.findViewById(R.id.wastor_vp_recharge_list);
		// Prize grid with three columns.
		rechargeListView.setLayoutManager(new WastorWrapGridLayoutManager(getActivity(), 3));
		rechargeAdapter = new GiftRewardAdapter();
		rechargeListView.setAdapter(rechargeAdapter);

		giftBoxTypeImage = view.findViewById(R.id.wastor_iv_gift_box_type);

		closeButton = view.findViewById(R.id.wastor_iv_recharge_dialog_close);
		closeButton.setOnClickListener(this);

		firstRechargeTipView = view.findViewById(R.id.wastor_tv_first_recharge_tip);
		titleView = view.findViewById(R.id.wastor_tv_title);
		descView = view.findViewById(R.id.wastor_tv_desc);
		firstRechargeButton = view.findViewById(R.id.wastor_tv_first_recharge);
		firstRechargeButton.setText(ResourceUtils.getString(R.string.wastor_first_recharge));
		firstRechargeButton.setOnClickListener(this);

		giftBoxLayout = view.findViewById(R.id.wastor_rl_gift_box);
		firstChargeRewardLayout = view.findViewById(R.id.wastor_rl_first_charge_reward);
		firstChargeRewardDialogLayout = view.findViewById(R.id.wastor_rl_first_charge_reward_dialog);
		rewardListView = view.findViewById(R.id.wastor_recyclerView);
		moreTextView = view.findViewById(R.id.wastor_tvMore);
		submitTextView = view.findViewById(R.id.wastor_tvSubmit);
		rewardTitleView =view.findViewById(R.id.wastor_tvRewardTitle);


		submitTextView.setOnClickListener(this);
		submitTextView.setText(getStringById(R.string.wastor_submit));
		rewardListView.setLayoutManager(new WastorWrapLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		rewardAdapter = new GiftRewardAdapter();
		rewardListView.setAdapter(rewardAdapter);

		countdownView = view.findViewById(R.id.wastor_tv_countdown);

		int title;
		int tip;
		int type;
		int rewardTitle;
		// Maps the bag type to the reward-text, tip, title and image resource ids used below.
		switch (bagType) {
			case 2:
				type = R.string.wastor_get_party_reward_golds_num;
				tip = R.string.wastor_party_reward;
				title = R.string.wastor_first_charge_party_gift_box_title;
				rewardTitle = R.drawable.wastor_party_first_gitf_box;
				break;
			case 3:
				type = R.string.wastor_get_game_reward_golds_num;
				tip = R.string.wastor_game_reward;
				title = R.string.wastor_first_charge_game_gift_box_title;
				rewardTitle = R.drawable.wastor_game_first_gitf_box;
				break;
			// Bag types 1, 0 and any other value leave all four ids at 0, so only types 2 and 3
			// get a type-specific title, tip and image.
			case 1:
			case 0:
			default:
				title = 0;
				tip = 0;
				type = 0;
				rewardTitle = 0;
				break;
		}

		giftBoxTypeImage.setImageResource(rewardTitle);
		titleView.setText(ResourceUtils.getString(title));
		// In the reward state this text is replaced below by the bag-specific tip from
		// getRewardGoldsTip.
		moreTextView.setText(StringFormatter.format(ResourceUtils.getString(type), rewardGolds));
		lightEffectView = (ImageView) CommonUtils.setTextAndFindView(tip, rewardTitleView, view, R.id.wastor_iv_light_effect);
		ImageLoader.getInstance().loadImage(R.drawable.wastor_light_effect, lightEffectView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightEffectView.getLayoutParams();
		// The light view is a square as wide as the screen is tall, and negative start and end
		// margins of half the difference center it. For a 1080×2340 screen the side is 2340 and
		// each margin is -630, so 2340 - 1260 = 1080 matches the screen width.
		params.width = params.height = DensityUtils.getScreenHeight();
		params.setMarginStart(-(DensityUtils.getScreenHeight() - DensityUtils.getScreenWidth()) / 2);
		params.setMarginEnd(-(DensityUtils.getScreenHeight() - DensityUtils.getScreenWidth()) / 2);

		if (rewardItems != null && rewardItems.size() > 0) {
			moreTextView.setText(StringFormatter.format(getRewardGoldsTip(bagType), rewardGolds));
			submitTextView.setText(getStringById(R.string.wastor_ok));
			giftBoxLayout.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			rewardAdapter.setNewData(rewardItems);
			startLightAnimation();
		} else {
			// The reward layout stays hidden in this state. The box content arrives later in the
			// response callback.
			loadRewardData(bagType);
			giftBoxLayout.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
			firstChargeRewardLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * Unlike the switch in initViews, this gives type 1 its own social tip and uses a normal tip
	 * for every other value except 2 and 3.
	 */
	private String getRewardGoldsTip(int bagType) {
		String title;
		switch (bagType) {
			case 2:
				title = ResourceUtils.getString(R.string.wastor_get_party_reward_golds_tip);
				break;
			case 3:
				title = ResourceUtils.getString(R.string.wastor_get_game_reward_golds_tip);
				break;
			case 1:
				title = ResourceUtils.getString(R.string.wastor_get_social_reward_golds_tip);
				break;
			default:
				title = ResourceUtils.getString(R.string.wastor_get_normal_reward_golds_tip);
				break;
		}
		return title;
	}

	private void loadRewardData(int bagType) {
		WastorFirstDrawInfo wastorFirstDrawInfo = FirstDrawManager.firstDrawInfo;
		HashMap<String, Object> params;
		// First-draw parameters are used only when the cached first-draw info has a bag of the
		// same type. Otherwise the general gift-box parameters are sent.
		if (wastorFirstDrawInfo != null && wastorFirstDrawInfo.drawBag
				!= null && wastorFirstDrawInfo.drawBag.getBagType() == bagType) {
			params = FirstChargeParams.buildFirstDrawParams(bagType);
		} else {
			params =  FirstChargeParams.buildGiftBoxParams(bagType);
		}
		HttpClient.requestFirstChargeGiftBox(params, new ResponseParser<ApiEnvelope<PrizeData>>() {
			@Override
			public void handleResponse(int status, ApiEnvelope<PrizeData> response, int type, Object extraData) {
				try {
					// The isActive check skips responses that arrive after the dialog has gone.
					// Any exception thrown while filling views is logged and swallowed.
					if (isActive() && response.isSuccess()) {
						countdownSeconds = (int) response.data.getCountdownSeconds();
						// Posting runs the first tick on the UI thread. The tick lowers the value
						// first, so a countdown of 10 first shows 9.
						countdownView.post(countdownRunnable);
						// The tip template is formatted with the tip gold amount and then parsed
						// as HTML. Image tags become ImageSpans, and those with source "gold" are
						// swapped for an 11dp gold drawable span.
						SpannableStringBuilder tipSpan = SpannableStringBuilder.valueOf(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_charge_gift_box_tip), response.data.getTipGolds())));
						ImageSpan[] tipSpans = tipSpan.getSpans(0, tipSpan.length(), ImageSpan.class);
						if (tipSpans != null) {
							for (ImageSpan span : tipSpans) {
								int start = tipSpan.getSpanStart(span);
								int end = tipSpan.getSpanEnd(span);
								// Only spans whose source is "gold", ignoring case, are replaced.
								// Other images keep what Html.fromHtml produced.
								if ("gold".equalsIgnoreCase(span.getSource())) {
									tipSpan.replace(start, end, ImageSpans.createSpan(R.drawable.wastor_gold, DensityUtils.dp2px(11.0f), DensityUtils.dp2px(11.0f), R.drawable.wastor_gold));
									tipSpan.removeSpan(span);
								}
							}
						}
						firstRechargeTipView.setText(tipSpan);

						SpannableStringBuilder descSpan = SpannableStringBuilder.valueOf(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_charge_gift_box_desc), response.data.getDescGolds())));
						ImageSpan[] descSpans = descSpan.getSpans(0, descSpan.length(), ImageSpan.class);
						if (descSpans != null) {
							for (ImageSpan span : descSpans) {
								int start = descSpan.getSpanStart(span);
								int end = descSpan.getSpanEnd(span);
								if ("gold".equalsIgnoreCase(span.getSource())) {
									// The description uses a larger gold icon, 21.57 by 18.6 dp,
									// in place of the 11dp tip icon.
									descSpan.replace(start, end, ImageSpans.createSpan(R.drawable.wastor_golds_66, DensityUtils.dp2px(21.57f), DensityUtils.dp2px(18.6f), R.drawable.wastor_golds_66));
									descSpan.removeSpan(span);
								}
							}
						}
						descView.setText(descSpan);
						List<PrizeData.PrizeEntry> items = response.data.getPrizes();
						rechargeAdapter.setItems(items);
					}
				} catch (Exception e) {
					Log.e("FirstChargeGiftBoxDialog", "Failed to show gift box data", e);
				}
			}

			@Override
			public void handleError(int status, String payload, int type, Object extraData) {

			}
		});
	}

	/**
	 * 倒计时逻辑
	 */
	public final Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before checking. With 3 left, the ticks show 2 and then 1, and the third
			// tick reaches 0 and hides the view without posting again.
			countdownSeconds -= 1;
			if (countdownSeconds > 0) {
				countdownView.setVisibility(View.VISIBLE);
				// Seconds are converted to milliseconds for the clock formatter.
				countdownView.setText(TimeFormatUtil.formatDurationClock(countdownSeconds * 1000L));
				countdownView.postDelayed(this, 1000);
			} else {
				countdownView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * After a one-second delay, scales the reward dialog and the light from 0 to 1 over 320 ms. At
	 * the start it makes both visible, and at the end it starts an 8-second rotation repeated
	 * forever.
	 */
	private void startLightAnimation() {
		final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		animator.setDuration(320);
		animator.setStartDelay(1000);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ObjectAnimator animator = ObjectAnimator.ofFloat(lightEffectView, "rotation", 0.0F, 360.0F);
				animator.setDuration(8000);
				animator.setRepeatCount(ObjectAnimator.INFINITE);
				animator.start();
				// Kept in the field so onDestroyView can cancel the endless rotation.
				lightRotationAnimator = animator;
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				firstChargeRewardLayout.setVisibility(View.VISIBLE);
				// The layouts are revealed only when the delayed scale-in begins, so they stay
				// hidden during the one-second delay.
				firstChargeRewardDialogLayout.setBackgroundResource(R.drawable.wastor_first_charge_reward_bg);
				firstChargeRewardDialogLayout.setVisibility(View.VISIBLE);
				lightEffectView.setVisibility(View.VISIBLE);
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scale = (float) animation.getAnimatedValue();

				// The dialog and the light share the same animated value, so they grow together
				// from 0 to full size.
				firstChargeRewardDialogLayout.setScaleX(scale);
				firstChargeRewardDialogLayout.setScaleY(scale);

				lightEffectView.setScaleX(scale);
				lightEffectView.setScaleY(scale);
			}
		});
		animator.start();
	}

}
