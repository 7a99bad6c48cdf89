/*
 * Declares an empty public class with no fields or methods.
 */
package torretix.com.privelatest.newandpromotions.adapter;

public class PromotionsAdapter {
}
