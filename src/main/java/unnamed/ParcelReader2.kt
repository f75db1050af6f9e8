/*
 * Decodes a Base64 string into a Parcel and reads typed values from it in sequence, each read
 * advancing the one shared data position. readAnnotatedString drives the other readers: it loops
 * over tag bytes, calls the matching reader and feeds each value into a SpanStyleBuilder, whose
 * result it returns. All readers consume the same parcel, so their call order must match the byte
 * layout exactly.
 */
package unnamed

import android.os.Parcel
import android.util.Base64

internal class ParcelReader2 constructor(string: String) {

    private val parcel: Parcel

    init {
        parcel = Parcel.obtain()
        val bytes = Base64.decode(string, Base64.DEFAULT)
        parcel.unmarshall(bytes, 0, bytes.size)
        // Rewinds to the start so that the first read sees the first decoded byte.
        parcel.setDataPosition(0)
    }

    private fun availableBytes(): Int {
        return parcel.dataAvail()
    }

    private fun readByte(): Byte {
        return parcel.readByte()
    }

    private fun readIntValue(): Int {
        return parcel.readInt()
    }

    private fun readFloatValue(): Float {
        return parcel.readFloat()
    }

    private fun readLongValue(): ULong {
        // Reinterprets the 64 signed bits as unsigned, so -1 becomes 18446744073709551615.
        return parcel.readLong().toULong()
    }

    private fun readStringValue(): String? {
        return parcel.readString()
    }

    private fun readDp(): DpValue {
        return DpValue(readFloatValue())
    }

    fun readTime(): ColorValue {
        return ColorValue(readLongValue())
    }

    fun readFontStyle(): FontStyleValue {
        // Byte 0 maps to b.b() and 1 to b.a(); any other byte falls back to b.b().
        return when (readByte()) {
            0.toByte() -> FontStyleValue.b.b()
            1.toByte() -> FontStyleValue.b.a()
            else -> FontStyleValue.b.b()
        }
    }

    fun readTextAlign(): TextAlignValue {
        // Byte 3 maps to c() and 2 to d(); unknown bytes fall back to b.b().
        return when (readByte()) {
            0.toByte() -> TextAlignValue.b.b()
            1.toByte() -> TextAlignValue.b.a()
            3.toByte() -> TextAlignValue.b.c()
            2.toByte() -> TextAlignValue.b.d()
            else -> TextAlignValue.b.b()
        }
    }

    fun readPaintType(): PaintType {
        return PaintType(readIntValue())
    }

    private fun readTextDecoration(): TextDecoration {
        val intValue: Int = readIntValue()
        // Tests two flag bits of one int: both set gives a combined decoration of b.b() and b.d(),
        // only the first gives b.b(), only the second gives b.d(), and neither gives c().
        if ((TextDecoration.b.b().e() and intValue) != 0) {
            return if (((TextDecoration.b.d().e() and intValue) != 0)) {
                TextDecoration.b.a(
                    listOf(
                        TextDecoration.b.b(),
                        TextDecoration.b.d()
                    )
                )
            } else TextDecoration.b.b()
        }
        if (((TextDecoration.b.d().e() and intValue) != 0)) {
            return TextDecoration.b.d()
        }
        return TextDecoration.b.c()
    }

    private fun readStyle(): ShadowStyle {
        // Consumes 20 bytes in argument order: an 8-byte long, two floats packed together, then a
        // final float.
        return ShadowStyle(readTime(), pack(readFloatValue(), readFloatValue()), readFloatValue())
    }

    private fun readOffset(): TextGeometricTransform {
        return TextGeometricTransform(readFloatValue(), readFloatValue())
    }

    fun readTextUnit(): TextUnitValue {
        val typeByte = readByte()
        // Type byte 1 selects b.b(), 2 selects b.a() and anything else c(); for c() no float
        // follows, so one byte is consumed instead of five.
        val unitType = if (typeByte == 1.toByte()) {
            UnitType.b.b()
        } else if (typeByte == 2.toByte()) {
            UnitType.b.a()
        } else {
            UnitType.b.c()
        }

        if (unitType == UnitType.b.c()) {
            return TextUnitValue.b.a()
        }
        return multiplyBy(readFloatValue(), unitType)
    }

    // Each entry is a one-byte tag followed by its value; reading stops once too few bytes remain.
    fun readAnnotatedString(): TextSpanStyle {
        val builder: SpanStyleBuilder = SpanStyleBuilder()
        // Requires at least two bytes, a tag plus at least one value byte.
        while (parcel.dataAvail() > 1) {
            val readByte: Byte = readByte()
            if (readByte == 1.toByte()) {
                // Each size check matches what its reader consumes (8 for a long, 5 for a unit
                // byte plus a float, 4 for an int or float, 1 for a byte); a short remainder ends
                // parsing rather than reading past the end.
                if (availableBytes() < 8) {
                    break
                }
                builder.c(readTime())

            } else if (readByte == 2.toByte()) {
                if (availableBytes() < 5) {
                    break
                }
                builder.e(readTextUnit())

            } else if (readByte == 3.toByte()) {
                if (availableBytes() < 4) {
                    break
                }
                builder.h(readPaintType())

            } else if (readByte == 4.toByte()) {
                if (availableBytes() < 1) {
                    break
                }
                builder.f(readFontStyle())

            } else if (readByte == 5.toByte()) {
                if (availableBytes() < 1) {
                    break
                }
                builder.g(readTextAlign())

            } else if (readByte == 6.toByte()) {
                // Tag 6 has no size check, because the string's length is read from the parcel
                // itself.
                builder.d(readStringValue())

            } else if (readByte == 7.toByte()) {
                if (availableBytes() < 5) {
                    break
                }
                builder.i(readTextUnit())

            } else if (readByte == 8.toByte()) {
                if (availableBytes() < 4) {
                    break
                }
                builder.b(readDp())

            } else if (readByte == 9.toByte()) {
                if (availableBytes() < 8) {
                    break
                }
                builder.l(readOffset())

            } else if (readByte == 10.toByte()) {
                if (availableBytes() < 8) {
                    break
                }
                builder.a(readTime())

            } else if (readByte == 11.toByte()) {
                if (availableBytes() < 4) {
                    break
                }
                builder.k(readTextDecoration())

            } else if (readByte == 12.toByte()) {
                if (availableBytes() < 20) {
                    break
                }
                builder.j(readStyle())

            } else {
                // An unknown tag consumes only its own byte, so the next byte is read as a tag.
                continue
            }
        }
        return builder.m()
    }
}
