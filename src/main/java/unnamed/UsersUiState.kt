package unnamed

/**
 * What the room's online-user list shows: nothing yet, a failed load, or the loaded users with the
 * footer state of the last page (1 more may follow, 2 the page was empty).
 */
sealed class UsersUiState {
    object Idle : UsersUiState()

    object Error : UsersUiState()

    data class Loaded(val data: OnlineUsers, val status: Int) : UsersUiState()
}
