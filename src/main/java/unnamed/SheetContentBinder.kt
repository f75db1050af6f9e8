/*
 * Declares a BaseBinder that is given a SheetContent to bind.
 */
package unnamed

interface SheetContentBinder : BaseBinder {
    fun bind(sheetContent: SheetContent)
}
