/*
 * Focuses the fragment's search field and asks for the soft keyboard. SearchExpandListener posts
 * it with a delay, and searchEdit is read only when it runs, so the field must still be set at
 * that point.
 */
package au.com.lansator.formula.listing;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	private SearchExpandListener host;
	
	ShowKeyboardRunnable(SearchExpandListener host){
		this.host = host;
	}
	
	public final void run(){
		host.fragment.searchEdit.requestFocus();
		InputMethodManager mgr = (InputMethodManager)host.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(host.fragment.searchEdit, InputMethodManager.SHOW_IMPLICIT);
	}
}
