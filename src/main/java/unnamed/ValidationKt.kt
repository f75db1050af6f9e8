/*
 * Returns true only for a non-empty string with no space character; tabs and other whitespace
 * still pass.
 */
package unnamed

/** 返回字符串是否为非空且 不包含空格 */
fun String?.isSpaceless(): Boolean {
    return !isNullOrEmpty() && indexOf(' ') < 0
}
