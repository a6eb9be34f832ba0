/*
 * initializeFlipper takes a context and a React instance manager but does nothing.
 */
package com.quadalin;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(
          Context context,
          ReactInstanceManager reactInstanceManager
    ) {
    }
}
