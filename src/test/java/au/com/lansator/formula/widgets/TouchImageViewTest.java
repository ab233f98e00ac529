/*
 * Drives TouchImageView with MotionEvents built by hand. The view is laid out at 1000 by 1000,
 * then pinched and dragged, and its zoom and pan are read from its fields and its image matrix.
 * touch builds one event with a pointer for each x given, and pinch uses it to send down, pointer
 * down, 20 moves and the two ups, centred on x 500. The fields offsetY, currentScale, minScale,
 * maxScale, maxTransX and contentWidth are read directly.
 */
package au.com.lansator.formula.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import au.com.lansator.formula.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * TouchImageView's pinch zoom between its limits and its pan inside the image's bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    /**
     * Each event shares this down time, so every one of them counts as part of one gesture stream.
     */
    private final long start = SystemClock.uptimeMillis();
    private TouchImageView view;

    /**
     * Pointer ids follow their index, and every pointer sits at y 200, so only the horizontal span
     * changes.
     */
    private void touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        MotionEvent event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void pinch(float fromSpan, float toSpan) {
        touch(MotionEvent.ACTION_DOWN, 500 - fromSpan / 2);
        // The pointer index 1 is shifted into the action, so this event reports the second finger
        // going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500 - fromSpan / 2, 500 + fromSpan / 2);
        for (int step = 1; step <= 20; step++) {
            // The span moves linearly, so step 10 of a 200 to 990 pinch gives 595.
            float span = fromSpan + (toSpan - fromSpan) * step / 20;
            touch(MotionEvent.ACTION_MOVE, 500 - span / 2, 500 + span / 2);
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500 - toSpan / 2, 500 + toSpan / 2);
        touch(MotionEvent.ACTION_UP, 500 - toSpan / 2);
    }

    private float translateX() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    private void fit() {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    @Test
    public void pinchingZoomsNoFurtherThanItsLimitsAndPanningStaysOnTheImage() {
        view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(500, 250, Bitmap.Config.ARGB_8888));
        fit();
        // A 500 by 250 bitmap fitted to 1000 width scales by 2 to 1000 by 500, which leaves (1000
        // - 500) / 2 = 250 above it.
        assertEquals(250f, view.offsetY, 0.01f);

        // Spreading from 200 to 990 would zoom 4.95 times, but the scale stops at maxScale, which
        // is 3.
        pinch(200, 990);
        assertEquals(view.maxScale, view.currentScale, 0.001f);
        assertEquals(3f, view.currentScale, 0.001f);

        touch(MotionEvent.ACTION_DOWN, 500);
        // A drag of 1500 to the right is held at a translation of 0, the image's left edge.
        touch(MotionEvent.ACTION_MOVE, 2000);
        assertEquals(0f, translateX(), 0.5f);
        // A drag far to the left stops at -maxTransX, the image's right edge.
        touch(MotionEvent.ACTION_MOVE, -4000);
        assertEquals(-view.maxTransX, translateX(), 0.5f);
        touch(MotionEvent.ACTION_UP, -4000);
        assertTrue(view.maxTransX > 0);

        // Pinching from 990 back to 200 would shrink the image below its fitted size, so the scale
        // stops at minScale, which is 1.
        pinch(990, 200);
        assertEquals(view.minScale, view.currentScale, 0.001f);
        assertEquals(1f, view.currentScale, 0.001f);
    }

    @Test
    public void aResourceImageIsFittedAndAMissingImageIsNot() {
        view = new TouchImageView(RuntimeEnvironment.getApplication());
        // With no bitmap there is no content, so contentWidth stays at 0 after layout.
        view.setImageBitmap(null);
        fit();
        assertEquals(0f, view.contentWidth, 0f);
        view.setImageResource(R.drawable.header_beer);
        fit();
        // A drawable resource is fitted and centred the same way a bitmap is.
        assertEquals(375f, view.offsetY, 0.01f);
    }
}
