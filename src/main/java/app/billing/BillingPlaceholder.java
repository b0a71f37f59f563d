/*
 * Declares an empty class with no fields or methods.
 */
package app.billing;

public class BillingPlaceholder {
}
