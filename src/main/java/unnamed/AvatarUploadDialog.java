/*
 * Shows a centred popup offering two ways to supply an avatar: taking a photo or picking one from
 * the album. The constructor inflates the content view, sizes the window from the screen width and
 * makes this class the click listener of both buttons. show stores the caller's listener and
 * displays the window over the activity's decor view. onClick then reports which button was chosen
 * as a boolean to that listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 头像选择弹窗
 */
public final class AvatarUploadDialog extends BasePopupWindow implements View.OnClickListener {

    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final Activity mActivity;
    public final View mContentView;
    public TextView mPhotographButton;
    public TextView mAlbumButton;
    public UploadChoiceListener listener;

    public AvatarUploadDialog(Context context) {
        super(context);

        // The context must be an Activity or this cast throws; its window decor view is later the
        // anchor for show.
        mActivity = (Activity) context;
        mContentView = View.inflate(context, R.layout.wastor_dialog_upload_avatar, null);
        setContentView(mContentView);
        // Width is the screen width less 96dp. For example, on a 1080px-wide screen where 96dp is
        // 288px, the popup is 792px wide, and centring leaves equal margins.
        setWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(96.0F));
        // initViews looks up children of mContentView, so it has to run after mContentView is
        // assigned.
        initViews();
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        mPhotographButton = mContentView.findViewById(R.id.wastor_tv_photograph);
        // Texts come from string resources set in code and replace whatever the layout file holds.
        mPhotographButton.setText(ResourceUtils.getString(R.string.wastor_photograph));
        mPhotographButton.setOnClickListener(this);
        mAlbumButton = mContentView.findViewById(R.id.wastor_tv_select_from_album);
        mAlbumButton.setText(ResourceUtils.getString(R.string.wastor_select_from_album));
        mAlbumButton.setOnClickListener(this);

        TextView title = mContentView.findViewById(R.id.wastor_tv_upload_portrait);
        title.setText(ResourceUtils.getString(R.string.wastor_upload_portrait));
        TextView tips = mContentView.findViewById(R.id.wastor_tv_upload_portrait_tips);
        tips.setText(ResourceUtils.getString(R.string.wastor_upload_portrait_tips));
    }

    @O20OptimizationData
    public int padCount(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padCount(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void show(UploadChoiceListener choiceListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = choiceListener;
        // Centred on the decor view with zero offsets; the listener is set before showing so that
        // clicks made right away can reach it.
        super.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The photo button reports true and the album button reports false. A click with no
        // listener is ignored. The listener is cast to UploadChoiceHandler, so a listener that
        // does not implement it throws ClassCastException.
        int id = v.getId();
        if (id == R.id.wastor_tv_photograph) {//拍照
            if (listener!=null){
                ((UploadChoiceHandler) listener).onFixChanged(true);
            }
        } else if (id == R.id.wastor_tv_select_from_album) {// 从相册中选择
            if (listener!=null){
                ((UploadChoiceHandler) listener).onFixChanged(false);
            }
        }
    }

    /**
     * Declares no methods; delivery works only through the cast in onClick, so listeners must also
     * be UploadChoiceHandler instances.
     */
    public interface UploadChoiceListener {
    }
}
