// Stand-in for React Native's WritableMap: the map a native module sends to JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Lacks putDouble, putNull and putArray.
 */
public interface WritableMap {
  void putString(String key, String value);

  void putInt(String key, int value);

  void putBoolean(String key, boolean value);

  void putMap(String key, WritableMap value);

  HashMap<String, Object> toHashMap();
}
