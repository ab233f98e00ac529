/*
 * Loads a bitmap from the Images asset folder, named by the "image" argument, and returns a
 * TouchImageView showing it as the fragment's view. onCreate only opts into the options menu.
 */
package au.com.lansator.formula.listing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.lansator.formula.widgets.TouchImageView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.IOException;
import java.io.InputStream;

public final class ImageFragment extends SherlockFragment {
	private TouchImageView imageView;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opts into options-menu callbacks, though this fragment adds no menu items itself.
		setHasOptionsMenu(true);
	}

	/**
	 * Shows the asset image named by the "image" argument in a zoomable view.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, 	
																		 Bundle savedInstanceState) {
		if (container == null) {
			// No containing frame, so no view is created.
			return null;
		}
		else {
			imageView = new TouchImageView(this.getSherlockActivity());
			String imageName = getArguments().getString("image");
			// Asset paths are relative to the assets root, so the name "x.png" reads Images/x.png.
			String imageFile = "Images/" + imageName;
			InputStream is = null;
			try {
				is = getResources().getAssets().open(imageFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// When the open failed, the stream is still null at this point and is passed to the
			// decoder as it is.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			try {
				// Closed only after the bitmap has been decoded from it; the null check skips
				// closing when the open failed.
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageView.setImageBitmap(bitmap);
			return imageView;
		}
  }
}
