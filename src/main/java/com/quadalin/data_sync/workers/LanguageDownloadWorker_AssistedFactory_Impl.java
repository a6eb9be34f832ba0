/*
 * Adapts the creation interface to LanguageDownloadWorker_Factory: create forwards the runtime
 * Context and WorkerParameters unchanged to the delegate's get. The static create wraps one
 * adapter in an InstanceFactory provider.
 */
package com.quadalin.data_sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LanguageDownloadWorker_AssistedFactory_Impl implements LanguageDownloadWorker_AssistedFactory {
  private final LanguageDownloadWorker_Factory delegateFactory;

  LanguageDownloadWorker_AssistedFactory_Impl(LanguageDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LanguageDownloadWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LanguageDownloadWorker_AssistedFactory> create(
      LanguageDownloadWorker_Factory delegateFactory) {
    // InstanceFactory hands back this same adapter on every get, so all requests share one adapter
    // and its delegate.
    return InstanceFactory.create(new LanguageDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
