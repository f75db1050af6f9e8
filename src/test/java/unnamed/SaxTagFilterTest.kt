package unnamed

import android.graphics.Color
import android.text.Html
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaxTagFilterTest {
    // WastorPayFortuneActivity renders its draw count with Html.fromHtml(text, null, SaxTagFilter()):
    // once the first unknown tag hands the parser over, tags with a colour or size style their text.
    @Suppress("DEPRECATION")
    @Test
    fun colouredAndSizedTagsStyleTheirText() {
        val text = Html.fromHtml("<count>Count: <num color='#FF0000' size='30'>3</num></count>", null, SaxTagFilter())
        assertEquals("Count: 3", text.toString())
        val colour = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, colour.foregroundColor)
        assertEquals(7, text.getSpanStart(colour))
        assertEquals(30, text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).single().size)
    }
}
