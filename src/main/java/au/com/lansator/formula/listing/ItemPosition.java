/*
 * Marks where a trouble row falls in its section: first, inner, last or only.
 */
package au.com.lansator.formula.listing;

enum ItemPosition{TOP, MIDDLE, BOTTOM, SINGLE}
