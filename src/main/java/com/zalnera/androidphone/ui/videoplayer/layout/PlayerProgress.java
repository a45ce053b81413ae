/*
 * Draws a looping loading indicator of two dots that cross each other horizontally while their
 * radii pulse in opposite phase. init fixes the cell size from screen density and records the
 * start time. onDraw works out every position from the time elapsed since then and reschedules
 * itself, so the animation keeps running while the view is drawn.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class PlayerProgress extends View {
    public PlayerProgress(Context context) {
        super(context);
        init();
    }
    public PlayerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init(){
        density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellWidth = (int)(8*density);
        cellHeight = (int)(8*density);
        startTime = SystemClock.elapsedRealtime();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(cellWidth/2,0);
        int w = getWidth()-cellWidth;
        int h = getHeight();
        // Position within the 800 ms cycle. sz swings between cellHeight/4 and 3/4 of cellHeight;
        // for example, cellHeight 16 at time 200 gives sz 12 and sz2 4.
        int time = (int)((SystemClock.elapsedRealtime()-startTime)%period);
        int sz =(int)( Math.sin(2*Math.PI*time/(double)period)*cellHeight/4)+cellHeight/2;
        int sz2 = cellHeight-sz;
        // The first dot moves left to right during the first half cycle and back during the
        // second, and the other dot mirrors it at w-dotX.
        dotX=(time%(period/2))*w/(period/2);
        if(time>period/2)dotX=w-dotX;
        // The larger circle is drawn second so it sits on top.
        if(sz>sz2){
            paint.setColor(0xffFC9500);
            canvas.drawCircle(w-dotX, h/2, sz2, paint);
            paint.setColor(0xff0094EB);
            canvas.drawCircle(dotX, h/2, sz, paint);
        }else{
            paint.setColor(0xff0094EB);
            canvas.drawCircle(dotX, h/2, sz, paint);
            paint.setColor(0xffFC9500);
            canvas.drawCircle(w-dotX, h/2, sz2, paint);
        }
        postInvalidateDelayed(50);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always asks for three cells wide by two cells high.
        setMeasuredDimension(cellWidth*3, cellHeight*2);
    }
    private int period = 800;
    private long startTime;
    private Paint paint;
    private float density;
    private int cellWidth,cellHeight;
    private int dotX;
}
