/*
 * The comic home page types (耽美 GIRL, 韩漫 BOY) and the ranking types (耽美 ZM, 韩漫 HM); the
 * fragments store them in their arguments by name and read them back with valueOf.
 */
package com.garnolio.fj.ui.fragment.comic

enum class ComicLabelType { GIRL, BOY }

enum class ComicRankingType { ZM, HM }
