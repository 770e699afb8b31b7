/*
 * Declares an empty public class vo with no fields or methods.
 */
package com.velrora.applib;

public class vo {
}
