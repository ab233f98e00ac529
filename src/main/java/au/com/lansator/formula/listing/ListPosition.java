/*
 * A row's place in its group, which picks the background and padding in the list adapters.
 */
package au.com.lansator.formula.listing;

enum ListPosition {
    TOP,
    MIDDLE,
    BOTTOM,
    SINGLE
}
