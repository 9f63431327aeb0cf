// Stand-in for WheelPicker by AigeStudio (not served; not the maker's code): only what this app
// uses. A plain vertical list of a few rows centred on the selected item, which is drawn bold
// between two lines; a drag or fling moves the selection, a tap on a row selects that row.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    /** Called when the user changes the selection (not when it is set in code). */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final int rowHeight;
    private List<?> data = new ArrayList<>();
    private int selected;
    private float dragOffset;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is fixed at 18sp and the visible row count at VISIBLE_ROWS, and attrs is only
        // passed on to View. The library's WheelPicker reads these from its wheel_ XML attributes,
        // which this stub ignores.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        rowHeight = Math.round(textSize * 2.2f);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        paint.setColor(a.getColor(0, 0xff000000));
        a.recycle();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragOffset -= dy;
                int rows = Math.round(dragOffset / rowHeight);
                if (rows != 0) {
                    dragOffset -= rows * rowHeight;
                    select(selected - rows, false);
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                select(selected - Math.round(vy / (rowHeight * 8f)), false);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(selected + (int) Math.floor((e.getY() - getHeight() / 2f) / rowHeight + 0.5f), false);
                return true;
            }
        });
    }

    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        select(position, true);
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position, boolean fromCode) {
        int clamped = Math.max(0, Math.min(position, data.size() - 1));
        boolean changed = clamped != selected;
        selected = clamped;
        invalidate();
        if (changed && !fromCode && listener != null) {
            listener.onItemSelected(this, data.get(selected), selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragOffset = 0;
            invalidate();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + rowHeight + getPaddingLeft() + getPaddingRight();
        int height = rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int color = paint.getColor();
        paint.setAlpha(0x60);
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, paint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
        for (int i = 0; i < data.size(); i++) {
            float rowCenter = centerY + (i - selected) * rowHeight + dragOffset;
            if (rowCenter < -rowHeight || rowCenter > getHeight() + rowHeight) {
                continue;
            }
            paint.setTypeface(i == selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setAlpha(i == selected ? 0xff : 0x70);
            canvas.drawText(String.valueOf(data.get(i)), x, rowCenter - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        paint.setColor(color);
    }
}
