/*
 * A dialog that shows a store item full screen. A caller first stores a name, a description, a
 * resource URL and an integer display mode, using a set*Mode method, setProductInfo, showPreview
 * or showProductData, and then shows the fragment. onViewCreated reads those fields once, shows
 * the name and description, and switches on the mode to pick which view loads the URL. Modes 0, 1,
 * 2 and 5 reuse views from the main layout. Modes 4, 6 and 8 inflate a ViewStub and bind its
 * children through setupActTitle, setupBubble or setupInfoCard before loading. Because the fields
 * are read only when the view is built, changing them after the dialog is showing has no visible
 * effect.
 */
package com.torlarex.wparty.store.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.torlarex.wparty.widget.view.WastorUidView;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.ShoppingCart;
import unnamed.NinePatchImageLoader;
import unnamed.VideoPlayer;
import unnamed.WastorBaseDialogFragment;
import unnamed.ImageLoader;
import unnamed.StringFormatter;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

/**
 * The VideoPlayer.StateListener callback is implemented, but onStateChanged only updates the
 * shared static value and does not react to the entity it receives.
 */
public class WastorProductPreviewDialogFragment extends WastorBaseDialogFragment implements VideoPlayer.StateListener {
    public TextView goodsNameView;
    public WastorAnimPlayView frontBgView;
    public ViewStub infoCardStub;
    public TextView bubbleText1View;
    public TextView bubbleText2View;
    public ViewStub bubbleStub;
    public TextView goodsDesView;
    public WastorAnimPlayView ringView;
    public WastorAnimPlayView productView;
    public WastorGiftSenderView userAvatarView;
    public String productName;
    public String productDesc;
    public String imageUrl;
    /**
     * Values handled by onViewCreated: 0 avatar SVGA, 1 product, 2 ring, 4 activity title stub, 5
     * full-height animation with user data, 6 chat bubble stub, 8 info card stub; any other value
     * uses the default branch, which centres the resource.
     */
    public int displayMode;
    /**
     * Stays null until onViewCreated fills it with UserInfoManager's current user; every branch
     * that uses it checks for null, so a missing user only leaves the avatar and nick empty.
     */
    public UserDetail user;
    public ViewStub actTitleStub;
    public WastorRoundImageView1 avatarImage;
    public ImageView productImage;
    public TextView nickView;
    @O20OptimizationData
    public transient int decoyCount;
    @O20OptimizationData
    public transient float decoyScaleValue;

    /**
     * Runs once, on the view inflated from bubbleStub, so that mode 6 can then bind the bubble
     * image to both text views. Two fixed strings fill the two bubbles.
     * CommonUtils.setTextAndFindView receives the first string resource, the first text view, the
     * inflated view and the id of the second text view, and its return value becomes
     * bubbleText2View.
     */
    private void setupBubble(View bubbleView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LinearLayout textBubble = bubbleView.findViewById(R.id.wastor_ll_text_bubble);
        bubbleText1View = bubbleView.findViewById(R.id.wastor_tv_text_bubble1);
        bubbleText2View = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_bubble_text1,
                bubbleText1View, bubbleView, R.id.wastor_tv_text_bubble2);
        bubbleText2View.setText(ResourceUtils.getString(R.string.wastor_bubble_text2));
    }

    /**
     * Binds the views inflated from actTitleStub. It must set productImage, because mode 4 loads
     * imageUrl into that field right after this call.
     */
    private void setupActTitle(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        avatarImage = view.findViewById(R.id.wastor_riv_avatat);
        productImage = view.findViewById(R.id.wastor_iv_product);
        nickView = view.findViewById(R.id.wastor_tv_nick);
        if (user != null) {
            ImageLoader.getInstance().load(user.getAvatarUrl(), avatarImage);
            nickView.setText(user.getNick());
        }
    }

    private void setupInfoCard(View infoCardView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This local variable shadows the field of the same name, so the field keeps pointing at
        // the avatar view of the main layout.
        WastorGiftSenderView userAvatarView = infoCardView.findViewById(R.id.wastor_biv_user_avatar);
        TextView userNameView = infoCardView.findViewById(R.id.wastor_tvUserName);
        userNameView.setTextColor(Color.WHITE);
        WastorUidView uidView = infoCardView.findViewById(R.id.wastor_uidView);
        frontBgView = infoCardView.findViewById(R.id.wastor_ivFrontBg);
        // The height is the pixel size of 227dp scaled by 1220/750. Multiplying before dividing
        // keeps integer precision: if dp2px(227) gave 681, then 681*1220 = 830820, and 830820/750
        // = 1107 px.
        frontBgView.getOptions().setHeight(DensityUtils.dp2px(227.0F) * 1220 / 750);
        if (user != null) {
            userAvatarView.loadAvatar(user.getAvatarUrl());
            userNameView.setText(user.getNick());
            uidView.showInfo(user);
        }
    }

    /**
     * Shows a preview with no name or description, so both text views end up INVISIBLE and only
     * the resource at filePath appears in the chosen mode.
     */
    public static void showPreview(androidx.fragment.app.FragmentManager manager, String filePath, int displayMode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorProductPreviewDialogFragment fragment = new WastorProductPreviewDialogFragment();
        fragment.setProductInfo(null, null, filePath, displayMode);
        fragment.show(manager, "product");
    }

    /**
     * Takes the display mode as a raw integer, so any value not listed for displayMode falls
     * through to the default branch.
     */
    public void setProductInfo(String name, String desc, String imageUrl, int displayMode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        this.imageUrl = imageUrl;
        this.displayMode = displayMode;
    }
    /**
     * Selects mode 4: the activity-title stub, with imageUrl loaded into its product image.
     */
    public void setActTitleMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 4;
        this.imageUrl = imageUrl;
    }
    /**
     * Selects mode 0: imageUrl is played as an SVGA on the user avatar view.
     */
    public void setAvatarMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 0;
        this.imageUrl = imageUrl;
    }
    /**
     * Selects mode 6: imageUrl becomes the nine-patch background of both chat bubbles.
     */
    public void setBubbleMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 6;
        this.imageUrl = imageUrl;
    }

    /**
     * Selects mode 8: imageUrl is loaded into the info card's front background.
     */
    public void setInfoCardMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 8;
        this.imageUrl = imageUrl;
    }

    /**
     * Selects mode 2: imageUrl is loaded into the ring view.
     */
    public void setRingMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 2;
        this.imageUrl = imageUrl;
    }
    /**
     * Selects mode 1: imageUrl is loaded into the product view, and the ring view keeps its space
     * while hidden.
     */
    public void setProductMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 1;
        this.imageUrl = imageUrl;
    }
    /**
     * Selects mode 5: imageUrl plays as a screen-height animation with the user's avatar and nick
     * inserted.
     */
    public void setAnimMode(String name, String desc, String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        productName = name;
        productDesc = desc;
        displayMode = 5;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onStateChanged(SVGAVideoEntity item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    /**
     * Maps a cart product onto the fields and shows the dialog. The product type doubles as the
     * display mode. Type 2 takes its description from the intro, and every other type from the
     * info. Type 4 takes its URL from the front URL, and every other type from the resource URL. A
     * null product returns early, and the dialog is not shown.
     */
    public void showProductData(androidx.fragment.app.FragmentManager manager, ShoppingCart.CartProduct product) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (product == null) {
            return;
        }

        productName = product.getName();
        productDesc = product.getType() == 2 ? product.getIntro() : product.getInfo();
        imageUrl = product.getType() == 4 ? product.getFrontUrl() : product.getResourceUrl();
        displayMode = product.getType();
        show(manager, "product");
    }

    @O20OptimizationData
    public void decoyUpdate(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    @O20OptimizationData
    public float decoyScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void onVisible() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The window is dimmed heavily behind the dialog and stretched to the full screen width. The
     * width is written directly on the attributes object that the window returns.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setDimAmount(0.9f);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A FrameLayout subclass wraps the inflated layout so that every touch passes through this
        // dispatchTouchEvent before any child sees it.
        FrameLayout view = new FrameLayout(getContext()) {
            @O20OptimizationData
            public transient float decoyFloat;
            @O20OptimizationData
            public transient char decoyChar;
            @O20OptimizationData
            public transient long decoyLong;

            @O20OptimizationData
            public int decoyMeasure(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void decoyCompare(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long decoyStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Any release inside the popup closes it
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The state-loss variant avoids the IllegalStateException that dismiss()
                    // throws once the activity has saved its state.
                    dismissAllowingStateLoss();
                }
                // The event is still passed on, so children still receive the release after the
                // dismiss has been requested.
                return super.dispatchTouchEvent(ev);
            }
        };
        // With attachToRoot set to true, the layout is added to the wrapper and the wrapper is
        // returned as the fragment view.
        inflater.inflate(R.layout.wastor_pop_product_preview, view, true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        bubbleStub = view.findViewById(R.id.wastor_viewStubBubble);
        infoCardStub = view.findViewById(R.id.wastor_ViewStubInfoCard);
        actTitleStub = view.findViewById(R.id.wastor_ViewStubActTitle);
        goodsNameView = view.findViewById(R.id.wastor_tv_goods_name);
        goodsDesView = view.findViewById(R.id.wastor_tv_goods_des);
        ringView = view.findViewById(R.id.wastor_siv_product_ring);
        productView = view.findViewById(R.id.wastor_siv_product);
        userAvatarView = view.findViewById(R.id.wastor_riv_user_avater);
        // Falls back to the logged-in user; the null check below covers the case where there is
        // none.
        if (user == null) {
            user = UserInfoManager.getInstance().getCurrentUser();
        }
        if (user != null) {
            userAvatarView.loadAvatar(user.getAvatarUrl());
        }

        // A click on the content area also dismisses the dialog, alongside the touch-up handling
        // in the wrapper.
        view.findViewById(R.id.wastor_rl_content).setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char decoyChar;
            @O20OptimizationData
            public transient long decoyLong;

            @O20OptimizationData
            public int decoyCompare(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float decoyRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dismiss();
            }
        });

        // INVISIBLE rather than GONE keeps the text's space, so an empty name or description does
        // not shift the rest of the layout.
        if (!TextUtils.isEmpty(productName)) {
            goodsNameView.setVisibility(View.VISIBLE);
            goodsNameView.setText(productName);
        } else {
            goodsNameView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(productDesc)) {
            goodsDesView.setVisibility(View.VISIBLE);
            goodsDesView.setText(productDesc);
        } else {
            goodsDesView.setVisibility(View.INVISIBLE);
        }
        // Each branch hides the views it does not use before loading imageUrl into the one it
        // does, because all of them start visible in the inflated layout.
        switch (displayMode) {
            case 0: {
                productView.setVisibility(View.GONE);
                ringView.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.VISIBLE);
                userAvatarView.playSvga(imageUrl);
                break;
            }
            case 2: {
                userAvatarView.setVisibility(View.GONE);
                productView.setVisibility(View.GONE);
                ringView.setVisibility(View.VISIBLE);
                ringView.loadSource(imageUrl);
                break;
            }
            case 4: {
                ringView.setVisibility(View.GONE);
                productView.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.GONE);
                // Once inflated, a ViewStub leaves its parent, so this check keeps inflate() from
                // running a second time, which would throw.
                if (actTitleStub.getParent() != null) {
                    setupActTitle(actTitleStub.inflate());
                }
                ImageLoader.getInstance().load(imageUrl, productImage);
                break;
            }
            case 1: {
                userAvatarView.setVisibility(View.GONE);
                // INVISIBLE keeps the ring's space, so the product view stays where it sits in the
                // ring layout.
                ringView.setVisibility(View.INVISIBLE);
                productView.setVisibility(View.VISIBLE);
                productView.loadSource(imageUrl);
                break;
            }
            case 6: {
                productView.setVisibility(View.GONE);
                ringView.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.GONE);
                // Same guard as mode 4: the bubble stub is inflated and bound at most once, and
                // bubbleText1View and bubbleText2View are ready before the binding below.
                if (bubbleStub.getParent() != null) {
                    setupBubble(bubbleStub.inflate());
                }
                // Both bubbles get the same image URL and the same "right.png" name, so they show
                // identical backgrounds.
                NinePatchImageLoader.bindChatBubble(imageUrl, bubbleText1View, "right.png");
                NinePatchImageLoader.bindChatBubble(imageUrl, bubbleText2View, "right.png");
                break;
            }

            case 8: {
                productView.setVisibility(View.GONE);
                ringView.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.GONE);
                // setupInfoCard assigns frontBgView, which the load below needs.
                if (infoCardStub.getParent() != null) {
                    setupInfoCard(infoCardStub.inflate());
                }
                frontBgView.loadSource(imageUrl);
                break;
            }

            case 5: {
                ringView.setVisibility(View.INVISIBLE);
                productView.setVisibility(View.VISIBLE);
                userAvatarView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = productView.getLayoutParams();
                // The product view is stretched to the full screen height so that the animation
                // fills the dialog vertically.
                layoutParams.height = DensityUtils.screenHeight;
                productView.setLayoutParams(layoutParams);
                // The image and text maps are attached to the info object before they are filled,
                // so the puts below end up in the info that is played. When there is no user, the
                // maps stay empty and the animation plays without inserted content.
                AnimPlayer.PlayDynamicInfo info = new AnimPlayer.PlayDynamicInfo();
                HashMap<String, AnimPlayer.ImageInfo> imageInfos = new HashMap<>();
                HashMap<String, AnimPlayer.TextInfo> textInfos = new HashMap<>();
                info.setImages(imageInfos);
                info.setTexts(textInfos);
                if (user != null) {
                    // The avatar is inserted under the key "Avatar" at 100 by 100.
                    AnimPlayer.ImageInfo imageInfo = new AnimPlayer.ImageInfo(user.getAvatarUrl(), 100, 100);
                    imageInfos.put("Avatar", imageInfo);
                    // Long nicknames are shortened to 12 characters with "..." added before they
                    // go into the formatted string.
                    String nick = StringFormatter.truncate(user.getNick(), 12, "...");
                    String msg = StringFormatter.format(ResourceUtils.getString(R.string.wastor_who_enter_room_s), nick);
                    AnimPlayer.TextInfo ti = new AnimPlayer.TextInfo(msg, ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_pure_white), 356, 27, 25);
                    // The welcome text is inserted under the key "test" in white.
                    textInfos.put("test", ti);
                }
                productView.applySource(imageUrl, info);
                break;
            }

            default: {
                // An unknown mode hides the other content block and shows the resource at its
                // natural size in the centre.
                view.findViewById(R.id.wastor_ll_other_content).setVisibility(View.INVISIBLE);
                productView.setScaleType(ImageView.ScaleType.CENTER);
                productView.setVisibility(View.VISIBLE);
                productView.loadSource(imageUrl);
                break;
            }
        }
    }

}
