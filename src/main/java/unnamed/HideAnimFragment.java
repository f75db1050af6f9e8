/*
 * Dialog fragment with three toggles that hide car, gift and room animations. onCreateView
 * inflates the layout, onViewCreated wires the labels and icons through initViews, and onStart
 * sets each icon's selected state from UserSettingsStore. onClick flips the stored flag and the
 * icon's selection, then sends an "app_shieldEffect_state" analytics event. initViews must run
 * before onStart, because onStart dereferences the icon fields.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 屏蔽动画
 */
public class HideAnimFragment extends BaseDialogFragment implements View.OnClickListener {
    @O20OptimizationData
    public transient long sampleLong;
    @O20OptimizationData
    public transient int sampleInt;
    @O20OptimizationData
    public transient float sampleFloat;
    /**
     * Toggle icons whose selected state mirrors the stored hide flags. They are assigned in
     * initViews and stay null until then.
     */
    public ImageView carImage, giftImage, roomImage;

    @O20OptimizationData
    public float computeRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long computeDelay(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float computeScale(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.wastor_kroom_fragment_hide_anim, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
        // The stored flags are re-read on every start, so the toggles show the current settings
        // even if they changed while the dialog was hidden.
        carImage.setSelected(UserSettingsStore.getInstance().isHideCarAnim());
        giftImage.setSelected(UserSettingsStore.getInstance().isHideGiftAnim());
        roomImage.setSelected(UserSettingsStore.getInstance().isHideRoomAnim());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each call sets the text of the given label and returns the view with the given id
        TextView carTextView = view.findViewById(R.id.wastor_tv_hide_car_anim);
        carImage = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_hide_car_anim, carTextView, view,
                R.id.wastor_iv_hide_car_anim);
        carImage.setOnClickListener(this);

        TextView carTipsTextView = view.findViewById(R.id.wastor_tv_hide_car_anim_tips);
        // The chain goes on: the car tips label gets its text, and the lookup returns the gift
        // label for the next step.
        TextView giftTextView = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_hide_car_anim_tips,
                carTipsTextView, view, R.id.wastor_tv_hide_gift_anim);
        giftImage = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_hide_gift_anim, giftTextView, view,
                R.id.wastor_iv_hide_gift_anim);
        giftImage.setOnClickListener(this);

        TextView giftTipsTextView = view.findViewById(R.id.wastor_tv_hide_gift_anim_tips);
        // Same pattern: the gift tips label is filled, and the room label is returned.
        TextView roomTextView = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_hide_gift_anim_tips,
                giftTipsTextView, view, R.id.wastor_tv_hide_anim);
        roomImage = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_hide_room_anim, roomTextView, view,
                R.id.wastor_iv_hide_anim);
        roomImage.setOnClickListener(this);

        TextView roomTipsTextView = view.findViewById(R.id.wastor_tv_hide_anim_tips);
        // The room tips string is passed through Html.fromHtml, so any markup in the resource
        // renders as styled text instead of literal tags.
        roomTipsTextView.setText(Html.fromHtml(ResourceUtils.getString(R.string.wastor_hide_room_anim_tips)));
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Holds the flag as it was before the tap. The store gets its negation, and the icon's
        // selection is flipped to match, which keeps the two in step as long as onStart synced
        // them.
        boolean isHide;
        // Clicks on any view whose id is not one of the three icons fall through and do nothing.
        switch (view.getId()) {
            case R.id.wastor_iv_hide_car_anim:
                isHide = UserSettingsStore.getInstance().isHideCarAnim();
                UserSettingsStore.getInstance().setHideCarAnim(!isHide);
                view.setSelected(!view.isSelected());

                // The status reports the state before the tap: "开" when the flag was true, "关"
                // when it was false. effect_type names which of the three toggles was used.
                new JsonParams.JsonParamsBuilder("app_shieldEffect_state")
                        .put("status", isHide ? "开" : "关")
                        .put("effect_type", "座驾")
                        .build()
                        .send();
                break;
            case R.id.wastor_iv_hide_gift_anim:
                isHide = UserSettingsStore.getInstance().isHideGiftAnim();
                UserSettingsStore.getInstance().setHideGiftAnim(!isHide);
                view.setSelected(!view.isSelected());

                new JsonParams.JsonParamsBuilder("app_shieldEffect_state")
                        .put("status", isHide ? "开" : "关")
                        .put("effect_type", "礼物")
                        .build()
                        .send();
                break;
            case R.id.wastor_iv_hide_anim:
                isHide = UserSettingsStore.getInstance().isHideRoomAnim();
                UserSettingsStore.getInstance().setHideRoomAnim(!isHide);
                view.setSelected(!view.isSelected());

                new JsonParams.JsonParamsBuilder("app_shieldEffect_state")
                        .put("status", isHide ? "开" : "关")
                        .put("effect_type", "玩法")
                        .build()
                        .send();
                break;
        }
    }
}
