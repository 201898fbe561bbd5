/*
 * Draws a semi-transparent bulge that grows from the left edge as the finger drags right from
 * where it pressed. On release, it tells its listener whether the drag last sat in the hold zone.
 * Touch events update the shared geometry fields and invalidate, and onDraw rebuilds the path from
 * them on each frame.
 */
package com.welridor.xbarnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeView_Nav extends View {
    private Paint paint;
    private float dx;
    private float left0 = 0;
    private float left1 = 0;
    private float left2 = 0;
    private Path path;
    private float center = 0;
    /**
     * Set by the last move that entered a zone: above 200 sets it, between 150 and 200 clears it,
     * and smaller drags leave it unchanged.
     */
    private boolean isHold ;
    private OnSwipeViewListener listener;

    public SwipeView_Nav(Context context) {
        super(context);
        init();
    }


    public SwipeView_Nav(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeView_Nav(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#82000000"));
        paint.setStrokeJoin(Paint.Join.ROUND);
    }
    public void setOnSwipeListener(OnSwipeViewListener listener){
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the path
        path = new Path();
        // The path is drawn on every frame; while idle all offsets are 0, so the shape collapses
        // onto the x = 0 edge.
        path.moveTo(0, center - 350);
        path.cubicTo(0, center - 350, left0, center - 250, left1, center - 150);
        path.cubicTo(left1, center - 150, left2 + 10, center, left1, center + 150);
        path.cubicTo(left1, center + 150, left0, center + 250, 0, center + 350);
        path.close();
        canvas.drawPath(path, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dx = event.getX();
                center = event.getY();
                isHold = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A 660 px drag gives left = 220, capped to 170 as hold. Pulling back to 500 px
                // gives about 167, set to 150 and no longer hold. Back at 300 px, left is 100,
                // which keeps the previous choice.
                float left = (event.getX() - dx) / 3f;
                if (left > 200) {
                    left = 170;
                    isHold = true;
                } else if (left > 150 && left < 200) {
                    isHold = false;
                    left = 150;
                }
                left1 = left / 2.5f;
                left0 = left1 / 25;
                left2 = left;
                break;
            case MotionEvent.ACTION_UP:
                left2 = 0;
                left1 = 0;
                left0 = 0;
                dx = 0;
                center = 0;
                // Every release calls back: hold if this gesture's last zone was hold, quick
                // otherwise. There is no "none" outcome.
                if (listener != null) {
                    if (isHold) {
                        listener.onHold();
                    } else {
                        listener.onQuick();
                    }
                }
                break;
        }
        invalidate();
        // Always consuming the event keeps the whole gesture, from down to up, coming to this
        // view.
        return true;
    }

    public interface OnSwipeViewListener {
        void onQuick();

        void onHold();
    }
}
