/*
 * The content server stand-in's data: the seed (content-seed.json, read as JSON trees that routes
 * read and change) and what one run adds to it: users and their tokens, favourites, reading
 * progress and records, unlocks, orders and the logged reports.
 */
package contentserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Locale

class Store(seedText: String, base: String) {

    /** The whole seed; `{base}` in it stands for this server's address. */
    val seed: JsonObject = JsonParser.parseString(seedText.replace("{base}", base)).asJsonObject

    /** The objects of the seed's array [name] (e.g. "comics", "novels", "videos", "prices"). */
    fun list(name: String): List<JsonObject> = seed.list(name)

    /** The seed's array [name] itself, for routes that add to it (e.g. bullets). */
    fun array(name: String): JsonArray = seed.getAsJsonArray(name) ?: JsonArray().also { seed.add(name, it) }

    /** The item of [name] whose [key] is [id]. */
    fun find(name: String, id: String, key: String = "id"): JsonObject? = list(name).firstOrNull { it.str(key) == id }

    /** The seed's object [name] (e.g. "config", "latestVersion"). */
    fun obj(name: String): JsonObject = seed.getAsJsonObject(name)

    val users = mutableListOf<User>()

    val records = mutableListOf<Record>()

    val orders = mutableListOf<Order>()

    val logs = mutableListOf<LogEntry>()

    private var lastId = 0

    /** A new id, unique in this run. */
    fun newId(): String = (++lastId).toString()

    fun userByToken(token: String): User? = users.firstOrNull { it.token == token }

    /** The user of this box id, made on its first login. */
    fun userByBoxId(boxId: String): User =
        users.firstOrNull { it.boxId == boxId } ?: User("u" + newId(), boxId, "t" + newId() + "-" + boxId.hashCode()).also { users += it }

    /** Opens a reading (or watching) record of [contentId]; its id is the answer. */
    fun startRecord(user: User, contentId: String): String = newId().also { records += Record(it, user.id, contentId) }

    /** Closes the record [id]; "" closes the user's latest open record. */
    fun endRecord(user: User, id: String) {
        records.lastOrNull { it.userId == user.id && it.open && (id.isEmpty() || it.id == id) }?.open = false
    }

    fun log(kind: String, userId: String?, body: JsonObject) {
        logs += LogEntry(kind, userId, body, System.currentTimeMillis())
    }

    /** The logged requests of one kind (the route's last path segment, e.g. "uploadUserErrorLogs"). */
    fun logs(kind: String): List<LogEntry> = logs.filter { it.kind == kind }
}

/** A user of this run, made by the box-id login. */
class User(val id: String, val boxId: String, val token: String) {
    var nickname = "用户$id"
    var gender = "未知"
    var phone = ""
    var headImg: String? = null
    var nameplate: String? = null

    /** Module ("comic", "novel", "drama") to the end of its membership, in ms. */
    val expiry = HashMap<String, Long>()

    /** Favourite comic, novel and video ids, the latest last. */
    val favourites = LinkedHashSet<String>()

    /** Content id to the chapter last opened, the latest last. */
    val lastChapter = LinkedHashMap<String, String>()

    /** Chapters unlocked by an ad or a purchase. */
    val unlocked = HashSet<String>()

    /** Rewarded ads watched and not yet spent on a chapter. */
    var unlockCredits = 0

    /** Asset type ("2" medal, "3" avatar, "4" wall) to the asset worn. */
    val worn = HashMap<String, String>()

    /** Member gifts claimed. */
    val claimed = HashSet<String>()

    fun isActive(module: String) = (expiry[module] ?: 0L) > System.currentTimeMillis()

    /** A chapter opens when it is free, the module is active or the user unlocked it; else 510. */
    fun checkOpen(module: String, chapterId: String, vip: Boolean) {
        if (vip && !isActive(module) && chapterId !in unlocked) throw ApiError(510, "该章节需要开通会员或观看广告解锁")
    }

    /** Unlocks [chapterId] with a rewarded ad watched (see AdRoutes); without one, 500. */
    fun unlockWithAd(chapterId: String) {
        if (chapterId in unlocked) return
        if (unlockCredits <= 0) throw ApiError(500, "请先观看完整广告")
        unlockCredits--
        unlocked += chapterId
    }

    /** Removes favourites given as one id or as list text ("[a, b]"). */
    fun removeFavourites(ids: String) {
        favourites -= ids.removePrefix("[").removeSuffix("]").split(',').map { it.trim() }.toSet()
    }

    /** Records [chapterId] as the last chapter opened of [contentId]. */
    fun read(contentId: String, chapterId: String) {
        lastChapter.remove(contentId)
        lastChapter[contentId] = chapterId
    }

    /**
     * Opens a chapter of [work] (a novel or video) for [module] and records it as read: [chapterId]
     * "" is the chapter read last, else the first. It answers the chapter without its vip flag;
     * [missing] is the 500's message when no chapter has the id.
     */
    fun openChapter(module: String, work: JsonObject, chapterId: String, missing: String): JsonObject {
        val chapters = work.chapters()
        val id = chapterId.ifEmpty { lastChapter[work.str("id")] ?: chapters.first().str("id") }
        val chapter = chapters.firstOrNull { it.str("id") == id } ?: throw ApiError(500, missing)
        checkOpen(module, id, chapter.bool("vip"))
        read(work.str("id"), id)
        return chapter.without("vip")
    }

    /** The user as UserInfoData. */
    fun info(): Map<String, Any?> = mapOf(
        "id" to id, "nickname" to nickname, "gender" to gender, "phone" to phone,
        "headImgAssetImg" to headImg, "nameplateAssetImg" to nameplate, "deviceVal" to boxId,
        "comicModuleExpiry" to date(expiry["comic"]), "novelModuleExpiry" to date(expiry["novel"]),
        "dramaModuleExpiry" to date(expiry["drama"]), "riskStatus" to "0",
    )
}

/** Date text as the app reads it ("yyyy-MM-dd HH:mm:ss"); null for none. */
fun date(millis: Long?): String? = millis?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(it) }

/** A reading (or watching) record: opened by a start call, closed by its end call. */
class Record(val id: String, val userId: String, val contentId: String, var open: Boolean = true)

/** An order; status "0" unpaid, "1" paid, "2" cancelled. Nothing here pays one (see VipRoutes). */
class Order(
    val id: String,
    val userId: String,
    val priceId: String,
    val methodId: String,
    val source: String,
    val sourceId: String,
    val addTime: String,
    var status: String = "0",
    var failReason: String = "",
)

class LogEntry(val kind: String, val userId: String?, val body: JsonObject, val time: Long)
