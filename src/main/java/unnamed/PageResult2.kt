package unnamed

/**
 * Narrows data to Page for callers of this type.
 */
class PageResult(override val data: Page) : PageResultBase()
