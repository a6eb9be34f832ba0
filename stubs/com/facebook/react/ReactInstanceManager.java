// Stand-in for React Native's ReactInstanceManager. No JavaScript engine runs here: creating the
// React context asks every package for its native modules, which the context keeps by name, as the
// bridge does.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
  private final Context applicationContext;
  private final List<ReactPackage> packages;
  private ReactApplicationContext currentReactContext;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    this.applicationContext = applicationContext;
    this.packages = packages;
  }

  public synchronized boolean hasStartedCreatingInitialContext() {
    return currentReactContext != null;
  }

  /**
   * Runs synchronously here; React Native builds the context on a background thread.
   */
  public synchronized void createReactContextInBackground() {
    ReactApplicationContext reactContext = new ReactApplicationContext(applicationContext);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        reactContext.addNativeModule(module);
      }
    }
    currentReactContext = reactContext;
  }

  public synchronized ReactApplicationContext getCurrentReactContext() {
    return currentReactContext;
  }
}
