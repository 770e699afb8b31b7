/*
 * Wraps an inflated RecyclerView and SwipeRefreshLayout, and adds optional overlay views on top of
 * them. Scroll events go to askForMoreIfNearEnd, which sets loadingMore and calls the
 * OnMoreListener. The adapter's data observer sends every kind of change to onDataChanged, which
 * clears loadingMore, stops refreshing and updates the overlays. The loadingMore flag is what
 * keeps the listener from being asked twice: it is set when a load starts and cleared only when
 * the data changes. setAdapter is what connects the observer, so overlay updates depend on going
 * through it rather than through getRecyclerView().setAdapter.
 */
package com.solvinix.sweet.custom.superrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solvinix.sweet.R;
import com.solvinix.sweet.custom.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

/**
 * A RecyclerView in a SwipeRefreshLayout, with "load more": when a scroll brings the last
 * shown row within the given number of rows of the end, the more-progress view shows and the
 * OnMoreListener is asked once; the next change of the adapter's data ends that load, and a
 * refresh as well. The layout_progress view (if any) shows until the first data arrives, the
 * layout_empty view (if any) whenever the data turns out empty. A mainLayoutId layout replaces
 * layout_superrecyclerview and has to hold the same two ids.
 */
public class SuperRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final View moreProgressView;
    private View progressView;
    private View emptyView;
    private RecyclerView.Adapter adapter;
    private OnMoreListener onMoreListener;
    /**
     * How many rows may remain below the last shown row before more are asked for. It stays 0
     * until setupMoreListener sets it.
     */
    private int itemsLeftToLoadMore;
    /**
     * True from the moment more is asked for until the adapter next reports a change.
     */
    private boolean loadingMore;

    /**
     * Every kind of change, including a change to a single item, counts as the end of a load and
     * of a refresh.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.superrecyclerview);
        int mainLayout = a.getResourceId(R.styleable.superrecyclerview_mainLayoutId, R.layout.layout_superrecyclerview);
        int emptyLayout = a.getResourceId(R.styleable.superrecyclerview_layout_empty, 0);
        int moreLayout = a.getResourceId(R.styleable.superrecyclerview_layout_moreProgress, 0);
        int progressLayout = a.getResourceId(R.styleable.superrecyclerview_layout_progress, 0);
        boolean clipToPadding = a.getBoolean(R.styleable.superrecyclerview_recyclerClipToPadding, false);
        // -1 marks recyclerPadding as unset; in that case the four per-side values are used
        // instead.
        int padding = a.getDimensionPixelSize(R.styleable.superrecyclerview_recyclerPadding, -1);
        int paddingLeft = a.getDimensionPixelSize(R.styleable.superrecyclerview_recyclerPaddingLeft, 0);
        int paddingTop = a.getDimensionPixelSize(R.styleable.superrecyclerview_recyclerPaddingTop, 0);
        int paddingRight = a.getDimensionPixelSize(R.styleable.superrecyclerview_recyclerPaddingRight, 0);
        int paddingBottom = a.getDimensionPixelSize(R.styleable.superrecyclerview_recyclerPaddingBottom, 0);
        // -1 leaves the RecyclerView's own scrollbar style in place.
        int scrollbarStyle = a.getInt(R.styleable.superrecyclerview_scrollbarStyle, -1);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The main layout is attached to this view, and the two views are then looked up by id. A
        // custom mainLayoutId therefore has to provide a SwipeRefreshLayout and a RecyclerView
        // under these ids.
        inflater.inflate(mainLayout, this, true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.superrecyclerview_swipe_refresh);
        // Pull-to-refresh stays off until setRefreshListener turns it on.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.superrecyclerview_list);
        recyclerView.setClipToPadding(clipToPadding);
        if (padding >= 0) {
            recyclerView.setPadding(padding, padding, padding, padding);
        } else {
            recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (scrollbarStyle != -1) {
            recyclerView.setScrollBarStyle(scrollbarStyle);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                askForMoreIfNearEnd(dx, dy);
            }
        });

        // The progress view keeps its inflated visibility, so it shows from the start. It is added
        // after the main layout, so it draws above the list.
        if (progressLayout != 0) {
            progressView = inflater.inflate(progressLayout, this, false);
            addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // The empty view starts hidden; onDataChanged decides whether it shows.
        if (emptyLayout != 0) {
            emptyView = inflater.inflate(emptyLayout, this, false);
            emptyView.setVisibility(GONE);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Without a custom layout, a small platform ProgressBar is used. It is pinned to the
        // bottom centre, above the list.
        if (moreLayout != 0) {
            moreProgressView = inflater.inflate(moreLayout, this, false);
        } else {
            moreProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        }
        moreProgressView.setVisibility(GONE);
        addView(moreProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void askForMoreIfNearEnd(int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // RecyclerView also reports onScrolled with 0,0 after a layout pass; checking dx and dy
        // means only a real scroll can start a load. An existing load, a missing listener or an
        // empty layout also stop it here.
        if (onMoreListener == null || loadingMore || (dx == 0 && dy == 0) || layoutManager == null
                || layoutManager.getChildCount() == 0) {
            return;
        }
        // The last attached child is taken as the last shown row, and its adapter position is read
        // from the layout manager.
        int lastVisible = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
        int total = layoutManager.getItemCount();
        // Counts the rows below the last shown one. For example, with 20 items, last shown
        // position 17 and a threshold of 2, 20 - 17 - 1 = 2 ≤ 2, so more is asked for.
        if (total - lastVisible - 1 <= itemsLeftToLoadMore) {
            // The flag is set before the listener is called, so scrolls that happen during or
            // after the call do not ask again until the data changes.
            loadingMore = true;
            moreProgressView.setVisibility(VISIBLE);
            onMoreListener.onMoreAsked(total, itemsLeftToLoadMore, lastVisible);
        }
    }

    private void onDataChanged() {
        // Any data change ends both a load-more and a pull-to-refresh.
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        moreProgressView.setVisibility(GONE);
        // After the first change, the progress view stays hidden; nothing here shows it again.
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
        if (emptyView != null) {
            // adapter is never null here, because the observer is registered only on a non-null
            // adapter.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detaches from the old adapter, so its changes no longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            // An adapter that already has rows counts as arrived data. An empty one leaves the
            // progress view showing until it first reports a change.
            if (adapter.getItemCount() > 0) {
                onDataChanged();
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Setting a listener is also what turns pull-to-refresh on.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int colRes1, int colRes2, int colRes3, int colRes4) {
        swipeRefreshLayout.setColorSchemeResources(colRes1, colRes2, colRes3, colRes4);
    }

    /**
     * Asks listener for more when a scroll leaves at most max rows below the last shown one.
     */
    public void setupMoreListener(OnMoreListener listener, int max) {
        onMoreListener = listener;
        itemsLeftToLoadMore = max;
    }

    public void setupSwipeToDismiss(SwipeDismissRecyclerViewTouchListener.DismissCallbacks callbacks) {
        // Each call adds another swipe listener; earlier ones are not removed.
        recyclerView.addOnItemTouchListener(new SwipeDismissRecyclerViewTouchListener(recyclerView, callbacks));
    }
}
