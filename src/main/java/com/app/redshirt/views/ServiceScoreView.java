/*
 * Draws an animated score gauge with five parts: a faint 270-degree track that is open at the
 * bottom, a progress arc over the track, a white dot at the arc's end, and centered text lines for
 * the score, a level label and an evaluation date. setSesameValues stores the score, turns a
 * percent into a sweep angle and calls startAnim. startAnim runs two animators that update
 * progress and mMinNum and request redraws, and onDraw reads those fields on each frame. onMeasure
 * must run before drawing, because it sets radus, which gives the horizontal text center and the
 * base for every text baseline.
 */
package com.app.redshirt.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.app.redshirt.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceScoreView extends View {

    private Paint wPaint;
    /**
     * Half the measured width, set in onMeasure. It is the x center for text, and radus/2 is the
     * top of the text block.
     */
    private int radus;
    /**
     * Holds dp until the constructor converts it to px. It insets the arc rect from the padding so
     * the 25 px stroke stays inside the view.
     */
    private int distance=25;
    private int defalutSize=240;
    private Paint wwPaint;
    private Paint btPaint;
    private Paint szPaint;
    private Paint djPaint;
    private Paint pgPaint;
    private ArgbEvaluator argbEvaluator=new ArgbEvaluator();
    /**
     * Current sweep of the progress arc in degrees. mProgressAnimator moves it from its present
     * value to mTotalAngle.
     */
    private float progress=0;
    private List<String> levelNames=new ArrayList<String>();
    private Paint mBitmapPaint;
    private float[] cir_location;
    private Paint ztPaint;
        int maxAngle=270;
    /**
     * Android measures angles clockwise from 3 o'clock, so starting at -225 and sweeping 270
     * leaves a 90-degree gap centered at the bottom.
     */
    int minAngle=-225;

    /**
     * The counter shown as the number. It animates toward round(mMaxNum), and while it is zero the
     * number line is not drawn.
     */
    private int mMinNum=0;
    private float mMaxNum =100;
    private String sesameLevel="信用优秀";
    /**
     * Target sweep. The value 210 applies only if startAnim runs before setSesameValues.
     */
    private float mTotalAngle=210;
    private ValueAnimator mProgressAnimator;
    private ValueAnimator mNumAnimator;
    private String evaluationTime="2016.09.23";
    public ServiceScoreView(Context context) {
        this(context,null);
    }
    public int dp_px(int px){
       // Rounds to the nearest pixel: 25 dp at density 2 gives 50.5, which truncates to 50.
       return (int)(px*getResources().getDisplayMetrics().density+0.5f);
    }
    public String getCurrentTime() {
         SimpleDateFormat sd=new SimpleDateFormat("yyyy.MM.dd");
        Date date=new Date();
        return  sd.format(date);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景圆
        RectF rectF=new RectF(getPaddingLeft()+distance,getPaddingTop()+distance,
                getWidth()-getPaddingRight()-distance,getHeight()-getPaddingBottom()-distance);
        canvas.drawArc(rectF,minAngle,maxAngle,false,wPaint);
        //进度圆
        for (int i=0;i<progress;i++){
           Integer evaluate = (Integer) argbEvaluator.evaluate((float)i / 270, getResources().getColor(R.color.color_002), getResources().getColor(R.color.color_fff));
            wwPaint.setColor(evaluate);
            canvas.drawArc(rectF,minAngle,progress,false,wwPaint);
        }
        //以"BETA"文字高度作为行间距
        Rect ztrect = new Rect();

        String ztsesame = "BETA";
        btPaint.getTextBounds(ztsesame,0,ztsesame.length(),ztrect);
        // The height of "BETA" serves as the gap between the text lines.
        float zt_hegight = ztrect.height();

        //数字
        Rect rect=new Rect();
        // When mMinNum is zero, rect stays empty, so the level and date lines move up by the digit
        // height.
        if(mMinNum !=0){
            String s="111";
            szPaint.getTextBounds(s,0,s.length(),rect);
            // The width comes from the float text of mMaxNum, such as "85.5". Both branches center
            // on that width, so the counting digits stay centered on the final value.
            float m=szPaint.measureText(""+mMaxNum);
            // Once the counter reaches the rounded score, the exact float is shown: a score of
            // 85.5 counts from 0 to 86 and then shows "85.5".
            if (mMinNum == Math.round(mMaxNum)){
                canvas.drawText(String.valueOf(mMaxNum),radus-m/2,radus/2+zt_hegight+rect.height(),szPaint);
            }else{
                canvas.drawText(""+mMinNum,radus-m/2,radus/2+zt_hegight+rect.height(),szPaint);
            }
        }

        Rect djrect = new Rect();
        String djsesame = sesameLevel;
        djPaint.getTextBounds(djsesame,0,djsesame.length(),djrect);
        float djwidth = djPaint.measureText(djsesame);
        // The baseline stacks radus/2, two gaps, the label's height and the digit height. With
        // radus 240, the stack starts at y 120.
        canvas.drawText(sesameLevel,radus-djwidth/2,radus/2+zt_hegight*2+djrect.height()+rect.height(),djPaint);

        //评估时间
        Rect serviceRect = new Rect();
        String servicesesame = evaluationTime;
        pgPaint.getTextBounds(servicesesame,0,servicesesame.length(),serviceRect);
        float servicewidth = pgPaint.measureText(evaluationTime);
        // Sits one more gap below the level line.
        canvas.drawText(evaluationTime,radus-servicewidth/2,radus/2+zt_hegight*3+djrect.height()+rect.height()+serviceRect.height(),pgPaint);

        //绘制游标圆
        Path path=new Path();
        path.addArc(rectF,minAngle,progress);
        PathMeasure pm=new PathMeasure(path,false);
        // This local shadows the inset field. Taking the full arc length makes getPosTan return
        // the arc's end point, where the dot goes.
        float distance=pm.getLength()*1;

        pm.getPosTan(distance,cir_location,null);
        mBitmapPaint.setColor(Color.WHITE);
        // Radius 8 is in raw px. Setting white here overrides the color_fff set in the
        // constructor.
        canvas.drawCircle(cir_location[0],cir_location[1],8,mBitmapPaint);
        canvas.drawCircle(cir_location[0],cir_location[1],8,mBitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int sizez = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int sizey = MeasureSpec.getSize(heightMeasureSpec);
        // Non-exact specs, such as wrap_content, are capped at defalutSize, while EXACTLY keeps
        // the given size.
        if(widthModel != MeasureSpec.EXACTLY){
            sizez=Math.min(sizez,defalutSize);
        }

        if(heightModel != MeasureSpec.EXACTLY){
            sizey=Math.min(sizey,defalutSize);
        }
        // Derived from the width only. The arc follows the full rect, so a height that differs
        // from the width gives an oval.
        radus=sizez/2;
      setMeasuredDimension(sizez,sizey);
    }

    public void setSesameValues(float sesameScore, int computPercent, String sesameLevel, List<String> list){
        this.mMaxNum=sesameScore;
        // A percent above 100 clamps to the full 270 sweep. Otherwise it is scaled and truncated:
        // 60 gives 162.
        if (computPercent> 100){
            mTotalAngle =maxAngle;
        }else{
            mTotalAngle= (int) ((float)computPercent / 100*maxAngle);
        }
        this.sesameLevel = "——"+sesameLevel+"——";
        // Stamps the current day at call time rather than using a passed value.
        this.evaluationTime = "评估时间:"+ getCurrentTime();
        this.levelNames=list;
        startAnim();
    }
    public int sp2px(float sp){
        // Uses scaledDensity, so the result follows the user's font scale.
        return (int)(sp*getResources().getDisplayMetrics().scaledDensity+0.5f);
    }
    public ServiceScoreView(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }


    public ServiceScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the dp fields once per instance. Stroke widths of 25 and btPaint's size of 30
        // stay in raw px.
        defalutSize=dp_px(defalutSize);
        distance=dp_px(distance);
        wPaint=new Paint();
        wPaint.setAntiAlias(true);
        wPaint.setColor(getResources().getColor(R.color.color_fff));
        // Setting alpha after setColor replaces the color's alpha, which makes the track faint.
        wPaint.setAlpha(25);
        wPaint.setStyle(Paint.Style.STROKE);
        wPaint.setStrokeWidth(25);
        wPaint.setStrokeCap(Paint.Cap.ROUND);

        wwPaint=new Paint();
        wwPaint.setAntiAlias(true);
        wwPaint.setColor(getResources().getColor(R.color.color_fff));
        wwPaint.setStyle(Paint.Style.STROKE);
        wwPaint.setStrokeWidth(25);
        wwPaint.setStrokeCap(Paint.Cap.ROUND);

        ztPaint = new Paint();
        ztPaint.setAntiAlias(true);
        ztPaint.setColor(getResources().getColor(R.color.text_color_1));
        ztPaint.setTextSize(sp2px(13));
        ztPaint.setAlpha(100);

        btPaint=new Paint();
        btPaint.setAntiAlias(true);
        btPaint.setColor(Color.BLACK);
        btPaint.setTextSize(30);
        btPaint.setAlpha(100);

        szPaint=new Paint();
        szPaint.setAntiAlias(true);
        szPaint.setColor(getResources().getColor(R.color.color_fff));
        szPaint.setTextSize(sp2px(40));

        djPaint=new Paint();
        djPaint.setAntiAlias(true);
        djPaint.setColor(getResources().getColor(R.color.color_002));
        djPaint.setTextSize(sp2px(20));

        pgPaint=new Paint();
        pgPaint.setAntiAlias(true);
        pgPaint.setColor(getResources().getColor(R.color.text_color_1));
        pgPaint.setTextSize(sp2px(15));
        pgPaint.setAlpha(100);

        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setColor(getResources().getColor(R.color.color_fff));
        mBitmapPaint.setAntiAlias(true);
        cir_location=new float[2];
    }
    public void startAnim(){
        // Cancelling the previous animators stops two animators from writing progress and mMinNum
        // at once.
        if (mProgressAnimator != null) mProgressAnimator.cancel();
        if (mNumAnimator != null) mNumAnimator.cancel();
        // Starting from the current progress means a repeat call continues from where the arc is,
        // not from zero.
        ValueAnimator v=ValueAnimator.ofFloat(progress, mTotalAngle);
        mProgressAnimator = v;
        v.setInterpolator(new AccelerateDecelerateInterpolator());
        v.setDuration(2000);
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // postInvalidate schedules onDraw and may be called off the UI thread.
                postInvalidate();
            }
        });
        v.start();

         // The counter runs linearly while the arc eases, both over 2000 ms, so they end together
         // but not in step.
         ValueAnimator v1=ValueAnimator.ofInt(mMinNum, Math.round(mMaxNum));
            mNumAnimator = v1;
            v1.setDuration(2000);
            v1.setInterpolator(new LinearInterpolator());
            v1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mMinNum = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            v1.start();


    }
}
