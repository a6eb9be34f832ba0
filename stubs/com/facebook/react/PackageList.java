// Stand-in for the PackageList that React Native's autolinking writes; this app autolinks no
// package of its own, so the list starts empty and the app appends its local packages.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    // Always empty, unlike the generated PackageList, which holds MainReactPackage.
    return new ArrayList<>();
  }
}
