package unnamed

/**
 * A cell of the game center grid: type 0 a game over the whole row, 1 a game in one cell, 2 the
 * ranking banner with its text.
 */
class ListItem(val type: Int, val game: GameItem?, val footer: String?)
