/*
 * The content server stand-in's novel routes: search, categories, lists, details, chapters (VIP
 * chapters behind the membership or an ad unlock), favourites, bookshelf and reading records.
 */
package contentserver

import com.google.gson.JsonObject

/** A novel as a list item: without its chapters. */
private fun JsonObject.item() = without("chapters")

private fun Call.novel(id: String) = store.find("novels", id) ?: throw ApiError(500, "小说不存在")

private fun Call.novelPage(novels: List<JsonObject>) =
    mapOf("list" to novels.page(int("currentPage", 1), int("pageSize", 10)).map { it.item() })

fun ContentServer.novelRoutes() {
    route("api/novel/bookSearch") { call ->
        val word = call.str("bookName")
        store.list("novels").filter { word in it.str("name") || word in it.str("author") }.map { it.item() }
    }
    route("api/novel/bookClassList") { store.list("novelClasses") }
    route("api/novel/bookHome") {
        mapOf("list" to store.list("novelClasses").map { c ->
            mapOf("name" to c.str("name"), "classification" to store.list("novels").filter { it.str("classId") == c.str("id") }.map { it.item() })
        })
    }
    // labelId ""/"0" = every category; endPageFlag "1" finished, "0" ongoing, "" both;
    // sortType "1" the most read first, else the latest updated first
    route("api/novel/novelClassificationPagination") { call ->
        val label = call.str("labelId")
        val end = call.str("endPageFlag")
        val novels = store.list("novels")
            .filter { label.isEmpty() || label == "0" || it.str("classId") == label }
            .filter { end.isEmpty() || it.bool("finished") == (end == "1") }
        call.novelPage(if (call.str("sortType") == "1") novels.sortedByDescending { it.int("clicks") } else novels.sortedByDescending { it.str("updated") })
    }
    route("api/novel/bookLovely") { call ->
        val favourites = call.userOrNull?.favourites.orEmpty()
        store.list("novels").filter { it.str("id") !in favourites }.sortedByDescending { it.int("clicks") }.take(6).map { it.item() }
    }
    route("api/novel/clickBook") { call ->
        val novel = call.novel(call.str("novelId"))
        novel.addProperty("clicks", novel.int("clicks") + 1)
        mapOf("bookInfo" to novel.item(), "bookChapter" to novel.chapters().map { it.without("content") },
            "favorites" to (novel.str("id") in call.user.favourites))
    }
    route("api/novel/findBookChapterList") { call ->
        mapOf("list" to call.novel(call.str("novelId")).chapters().map { it.without("content") }
            .page(call.int("currentPage", 1), call.int("pageSize", 10)))
    }
    // chapterId "" opens the chapter last read, else the first
    route("api/novel/clickBookChapter") { call ->
        mapOf("myInfo" to call.user.openChapter("novel", call.novel(call.str("novelId")), call.str("chapterId"), "章节不存在"))
    }
    route("api/novel/userByBookChapter") { call ->
        call.user.unlockWithAd(call.str("novelId"))
        "true"
    }
    // favourites of novels and comics alike
    route("api/novel/addComicCollect") { call ->
        val id = call.str("novelId")
        if (store.find("novels", id) == null && store.find("comics", id) == null) throw ApiError(500, "作品不存在")
        call.user.favourites += id
        "true"
    }
    route("api/novel/bookDeleteFavorite") { call ->
        call.user.removeFavourites(call.str("novelId"))
        "true"
    }
    route("api/novel/bookFavoriteList") { call ->
        call.novelPage(call.user.favourites.reversed().mapNotNull { store.find("novels", it) })
    }
    // novels read, the latest first, each with the chapter last read
    route("api/novel/bookshelfList") { call ->
        val read = call.user.lastChapter.entries.reversed().mapNotNull { (novelId, chapterId) ->
            store.find("novels", novelId)?.let { novel ->
                novel.item().apply { addProperty("chapterTitle", novel.list("chapters").firstOrNull { it.str("id") == chapterId }?.str("name")) }
            }
        }
        call.novelPage(read)
    }
    route("api/novel/userBookReadingRecordStart") { call -> store.startRecord(call.user, call.novel(call.str("novelId")).str("id")) }
    // novelId carries the record id
    route("api/novel/userBookReadingRecordEnd") { call ->
        store.endRecord(call.user, call.str("novelId"))
        "true"
    }
}
