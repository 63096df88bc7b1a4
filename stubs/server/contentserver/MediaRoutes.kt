/*
 * The content server stand-in's picture routes (the picture page: the seed's picture sets, paged,
 * and one set's images) and its video streams: `media/<name>.mp4` is a small MP4 made here, the
 * same for every name: a complete container with one three-second AAC audio track whose frames
 * hold placeholder bytes (the player prepares and times it; nothing here decodes it).
 */
package contentserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

fun ContentServer.mediaRoutes() {
    route("api/video/pictureList") { call ->
        call.user
        val sets = store.list("pictures").page(call.int("pageNumber", 1), call.int("pageSize", 20))
        mapOf("list" to sets.map { it.without("images") })
    }
    route("api/video/pictureDetails") { call ->
        call.user
        val set = store.find("pictures", call.str("pictureId")) ?: throw ApiError(500, "图片不存在")
        mapOf("list" to set.strings("images").map { mapOf("img" to it) })
    }
    file("media/") { name -> if (name.endsWith(".mp4")) "video/mp4" to mp4 else null }
}

/** AAC frames of 1024 samples at 44.1 kHz: 130 of them last three seconds. */
private const val FRAMES = 130
private const val RATE = 44100

private const val FRAME_SIZE = 8

private val mp4: ByteArray by lazy {
    val ftyp = box("ftyp", text("isom"), int(0x200), text("isom"), text("mp41"))
    // the sample data follows ftyp and moov; moov's size does not depend on the offset's value
    fun moov(dataOffset: Int): ByteArray {
        val durationMs = FRAMES * 1024L * 1000 / RATE
        val mvhd = box("mvhd", int(0), int(0), int(0), int(1000), int(durationMs.toInt()), int(0x00010000), short(0x0100),
            ByteArray(10), matrix(), ByteArray(24), int(2))
        val tkhd = box("tkhd", int(7), int(0), int(0), int(1), int(0), int(durationMs.toInt()), ByteArray(8), short(0), short(0),
            short(0x0100), short(0), matrix(), int(0), int(0))
        val mdhd = box("mdhd", int(0), int(0), int(0), int(RATE), int(FRAMES * 1024), short(0x55C4), short(0))
        val hdlr = box("hdlr", int(0), int(0), text("soun"), ByteArray(12), byteArrayOf(0))
        val esds = box("esds", int(0),
            descriptor(0x03, short(1), byteArrayOf(0),
                descriptor(0x04, byteArrayOf(0x40, 0x15), ByteArray(3), int(128000), int(128000),
                    descriptor(0x05, byteArrayOf(0x12, 0x10))),
                descriptor(0x06, byteArrayOf(0x02))))
        val mp4a = box("mp4a", ByteArray(6), short(1), ByteArray(8), short(2), short(16), short(0), short(0), int(RATE shl 16), esds)
        val stbl = box("stbl",
            box("stsd", int(0), int(1), mp4a),
            box("stts", int(0), int(1), int(FRAMES), int(1024)),
            box("stsc", int(0), int(1), int(1), int(FRAMES), int(1)),
            box("stsz", int(0), int(FRAME_SIZE), int(FRAMES)),
            box("stco", int(0), int(1), int(dataOffset)))
        val minf = box("minf", box("smhd", int(0), short(0), short(0)), stbl)
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)))
    }
    val moovSize = moov(0).size
    // the data starts after ftyp, moov and mdat's own 8-byte header
    ftyp + moov(ftyp.size + moovSize + 8) + box("mdat", ByteArray(FRAMES * FRAME_SIZE))
}

private fun box(type: String, vararg parts: ByteArray): ByteArray {
    val body = parts.fold(ByteArray(0)) { all, part -> all + part }
    return int(8 + body.size) + text(type) + body
}

/** An MPEG-4 descriptor (tag, one-byte length, body), as the esds box holds them. */
private fun descriptor(tag: Int, vararg parts: ByteArray): ByteArray {
    val body = parts.fold(ByteArray(0)) { all, part -> all + part }
    return byteArrayOf(tag.toByte(), body.size.toByte()) + body
}

private fun int(value: Int) = ByteArrayOutputStream().also { DataOutputStream(it).writeInt(value) }.toByteArray()

private fun short(value: Int) = ByteArrayOutputStream().also { DataOutputStream(it).writeShort(value) }.toByteArray()

private fun text(value: String) = value.toByteArray(Charsets.US_ASCII)

/** The identity matrix of mvhd and tkhd. */
private fun matrix() = int(0x00010000) + int(0) + int(0) + int(0) + int(0x00010000) + int(0) + int(0) + int(0) + int(0x40000000)
