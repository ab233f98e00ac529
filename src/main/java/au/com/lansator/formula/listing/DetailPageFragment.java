/*
 * Builds a detail page from the JSON string in the "json" argument: a title, body text, an
 * optional image and an optional icon, both loaded from the app's assets under "Images/". The JSON
 * chooses between a hero layout and a detail layout, and an "icon" key forces the hero one. The
 * image gets a faded, mirrored reflection drawn under it unless "reflect" turns it off. The
 * lifecycle overrides other than onCreate and onCreateView only call the superclass.
 */
package au.com.lansator.formula.listing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.lansator.formula.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailPageFragment extends BaseMenuFragment {
	private ImageView iconView, imageView;
	private TextView titleView, detailView;
	
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setHasOptionsMenu(true);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		
		// A null container means the view will not be attached, so nothing is inflated and null is
		// returned.
		if(container == null){
			return v;
		}
		
		// If parsing fails these defaults stand: empty title and text, no image or icon, the
		// detail layout and reflection on.
		String title = "", text = "", image = null, icon = null;
		boolean reflect = true, hero = false;
		try{
			JSONObject json = new JSONObject(this.getArguments().getString("json"));
			title = json.optString("title");
			text = json.optString("text");
			hero = json.optBoolean("hero", false);
			// Reflection defaults to the opposite of the "hero" key as read here, before an icon
			// can set hero, so a page with an icon but no "hero" key still gets a reflection.
			reflect = json.optBoolean("reflect", !hero);
			// isNull treats both a missing key and a JSON null as no image.
			if(!json.isNull("image")){
				image = "Images/" + json.getString("image");
			}
			if(json.has("icon")){
				icon = "Images/" + json.getString("icon");
				// An icon forces the hero layout.
				hero = true;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		if(hero){
			v = inflater.inflate(R.layout.image_hero_page, container, false);
		}else{
			v = inflater.inflate(R.layout.image_detail_page, container, false);
		}
		
		iconView = (ImageView)v.findViewById(R.id.icon_view);
		imageView = (ImageView)v.findViewById(R.id.image_view);
		titleView = (TextView)v.findViewById(R.id.title_text);
		detailView = (TextView)v.findViewById(R.id.detail_text);
		titleView.setText(title);
		detailView.setText(text);
		
		if(image != null){
			InputStream is = null;
			try{
				is = getResources().getAssets().open(image);
			}catch(IOException e){
				e.printStackTrace();
			}
			
			Bitmap bm1 = BitmapFactory.decodeStream(is);
			try{
				if(is != null) is.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			// Example: a 300x200 image becomes 300x240, with the original on top and its bottom 40
			// rows, flipped, drawn from y=200 down.
			if(bm1 != null && reflect){
				int reflectionGap = 0;
				int reflectionHeight = 40;
				
				int width = bm1.getWidth();
				int height = bm1.getHeight();
				
				Matrix matrix = new Matrix();
				// A vertical scale of -1 mirrors the copied strip upside down.
				matrix.preScale(1, -1);
				
				Bitmap reflectionImage = Bitmap.createBitmap(bm1, 0, height - reflectionHeight, width, reflectionHeight, matrix, false);
				
				// ARGB_8888 keeps an alpha channel, which the fade below writes into.
				Bitmap bm2 = Bitmap.createBitmap(width, height + reflectionHeight, Bitmap.Config.ARGB_8888);
				
				Canvas canvas = new Canvas(bm2);
				canvas.drawBitmap(bm1, 0F, 0F, null);
				canvas.drawBitmap(reflectionImage, 0F, height + reflectionGap, null);
				
				Paint paint = new Paint();
				LinearGradient shader = new LinearGradient(0F, bm1.getHeight() + reflectionGap, 0F, bm1.getHeight() + reflectionGap + reflectionHeight, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				// DST_IN keeps the pixels already drawn, scaled by the gradient's alpha, so the
				// reflection fades from partly visible at its top edge to transparent at the
				// bottom.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				
				// With reflectionGap at 0, the rectangle covers exactly the reflection strip, from
				// y=height to the bottom of bm2.
				canvas.drawRect(0F, height, width, bm2.getHeight() + reflectionGap, paint);
				
				bm1 = bm2;
			}
			
			imageView.setImageBitmap(bm1);
		}
		
		if(icon != null){
			InputStream is = null;
			try{
				is = getResources().getAssets().open(icon);
			}catch(IOException e){
				e.printStackTrace();
			}
			
			// A missing icon asset leaves the stream null and bm null, which shows no icon.
			Bitmap bm = BitmapFactory.decodeStream(is);
			try{
				if(is != null) is.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			if(bm != null){
				// Setting the bitmap's density changes the size at which the ImageView scales it.
				bm.setDensity(200);
			}
			iconView.setImageBitmap(bm);
			iconView.setVisibility(View.VISIBLE);
			// With an icon the text is left-aligned beside it, and without one it is centred.
			detailView.setGravity(Gravity.LEFT);
		}else{
			iconView.setVisibility(View.GONE);
			detailView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		}
		
		return v;
	}
}
