/*
 * Wraps each novel endpoint of a service interface in a suspend function that returns unwrapped
 * data to callers. Every method follows the same path. It builds a request object from its
 * arguments and invokes the matching service method inside requestIO. It passes that outcome
 * through handleResult, then hands the response's code, message and body to checkResponse, whose
 * return value becomes the method's result. The only state is the service instance, which is
 * created once on first use and shared by all calls. No method depends on another having run
 * first, and the paging methods forward their page values unchanged.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.BookDeleteFavoriteRequest
import com.garnolio.fj.data.api.BookPageRequest
import com.garnolio.fj.data.api.BookReadingRecordEndRequest
import com.garnolio.fj.data.api.BookSearchRequest
import com.garnolio.fj.data.api.ClassificationPageRequest
import com.garnolio.fj.data.api.ClickBookChapterRequest
import com.garnolio.fj.data.api.FindBookChapterListRequest
import com.garnolio.fj.data.api.NovelApiService
import com.garnolio.fj.data.api.NovelIdRequest
import com.garnolio.fj.data.api.UserByBookChapterRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.NovelCatalogueTotalListData
import com.garnolio.fj.data.model.remote.NovelClassLabelListData
import com.garnolio.fj.data.model.remote.NovelData
import com.garnolio.fj.data.model.remote.NovelDetailsData
import com.garnolio.fj.data.model.remote.NovelTotalListData
import com.garnolio.fj.data.model.remote.NovelTxtDetailsData
import com.garnolio.fj.data.model.remote.book.NovelHomeData

/**
 * Novel Repository for handling all novel-related data operations.
 *
 * This repository provides methods to interact with novel APIs,
 * including fetching book lists, chapter content, search, and user interactions.
 *
 * All API calls run through requestIO, and their responses are checked
 * with checkResponse from BaseRepository.
 */
class NovelRepository : BaseRepository() {

    /**
     * Lazy initialized NovelApiService instance.
     *
     * Provides access to all novel-related API endpoints.
     */
    private val apiService: NovelApiService by lazy {
        // Kotlin's lazy uses synchronized initialization by default, so concurrent first calls
        // from different coroutines still produce a single service instance for this repository.
        createService()
    }

    /**
     * Creates NovelApiService instance.
     *
     * @return NovelApiService implementation
     */
    private fun createService(): NovelApiService {
        // Called only from the lazy initializer above; the interface class tells RetrofitConfig
        // which endpoint definitions to build.
        return RetrofitConfig.createService(NovelApiService::class.java)
    }

    /**
     * Search for books by keyword.
     *
     * @param bookName Keyword to search for novels
     * @return List of matching novels
     */
    suspend fun searchBooks(bookName: String): List<NovelData> {
        // The service call is made inside the requestIO lambda, and handleResult only sees what
        // requestIO returns; the request body carries nothing but the keyword.
        val response = handleResult(requestIO { apiService.bookSearch(BookSearchRequest(bookName)) })
        // The returned value comes from checkResponse rather than straight from the body, so
        // whatever checkResponse does with a failing code or an absent body is what callers see.
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get paginated chapter list for a book.
     *
     * @param currentPage The current page number
     * @param pageSize Number of chapters per page
     * @param novelId Unique identifier of the book
     * @return Paginated list of chapters
     */
    suspend fun fetchChapterList(
        currentPage: Int,
        pageSize: Int,
        novelId: String,
    ): NovelCatalogueTotalListData {
        // Named arguments keep the three paging fields matched to the request type whatever its
        // parameter order.
        val response = handleResult(
            requestIO {
                apiService.findBookChapterList(
                    FindBookChapterListRequest(
                        currentPage = currentPage,
                        pageSize = pageSize,
                        novelId = novelId,
                    )
                )
            }
        )
        // Response handling here is the same as in every other method, so a change to
        // checkResponse affects all of them alike.
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get user's favorite books list.
     *
     * @param currentPage The current page number
     * @param pageSize Number of books per page
     * @return Paginated list of favorite novels
     */
    suspend fun fetchFavoriteList(
        currentPage: Int,
        pageSize: Int,
    ): NovelTotalListData {
        // Page values are forwarded unchanged with no range check, so zero or negative numbers
        // reach the service exactly as given.
        val response = handleResult(
            requestIO {
                apiService.bookFavoriteList(
                    BookPageRequest(
                        currentPage = currentPage,
                        pageSize = pageSize,
                    )
                )
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get classification pagination for novels.
     *
     * @param currentPage The current page number
     * @param pageSize Number of items per page
     * @param labelId Classification label ID
     * @param sortType Type of sorting
     * @param endPageFlag End flag filter
     * @return Paginated list of classified novels
     */
    suspend fun fetchClassificationPage(
        currentPage: Int,
        pageSize: Int,
        labelId: String,
        sortType: String,
        endPageFlag: String,
    ): NovelTotalListData {
        // All five filters travel in one request; the three string filters are passed through as
        // given, empty strings included, without validation.
        val response = handleResult(
            requestIO {
                apiService.novelClassificationPagination(
                    ClassificationPageRequest(
                        currentPage = currentPage,
                        pageSize = pageSize,
                        labelId = labelId,
                        sortType = sortType,
                        endPageFlag = endPageFlag,
                    )
                )
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * End reading progress record for a book.
     *
     * @param recordsId The record's id, as startReadingRecord answered it
     * @return Response data string
     */
    suspend fun endReadingRecord(recordsId: String): String {
        val response = handleResult(
            requestIO {
                // Ending a record sends the id in BookReadingRecordEndRequest, while startReadingRecord
                // wraps it in NovelIdRequest, so a change to either request type reaches only
                // its own endpoint.
                apiService.userBookReadingRecordEnd(BookReadingRecordEndRequest(recordsId))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Add comic to collection.
     *
     * @param novelId Unique identifier of the book
     * @return Response data string
     */
    suspend fun addComicCollect(novelId: String): String {
        val response = handleResult(
            requestIO {
                // Callers get only the String that checkResponse yields from this response; there
                // is no typed confirmation beyond it.
                apiService.addComicCollect(NovelIdRequest(novelId))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get home page books list.
     *
     * @return NovelHomeData containing the home page book categories
     */
    suspend fun fetchHome(): NovelHomeData {
        // Takes no arguments, so repeated calls always send the same request.
        val response = handleResult(requestIO { apiService.bookHome() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Delete favorite records.
     *
     * @param novelId Unique identifier of the book to remove from favorites
     * @return Response data string
     */
    suspend fun deleteFavorite(novelId: String): String {
        val response = handleResult(
            requestIO {
                // Only novelId is sent.
                apiService.bookDeleteFavorite(BookDeleteFavoriteRequest(novelId))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get the user's current chapter of a book.
     *
     * @param novelId Unique identifier of the book
     * @return Response data string
     */
    suspend fun fetchUserBookChapter(novelId: String): String {
        val response = handleResult(
            requestIO {
                // Returns a String rather than a structured chapter object, so callers must
                // interpret the value themselves.
                apiService.userByBookChapter(UserByBookChapterRequest(novelId))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Start reading progress record for a book.
     *
     * @param novelId Unique identifier of the book
     * @return Response data string
     */
    suspend fun startReadingRecord(novelId: String): String {
        val response = handleResult(
            requestIO {
                // Reuses NovelIdRequest, the same single-id wrapper that addComicCollect and
                // openBook send.
                apiService.userBookReadingRecordStart(NovelIdRequest(novelId))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get book classification list.
     *
     * @return List of novel classifications
     */
    suspend fun fetchClassList(): List<NovelClassLabelListData> {
        val response = handleResult(requestIO { apiService.bookClassList() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get novel chapter content details by clicking a chapter.
     *
     * @param novelId Unique identifier of the book
     * @param chapterId Unique identifier of the chapter
     * @return NovelTxtDetailsData containing the chapter content
     */
    suspend fun openChapter(
        novelId: String,
        chapterId: String,
    ): NovelTxtDetailsData {
        val response = handleResult(
            requestIO {
                // Both ids go into one request, and neither is checked for blank values here.
                apiService.clickBookChapter(
                    ClickBookChapterRequest(
                        novelId = novelId,
                        chapterId = chapterId,
                    )
                )
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get recommended books for the user.
     *
     * @return List of recommended novels
     */
    suspend fun fetchLovelyBooks(): List<NovelData> {
        val response = handleResult(requestIO { apiService.bookLovely() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get novel details by clicking a book.
     *
     * @param novelId Unique identifier of the book
     * @return NovelDetailsData with the book information
     */
    suspend fun openBook(novelId: String): NovelDetailsData {
        val response = handleResult(
            requestIO {
                // Same NovelIdRequest wrapper as startReadingRecord and addComicCollect,
                // carrying only the book id.
                apiService.clickBook(NovelIdRequest(novelId))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Get user's bookshelf with paginated results.
     *
     * @param currentPage The current page number
     * @param pageSize Number of items per page
     * @return Paginated list of bookshelf items
     */
    suspend fun fetchBookshelf(
        currentPage: Int,
        pageSize: Int,
    ): NovelTotalListData {
        val response = handleResult(
            requestIO {
                // Unlike fetchFavoriteList, this builds the request with positional arguments, so
                // it depends on BookPageRequest declaring currentPage before pageSize; reordering
                // those constructor parameters would silently swap page and size here.
                apiService.bookshelfList(BookPageRequest(currentPage, pageSize))
            }
        )
        // The bookshelf shares NovelTotalListData with the favorites and classification results,
        // so a change to that type touches all three methods.
        return checkResponse(response.code(), response.message(), response.body())
    }
}
