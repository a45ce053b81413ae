/*
 * Draws a segmented progress ring (the earth surface) inside a thinner orbit ring, with a filled
 * small circle (the moon) placed on the orbit where the filled part ends. The constructor reads
 * XML attributes and builds the paints. The first onMeasure fixes the view size and calls
 * calculate to fit the radii and ovals. onDraw turns the progress percentage into a count of
 * coloured segments and derives the orbit arc and moon position from that count. Progress is set
 * directly through setCurrentProgress or setProgress, clamped to maxProgress, or stepped from 0 by
 * a background thread started in starAnim; isAniming is the shared flag that makes the setters
 * ignore calls while that thread runs.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.kits.R;

/**
 * 月球围绕地球转动动画
 */
public class EarthMoonSystemView extends View {
    private static final String TAG = "EarthMoonSystemView";
    //最大度数
    private static final int ANGLE_CIRCLE = 360;
    private static final int ANGLE_NINETY = 90;
    private static final int ANGLE_ZERO = 0;
    private static final int ANGLE_TWO_HUNDRED_AND_SEVENTY = 270;
    private static final int ANGLE_SEMICIRCLE = 180;
    //默认背景色
    private static final int DEFAULT_BG_COLOR = 0XFF5DCBF0;
    private static final int DEFAULT_PROGRESS_BG_COLOR = 0XFFFED066;
    private static final int MAX_PROGRESS = 100;
    //地球半径
    private float earthRadius;
    //轨道半径
    private float orbitRadius;
    //月球半径
    private float moonRadius;
    //厚度
    private float earthSurfaceThickness;
    private float orbitThickness;

    //颜色
    private int earthSurfaceBgColor;
    private int earthSurfaceProgressBgColor;
    private int orbitBgColor;
    private int orbitProgressBgColor;
    private int moonBgColor;

    /**
     * Percentage of the whole ring, not of maxProgress: onDraw divides it by 100. Both setters
     * clamp it to maxProgress.
     */
    private float progress = 0;
    /**
     * Fixed by the first onMeasure that finds either value zero; later measures leave them and the
     * ovals unchanged.
     */
    private int viewWidth;
    private int viewHeight;

    //地球矩形框形状
    private RectF earthOval;
    //轨道矩形框形状
    private RectF orbitOval;
    private Paint earthPaint;
    private Paint orbitPaint;
    private Paint moonPaint;

    private float centerX;
    private float centerY;

    private int maxSplitNumber;                         //最大分隔段数
    private float splitLineAngle;                       //分隔线角度
    private float partitionAngle;                       //最小分割线占角度
    private int maxAngle;                               //最大显示角度
    private float maxProgress;                          //最大进程
    /**
     * Segment count reached at maxProgress; only setMaxProgress computes it, from the
     * maxSplitNumber in force at that moment.
     */
    private int maxProgressPart;
    /**
     * Total animation length in ms, saved by starAnim and read by the runnable to derive the
     * per-step delay.
     */
    private int animTime;
    OnProgressScore onProgressScore;

    /**
     * Canvas angle, 0 at three o'clock and growing clockwise; setMaxAngle centres the arc on the
     * top of the circle.
     */
    private float startAngle;
    private float endAngle;
    private int partAnimTime;                           //各部分动画的时间
    /**
     * Written only by the animation runnable; while true, both progress setters and starAnim
     * return without effect.
     */
    private boolean isAniming;

    public EarthMoonSystemView(Context context) {
        this(context, null);
    }

    public EarthMoonSystemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarthMoonSystemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EpaKitEarthMoonSystem);
        // Diameters are halved into radii; a default of 0 leaves the radius for calculate to
        // derive from the view size.
        earthRadius = (float) typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_earthDiameter, 0) / 2;
        orbitRadius = (float) typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_orbitDiameter, 0) / 2;
        moonRadius = (float) typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_moonDiameter, getDpValue(6)) / 2;
        earthSurfaceThickness = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceThickness, getDpValue(20));
        // The default 2 is raw pixels, unlike the dp-converted defaults of the moon and earth
        // thickness.
        orbitThickness = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_orbitThickness, 2);
        earthSurfaceBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor, DEFAULT_BG_COLOR);
        earthSurfaceProgressBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor, DEFAULT_PROGRESS_BG_COLOR);
        orbitBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_orbitBgColor, DEFAULT_BG_COLOR);
        orbitProgressBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_orbitProgressBgColor, DEFAULT_PROGRESS_BG_COLOR);
        moonBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_moonBgColor, DEFAULT_PROGRESS_BG_COLOR);
        maxAngle = typedArray.getInteger(R.styleable.EpaKitEarthMoonSystem_epakit_maxAngle, ANGLE_CIRCLE);
        maxSplitNumber = typedArray.getInteger(R.styleable.EpaKitEarthMoonSystem_epakit_maxSplitNumber, 100);
        splitLineAngle = typedArray.getFloat(R.styleable.EpaKitEarthMoonSystem_epakit_splitLineAngle, 0.3f);

        // Must follow the attribute reads, because the paints and angle setup use the colours,
        // thicknesses, maxAngle and maxSplitNumber loaded above.
        initView();
        typedArray.recycle();
    }

    /**
     * Fits both circles into the smaller half-dimension of the view. For 200x300 px, centre
     * (100,150), limit 100; with moonRadius 9 an unset orbitRadius becomes 91, so the moon never
     * crosses the view edge.
     */
    private void calculate() {
        centerX = viewWidth / 2.0f;
        centerY = viewHeight / 2.0f;
        float mResultRadius;
        if (centerX > centerY) {
            mResultRadius = centerY;
        } else {
            mResultRadius = centerX;
        }

        if (orbitRadius <= 0 || orbitRadius > (mResultRadius - moonRadius)) {
            orbitRadius = mResultRadius - moonRadius;
        }
        orbitOval = new RectF(centerX - orbitRadius, centerY - orbitRadius, centerX
                + orbitRadius, centerY + orbitRadius);

        // Keeps the earth ring inside the orbit by moonRadius plus the ring thickness; with orbit
        // 91, moon 9 and thickness 60, the earth radius becomes 22.
        if (earthRadius <= 0 || earthRadius > (orbitRadius - moonRadius - earthSurfaceThickness)) {
            earthRadius = orbitRadius - moonRadius - earthSurfaceThickness;
        }
        earthOval = new RectF(centerX - earthRadius, centerY - earthRadius, centerX
                + earthRadius, centerY + earthRadius);
    }

    /**
     * Converts dp to pixels for the current display and truncates the fraction.
     */
    private int getDpValue(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                .getResources().getDisplayMetrics()));
    }

    private int measureHeight(int measureSpecHeight) {
        int mesureSize = MeasureSpec.getSize(measureSpecHeight);
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int resultSize;
        if (specMode == MeasureSpec.EXACTLY) {
            resultSize = mesureSize;
        } else {
            // Used only without an exact size. The cast applies before doubling: orbit 50.5 and
            // moon 3 give (int)53.5*2+1 = 107.
            int viewSize = (int) (orbitRadius + moonRadius) * 2 + 1;
            if (specMode == MeasureSpec.AT_MOST) {
                resultSize = Math.min(viewSize, mesureSize);
            } else {
                resultSize = viewSize;
            }
        }
        return resultSize;
    }

    private int measureWidth(int measureSpecWidth) {
        int mesureSize = MeasureSpec.getSize(measureSpecWidth);
        int specMode = MeasureSpec.getMode(measureSpecWidth);
        int resultSize;
        if (specMode == MeasureSpec.EXACTLY) {
            resultSize = mesureSize;
        } else {
            int viewSize = (int) (orbitRadius + moonRadius) * 2 + 1;
            if (specMode == MeasureSpec.AT_MOST) {
                resultSize = Math.min(viewSize, mesureSize);
            } else {
                resultSize = viewSize;
            }
        }
        return resultSize;
    }

    public void initView() {
        // 初始化地球画笔
        earthPaint = new Paint();
        earthPaint.setColor(earthSurfaceBgColor);
        earthPaint.setStyle(Paint.Style.STROKE);
        earthPaint.setStrokeWidth(earthSurfaceThickness);
        earthPaint.setAntiAlias(true);

        // 初始化轨道画笔
        orbitPaint = new Paint();
        orbitPaint.setColor(orbitBgColor);
        orbitPaint.setStyle(Paint.Style.STROKE);
        orbitPaint.setStrokeWidth(orbitThickness);
        orbitPaint.setAntiAlias(true);

        // 初始化月亮画笔
        moonPaint = new Paint();
        moonPaint.setColor(moonBgColor);
        moonPaint.setStyle(Paint.Style.FILL);
        moonPaint.setStrokeWidth(1);
        moonPaint.setAntiAlias(true);

        // setMaxAngle must run first, because setMaxSplitNumber computes partitionAngle from the
        // current maxAngle.
        setMaxAngle(maxAngle);
        setMaxSplitNumber(maxSplitNumber);
        // Default step delay; starAnim also uses it as the minimum animTime that still animates.
        partAnimTime = 200;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With progress 37 and 100 segments, 37 segments are drawn in the progress colour and 63
        // in the background colour.
        int partNum = Math.round((progress / 100) * maxSplitNumber);    //通过总进度百分比算出要显示的部分段数

        float mStartAngle = startAngle;
        // Each segment sweeps partitionAngle, followed by a gap of splitLineAngle; the last gap is
        // never drawn, so the segments exactly fill maxAngle.
        for (int i = 0; i < maxSplitNumber; i++) {
            earthPaint.setColor(earthSurfaceBgColor);
            if (i < partNum) {
                earthPaint.setColor(earthSurfaceProgressBgColor);
            }
            canvas.drawArc(earthOval, mStartAngle, partitionAngle, false, earthPaint);    // 绘制进度圆环
            mStartAngle = mStartAngle + partitionAngle + splitLineAngle;
        }

        //计算轨道占多少角度,并绘制
        float orbitAngle;
        if (partNum <= 0) {
            orbitPaint.setColor(orbitBgColor);
            orbitAngle = 0;
            canvas.drawArc(orbitOval, startAngle, maxAngle, false, orbitPaint);    // 绘制轨道圆环
        } else if (partNum >= maxSplitNumber) {
            orbitPaint.setColor(orbitProgressBgColor);
            orbitAngle = maxAngle;
            canvas.drawArc(orbitOval, startAngle, maxAngle, false, orbitPaint);    // 绘制轨道圆环
        } else {
            // The orbit fill ends where the last coloured segment ends. With 3.303° segments and
            // 0.3° gaps, 37 segments give 37*3.603-0.3 = 133.011°.
            orbitAngle = (partNum * (partitionAngle + splitLineAngle)) - splitLineAngle;
            orbitPaint.setColor(orbitProgressBgColor);
            canvas.drawArc(orbitOval, startAngle, orbitAngle, false, orbitPaint);
            orbitPaint.setColor(orbitBgColor);
            canvas.drawArc(orbitOval, startAngle + orbitAngle, maxAngle - orbitAngle, false, orbitPaint);    // 绘制轨道圆环
        }

        //计算月球角度
        float moonAngle = startAngle + orbitAngle;
        //计算月球x,y坐标
        float startX;
        float startY;
        // All four branches reduce to (centerX + r·cos θ, centerY + r·sin θ) for θ in degrees.
        // With maxAngle 360 and no progress, θ = -270 falls to the last branch, a = 90°, and the
        // moon sits at the bottom of the orbit.
        if (moonAngle <= ANGLE_ZERO && moonAngle > -ANGLE_NINETY) {                // 第一象限
            double a = (ANGLE_ZERO - moonAngle) / ANGLE_SEMICIRCLE * Math.PI;       //原角度除以180,然后乘pai,得弧度
            startX = centerX + (float) (Math.cos(a) * orbitRadius);
            startY = centerY - (float) (Math.sin(a) * orbitRadius);
        } else if (moonAngle <= -ANGLE_NINETY && moonAngle > -ANGLE_SEMICIRCLE) {    // 第二象限
            double a = (moonAngle + ANGLE_SEMICIRCLE) / ANGLE_SEMICIRCLE * Math.PI;       //原角度除以180,然后乘pai,得弧度
            startX = centerX - (float) (Math.cos(a) * orbitRadius);
            startY = centerY - (float) (Math.sin(a) * orbitRadius);
        } else if (moonAngle <= -ANGLE_SEMICIRCLE && moonAngle > -ANGLE_TWO_HUNDRED_AND_SEVENTY) {    // 第三象限
            double a = (-ANGLE_SEMICIRCLE - moonAngle) / ANGLE_SEMICIRCLE * Math.PI;       //原角度除以180,然后乘pai,得弧度
            startX = centerX - (float) (Math.cos(a) * orbitRadius);
            startY = centerY + (float) (Math.sin(a) * orbitRadius);
        } else {                                        // 第四象限
            double a;
            if (moonAngle > ANGLE_ZERO) {
                a = moonAngle / ANGLE_SEMICIRCLE * Math.PI;       //正角度,直接除以180,然后乘pai,得弧度
            } else {
                a = (moonAngle + ANGLE_CIRCLE) / ANGLE_SEMICIRCLE * Math.PI;       //负角度,加360后除以180,然后乘pai,得弧度
            }
            startX = centerX + (float) (Math.cos(a) * orbitRadius);
            startY = centerY + (float) (Math.sin(a) * orbitRadius);
        }
        canvas.drawCircle(startX, startY, moonRadius, moonPaint);    // 绘制月球
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // Explicit layout sizes are used as given, and MATCH_PARENT or WRAP_CONTENT take the
        // measured size. calculate then needs viewWidth and viewHeight to be set.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getLayoutParams().width;
            viewHeight = getLayoutParams().height;
            if (viewWidth == ViewGroup.LayoutParams.MATCH_PARENT || viewWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewWidth = getMeasuredWidth();
            }
            if (viewHeight == ViewGroup.LayoutParams.MATCH_PARENT || viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewHeight = getMeasuredHeight();
            }
            calculate();
        }
    }

    /**
     * 重载设置进度
     */
    public synchronized void setCurrentProgress(float progress) {
        // maxProgress stays 0 until setMaxProgress is called, so any positive value is clamped to
        // 0 before that. postInvalidate lets this run from a non-UI thread.
        if (!isAniming) {
            if (progress > maxProgress) {
                this.progress = maxProgress;
            } else {
                this.progress = progress;
            }
            postInvalidate();
        }
    }

    /**
     * 设置总可用角度
     */
    public void setMaxAngle(int maxAngle) {
        //判断是否大于360或小于0
        if (maxAngle >= 0 && maxAngle <= ANGLE_CIRCLE) {
            this.maxAngle = maxAngle;
        } else {
            this.maxAngle = ANGLE_CIRCLE;
        }
        // For maxAngle 270 the arc runs from -225° to 45°, leaving a 90° opening centred at the
        // bottom.
        startAngle = -ANGLE_NINETY - this.maxAngle / 2.0f;       //绝对角度
        endAngle = -ANGLE_NINETY + this.maxAngle / 2.0f;         //绝对角度
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        // With maxProgress 80 and 100 segments this is 80. Call it after setMaxSplitNumber,
        // because it is not recomputed when the segment count changes.
        this.maxProgressPart = Math.round((maxProgress / 100) * maxSplitNumber);
    }

    /**
     * 设置地球表面分隔总段数
     */
    public void setMaxSplitNumber(int maxSplitNumber) {
        this.maxSplitNumber = maxSplitNumber;
        // Spreads the gaps over the arc: 360° with 100 segments and 0.3° gaps gives (360-29.7)/100
        // = 3.303° per segment.
        this.partitionAngle = (maxAngle - (maxSplitNumber - 1) * splitLineAngle) / maxSplitNumber;
    }

    /**
     * 设置每部分动画执行的时间
     */
    public void setPartAnimTime(int partAnimTime) {
        this.partAnimTime = partAnimTime;
    }

    public synchronized void setProgress(float progress, OnProgressScore onProgressScore) {
        if (!isAniming) {
            this.onProgressScore = onProgressScore;
            if (progress > maxProgress) {
                this.progress = maxProgress;
            } else {
                this.progress = progress;
            }
            postInvalidate();
        }
    }

    public synchronized void starAnim(int animTime) {
        if (!isAniming) {
            this.animTime = animTime;
            // Durations shorter than one step delay skip the animation and jump straight to
            // maxProgress. The runnable overwrites partAnimTime, so later calls compare against
            // the delay of the previous run.
            if (animTime < partAnimTime) {
                setCurrentProgress(maxProgress);
            } else {
                if (runnable != null) {
                    try {
                        // Each call that passes the guard starts a fresh thread, and isAniming is
                        // set only once that thread runs.
                        Thread animThread = new Thread(runnable);
                        animThread.start();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isAniming = true;
            try {
                progress = 0;
                // Progress added per step. With maxProgress 80 and 100 segments, maxProgressPart
                // is 80, the step is 0.8, and animTime 2000 gives round(2000*0.8/80) = 20 ms per
                // step, so 100 steps take about 2 s.
                float partStep = (float) maxProgressPart / maxSplitNumber;               //计算每部分进度条中,增加多少进度

                partAnimTime = Math.round((animTime * partStep) / maxProgress);

                // Stops at the first accumulated float that reaches maxProgress. The final call
                // below then replaces that value with maxProgress exactly.
                while (progress < maxProgress) {
                    postInvalidate();
                    Thread.sleep(partAnimTime);                     //执行一部分动画
                    progress += partStep;
                }
            } catch (Exception e) {

            }
            isAniming = false;
            // isAniming is cleared first, so this call's own guard lets the final value through.
            setCurrentProgress(maxProgress);
        }
    };

    /**
     * Listener type that setProgress stores along with a new progress value.
     */
    public interface OnProgressScore {
        public void setProgressScore(float progressScore);
    }
}
