/*
 * Declares the method through which MainActivity's fields get injected.
 */
package com.quadalin;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
