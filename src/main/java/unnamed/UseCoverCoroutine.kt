package unnamed

/**
 * Wears the selected room cover, or takes it off when it is worn (mall.useProduct, used 1 or 0).
 * coverUsed stays true while the request runs; on success the selected cover shows its new state
 * and the list is refreshed.
 */
suspend fun useCoverCoroutine(viewModel: CoverBoxViewModel) {
    val cover: ShoppingCart.CartProduct = viewModel.selectedCover
    val used = if (cover.usedCount > 0) 0 else 1
    val params = ApiRequests.buildRequestParams("mall.useProduct")
    params["id"] = cover.productIdCode
    params["used"] = used
    viewModel.coverUsed = true
    val result = CoroutineRunner.runScoped { useCoverPostWrapper(true, params) }
    viewModel.coverUsed = false
    if (result is ApiResultSuccess) {
        val updated = cover.copy()
        updated.usedCount = used
        viewModel.selectedCover = updated
        viewModel.refresh()
    }
}
