/*
 * Declares an empty public class with no fields or methods.
 */
package com.cynefen.ui;

public class Test {
}
