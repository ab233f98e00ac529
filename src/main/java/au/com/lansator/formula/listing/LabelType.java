/*
 * Enum of three label kinds with no fields or methods.
 */
package au.com.lansator.formula.listing;

enum LabelType {
		BASE,
		NAME,
		METHOD
}
