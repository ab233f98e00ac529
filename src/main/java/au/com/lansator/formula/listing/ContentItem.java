/*
 * Builds a list item from a JSON object, keeping the object with its title and video fields and,
 * when a "thumb" name is given, decoding that asset from the Thumbs folder into a bitmap.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

final class ContentItem {
	public Bitmap thumbnail;
	public String title;
	public String video;
	public JSONObject json;
	
	public ContentItem(Context ctx, JSONObject json) {
		this.json = json;
		
		this.title = json.optString("title");
		
		// A null default leaves the thumbnail unset when the key is absent; the video field is
		// read the same way below.
		String thumb = json.optString("thumb", null);
		if (thumb != null) {
			String thumbName = "Thumbs/" + thumb;
			InputStream is = null;
			try { 
				is = ctx.getResources().getAssets().open(thumbName); 
			} catch (IOException e) { 
				e.printStackTrace(); 
			}
			thumbnail = BitmapFactory.decodeStream(is);
			try {
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		video = json.optString("video", null);
	}
}
