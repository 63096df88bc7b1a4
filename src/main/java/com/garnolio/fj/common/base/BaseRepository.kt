package com.garnolio.fj.common.base

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared request steps of the repositories: run a service call on the IO dispatcher, turn a failed
 * call into an [ApiException], and unwrap the server's [BaseResponse] envelope.
 */
open class BaseRepository {

    /** Runs [block] on Dispatchers.IO and captures its outcome. */
    suspend fun <T> requestIO(block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) { runCatching { block() } }

    /** The call's value; a failure is rethrown, as an ApiException with code -1 unless it is one. */
    fun <T> handleResult(result: Result<T>): T = result.getOrElse { e ->
        throw when (e) {
            is ApiException, is CancellationException -> e
            else -> ApiException(-1, e.message ?: "网络异常")
        }
    }

    /**
     * The envelope's data. A non-2xx HTTP code or a missing body throws the HTTP code and message;
     * an envelope code other than 200 throws the envelope's code and message.
     */
    fun <T> checkResponse(code: Int, message: String, body: BaseResponse<T>?): T {
        if (code !in 200..299 || body == null) throw ApiException(code, message)
        if (body.code != 200) throw ApiException(body.code, body.msg ?: message)
        @Suppress("UNCHECKED_CAST")
        return body.data as T
    }
}
