/*
 * The content server stand-in's comic routes: the home pages (banner, modules, charts, list) by
 * type, rankings, the class filter, search with its keyword ranking, the user's collection and
 * reading history, recommendations and the member area's comics (the reader's routes, details
 * and removing favourites among them, are in ComicDetailsRoutes). Lists are computed from the
 * seed's comics: filtered by the request, sorted by their hits or dates, paged.
 */
package contentserver

import com.google.gson.JsonObject

fun ContentServer.comicRoutes() {
    route("api/comic/homeRotating") { call -> store.list("banners").filter { it.str("type") == call.str("type") } }
    // 精品: featured first, then the most read; 新作: the latest updated
    route("api/comic/homeModule") { call ->
        val comics = comicsOf(call.str("type"))
        mapOf(
            "jingping" to comics.sortedWith(compareBy<JsonObject> { !it.bool("featured") }.thenByDescending { it.hits("zong") }).take(6).map { it.item() },
            "xinzuo" to comics.sortedByDescending { it.str("updated") }.take(6).map { it.item() },
        )
    }
    route("api/comic/mangaRankingList") { call ->
        val comics = comicsOf(call.str("type"))
        mapOf("comicZong" to "zong", "comicYue" to "yue", "comicRi" to "ri").mapValues { (_, period) -> comics.sortedBy(period).map { it.item() } }
    }
    route("api/comic/homeWaterfallFlow") { call -> mapOf("list" to comicsOf(call.str("type")).paged(call)) }
    route("api/comic/comicMangaRanking") { call -> mapOf("list" to comicsOf(call.str("type")).sortedBy(call.str("sort")).paged(call)) }
    route("api/comic/comicClass") { classLabels() }
    route("api/comic/comicClassPage") { call ->
        val type = when (call.str("classType")) { "耽美" -> "danman"; "韩漫" -> "hanman"; else -> "" }
        mapOf("list" to filtered(call, comicsOf(type)).paged(call))
    }
    // every search counts its keyword in the ranking
    route("api/comic/homeComicSearch") { call ->
        val keyword = call.str("keyword")
        val counted = store.list("hotSearches").firstOrNull { it.str("searchKeyword") == keyword }
        if (counted != null) counted.addProperty("searchCount", counted.int("searchCount") + 1)
        else store.array("hotSearches").add(JsonObject().apply { addProperty("searchKeyword", keyword); addProperty("searchCount", 1) })
        comicsOf("").filter { keyword in it.str("name") || keyword in it.str("author") }.map { it.item() }
    }
    route("api/comic/homeSearchRanking") { store.list("hotSearches") }
    route("api/comic/findComicCollect") { call ->
        mapOf("list" to call.user.favourites.reversed().mapNotNull { store.find("comics", it) }.paged(call))
    }
    // the history: the comics whose chapters the user opened, the latest first; shelfId is the comic's id
    route("api/comic/findComicShelf") { call ->
        val read = call.user.lastChapter.keys.reversed().mapNotNull { store.find("comics", it) }
        mapOf("list" to read.page(call.int("currentPage", 1), call.int("pageSize", 12)).map {
            mapOf("id" to it.str("id"), "shelfId" to it.str("id"), "name" to it.str("name"), "imgH" to it.str("imgH"), "imgW" to it.str("imgW"))
        })
    }
    route("api/comic/deleteComicShelf") { call ->
        val user = call.user
        call.body.getAsJsonArray("shelfIds")?.forEach { if (!it.isJsonNull) user.lastChapter.remove(it.asString) }
        true
    }
    // recommendations: the most read comics the user has not collected
    route("api/comic/comicContent") { call ->
        val favourites = call.userOrNull?.favourites.orEmpty()
        comicsOf("").filter { it.str("id") !in favourites }.sortedBy("zong").take(6).map { it.item() }
    }
    route("api/comic/memberComicClass") { classLabels() }
    route("api/comic/memberComicPage") { call ->
        filtered(call, comicsOf("").filter { it.has("memberExclusive") }).paged(call).map {
            mapOf(
                "id" to it.str("id"), "comicId" to it.str("id"), "comicName" to it.str("name"), "imgH" to it.str("imgH"),
                "memberExclusive" to it.str("memberExclusive"), "classIdName" to it.strings("classId"),
            )
        }
    }
}

/** The seed's comics of a type ("danman", "hanman"; "" for all). */
private fun ContentServer.comicsOf(type: String) = store.list("comics").filter { type.isEmpty() || it.str("type") == type }

/** The class labels, after the all-classes label (classId "0", no name: the app shows 全部). */
private fun ContentServer.classLabels() = listOf(mapOf("classId" to "0")) + store.list("comicClasses")

/** The comics of the request's class label (classId; "0" all) and state (serialize 连载/完结; 全部 all), in its sort order. */
private fun ContentServer.filtered(call: Call, comics: List<JsonObject>): List<JsonObject> {
    val className = store.find("comicClasses", call.str("classId"), "classId")?.str("className")
    val serialize = call.str("serialize").takeIf { it != "全部" }.orEmpty()
    return comics.filter { (className == null || className in it.strings("classId")) && serialize in it.str("serialize") }
        .sortedBy(call.str("sort"))
}

/** Sorted by hits of a period (ri, yue, zong; hot = zong), by newest (new: id) or by last update (update). */
private fun List<JsonObject>.sortedBy(sort: String) = when (sort) {
    "ri", "yue", "zong" -> sortedByDescending { it.hits(sort) }
    "hot" -> sortedByDescending { it.hits("zong") }
    "new" -> sortedByDescending { it.str("id") }
    "update" -> sortedByDescending { it.str("updated") }
    else -> this
}

private fun JsonObject.hits(period: String) = getAsJsonObject("hits")?.int(period) ?: 0

/** The request's page (currentPage, pageSize) as ComicData. */
private fun List<JsonObject>.paged(call: Call) = page(call.int("currentPage", 1), call.int("pageSize", 20)).map { it.item() }

/** A comic as a list shows it (ComicData): without its chapters, its total hits as tClick. */
private fun JsonObject.item() = hits("zong").let { total -> without("chapters", "hits").apply { addProperty("tClick", total.toString()) } }
