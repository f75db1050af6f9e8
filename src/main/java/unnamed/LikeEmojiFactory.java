/*
 * Builds the like panel's FrameProvider by passing fixed drawable resources to a ConfigBuilder as
 * four int arrays. The caller's preview emoji names are added only when some are given.
 */
package unnamed;

import android.content.Context;

import com.miller.parties.R;

import java.util.List;

public final class LikeEmojiFactory {

    public static FrameProvider buildLikePanel(Context context,
                                                 List<String> previewEmoji) {

        // The ten heights drawables and four offsets drawables are set before the branch because
        // both outcomes share them unchanged.
        ConfigBuilder builder = new ConfigBuilder(context)
                .setHeights(new int[]{
                        R.drawable.wastor_like_x0,
                        R.drawable.wastor_like_x1,
                        R.drawable.wastor_like_x2,
                        R.drawable.wastor_like_x3,
                        R.drawable.wastor_like_x4,
                        R.drawable.wastor_like_x5,
                        R.drawable.wastor_like_x6,
                        R.drawable.wastor_like_x7,
                        R.drawable.wastor_like_x8,
                        R.drawable.wastor_like_x9
                })
                .setOffsets(new int[]{
                        R.drawable.wastor_like_target_1,
                        R.drawable.wastor_like_target_2,
                        R.drawable.wastor_like_target_3,
                        R.drawable.wastor_like_target_4
                });

        // With a null or empty list, setNames is never called. Both branches pass the same four
        // widths drawables, so the list only decides whether names reach the builder.
        if (previewEmoji != null && previewEmoji.size() > 0) {
            return builder.setWidths(new int[]{
                    R.drawable.wastor_like_emoji_1,
                    R.drawable.wastor_like_emoji_2,
                    R.drawable.wastor_like_emoji_3,
                    R.drawable.wastor_like_emoji_4
            }).setNames(previewEmoji).build();
        } else {
            return builder.setWidths(new int[]{
                    R.drawable.wastor_like_emoji_1,
                    R.drawable.wastor_like_emoji_2,
                    R.drawable.wastor_like_emoji_3,
                    R.drawable.wastor_like_emoji_4
            }).build();
        }
    }
}
