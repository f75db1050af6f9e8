package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertTrue
import org.junit.Test

class GroupAttributesWaiterTest {
    // RoomClient launches the waiter this way while it asks the IM group for its attributes.
    @Test
    fun waiterResumesTheRoomJoinWithTrue() = runBlocking {
        val joined = suspendCancellableCoroutine<Boolean> { cont -> launch(block = GroupAttributesWaiter(cont)) }
        assertTrue(joined)
    }
}
