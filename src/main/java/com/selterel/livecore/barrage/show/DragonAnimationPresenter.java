/*
 * Prepares an animation for one message and hands it to the view. loadAnimation waits a second,
 * then buildConfigs, running on the IO scheduler, reads a JSON layout from one of two asset
 * folders chosen by the message lane and turns it into LwfConfigs. Along the way,
 * generateTextImage has createGiftBitmap write the message's names and count onto the folder's
 * template image, and saveBitmap stores the result as a PNG in the cache; the configs then carry
 * that path. applyEdges and addSite convert the JSON pivot and edge values into anchor sites. The
 * configs reach the view's playAnimation on the main thread, and any error calls close instead.
 */
package com.selterel.livecore.barrage.show;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.barrage.BarrageMessage;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.mivaro.animation.Arg;
import com.mivaro.animation.HorizontalSite;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.VerticalSite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class DragonAnimationPresenter extends
        BasePresenter<DragonAnimationControl> {

    public DragonAnimationPresenter(LifecycleRegistry lifecycleRegistry, DragonAnimationControl view) {
        super(lifecycleRegistry, view);
    }

    /**
     * Returns null for a missing or recycled template. Otherwise it draws the template onto a new
     * ARGB_8888 bitmap of the same size and writes one line over it: the message tag, a fixed
     * connector, the message type, and then the style name with the priority as a count.
     */
    public static Bitmap createGiftBitmap(Context c,
                                          BarrageMessage message, Bitmap tempBitmap,
                                          int textSize) {
        Bitmap bm = null;
        if (tempBitmap == null || tempBitmap.isRecycled()) {
            return bm;
        }
        int w = tempBitmap.getWidth();
        int h = tempBitmap.getHeight();
        message.isHighlighted();
        // The names use the dark paint at alpha 180 of 255, the connector uses the same colour
        // fully opaque, and the count text is orange.
        Paint blacktextPaint = createTextPaint(
                Color.parseColor("#2D3C4E"), textSize);
        blacktextPaint
                .setAlpha(180);
        Paint highLighttextpaint = createTextPaint(
                Color.parseColor("#2D3C4E"), textSize);
        Paint orangeTextPaint = createTextPaint(
                Color.parseColor("#FF7E00"), textSize);

        int margin = 0;
        String nickName = message.getTag();
        String sendTo = message.getType();
        String cnName = message.getStyle();
        // Distance of the baseline from the bottom edge: 5 dp, or 10 dp for lane 1.
        int y = ScreenUtil2.dip2px(c, 5);
        // An empty style falls back to a fixed name.
        if (TextUtils.isEmpty(cnName)) {
            cnName = "召唤神龙";
        }
        if (1 == message.getLane()) {
            y = ScreenUtil2.dip2px(c, 10);
        }
        // Example: style "Rose" with priority 3 gives " Rosex3".
        String giftNum = String.format(" " + cnName + "x%d", message.getPriority());

        //计算实际显示宽度，包括礼物名称长度，超出屏幕时需要调整字体大小
        int total = 0;
        int width1 = 0;
        int width2 = 0;
        int width3 = 0;
        int width4 = 0;
        // Every width is measured with the orange paint; colour and alpha do not change text
        // width, so the widths also fit the parts drawn with the dark paints.
        width1 = (int) orangeTextPaint.measureText(nickName, 0,
                nickName.length());
        total += width1;
        width2 = (int) orangeTextPaint.measureText(" 送给 ", 0,
                " 送给 ".length());
        total += width2;
        width3 = (int) orangeTextPaint.measureText(sendTo, 0,
                sendTo.length());
        total += width3;
        // The 5 dp margin counts toward total, but no gap is drawn. When the line fits, this moves
        // the centred start left by half the margin.
        margin = ScreenUtil2.dip2px(c, 5);
        total += margin;
        width4 = (int) orangeTextPaint.measureText(giftNum, 0,
                giftNum.length());
        total += width4;
        // When the line is wider than the template, names longer than 7 characters become their
        // first 5 characters plus "..", and the size is recomputed from the character count.
        // maxLength is only logged.
        if (total > w) {
            int maxLength = giftNum.length() + " 送给 ".length() + 14;
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 7)
                nickName = nickName.substring(0, 5) + "..";
            if (!TextUtils.isEmpty(sendTo) && sendTo.length() > 7)
                sendTo = sendTo.substring(0, 5) + "..";

            int newWidth = w;
            int textLength = nickName.length() + " 送给 ".length()
                    + sendTo.length() + giftNum.length();
            newWidth += (ScreenUtil2.dip2px(c, 2) * 1 * textLength);
            Logger2.debug("textSize old="
                    + textSize
                    + ",textLength="
                    + textLength
                    + ",newWidth="
                    + w
                    + ",total=" + total + ",maxLength=" + maxLength);
            // This works out to w / textLength + 2 dp, in integer pixels. Example: w = 600, 2 dp =
            // 4 px and 20 characters give newWidth = 600 + 80 = 680 and textSize = 34;
            // createTextPaint raises anything below 12 to 12.
            textSize = newWidth / textLength;
            Logger2.debug("textSize=" + textSize);
            blacktextPaint = createTextPaint(
                    Color.parseColor("#2D3C4E"), textSize);
            blacktextPaint.setAlpha(180);
            highLighttextpaint = createTextPaint(
                    Color.parseColor("#2D3C4E"), textSize);
            orangeTextPaint = createTextPaint(
                    Color.parseColor("#FF7E00"), textSize);

            width1 = (int) orangeTextPaint.measureText(nickName, 0,
                    nickName.length());
            // The widths are measured again with the new paints, and total restarts from the first
            // width.
            total = width1;
            width2 = (int) orangeTextPaint.measureText(" 送给 ", 0,
                    " 送给 ".length());
            total += width2;
            width3 = (int) orangeTextPaint.measureText(sendTo, 0,
                    sendTo.length());
            total += width3;
            total += margin;
            width4 = (int) orangeTextPaint.measureText(giftNum, 0,
                    giftNum.length());
            total += width4;
        }

        int xPosition = 0;
        // Example: w = 600 and total = 400 start the line at 100. A line that is still at least as
        // wide starts at 0, and its end is clipped by the bitmap.
        if (total >= w) {
            xPosition = 0;
        } else {
            xPosition = (w - total) / 2;
        }

        bm = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        // 创建一个相同大小的画布
        Canvas canvas = new Canvas(bm);
        // 先画礼物背景

        canvas.drawBitmap(tempBitmap, 0, 0, null);

        Bitmap giftIcon = null;
        if (giftIcon != null) {
            canvas.drawBitmap(giftIcon, 0, (h - giftIcon.getHeight()) / 2,
                    null);
        }

        int yStart = h - y;

        // 绘制名字
        int startX = xPosition;
        // All parts share the baseline yStart, and each part starts where the previous one ended.
        int theEnd = startX;
        canvas.drawText(nickName, theEnd, yStart, blacktextPaint);
        theEnd += width1;
        canvas.drawText(" 送给 ", theEnd, yStart, highLighttextpaint);
        theEnd += width2;
        // 绘制接受者名字
        canvas.drawText(sendTo, theEnd, yStart, blacktextPaint);
        theEnd += width3;
        // 绘制礼物名字
        canvas.drawText(giftNum, theEnd, yStart, orangeTextPaint);
        return bm;
    }

    /**
     * Sizes are in pixels, with a floor of 12. setFlags replaces the flag set with anti-aliasing
     * alone, which matches the setAntiAlias call before it.
     */
    public static Paint createTextPaint(int color, int textSize) {
        if (textSize < 12) {
            textSize = 12;
        }
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    private LwfConfigs buildConfigs(Context context, BarrageMessage barrageMessage) {
        String assetPath = "shenlongapp/";
        String configPath = "shenlongapp/shenlongConfig.txt";
        String lwfPath = "shenlongapp/shenlongapp.ani";
        // Lane 1 selects the second asset folder; any other lane, or a null message, selects the
        // first.
        if (barrageMessage != null && 1 == barrageMessage.getLane()) {
            assetPath = "huanhu/";
            configPath = "huanhu/huanhuConfig.txt";
            lwfPath = "huanhu/huanhu.ani";
        }
        StringBuilder builder = new StringBuilder();
        try {
            // Read failures are only printed, so the text may be empty or partial. Lines are
            // joined without separators.
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(configPath));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                builder.append(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = builder.toString();
        // A missing asset leaves the text empty; Gson returns null for that, and the next line
        // then throws. loadAnimation then closes the view.
        LwfDisplayMetrics mBuilder = new Gson().fromJson(result, LwfDisplayMetrics.class);
        // These overwrite whatever the JSON set, so isFromAsset is true below, and the source
        // image is read from the asset folder plus textImgName.
        mBuilder.setLwfPath(lwfPath);
        mBuilder.setTexPath(assetPath);
        mBuilder.setFromAsset(true);
        LwfConfigs configs = new LwfConfigs();
        configs.setEnabled(true)
                .setAssetName(mBuilder.getLwfPath())
                .setAssetPath(mBuilder.getTexPath());
        // The Arg carries the JSON's tag as its key and boxId as its value.
        Arg mArg = new Arg();
        mArg.setKey(mBuilder.getTag());
        mArg.setValue(mBuilder.getBoxId());
        mArg.setType(1);
        configs.setArg(mArg);
        String texPath;
        String texName = mBuilder.getTextImgName();
        // A non-empty image name gets a destination in the largeGift cache folder, where the
        // rendered image is written; otherwise the destination is the name itself.
        if (!TextUtils.isEmpty(texName))
            texPath = FileUtils2.getCacheDir(context, "/largeGift") + File.separator + texName;//生成的用户昵称图片存放路径
        else
            texPath = texName;
        // This is passed to createGiftBitmap as its starting size before any shrinking.
        int textSize = NumberUtil.parseInt(mBuilder.getTextFontSize());
        boolean createSelfTextFile = generateTextImage(context, mBuilder.getTexPath() + texName, texPath, barrageMessage,
                Color.BLACK, textSize, mBuilder.isFromAsset());

        Logger2.debug("createSelfTextFile=" + texName + "|" + texPath + "|" + createSelfTextFile);
        // The configs refer to the written image both by full path and by bare name.
        configs
                .setTagName(texPath)
                .setLabel(texName);
        if (!createSelfTextFile) {
            mBuilder.setTextImgName("");
        }
        return applyEdges(configs, mBuilder);
    }

    /**
     * With no displayFrame, nothing changes. Otherwise the pivot becomes [height multiby, 0] when
     * that value is non-zero and random is off, else [0, width multiby] when that value is
     * non-zero, else [0, 0].
     */
    private LwfConfigs applyEdges(LwfConfigs configs, LwfDisplayMetrics mBuilder) {
        if (mBuilder != null && configs != null) {
            if (mBuilder.getDisplayFrame() != null) {
                float[] scaleMatrix = new float[2];
                scaleMatrix[0] = 0;
                scaleMatrix[1] = 0;
                if (mBuilder.getDisplayFrame().getHeight() != null && mBuilder.getDisplayFrame().getHeight().getMultiby() != 0 && !mBuilder.getRandom()) {
                    scaleMatrix[0] = mBuilder.getDisplayFrame().getHeight().getMultiby();
                } else if (mBuilder.getDisplayFrame().getWidth() != null && mBuilder.getDisplayFrame().getWidth().getMultiby() != 0) {
                    scaleMatrix[1] = mBuilder.getDisplayFrame().getWidth().getMultiby();
                }
                configs.setPivot(scaleMatrix);
                LwfDisplayMetrics.EdgesBean edgesBean = mBuilder.getEdges();
                // Only the first matching edge combination is applied, tried in this order; when
                // none matches, no sites are set. A null edges object throws here, and
                // loadAnimation turns that into close.
                if (edgesBean.getCenterX() != null && edgesBean.getCenterY() != null) {
                    // With both centres, the bar is centred horizontally and aligned to the top;
                    // the primary sites take the port values and the secondary sites the land
                    // values.
                    configs = addSite(configs, HorizontalSite.Gravity.centerH, edgesBean.getCenterX().getPortMultiby(), edgesBean.getCenterY().getPortMultiby(), VerticalSite.Gravity.top, edgesBean.getCenterX().getLandMultiby(), edgesBean.getCenterY().getLandMultiby());
                } else if (edgesBean.getCenterX() != null) {
                    // centerY is null here, so the vertical portrait offset is 0.
                    configs = addSite(configs, HorizontalSite.Gravity.centerH, edgesBean.getCenterX().getPortMultiby(), 0, VerticalSite.Gravity.centerV, 0, edgesBean.getCenterX().getLandMultiby());
                } else if (edgesBean.getCenterY() != null) {
                    // With only centerY, its values become left offsets, and the top offsets are
                    // zero.
                    configs = addSite(configs, HorizontalSite.Gravity.left, edgesBean.getCenterY().getPortMultiby(), 0, VerticalSite.Gravity.top, edgesBean.getCenterY().getLandMultiby(), 0);
                } else if (edgesBean.getTop() != null && edgesBean.getLeft() != null) {
                    // Top with left anchors at the top-left corner; right with bottom, on the next
                    // branch, anchors at the bottom-right.
                    configs = addSite(configs, HorizontalSite.Gravity.left, edgesBean.getLeft().getPortMultiby(), edgesBean.getTop().getPortMultiby(), VerticalSite.Gravity.top, edgesBean.getLeft().getLandMultiby(), edgesBean.getTop().getLandMultiby());
                } else if (edgesBean.getRight() != null && edgesBean.getBottom() != null) {
                    configs = addSite(configs, HorizontalSite.Gravity.right, edgesBean.getRight().getPortMultiby(), edgesBean.getBottom().getPortMultiby(), VerticalSite.Gravity.bottom, edgesBean.getRight().getLandMultiby(), edgesBean.getBottom().getLandMultiby());
                }
            }
        }
        return configs;
    }

    /**
     * offsets1 and offsets2 go to the primary horizontal and vertical sites, and offsets3 and
     * offsets4 to the secondary ones; both pairs share hg1 and vg1.
     */
    private LwfConfigs addSite(LwfConfigs configs, HorizontalSite.Gravity hg1, float offsets1, float offsets2, VerticalSite.Gravity vg1, float offsets3, float offsets4) {
        HorizontalSite site1 = new HorizontalSite();
        VerticalSite site2 = new VerticalSite();
        HorizontalSite site3 = new HorizontalSite();
        VerticalSite site4 = new VerticalSite();
        site1.gravity = hg1;
        site1.offset = offsets1;
        site2.gravity = vg1;
        site2.offset = offsets2;
        site3.gravity = hg1;
        site3.offset = offsets3;
        site4.gravity = vg1;
        site4.offset = offsets4;
        return configs.setPrimaryHorizontal(site1).setPrimaryVertical(site2).setSecondaryHorizontal(site3).setSecondaryVertical(site4);
    }


    /**
     * 根据传递的地址生成并保存图片
     */
    public static boolean generateTextImage(Context c, String srcFileName, String destFileName, BarrageMessage message,
                                            int textColor, int dynamicTextSize, boolean fromAssets) {
        try {
            //获取原始文件
            InputStream stream = null;
            // With fromAssets false, the source is destFileName itself, so an image written
            // earlier is read back and drawn on again.
            if (!fromAssets)
                stream = new FileInputStream(destFileName);
            else
                stream = c.getAssets().open(srcFileName);
            Bitmap tempBitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            //创建生成图片
            Bitmap bitmap = createGiftBitmap(c,
                    message, tempBitmap, dynamicTextSize);
            // saveBitmap's result is ignored, so true here only means that no IOException was
            // thrown.
            saveBitmap(bitmap, destFileName);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * PNG ignores the quality value. Errors opening or writing the file are only printed and still
     * return true; false comes only from the flush and close block.
     */
    public static boolean saveBitmap(Bitmap bitmap, String name) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            FileOutputStream fos = new FileOutputStream(name);
            fos.write(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Waits one second, builds the configs off the main thread, and delivers them to the view. Any
     * error, including a missing context, closes the view.
     */
    public void loadAnimation(BarrageMessage barrageMessage) {
        // map runs on the IO scheduler because of the observeOn before it; both consumers run on
        // the main thread.
        addDisposable(Observable.just(barrageMessage)
                .delaySubscription(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .map(new Function<BarrageMessage, LwfConfigs>() {
                    @Override
                    public LwfConfigs apply(@NonNull BarrageMessage barrageMessage) throws Exception {
                        // If the view is already gone, getView() makes this line throw, and the
                        // error consumer, finding no view, does nothing.
                        Context context = getView().getContext();
                        if (context == null)
                            throw new NullPointerException("context = null");
                        return buildConfigs(context, barrageMessage);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LwfConfigs>() {
                    @Override
                    public void accept(LwfConfigs configs) throws Exception {
                        // Checked again because the view can go away while the configs are being
                        // built.
                        if (getView() != null)
                            getView().playAnimation(configs, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null)
                            getView().close();
                    }
                }));
    }
}
