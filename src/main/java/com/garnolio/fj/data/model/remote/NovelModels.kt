package com.garnolio.fj.data.model.remote

import java.io.Serializable

/* Novel models: novels and their lists, categories, details, catalogue and chapter text. */

/** A novel; an empty classId marks an ad slot in a list. */
data class NovelData(
    val id: String? = null,
    val classId: String? = null,
    val name: String? = null,
    val picH: String? = null,
    val tags: String? = null,
    val content: String? = null,
    val author: String? = null,
    val chapterTitle: String? = null,
    var select: Boolean = false,
)

data class NovelTotalListData(val list: MutableList<NovelData>? = mutableListOf())

/** One category of the novel home page with its novels. */
data class NovelHomeListData(val name: String? = null, val classification: List<NovelData> = emptyList())

data class NovelClassLabelListData(val id: String? = null, val name: String? = null)

/** A novel's details: all its chapters in order. */
data class NovelDetailsData(val bookChapter: List<NovelCatalogueChapter>? = null) : Serializable

data class NovelCatalogueChapter(val id: String? = null, val name: String? = null, val vip: Boolean = false) : Serializable

data class NovelCatalogueTotalListData(val list: MutableList<NovelCatalogueChapter> = mutableListOf())

data class NovelTxtDetailsData(val myInfo: NovelTxtChapterInfo? = null)

/** A chapter's text; sort is its 1-based place in the book. */
data class NovelTxtChapterInfo(
    val id: String? = null,
    val name: String? = null,
    val content: String? = null,
    val sort: Int = 0,
)
