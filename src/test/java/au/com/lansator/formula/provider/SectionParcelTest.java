/*
 * Checks that a Section is read from a Parcel with its pages and written back byte for byte, and
 * that the support library's ParcelableCompat creator passes each call on to its callbacks.
 * writeItem lays down the fields that begin both a Page and a Section, and page builds a Page from
 * them. A section's parcel adds the list of its pages after its own fields.
 */
package au.com.lansator.formula.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sections and their pages through a Parcel, and the support library's creator callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionParcelTest {
    /**
     * The layout is an id, a title and two longs. The longs are derived from the id as 100 + id
     * and 200 + id, so a reader that swapped them would be caught.
     */
    private static void writeItem(Parcel parcel, long id, String title) {
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeLong(100 + id);
        parcel.writeLong(200 + id);
    }

    private static Page page(long id, String title) {
        Parcel parcel = Parcel.obtain();
        writeItem(parcel, id, title);
        // Reading has to start at position 0, where the writes began.
        parcel.setDataPosition(0);
        return (Page) Page.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void aSectionIsReadBackWithItsPagesAndWrittenAsItWasRead() {
        Parcel source = Parcel.obtain();
        writeItem(source, 7, "Beer");
        // After its own fields, a section's parcel holds its pages as a list.
        source.writeList(Arrays.asList(page(1, "Pouring"), page(2, "Cellar")));
        source.setDataPosition(0);

        Section section = (Section) Section.CREATOR.createFromParcel(source);
        // The read must consume every byte written, with none left unread.
        assertEquals(source.dataSize(), source.dataPosition());
        Parcel written = Parcel.obtain();
        section.writeToParcel(written, 0);
        // Writing the section back must give the same bytes that were read.
        assertArrayEquals(source.marshall(), written.marshall());

        written.setDataPosition(0);
        // A second read and write must reproduce the bytes again.
        Section again = (Section) Section.CREATOR.createFromParcel(written);
        Parcel rewritten = Parcel.obtain();
        again.writeToParcel(rewritten, 0);
        assertArrayEquals(source.marshall(), rewritten.marshall());
        assertEquals(3, Section.CREATOR.newArray(3).length);
    }

    @Test
    public void theSupportCreatorHandsEachRequestToItsCallbacks() {
        List<Object> calls = new ArrayList<>();
        Object made = new Object();
        Object[] array = new Object[4];
        // The callbacks record each argument they receive, so the order and values of the calls
        // can be checked.
        Parcelable.Creator creator = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks() {
            @Override
            public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
                calls.add(parcel);
                calls.add(classLoader);
                return made;
            }

            @Override
            public Object[] newArray(int size) {
                calls.add(size);
                return array;
            }
        });
        Parcel parcel = Parcel.obtain();

        assertSame(made, creator.createFromParcel(parcel));
        assertSame(array, creator.newArray(4));
        ClassLoader loader = getClass().getClassLoader();
        assertSame(made, ((Parcelable.ClassLoaderCreator) creator).createFromParcel(parcel, loader));
        // The plain createFromParcel passes a null class loader, while the ClassLoaderCreator form
        // passes the loader it was given, 4 being the size asked of newArray.
        assertEquals(Arrays.asList(parcel, null, 4, parcel, loader), calls);
    }
}
