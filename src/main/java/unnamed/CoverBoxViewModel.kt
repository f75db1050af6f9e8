/*
 * Holds the state for picking, buying and applying a room cover: a buying flag exposed as a
 * read-only flow, a cover product list, and Compose state for the cover URL, the selection and a
 * used flag. Refresh runs once at construction. Buy, refresh and use each start work in
 * viewModelScope, and the buy and use coroutines receive this view model itself.
 */
package unnamed

import unnamed.ShoppingCart.CartProduct
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CoverBoxViewModel(
    val coverId: Int,
    val coverLevel: Int,
) : ViewModel() {
    val buying = MutableStateFlow(false)
    val buyingState: StateFlow<Boolean> = buying.asStateFlow()
    val coverList = MutableStateFlow(emptyList<CartProduct>())
    var coverUrl by mutableStateOf("")
    var selectedCover by mutableStateOf(CartProduct())
    var coverUsed by mutableStateOf(false)

    fun buyRoomCover() {
        // The inner launch is a child of the viewModelScope job, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch { launch { buyRoomCoverCoroutine(this@CoverBoxViewModel) } }
    }

    fun refresh() {
        viewModelScope.launch { launch { refreshCoverCoroutine() } }
    }

    init {
        refresh()
        // Any exception while reading the room info is swallowed, and coverUrl then keeps its
        // empty initial value.
        try {
            coverUrl = RoomCore.getInstance().roomInfo.picUrl.orEmpty()
        } catch (e: Exception) {
        }
    }

    fun selectCover(cover: CartProduct?) {
        // A null selection becomes a default CartProduct, so selectedCover is never null.
        selectedCover = cover ?: CartProduct()
    }

    fun useCover() {
        viewModelScope.launch { launch { useCoverCoroutine(this@CoverBoxViewModel) } }
    }
}
