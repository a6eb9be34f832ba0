/*
 * Reports download progress and results to JavaScript through the device event emitter, using four
 * fixed event names. Each handler builds a new map and emits it straight away. The running event
 * nests the file details under "downloadInfo".
 */
package com.quadalin.data_sync

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

const val CompleteEvent = "onDownloadComplete"
const val RunningEvent = "onProgressUpdated"
const val CancelEvent = "onDownloadCancelled"
const val ErrorEvent = "onDownloadError"

private fun sendDownloadEvent(context: ReactApplicationContext, eventName: String, params: WritableMap) {
  context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    .emit(eventName, params)
}

fun handleRunningEvent(
  context: ReactApplicationContext,
  fileName: String,
  totalFiles: Int,
  remainingFiles: Int,
) {
  // With fileName "a.json", totalFiles 10 and remainingFiles 3, JavaScript gets {isRunning: true,
  // downloadInfo: {filename: "a.json", totalDownloads: 10, downloadsRemaining: 3}}.
  val downloadInfo = Arguments.createMap().apply {
    putString("filename", fileName)
    putInt("totalDownloads", totalFiles)
    putInt("downloadsRemaining", remainingFiles)
  }

  val payload = Arguments.createMap().apply {
    putBoolean("isRunning", true)
    putMap("downloadInfo", downloadInfo)
  }

  sendDownloadEvent(context, RunningEvent, payload)
}

fun handleSuccessEvent(context: ReactApplicationContext) {
  val payload = Arguments.createMap()
  payload.putString("message", "Download Success")
  sendDownloadEvent(context, CompleteEvent, payload)
}

fun handleCancelEvent(context: ReactApplicationContext) {
  val payload = Arguments.createMap()
  payload.putString("message", "Download Canceled")
  sendDownloadEvent(context, CancelEvent, payload)
}

/**
 * The caller's message is sent as given, so JavaScript sees the error text unchanged.
 */
fun handleErrorEvent(context: ReactApplicationContext, message: String) {
  val payload = Arguments.createMap()
  payload.putString("message", message)
  sendDownloadEvent(context, ErrorEvent, payload)
}
