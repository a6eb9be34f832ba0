package com.quadalin;

import com.reactnativenavigation.NavigationActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in place of the base class that Hilt's Gradle plugin would generate for
 * MainActivity: the activity is injected through its activity component once its context is
 * available, before onCreate.
 */
public abstract class Hilt_MainActivity extends NavigationActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    // The listener fires from ComponentActivity.onCreate before super.onCreate() returns, so
    // subclass code after that call sees injected fields.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking; volatile makes the fully built manager visible to other threads. One
    // manager per activity instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // Injects at most once per instance. The cast throws ClassCastException if the component lacks
    // MainActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
