/*
 * An EditText that draws its content itself. It shows one underline slot per code character, with
 * the typed characters centred in them, a hint when empty, and a highlighted underline plus a thin
 * cursor bar on the next slot. onMeasure stores the size, and onDraw hands the current text to
 * drawCodeBoxes. A TextWatcher tells OnVerifyCodeListener when the text reaches codeLength + 1
 * characters or when it stops growing. All sizes are scaled by the display density taken in each
 * constructor.
 */
package com.zalnera.androidphone.ui.login.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class VerifyCodeLayout extends AppCompatEditText {

    private int viewHeight;
    private int viewWidth;
    //验证码最后一位的下标
    private int codeLength = 3;
    private Paint boxPaint;
    private Paint textPaint;
    /**
     * Width of "0" at the view's text size, used to centre every character in its slot.
     */
    private int charWidth;
    //光标闪烁时间
    private int blinkInterval = 1000;
    private String activeColor = "#009BFF";
    private String inactiveColor = "#E3E3E3";
    private String textColor = "#646464";
    private String backgroundColor = "#00ffffff";
    private String hintColor = "#C8C8C8";
    private String hintText = "请输入验证码";
    private float density;
    private OnVerifyCodeListener listener;
    /**
     * Length after the last change that did not complete the code, used to detect deletions.
     */
    private int lastLength = 0;
    private long lastBlinkTime;

    public VerifyCodeLayout(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        init();
    }

    public VerifyCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        init();
    }

    private void init() {
        boxPaint = new Paint();
        setBackgroundColor(Color.parseColor(backgroundColor));

        textPaint = new Paint();
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(Color.parseColor(textColor));
        String sampleText = "0";
        Rect rect = new Rect();
        textPaint.getTextBounds(sampleText, 0, sampleText.length(), rect);
        charWidth = rect.width();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With codeLength 3, the code is complete at 4 characters. lastLength is not
                // updated on this path. For example, after typing 1, 2 and 3, lastLength is 3; the
                // fourth character completes the code; deleting one then gives length 3 <= 3,
                // which reports onCodeDeleted.
                if (editable.toString().length() == codeLength + 1) {
                    if (listener != null) {
                        listener.onCodeComplete(editable.toString());
                    }
                } else  {
                    // Any change that does not lengthen the text counts as a deletion, including a
                    // same-length replacement.
                    if (editable.toString().length() <= lastLength) {
                        if (listener != null) {
                            listener.onCodeDeleted();
                        }
                    }
                    lastLength = editable.toString().length();
                }
            }

        });
    }

    private void drawCodeBoxes(Canvas canvas, String text){
        int boxPadding = (int) (10 * density);
        int boxWidth;
        // The underline band runs from 5dp above the bottom to the bottom; the text baseline sits
        // 10dp above the band.
        int top = (int) (viewHeight - 5 * density);
        int textBottom = top - boxPadding;
        int bottom = viewHeight;
        int left;
        int right;
        int drawLeft = 0;
        int drawRight = 0;
        int drawTop = (int) (20 * density);
        // The cursor bar runs from 20dp down to about 5dp above the underline band.
        int drawBottom = (int) (viewHeight - (bottom - top) - 5 * density);

        // There are codeLength + 1 slots with codeLength gaps. At density 2 and viewWidth 600, the
        // padding is 20 and boxWidth is (600 - 60) / 4 = 135, so the slots start at 0, 155, 310
        // and 465 and the last one ends at 600.
        boxWidth = (viewWidth - codeLength * boxPadding) / (codeLength + 1);

        //绘制每一位的下划线，当前输入位高亮
        for(int i=0; i<= codeLength; i++){
            left = (boxWidth + boxPadding) * i;
            right = left + boxWidth;
            // The slot whose index equals the text length is the next input. Its underline is
            // highlighted and the cursor is placed 2dp left of its centre, 1dp wide. When the text
            // fills all slots, no slot matches and the cursor bounds stay 0.
            if(text.length() == i){
                boxPaint.setColor(Color.parseColor(activeColor));
                drawLeft = (int) (left + boxWidth / 2 - 2 * density);
                drawRight = (int) (drawLeft + 1 * density);
            }else{
                boxPaint.setColor(Color.parseColor(inactiveColor));
            }
            canvas.drawRect(left, top, right, bottom, boxPaint);

        }

        // For empty text only the hint is drawn, at x = 0, and no cursor is drawn. textPaint's
        // colour is changed here, which is why the digit loop sets it again.
        if(text.length()==0){
            textPaint.setColor(Color.parseColor(hintColor));
            canvas.drawText(hintText, 0, textBottom, textPaint);
        }else{
            // The cursor is drawn only on a frame that comes more than blinkInterval ms after the
            // last drawn cursor, and only while focused, so its timing depends on when the view is
            // redrawn.
            boolean shouldBlink = (System.currentTimeMillis() - lastBlinkTime) > blinkInterval;
            if (shouldBlink && hasFocus()) {
                lastBlinkTime = System.currentTimeMillis();
                boxPaint.setColor(Color.BLACK);
                canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, boxPaint);
            }
            // At most codeLength + 1 characters are drawn. Each is placed at its slot's left edge
            // plus (boxWidth - charWidth) / 2.
            for(int i=0; i<text.length() & i<=codeLength; i++){
                int textLeft = (boxWidth + boxPadding) * i + (boxWidth - charWidth)/2;
                textPaint.setColor(Color.parseColor(textColor));
                canvas.drawText(text.substring(i, i+1), textLeft, textBottom, textPaint);
            }
        }
    }

    /**
     * 自定义内容区域
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and cursor never appear; only
        // drawCodeBoxes paints.
        String text = getText().toString();
        drawCodeBoxes(canvas, text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes given by the parent, not getMeasuredWidth and getMeasuredHeight.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * 输入验证码监听
     */
    public interface OnVerifyCodeListener {
        void onCodeDeleted();
        void onCodeComplete(String code);
    }

    public void setOnVerifyCodeListener(OnVerifyCodeListener listener) {
        this.listener = listener;
    }
}
