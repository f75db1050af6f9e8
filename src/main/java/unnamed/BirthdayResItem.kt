package unnamed

/**
 * One reward of the noble birthday gift, as the reward list shows it: its picture, the days it
 * lasts and its name.
 */
class BirthdayResItem {
    var image: String? = null
    var day: Int = 0
    var name: String? = null
}
