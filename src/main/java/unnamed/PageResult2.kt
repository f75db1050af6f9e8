/*
 * Concrete page result that carries a Page as its data.
 */
package unnamed

class PageResult2(override val data: Page) : PageResultBase()
