/* The bookshelf pages: collected comics and reading history. */
package com.garnolio.fj.ui.fragment.bookshelf

enum class BookType { Collect, History }
