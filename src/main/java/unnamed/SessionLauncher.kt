/*
 * Interface for opening a session for a room with a mode and parameters.
 */
package unnamed

interface SessionLauncher : LauncherScope {
    fun openSession(roomId: Int, mode: Int, params: Map<MergeBase, Int>, callback: (Metadata.Entry) -> Unit): SessionResult
}
