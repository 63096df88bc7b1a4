package com.garnolio.fj.data.api

/*
 * Request bodies of the content server's endpoints, sent as JSON. Where a repository builds one
 * by position, the order of the fields is the order it passes them; where by name, the names are
 * the ones it uses.
 */

// ---- ad ----

data class SyncAdRecordRequest(
    val deviceId: String,
    val adType: String,
    val networkId: String,
    val adUniqueId: String,
    val requestId: String,
    val appVersion: String,
    val ecpm: String,
    val placementId: String,
    val adPlacementId: String,
    val userId: String,
    val clicked: Boolean,
    val showCount: Int,
    val exceededLimit: String,
)

data class ServerCallbackRequest(val eventType: String, val orderId: String)

data class AdInfoRequest(
    val placementId: String,
    val networkPlacementId: String,
    val networkId: String,
    val networkName: String,
    val groupId: String,
    val abFlag: String,
    val loadPriority: String,
    val playPriority: String,
    val ecpm: String,
    val currency: String,
    val isHeaderBidding: String,
    val requestId: String,
    val adSubPos: String,
    val adType: String,
    val networkAdType: String,
    val scene: String,
    val extra1: String,
    val extra2: String,
    val bidType: String,
    val adSourceIndex: String,
    val channelObject: String,
    val appVersion: String,
    val deviceId: String,
)

// ---- novel ----

data class BookSearchRequest(val bookName: String)

data class FindBookChapterListRequest(val currentPage: Int, val pageSize: Int, val novelId: String)

data class BookPageRequest(val currentPage: Int, val pageSize: Int)

data class ClassificationPageRequest(
    val currentPage: Int,
    val pageSize: Int,
    val labelId: String,
    val sortType: String,
    val endPageFlag: String,
)

/** A novel id; addComicCollect also sends a comic id in it. */
data class NovelIdRequest(val novelId: String)

/** Ends a reading record: novelId carries the record id. */
data class BookReadingRecordEndRequest(val novelId: String)

/** One id, or several as list text ("[a, b]"). */
data class BookDeleteFavoriteRequest(val novelId: String)

/** Unlocks a chapter: novelId carries the chapter id. */
data class UserByBookChapterRequest(val novelId: String)

data class ClickBookChapterRequest(val novelId: String, val chapterId: String)

// ---- system ----

data class CloseAppRequest(val channelId: String)

data class ResourceAnomalyRequest(val errorLog: String, val moduleCode: String, val resourceCode: String)

data class LoadingInitialSystemInfoRequest(
    val app_version: String,
    val device_manufacturer: String,
    val device_model: String,
    val package_name: String,
)

data class SaveDeviceInfoRequest(
    val deviceModel: String,
    val osVersion: String,
    val deviceManufacturer: String,
    val packageName: String,
)

data class VersionUpdateRequest(
    val channelCode: String,
    val deviceCode: String,
    val appPlatform: String,
    val appVersion: Int,
)

data class UploadUserErrorLogsRequest(val errorType: String, val errorMessage: String, val errorDetail: String)

// ---- video ----

data class UserByVideoChapterRequest(val chapterId: String)

data class ClickVideoChapterRequest(val videoId: String, val chapterId: String)

data class VideoIdRequest(val videoId: String)

data class FindVideoListRequest(val pageNumber: Int, val pageSize: Int)

data class VideoSearchForRequest(val keyWord: String)

/** Ends a watching record: videoId carries the record id. */
data class UserVideoReadingRequest(val videoId: String)

data class VideoDeleteFavoritesRequest(val videoId: String)

/** Asks for the images of one picture set. */
data class PictureDetailsRequest(val pictureId: String)

// ---- vip ----

data class MemberPriceListRequest(val versionCode: String)

data class EquitiesListRequest(val currentPage: Int, val pageSize: Int)

data class DrawEquityRequest(val id: String)

data class PaymentMethodRequest(val payScene: String)

data class InitiationOfPaymentRequest(
    val orderNo: String,
    val payType: String,
    val productId: String,
    val couponCode: String,
    val returnUrl: String,
    val productName: String,
)

data class QueryPatmentRequest(val orderNo: String)

data class StartPaymentFailedRequest(val orderNo: String, val failReason: String)
