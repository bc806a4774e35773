/*
 * Declares a class with no fields, methods or tests.
 */
package bralano.minlab.test;

public class SnomedTest {
}
