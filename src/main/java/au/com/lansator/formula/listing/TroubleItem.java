/*
 * One trouble row: its title, its icon drawable id (0 when none matched) and its place in its
 * section.
 */
package au.com.lansator.formula.listing;

final class TroubleItem{
	String title;
	int iconRes;
	ItemPosition position;
	
	public TroubleItem(String title, int iconRes, ItemPosition position){
		this.title = title;
		this.position = position;
		this.iconRes = iconRes;
	}
}
