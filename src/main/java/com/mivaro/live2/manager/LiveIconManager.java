package com.mivaro.live2.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.bumptech.glide.Glide;
import com.mivaro.live2.entity.param.GetLiveCommonConfig;
import com.mivaro.live2.entity.result.LiveCommonConfig;
import com.mivaro.sports.modulepublic.network.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The tag icons of the live lists (pay, recommend, commentator tags), by icon code and position
 * ("10", "20", "30"), from the live common config. The config is fetched once, when an icon is
 * first asked for; views asked for meanwhile get their icon when it arrives.
 */
public class LiveIconManager {
    private static final LiveIconManager INSTANCE = new LiveIconManager();

    /**
     * Null until a config answer arrives. setConfig never leaves it null, so after that no fetch
     * happens again.
     */
    private List<LiveCommonConfig.DataBean.IconListBean> icons;
    /**
     * Keeps to one fetch at a time while views wait.
     */
    private boolean loading;
    private final List<PendingIcon> pending = new ArrayList<>();

    public static LiveIconManager getInstance() {
        return INSTANCE;
    }

    /** The icon of this code at this position, or null while the config is not here. */
    public LiveCommonConfig.DataBean.IconListBean findIcon(String icon, String position) {
        if (icons == null || TextUtils.isEmpty(icon)) {
            return null;
        }
        for (LiveCommonConfig.DataBean.IconListBean bean : icons) {
            // A null position matches any position; the first match in list order wins.
            if (icon.equals(bean.getIcon()) && (position == null || position.equals(bean.getPosition()))) {
                return bean;
            }
        }
        return null;
    }

    public LiveCommonConfig.DataBean.IconListBean getIconBean(String icon, String position) {
        return findIcon(icon, position);
    }

    public LiveCommonConfig.DataBean.IconListBean getIconConfig(String icon, String position) {
        return findIcon(icon, position);
    }

    /** Shows the icon in the view, now or once the config has come. */
    public void loadIcon(String position, String icon, ImageView view) {
        if (view == null || TextUtils.isEmpty(icon)) {
            return;
        }
        if (icons != null) {
            show(findIcon(icon, position), view);
            return;
        }
        // The request is served with the application context, so the wait does not hold on to the
        // activity.
        pending.add(new PendingIcon(position, icon, view));
        if (!loading) {
            loading = true;
            fetchConfig(view.getContext().getApplicationContext());
        }
    }

    /** Takes the icon list of a common config answer. */
    public void setConfig(LiveCommonConfig config) {
        // An answer with no data or no icon list still sets an empty list, so no icons show for
        // the rest of the process.
        icons = config != null && config.getData() != null && config.getData().getIconList() != null
                ? config.getData().getIconList() : new ArrayList<LiveCommonConfig.DataBean.IconListBean>();
        List<PendingIcon> waiting = new ArrayList<>(pending);
        pending.clear();
        for (PendingIcon p : waiting) {
            // Views already collected are skipped; only weak references wait.
            ImageView view = p.view.get();
            if (view != null) {
                show(findIcon(p.icon, p.position), view);
            }
        }
    }

    private void show(LiveCommonConfig.DataBean.IconListBean bean, ImageView view) {
        // No entry or no URL leaves the view's visibility as it was.
        if (bean == null || TextUtils.isEmpty(bean.getIconUrl())) {
            return;
        }
        Glide.with(view.getContext()).load(bean.getIconUrl()).into(view);
        view.setVisibility(ImageView.VISIBLE);
    }

    private void fetchConfig(final Context context) {
        new RequestManager(new ICallBackData() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onRequestError(VolleyError volleyError) {
                // A failed fetch drops the waiting views. icons stays null, so the next loadIcon
                // fetches again.
                loading = false;
                pending.clear();
            }

            @Override
            public void resolveResultData(IResult result) {
                loading = false;
                if (result instanceof LiveCommonConfig) {
                    setConfig((LiveCommonConfig) result);
                } else {
                    // Any other result type is treated like a failure.
                    pending.clear();
                }
            }
        }).request(new GetLiveCommonConfig());
    }

    private static class PendingIcon {
        final String position;
        final String icon;
        final WeakReference<ImageView> view;

        PendingIcon(String position, String icon, ImageView view) {
            this.position = position;
            this.icon = icon;
            this.view = new WeakReference<>(view);
        }
    }
}
