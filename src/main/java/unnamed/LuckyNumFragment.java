/*
 * Dialog fragment for picking a room's lucky-number price and number range. Once the view exists
 * it binds the close icon, the two radio groups and the save button. If there is a current room,
 * it fetches that room's config and fills each group with one button per option, checking the one
 * that matches the room's current coin value or maximum number. Each button's tag holds its option
 * id. Save reads the checked tags from both groups and sends them for the room, and closes the
 * dialog when the reply is a success with true data. The static accessors give the anonymous
 * callbacks access to fields.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miller.parties.R;

import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class LuckyNumFragment extends WastorBaseDialogFragment implements View.OnClickListener {

    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;
    public TextView saveButton;
    /**
     * Set by bindViews; onClick casts every child to RadioButton and its tag to int.
     */
    public RadioGroup priceGroup;
    public RadioGroup numGroup;
    /**
     * Current room read in onViewCreated; while it is null neither the fetch nor the save request
     * is sent.
     */
    public RoomInfo session;
    /**
     * Last fetched config, stored only when the fetch reply succeeds.
     */
    public ConfigResponse luckyInfo;

    /**
     * Looks up each view under root. The close icon, both groups and the save button are found
     * through CommonUtils.requireView, which gets a string id, a label view, root and the target
     * id. Must run before any click, since onClick reads priceGroup and numGroup.
     */
    private void bindViews(View root) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView title = root.findViewById(R.id.wastor_tv_set_lucky_num);
        ImageView close = (ImageView) CommonUtils.requireView(R.string.wastor_set_lucky_num, title, root, R.id.wastor_iv_close);
        close.setOnClickListener(this);

        TextView priceLabel = root.findViewById(R.id.wastor_tv_set_price);
        priceGroup = (RadioGroup) CommonUtils.requireView(R.string.wastor_price, priceLabel, root, R.id.wastor_radio_set_price);

        TextView numLabel = root.findViewById(R.id.wastor_tv_set_num);
        numGroup = (RadioGroup) CommonUtils.requireView(R.string.wastor_set_num, numLabel, root, R.id.wastor_radio_set_num);

        saveButton = root.findViewById(R.id.wastor_tv_save);
        saveButton.setText(ResourceUtils.getString(R.string.wastor_save2));
        saveButton.setOnClickListener(this);
    }

    @O20OptimizationData
    public float defaultRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Returns 1 whatever value is given; only the shared static changes.
     */
    @O20OptimizationData
    public int countFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Ignores both floats and returns 1.0.
     */
    @O20OptimizationData
    public float ratioBetween(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false, so the returned view is not yet added to container; the fragment
        // attaches it.
        return inflater.inflate(R.layout.wastor_dialog_fragment_lucky_num, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // super first and then bindViews, so both groups exist before the fetch reply tries to
        // fill them.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        session = Dispatcher.getCurrentRoom();
        if (session != null) {
            // Request parameters are built from the room id alone; the reply goes to the anonymous
            // parser below.
            HashMap<String, Object> params = ApiRequests.LuckyNumberApi.getConfig(session.getRoomId());
            HttpClient.send(WastorConstants.indexPhpUrl, params, new ResponseParser() {
                @O20OptimizationData
                public transient int count;
                @O20OptimizationData
                public transient float ratio;

                // Returns a fixed 1 and only shifts the shared static.
                @O20OptimizationData
                public long defaultStamp() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public int countFor(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                public void onSuccess(int requestCode, ApiEnvelope<ConfigResponse> response, int status, Object extra) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    LuckyNumFragment self = LuckyNumFragment.this;
                    Activity act = self.getActivity();
                    // The reply can arrive after the dialog closed or its activity finished, when
                    // the views are gone; in that case it is dropped.
                    if (act == null || act.isDestroyed() || act.isFinishing() || !self.isAdded() || self.getView() == null || self.isDetached()) {
                        return;
                    }
                    // A reply that is not a success leaves both groups as they were and shows
                    // nothing.
                    if (response.isSuccess()) {
                        // Stored first, so each later getInfo call in this method reads the same
                        // config.
                        setInfo(self, response.data);
                        ConfigResponse.RoomConfig cur = getInfo(self).getRoomCurrentConfig();
                        // The room's current coin value and maximum number decide which button
                        // starts checked in each group.
                        long coinVal = cur.getCoin();
                        int maxNum = cur.getNumberMax();

                        List<ConfigResponse.ConfigList.CoinConfig> coinList = getInfo(self).getConfigList().getCoinConfigs();
                        RadioGroup pg = getPriceGroup(self);
                        // Cleared first, so a second fetch replaces the buttons instead of adding
                        // more.
                        pg.removeAllViews();
                        for (int i = 0; i < coinList.size(); i++) {
                            RadioButton btn = new RadioButton(act);
                            // Removing the radio circle leaves the background selector to show the
                            // checked state.
                            btn.setButtonDrawable(0);
                            btn.setBackgroundResource(R.drawable.wastor_lucky_num_bottom_bg);
                            btn.setGravity(Gravity.CENTER);
                            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                            btn.setTextColor(self.getResources().getColorStateList(R.color.wastor_selector_lucky_num_color));
                            // The option id becomes the tag that onClick reads back on save.
                            btn.setTag(coinList.get(i).getId());
                            // Options with a positive coin amount show the gold icon and the
                            // amount; zero or less shows the free label.
                            if (coinList.get(i).getCoin() > 0) {
                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                // This single space is the placeholder the ImageSpan draws over.
                                // The amount appended after it is not covered by the icon.
                                ssb.append(" ");
                                Drawable goldIcon = self.getActivity().getResources().getDrawable(R.drawable.wastor_gold);
                                // Icon is square, 14.67dp on each side, converted to pixels by
                                // DensityUtils.
                                goldIcon.setBounds(0, 0, DensityUtils.toPixels(14.67f), DensityUtils.toPixels(14.67f));
                                ImageSpan imgSpan = new ImageSpan(goldIcon, ImageSpan.ALIGN_CENTER);
                                ssb.setSpan(imgSpan, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.append(" " + coinList.get(i).getCoin());
                                btn.setText(ssb);
                            } else {
                                btn.setText(ResourceUtils.getString(R.string.wastor_free));
                            }
                            // Three buttons plus two 9dp gaps fill the group's width. For example,
                            // a 330px group at density 2 gives (330 - 36) / 3 = 98px per button.
                            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams((getPriceGroup(self).getMeasuredWidth() - DensityUtils.toPixels(18.0f)) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Every button but the last gets the 9dp end margin, so n buttons have
                            // n - 1 gaps.
                            if (i != coinList.size() - 1) {
                                lp.setMarginEnd(DensityUtils.toPixels(9.0f));
                            }
                            getPriceGroup(self).addView(btn, lp);
                            // Once added, checking a button makes the group uncheck the one
                            // checked before, so if several coins match, the last one stays
                            // checked.
                            btn.setChecked(coinVal == coinList.get(i).getCoin());
                        }

                        List<ConfigResponse.ConfigList.NumberConfig> numList = getInfo(self).getConfigList().getNumberConfigs();
                        RadioGroup ng = getNumGroup(self);
                        ng.removeAllViews();
                        for (int j = 0; j < numList.size(); j++) {
                            RadioButton numBtn = new RadioButton(self.getActivity());
                            numBtn.setButtonDrawable(0);
                            numBtn.setBackgroundResource(R.drawable.wastor_lucky_num_bottom_bg);
                            numBtn.setGravity(Gravity.CENTER);
                            numBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                            numBtn.setTextColor(self.getResources().getColorStateList(R.color.wastor_selector_lucky_num_color));
                            // Boxed as an Integer, so the int cast in onClick unboxes it.
                            numBtn.setTag(Integer.valueOf(numList.get(j).getId()));
                            // Label is the range, for example 1-50 for minimum 1 and maximum 50.
                            numBtn.setText(numList.get(j).getMinNumber() + "-" + numList.get(j).getMaxNumber());
                            // Width comes from the price group, not the number group, so both rows
                            // use the same button width.
                            RadioGroup.LayoutParams numLp = new RadioGroup.LayoutParams((getPriceGroup(self).getMeasuredWidth() - DensityUtils.toPixels(18.0f)) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
                            if (j != numList.size() - 1) {
                                numLp.setMarginEnd(DensityUtils.toPixels(9.0f));
                            }
                            getNumGroup(self).addView(numBtn, numLp);
                            // Only the room's maximum number is compared; the minimum plays no
                            // part in which button starts checked.
                            numBtn.setChecked(maxNum == numList.get(j).getMaxNumber());
                        }
                    }
                }

                @Override
                public void onResponse(int requestCode, Object response, int status, Object extra) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The cast is unchecked. A response that is not an ApiEnvelope throws
                    // ClassCastException here.
                    onSuccess(requestCode, (ApiEnvelope) response, status, extra);
                }

                @Override
                public void onError(int requestCode, String errorMsg, int status, Object extra) {
                    // A failed fetch changes nothing; the groups keep whatever buttons they had.
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = v.getId();
        if (id == R.id.wastor_iv_close) {
            dismiss();
        } else if (id == R.id.wastor_tv_save) {
            // Zero stays when no button in a group is checked, and is sent as it is.
            int priceId = 0;
            int numId = 0;
            for (int i = 0; i < priceGroup.getChildCount(); i++) {
                RadioButton rb = (RadioButton) priceGroup.getChildAt(i);
                if (rb.isChecked()) {
                    // Casting the Object tag to int unboxes it; a tag that is not an Integer
                    // throws ClassCastException.
                    priceId = (int) rb.getTag();
                }
            }
            for (int j = 0; j < numGroup.getChildCount(); j++) {
                RadioButton rb = (RadioButton) numGroup.getChildAt(j);
                if (rb.isChecked()) {
                    numId = (int) rb.getTag();
                }
            }
            submitLucky(priceId, numId);
        }
    }

    /**
     * Sends the chosen ids for the current room while a loading dialog is shown; nothing happens
     * if no room was found when the view was created.
     */
    private void submitLucky(int priceId, int numId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (session != null) {
            LoadingDialog.show(getActivity());
            HashMap<String, Object> params = ApiRequests.LuckyNumberApi.setConfig(session.getRoomId(), priceId, numId);
            HttpClient.send(WastorConstants.indexPhpUrl, params, new ResponseParser() {
                @O20OptimizationData
                public transient long stamp;
                @O20OptimizationData
                public transient int count;
                @O20OptimizationData
                public transient float ratio;

                // Ignores both values and returns 1.0.
                @O20OptimizationData
                public float ratioBetween(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public float defaultRatio() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public float scaledRatio(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                public void onSuccess(int requestCode, ApiEnvelope<Boolean> response, int status, Object extra) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The loading dialog is dismissed on every reply and also in onError, so it
                    // does not stay up once an answer comes back.
                    LoadingDialog.dismiss();
                    // Closes only when the envelope succeeds and its data is true; a false result
                    // leaves the dialog open so the user can try again.
                    if (response.isSuccess() && response.data) {
                        // The answer may come after the user left the app and the state was saved.
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onResponse(int requestCode, Object response, int status, Object extra) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The same unchecked cast as in the fetch parser: a reply that is not an
                    // ApiEnvelope throws ClassCastException.
                    onSuccess(requestCode, (ApiEnvelope) response, status, extra);
                }

                @Override
                public void onError(int requestCode, String errorMsg, int status, Object extra) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Static accessors let the anonymous parsers reach the fragment's fields; each one also shifts
     * the shared static.
     */
    public static ConfigResponse getInfo(LuckyNumFragment instance) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance.luckyInfo;
    }

    /**
     * Returns the value it stored, so a caller can set it and use it in one expression.
     */
    public static ConfigResponse setInfo(LuckyNumFragment instance, ConfigResponse info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        instance.luckyInfo = info;
        return info;
    }

    public static RadioGroup getPriceGroup(LuckyNumFragment instance) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance.priceGroup;
    }

    public static RadioGroup getNumGroup(LuckyNumFragment instance) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return instance.numGroup;
    }
}
