/*
 * Keeps a float grid as one FloatRow per row, all built in the constructor; reads and writes pick
 * the row by index, then pass the column to that FloatRow.
 */
package unnamed

class FloatMatrix {
    private val rows: Array<FloatRow?>

    constructor(rowCount: Int, columnCount: Int) {
        rows = arrayOfNulls(rowCount)
        for (i in 0 until rowCount) {
            rows[i] = FloatRow(columnCount)
        }
    }

    fun getValue(row: Int, column: Int): Float = rows[row]!!.getValue(column)

    fun getRow(row: Int): FloatRow = rows[row]!!

    fun setValue(row: Int, column: Int, value: Float) {
        rows[row]!!.setValue(column, value)
    }
}
