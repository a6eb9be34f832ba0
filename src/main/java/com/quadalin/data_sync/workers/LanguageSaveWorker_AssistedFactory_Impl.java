/*
 * Forwards creation of LanguageSaveWorker to LanguageSaveWorker_Factory, passing the runtime
 * Context and WorkerParameters through untouched. The static create wraps a single adapter in an
 * InstanceFactory provider.
 */
package com.quadalin.data_sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LanguageSaveWorker_AssistedFactory_Impl implements LanguageSaveWorker_AssistedFactory {
  private final LanguageSaveWorker_Factory delegateFactory;

  LanguageSaveWorker_AssistedFactory_Impl(LanguageSaveWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LanguageSaveWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LanguageSaveWorker_AssistedFactory> create(
      LanguageSaveWorker_Factory delegateFactory) {
    // InstanceFactory returns this same adapter for every get, so every save worker is built
    // through one delegate.
    return InstanceFactory.create(new LanguageSaveWorker_AssistedFactory_Impl(delegateFactory));
  }
}
