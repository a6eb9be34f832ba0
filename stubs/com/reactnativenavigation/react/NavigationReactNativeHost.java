// Stand-in for React Native Navigation's NavigationReactNativeHost: a ReactNativeHost for its app.
package com.reactnativenavigation.react;

import com.facebook.react.ReactNativeHost;
import com.reactnativenavigation.NavigationApplication;

public abstract class NavigationReactNativeHost extends ReactNativeHost {
  public NavigationReactNativeHost(NavigationApplication application) {
    super(application);
  }
}
