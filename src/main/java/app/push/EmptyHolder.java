/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.push;

public class EmptyHolder {
}
