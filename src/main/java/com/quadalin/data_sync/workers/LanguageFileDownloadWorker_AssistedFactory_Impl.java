/*
 * Bridges the creation interface to LanguageFileDownloadWorker_Factory: create forwards the
 * Context and WorkerParameters to the delegate, which adds the injected repository. The static
 * create wraps a single adapter in an InstanceFactory provider.
 */
package com.quadalin.data_sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LanguageFileDownloadWorker_AssistedFactory_Impl implements LanguageFileDownloadWorker_AssistedFactory {
  private final LanguageFileDownloadWorker_Factory delegateFactory;

  LanguageFileDownloadWorker_AssistedFactory_Impl(
      LanguageFileDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LanguageFileDownloadWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LanguageFileDownloadWorker_AssistedFactory> create(
      LanguageFileDownloadWorker_Factory delegateFactory) {
    // The provider returns this one adapter on each request, so its delegate and the repository
    // provider behind it are shared by all file-download workers.
    return InstanceFactory.create(new LanguageFileDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
