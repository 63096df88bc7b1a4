package com.garnolio.fj.data.model.remote

import java.io.Serializable

/*
 * Comic models: comics and their lists, details, chapters and pages, bullets, member comics,
 * search ranking, the bookshelf, and the picture and teenager lists that reuse them.
 */

/** A comic; classId holds its label names. */
data class ComicData(
    val id: String = "",
    val name: String? = null,
    val imgH: String? = null,
    val imgW: String? = null,
    val notice: String? = null,
    val serialize: String? = null,
    val author: String? = null,
    val tClick: String? = null,
    val classId: List<String>? = null,
    var select: Boolean = false,
)

data class ComicTotalListData(val list: MutableList<ComicData> = mutableListOf())

/** The overall, monthly and daily rankings. */
data class ComicChartListData(
    val comicZong: List<ComicData> = emptyList(),
    val comicYue: List<ComicData> = emptyList(),
    val comicRi: List<ComicData> = emptyList(),
)

/** The home page's featured and new-work modules. */
data class ComicModuleListData(val jingping: List<ComicData> = emptyList(), val xinzuo: List<ComicData> = emptyList())

data class ComicClassLabelData(val classId: String? = null, val className: String? = null)

/** A comic's details: its chapters, the chapter last read (comicShelf) and whether it is a favourite. */
data class ComicDetailsData(
    val comicInfo: ComicData? = null,
    val comicChapter: MutableList<ComicChapter> = mutableListOf(),
    val comicShelf: String? = null,
    var favorites: Boolean = false,
)

data class ComicChapter(
    val chapterId: String? = null,
    val chapterName: String? = null,
    val sort: Int = 0,
    val vip: Boolean = false,
)

/** One page image of a chapter. */
data class ComicDetailsPagerData(val img: String? = null)

/** A bullet comment; type 1 is the user's own. */
data class BarrageListData(
    val id: Int = 0,
    val content: String? = null,
    val type: Int = 0,
    val color: Int = 0,
    val style: Int = 0,
)

/** A comic of the member area; memberExclusive 1 opens its chapters without a chapter config. */
data class MemberComicListData(
    val id: String? = null,
    val comicId: String? = null,
    val comicName: String? = null,
    val imgH: String? = null,
    val memberExclusive: String? = null,
    val chapterJson: String? = null,
    val classIdName: List<String>? = null,
) : Serializable

/** A way to unlock a chapter: unlockType 1 member, 2 login, 3 ads (unlockValue of them). */
data class UnlockModuleItem(val unlockType: Int = 0, val unlockValue: Int = 0)

data class SearchHotListData(val searchKeyword: String = "", val searchCount: Int = 0)

data class ComicBookshelfData(val list: MutableList<ComicBookshelfItem> = mutableListOf())

/** A comic on the bookshelf; shelfId is its reading record. */
data class ComicBookshelfItem(
    val id: String? = null,
    val shelfId: String? = null,
    val name: String? = null,
    val imgH: String? = null,
    val imgW: String? = null,
    var select: Boolean? = false,
)

data class PictureDetailsListData(val list: List<ComicDetailsPagerData>? = null)

data class TeenagerMainData(val name: String? = null, val list: List<TeenagerItem>? = null)

data class TeenagerItem(
    val name: String? = null,
    val imgH: String? = null,
    val serialize: String? = null,
    val classIdName: List<String>? = null,
)

/** How a member-area chapter unlocks: its ways in the order they are tried. */
data class ChapterConfigData(val unlock: List<UnlockModuleItem>? = null)
