/*
 * Shows the first item of a Module as a feed entry made of a title, a cover and an optional "more"
 * tail link. When the entry becomes active, it either autoplays that item muted inside the cover's
 * player layout or scrolls danmu text over the cover. setData stores the module, builds the child
 * views through initViews and binds them through fillData; updateData rebinds without rebuilding.
 * onActivated creates the player or the danmu layout lazily and starts it. onDeactivated stops
 * both and restores the music volume, and onReset detaches them. Child order matters: index 0 is
 * the title and index 1 is the item view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmuv2.DanmuHost;
import com.zalnera.androidphone.danmuv2.DanmuLayout;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

import java.util.ArrayList;
import java.util.List;

public class SingleImagePlayTemplate extends BaseView {
    private RecommendResult.RecommendItem recommendItem;
    private int screenHeight;
    /**
     * Cover height-to-width ratio; 0.5625 is 9:16 and applies whenever the module sends 0.
     */
    private float scale = 0.5625f;
    private TemplateItemHolder itemHolder;
    private com.zalnera.android.data.model.category.Module module;
    private ArrayList<Module.DlistItem> dlistItems;
    private TextView moreText;
    /**
     * Created on the first activation that has a video, then reused on later activations.
     */
    private PlayStopAware playView;
    private DanmuLayout danmuLayout;
    private AudioManager audioManager;
    /**
     * Music stream volume read just before muting for autoplay; it is written back on deactivation
     * and then reset to 0.
     */
    private int savedVolume;

    public SingleImagePlayTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        // Read once at construction; fillData sizes the cover from this value.
        screenHeight = DisplayUtil.screenHeightPx(context);
    }

    private void addTitleView() {
        TemplateTitle title = new TemplateTitle(context);
        // Inserted at index 0, so bindTitle can find the title with getChildAt(0).
        addView(title, 0);
    }

    private void bindTitle() {
        // Depends on addTitleView having run inside initViews; until then child 0 is absent.
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null && title instanceof TemplateTitle) {
            title.bind(module, viewFrom);
        }
    }

    @Override
    public void initViews() {
        // Nothing is built without at least one item, so setData must assign module and dlistItems
        // before calling this.
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        addTitleView();

        View view = View.inflate(context, R.layout.template_item2, null);
        itemHolder = TemplateItemHolder.create(view);
        // Tags the template with its cover view under R.id.list_item_play_view, so code holding
        // only the template can reach the cover through getTag.
        setTag(R.id.list_item_play_view, itemHolder.coverView);
        addView(view);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the tail layout directly to this template, after the item view, so tv_more can
        // be found just below.
        inflater.inflate(R.layout.template_tail_more, this, true);

        moreText = (TextView) findViewById(R.id.tv_more);
        addDivider();
    }

    @Override
    public void fillData(BaseModel o) {
        module = (Module) o;

        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }

        dlistItems = (ArrayList) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleType(module.moudleId);

        // A module scale of 0 means unset: 0.75 stays 0.75, while 0 becomes 0.5625.
        scale = module.scale != 0 ? module.scale : 0.5625f;

        bindTitle();
        final Module.DlistItem dlistItem0 = dlistItems.get(0);
        if (dlistItem0 != null) {
            if (itemHolder != null) {
                itemHolder.bind(dlistItems.get(0));
                // Both sides come from screenHeight. With screenHeight 1920 and scale 0.5625, the
                // cover is laid out 1920 wide and 1080 high.
                itemHolder.coverView.getLayoutParams().width = screenHeight;
                itemHolder.coverView.getLayoutParams().height = (int) (screenHeight * scale);

                // Child 1 is the item view added after the title, so tapping anywhere on it
                // reports a click on the first item.
                if (getChildAt(1) != null) {
                    getChildAt(1).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            reportClick(dlistItem0);
                        }
                    });
                }
            }
        }

        // The tail is shown only when it carries a link; its title replaces the text in tv_more
        // only when non-empty.
        if (module.tail != null && !TextUtils.isEmpty(module.tail.link)) {
            moreText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(module.tail.title)) {
                moreText.setText(module.tail.title);
            }
            moreText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    reportClick(module.tail);
                }
            });
        } else {
            moreText.setVisibility(View.GONE);
        }

        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel newData) {
        // Rebinds into the existing child views without calling initViews, so setData must already
        // have built the view tree.
        fillData(newData);
        invalidate();
    }

    @Override
    protected void onDeactivated() {
        LogUtils.debug("devtrace SingleImagePlayTemplate" + "stopDeactiveView " + module.title);

        if (playView != null) {
            playView.stop(true);
        }

        if (danmuLayout != null) {
            danmuLayout.getDanmuView().getController().stop();
        }

        // Volume is written back only while the stream is still at 0. If the user raised it during
        // playback, their level is kept.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = 0;
        }
    }

    @Override
    protected void onReset() {
        // Removes every child of the play view's parent, not just the play view, so anything else
        // in that container is removed too.
        if (playView != null && ((ViewGroup) playView).getParent() != null) {
            ViewGroup parent = (ViewGroup) ((ViewGroup) playView).getParent();
            parent.removeAllViews();
        }
        // The danmu layout's parent is cleared the same way, with all of its children.
        if (danmuLayout != null) {
            if (danmuLayout.getParent() != null) {
                ViewGroup viewGroup = ((ViewGroup) danmuLayout.getParent());
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }

        module = (com.zalnera.android.data.model.category.Module) data;
        dlistItems = (ArrayList) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        // moduleId is set directly here; fillData then also passes the id to setModuleType.
        moduleId = module.moudleId;

        // initViews must come first, because fillData writes into itemHolder and moreText, which
        // initViews creates.
        initViews();
        fillData(module);
    }


    @Override
    protected void onActivated() {
        // A null itemHolder means initViews has not built the views, so there is no player layout
        // to use.
        if (module == null || dlistItems == null || dlistItems.isEmpty() || itemHolder == null) {
            return;
        }
        final Module.DlistItem dlistItem = dlistItems.get(0);

        if (dlistItem != null) {
            LogUtils.debug("devtrace SingleImagePlayTemplate" + "playActiveView " + module.title);
            itemHolder.playerLayout.setVisibility(View.VISIBLE);
            // A non-empty video url takes priority; the danmu text is used only when there is no
            // video url.
            if (dlistItem.vine != null && !TextUtils.isEmpty(dlistItem.vine.url)) {
                if (recommendItem == null) {
                    recommendItem = new RecommendResult.RecommendItem();
                }
                // noDesc is true only for an empty title, since a null title counts as having one.
                // It turns off play history and the remaining-time display.
                final boolean noDesc = "".equals(dlistItem.vine.title);
                if (playView == null) {
                    // The audio manager is fetched together with the player, so it is non-null
                    // whenever playView is.
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    playView = new RecommendPlayView(context);
                    ((RecommendPlayView) playView).setSaveHistoryEnable(!noDesc);
                    ((RecommendPlayView) playView).setClickable(false);
                    ((RecommendPlayView) playView).setShowRemainTimeEnable(!noDesc);
                    ((RecommendPlayView) playView).setEnableSendDac(false);
                    // Releases the player when playback completes; this listener is installed
                    // once, together with the player.
                    playView.setOnPlayStop(new PlayStopAware.OnPlayStopListener() {
                        @Override
                        public void onPlayComplete() {
                            ((RecommendPlayView) playView).releasePlayer();
                        }
                    });
                }
                // The item is refilled on every activation, so a rebound module plays its current
                // first item.
                recommendItem.setId(ParseUtil.parseLong(dlistItem.vine.url));
                recommendItem.setTitle(dlistItem.title);
                // Autoplay starts muted; the volume is restored on deactivation
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                // post defers the play call until after onActivated returns, so
                // GuessYouLikeManager.setPlayer below has already registered the same player and
                // item when playback begins.
                post(new Runnable() {
                    @Override
                    public void run() {
                        playView.play(recommendItem, itemHolder.playerLayout, viewFrom, noDesc, "1");
                    }
                });
                GuessYouLikeManager.setPlayer(playView, recommendItem, itemHolder.playerLayout, viewFrom, noDesc, "");

            } else if (!TextUtils.isEmpty(dlistItem.danmu)) {
                if (danmuLayout == null) {
                    danmuLayout = new DanmuLayout(context, null);
                    danmuLayout.setViewMode(0);
                }
                danmuLayout.attachDanmuView();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The danmu layout fills the player layout except for 50 px at the top and 90 px
                // at the bottom.
                layoutParams.setMargins(0, 50, 0, 90);
                itemHolder.playerLayout.addView(danmuLayout, layoutParams);
                final DanmuHost danmuView = danmuLayout.getDanmuView();
                // Danmu lines arrive as one string separated by '#'; for example, "a#b#c" gives
                // three entries.
                String[] titles = dlistItem.danmu.split("#");
                List<DanmakuItem> items = buildDanmuList(titles);
                danmuView.getController().replaceDanmus(items);
                // Seeking to 0 and starting happen 100 ms later, after the layout has been added
                // and its list replaced.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        danmuView.getController().seek(0);
                        danmuView.getController().start();
                    }
                }, 100);

            }


        }
    }
}
