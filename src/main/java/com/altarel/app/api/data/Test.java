/*
 * Declares an empty public class with no fields or methods.
 */
package com.altarel.app.api.data;

public class Test {
}
