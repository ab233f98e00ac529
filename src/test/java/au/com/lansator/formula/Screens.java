package au.com.lansator.formula;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import au.com.lansator.formula.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests read off a screen and how they tap its action bar.
 */
public final class Screens {
    private Screens() {
    }

    public static Intent withJson(Class<? extends Activity> screen, String json) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("json", json);
    }

    /** Starts the app and taps a tab button, as the user does. */
    public static MainActivity onTab(int tabButton) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(tabButton).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The visible, non-empty texts under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View shown : visibleViews(view)) {
            if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
                texts.add(((TextView) shown).getText().toString());
            }
        }
        return texts;
    }

    /** A view and the views under it, in screen order, leaving out what is not visible. */
    public static List<View> visibleViews(View view) {
        List<View> views = new ArrayList<>();
        collect(view, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Selects a list's first row and presses the centre key on it, as a keyboard user does. */
    public static void pressCenter(ListView list) {
        list.setSelection(0);
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /** Taps an action-bar item as the user would, through the window's options panel. */
    public static boolean tapAction(Activity activity, int itemId) {
        boolean done = activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0);
        ShadowLooper.idleMainLooper();
        return done;
    }

    /** Lets the main looper run until the condition holds, for work that a background thread posts. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
