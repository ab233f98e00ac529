/*
 * Stores favorites as one space-separated string of keys under "favorites" in the "formula"
 * preferences. Both methods turn a title into a key with KeyUtils.toKey. isFavorite scans the list
 * for that key, and toggleFavorite adds the key or strips it, then commits.
 */
package au.com.lansator.formula.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.snepo.common.util.KeyUtils;

import java.util.regex.Pattern;

public final class PurchaseUtils {
    public static boolean isFavorite(Context context, String str) {
        boolean z = false;
        String[] split = context.getSharedPreferences("formula", 0).getString("favorites", "").split(" ");
        String key = KeyUtils.toKey(str);
        int length = split.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (split[i].equals(key)) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        return z;
    }

    public static boolean toggleFavorite(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("formula", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String string = sharedPreferences.getString("favorites", "");
        boolean isFavorite = isFavorite(context, str);
        String key = KeyUtils.toKey(str);
        if (isFavorite) {
            // Removes the whole key together with one following space if there is one; for
            // example, "a b c" with key b becomes "a c".
            key = string.replaceAll("(?<![^ ])" + Pattern.quote(key) + "(?: |$)", "");
        } else if (string.length() != 0) {
            key = String.valueOf(string) + " " + key;
        }
        edit.putString("favorites", key);
        edit.commit();
        // Returns the new state, which is true when the key was just added.
        return !isFavorite;
    }
}
