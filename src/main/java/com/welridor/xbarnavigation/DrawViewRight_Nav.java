package com.welridor.xbarnavigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welridor.xbarnavigation.shareprecontains.SharePreRightHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;

/**
 * Right-edge overlay: DrawView_Nav mirrored. Dragging leftwards out of the edge grows a filled
 * bulge from the right side, and on release it reports quick or hold through OnActionRight. The
 * view is a 40 px strip while idle and 150 px wide while a touch is down.
 */
public class DrawViewRight_Nav extends ViewGroup implements View.OnTouchListener {
    private float dx;
    private float left0 = 0;
    private float left1 = 0;
    private float left2 = 0;
    private float center = 0;
    private Paint paint;
    public OnActionRight onActionRight;
    private Context context;
    private Bitmap iconAction = null;
    private Bitmap iconActionQuick;
    private Bitmap iconActionHold;
    private boolean isFirst;
    private ACTION_SWIPE actionSwipe = ACTION_SWIPE.NONE;

    private enum ACTION_SWIPE {
        NONE, QUICK, HOLD
    }

    public DrawViewRight_Nav(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setOnTouchListener(this);
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isFirst) {
            setLayoutParams(new RelativeLayout.LayoutParams(40, RelativeLayout.LayoutParams.MATCH_PARENT));
            isFirst = true;
        }
        float right = getWidth();
        if (center != 0 && center > 350) {
            Path path = new Path();
            path.moveTo(right, center - 350);
            path.cubicTo(right, center - 350, right - left0, center - 250, right - left1, center - 150);
            path.cubicTo(right - left1, center - 150, right - left2 - 10, center, right - left1, center + 150);
            path.cubicTo(right - left1, center + 150, right - left0, center + 250, right, center + 350);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (iconAction != null && center > 350) {
            iconAction = Bitmap.createScaledBitmap(iconAction, 40, 40, false);
            canvas.drawBitmap(iconAction, right - left1 - 10, center - iconAction.getHeight() / 2, new Paint());
        }
    }

    /**
     * A stored value containing "com." is a package whose launcher icon is used; any other value is
     * an action name whose icon comes from assets/iconaction/. An unknown package keeps the current
     * icon.
     */
    private Bitmap loadIcon(String s, Bitmap current) {
        if (s.contains("com.")) {
            try {
                return AppUtil_Navigation.getBitmapFromDrawable(context.getPackageManager().getApplicationIcon(s));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return current;
            }
        }
        return AppUtil_Navigation.getBitmapFromAsset(context, "iconaction/" + AppUtil_Navigation.getLisActionHash().get(s));
    }

    public void setOnAction(OnActionRight onActionRight) {
        this.onActionRight = onActionRight;
    }

    /**
     * The travel is measured on the screen (raw x): the window sits on the right edge, so when the
     * strip widens to 150 px its own x coordinates shift.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setLayoutParams(new RelativeLayout.LayoutParams(150, RelativeLayout.LayoutParams.MATCH_PARENT));
                dx = event.getRawX();
                center = event.getY();
                actionSwipe = ACTION_SWIPE.NONE;
                iconActionHold = loadIcon(SharePreRightHold_Navigation.getInstance(context).getAction(), iconActionHold);
                iconActionQuick = loadIcon(SharePreRightQuick_Navigation.getInstance(context).getAction(), iconActionQuick);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (center > 350) {
                    // A third of the leftward travel: 210 to 540 px picks quick, beyond 540 px hold.
                    float left = (dx - event.getRawX()) / 3f;
                    if (left > 180) {
                        left = 170;
                        actionSwipe = ACTION_SWIPE.HOLD;
                        iconAction = iconActionHold;
                    } else if (left > 70 && left <= 130) {
                        actionSwipe = ACTION_SWIPE.QUICK;
                        iconAction = iconActionQuick;
                    } else if (left > 130 && left <= 180) {
                        left = 150;
                        actionSwipe = ACTION_SWIPE.QUICK;
                        iconAction = iconActionQuick;
                    } else {
                        actionSwipe = ACTION_SWIPE.NONE;
                        iconAction = null;
                    }
                    left1 = left / 2.5f;
                    left0 = left1 / 25;
                    left2 = left;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setLayoutParams(new RelativeLayout.LayoutParams(40, RelativeLayout.LayoutParams.MATCH_PARENT));
                left2 = 0;
                left1 = 0;
                left0 = 0;
                dx = 0;
                center = 0;
                iconAction = null;
                if (onActionRight != null && event.getAction() == MotionEvent.ACTION_UP) {
                    if (actionSwipe == ACTION_SWIPE.QUICK) {
                        onActionRight.onActionQuickRight();
                    } else if (actionSwipe == ACTION_SWIPE.HOLD) {
                        onActionRight.onActionHoldRight();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Receives the result of a right-edge drag on release: quick for the middle zone, hold for the
     * outer one.
     */
    public interface OnActionRight {
        void onActionQuickRight();

        void onActionHoldRight();
    }
}
