/*
 * Lets a user dress up the birthday party scene of one room activity. It fetches that activity's
 * current decorations, draws them into stacked animation views (scene, frame, wall, table and ten
 * chairs) and then pages four picker fragments below the preview. A pick arrives as an event-bus
 * event with code -638. It replaces the held item for its slot, redraws that slot and marks the
 * screen as modified. Saving splits the held items into those still to buy and those already
 * owned. If any must be bought, a purchase screen opens; otherwise the owned ids are posted
 * straight to the server.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.PlayDynamicInfo;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.ShowInfo;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.TextInfo;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import unnamed.ActDecorateData;
import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EventBus;
import unnamed.FeedbackDialog;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.PartyDressUpFragment;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.RoomCore;
import unnamed.ShopData;
import unnamed.UserDetail;
import unnamed.UserInfoManager;
import unnamed.UserSettingsStore;

/**
 * Acts as the event-bus listener for picks. Registration in onCreate is paired with unregister in
 * onDestroy, so events stop once the screen is gone.
 */
public class WastorBirthdayHomeUpActivity extends WastorBasisActivity implements EventBus.EventListener {

    private WastorTabLayout2 tabLayout;
    private ViewPager2 viewPager;
    private TextView backText;
    private TextView saveText;
    private ConfirmDialog tipDialog;
    private FeedbackDialog exitDialog;

    /**
     * These views are layered preview surfaces. Each slot is redrawn either from an item's
     * resource URL or from a bundled drawable when the slot holds no item or the default one.
     */
    private WastorAnimPlayView sceneView;//场景
    private WastorAnimPlayView frameView;//边框
    private WastorAnimPlayView wallView;//墙
    private WastorAnimPlayView tableView;//桌子
    /**
     * Chair 1 always gets the host-chair layer or the seat_bg_0 drawable. Chairs 2 to 10 always
     * get the plain chair layer or the seat_bg drawable.
     */
    private WastorAnimPlayView chair1View;//椅子
    private WastorAnimPlayView chair2View;//椅子
    private WastorAnimPlayView chair3View;//椅子
    private WastorAnimPlayView chair4View;//椅子
    private WastorAnimPlayView chair5View;//椅子
    private WastorAnimPlayView chair6View;//椅子
    private WastorAnimPlayView chair7View;//椅子
    private WastorAnimPlayView chair8View;//椅子
    private WastorAnimPlayView chair9View;//椅子
    private WastorAnimPlayView chair10View;//椅子

    /**
     * Holds the current choice for each slot. It is first set from the server response, then
     * replaced by every pick event for that slot, and submitDecorate reads all four, skipping null
     * and default items.
     */
    private ShopData.GoodsItem sceneItem;//场景
    private ShopData.GoodsItem frameItem;//边框
    private ShopData.GoodsItem wallItem;//墙
    private ShopData.GoodsItem tableItem;//桌子

    @O20OptimizationData
    private transient int unusedCount;

    @O20OptimizationData
    private transient float unusedScale;

    private TabLayoutMediator tabMediator;

    /**
     * Indexed by pager position, not by slot type. The titles line up with tabOrder, so position 0
     * is titled background and shows slot type 1, the scene.
     */
    private final String[] tabTitles = {
            ResourceUtils.getString(R.string.wastor_goods_type_bg),
            ResourceUtils.getString(R.string.wastor_goods_type_table),
            ResourceUtils.getString(R.string.wastor_goods_type_decorate),
            ResourceUtils.getString(R.string.wastor_goods_type_frame)
    };

    /**
     * Maps pager position to slot type, using the same codes as the pick event's extra: 0 wall, 1
     * scene, 2 frame, 3 table. For example, position 1 maps to 3, so the second tab edits the
     * table.
     */
    private final int[] tabOrder = {1, 3, 0, 2};

    /**
     * Read from the launching intent, defaulting to 0. A value of 0 closes the screen before any
     * request is sent.
     */
    private int actId;//活动id
    private int birthdayUserId;

    /**
     * Becomes true on the first pick event and is never reset here. While true, leaving the screen
     * asks for confirmation instead of finishing.
     */
    private boolean isModified = false;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before bindViews, because every findViewById below depends
        // on it.
        setContentView(R.layout.wastor_activity_birthday_home);

        bindViews();
        // The flag is cleared before the dialog shows, so the tip appears on the first visit only,
        // even if the user never taps its button.
        if (UserSettingsStore.getInstance().isFirstPartyDressUp()) {
            UserSettingsStore.getInstance().setFirstPartyDressUp(false);
            showTips();
        }

        // event sent when a dress-up item is picked
        EventBus.getInstance().register(this, -638);

        Intent intent = getIntent();
        // Both ids fall back to 0 when the extra is missing. birthdayUserId is only used to fetch
        // the user drawn on the wall.
        actId = intent.getIntExtra("extra_actid", 0);
        birthdayUserId = intent.getIntExtra("extra_birthday_user_id", 0);

        // Runs after actId and birthdayUserId are set, because the response callbacks and the
        // pager fragments read these fields.
        loadDecorateProps(actId);
    }

    private void loadDecorateProps(int actId) {
        if (actId == 0) {
            finish();
            return;
        }

        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/RoomAct.getActDecorateProp");
        params.put("rid", RoomCore.getInstance().getRoomId());
        params.put("actId", actId);

        // The preview and the pager are set up only when the call succeeds and carries data. On
        // failure, or on a success without data, the adapter is never attached and no views are
        // loaded.
        HttpClient.request(params, new ResponseParser() {
            public void handleResponse(int code, ApiEnvelope<ActDecorateData> response, int requestId, Object userData) {
                if (response.isSuccess() && response.data != null) {
                    // Items returned by the server are marked as bought. That way submitDecorate
                    // puts them in the save list rather than the buy list.
                    frameItem = response.data.getFrame();
                    if (frameItem != null) {
                        frameItem.setBuy(true);
                        frameView.loadSource(frameItem.getResourceUrl());
                    }else {
                        frameView.loadSource("");
                    }

                    tableItem = response.data.getTable();
                    if (tableItem != null) {
                        tableItem.setBuy(true);

                        // One table resource feeds all eleven views. Each view shows only the
                        // layer named in its ShowInfo: "table", "host_chair" or "chair". The same
                        // info object is shared by chairs 2 to 10.
                        PlayDynamicInfo playDynamicInfo = new PlayDynamicInfo(null, null, new ShowInfo(null,"table",false));
                        tableView.applySource(tableItem.getResourceUrl(),playDynamicInfo);
                        PlayDynamicInfo playDynamicInfo2 = new PlayDynamicInfo(null, null, new ShowInfo(null,"host_chair",false));
                        chair1View.applySource(tableItem.getResourceUrl(),playDynamicInfo2);
                        PlayDynamicInfo playDynamicInfo3 = new PlayDynamicInfo(null, null, new ShowInfo(null,"chair",false));
                        chair2View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair3View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair4View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair5View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair6View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair7View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair8View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair9View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair10View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                    }else {
                        // With no table item, bundled drawables stand in for the table and seats,
                        // just as the default-item branch of onEvent does.
                        tableView.loadSource(R.drawable.wastor_kroom_act_birthday_table);
                        chair1View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg_0);
                        chair2View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair3View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair4View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair5View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair6View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair7View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair8View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair9View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair10View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                    }

                    wallItem = response.data.getWall();
                    if (wallItem != null) {
                        wallItem.setBuy(true);
                        // getUser may hand back a user at once, report one later through the
                        // callback, or both. Each path calls applyDecorateAnim, so the wall can be
                        // applied twice with the same data. If neither path yields a user, the
                        // wall stays unapplied.
                        UserDetail user = UserInfoManager.getInstance().getUser(birthdayUserId, new UserInfoManager.UserInfoCallback() {
                            @Override
                            public void onResult(boolean success, UserDetail result, Object scene) {
                                if (success && result != null) {
                                    applyDecorateAnim(result, wallItem);
                                }
                            }
                        }, null);
                        if (user != null) {
                            applyDecorateAnim(user, wallItem);
                        }
                    }else {
                        wallView.loadSource("");
                    }

                    // A missing scene falls back to the bundled site drawable, not to an item.
                    sceneItem = response.data.getScene();
                    if (sceneItem != null) {
                        sceneItem.setBuy(true);
                        sceneView.loadSource(sceneItem.getResourceUrl());
                    }else {
                        sceneView.loadSource(R.drawable.wastor_kroom_act_birthday_site);
                    }

                    // The pager is built only now, so each fragment starts with the item the
                    // server returned for its slot, which may be null.
                    refreshGoods(response.data);
                }
            }

            @Override
            public void onFailure(int code, String msg, int requestId, Object userData) {
            }

            @Override
            public void onSuccess(int code, Object result, int requestId, Object userData) {
                handleResponse(code, (ApiEnvelope) result, requestId, userData);
            }
        });
    }

    /**
     * Builds the dynamic content for the wall animation from the birthday user and the wall's
     * goods id. The maps are keyed by the layer names the resource expects, and the result is
     * applied to wallView.
     */
    private void applyDecorateAnim(UserDetail userInfo, ShopData.GoodsItem wallItem) {
        HashMap<String, AnimPlayer.ImageInfo> imgs = new HashMap<>();//图片
        HashMap<String, AnimPlayer.TextInfo> text = new HashMap<>();//文本
        // Goods id 1 writes the nickname into "wenan". Id 2 also puts the avatar into
        // "zhurengong". Id 3 writes the localized birthday greeting instead of the nickname. Any
        // other id matches no case and leaves both maps empty.
        switch (wallItem.getGoodsId()) {
            case 1:
                AnimPlayer.TextInfo textInfo = new AnimPlayer.TextInfo(userInfo.nick, Color.parseColor("#ffdd6d46"), 280, 60, 24, false);
                text.put("wenan", textInfo);
                break;
            case 2:
                AnimPlayer.ImageInfo imageInfo = new AnimPlayer.ImageInfo(userInfo.avatar, 200, 200);
                TextInfo textInfo1 = new TextInfo(userInfo.nick, Color.parseColor("#ffdd6d46"), 280, 60, 24, false);
                imgs.put("zhurengong", imageInfo);
                text.put("wenan", textInfo1);
                break;
            case 3:
                AnimPlayer.TextInfo textInfo2 = new AnimPlayer.TextInfo(ResourceUtils.getString(R.string.wastor_happy_birthday), Color.parseColor("#ffdd6d46"), 280, 60, 24, false);
                text.put("wenan", textInfo2);
                break;
        }

        // This two-argument form carries only the image and text maps, unlike the table calls,
        // which pass a ShowInfo to pick one layer.
        PlayDynamicInfo info = new PlayDynamicInfo(imgs, text);
        wallView.applySource(wallItem.getResourceUrl(), info);
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    @Override
    public void closeActivity() {
        // Applies the same rule as the back text: with unsaved picks the exit dialog appears,
        // otherwise the screen just finishes.
        if (isModified){
            showExitDialog();
        }else finish();
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events with any other code are ignored. isModified is set before the type switch, so an
        // unknown type still counts as a change.
        if (event.code == -638) {
            isModified = true;
            // The extra carries the slot type and the data carries the picked GoodsItem. Both
            // casts assume the sender used these types.
            int type = (int) event.extra;
            switch (type) {
                case 0:
                    wallItem = (ShopData.GoodsItem) event.data;
                    // A default item reverts the slot to its fallback rather than to the item's
                    // URL. For the wall, this also skips the user lookup.
                    if (!wallItem.isDefaultItem()) {
                        // The same two-path lookup as in the load response applies here, and the
                        // wall may be redrawn once per path.
                        UserDetail userInfo = UserInfoManager.getInstance().getUser(birthdayUserId, new UserInfoManager.UserInfoCallback() {
                            @Override
                            public void onResult(boolean success, UserDetail result, Object scene) {
                                if (success && result != null) {
                                    applyDecorateAnim(result, wallItem);
                                }
                            }
                        }, null);
                        if (userInfo != null) {
                            applyDecorateAnim(userInfo, wallItem);
                        }
                    }else {
                        wallView.loadSource("");
                    }
                    break;
                case 1:
                    sceneItem = (ShopData.GoodsItem) event.data;
                    // Uses the same scene fallback as the load response, so choosing the default
                    // shows exactly what an activity with no scene item shows.
                    if (!sceneItem.isDefaultItem()) {
                        sceneView.loadSource(sceneItem.getResourceUrl());
                    }else {
                        sceneView.loadSource(R.drawable.wastor_kroom_act_birthday_site);
                    }
                    break;
                case 2:
                    frameItem = (ShopData.GoodsItem) event.data;
                    // A default frame takes the same branch that an activity with no frame item
                    // takes on load.
                    if (!frameItem.isDefaultItem()) {
                        frameView.loadSource(frameItem.getResourceUrl());
                    }else {
                        frameView.loadSource("");
                    }
                    break;
                case 3:
                    tableItem = (ShopData.GoodsItem) event.data;
                    // Mirrors the table branch of the load response. Keep both in step, or the
                    // preview after a pick will differ from the one after loading.
                    if (!tableItem.isDefaultItem()) {
                        PlayDynamicInfo playDynamicInfo = new PlayDynamicInfo(null, null, new ShowInfo(null,"table",false));
                        tableView.applySource(tableItem.getResourceUrl(),playDynamicInfo);
                        PlayDynamicInfo playDynamicInfo2 = new PlayDynamicInfo(null, null, new ShowInfo(null,"host_chair",false));
                        chair1View.applySource(tableItem.getResourceUrl(),playDynamicInfo2);
                        PlayDynamicInfo playDynamicInfo3 = new PlayDynamicInfo(null, null, new ShowInfo(null,"chair",false));
                        chair2View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair3View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair4View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair5View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair6View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair7View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair8View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair9View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                        chair10View.applySource(tableItem.getResourceUrl(),playDynamicInfo3);
                    }else {
                        tableView.loadSource(R.drawable.wastor_kroom_act_birthday_table);
                        chair1View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg_0);
                        chair2View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair3View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair4View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair5View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair6View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair7View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair8View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair9View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                        chair10View.loadSource(R.drawable.wastor_kroom_act_birthday_seat_bg);
                    }
                    break;
            }
        }
    }

    private void refreshGoods(ActDecorateData goods) {
        // Always four pages. Each page is a PartyDressUpFragment for one slot, given the activity
        // id, the constant 13, the slot type and the initial item from the response.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 4;
            }

            @Override
            public Fragment createFragment(int position) {
                ShopData.GoodsItem item = null;
                // For example, position 2 gives tabOrder[2] = 0, so that page receives
                // goods.getWall() and type 0. Any other value leaves item null.
                switch (tabOrder[position]) {
                    case 0:
                        item = goods.getWall();
                        break;

                    case 1:
                        item = goods.getScene();
                        break;

                    case 2:
                        item = goods.getFrame();
                        break;

                    case 3:
                        item = goods.getTable();
                        break;
                }

                return PartyDressUpFragment.newInstance(actId, 13, tabOrder[position], item);
            }
        });

        // Tab titles are chosen by pager position. The mediator is kept in a field so onDestroy
        // can detach it.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager,new TabLayoutMediator.TabConfigurationStrategy(){

            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        });
        // attach must follow setAdapter, because the mediator builds its tabs from the adapter
        // already attached to the pager.
        tabMediator.attach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code used when the purchase screen opens. Only a result code of 111
        // closes this screen; any other result keeps it open with its current picks.
        if (requestCode == 111) {
            if (resultCode == 111) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pick events from reaching this finished screen.
        EventBus.getInstance().unregister(this);
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

    private void bindViews() {
        sceneView = findViewById(R.id.wastor_svgaScenes);
        frameView = findViewById(R.id.wastor_svgaFrame);
        wallView = findViewById(R.id.wastor_svgaDecorativeWall);
        chair1View = findViewById(R.id.wastor_svgaChair1);
        chair2View = findViewById(R.id.wastor_svgaChair2);
        tableView = findViewById(R.id.wastor_svgaTable);
        chair3View = findViewById(R.id.wastor_svgaChair3);
        chair4View = findViewById(R.id.wastor_svgaChair4);
        chair5View = findViewById(R.id.wastor_svgaChair5);
        chair6View = findViewById(R.id.wastor_svgaChair6);
        chair7View = findViewById(R.id.wastor_svgaChair7);
        chair8View = findViewById(R.id.wastor_svgaChair8);
        chair9View = findViewById(R.id.wastor_svgaChair9);
        chair10View = findViewById(R.id.wastor_svgaChair10);
        // Only the table and chair views are stretched to their bounds. The scene, frame and wall
        // views keep their own scale type.
        tableView.setScaleType(ImageView.ScaleType.FIT_XY);
        chair1View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair2View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair3View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair4View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair5View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair6View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair7View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair8View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair9View.setScaleType(ImageView.ScaleType.FIT_XY);
        chair10View.setScaleType(ImageView.ScaleType.FIT_XY);

        tabLayout = findViewById(R.id.wastor_tabLayout);
        viewPager = findViewById(R.id.wastor_vp2Fragment);
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);

        backText = findViewById(R.id.wastor_tv_back);
        backText.setText(ResourceUtils.getString(R.string.wastor_do_exit));
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same rule as closeActivity, so both exits behave alike.
                if(isModified){
                    showExitDialog();
                }
                else finish();
            }
        });

        saveText = findViewById(R.id.wastor_tv_save);
        saveText.setText(ResourceUtils.getString(R.string.wastor_save2));
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDecorate();
            }
        });
    }

    private void showExitDialog() {
        // The dialog is built once and reused on every later exit attempt.
        if (exitDialog == null) {
            exitDialog = new FeedbackDialog(this);
            exitDialog.setOutsideCancelable(false);
            exitDialog.setContent(ResourceUtils.getString(R.string.wastor_exit_party_dress_up_text));
            exitDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int i) {
                    dialogHandle.dismiss();
                }
            });

            exitDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int i) {
                    // Confirming leaves without saving and drops every pick made on this screen.
                    finish();
                }
            });
        }

        exitDialog.show();
    }

    private void showTips() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this);
            tipDialog.setOutsideCancelable(false);
            // Shows a single acknowledge button, so the tip can only be dismissed.
            tipDialog.hideNegativeButton();
            tipDialog.setContent(ResourceUtils.getString(R.string.wastor_party_dress_up_tips_text));
            tipDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_i_know), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int i) {
                    dialogHandle.dismiss();
                }
            });
        }

        tipDialog.show();
    }

    /**
     * Sorts the four held items: nulls and defaults are skipped, unbought items go to the buy list
     * and bought ones to the save list. For example, a server-loaded wall plus a newly picked,
     * unbought table gives one item in each list.
     */
    private void submitDecorate() {
        ArrayList<ShopData.GoodsItem> itemsNeedBuy = new ArrayList<>();
        ArrayList<ShopData.GoodsItem> itemsNeedSave = new ArrayList<>();

        // Items from the server were marked bought on load, so they always land in the save list.
        // A picked item's bought flag comes from the fragment.
        if (wallItem != null && !wallItem.isDefaultItem()) {
            if (!wallItem.isBuy()) {//未购买
                itemsNeedBuy.add(wallItem);
            } else {
                itemsNeedSave.add(wallItem);
            }
        }

        if (sceneItem != null && !sceneItem.isDefaultItem()) {
            if (!sceneItem.isBuy()) {//未购买
                itemsNeedBuy.add(sceneItem);
            } else {
                itemsNeedSave.add(sceneItem);
            }
        }

        if (frameItem != null && !frameItem.isDefaultItem()) {
            if (!frameItem.isBuy()) {//未购买
                itemsNeedBuy.add(frameItem);
            } else {
                itemsNeedSave.add(frameItem);
            }
        }

        if (tableItem != null && !tableItem.isDefaultItem()) {
            if (!tableItem.isBuy()) {//未购买
                itemsNeedBuy.add(tableItem);
            } else {
                itemsNeedSave.add(tableItem);
            }
        }

        // Any item to buy sends both lists and the activity id to the purchase screen, passed as
        // Serializable extras. Saving then depends on that screen's result.
        if (itemsNeedBuy.size() > 0) {
            Intent intent = new Intent(this, WastorBirthdayDivActivity.class);
            intent.putExtra("extra_buy_list", itemsNeedBuy);
            intent.putExtra("extra_save_list", itemsNeedSave);
            intent.putExtra("extra_actid", actId);
            startActivityForResult(intent, 111);
        } else {
            // With nothing to buy, the owned items are saved directly; the list may be empty if
            // every slot is default or null.
            saveDecorate(itemsNeedSave);
        }
    }

    private void saveDecorate(ArrayList<ShopData.GoodsItem> itemsNeedSave) {
        // The loading dialog is dismissed on both success and failure.
        LoadingDialog.show(this);

        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/RoomAct.saveActDecorate");
        params.put("rid", RoomCore.getInstance().getRoomId());
        params.put("actId", actId);
        StringBuilder builder = new StringBuilder();
        // Joins goods ids with commas and no trailing comma. For example, ids 4 and 7 give "4,7".
        for (int i = 0; i < itemsNeedSave.size(); i++) {
            ShopData.GoodsItem item = itemsNeedSave.get(i);
            builder.append(item.getGoodsId());
            if (i != itemsNeedSave.size() - 1) {
                builder.append(",");
            }
        }
        params.put("ids", builder.toString());

        HttpClient.request(params, new ResponseParser() {
            public void handleResponse(int code, ApiEnvelope<List> response, int requestId, Object userData) {
                LoadingDialog.dismiss();

                // Only a successful response closes the screen. Otherwise it stays open, with
                // picks intact, so saving can be tried again.
                if (response.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg, int requestId, Object userData) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int code, Object result, int requestId, Object userData) {
                handleResponse(code, (ApiEnvelope) result, requestId, userData);
            }
        });
    }
}
