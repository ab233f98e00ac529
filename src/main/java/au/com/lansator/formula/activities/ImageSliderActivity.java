/*
 * Shows a slides item as a swipeable pager of its "items". A page indicator, sized to the item
 * count, starts at page 0, and an ingredients action is added when the item names an html file.
 */
package au.com.lansator.formula.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import au.com.lansator.formula.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.snepo.common.widgets.PageView;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageSliderActivity extends FormulaActivity {
    private JsonPagerAdapter pagerAdapter;
    PageView pageView;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.detail_pager);
        JSONArray items = null;
        // If items is missing or not an array, the adapter gets null and the indicator gets a
        // count of 0.
        int pageCount = 0;
        try {
            items = this.contentJson.getJSONArray("items");
            pageCount = items.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTitle(this.contentJson.optString("title"));
        this.pagerAdapter = new JsonPagerAdapter(getSupportFragmentManager());
        this.pagerAdapter.setItems(items);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new ImageSliderPageListener(this));
        this.pageView = (PageView) findViewById(R.id.page_view);
        this.pageView.setPageCount(pageCount);
        this.pageView.setCurrentPage(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ingredients action is added before the base menu, and it opens WebViewActivity
        // through FormulaActivity's menu_html case.
        if (this.htmlFile != null) {
            menu.add(0, R.id.menu_html, 3, R.string.menu_ingredients).setIcon(R.drawable.ic_action_ingredients).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
