/*
 * The content server's routes of the comic reader: details with the sorted chapters, chapter
 * pages under the lock rule, member-area chapters and their unlock config, unlocks after rewarded
 * ads, removing favourites, reading records and bullets.
 */
package contentserver

import com.google.gson.JsonObject

fun ContentServer.comicDetailsRoutes() {
    // details: the comic, its chapters by sort, the chapter last read and the favourite flag;
    // each opening counts a click (the heat the reader shows)
    route("api/comic/comicDetails") { call ->
        val comic = comic(call.str("comicId"))
        comic.getAsJsonObject("hits")?.let { hits -> listOf("ri", "yue", "zong").forEach { hits.addProperty(it, hits.int(it) + 1) } }
        call.log()
        val user = call.userOrNull
        mapOf(
            "comicInfo" to comic.without("chapters").apply { addProperty("tClick", comic.getAsJsonObject("hits")?.int("zong") ?: 0) },
            "comicChapter" to comic.list("chapters").sortedBy { it.int("sort") }.map { it.without("pages") },
            "comicShelf" to user?.lastChapter?.get(comic.str("id")),
            "favorites" to (user != null && comic.str("id") in user.favourites),
        )
    }
    route("api/comic/comicUserClicksOnComic") { call -> pages(call, chapterOf(call.str("chapterId"), comic(call.str("comicId")))) }
    // a member-area chapter: the same lock rule, whatever unlock way the app took
    route("api/comic/memberUserClickOnChapter") { call -> pages(call, chapterOf(call.str("chapterId"))) }
    // the ways a member-area chapter opens for this user: directly (1) when it is free, the comic
    // module is active or it is unlocked; else the configured ways other than membership
    route("api/comic/chapterConfig") { call ->
        val (_, chapter) = chapterOf(call.str("chapterId"))
        val unlock = if (opens(call.user, chapter)) listOf(mapOf("unlockType" to 1, "unlockValue" to 0))
        else store.list("chapterUnlock").filter { it.int("unlockType") != 1 }
        mapOf("unlock" to unlock)
    }
    route("api/comic/queryMemberChapterUnlock") { call -> opens(call.user, chapterOf(call.str("chapterId")).second) }
    // type "3": a member-area chapter after the ads its config asks for; otherwise one rewarded ad
    // reported to api/ad/serverCallback is spent on the chapter
    route("api/comic/unlockChapter") { call ->
        val user = call.user
        val chapterId = chapterOf(call.str("chapterId")).second.str("chapterId")
        if (call.str("type") == "3") {
            if (store.list("chapterUnlock").none { it.int("unlockType") == 3 }) throw ApiError(500, "该章节不能看广告解锁")
            user.unlocked += chapterId
        } else {
            user.unlockWithAd(chapterId)
        }
        "true"
    }
    // ids as one id or list text ("[a, b]")
    route("api/comic/deleteComicCollect") { call ->
        call.user.removeFavourites(call.str("ids"))
        "true"
    }
    route("api/comic/userReadingRecordStart") { call -> store.startRecord(call.user, comic(call.str("comicId")).str("id")) }
    // "" closes the user's latest open record
    route("api/comic/userReadingRecordEnd") { call ->
        store.endRecord(call.user, call.str("recordsId"))
        "true"
    }
    // a chapter's bullets after lastId, oldest first; a later page (polling) leaves out the
    // caller's own, which the app shows itself when it sends one
    route("api/comic/barrageList") { call ->
        val lastId = call.int("lastId")
        val userId = call.userOrNull?.id
        store.list("bullets")
            .filter { it.str("comicId") == call.str("comicId") && it.str("chapterId") == call.str("chapterId") && it.int("id") > lastId }
            .filter { lastId == 0 || userId == null || it.str("userId") != userId }
            .sortedBy { it.int("id") }
            .take(call.int("pageSize", 200))
            .map { it.without("comicId", "chapterId", "userId") }
    }
    route("api/comic/sendBarrage") { call ->
        val content = call.str("content").trim()
        if (content.isEmpty()) throw ApiError(500, "请输入弹幕内容")
        val (comic, chapter) = chapterOf(call.str("chapterId"), comic(call.str("comicId")))
        val bullets = store.array("bullets")
        bullets.add(JsonObject().apply {
            addProperty("id", (bullets.maxOfOrNull { it.asJsonObject.int("id") } ?: 0) + 1)
            addProperty("comicId", comic.str("id"))
            addProperty("chapterId", chapter.str("chapterId"))
            addProperty("userId", call.user.id)
            addProperty("content", content)
            addProperty("type", call.int("type"))
            addProperty("color", call.int("color"))
            addProperty("style", call.int("style"))
        })
        true
    }
}

private fun ContentServer.comic(id: String): JsonObject = store.find("comics", id) ?: throw ApiError(500, "漫画不存在")

/** The chapter [chapterId] with its comic, looked up in [comic] or else in every comic. */
private fun ContentServer.chapterOf(chapterId: String, comic: JsonObject? = null): Pair<JsonObject, JsonObject> =
    (comic?.let { listOf(it) } ?: store.list("comics")).firstNotNullOfOrNull { c ->
        c.list("chapters").firstOrNull { it.str("chapterId") == chapterId }?.let { c to it }
    } ?: throw ApiError(500, "章节不存在")

/** Whether [chapter] opens for [user]: free, the comic module active or unlocked. */
private fun opens(user: User, chapter: JsonObject) =
    !chapter.bool("vip") || user.isActive("comic") || chapter.str("chapterId") in user.unlocked

/**
 * The pages of a chapter the user may open (it becomes the comic's last chapter read). A locked
 * chapter answers 510, or 520 with its message when the user's comic membership has run out.
 */
private fun ContentServer.pages(call: Call, comicAndChapter: Pair<JsonObject, JsonObject>): List<Map<String, String>> {
    val (comic, chapter) = comicAndChapter
    val user = call.user
    val chapterId = chapter.str("chapterId")
    if (!opens(user, chapter) && user.expiry["comic"] != null) throw ApiError(520, "漫画会员已到期，续费后继续阅读")
    user.checkOpen("comic", chapterId, chapter.bool("vip"))
    user.read(comic.str("id"), chapterId)
    return (1..chapter.int("pages", 1)).map { mapOf("img" to url("img/page-$chapterId-$it.png")) }
}
