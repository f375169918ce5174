/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.mivorio.dev706158.app784022;

public final class EmptyHolder {
}
