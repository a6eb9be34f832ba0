/*
 * Marker class with no members, used only as a type reference.
 */
package com.quadalin;

public final class MainApplication_ComponentTreeDeps {
}
