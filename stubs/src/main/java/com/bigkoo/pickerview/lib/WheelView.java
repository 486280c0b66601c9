/*
 * Stand-in for the pickerview fork's wheel (com.bigkoo.pickerview.lib.WheelView), which no
 * registry serves: a vertical wheel of text items, the centred one selected, scrolled by drag or
 * fling and settling on an item. TimePickerView fills and reads it; layouts declare it.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** How the two lines around the selected item are drawn: FILL spans the wheel's width. */
    public enum DividerType {
        FILL
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SETTLE = 2;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocityTracker;

    private List<String> items = new ArrayList<>();
    private String label = "";
    private boolean centerLabel = true;
    private boolean cyclic;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int itemHeight;

    private int selected;
    private float position;   // scroll distance in px; item i is centred at i * itemHeight
    private int state = IDLE;
    private float downY;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        measureItemHeight();
    }

    private void measureItemHeight() {
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float textHeight = Math.max(metrics.descent - metrics.ascent, centerPaint.getTextSize() * 1.2f);
        itemHeight = Math.max(1, (int) (textHeight * lineSpacingMultiplier));
    }

    /** Replaces the items; the selection keeps its index, clamped to the new items. */
    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        scroller.forceFinished(true);
        state = IDLE;
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        position = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        state = IDLE;
        selected = Math.max(0, Math.min(index, items.size() - 1));
        position = selected * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** The unit shown after the items, e.g. 年. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** true: the label shows once, beside the selected item; false: after every item. */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        measureItemHeight();
        position = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, centerPaint.measureText(item + label));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + itemHeight / 2;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (dividerType == DividerType.FILL) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        }
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        int first = (int) Math.floor(position / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = cyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - position;
            boolean atCenter = Math.abs(y - centerY) < itemHeight / 2f;
            String text = centerLabel ? items.get(index) : items.get(index) + label;
            canvas.drawText(text, centerX, y + baseline, atCenter ? centerPaint : outerPaint);
            if (atCenter && centerLabel && !label.isEmpty()) {
                float right = centerX + centerPaint.measureText(text) / 2f + itemHeight / 8f;
                Paint.Align align = centerPaint.getTextAlign();
                centerPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, right, centerY + baseline, centerPaint);
                centerPaint.setTextAlign(align);
            }
        }
    }

    private float minPosition() {
        return cyclic ? -Float.MAX_VALUE : 0;
    }

    private float maxPosition() {
        return cyclic ? Float.MAX_VALUE : Math.max(0, items.size() - 1) * (float) itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = IDLE;
                downY = y;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                position = Math.max(minPosition(), Math.min(maxPosition(), position + lastY - y));
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                if (Math.abs(y - downY) < touchSlop) {
                    // a tap moves the tapped item to the centre
                    position += Math.round((y - getHeight() / 2f) / itemHeight) * itemHeight;
                    position = Math.max(minPosition(), Math.min(maxPosition(), position));
                    snap();
                } else if (Math.abs(velocity) > minFling) {
                    state = FLING;
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxPosition();
                    scroller.fling(0, Math.round(position), 0, (int) -velocity, 0, 0, min, max);
                    postOnAnimation(step);
                } else {
                    snap();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                snap();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** One animation frame of a fling or of the settling scroll. */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (state == IDLE) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else if (state == FLING) {
                snap();
            } else {
                settle();
            }
        }
    };

    /** Scrolls to the nearest item. */
    private void snap() {
        int start = Math.round(position);
        int target = Math.round(position / itemHeight) * itemHeight;
        if (target == start) {
            settle();
            return;
        }
        state = SETTLE;
        scroller.startScroll(0, start, 0, target - start, 200);
        postOnAnimation(step);
    }

    private void settle() {
        state = IDLE;
        int count = items.size();
        int index = Math.round(position / itemHeight);
        index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        position = index * itemHeight;
        invalidate();
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
