/*
 * Stand-in for com.snepo.common's page indicator, a library that no registry serves: it draws one
 * dot a page, the current page's dot larger and in another colour.
 */
package com.snepo.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 6f;
        float step = radius * 4;
        float x = (getWidth() - step * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            boolean current = i == currentPage;
            paint.setColor(current ? 0xFF1565C0 : 0xFFB0BEC5);
            canvas.drawCircle(x + i * step, getHeight() / 2f, current ? radius * 1.5f : radius, paint);
        }
    }
}
