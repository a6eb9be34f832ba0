// Stand-in for React Native Navigation's NavigationActivity: opening it starts the React context
// once, which makes the app's native modules.
package com.reactnativenavigation;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.facebook.react.ReactInstanceManager;

public class NavigationActivity extends ComponentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Unlike the real one, builds no navigator.
    super.onCreate(savedInstanceState);
    ReactInstanceManager manager =
        ((NavigationApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    if (!manager.hasStartedCreatingInitialContext()) {
      manager.createReactContextInBackground();
    }
  }
}
