/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.vivo.mobilead.antifraud.device;

public final class EmptyStub {
}
