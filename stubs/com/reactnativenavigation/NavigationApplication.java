// Stand-in for React Native Navigation's NavigationApplication: the app gives it its React host.
package com.reactnativenavigation;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

public abstract class NavigationApplication extends Application {
  public abstract ReactNativeHost getReactNativeHost();
}
