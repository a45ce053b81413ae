/*
 * Builds a module header row with a title, a background image, an optional "more" text and icon,
 * and up to three rotating link texts. The constructor inflates the layout once and exposes its
 * child views as public fields. bind then fills them from a Module, hiding the whole header when
 * the module is null or has no title, image or icon. Clicks on links and on the header both go
 * through onModelClicked, which navigates with the module and position stored by the last
 * successful bind and logs an event for that module.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 新标题布局
 * 1. 标题
 * 2. 图标
 * 3. 更多链接标题
 * 4. 更多链接图标
 * 5. 链接列表
 */
public class TemplateTitle extends LinearLayout {
    /**
     * 标题
     */
    public TextView titleView;
    /**
     * 图标
     */
    public AsyncImageView iconView;
    /**
     * 更多链接标题
     */
    public TextView moreTitleView;
    /**
     * 更多链接图标
     */
    public ImageView moreIconView;
    /**
     * 链接列表
     */
    public ViewFlipper linkFlipper;
    /**
     * 标题分割线
     */
    public View separatorLine;
    /**
     * 背景图片
     */
    public AsyncImageView bgImageView;

    private Context context;
    /**
     * Position handed to CategoryNavigator on every click; it is written only by bind.
     */
    private int position;
    /**
     * Holds the last module that passed bind's emptiness check, so a bind that hides the header
     * keeps the earlier module for onModelClicked and setIconVisibility.
     */
    private Module module;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        initViews();
    }

    // 创建TextView
    private TextView createLinkView(String title) {
        TextView linkView = new TextView(context);
        linkView.setSingleLine(true);
        // Link texts are single-line and cut with an ellipsis at the end, so each flipper page
        // shows exactly one line however long the title is.
        linkView.setEllipsize(TextUtils.TruncateAt.END);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        linkView.setTextColor(context.getResources().getColor(R.color.template_normal_subtitle_color));
        linkView.setText(title);
        linkView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        return linkView;
    }

    // 加载布局
    private void initViews() {
        // The inflated tree becomes the only child of this horizontal layout. The public fields
        // point into it so that templates can resize or hide single parts after construction.
        View scope = View.inflate(context, R.layout.template_title_v6, null);

        titleView = (TextView) scope.findViewById(R.id.title);
        iconView = (AsyncImageView) scope.findViewById(R.id.icon);
        moreTitleView = (TextView) scope.findViewById(R.id.more_title);
        moreIconView = (ImageView) scope.findViewById(R.id.more_icon);
        linkFlipper = (ViewFlipper) scope.findViewById(R.id.link_layout);
        // The flipper only cycles once bind calls startFlipping. Each child then shows for five
        // seconds, sliding in from the bottom and out to the top.
        linkFlipper.setFlipInterval(5000); //5秒切换间隔
        linkFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        linkFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
        separatorLine = scope.findViewById(R.id.separator_line);
        bgImageView = (AsyncImageView) scope.findViewById(R.id.img_bg);
        addView(scope);
    }

    // 模块内容点击
    public void onModelClicked(BaseModel model) {
        // Navigation always happens, but the event is logged only when a module has been bound,
        // because its id and template id come from that module.
        CategoryNavigator.navigate(context, model, position);
        if (module != null) {
            BipManager.onEvent(context, model, module.moudleId, module.templateId);
        }
    }

    // 绑定模块数据
    public void bind(final Module module, int position) {
        // The header is hidden when it would show nothing: no module, or empty title, background
        // image and icon at once. A module with only an icon still counts as visible content.
        if (module == null || (TextUtils.isEmpty(module.title) && TextUtils.isEmpty(module.img) && TextUtils.isEmpty(module.icon))) {
            setVisibility(View.GONE);
            return;
        }

        this.module = module;
        this.position = position;
        setVisibility(View.VISIBLE);

        // 标题
        setTitle(module.title);
        // 背景图
        setBackgroundImg(module.img);

        // 链接
        if (module.linkList == null || module.linkList.isEmpty()) {
            linkFlipper.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
            setMoreTitleVisibility(View.GONE);
        } else {
            linkFlipper.setVisibility(View.VISIBLE);
            // Earlier link views are cleared first so that rebinding a recycled header does not
            // pile links from several modules into the flipper.
            linkFlipper.removeAllViews();
            setMoreTitleVisibility(View.VISIBLE);
            // The separator only shows when there are links and the header itself has a link, so
            // it stands between the two kinds of click targets.
            if (TextUtils.isEmpty(module.link)) {
                separatorLine.setVisibility(View.GONE);
            } else {
                separatorLine.setVisibility(View.VISIBLE);
            }
            // Only the first three list positions are looked at. Entries that are null or not
            // DlinkItem are skipped, not replaced: for five entries with the second one null, just
            // two links are added.
            final int max = 3;
            int childCount = module.linkList.size();
            int size = childCount > max ? max : childCount;
            for (int i = 0; i < size; i++) {
                BaseModel m = module.linkList.get(i);
                if (m == null || !(m instanceof Module.DlinkItem)) {
                    continue;
                }
                final Module.DlinkItem link = (Module.DlinkItem) m;
                TextView linkTV = createLinkView(link.title);
                linkTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onModelClicked(link);
                    }
                });

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                params.rightMargin = 0;
                linkFlipper.addView(linkTV, params);
            }

            // With one link or none there is nothing to rotate. stopFlipping also halts a cycle
            // started by an earlier bind of the same view.
            if (linkFlipper.getChildCount() > 1) {
                linkFlipper.startFlipping();
            } else {
                linkFlipper.stopFlipping();
            }
        }

        // moreTitle
        setMoreTitle(TextUtils.isEmpty(module.subTitle) ? "" : module.subTitle);

        // 更多
        if (TextUtils.isEmpty(module.link)) {
            // Without a header link, a click on the header does nothing. The more icon then shows
            // only if there are links, and the more text stays as the subtitle or empty.
            setOnClickListener(null);
            if (module.linkList == null || module.linkList.isEmpty()) {
                setMoreIconVisibility(View.GONE);
            } else {
                setMoreIconVisibility(View.VISIBLE);
            }
        } else {
            // With a header link, the more icon always shows, and an empty subtitle is replaced by
            // the default "more" string so the clickable area has a label.
            setMoreIconVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(module.subTitle)) {
                setMoreTitle(getContext().getString(R.string.template_title_default_more));
            } else {
                setMoreTitle(module.subTitle);
            }
            // The click listener is only set when there is a link; a later bind without a link
            // clears it.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onModelClicked(module);

                    // Besides the normal navigation, headers whose link contains this page path
                    // also send a separate list report.
                    if (module != null && module.link != null && module.link.contains("pptv://page/cate/yoyo")) {
                        SelteRelReporter.reportHomeEntList();
                    }
                }
            });
        }
    }

    // 设置背景图
    public void setBackgroundImg(String backgroundImg) {
        // Takes a URL string that the async image view loads; bind passes module.img unchanged,
        // even when it is empty.
        bgImageView.setImageUrl(backgroundImg);
    }

    // 设置图标
    public void setIcon(String icon) {
        iconView.setImageUrl(icon);
    }

    // 设置图标宽高
    public void setIconSize(LayoutParams params) {
        iconView.setLayoutParams(params);
    }

    // 设置图标是否显示
    public void setIconVisibility(int visibility) {
        // Acts only when the bound module has a non-empty icon. It then loads that icon and
        // applies the visibility. Otherwise the icon keeps whatever visibility it had. bind does
        // not call this, so templates that want the icon call it after bind.
        if (module != null && module.icon != null && !TextUtils.isEmpty(module.icon)) {
            setIcon(module.icon);
            iconView.setVisibility(visibility);
        }
    }

    // 设置更多图标是否显示
    public void setMoreIconVisibility(int visibility) {
        moreIconView.setVisibility(visibility);
    }

    // 设置更多标题
    public void setMoreTitle(String moreTitle) {
        moreTitleView.setText(moreTitle);
    }

    // 设置更多标题是否显示
    public void setMoreTitleVisibility(int visibility) {
        moreTitleView.setVisibility(visibility);
    }

    // 设置标题
    public void setTitle(String title) {
        titleView.setText(title);
    }

    // 设置标题是否显示
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }
}
