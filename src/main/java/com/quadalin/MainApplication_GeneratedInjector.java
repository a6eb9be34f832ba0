/*
 * Declares the method through which MainApplication's fields get injected.
 */
package com.quadalin;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
