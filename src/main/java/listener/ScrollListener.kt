/* Told each vertical scroll offset of a comic home page (ComicLabelFragment), e.g. to fade a top bar. */
package listener

fun interface ScrollListener {
    fun onScroll(scrollY: Int)
}
