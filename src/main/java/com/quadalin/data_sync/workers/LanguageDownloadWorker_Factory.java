/*
 * Builds LanguageDownloadWorker from only the Context and WorkerParameters passed in at run time.
 * The worker takes no injected dependencies, so the factory holds no fields and get just forwards
 * to newInstance.
 */
package com.quadalin.data_sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class LanguageDownloadWorker_Factory {
  public LanguageDownloadWorker_Factory() {
  }

  public LanguageDownloadWorker get(Context appCtx, WorkerParameters workerParams) {
    return newInstance(appCtx, workerParams);
  }

  public static LanguageDownloadWorker_Factory create() {
    return new LanguageDownloadWorker_Factory();
  }

  public static LanguageDownloadWorker newInstance(Context appCtx, WorkerParameters workerParams) {
    return new LanguageDownloadWorker(appCtx, workerParams);
  }
}
