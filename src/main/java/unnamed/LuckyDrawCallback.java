/*
 * Handles the answer to the lucky-number config request that SettingsListLoader sends for the tile
 * with action id 23. On a successful envelope it caches the config on the fragment, rewrites that
 * tile's subtitle and icon from the room's current config, and asks the adapter to redraw the
 * matching row. Failures and any exception leave the list as it was.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import unnamed.SettingsFragment.SettingItem;

public final class LuckyDrawCallback extends ResponseParser {
    public final SettingsListLoader loader;
    public final SettingItem item;

    public LuckyDrawCallback(SettingsListLoader l, SettingItem settingItem) {
        loader = l;
        item = settingItem;
    }

    /**
     * The int and Object arguments are not read. If getRoomCurrentConfig yields null, the getCoin
     * call throws into the empty catch after the config has already been cached on the fragment.
     */
    private void onLuckyDrawLoaded(int code, ApiEnvelope response, int id, Object arg) {
        try {
            if (response.isSuccess()) {
                SettingsFragment.setLuckyDrawData(loader.fragment, (ConfigResponse) response.data);
                ConfigResponse.RoomConfig config = SettingsFragment.getLuckyDrawData(loader.fragment).getRoomCurrentConfig();
                long coin = config.getCoin();
                // A positive price shows a gold icon span, a space and the amount; for example,
                // coin 50 gives the icon followed by " 50". Zero or less shows the free string
                // instead.
                if (coin > 0) {
                    Drawable drawable = WastorApplication.getInstance().getResources().getDrawable(R.drawable.wastor_gold);
                    drawable.setBounds(0, 0, DensityUtils.dp2px(9.67f), DensityUtils.dp2px(9.67f));

                    SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(ImageSpans.wrapSpan(R.drawable.wastor_gold, new DrawableSpan(drawable, String.valueOf(R.drawable.wastor_gold), 4)));
                    ssb.append(" ").append(String.valueOf(coin));
                    item.subtitle = ssb;
                } else {
                    item.subtitle = ResourceUtils.getString(R.string.wastor_free);
                }

                item.iconRes = config.getIcon();

                // refresh the lucky number item in the list
                final int itemCount = loader.fragment.settingAdapter.getDataSize();
                // The loop stops at the first row with action id 23, so at most one row is
                // redrawn.
                for (int index = 0; index < itemCount; ++index) {
                    final SettingItem current = (SettingItem) loader.fragment.settingAdapter.getItem(index);
                    if (current.actionId == 23) {
                        loader.fragment.settingAdapter.notifyItemChanged(index);
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(int requestTag, Object response, int statusCode, Object extra) {
        onLuckyDrawLoaded(requestTag, (ApiEnvelope) response, statusCode, extra);
    }

    @Override
    public void onFailure(int requestTag, String msg, int statusCode, Object extra) {

    }
}
