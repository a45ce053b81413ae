/*
 * Hosts a GL stage and scene that load LWF animation data from APK assets or file paths, build its
 * textures, then scale and place each animation on screen and report its lifecycle to a
 * SurfaceCallback. loadLwf queues work on the scene's event queue, where addLwf creates the
 * object, records it in lwfEntries and lwfObjects, and wires frame-event handlers by Arg type
 * (click, open box, birth). The "complete" handler and the timeout runnables queue removal and
 * report completion. Callbacks are posted to the UI thread. The open, birth and click pending
 * pairs are shared state: handlers set them and completion or full removal clears them.
 */
package com.mivaro.animation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.funzio.pure2D.BaseScene;
import com.funzio.pure2D.BaseStage;
import com.funzio.pure2D.Scene;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFManager;
import com.funzio.pure2D.lwf.LWFObject;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class LwfGLSurface extends FrameLayout implements View.OnTouchListener, Scene.Listener {
    private SurfaceCallback callback;
    private BaseScene scene;
    private BaseStage stage;
    private LWFData lwfData;
    private LWFManager lwfManager;
    private List<LWFObject> lwfObjects;
    /**
     * Pairs each running LWF with its config, and is read when repositioning. The timeout and
     * "complete" paths check whether their entry is still here before they remove it. Because it
     * is a CopyOnWriteArrayList, iterating it while a queued runnable removes entries cannot throw
     * ConcurrentModificationException.
     */
    private List<Pair<LWF, LwfConfigs>> lwfEntries;
    private Point screenSize = new Point();
    private boolean portrait = true;
    private boolean lwfVisible = true;
    private boolean statsEnabled = false;
    /**
     * Holds the value from the most recent applyScale call, which applyPosition reads. A scale
     * must be applied before its position is computed.
     */
    private float lwfScale = 0;
    /**
     * Frame label that the "repeat" handlers play next. A null or empty value falls back to the
     * default loop label.
     */
    private String openRepeatName = "";
    private String birthRepeatName = "";
    /**
     * Created on the constructing thread and carries the timeouts and the stats loop.
     * removeCallbacksAndMessages(null) in setStatsEnabled and dispose cancels all of them, pending
     * timeouts included.
     */
    private Handler handler = new Handler();
    protected Context context;

    // open-box animation waiting for "open_click", keyed by asset name
    private Pair<String, Boolean> openPending;
    // birth animation waiting for the request result, keyed by asset name
    private Pair<String, Boolean> birthPending;
    // clickable animation, keyed by asset name
    private Pair<String, Boolean> clickPending;


    public LwfGLSurface(Context context) {
        this(context, null);
    }

    public LwfGLSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stage is created before the scene because initScene attaches the scene to it. Any
     * exception is printed and swallowed, which can leave stage or scene null; later methods
     * null-check the scene.
     */
    public LwfGLSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            this.context = getContext();
            initStage();
            initScene();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // type: 1 complete, 2 error, 3 stats, 4 click, 5 request
    private void notifyCallback(final int type, final Object... args) {
        // Events are dropped while no callback is set. Otherwise they are posted to the UI thread,
        // so calls made from the GL queue reach listeners there. Argument layouts: 3 is fps, node
        // count and texture count; 5 is an Arg and a ResultListener; 1 and 4 are an Arg; 2 is an
        // Arg and an int code. In the shown calls, code 1 means a null or incomplete config, 2 a
        // load or placement failure, and 3 an uninitialised scene. Unknown types do nothing.
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case 3:
                            callback.onStats(String.valueOf(args[0]), String.valueOf(args[1]),
                                    String.valueOf(args[2]));
                            break;
                        case 5:
                            SurfaceCallback.ResultListener listener = (SurfaceCallback.ResultListener)
                                    args[1];
                            callback.onRequest((Arg) args[0], listener);
                            break;
                        case 1:
                            callback.onComplete((Arg) args[0]);
                            break;
                        case 2:
                            int errorCode = (int) args[1];
                            callback.onError((Arg) args[0], errorCode);
                            break;
                        case 4:
                            callback.onClick((Arg) args[0]);
                            break;
                    }
                }
            });
        }
    }

    /**
     * A non-zero scaleV makes the animation's height that fraction of the long screen side. For
     * example, on 1080x1920 with scaleV 0.5 and height 800, 1920*0.5/800 gives 1.2. Otherwise a
     * non-zero scaleH fits its width to a fraction of the short side: 1080*0.5/540 gives 1.0.
     */
    private void applyScale(LWF lwf, float scaleV, float scaleH) {
        lwfScale = 0;
        if (scaleV != 0)
            lwfScale = Math.max(screenSize.y, screenSize.x) * scaleV / lwf.getSize().y;
        else if (scaleH != 0)
            lwfScale = Math.min(screenSize.y, screenSize.x) * scaleH / lwf.getSize().x;
        else {
            lwfScale = Math.min(lwf.getSize().x, lwf.getSize().y) / Math
                    .max(screenSize.y, screenSize.x);
        }

        // A zero or negative result leaves the animation unscaled and records 1.0, so
        // applyPosition still uses the true size.
        if (lwfScale > 0)
            lwf.scale("_root", lwfScale, lwfScale);
        else
            lwfScale = 1.0f;
    }

    /**
     * Offsets are fractions of the screen size. For x: right gravity measures from the right edge,
     * centerH shifts from the centre, and anything else measures from the left. A null site
     * centres on that axis. For example, with width 1080, a 500-wide animation at scale 1.2 and
     * right gravity at offset 0.1 gives x = 1080*0.9 - 600 = 372.
     */
    private void applyPosition(LWF lwf, LwfConfigs arg, boolean isPortrait) {
        if (lwf == null || arg == null) {
            notifyCallback(2, (arg != null && arg.isComplete() ? arg.getArg() : null), 2);
            return;
        }

        HorizontalSite horizontalSite = arg.horizontalSite(isPortrait);
        VerticalSite verticalSite = arg.verticalSite(isPortrait);
        float x = 0;
        float y = 0;
        if (horizontalSite != null) {
            if (horizontalSite.gravity == HorizontalSite.Gravity.right)
                x = screenSize.x * (1 - horizontalSite.offset) - lwf.getSize().x * lwfScale;
            else if (horizontalSite.gravity == HorizontalSite.Gravity.centerH)
                x = screenSize.x * (0.5f + horizontalSite.offset) - lwf.getSize().x * lwfScale / 2;
            else
                x = screenSize.x * horizontalSite.offset;
        } else
            x = screenSize.x * 0.5f - lwf.getSize().x * lwfScale / 2;

        // y is passed negated to moveTo
        if (verticalSite != null) {
            // For example, with height 1920 and a 500-high animation at scale 1.2, bottom gravity
            // at offset 0.05 gives y = 96 + 600 = 696, passed as -696.
            if (verticalSite.gravity == VerticalSite.Gravity.bottom)
                y = screenSize.y * verticalSite.offset + lwf.getSize().y * lwfScale;
            else if (verticalSite.gravity == VerticalSite.Gravity.centerV)
                y = screenSize.y * (0.5f + verticalSite.offset) + lwf.getSize().y * lwfScale / 2;
            else
                y = screenSize.y * (1 - verticalSite.offset);
        } else
            y = screenSize.y * 0.5f + lwf.getSize().y * lwfScale / 2;

        lwf.moveTo("_root", x, -y);
    }

    /**
     * Runs on the scene queue through loadLwf. It covers loading, texture creation, attaching and
     * registration, then scale and position, then event wiring.
     */
    private void addLwf(final LwfConfigs arg) {
        if (arg == null) {
            notifyCallback(2, null, 1);
            return;
        }
        // When true, the asset name is opened from the APK assets. Otherwise it is opened as a
        // filesystem path.
        boolean isAssetFile = arg.isEnabled();
        final LWFObject lwfObject = new LWFObject();
        // Added to the scene before loading so the failure path has a child to remove.
        scene.addChild(lwfObject);
        try {
            if (isAssetFile)
                lwfData = lwfManager.createLWFData(context.getAssets().open(arg.getAssetName()));
            else {
                lwfData = lwfManager.createLWFData(new FileInputStream(arg.getAssetName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty array makes removeLwfObject release no textures. A null array would instead
            // make it remove every texture in the manager.
            lwfObject.setTextures(new Texture[0]);
            removeLwfObject(lwfObject);
            //资源添加失败
            notifyCallback(2, arg.getArg(), 2);
            return;
        }
        // lwfData is a field, and each load overwrites it.
        int len = lwfData.getTextureNum();
        Texture[] textures = new Texture[len];
        for (int i = 0; i < textures.length; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(arg.getAssetPath()).append(lwfData.getTextureName(i));

            String textureName = stringBuilder.toString();

            // Each texture name is the asset path plus the name stored in the data. When a
            // non-empty label ends that name and a tag name is set, the tag name is loaded as a
            // file texture in its place.
            if (!TextUtils.isEmpty(textureName) && !TextUtils.isEmpty(arg.getLabel()) && textureName.endsWith(arg.getLabel()) && !TextUtils.isEmpty(arg.getTagName()))
                textures[i] = scene.getTextureManager().createFileTexture(arg.getTagName(), null);
            else if (isAssetFile)
                textures[i] = scene.getTextureManager().createAssetTexture(textureName, null);
            else
                textures[i] = scene.getTextureManager().createFileTexture(textureName, null);
        }

        lwfData.setTextures(textures);
        final LWF lwf = lwfObject.attachLWF(lwfData);
        lwf.setPlaying(true);
        // The object keeps its textures so that removal releases exactly these.
        lwfObject.setTextures(textures);
        //资源创建成功
        final Pair pair = new Pair<>(lwf, arg);
        lwfEntries.add(pair);
        lwfObjects.add(lwfObject);

        // Pivot index 0 is the vertical fraction and index 1 the horizontal one. Scaling must come
        // first because applyPosition reads lwfScale.
        applyScale(lwf, arg.getPivot()[0], arg.getPivot()[1]);
        applyPosition(lwf, arg, portrait);

        // arg type: 1 click, 2 open box, 3 birth
        int type = arg.getArg() != null ? arg.getArg().getType() : 0;
        // "anim_click_start" arms clickPending, and "anim_click" reports a click only while it is
        // armed.
        if (type == 1) {
            lwf.addEventHandler("anim_click", new LWF.Handler() {
                @Override
                public void call() {
                    if (clickPending != null && clickPending.second) {
                        notifyCallback(4, arg.getArg());
                    }
                }
            });

            lwf.addEventHandler("anim_click_start", new LWF.Handler() {
                @Override
                public void call() {
                    clickPending = new Pair<>(arg.getAssetName(), true);
                }
            });
        } else if (type == 3) {
            // Runs on the handler thread and queues removal onto the scene queue. The contains
            // check makes completion happen at most once, even if "complete" already removed the
            // entry.
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    scene.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (lwfEntries != null && lwfEntries.contains(pair)) {
                                lwfEntries.remove(pair);
                                notifyCallback(1, arg.getArg());
                                removeLwfObject(lwfObject);
                                birthPending = null;
                            }
                        }
                    });
                    birthPending = null;
                }
            };

            // Arms the birth state, restarts a 35 s timeout, clears the repeat label so
            // "birth_show" loops, and requests the result.
            lwf.addEventHandler("birth_start", new LWF.Handler() {
                @Override
                public void call() {
                    birthPending = new Pair<>(arg.getAssetName(), true);
                    // Removing the runnable drops any earlier pending timeout before restarting
                    // the 35 s wait.
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, 35 * 1000);
                    birthRepeatName = null;
                    notifyCallback(5, arg.getArg(), new SurfaceCallback.ResultListener() {
                        @Override
                        public void onResult(String result, String animName) {
                            // A reply is used only while the birth is still pending, so replies
                            // after the timeout or a second reply are ignored. A reply where both
                            // values are null ends the animation at once through the timeout path.
                            // Otherwise animName becomes the next repeat label.
                            if (birthPending != null && birthPending.second) {
                                birthPending = null;
                                handler.removeCallbacks(timeoutRunnable);
                                if (result == null && animName == null) {
                                    handler.post(timeoutRunnable);
                                }
                                birthRepeatName = animName;
                            }
                        }
                    });
                }
            });

            // Loops "birth_show" until a reply supplies a label to play in the "birth" movie.
            lwf.addEventHandler("repeat", new LWF.Handler() {
                @Override
                public void call() {
                    if (TextUtils.isEmpty(birthRepeatName))
                        lwf.gotoAndPlay("birth", "birth_show");
                    else
                        lwf.gotoAndPlay("birth", birthRepeatName);
                }
            });
        } else if (type == 2) {
            // Same removal as the birth timeout, started 10 s after the box reaches "stop".
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    scene.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (lwfEntries != null && lwfEntries.contains(pair)) {
                                lwfEntries.remove(pair);
                                notifyCallback(1, arg.getArg());
                                removeLwfObject(lwfObject);
                                openRepeatName = null;
                            }
                        }
                    });
                    openPending = null;
                }
            };

            // Acts only after "stop" has armed it, and disarms at once so further clicks do not
            // request again. It plays "shake" while the reply is awaited.
            lwf.addEventHandler("open_click", new LWF.Handler() {
                @Override
                public void call() {
                    if (openPending != null && openPending.second) {
                        openPending = null;
                        openRepeatName = null;
                        lwf.gotoAndPlay("box", "shake");
                        notifyCallback(5, arg.getArg(), new SurfaceCallback.ResultListener() {
                            @Override
                            public void onResult(String result, String animName) {
                                // There is no pending check here, so every reply cancels the
                                // timeout and sets the repeat label. A reply where both values are
                                // null removes the box immediately.
                                handler.removeCallbacks(timeoutRunnable);
                                openRepeatName = animName;
                                if (result == null && animName == null) {
                                    handler.post(timeoutRunnable);
                                }
                            }
                        });
                    }
                }
            });

            // Each "stop" re-arms the click and restarts the 10 s wait.
            lwf.addEventHandler("stop", new LWF.Handler() {
                @Override
                public void call() {
                    openPending = new Pair<>(arg.getAssetName(), true);
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, 10 * 1000);
                }
            });

            lwf.addEventHandler("repeat", new LWF.Handler() {
                @Override
                public void call() {
                    if (TextUtils.isEmpty(openRepeatName))
                        lwf.gotoAndPlay("box", "shake");
                    else
                        lwf.gotoAndPlay("box", openRepeatName);
                }
            });
        }

        // Removal is queued on the scene queue. Each pending pair is cleared only when it belongs
        // to this asset name, so another animation's pending state is kept.
        lwf.addEventHandler("complete", new LWF.Handler() {
            @Override
            public void call() {
                scene.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (lwfEntries != null && lwfEntries.contains(pair)) {
                            lwfEntries.remove(pair);
                        }
                        removeLwfObject(lwfObject);
                        //资源展示结束
                        notifyCallback(1, arg.getArg());
                    }
                });
                if (openPending != null && openPending.first.equals(arg.getAssetName()))
                    openPending = null;
                if (birthPending != null && birthPending.first.equals(arg.getAssetName()))
                    birthPending = null;
                if (clickPending != null && clickPending.first.equals(arg.getAssetName()))
                    clickPending = null;
            }
        });
    }

    /**
     * A null argument clears everything: all children, all textures, both lists and every pending
     * pair. A non-null argument removes only that child and its own textures, and callers drop its
     * lwfEntries pair themselves. Once no objects remain, the LWF manager is disposed.
     */
    private void removeLwfObject(LWFObject lwfObject) {
        if (scene != null) {
            if (lwfObject == null)
                scene.removeAllChildren();
            else
                scene.removeChild(lwfObject);

            if (scene.getTextureManager() != null) {
                if (lwfObject == null || lwfObject.getTextures() == null)
                    scene.getTextureManager().removeAllTextures();
                else
                    for (Texture texture : lwfObject.getTextures())
                        if (texture != null)
                            scene.getTextureManager().removeTexture(texture);
            }
        }

        if (lwfObject == null) {
            lwfEntries.clear();
            lwfObjects.clear();
            openPending = null;
            birthPending = null;
            clickPending = null;
        } else if (lwfObjects != null && lwfObjects.contains(lwfObject))
            lwfObjects.remove(lwfObject);

        if (lwfObjects.size() == 0) {
            if (lwfManager != null) {
                lwfManager.dispose();
            }
        }
    }

    /**
     * Counts are read on the scene queue and then posted to the UI thread. The method re-posts
     * itself every 1000 ms, and only removeCallbacksAndMessages in setStatsEnabled or dispose
     * stops the loop.
     */
    private void reportStats() {
        if (scene != null && scene.getTextureManager() != null) {
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        notifyCallback(3, scene.getCurrentFps(), scene.getNumChildren(),
                                scene.getTextureManager().getNumTextures());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportStats();
            }
        }, 1000);
    }

    protected void initStage() {
        // A failed native library load is only logged, and setup continues.
        if (!LWF.loadLibrary())
            Log.e("", "ERROR: loadLibrary");

        stage = new BaseStage(context);
        addView(stage);
    }

    /**
     * Queued so the removal happens on the scene queue alongside the other scene changes. Passing
     * null removes every object.
     */
    public void removeObjectAsync(final LWFObject lwfObject) {
        if (scene != null) {
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    removeLwfObject(lwfObject);
                }
            });
        }
    }

    /**
     * keepPrevious false clears every current animation in the same queued runnable, so the clear
     * always runs before the new add.
     */
    public void loadLwf(final LwfConfigs idleNode, final boolean keepPrevious) {
        if (idleNode == null || !idleNode.isComplete()) {
            notifyCallback(2, null, 1);
            return;
        }

        if (scene == null || scene.getTextureManager() == null) {
            //LWF GL 未初始化
            notifyCallback(2, idleNode.getArg(), 3);
        } else {
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (!keepPrevious)
                        removeLwfObject(null);
                    addLwf(idleNode);
                }
            });
        }
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
        // Clearing the handler first means enabling twice still leaves a single stats loop.
        handler.removeCallbacksAndMessages(null);
        if (this.statsEnabled) {
            reportStats();
        }
    }

    protected void initScene() {
        // The size comes from application display metrics and is stored in pixels, with x as width
        // and y as height.
        DisplayMetrics metrics = getContext().getApplicationContext().getResources().getDisplayMetrics();
        screenSize.x = metrics.widthPixels;
        screenSize.y = metrics.heightPixels;
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        lwfObjects = new ArrayList<>();
        lwfEntries = new CopyOnWriteArrayList<>();

        lwfManager = new LWFManager();

        scene = new BaseScene();
        // The clear colour has zero alpha, so the scene background is fully transparent.
        scene.setColor(new GLColor(0.0f, 0.0f, 0.0f, 0.0f));
        scene.setListener(this);
        stage.setScene(scene);

        // touch events on the stage go to onTouch
        stage.setOnTouchListener(this);
    }

    public boolean isScenePaused() {
        // A missing scene counts as paused.
        return scene == null || scene.isPaused();
    }

    /**
     * The stage resumes before the scene, and pause reverses that order.
     */
    public void resume() {
        if (stage != null)
            stage.onResume();

        if (scene != null)
            scene.resume();
    }

    public void pause() {
        if (scene != null)
            scene.pause();
        if (stage != null)
            stage.onPause();
    }

    /**
     * Cancels every handler callback, including the stats loop and all timeouts. Then, on the
     * scene queue, it removes every object and disposes the scene. The scene field itself stays
     * set.
     */
    public void dispose() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (scene != null)
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (lwfManager != null && scene != null) {
                        removeLwfObject(null);
                        scene.dispose();
                    }
                }
            });
    }

    public boolean isOpenPending() {
        return openPending != null && openPending.second;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape or portrait keeps the current value.
        boolean orientPortrait = portrait;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientPortrait = true;
        }
        if (orientPortrait != portrait) {
            DisplayMetrics metrics = getContext().getApplicationContext().getResources().getDisplayMetrics();
            screenSize.x = metrics.widthPixels;
            screenSize.y = metrics.heightPixels;

            // Portrait is re-derived from the fresh metrics rather than taken from newConfig.
            portrait = screenSize.x < screenSize.y;

            // Only visible animations are repositioned, and lwfScale is not recomputed. Hidden
            // ones stay at 0,0 until setLwfVisible(true).
            if (lwfVisible && lwfEntries != null) {
                ListIterator<Pair<LWF, LwfConfigs>> listIterator = lwfEntries.listIterator();
                while (listIterator.hasNext()) {
                    Pair<LWF, LwfConfigs> next = listIterator.next();
                    applyPosition(next.first, next.second, portrait);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queues dispose on the scene queue, and dispose then queues its own cleanup behind it.
        if (scene != null)
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    dispose();
                }
            });
    }

    @Override
    public void onSurfaceCreated(GLState glState, boolean firstTime) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A touch down restarts every animation's root movie.
        if (lwfEntries != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            ListIterator<Pair<LWF, LwfConfigs>> listIterator = lwfEntries.listIterator();
            while (listIterator.hasNext()) {
                Pair<LWF, LwfConfigs> next = listIterator.next();
                if (next != null && next.first != null)
                    next.first.gotoAndPlay("_root", 0);
            }
        }

        // Returning true consumes the touch only while an open box is waiting for its click.
        // Otherwise the event passes through.
        return isOpenPending();
    }

    /**
     * Forces the long side onto y when portrait and onto x when landscape. For example, 1920x1080
     * metrics in portrait give x 1080 and y 1920. Existing animations are not repositioned.
     */
    public void setDefaultOrientation(boolean portrait) {
        if (this.portrait != portrait) {
            this.portrait = portrait;

            DisplayMetrics metrics = getContext().getApplicationContext().getResources().getDisplayMetrics();
            screenSize.x = portrait ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
            screenSize.y = portrait ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /**
     * Hiding moves each root to 0,0, and showing recomputes its position. The flag changes only if
     * at least one entry exists, and a null entry stops the loop early.
     */
    public void setLwfVisible(boolean visible) {
        if (lwfEntries != null) {
            ListIterator<Pair<LWF, LwfConfigs>> listIterator = lwfEntries.listIterator();
            while (listIterator.hasNext()) {
                Pair<LWF, LwfConfigs> next = listIterator.next();
                if (next == null)
                    return;
                if (visible) {
                    lwfVisible = true;
                    if (next.second != null)
                        applyPosition(next.first, next.second, portrait);
                } else {
                    lwfVisible = false;
                    if (next.first != null)
                        next.first.moveTo("_root", 0, 0);
                }
            }
        }
    }

    /**
     * Events raised before this call, or while it is null, are dropped.
     */
    public void setSurfaceCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

}
