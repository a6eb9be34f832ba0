// Stand-in for React Native's ReactApplicationContext. It keeps the native modules by name, and
// hands calls on a JavaScript module to the implementation the JavaScript side registered for it;
// with none registered, the calls are dropped, as events are when JavaScript has no listener.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> nativeModules = new ConcurrentHashMap<>();
  private final Map<Class<?>, JavaScriptModule> jsModules = new ConcurrentHashMap<>();

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public void addNativeModule(NativeModule module) {
    nativeModules.put(module.getName(), module);
  }

  public NativeModule getNativeModule(String moduleName) {
    return nativeModules.get(moduleName);
  }

  /** The JavaScript side's part: it receives the calls made on {@code type}. */
  public <T extends JavaScriptModule> void registerJSModule(Class<T> type, T implementation) {
    jsModules.put(type, implementation);
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
    JavaScriptModule module = jsModules.get(type);
    if (module == null) {
      module = (JavaScriptModule) Proxy.newProxyInstance(
          type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }
    return type.cast(module);
  }
}
