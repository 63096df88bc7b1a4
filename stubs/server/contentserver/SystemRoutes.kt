/*
 * The content server stand-in's system routes: app open/close, device, anomaly and crash reports
 * (kept in the log), the configuration and the version check.
 */
package contentserver

fun ContentServer.systemRoutes() {
    for (report in listOf("closeApp", "saveDeviceInfo", "resourceAnomaly", "uploadUserErrorLogs")) {
        route("api/system/$report") { call -> call.log() }
    }
    // a token that names no user (stale, or from another server) answers "false": the app logs in again
    route("api/system/openApp") { call -> if (call.userOrNull == null) "false" else call.log() }
    // the device row is kept; the answer is the system part of the configuration
    route("api/system/loadingInitialSystemInfo") { call ->
        call.log()
        store.obj("config").get("sys")
    }
    route("api/system/getAllConfiguration") { store.obj("config") }
    // the latest version only for an older app; an up-to-date one gets 201
    route("api/system/versionUpdate") { call ->
        val latest = store.obj("latestVersion")
        if (call.int("appVersion") < latest.int("versionCode")) latest else throw ApiError(201, "已是最新版本")
    }
}
