/*
 * Shows a single image by handing the "image" string extra to an ImageFragment as its "image"
 * argument and placing that fragment in fragment_container. It extends SherlockFragmentActivity
 * directly, so it has none of FormulaActivity's menu actions.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;

import au.com.lansator.formula.R;
import au.com.lansator.formula.listing.ImageFragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ImageViewActivity extends SherlockFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.detail);
        // The fragment is added only on first creation; after recreation the fragment manager
        // brings back the existing one.
        if (bundle == null) {
            String imageName = getIntent().getStringExtra("image");
            ImageFragment imageFragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString("image", imageName);
            imageFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, imageFragment).commit();
        }
    }
}
