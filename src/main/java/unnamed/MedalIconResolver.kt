package unnamed

import com.miller.parties.R

/** The badge of a medal level, 1 to 4; a level outside that range shows no badge (0). */
object MedalIconResolver {
    @JvmStatic
    fun levelIcon(level: Int): Int = when (level) {
        1 -> R.drawable.wastor_ic_medal_level_1
        2 -> R.drawable.wastor_ic_medal_level_2
        3 -> R.drawable.wastor_ic_medal_level_3
        4 -> R.drawable.wastor_ic_medal_level_4
        else -> 0
    }
}
