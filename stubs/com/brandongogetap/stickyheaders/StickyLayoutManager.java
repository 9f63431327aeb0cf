// Stand-in for the stickyheaders library by Brandon Gogetap (not served; not the maker's code):
// only what this app uses.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;

import java.util.List;

/**
 * A vertical LinearLayoutManager that pins a copy of the current section's header (the last
 * {@link StickyHeader} item at or above the first visible row) over the top of the list. The copy
 * is added to the RecyclerView's parent, which must be a FrameLayout or a CoordinatorLayout; with
 * any other parent nothing is pinned. The next header pushes the copy up as it arrives.
 */
public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler handler;
    private StickyHeaderListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            updateHeader(true);
        }
    };
    /** The pinned copy is shown only while the list itself is shown. */
    private final ViewTreeObserver.OnGlobalLayoutListener visibility = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (header != null && recyclerView != null) {
                header.itemView.setVisibility(recyclerView.isShown() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    public StickyLayoutManager(Context context, StickyHeaderHandler handler) {
        super(context);
        this.handler = handler;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(visibility);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeCallbacks(update);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(visibility);
        // The parent may be detaching its children right now (the header is one of them), so the
        // header view leaves it only after that pass.
        View stale = header != null ? header.itemView : null;
        removeHeader(false);
        if (stale != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (stale.getParent() instanceof ViewGroup) {
                    ((ViewGroup) stale.getParent()).removeView(stale);
                }
            });
        }
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Adding or binding views during the layout pass is deferred to the next frame.
        if (recyclerView != null) {
            recyclerView.removeCallbacks(update);
            recyclerView.post(update);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (scrolled != 0) {
            updateHeader(false);
        }
        return scrolled;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void updateHeader(boolean rebind) {
        RecyclerView rv = recyclerView;
        List<?> data = handler.getAdapterData();
        int first = findFirstVisibleItemPosition();
        if (rv == null || rv.getAdapter() == null || data == null || first < 0 || first >= data.size()
                || !(rv.getParent() instanceof FrameLayout || rv.getParent() instanceof CoordinatorLayout)) {
            removeHeader();
            return;
        }
        int position = first;
        while (position >= 0 && !(data.get(position) instanceof StickyHeader)) {
            position--;
        }
        if (position < 0) {
            removeHeader();
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        int viewType = adapter.getItemViewType(position);
        if (header != null && header.getItemViewType() != viewType) {
            removeHeader();
        }
        if (header == null) {
            header = adapter.createViewHolder(rv, viewType);
            ViewGroup.LayoutParams lp = header.itemView.getLayoutParams();
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            int width = lp == null || lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                    ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight() : lp.width;
            ((ViewGroup) rv.getParent()).addView(header.itemView, new ViewGroup.MarginLayoutParams(width, height));
        }
        if (rebind || position != headerPosition) {
            if (headerPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.headerDetached(header.itemView, headerPosition);
            }
            adapter.bindViewHolder(header, position);
            headerPosition = position;
            if (listener != null) {
                listener.headerAttached(header.itemView, position);
            }
        }
        // The next header pushes the pinned one up once it reaches the pinned one's bottom edge.
        int offset = 0;
        for (int next = first + 1; next < data.size() && next <= findLastVisibleItemPosition(); next++) {
            if (data.get(next) instanceof StickyHeader) {
                View nextView = findViewByPosition(next);
                if (nextView != null) {
                    offset = Math.min(0, nextView.getTop() - rv.getPaddingTop() - header.itemView.getHeight());
                }
                break;
            }
        }
        ViewGroup parent = (ViewGroup) rv.getParent();
        header.itemView.setTranslationX(rv.getLeft() + rv.getPaddingLeft() - parent.getPaddingLeft());
        header.itemView.setTranslationY(rv.getTop() + rv.getPaddingTop() - parent.getPaddingTop() + offset);
    }

    private void removeHeader() {
        removeHeader(true);
    }

    private void removeHeader(boolean removeView) {
        if (header != null) {
            if (headerPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.headerDetached(header.itemView, headerPosition);
            }
            if (removeView && header.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.itemView.getParent()).removeView(header.itemView);
            }
        }
        header = null;
        headerPosition = RecyclerView.NO_POSITION;
    }
}
