package au.com.lansator.formula.listing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebPageFragment
  extends BaseMenuFragment
{
  private boolean viewActive;
  private JSONObject json;
  private int backgroundColor;

  public static WebPageFragment newInstance(final JSONObject json) 
  {
	WebPageFragment fragment = new WebPageFragment();
	Bundle args = new Bundle();
	// json must be non-null here, since toString is called on it.
	args.putString("json", json.toString());
	fragment.setArguments(args);
	return fragment;
  }
  
  private WebView webView;
  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    try
    {
    	json = new JSONObject(getArguments().getString("json"));
    	if (json.has("backgroundColor"))
    	{
    		// the stored value is an RGB number without alpha; make it opaque
    		final int color = Integer.parseInt(json.getString("backgroundColor"));
    		// Subtracting 0x1000000 from a value below 2^24 sets the top eight bits. For example,
    		// 0xFFFFFF becomes -1, which is 0xFFFFFFFF, opaque white. The string is parsed as
    		// decimal, and a non-numeric value throws NumberFormatException, which the
    		// JSONException handler does not catch.
    		backgroundColor = color-0x1000000;
    	}
    	else backgroundColor = Color.WHITE;
    }
    catch (JSONException e)
    {
    	e.printStackTrace();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	// A recreated view gets a fresh WebView, so the old one is destroyed first.
	if (webView != null) webView.destroy();
	
    webView = new WebView(getActivity());
    webView.setBackgroundColor(backgroundColor);
    webView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    webView.setWebViewClient(new FormulaWebViewClient(this));
    final WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    
    // Together with the wide viewport, the page is laid out at its own width and zoomed out to fit
    // the screen.
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);

	viewActive = true;
	
	String title = json.optString("title");
	String fileName = "file:///android_asset/Html/"+json.optString("htmlfile")+".html";
	this.getActivity().setTitle(title);

    webView.loadUrl(fileName);
	
    return webView;
  }
  
  @Override
  public void onDestroy()
  {
	  if (webView != null)
	  {
		  webView.destroy();
		  // Clearing the field keeps onCreateView from destroying the same WebView twice.
		  webView = null;
	  }
	  super.onDestroy();
  }
  
  @Override
  public void onDestroyView()
  {
	  viewActive = false;
	  super.onDestroyView();
  }
  
    @Override
    public final void onPause()
	  {
	      super.onPause();
	      // onPause and onResume use the WebView without a null check, so they rely on
	      // onCreateView having run first.
	      webView.onPause();
	  }
  
    @Override
    public final void onResume()
    {
	      webView.onResume();
	      super.onResume();
    }
  
}
