package au.com.lansator.formula.listing;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.lansator.formula.activities.ImageViewActivity;

final class FormulaWebViewClient extends WebViewClient {
	private String scheme = "formula://";
	private WebPageFragment fragment;
	
	FormulaWebViewClient(WebPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;
		
		if (url.contains(scheme)) {
			String imageName = url.substring(url.indexOf(scheme) + scheme.length());

			Intent intent = new Intent(this.fragment.getActivity(), ImageViewActivity.class);
			intent.putExtra("image", imageName);
			this.fragment.startActivity(intent);
			
			handled = true;
		}
		
		return handled;
	}
}
