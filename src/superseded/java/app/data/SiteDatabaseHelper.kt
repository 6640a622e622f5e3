/*
 * One class whose untyped payload and size field mean different things depending on the
 * constructor used. With a growable long array, size is the count of values. With a byte scratch
 * buffer for reading length-prefixed integers, size is the number of bytes consumed. With a lazily
 * fetched codec list, size is the list kind, and with a bottom-sheet behavior it is the value
 * handed to its C method. Each method casts payload to the type it expects, so calling a method
 * that does not match the constructor throws.
 */
package app.data

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import app.codec.CodecSource
import app.io.Source
import app.io.Sources
import app.option.Option
import app.util.ByteArrayBuffer
import app.view.CodecSupport
import com.google.android.material.bottomsheet.BottomSheetBehavior
import s4.h_2
import java.io.IOException
import java.util.Arrays

class SiteDatabaseHelper
  : CodecSource,
    CodecSupport {
  @JvmField
  var payload: Any? = null
  @JvmField
  var size: Int = 0

  constructor(size: Int, payload: Any?) {
    this.payload = payload
    this.size = size
  }

  // Size stays 0, so appendLong starts writing at index 0.
  constructor() {
    payload = LongArray(32)
  }

  // 5 selects the growable long array, any other value a scratch buffer of 8 bytes.
  constructor(kind: Int) {
    when (kind) {
      5 -> {
        payload = LongArray(32)
      }
      else -> {
        payload = ByteArrayBuffer(8)
      }
    }
  }

  constructor(source: Source?, size: Int) {
    this.size = size
    // The size given here is kept alongside the wrapped source.
    payload = Sources.wrap(source)
  }

  constructor(node: Node, size: Int) {
    payload = node
    this.size = size
  }

  constructor(size: Int, options: Array<Option>) {
    this.size = size
    payload = options
  }

  constructor(browse: Boolean, muted: Boolean) {
    var result: Int
    // Either flag picks the full codec list (1). Payload stays null, so the first codec call fills
    // it.
    if (!browse && !muted) {
      result = 0
    } else {
      result = 1
    }
    size = result
  }

  override fun getCodecInfo(index: Int): MediaCodecInfo
  {
    if (payload == null) {
      // The list is fetched on first use and kept. Size selects the kind of list: 0 for regular
      // codecs, 1 for all codecs.
      val mediaCodecList: MediaCodecList = MediaCodecList(size)
      val mediaCodecInfoArr: Array<MediaCodecInfo> = mediaCodecList.getCodecInfos()
      payload = mediaCodecInfoArr
    }
    // The index is not checked here; a value outside the list throws from the array access.
    return (payload as Array<MediaCodecInfo>).get(index)
  }

  override fun collapseSheet(list: View?): Boolean {
    // Payload must hold a BottomSheetBehavior here or the cast throws. The call always reports
    // true.
    val sideSheetBehavior: BottomSheetBehavior<*> = payload as BottomSheetBehavior<View?>
    sideSheetBehavior.C(size)
    return true
  }

  // Delegates to the capabilities object; the stored payload is not consulted.
  override fun isFeatureRequired(feature: String, result: MediaCodecInfo.CodecCapabilities): Boolean
  {
    return result.isFeatureRequired(feature)
  }

  override fun getCodecCount(): Int
  {
    // Uses the same lazy fill as getCodecInfo, so whichever runs first fetches the list and both
    // then share it.
    if (payload == null) {
      val mca: MediaCodecList = MediaCodecList(size)
      val mca2: Array<MediaCodecInfo> = mca.getCodecInfos()
      payload = mca2
    }
    return (payload as Array<MediaCodecInfo>).size
  }

  // Requires payload to be the LongArray from the no-argument or kind-5 constructor; size is both
  // the count of values and the next free index.
  fun appendLong(value: Long)
  {
    // The array doubles when full, so a starting capacity of 32 grows to 64, then 128.
    if (size == (payload as LongArray).size) {
      // Starting from 32 slots, size is never 0 when this runs, so doubling always makes room.
      payload = Arrays.copyOf(payload as LongArray, size * 2)
    }
    (payload as LongArray)[size++] = value
  }

  override fun supportsFeature(
    feature: String,
    info: String?,
    result: MediaCodecInfo.CodecCapabilities
  ): Boolean {
    // Only the capabilities decide; info is ignored.
    return result.isFeatureSupported(feature)
  }

  // Reports true whatever payload holds.
  override fun isAvailable(): Boolean
  {
    return true
  }

  fun getLongAt(index: Int): Long
  {
    // Checked against the count of appended values, not the array length, since slots past size
    // have never been written.
    if (index < 0 || index >= size) {
      throw IndexOutOfBoundsException("Invalid index " + index + ", size is " + size)
    } else {
      return (payload as LongArray?)!!.get(index) as Long
    }
  }

  // Reads an unsigned integer whose byte length is given by the leading zero bits of its
  // first byte; a first byte of zero yields Long.MIN_VALUE.
  @Throws(IOException::class)
  fun readVarInt(input: h_2?): Long
  {
    // Requires the ByteArrayBuffer from a constructor called with a kind other than 5; the same
    // eight bytes are overwritten on every call.
    val scratch = payload as ByteArrayBuffer?
    val data = scratch!!.data

    input!!.n(data, 0, 1, false)
    var firstByte = data[0].toInt() and 0xff

    // With no marker bit set in the first byte the length cannot be known, so Long.MIN_VALUE is
    // returned without reading further.
    if (firstByte == 0) {
      return Long.MIN_VALUE
    }

    var mask = 0x80
    var i = 0

    // Each leading zero bit of the first byte adds one more byte to read. For example, 0x41 gives
    // mask 0x40 and i = 1, the marker is cleared to leave 0x01, and a next byte of 0x23 yields
    // 0x0123 = 291.
    while ((firstByte and mask) == 0) {
      mask = mask shr 1
      i++
    }

    firstByte = firstByte and mask.inv()
    // i is at most 7 here, so reading into offsets 1..i fits the 8-byte scratch buffer.
    input.n(data, 1, i, false)

    // Appends each following byte below the bits gathered so far, most significant byte first.
    for (j in 0 until i) {
      firstByte = firstByte shl 8
      firstByte = firstByte or (data[j + 1].toInt() and 0xff)
    }
    // The size field counts the bytes consumed across calls: the first byte plus i more.
    this.size = this.size + (i + 1)

    return firstByte.toLong()
  }
}
