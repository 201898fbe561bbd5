/*
 * Draws a left-edge swipe handle: a thin strip that widens while touched, paints a black bulge
 * that follows the finger's horizontal drag, and shows the icon of the action the drag currently
 * selects. ACTION_DOWN records the start point and loads both the quick and hold icons from
 * preferences. Each ACTION_MOVE turns the drag distance into bulge geometry and a chosen action.
 * ACTION_UP resets the geometry and reports the choice through OnActionLeft. The touch handler and
 * dispatchDraw share center, left0, left1, left2 and iconAction, and the invalidate() in onTouch
 * turns each event into a redraw.
 */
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;

@SuppressLint("AppCompatCustomView")
public class DrawView_Nav extends ViewGroup implements View.OnTouchListener {
    private int mTouchSlop;  // giá trị nhỏ nhất để xác nhận là đã drag view
    /**
     * X of the ACTION_DOWN point; the drag distance in onTouch is measured from it.
     */
    private float dx;
    /**
     * Bulge geometry set on each move from the scaled drag: left2 is the outermost control x,
     * left1 the tip and icon x, left0 the near-edge control x. All three are 0 when idle.
     */
    private float left0 = 0;
    private float left1 = 0;
    private float left2 = 0;
    /**
     * Y of the ACTION_DOWN point and the vertical middle of the bulge; 0 means no gesture is in
     * progress.
     */
    private float center = 0;
    private Paint paint;
    private Path path;
    public OnActionLeft onActionLeft;
    private Context context;
    /**
     * Icon shown in the bulge for the action currently selected, or null when none is selected.
     */
    private Bitmap iconAction = null;
    /**
     * Set once a move has been intercepted, so later moves of the same gesture are intercepted at
     * once; cleared on up or cancel.
     */
    private boolean mIsScrolling;
    /**
     * Becomes true after the first dispatchDraw has shrunk the view to its 40 px idle width.
     */
    private boolean isFirst;
    private int heigh = 0;
    /**
     * Icons for the quick and hold actions, reloaded from preferences on every ACTION_DOWN.
     */
    private Bitmap iconActionQuick;
    private Bitmap iconActionHold;
    /**
     * Action chosen by the latest move; onTouch sets it to null on ACTION_DOWN and reads it on
     * ACTION_UP.
     */
    private ACTION_SWIPE  actionSwipe =ACTION_SWIPE.NONE;


    /**
     * On release, QUICK calls onActionQuickLeft, HOLD calls onActionHoldLeft, and any other value
     * calls neither.
     */
    private enum ACTION_SWIPE {
        NONE, QUICK, HOLD
    }

    public DrawView_Nav(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public DrawView_Nav(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DrawView_Nav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Reads the screen height, lets this ViewGroup draw (ViewGroups skip drawing by default) and
     * prepares the anti-aliased black fill paint for the bulge.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setOnTouchListener(this); // gán sự kiện
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        heigh = metrics.heightPixels;
        setWillNotDraw(false); //  cho phép view vẽ
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }


    /**
     * Children are not positioned; the view only draws the bulge and icon itself.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs once: the first draw sets a 40 px wide, full-height RelativeLayout params, the same
        // idle size that ACTION_UP restores.
        if (!isFirst) {
            setLayoutParams(new RelativeLayout.LayoutParams(40, RelativeLayout.LayoutParams.MATCH_PARENT));
            isFirst = true;
        }


        // Drawn only when the touch started below y = 350, so the path's top, center - 350, stays
        // inside the view. For center = 600 the shape spans y 250 to 950, and its tip reaches x =
        // left1 at y 450 and 750, pulled outward by the control at left2 + 10.
        if (center != 0 && center > 350) {
            // Draw the path
            path = new Path();
            path.moveTo(0, center - 350);
            path.cubicTo(0, center - 350, left0, center - 250, left1, center - 150);
            path.cubicTo(left1, center - 150, left2 + 10, center, left1, center + 150);
            path.cubicTo(left1, center + 150, left0, center + 250, 0, center + 350);
            path.close();
            canvas.drawPath(path, paint);
        }
        Paint p = new Paint();

        if (iconAction != null && center > 350) {
            // The icon is rescaled to 40 x 40 px on each draw and placed 30 px left of the tip,
            // centred on the touch row; left1 = 60 puts its left edge at x = 30.
            iconAction = Bitmap.createScaledBitmap(iconAction, 40, 40, false);
            canvas.drawBitmap(iconAction, left1 - 30, center - iconAction.getHeight() / 2, p);
        }

    }


    /**
     * lấy bitmap từ sharep
     */
    private void getBimapActionQuick() {
        // A stored value containing "com." is taken as a package name and its app icon is used.
        // Any other value is an action name, mapped through getLisActionHash() to an asset file
        // under iconaction/. If the package is not installed, the exception is only printed and
        // the previous icon stays.
        String s = SharePreLeftQuick_Navigation.getInstance(context).getAction();
        if (s.contains("com.")) {
            PackageManager manager = context.getPackageManager();

            try {

                iconActionQuick = AppUtil_Navigation.getBitmapFromDrawable(manager.getApplicationIcon(s));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            String fileIcon = AppUtil_Navigation.getLisActionHash().get(s);
            this.iconActionQuick = AppUtil_Navigation.getBitmapFromAsset(this.context, "iconaction/" + fileIcon);
        }

    }
    private void getBimapActionHold() {
        // Same lookup as the quick icon, but for the value stored for the hold action.
        String s = SharePreLeftHold_Navigation.getInstance(context).getAction();
        if (s.contains("com.")) {
            PackageManager manager = context.getPackageManager();

            try {

                iconActionHold = AppUtil_Navigation.getBitmapFromDrawable(manager.getApplicationIcon(s));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            String fileIcon = AppUtil_Navigation.getLisActionHash().get(s);
            this.iconActionHold = AppUtil_Navigation.getBitmapFromAsset(this.context, "iconaction/" + fileIcon);
        }

    }

    /**
     * sự kiện cho bên trái
     */
    public void setOnAction(OnActionLeft onActionLeft) {
        this.onActionLeft = onActionLeft;
    }

    /**
     * sự kiện click vào drawer
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A move is intercepted once the finger is in the left half of the view, for example x <
        // 75 while the view is 150 px wide, so children never see the drag. Up or cancel ends
        // interception for the next gesture.
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (mIsScrolling) {
                    return true;
                }
                final int xDiff = (int) ev.getX();
                if (xDiff < this.getWidth() / 2) {
                    mIsScrolling = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mIsScrolling = false;
                break;
            }
        }
        return false;

    }


    /*
     * sự kiện touch vào drawer
     * tính toán kích thước của đường path kéo dài
     * kích thước ảnh icon action
     * xét xem widget đang ở quick hay hold
     *
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);
        int x = (int) event.getX();
        float y = event.getY();

        // Invalidating before the switch means every event is redrawn, including the reset on up.
        invalidate();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Widens the view to 150 px for the gesture so the bulge and icon have room; the
                // return value claims the gesture only when the press falls within those 150 px.
                setLayoutParams(new RelativeLayout.LayoutParams(150, RelativeLayout.LayoutParams.MATCH_PARENT));
                dx = event.getX();
                center = event.getY();
                // Cleared so that a press released without dragging far enough fires no callback.
                actionSwipe = null;
                // Icons are reloaded on every press, so a newly chosen action shows on the next
                // gesture.
                getBimapActionHold();
                getBimapActionQuick();
                return x < 150 ? true : false;
            case MotionEvent.ACTION_MOVE:
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (center > 350) {
                        // beyond 180 selects hold, 70..180 selects quick
                        float left = (event.getX() - dx) / 3f;
                        // The drag is divided by 3. A 450 px drag gives left = 150, snapped to 150
                        // as QUICK. A 600 px drag gives 200, capped to 170 as HOLD. A 300 px drag
                        // gives 100, kept as is and QUICK. A 150 px drag gives 50, so nothing is
                        // selected.
                        if (left > 180) {
                            left = 170;
                            actionSwipe = ACTION_SWIPE.HOLD ;
                            iconAction = this.iconActionHold;

                        } else if (left > 70 && left <= 130) {
                            actionSwipe = ACTION_SWIPE.QUICK ;
                            iconAction = this.iconActionQuick;

                        }
                        else if (left > 130 && left <= 180) {
                            left = 150;
                            actionSwipe = ACTION_SWIPE.QUICK ;

                            iconAction = this.iconActionQuick;

                        } else {
                            actionSwipe = null ;
                            iconAction = null;
                        }

                        // Tip and near-edge controls scale from the capped value: left = 150 gives
                        // left1 = 60 and left0 = 2.4, and left = 170 gives 68 and 2.72.
                        left1 = left / 2.5f;
                        left0 = left1 / 25;
                        left2 = left;
                    }
                }
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up and cancel both restore the 40 px strip and clear the geometry and icon, but only
            // up fires the callback chosen by the last move.
            setLayoutParams(new RelativeLayout.LayoutParams(40, RelativeLayout.LayoutParams.MATCH_PARENT));

            left2 = 0;
            left1 = 0;
            left0 = 0;
            dx = 0;
            center = 0;
            iconAction = null;
            if (onActionLeft != null && event.getAction() == MotionEvent.ACTION_UP) {
                if (this.actionSwipe  == ACTION_SWIPE.QUICK ){
                    onActionLeft.onActionQuickLeft();
                }else if (this.actionSwipe  == ACTION_SWIPE.HOLD){
                    onActionLeft.onActionHoldLeft();
                }
            }
        }
        return false;
    }

    /**
     * Converts dp to pixels with the display density; 10 dp at density 2.0 is 20 px.
     */
    private float pxFromDp(Context context, float dp) {
        return context.getResources().getDisplayMetrics().density * dp;
    }


    /**
     * test ảnh bitmap lấy ở sharp ra
     */
    private void drawBitmap(Bitmap bm) {
        // Draws the given bitmap into a 20 x 20 scratch bitmap at offset 200,200 and logs its
        // height under the navlog tag.
        Bitmap newB = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newB);

        canvas.drawBitmap(bm, 200, 200, null);
        Log.e("navlog", bm.getHeight() + "");
    }


    /**
     * Callbacks fired on ACTION_UP: quick for a release in the quick zone, hold for one in the
     * hold zone.
     */
    public interface OnActionLeft {
        void onActionQuickLeft();

        void onActionHoldLeft();


    }

}
