/*
 * Keeps one child, the adapter's view at topPosition, and moves it with the finger; while a card
 * exists every gesture goes to this view's own onTouchEvent. On release the drag offset picks a
 * side, or the card snaps back and a move under the touch slop counts as a click. exit advances
 * topPosition, rebuilds the child from the adapter, then calls the fling listener. setAdapter and
 * the data set observer both reset topPosition to 0 and rebuild.
 */
package com.dorralin.battery.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards: shows the adapter's top card. Dragging the card past a third of the view's width
 * (left/right) or height (top/bottom) throws it out: the next card shows and the fling listener
 * hears which side it left by; once MIN_ADAPTER_STACK or fewer cards are left it hears
 * onAdapterAboutToEmpty. A tap on the card reports its position. A change of the adapter's data
 * starts the stack again at its first card.
 */
public class SwipeCardView extends FrameLayout {

    public interface OnCardFlingListener {
        void onCardExitLeft(Object dataObject);

        void onCardExitRight(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);

        void onCardExitTop(Object dataObject);

        void onCardExitBottom(Object dataObject);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /**
     * With 0, onAdapterAboutToEmpty fires only when no card is left after an exit.
     */
    private static final int MIN_ADAPTER_STACK = 0;
    private static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;

    /**
     * Scaled touch slop in pixels; a release within it on both axes is a tap.
     */
    private final int touchSlop;
    private Adapter adapter;
    /**
     * Index of the shown card; it reaches getCount() once the stack runs out and never passes it,
     * since only a shown card can exit.
     */
    private int topPosition;
    private View topCard;
    private OnCardFlingListener flingListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Touch-down point; offsets on later events are measured from it.
     */
    private float downX, downY;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            topPosition = 0;
            showTopCard();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // Setting the same adapter again keeps the current position.
        if (this.adapter == adapter) {
            return;
        }
        // The old adapter's observer must go, or its changes would keep resetting this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        topPosition = 0;
        showTopCard();
    }

    public void setFlingListener(OnCardFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void showTopCard() {
        // The outgoing card is handed to getView as convertView; it is removed first, so a
        // recycled view has no parent when added back.
        View old = topCard;
        removeAllViews();
        topCard = null;
        // Past the last card the view stays empty and topCard null, which turns touch handling
        // off.
        if (adapter != null && topPosition < adapter.getCount()) {
            topCard = adapter.getView(topPosition, old, this);
            // A recycled view can still carry the drag offset of the card that just left.
            topCard.setTranslationX(0);
            topCard.setTranslationY(0);
            addView(topCard);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every gesture while a card is shown, so the card's own children never get touches.
        return topCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null) {
            return false;
        }
        // On ACTION_DOWN these use the previous down point and go unused; they matter for MOVE and
        // UP.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setTranslationY(dy);
                if (flingListener != null) {
                    // Horizontal offset over half the width, clamped to -1..1: width 600 with dx
                    // 150 gives 0.5, dx -400 gives -1.
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f))));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Horizontal is checked first, so a drag past both thresholds leaves left or
                // right; width 600 needs |dx| over 200.
                if (Math.abs(dx) > getWidth() / 3f) {
                    exit(dx < 0 ? LEFT : RIGHT);
                } else if (Math.abs(dy) > getHeight() / 3f) {
                    exit(dy < 0 ? TOP : BOTTOM);
                } else {
                    topCard.setTranslationX(0);
                    topCard.setTranslationY(0);
                    // Only a release within the slop on both axes reports a click.
                    if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop && onItemClickListener != null) {
                        onItemClickListener.onItemClicked(topPosition, adapter.getItem(topPosition));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back with no click and no exit.
                topCard.setTranslationX(0);
                topCard.setTranslationY(0);
                break;
        }
        return true;
    }

    private void exit(int side) {
        // Read before topPosition moves, so listeners get the thrown card, not the next one.
        Object dataObject = adapter.getItem(topPosition);
        topPosition++;
        // The next card is already showing when the listener is called.
        showTopCard();
        if (flingListener == null) {
            return;
        }
        switch (side) {
            case LEFT:
                flingListener.onCardExitLeft(dataObject);
                break;
            case RIGHT:
                flingListener.onCardExitRight(dataObject);
                break;
            case TOP:
                flingListener.onCardExitTop(dataObject);
                break;
            default:
                flingListener.onCardExitBottom(dataObject);
                break;
        }
        // Never below 0, since topPosition was under getCount() before the increment; with 3 items
        // the third exit gives 0 and fires the callback.
        int left = adapter.getCount() - topPosition;
        if (left <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(left);
        }
    }
}
