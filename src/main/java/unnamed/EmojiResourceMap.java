/*
 * Maps each emoji key to the drawable resource that draws it, which EmojiUtils uses to turn "[eN]"
 * tokens into images. The map is built on the first getMap call from the EMOJI array, where the
 * array index is the key, plus one extra entry. After that, every caller gets the same map. A key
 * with no entry gives null, so EmojiUtils leaves that token as plain text.
 */
package unnamed;

import com.miller.parties.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The image of each emoji key of the chat's emoji panel: keys 0 to 140 are emoji, 141 is the
 * panel's delete key.
 */
public final class EmojiResourceMap {
    /**
     * Order carries meaning here: the position of a drawable is the key that messages carry, so
     * moving or removing an entry changes the image of every stored token after it. Appending one
     * entry makes it key 141, which the delete entry put after the loop then overwrites.
     */
    private static final int[] EMOJI = {
            R.drawable.wastor_emoji_0, R.drawable.wastor_emoji_1, R.drawable.wastor_emoji_2, R.drawable.wastor_emoji_3,
            R.drawable.wastor_emoji_4, R.drawable.wastor_emoji_5, R.drawable.wastor_emoji_6, R.drawable.wastor_emoji_7,
            R.drawable.wastor_emoji_8, R.drawable.wastor_emoji_9, R.drawable.wastor_emoji_10, R.drawable.wastor_emoji_11,
            R.drawable.wastor_emoji_12, R.drawable.wastor_emoji_13, R.drawable.wastor_emoji_14, R.drawable.wastor_emoji_15,
            R.drawable.wastor_emoji_16, R.drawable.wastor_emoji_17, R.drawable.wastor_emoji_18, R.drawable.wastor_emoji_19,
            R.drawable.wastor_emoji_20, R.drawable.wastor_emoji_21, R.drawable.wastor_emoji_22, R.drawable.wastor_emoji_23,
            R.drawable.wastor_emoji_24, R.drawable.wastor_emoji_25, R.drawable.wastor_emoji_26, R.drawable.wastor_emoji_27,
            R.drawable.wastor_emoji_28, R.drawable.wastor_emoji_29, R.drawable.wastor_emoji_30, R.drawable.wastor_emoji_31,
            R.drawable.wastor_emoji_32, R.drawable.wastor_emoji_33, R.drawable.wastor_emoji_34, R.drawable.wastor_emoji_35,
            R.drawable.wastor_emoji_36, R.drawable.wastor_emoji_37, R.drawable.wastor_emoji_38, R.drawable.wastor_emoji_39,
            R.drawable.wastor_emoji_40, R.drawable.wastor_emoji_41, R.drawable.wastor_emoji_42, R.drawable.wastor_emoji_43,
            R.drawable.wastor_emoji_44, R.drawable.wastor_emoji_45, R.drawable.wastor_emoji_46, R.drawable.wastor_emoji_47,
            R.drawable.wastor_emoji_48, R.drawable.wastor_emoji_49, R.drawable.wastor_emoji_50, R.drawable.wastor_emoji_51,
            R.drawable.wastor_emoji_52, R.drawable.wastor_emoji_53, R.drawable.wastor_emoji_54, R.drawable.wastor_emoji_55,
            R.drawable.wastor_emoji_56, R.drawable.wastor_emoji_57, R.drawable.wastor_emoji_58, R.drawable.wastor_emoji_59,
            R.drawable.wastor_emoji_60, R.drawable.wastor_emoji_61, R.drawable.wastor_emoji_62, R.drawable.wastor_emoji_63,
            R.drawable.wastor_emoji_64, R.drawable.wastor_emoji_65, R.drawable.wastor_emoji_66, R.drawable.wastor_emoji_67,
            R.drawable.wastor_emoji_68, R.drawable.wastor_emoji_69, R.drawable.wastor_emoji_70, R.drawable.wastor_emoji_71,
            R.drawable.wastor_emoji_72, R.drawable.wastor_emoji_73, R.drawable.wastor_emoji_74, R.drawable.wastor_emoji_75,
            R.drawable.wastor_emoji_76, R.drawable.wastor_emoji_77, R.drawable.wastor_emoji_78, R.drawable.wastor_emoji_79,
            R.drawable.wastor_emoji_80, R.drawable.wastor_emoji_81, R.drawable.wastor_emoji_82, R.drawable.wastor_emoji_83,
            R.drawable.wastor_emoji_84, R.drawable.wastor_emoji_85, R.drawable.wastor_emoji_86, R.drawable.wastor_emoji_87,
            R.drawable.wastor_emoji_88, R.drawable.wastor_emoji_89, R.drawable.wastor_emoji_90, R.drawable.wastor_emoji_91,
            R.drawable.wastor_emoji_92, R.drawable.wastor_emoji_93, R.drawable.wastor_emoji_94, R.drawable.wastor_emoji_95,
            R.drawable.wastor_emoji_96, R.drawable.wastor_emoji_97, R.drawable.wastor_emoji_98, R.drawable.wastor_emoji_99,
            R.drawable.wastor_emoji_100, R.drawable.wastor_emoji_101, R.drawable.wastor_emoji_102, R.drawable.wastor_emoji_103,
            R.drawable.wastor_emoji_104, R.drawable.wastor_emoji_105, R.drawable.wastor_emoji_106, R.drawable.wastor_emoji_107,
            R.drawable.wastor_emoji_108, R.drawable.wastor_emoji_109, R.drawable.wastor_emoji_110, R.drawable.wastor_emoji_111,
            R.drawable.wastor_emoji_112, R.drawable.wastor_emoji_113, R.drawable.wastor_emoji_114, R.drawable.wastor_emoji_115,
            R.drawable.wastor_emoji_116, R.drawable.wastor_emoji_117, R.drawable.wastor_emoji_118, R.drawable.wastor_emoji_119,
            R.drawable.wastor_emoji_120, R.drawable.wastor_emoji_121, R.drawable.wastor_emoji_122, R.drawable.wastor_emoji_123,
            R.drawable.wastor_emoji_124, R.drawable.wastor_emoji_125, R.drawable.wastor_emoji_126, R.drawable.wastor_emoji_127,
            R.drawable.wastor_emoji_128, R.drawable.wastor_emoji_129, R.drawable.wastor_emoji_130, R.drawable.wastor_emoji_131,
            R.drawable.wastor_emoji_132, R.drawable.wastor_emoji_133, R.drawable.wastor_emoji_134, R.drawable.wastor_emoji_135,
            R.drawable.wastor_emoji_136, R.drawable.wastor_emoji_137, R.drawable.wastor_emoji_138, R.drawable.wastor_emoji_139,
            R.drawable.wastor_emoji_140
    };

    /**
     * Null until the first getMap call; after that it is the one map all callers share. getMap
     * returns the map itself, so a put by any caller changes it for the rest.
     */
    private static Map<Integer, Integer> map;

    private EmojiResourceMap() {
    }

    /**
     * Synchronized on the class, so two threads making the first call cannot both build the map,
     * and no thread sees it half filled.
     */
    public static synchronized Map<Integer, Integer> getMap() {
        if (map == null) {
            map = new HashMap<>();
            // The key is the array index: key 7 looks up EMOJI[7], the wastor_emoji_7 drawable.
            for (int key = 0; key < EMOJI.length; key++) {
                map.put(key, EMOJI[key]);
            }
            // Put after the loop, so this entry wins over any emoji the array might hold at index
            // 141.
            map.put(141, R.drawable.wastor_emoji_delete);
        }
        // A key outside the map, such as 500 from the token "[e500]", gets null from get, and
        // EmojiUtils then draws nothing for that token.
        return map;
    }
}
