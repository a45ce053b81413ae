/*
 * Queues big-gift animation requests and plays them one batch at a time on a transparent Pure2D GL
 * stage drawn over the other views. addOneGiftData appends a request and posts message 2; the
 * handler then calls addOneGiftAnim, which pops the head of the queue, downloads the zip if no
 * asset path is set, and hands the request to showOneGiftLWF. That method runs on the scene's
 * event queue: it builds an LWFObject, loads its data and textures through getLWFData, and places
 * it with changeLwfPosition or a default formula. When the animation stops or completes, or its
 * data cannot load, message 1 carries the object back for removal, lowers the running count and
 * pulls the next request.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.funzio.pure2D.BaseScene;
import com.funzio.pure2D.BaseStage;
import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFManager;
import com.funzio.pure2D.lwf.LWFObject;
import com.google.gson.Gson;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.FileUtil;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.giftanim.GiftAnimDownload;
import com.selviren.liveroom.record.BigGiftAnimConfigRecord;
import com.selviren.liveroom.record.BigGiftAnimInfo;
import com.selviren.liveroom.utils.LWFHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LWFAnimView {
    private static String TAG = "LWFAnimView";
    /**
     * Maximum number of animations started and not yet finished; addOneGiftAnim does nothing while
     * mCurAnimsCount has reached it.
     */
    private int animsLimit = 1;
    private Context mContext;
    private BaseStage mStage;
    private BaseScene mScene;
    private LWFManager mLWFManager;
    /**
     * LWF objects currently added to the scene; it is only changed inside runnables queued on the
     * scene, and once it becomes empty removeLwf disposes the manager.
     */
    private List<LWFObject> mLwfObjects;
    private List<BigGiftAnimInfo> mGiftDataList;
    private float lwfScale = 1.0f;
    private boolean isShow;
    /**
     * Requests started but not yet ended; incremented in addOneGiftAnim and decremented by message
     * 1, which clamps it at zero.
     */
    private int mCurAnimsCount = 0;
    private Handler mHandler;

    private static final float PADDING = 0.04f; //百分比 //默认展示的上下左右边缩放比

    //需要random的大效果
    private static final String[] FIREWORK_ANIM_KEY = new String[]{"fireworka", "fireworkb", "fireworkc", "fireworkd","baoxiang01"};

    /**
     * The view must be a BaseStage; only the application context is kept. The Handler has no
     * explicit Looper, so it binds to the constructing thread's Looper and that thread must have
     * one.
     */
    public LWFAnimView(Context context, View view) {
        mContext = context.getApplicationContext();
        mStage = (BaseStage) view;

        // config Alpha for transparency
        mStage.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // An 8-bit alpha EGL config, a translucent surface format and z-order on top let the GL
        // surface show the views beneath it wherever nothing is drawn.
        mStage.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mStage.setZOrderOnTop(true);

        mScene = new BaseScene();
        // A fully transparent clear colour keeps the scene background invisible.
        mScene.setColor(new GLColor(0f, 0f, 0f, 0f)); // make alpha
        mStage.setScene(mScene);
        mLWFManager = new LWFManager();
        mLwfObjects = new ArrayList<LWFObject>();

        mGiftDataList = new ArrayList<BigGiftAnimInfo>();
        isShow = true;
        // Scale used only when a request has no config: density 3 gives 1.5, density 2 gives 1.0.
        lwfScale = Util.getScreenDensity(mContext) / 2;

        // Message 1 means an animation has ended and may carry LWFObjects to remove; message 2
        // means "try to start the next queued request".
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Object[] tempArray = (Object[]) msg.obj;
                            // Clearing obj before the loop drops the message's reference to the
                            // objects, which are still held by the final locals captured in the
                            // runnables.
                            msg.obj = null;
                            for (int i = 0; i < tempArray.length; i++) {
                                if (tempArray[i] != null && tempArray[i] instanceof LWFObject) {
                                    final LWFObject lwfObject = (LWFObject) tempArray[i];
                                    // Removal is queued on the scene so that it runs in the same
                                    // queue that created the object and its textures.
                                    mScene.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            removeLwf(lwfObject);
                                        }
                                    });
                                }
                            }
                        }

                        // Clamped because reset sets the count to 0 while animations may still be
                        // playing, and their later end messages would otherwise push it below
                        // zero.
                        mCurAnimsCount--;
                        if (mCurAnimsCount < 0) {
                            mCurAnimsCount = 0;
                        }

                        Logger2.e(TAG, "remove a lwf anim,lwf's anim is " + mCurAnimsCount);
                        // Each finished slot immediately tries the next queued request, so the
                        // queue drains one by one.
                        addOneGiftAnim();
                        break;
                    case 2:
                        // Sent by addOneGiftData and onResume; it fails silently when the scene is
                        // paused or the limit is reached.
                        addOneGiftAnim();
                        break;
                }
            }
        };
    }

    /**
     * 调整当前LWF的位置
     *
     * @param config
     * @param lwf
     */
    private void changeLwfPosition(BigGiftAnimConfigRecord config, LWF lwf) {
        // Because of this guard, edges is non-null in every branch below.
        if (config == null || config.getEdges() == null) return;
        if (lwf == null) return;

        float lwf_w = lwf.getSize().x;
        float lwf_h = lwf.getSize().y;
        float screen_h = Util.getScreenHeight(mContext);
        float screen_w = Util.getScreenWidth(mContext);

        float scale;

        //按照服务器的配置缩放
        if (config.getDisplayFrame() != null && config.getDisplayFrame().getHeight() != null
                && config.getDisplayFrame().getHeight().getMultiby() != 0) {
            // Height multiplier applies to the longer screen side: screen 1080x1920, multiby 0.5,
            // LWF height 1152 gives 960 / 1152 ≈ 0.833. If a height multiplier is set it wins over
            // a width one.
            scale = (float) (Math.max(screen_h, screen_w) * config.getDisplayFrame().getHeight().getMultiby()) / lwf.getSize().y;
        } else if (config.getDisplayFrame() != null && config.getDisplayFrame().getWidth() != null
                && config.getDisplayFrame().getWidth().getMultiby() != 0) {
            scale = (float) (Math.min(screen_h, screen_w) * config.getDisplayFrame().getWidth().getMultiby()) / lwf.getSize().x;
        } else {
            //默认根据长短边来缩放
            scale = Math.min(screen_h, screen_w) / Math.max(lwf.getSize().x, lwf.getSize().y);
        }

        // Scale can be 0 when a multiplier or screen size is 0; the LWF is then left unscaled and
        // the unscaled size is used for placement.
        if (scale != 0) {
            lwf.scale("_root", scale, scale);
            lwf_h *= scale;
            lwf_w *= scale;
        }

        boolean isPort = screen_h > screen_w;

        //默认居中
        float x = (screen_w - lwf_w) / 2f;
        // Default centring, e.g. screen 1080x1920 and LWF 640x1152 at scale 1080/1152 = 0.9375
        // give size 600x1080, x = 240, y = 420.
        float y = (screen_h - lwf_h) / 2f;

        // 定点控制
        BigGiftAnimConfigRecord.EdgesBean edges = config.getEdges();
        // Random placement only runs when the scaled LWF fits inside the screen on both axes; the
        // defaults 0.08/0.04 are used for any edge the config leaves out.
        if (config.isRandom() && x > 0 && y > 0) {
            double paddingTop = 0.08f;
            double paddingBottom = 0.08f;
            double paddingLeft = 0.04f;
            double paddingRight = 0.04f;
            if (edges != null && edges.getTop() != null) {
                paddingTop = isPort ? edges.getTop().getPortMultiby() : edges.getTop().getLandMultiby();
            }
            if (edges != null && edges.getBottom() != null) {
                paddingBottom = isPort ? edges.getBottom().getPortMultiby() : edges.getBottom().getLandMultiby();
            }
            if (edges != null && edges.getLeft() != null) {
                paddingLeft = isPort ? edges.getLeft().getPortMultiby() : edges.getLeft().getLandMultiby();
            }
            if (edges != null && edges.getRight() != null) {
                paddingRight = isPort ? edges.getRight().getPortMultiby() : edges.getRight().getLandMultiby();
            }

            // Free space left after the padding and the LWF width, e.g. 1080 − 43.2 − 43.2 − 600 =
            // 393.6, so the random offset is 0..392.
            float intervalX = (float) (screen_w - screen_w * paddingLeft - screen_w * paddingRight - lwf_w);
            float intervalY = (float) (screen_h - screen_h * paddingTop - screen_h * paddingBottom - lwf_h);
            // nextInt needs a positive bound, so a space of 0 or less becomes 1 and the offset is
            // 0; the value drawn into top shifts x, and the one drawn into left shifts y.
            float top = new Random().nextInt(intervalX > 0 ? (int) intervalX : 1);
            float left = new Random().nextInt(intervalY > 0 ? (int) intervalY : 1);
            x = (float) (screen_w * paddingLeft + top);
            // In this branch and the centerY, bottom/right ones, y includes lwf_h, while the
            // centring, centerX and top/left branches do not.
            y = (float) (lwf_h + screen_h * paddingTop + left);

        } else if (edges.getCenterX() != null) {
            double centerX = isPort ? edges.getCenterX().getPortMultiby() : edges.getCenterX().getLandMultiby();
            y = (float) ((1 - centerX) * screen_h);
            x = (screen_w - lwf_w) / 2f;
        } else if (edges.getCenterY() != null) {
            double centerY = isPort ? edges.getCenterY().getPortMultiby() : edges.getCenterY().getLandMultiby();
            // The centerY multiplier sets x as a share of the screen width; y is the centred
            // offset plus the LWF height.
            x = (float) (screen_w * centerY);
            y = lwf_h + (screen_h - lwf_h) / 2f;
        } else if (edges.getTop() != null && edges.getLeft() != null) {
            double top = isPort ? edges.getTop().getPortMultiby() : edges.getTop().getLandMultiby();
            double left = isPort ? edges.getLeft().getPortMultiby() : edges.getLeft().getLandMultiby();
            x = (float) (screen_w * left);
            // A top multiplier of 0.2 on a 1920-high screen gives y = 0.8 × 1920 = 1536, measured
            // as 1 − top like the centerX branch.
            y = (float) ((1 - top) * screen_h);
        } else if (edges.getRight() != null && edges.getBottom() != null) {
            double right = isPort ? edges.getRight().getPortMultiby() : edges.getRight().getLandMultiby();
            double bootom = isPort ? edges.getBottom().getPortMultiby() : edges.getBottom().getLandMultiby();
            // Bottom/right anchoring: right 0.05 on a 1080-wide screen with a 600-wide LWF gives x
            // = 1080 − 600 − 54 = 426.
            y = (float) (bootom * screen_h + lwf_h);
            x = (float) (screen_w - lwf_w - right * screen_w);
        }
        // y is computed as a positive downward distance and negated for moveTo on the root movie.
        lwf.moveTo("_root", x, -y);
    }

    /**
     * Returns null when the animation file is in neither place, the unzip folder is empty, or any
     * step throws. The textures are also set on lwfObject so that removeLwf can free them later.
     */
    private LWFData getLWFData(final BigGiftAnimInfo bigAnimInfo, final LWFObject lwfObject) {
        String srcPath = "";
        InputStream inputStream = null;
        boolean isLocalFile = false;
        if (!TextUtils.isEmpty(bigAnimInfo.getAnimAssetsUrl())) {
            //先看assets下是否有文件
            try {
                String assetFilePath = bigAnimInfo.getAnimAssetsUrl();
                // srcPath becomes the asset's folder, e.g. "anim/car/carANI.ani" gives "anim/car",
                // so that texture names resolve beside it.
                srcPath = assetFilePath.substring(0, assetFilePath.lastIndexOf(File.separator));
                inputStream = mContext.getAssets().open(assetFilePath);
                isLocalFile = false;
            } catch (IOException e) {

            }
        }
        if (inputStream == null) {
            //如果assets下找不到文件，就从lwf文件夹下读取
            try {
                // Downloaded animations live in <unzip root>/<animDir>/<itemName>ANI.ani.
                srcPath = FileUtil.getAnimUnZipPath(mContext) + File.separator + bigAnimInfo.getAnimDir();
                String animPath = srcPath + File.separator + bigAnimInfo.getItemName() + "ANI.ani";
                File file = new File(animPath);
                FileInputStream dataStream = new FileInputStream(file);
                isLocalFile = true;
                inputStream = dataStream;
            } catch (FileNotFoundException e) {
            }
        }

        if (inputStream != null) {
            try {
                if (isLocalFile) {
                    //如果在lwf文件夹下找到的文件，就处理configs和bitmap
                    File dir = new File(srcPath);
                    // Every file ending in config.txt is parsed, and the config stored on the
                    // request is the one from the last such file.
                    File[] dirLists = dir.listFiles();
                    if (dirLists == null || dirLists.length == 0) {
                        return null;
                    }

                    for (File dirList : dirLists) {
                        if (dirList.getName().toLowerCase().endsWith("config.txt")) {
                            FileInputStream configStream = new FileInputStream(dirList);
                            Gson gson = new Gson();
                            // Config is stored before the text-image check so that
                            // changeLwfPosition still gets it when no text image is needed.
                            BigGiftAnimConfigRecord config = gson.fromJson(new InputStreamReader(configStream), BigGiftAnimConfigRecord.class);
                            //后台配置参数
                            bigAnimInfo.setConfig(config);

                            //sing,周星
                            if (config == null || TextUtils.isEmpty(config.getTextImgName())) {
                                continue;
                            }
                            String context_path = srcPath + File.separator + config.getTextImgName();

                            // Text images are regenerated per request from request data: the money
                            // cost for weekstar, upgrade info for newyhsj/newzbsj, song info for
                            // sing; any other item name leaves the file untouched.
                            if (bigAnimInfo.getItemName().equals("weekstar")) {
                                createNumBitmap(bigAnimInfo, context_path);
                            } else if (bigAnimInfo.getItemName().equals("newyhsj") ||
                                    bigAnimInfo.getItemName().equals("newzbsj")) {
                                LWFHelper.createLvlUpdateBitmap(mContext, bigAnimInfo.getUpgradeInfo().getUserType() == 1,
                                        bigAnimInfo.getUpgradeInfo().getUsername(), bigAnimInfo.getUpgradeInfo().getGrade(), Integer.parseInt(config.getTextSize()), context_path);
                            } else if (bigAnimInfo.getItemName().equals("sing")) {
                                if (bigAnimInfo.getSongInfo() == null) {
                                    continue;
                                }
                                boolean isPickOne = bigAnimInfo.getSongInfo().getItemType().equals("accept_song");
                                LWFHelper.createSingBitmap(mContext, isPickOne, bigAnimInfo.getSongInfo().getUserName(), bigAnimInfo.getSongInfo().getSongName(), context_path);
                            }

                        }
                    }
                }
                //创建LWFData
                LWFData data = mLWFManager.createLWFData(inputStream);
                // Each texture slot named by the LWF data is filled in index order, so textures[j]
                // matches the data's texture j.
                int num = data.getTextureNum();
                Texture[] textures = new Texture[num];
                for (int j = 0; j < num; j++) {
                    String textureName = data.getTextureName(j); //eg abc.png

                    //头像
                    if (textureName.equals(bigAnimInfo.getReplaceSrcName()) && bigAnimInfo.getReplaceDesUrl() != null) {
                        //从网络拿到资源替换
                        textures[j] = mScene.getTextureManager().createURLTexture(bigAnimInfo.getReplaceDesUrl(), TextureOptions.getDefault(), false);
                    }
                    // A texture not replaced from the network is loaded from srcPath; the
                    // configured text image is loaded from its name with "_new" appended.
                    if (textures[j] == null) {
                        String textPath = srcPath + File.separator + textureName;
                        //周星
                        if (bigAnimInfo.getConfig() != null) {
                            if (!TextUtils.isEmpty(bigAnimInfo.getConfig().getTextImgName()) && bigAnimInfo.getConfig().getTextImgName().equals(textureName)) {
                                textPath += "_new";
                            }
                        }
                        // The source type follows where the .ani was found: files for the unzip
                        // folder, assets otherwise.
                        if (isLocalFile) {
                            textures[j] = mScene.getTextureManager().createFileTexture(textPath, null);
                        } else {
                            textures[j] = mScene.getTextureManager().createAssetTexture(textPath, null);
                        }
                    }
                }
                data.setTextures(textures);
                if (lwfObject != null) {
                    lwfObject.setTextures(textures);
                }
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger2.e(TAG, bigAnimInfo.getItemName() + " is miss");
        }
        return null;
    }

    /**
     * Clears the scene, textures and tracked objects at once, then disposes the manager; it is
     * only called from runnables queued on the scene.
     */
    private void removeAllLwf() {
        if (mScene != null) {
            mScene.removeAllChildren();
            if (mScene.getTextureManager() != null) {
                mScene.getTextureManager().removeAllTextures();
            }
        }
        mLwfObjects.clear();
        if (mLWFManager != null) {
            mLWFManager.dispose();
        }
    }

    /**
     * Undoes one showOneGiftLWF: detaches the object, frees its textures from the scene's manager
     * and stops tracking it.
     */
    private void removeLwf(LWFObject obj) {
        if (mScene != null && obj != null) {
            mScene.removeChild(obj);
            if (mScene.getTextureManager() != null) {
                Texture[] textures = obj.getTextures();
                if (textures != null) {
                    for (int i = 0; i < textures.length; i++) {
                        mScene.getTextureManager().removeTexture(textures[i]);
                    }
                }
            }
        }
        if (obj != null && mLwfObjects.contains(obj)) {
            mLwfObjects.remove(obj);
        }

        // The LWF manager is disposed only when no animation is left, since other live objects
        // still use it.
        if (mLwfObjects.size() == 0 && mLWFManager != null) {
            mLWFManager.dispose();
        }
    }

    /**
     * Everything runs inside queueEvent, so GL objects and textures are created on the scene's
     * queue rather than the calling thread.
     */
    private void showOneGiftLWF(final BigGiftAnimInfo bigAnim) {
        mScene.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The object is added and tracked before loading, so the missing-data path can
                // remove it through the same message 1.
                final LWFObject lwfObject = new LWFObject();
                mScene.addChild(lwfObject);
                mLwfObjects.add(lwfObject);
                LWFData lwfData = getLWFData(bigAnim, lwfObject);
                // Missing data still sends message 1, which frees the slot counted in
                // addOneGiftAnim and moves on to the next request.
                if (lwfData == null) {
                    Logger2.e("GiftLayerFragment", bigAnim.getItemName() + "'s anim is missed");
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = new LWFObject[]{lwfObject};
                    mHandler.sendMessage(message);
                } else {
                    final LWF lwf = lwfObject.attachLWF(lwfData);
                    // One handler serves both "stop" and "complete". loopTimes counts each call;
                    // showType 1 ends at the first call, while other types wait until the request
                    // is marked stopped.
                    LWF.Handler run = new LWF.Handler() {
                        @Override
                        public void call() {
                            bigAnim.setLoopTimes(bigAnim.getLoopTimes() + 1);
                            Logger2.e(TAG, bigAnim.getItemName() + " stop");
                            //showType为1时播放结束即移除，否则需要isStop之后移除
                            if (bigAnim.getShowType() == 1 || (bigAnim.getShowType() != 1 && bigAnim.isStop())) {
                                // The removing flag makes sure only one message 1 is sent even
                                // when both events fire for the same end.
                                if (!bigAnim.isRemoving()) {
                                    bigAnim.setRemoving(true);
                                    lwf.setPlaying(false);
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = new LWFObject[]{lwfObject};
                                    mHandler.sendMessage(message);
                                }
                            }

                        }
                    };
                    lwf.addEventHandler("stop", run);
                    lwf.addEventHandler("complete", run);

                    //所有大效果的位置调整都在这里调整，添加特殊效果需要在这里加
                    if (bigAnim.getConfig() != null) {
                        changeLwfPosition(bigAnim.getConfig(), lwf);
                    } else {
                        // Without a config, the fixed default placement is used: density 3
                        // (lwfScale 1.5) on 1080x1920 gives x = −480 + 540 = 60 and y = −864 − 960
                        // = −1824, moved a further 100 dp down in portrait.
                        lwf.scale("_root", lwfScale, lwfScale);
                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            lwf.moveTo("_root", -320 * lwfScale + Util.getScreenWidth(mContext) / 2, -576 * lwfScale - Util.getScreenHeight(mContext) / 2);
                        } else {
                            lwf.moveTo("_root", -320 * lwfScale + Util.getScreenWidth(mContext) / 2, -576 * lwfScale - Util.getScreenHeight(mContext) / 2 - Util.dp2px(mContext, 100));
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts at most one request per call; it is driven by message 2, by message 1 after each end,
     * and by onResume.
     */
    public void addOneGiftAnim() {

        // While paused, requests stay queued; onResume posts message 2 to pick them up again.
        if (mScene.isPaused()) {
            return;
        }
        if (mCurAnimsCount >= animsLimit || mGiftDataList.size() == 0) {
            Logger2.e(TAG, "lwf's anim is " + mCurAnimsCount);
            return;
        }

        //pop
        final BigGiftAnimInfo bigAnim = mGiftDataList.remove(0);

        //check
        if ((TextUtils.isEmpty(bigAnim.getAnimDir()) || TextUtils.isEmpty(bigAnim.getAnimUrl())) && TextUtils.isEmpty(bigAnim.getAnimAssetsUrl())) {
            // A request with neither an asset path nor both a folder and a URL is dropped without
            // using a slot, and no further request is pulled until the next trigger.
            return;
        }

        // The slot is counted before the asynchronous download so that no second request starts
        // meanwhile.
        mCurAnimsCount++;
        Logger2.e(TAG, "add a lwf anim,lwf's anim is " + mCurAnimsCount);

        // An asset path skips the download; otherwise the zip is fetched into animDir first.
        if (TextUtils.isEmpty(bigAnim.getAnimAssetsUrl())) { //优先加载assets下的动画
            GiftAnimDownload.getInstance().downloadAnimZipFile(mContext, bigAnim.getAnimUrl(), bigAnim.getAnimDir(), new GiftAnimDownload.DownloadCallback() {
                @Override
                public void onError(String msg) {
                    // Message 1 with no object frees the slot and tries the next request.
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onSucess(String path) {
                    showOneGiftLWF(bigAnim);
                }

                @Override
                public void onProgress(float progress) {

                }
            });
        } else {
            showOneGiftLWF(bigAnim);
        }
    }

    /**
     * While hidden, new requests are dropped rather than queued.
     */
    public void addOneGiftData(BigGiftAnimInfo bigAnimInfo) {
        if (isShow) {
            mGiftDataList.add(bigAnimInfo);
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Applies the default no-config placement for newConfig's orientation to every LWF child of
     * the scene, without changing its scale.
     */
    public void adjustPos(final Configuration newConfig) {
        //按屏幕方向重新调整所有LWF的位置
        mScene.queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mScene.getNumChildren(); i++) {
                    DisplayObject displayObject = mScene.getChildAt(i);
                    if (displayObject instanceof LWFObject) {
                        LWFObject lwfObject = (LWFObject) displayObject;
                        LWF lwf = lwfObject.getLWF();
                        if (lwf != null) {
                            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                lwf.moveTo("_root", -320 * lwfScale + Util.getScreenWidth(mContext) / 2, -576 * lwfScale - Util.getScreenHeight(mContext) / 2);
                            } else {
                                lwf.moveTo("_root", -320 * lwfScale + Util.getScreenWidth(mContext) / 2, -576 * lwfScale - Util.getScreenHeight(mContext) / 2 - Util.dp2px(mContext, 100));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the existing text image only for its size, then overwrites the same file with a number
     * image for the money cost at that size. A missing or unreadable file makes decodeFile return
     * null, and getWidth then throws inside getLWFData's try.
     */
    public void createNumBitmap(BigGiftAnimInfo bigAnimInfo, String context_path) {
        Bitmap bitmap = BitmapFactory.decodeFile(context_path);
        int textW = bitmap.getWidth();
        int textH = bitmap.getHeight();
        bitmap = YoyoExt.getInstance().getYoyoAgent().getNumBitmap(mContext, bigAnimInfo.getMoneyCost(), textW, textH);
        FileUtil.saveBitmap(bitmap, context_path);

    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Only the stage and scene are paused; queued requests and the running count are kept.
     */
    public void onPause() {
        //暂停所有效果，加载在等队列的动画不停止
        if (mStage != null) {
            mStage.onPause();
        }
        if (mScene != null) {
            mScene.pause();
        }

    }

    /**
     * 继续从等待队列中加载效果
     */
    public void onResume() {
        if (mStage != null) {
            mStage.onResume();
        }
        if (mScene != null) {
            mScene.resume();
        }
        if (mHandler != null) {
            // Message 2 restarts the queue, which addOneGiftAnim refused while the scene was
            // paused.
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Cleanup is queued on the scene so that GL resources are freed on its queue; the scene is
     * disposed after its children and textures are removed.
     */
    public void release() {
        if (mScene != null) {
            mScene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    removeAllLwf();
                    if (mScene != null) {
                        mScene.dispose();
                    }
                }
            });
        }
    }

    public void reset() {
        //结束所有效果，并清空动画列表，重置计数器
        mGiftDataList.clear();
        // Animations still playing will later send message 1, and the clamp in the handler keeps
        // the count from going negative.
        mCurAnimsCount = 0;
        if (mScene != null) {
            mScene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    removeAllLwf();
                }
            });
        }
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
        // Hiding discards all queued and playing animations; showing again only lets new requests
        // in.
        if (!isShow) {
            reset();
        }
    }

}
