package au.com.lansator.formula.widgets;

import android.widget.SectionIndexer;

/**
 * A SectionIndexer over section titles and the number of items in each section, laid out one
 * section after another. Out-of-range sections and positions give -1, and null arrays give an
 * indexer with no sections.
 */
public final class ArraySectionIndexer implements SectionIndexer {
	private final String[] sections;
	private final int[] counts;

	public ArraySectionIndexer(String[] sections, int[] counts) {
		this.sections = sections == null ? new String[0] : sections;
		this.counts = counts == null ? new int[0] : counts;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= counts.length) {
			return -1;
		}
		int position = 0;
		for (int i = 0; i < section; i++) {
			position += counts[i];
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0) {
			return -1;
		}
		int end = 0;
		for (int i = 0; i < counts.length; i++) {
			end += counts[i];
			if (position < end) {
				return i;
			}
		}
		return -1;
	}
}
