/*
 * SlidingTabLayout mirrors a ViewPager's adapter as one tab per page title and keeps the current
 * index in step in both directions: a tap on a tab sets the pager's item, and a page change
 * updates mCurrentTab. updateTabSelection recolours every title, scrolls the chosen tab to the
 * middle and triggers onDraw, which paints the bottom indicator under that tab. Any change to the
 * tabs or colours goes through it.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tab titles bound to a ViewPager: a tap selects the page, and the selected
 * tab shows the indicator and the select colour. Tabs share out any free width.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Its children are FrameLayouts that each wrap one TextView at child 0, which getTitleView
     * relies on.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    /**
     * The index of the selected tab among the container's children; a value with no child behind
     * it just draws no indicator.
     */
    private int mCurrentTab;
    private int mTextSelectColor = Color.BLACK;
    private int mTextUnselectColor = Color.GRAY;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the full width when the tabs are narrower, so
        // the weights in addTab have free space to share.
        setFillViewport(true);
        // ScrollView-like views skip onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.BLACK);
    }

    /**
     * The pager must already have its adapter, since notifyDataSetChanged reads it at once; each
     * call adds one more page listener.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabSelection();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null page title becomes the text "null" through String.valueOf.
            addTab(String.valueOf(adapter.getPageTitle(i)));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    /**
     * Adds a tab without touching the adapter; tapping it selects the pager item at the tab's
     * index, which needs a matching page.
     */
    public void addNewTab(String title) {
        addTab(title);
        updateTabSelection();
    }

    private void addTab(String title) {
        // The index is captured when the tab is made, which stays right because tabs are only
        // appended or all rebuilt.
        final int position = mTabsContainer.getChildCount();
        FrameLayout tabView = new FrameLayout(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabView.setPadding(padding, 0, padding, 0);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine();
        tabView.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position);
            }
        });
        // A weight of 1 on a WRAP_CONTENT width gives each tab its content width plus an equal
        // share of any leftover width.
        mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        final View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            // Posted so that the widths are measured before use; the scroll x centres the tab,
            // e.g. left 400, width 200 and view width 1000 give 400 - (1000 - 200) / 2 = 0.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) mTabsContainer.getChildAt(tab)).getChildAt(0);
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabSelection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // The indicator is 3dp high, drawn along the bottom edge between the selected tab's left
        // and right bounds.
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
    }
}
