/*
 * A touch surface on the bottom edge. Pressing and dragging up draws a black bump centred on the
 * finger, and the drag height chooses no action, a quick action or a hold action. ACTION_DOWN
 * grows the view to 150 px, records the start point and loads both icons from preferences.
 * ACTION_MOVE updates the bump heights and the chosen action, and dispatchDraw paints the curve
 * and icon from those fields. ACTION_UP shrinks the view back to 40 px and reports the action
 * through OnActionBottom.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;

public class DrawViewBottom_Nav extends ViewGroup implements View.OnTouchListener {

    private Paint paint;
    /**
     * Y of the touch-down point; upward travel is measured from it.
     */
    private float dy;
    private Path path;
    private int heigh=0;
    private Context context;
    /**
     * Bump heights set by the swipe: left2 shapes the peak, left1 the shoulders and left0 the
     * outer slope. All three are zero when idle.
     */
    private float left0=0,left1=0,left2=0;
    private boolean isFirst;
    public OnActionBottom onActionBot;
    /**
     * X of the touch-down point. Zero means no bump is drawn.
     */
    private float center=0;
    /**
     * iconAction is the bitmap drawn. It points at the quick or hold bitmap, depending on how far
     * the swipe has gone.
     */
    private Bitmap iconAction=null,iconActionQuick,iconActionHold;
    private ACTION_SWIPE actionSwipe= ACTION_SWIPE.NONE;
    private int mTouchSlop;
    /**
     * Set once a move in the left half is intercepted; cleared on up or cancel.
     */
    private boolean mIsScrolling;

    public DrawViewBottom_Nav(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DrawViewBottom_Nav(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DrawViewBottom_Nav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setOnTouchListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        heigh=metrics.heightPixels;
        // A ViewGroup skips its own drawing by default; clearing this flag lets it draw.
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isFirst)
        {
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        }
        // Example with center=500 and r=100 (left2=100, left1=40, left0=1.6). The closed path runs
        // from (150,150) to a shoulder at (350,110), bends toward the control point (500,60),
        // drops to (650,110) and ends at (850,150), spanning 700 px.
        if (center!=0)
        {
            path=new Path();
            path.moveTo(center-350,150);
            path.cubicTo(center-350, 150, center - 250, 150-left0, center-150, 150 - left1);
            path.cubicTo(center-150, 150 -left1, center, 150 - left2+10, center+150, 150 - left1);
            path.cubicTo(center + 150,  150-left1, center+250, 150- left0,  center + 350, 150);
            Log.e("bottomview","center2"+(center-350));
            path.close();
            canvas.drawPath(path, paint);
        }
        if (iconAction!=null)
        {
            // Replaces iconAction with a 40x40 copy. The next move reassigns it from the full-size
            // quick or hold bitmap.
            iconAction=Bitmap.createScaledBitmap(iconAction,40,40,false);

            // Centres the icon on the touch x, with its top 10 px above the shoulder height.
            canvas.drawBitmap(iconAction,center-iconAction.getHeight()/2,150-left1-10,new Paint());
        }
    }
    /**
     * A stored value containing com. is treated as a package name, and that app's icon is used.
     * Anything else is treated as an action label and mapped to its asset icon. A missing package
     * keeps the previous bitmap, and an unknown label gives a null file name.
     */
    private void getBimapActionQuick(){
        String app=SharePreBotQuick_Navigation.getInstance(context).getAction();
        if (app.contains("com.")) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Drawable drawable = packageManager.getApplicationIcon(app);
                iconActionQuick  =AppUtil_Navigation.getBitmapFromDrawable(drawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        else
        {
            String fileIcon=AppUtil_Navigation.getLisActionHash().get(app);
            iconActionQuick=AppUtil_Navigation.getBitmapFromAsset(context,"iconaction/"+fileIcon);
        }
    }
    /**
     * Same lookup as getBimapActionQuick, but reads the hold action's preference and fills
     * iconActionHold.
     */
    private void getBimapActionHold(){
        String app=SharePreBotHold_Navigation.getInstance(context).getAction();
        if (app.contains("com.")) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Drawable drawable = packageManager.getApplicationIcon(app);
                iconActionHold  =AppUtil_Navigation.getBitmapFromDrawable(drawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        else
        {
            String fileIcon=AppUtil_Navigation.getLisActionHash().get(app);
            iconActionHold=AppUtil_Navigation.getBitmapFromAsset(context,"iconaction/"+fileIcon);
        }
    }
    public void setOnAction(OnActionBottom onAction) {
        this.onActionBot=onAction;
    }
    private enum ACTION_SWIPE {
        NONE, QUICK, HOLD
    }

     @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

                         case MotionEvent.ACTION_MOVE:

                             if (mIsScrolling) {
                                 return true;
                             }


                             final int x = (int) ev.getX();
                                if (x < ( DrawViewBottom_Nav.this.getWidth()/2)) {
                                    mIsScrolling = true;
                                    return true;
                                }
                                break;



            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsScrolling = false;
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        int y=(int)motionEvent.getY();
        boolean handled=false;
        // A repaint is requested on every event, so the bump follows the finger and disappears
        // after the reset on up.
        invalidate();
        if (motionEvent.getAction()==MotionEvent.ACTION_DOWN)
        {
            // Only a touch-down above y=150 returns true; every other event returns false.
            if (y<150)
                handled=true;
            // Grows the view to 150 px so the bump, drawn up from a baseline at y=150, has room.
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
            dy = motionEvent.getY();
            center=motionEvent.getX();
            actionSwipe=ACTION_SWIPE.NONE;
            // Icons are reloaded on every touch-down, so a changed setting takes effect on the
            // next gesture.
            getBimapActionHold();
            getBimapActionQuick();
        }

        if (motionEvent.getAction()==MotionEvent.ACTION_MOVE)
        {
            // r is the upward travel divided by 3. Up to 50 gives NONE. Above 50 up to 130 gives
            // QUICK, and above 130 up to 180 gives QUICK clamped to 150. Above 180 gives HOLD
            // clamped to 170.
            // A 300 px swipe gives r=100, which is QUICK.
            float r = dy - motionEvent.getY();
            r=r/3;
            if (r>180)
            {
                r=170;
                actionSwipe=ACTION_SWIPE.HOLD;
                iconAction=iconActionHold;
            }
            else if (r>50&&r<=130)
            {
                actionSwipe=ACTION_SWIPE.QUICK;
                iconAction=iconActionQuick;
            }
            else if (r>130&&r<=180)
            {
                r=150;
                actionSwipe=ACTION_SWIPE.QUICK;
                iconAction=iconActionQuick;
            }
            else  {
                iconAction=null;
                actionSwipe=ACTION_SWIPE.NONE;
            }
            // For r=100: left1=40, left0=1.6 and left2=100. HOLD clamps r to 170, giving left1=68,
            // left0=2.72 and left2=170.
            left1=r/2.5f;
            left0=(left1/25);
            left2=r;
        }
        if (motionEvent.getAction()==MotionEvent.ACTION_UP||motionEvent.getAction()==MotionEvent.ACTION_CANCEL)
        {
            // Shrinks to the 40 px idle strip and zeroes every bump field, so dispatchDraw draws
            // nothing.
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            left2=0;
            left1=0;
            left0=0;
            dy =0;
            center=0;
            iconAction=null;
            // Cancel resets without a callback. Up reports the last chosen action, and NONE
            // reports nothing.
            if (onActionBot!=null&&motionEvent.getAction()==MotionEvent.ACTION_UP)
            {
                if (actionSwipe==ACTION_SWIPE.QUICK)
                    onActionBot.onActionQuickBot();
                else if (actionSwipe==ACTION_SWIPE.HOLD)
                    onActionBot.onActionHoldBot();
            }
        }

        return handled;
    }
    /**
     * Callback for a finished swipe; at most one method is called per gesture.
     */
    public interface OnActionBottom {
       void onActionQuickBot();
        void onActionHoldBot();
    }
    private float pxFromDp(final Context context, final float dp) {
        // dp times display density, e.g. 40 dp at density 2.0 gives 80 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
    private void drawBitmap(Bitmap ic)
    {
        Bitmap mutableBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(ic, 200, 200, null);
        Log.e("bottomview",ic.getHeight()+"");
    }
}
