/*
 * Builds a screen that either creates a new family or edits an existing one, chosen by the integer
 * id in the launch intent, where 0 means create. onCreate looks up and wires the views in
 * initViews, then either loads the existing family into the form or fetches the coin price of
 * creating one. Both text fields pass through a length filter and two character filters, and every
 * text or cover change runs updatePreview to mirror the inputs into the preview area and set the
 * confirm button's selected state. Confirm first passes the name to a prohibited-word check, then
 * validates cover, name and tag, and sends a multipart request whose error codes are mapped onto
 * the tip labels or a limit dialog. The fields familyId and coverFile are the state shared by the
 * click handler, the request builders and the preview.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.imageview.ShapeableImageView;
import com.miller.parties.R;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.torlarex.wpty.imageselector.utils.PhotoPickerDialog;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.CoinInfo;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.GroupInfo;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.SensitiveWordManager;
import unnamed.ToolbarHelper;
import unnamed.WastorConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 创建/编辑家族 页面
 *
 */
public class WastorFamilyInfoNewActivity extends WastorBasisActivity implements View.OnClickListener {

    private EditText nameEdit;
    private TextView nameCountTv;
    private TextView nameTipsTv;
    private EditText tagEdit;
    private TextView tagCountTv;
    private TextView tagTipsTv;
    private ShapeableImageView coverView;
    private TextView priceTv;
    private TextView needApprovalTv;
    private TextView dontNeedApprovalTv;
    private TextView confirmTv;
    private TextView previewNameTv;
    private TextView previewTagTv;
    /**
     * Zero means create mode; set once in onCreate and read by initViews for the title and button
     * text, by confirm to pick create or update, and to decide whether a cover is required.
     */
    private int familyId;
    /**
     * Read from integer resources and used only to render the "n/max" counters; the LengthFilters
     * read the same resources again, so both stay in step.
     */
    private int nameMaxLength;
    private int tagMaxLength;
    /**
     * Set only by the photo picker; null means no new cover was chosen, in which case no logo is
     * sent and create mode refuses to submit.
     */
    private File coverFile;
    private ShapeableImageView previewCoverView;
    private LinearLayout familyTagLayout;
    private LinearLayout familyNameLayout;
    private TextView createTipsTv;

    /**
     * The extra key must match the one read in onCreate; a caller passing 0 opens the create flow.
     */
    public static void start(Context context, int familyId) {
        Intent intent = new Intent(context, WastorFamilyInfoNewActivity.class);
        intent.putExtra("familyId", familyId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_new_family_information);

        // A missing extra also yields 0, so the screen falls back to create mode.
        familyId = getIntent().getIntExtra("familyId", 0);

        // initViews must run before either loader, because both response handlers write into the
        // views it looks up.
        initViews();

        if (familyId != 0) {
            loadFamilyDetail();
        } else {
            loadCreateFamilyCoin();
        }
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    private void initViews() {
        familyNameLayout = findViewById(R.id.wastor_ll_family_name);
        familyTagLayout = findViewById(R.id.wastor_ll_family_tag);

        nameMaxLength = getResources().getInteger(R.integer.wastor_family_name_max_length);
        tagMaxLength = getResources().getInteger(R.integer.wastor_family_tags_max_length);

        // 封面
        coverView = findViewById(R.id.wastor_iv_add_family_cover);
        coverView.setOnClickListener(this);
        TextView addFamilyCoverTv = findViewById(R.id.wastor_tv_add_family_cover);
        addFamilyCoverTv.setText(ResourceUtils.getString(R.string.wastor_add_family_cover));

        // 家族名
        TextView familyNameTv = findViewById(R.id.wastor_tv_family_name);
        familyNameTv.setText(ResourceUtils.getString(R.string.wastor_family_name));

        nameEdit = findViewById(R.id.wastor_edt_family_name);
        // Filters run in array order and each receives the previous one's output, so an over-long
        // paste is first cut to the limit and then checked; either character filter can still drop
        // the whole insertion.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.wastor_family_name_max_length)), surrogateStripFilter, allowedCharFilter});
        nameEdit.setHint(ResourceUtils.getString(R.string.wastor_no_text));
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nameCountTv is looked up only after this listener is attached; that works
                // because the listener first fires on a later text change, after initViews has
                // returned.
                nameCountTv.setText(s.length() + "/" + nameMaxLength);
                updatePreview();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and restores the neutral grey default tip, clearing any red
                // error left by a previous confirm or server reply.
                nameTipsTv.setTextColor(Color.parseColor("#8C8995"));
                nameTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_name_tips));
            }
        });

        nameCountTv = findViewById(R.id.wastor_tv_family_name_count);
        nameCountTv.setText("0/" + nameMaxLength);

        nameTipsTv = findViewById(R.id.wastor_tv_family_name_tips);
        nameTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_name_tips));
        // 家族标签
        TextView familyTagTv = findViewById(R.id.wastor_tv_family_tag);
        familyTagTv.setText(ResourceUtils.getString(R.string.wastor_family_tag));

        tagEdit = findViewById(R.id.wastor_edt_family_tag);
        tagEdit.setHint(ResourceUtils.getString(R.string.wastor_no_text));
        tagEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.wastor_family_tags_max_length)), surrogateStripFilter, allowedCharFilter});
        tagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter-and-preview update as the name field, using the tag limit.
                tagCountTv.setText(s.length() + "/" + tagMaxLength);
                updatePreview();
            }

            @Override
            public void afterTextChanged(Editable s) {
                tagTipsTv.setTextColor(Color.parseColor("#8C8995"));
                tagTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_tag_tips));
            }
        });

        tagCountTv = findViewById(R.id.wastor_tv_family_tag_count);
        tagCountTv.setText("0/" + tagMaxLength);

        tagTipsTv = findViewById(R.id.wastor_tv_family_tag_tips);
        tagTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_tag_tips));

        // 预览
        TextView familyPreviewTv = findViewById(R.id.wastor_tv_family_preview);
        familyPreviewTv.setText(ResourceUtils.getString(R.string.wastor_family_preview));

        previewCoverView = findViewById(R.id.wastor_ivFamilyCoverPreview);
        ImageView previewTagIv = findViewById(R.id.wastor_iv_family_tag_preview);

        previewNameTv = findViewById(R.id.wastor_tv_family_name_preview);
        previewNameTv.setText(ResourceUtils.getString(R.string.wastor_family_name));
        previewTagTv = findViewById(R.id.wastor_tv_family_tag_preview);
        previewTagTv.setText(ResourceUtils.getString(R.string.wastor_family_tag));

        // 申请设置
        TextView familySettingTv = findViewById(R.id.wastor_tv_family_setting);
        familySettingTv.setText(ResourceUtils.getString(R.string.wastor_family_setting));

        needApprovalTv = findViewById(R.id.wastor_tv_need_approval);
        needApprovalTv.setText(ResourceUtils.getString(R.string.wastor_need_approval));
        needApprovalTv.setOnClickListener(this);
        // The approval choice is two mutually exclusive selectable labels; "need approval" starts
        // selected, which confirm maps to join_way 2.
        needApprovalTv.setSelected(true);

        dontNeedApprovalTv = findViewById(R.id.wastor_tv_dont_need_approval);
        dontNeedApprovalTv.setText(ResourceUtils.getString(R.string.wastor_dont_need_approval));
        dontNeedApprovalTv.setOnClickListener(this);
        dontNeedApprovalTv.setSelected(false);

        // 确定修改/创建家族
        confirmTv = findViewById(R.id.wastor_tv_confirm);
        confirmTv.setText(ResourceUtils.getString(familyId != 0 ? R.string.wastor_confirm_changes : R.string.wastor_create_family));
        confirmTv.setOnClickListener(this);

        priceTv = findViewById(R.id.wastor_tv_price);
        // The price stays hidden until loadCreateFamilyCoin reports a positive amount; edit mode
        // never calls that loader, so the price stays hidden there.
        priceTv.setVisibility(View.GONE);
        Drawable wastorGold = getResources().getDrawable(R.drawable.wastor_gold);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first,
        // here to a 12dp square.
        wastorGold.setBounds(0, 0, DensityUtils.dpToPx(12.0F), DensityUtils.dpToPx(12.0F));
        priceTv.setCompoundDrawables(wastorGold, null, null, null);

        // 标题栏
        Drawable navBackIcon = ContextCompat.getDrawable(this, R.drawable.wastor_white_icon_more_70);
        ToolbarHelper.setBackButtonAndTitle(getToolbar(), this, ResourceUtils.getString(familyId != 0 ? R.string.wastor_edit_family : R.string.wastor_create_family), navBackIcon, navClickListener, 0);
        TextView titleView = ToolbarHelper.getTitleView(getToolbar());
        titleView.setTextColor(ResourceUtils.getColor(this, R.color.wastor_pure_white));

        createTipsTv = findViewById(R.id.wastor_tvCreateTips);
        createTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_create_tips));
        // INVISIBLE rather than GONE keeps the space the tip occupies in the layout.
        if (familyId != 0) {
            createTipsTv.setVisibility(View.INVISIBLE);
        } else {
            createTipsTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.wastor_iv_add_family_cover:
                // 上传家族封面
                PhotoPickerDialog.showPickerWithRatio(getActivity(), ResourceUtils.getString(R.string.wastor_upload_room_avatar), 1.0f, new WastorPhotoSelectUtils.PhotoSelectCallback() {
                    @Override
                    public void onPhotosSelected(List<String> photoPaths) {
                        if (photoPaths == null || photoPaths.isEmpty()) {
                            return;
                        }
                        coverFile = new File(photoPaths.get(0));
                        if (coverFile != null) {
                            coverView.setImageBitmap(BitmapFactory.decodeFile(coverFile.getAbsolutePath()));
                            updatePreview();
                        }
                    }
                });
                break;
            case R.id.wastor_tv_need_approval:
                needApprovalTv.setSelected(true);
                dontNeedApprovalTv.setSelected(false);
                break;
            case R.id.wastor_tv_dont_need_approval:
                needApprovalTv.setSelected(false);
                dontNeedApprovalTv.setSelected(true);
                break;
            case R.id.wastor_tv_confirm:
                String familyName = nameEdit.getText().toString();
                // The name goes through the prohibited-word check first; everything after happens
                // in the callback, and the name sent later is the string s handed back, not the
                // raw edit text, while the tag is read fresh here.
                SensitiveWordManager.fetchProhibitedWords(familyName, new Function2() {
                    public Unit onChecked(String s, Boolean needShowTip) {
                        // Submission continues only when the flag is false; when it is true this
                        // handler does nothing more.
                        if (!needShowTip) {
                            String familyTag = tagEdit.getText().toString();
                            // Join way is encoded as 2 when approval is required and 1 when it is
                            // not.
                            int familyJoinWay = needApprovalTv.isSelected() ? 2 : 1;
                            // Checks run in a fixed order and the first failure stops: cover
                            // (create mode only), name, tag. For example, in create mode with no
                            // cover and an empty name, only the cover toast appears. Blank means
                            // empty after trim, so "   " fails, but when a value passes it is sent
                            // untrimmed.
                            if (!(familyId != 0) && null == coverFile) {
                                ToastUtil.showShort(getActivity(), ResourceUtils.getString(R.string.wastor_upload_family_cover_tips));
                                return null;
                            }
                            if (TextUtils.isEmpty(s.trim())) {
                                nameTipsTv.setTextColor(Color.parseColor("#FF5155"));
                                nameTipsTv.setText(ResourceUtils.getString(R.string.wastor_fill_info));
                                return null;
                            }

                            if (TextUtils.isEmpty(familyTag.trim())) {
                                tagTipsTv.setTextColor(Color.parseColor("#FF5155"));
                                tagTipsTv.setText(ResourceUtils.getString(R.string.wastor_fill_info));
                                return null;
                            }
                            if (familyId != 0) {
                                updateFamily(s, familyTag, familyJoinWay);
                            } else {
                                createFamily(s, familyTag, familyJoinWay);
                            }
                        }
                        return null;
                    }

                    @Override
                    public Object invoke(Object name, Object needShowTip) {
                        return onChecked((String) name, (Boolean) needShowTip);
                    }
                });

                break;

            default:
                break;
        }
    }


    /**
     * Shows the loading dialog here; both the success and error paths dismiss it.
     */
    private void createFamily(String name, String tag, int joinWay) {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Family.createFamily");
        params.put("name", name);
        params.put("tag", tag);
        params.put("join_way", joinWay);
        if (null != coverFile) {
            // The chosen cover is compressed before upload; if compression returns null, the
            // request still goes out without a logo.
            File uploadFile = WastorPhotoSelectUtils.compressImageFile(coverFile.getAbsolutePath());
            if (null != uploadFile) {
                params.put("logo", uploadFile);
            }

        }
        // The upload call is used because the params may carry a File next to the plain fields.
        HttpClient.upload(WastorConstants.indexPhpUrl, params, new ResponseParser() {

            public void handleResponse(int code, ApiEnvelope<Boolean> baseInfoApiResponse2, int errorCode, Object errorMsg) {
                LoadingDialog.dismiss();
                // The page closes only when the envelope reports success and its data is true;
                // otherwise the dialog is dismissed and the page stays with no message.
                if (baseInfoApiResponse2.isSuccess() && baseInfoApiResponse2.data) {
                    finish();
                }
            }

            @Override
            public void onError(int code, String msg, int errorCode, Object extra) {
                LoadingDialog.dismiss();
                // Server codes map to fields: 100 marks the name tip red as taken, 101 does the
                // same for the tag, and 102 opens the limit dialog; other codes only dismiss the
                // loading dialog.
                switch (code) {
                    case 100:
                        nameTipsTv.setTextColor(Color.parseColor("#FF5155"));
                        nameTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_name_is_exist));
                        break;
                    case 101:
                        tagTipsTv.setTextColor(Color.parseColor("#FF5155"));
                        tagTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_tag_is_exist));
                        break;
                    case 102:
                        showCreateLimitDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(int code, Object data, int errorCode, Object errorMsg) {
                // Casts the raw data to ApiEnvelope and delegates to handleResponse, which reads
                // isSuccess and the Boolean data.
                handleResponse(code, (ApiEnvelope) data, errorCode, errorMsg);
            }

        });
    }

    /**
     * Launches through ActivityLauncher only when the host activity is a WastorBasisActivity; the
     * result callback ignores both values it receives and returns null.
     */
    public void showCreateLimitDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof WastorBasisActivity) {
            ActivityLauncher.launch((WastorBasisActivity) activity, 2, 2147483647L, new Function2() {
                public Unit onResult(Boolean aBoolean, Long aLong) {
                    return null;
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    return onResult((Boolean) o, (Long) o1);
                }
            });
        }
    }

    /**
     * Same parameters, compression and error mapping as createFamily, but sent to the update
     * action.
     */
    private void updateFamily(String name, String tag, int joinWay) {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Family.updateFamily");
        params.put("name", name);
        params.put("tag", tag);
        params.put("join_way", joinWay);
        if (null != coverFile) {
            File uploadFile = WastorPhotoSelectUtils.compressImageFile(coverFile.getAbsolutePath());
            if (null != uploadFile) {
                params.put("logo", uploadFile);
            }
        }
        HttpClient.upload(WastorConstants.indexPhpUrl, params, new ResponseParser() {

            public void handleResponse(int code, ApiEnvelope<Boolean> baseInfoApiResponse2, int errorCode, Object errorMsg) {
                LoadingDialog.dismiss();
                if (baseInfoApiResponse2.isSuccess() && baseInfoApiResponse2.data) {
                    // On success, posts an event with id 6801 on the shared bus and then closes
                    // the page.
                    EventBus.getInstance().post3(new EventBus.Event(6801));
                    finish();
                }
            }

            @Override
            public void onError(int code, String msg, int errorCode, Object extra) {
                LoadingDialog.dismiss();
                switch (code) {
                    case 100:
                        nameTipsTv.setTextColor(Color.parseColor("#FF5155"));
                        nameTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_name_is_exist));
                        break;
                    case 101:
                        tagTipsTv.setTextColor(Color.parseColor("#FF5155"));
                        tagTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_tag_is_exist));
                        break;
                    case 102:
                        showCreateLimitDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(int code, Object data, int errorCode, Object errorMsg) {
                handleResponse(code, (ApiEnvelope) data, errorCode, errorMsg);
            }

        });
    }


    /**
     * 加载创建家族所需的金币
     */
    private void loadCreateFamilyCoin() {
        // Runs without a loading dialog, and errors are ignored, so on failure the price simply
        // stays hidden.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Family.getCreateFamilyCoin");
        HttpClient.request(WastorConstants.indexPhpUrl, params, new ResponseParser() {

            public void handleResponse(int code, ApiEnvelope<CoinInfo> baseInfoApiResponse2, int errorCode, Object errorMsg) {
                if (baseInfoApiResponse2.isSuccess()) {
                    priceTv.setText("" + baseInfoApiResponse2.data.getCoin());
                    // Example: a coin value of 50 shows "50" with the gold icon; a value of 0
                    // keeps the label GONE.
                    priceTv.setVisibility(baseInfoApiResponse2.data.getCoin() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg, int errorCode, Object extra) {

            }

            @Override
            public void onSuccess(int code, Object data, int errorCode, Object errorMsg) {
                handleResponse(code, (ApiEnvelope) data, errorCode, errorMsg);
            }
        });
    }

    /**
     * 家族详情
     */
    private void loadFamilyDetail() {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Family.getFamilyDetail");
        // The detail request is keyed by the id from the launch intent.
        params.put("id", familyId);
        HttpClient.request(WastorConstants.indexPhpUrl, params, new ResponseParser() {

            public void handleResponse(int code, ApiEnvelope<GroupInfo> baseInfoApiResponse2, int errorCode, Object errorMsg) {
                if (baseInfoApiResponse2.isSuccess()) {
                    ImageLoader.getInstance().load(baseInfoApiResponse2.data.getLogo(), coverView);
                    ImageLoader.getInstance().load(baseInfoApiResponse2.data.getLogo(), previewCoverView);
                    // setText fires the TextWatchers, which update the counters and preview and
                    // reset the tips to their defaults; that is why the locked-field tips below
                    // are written after these texts.
                    nameEdit.setText(baseInfoApiResponse2.data.getGroupName());
                    previewNameTv.setText(baseInfoApiResponse2.data.getGroupName());
                    tagEdit.setText(baseInfoApiResponse2.data.getTag());
                    previewTagTv.setText(baseInfoApiResponse2.data.getTag());
                    // Join way 2 selects "need approval" and 1 selects the other label; any other
                    // value leaves both unselected.
                    needApprovalTv.setSelected(baseInfoApiResponse2.data.getJoinWay() == 2);
                    dontNeedApprovalTv.setSelected(baseInfoApiResponse2.data.getJoinWay() == 1);
                    // 判断家族名是否可以修改
                    if (baseInfoApiResponse2.data.getNameEditCount() == 0) {
                        familyNameLayout.setSelected(true);
                        nameEdit.setEnabled(false);
                        nameTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_name_no_edit_num_tips));
                        nameCountTv.setVisibility(View.GONE);
                    }
                    // 判断家族标签是否可以修改
                    if (baseInfoApiResponse2.data.getTagEditCount() == 0) {
                        familyTagLayout.setSelected(true);
                        tagEdit.setEnabled(false);
                        tagTipsTv.setText(ResourceUtils.getString(R.string.wastor_family_tag_no_edit_num_tips));
                        tagCountTv.setVisibility(View.GONE);
                    }
                    // Final refresh so the preview and confirm state reflect the loaded values.
                    updatePreview();
                }
            }

            @Override
            public void onError(int code, String msg, int errorCode, Object extra) {
                // Any error closes the page, since the edit form cannot be filled without the
                // detail.
                finish();
            }

            @Override
            public void onSuccess(int code, Object data, int errorCode, Object errorMsg) {
                handleResponse(code, (ApiEnvelope) data, errorCode, errorMsg);
            }
        });
    }

    /**
     * Copies each non-empty field into the preview and keeps the last preview text when a field is
     * cleared. Confirm is marked selected only when name and tag are both non-empty and a cover
     * file is chosen; for example, name "ab", tag "x" and no picked cover leaves it unselected.
     */
    private void updatePreview() {
        if (null != coverFile) {
            // Decodes the chosen file again on every call, which includes each keystroke once a
            // cover is set.
            previewCoverView.setImageBitmap(BitmapFactory.decodeFile(coverFile.getAbsolutePath()));
        }
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            previewNameTv.setText(nameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(tagEdit.getText().toString())) {
            previewTagTv.setText(tagEdit.getText().toString());
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString()) || TextUtils.isEmpty(tagEdit.getText().toString()) || coverFile == null) {
            confirmTv.setSelected(false);
        } else {
            confirmTv.setSelected(true);
        }
    }

    /**
     * Checks each UTF-16 unit of the inserted range; any surrogate, one half of a pair encoding a
     * character beyond the basic plane, makes the whole insertion become empty, while null keeps
     * the source unchanged. A deletion has an empty range, so the loop never runs and deletions
     * always pass.
     */
    private final InputFilter surrogateStripFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {

                    // Stop the entire input if there is an emoticon character in the input.
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * 名称和标签动态限制符合人名或标签风格的输入。
     */
    private final InputFilter allowedCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Whitelist of single characters, including ASCII letters, digits and a space;
            // membership is a plain indexOf per UTF-16 unit.
            String mAllowedChar = "a\u00e1\u00e0\u1ea3\u00e3\u1ea1\u0103\u1eaf\u1eb1\u1eb3\u1eb5\u1eb7\u00e2\u1ea5\u1ea7\u1ea9\u1eab\u1eadbcd\u0111e\u00e9\u00e8\u1ebb\u1ebd\u1eb9\u00ea\u1ebf\u1ec1\u1ec3\u1ec5\u1ec7gghhi\u00ed\u00ec\u1ec9\u0129\u1ecbklmno\u00f3\u00f2\u1ecf\u00f5\u1ecd\u00f4\u1ed1\u1ed3\u1ed5\u1ed7\u1ed9\u01a1\u1edb\u1edd\u1edf\u1ee1\u1ee3pqrstu\u00fa\u00f9\u1ee7\u0169\u1ee5\u01b0\u1ee9\u1eeb\u1eed\u1eef\u1ef1vxy\u00fd\u1ef3\u1ef7\u1ef9\u1ef5A\u00c1\u00c0\u1ea2\u00c3\u1ea0\u0102\u1eae\u1eb0\u1eb2\u1eb4\u1eb6\u00c2\u1ea4\u1ea6\u1ea8\u1eaa\u1eacBCD\u0110E\u00c9\u00c8\u1eba\u1ebc\u1eb8\u00ca\u1ebe\u1ec0\u1ec2\u1ec4\u1ec6GGhHKLI\u00cd\u00cc\u1ec8\u0128\u1ecaMNO\u00d3\u00d2\u1ece\u00d5\u1ecc\u00d4\u1ed0\u1ed2\u1ed4\u1ed6\u1ed8\u01a0\u1eda\u1edc\u1ede\u1ee0\u1ee2PQRSTU\u00da\u00d9\u1ee6\u0168\u1ee4\u01af\u1ee8\u1eea\u1eec\u1eee\u1ef0VXY\u00dd\u1ef2\u1ef6\u1ef8\u1ef4abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890\u062c\u062d\u062e\u0647\u0639\u063a\u0641\u0642\u0635\u0636\u0643\u0645\u0646\u062a\u0627\u0644\u0628\u064a\u0633\u0634\u062b\u0629\u0648\u0631\u0632\u062f\u0630\u0637\u0638\u0686\u0647\u0640\u06a4\u06af\u0623\u0625\u0622\u0621\u0644\u0627\u067e\u0649\u0626\u0624\u0698\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u0660I\u011e\u00dc\u0130\u015e\u00c7\u00d6\u0131\u011f\u00fci\u015f\u00e7\u00f6 ";
            // One absent character rejects the whole chunk; pasting three characters where only
            // the last is missing from the list inserts none of them, and deletions pass because
            // their range is empty.
            for (int i = start; i < end; i++) {
                int index = mAllowedChar.indexOf(source.charAt(i));
                if (index < 0) {
                    // Stop the entire input if there is an invalid character in the input.
                    return "";
                }
            }
            return null;
        }
    };
}
