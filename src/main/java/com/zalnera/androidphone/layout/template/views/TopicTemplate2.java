/*
 * Renders a topic module as a title row, a row of one or two large cover tiles, and then either a
 * grid of equal tiles or a horizontal scrolling list for the remaining items. The template id
 * passed to the constructor picks the cover count, the tiles per row and the width-to-height
 * ratios. initViews builds the children in a fixed order: title at index 0, cover row at 1, grid
 * or list at 2, then a divider. The bind methods find the children again by those indexes, so
 * initViews must run before fillData. Each tile view carries an ItemHolder tag created at inflate
 * time, and bindItem fills that holder from one DlistItem.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.CategoryLabel;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CornerView;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Random;

public class TopicTemplate2 extends BaseView {
    // 定义顶部显示两个图片的模版
    public static int defaultPerRow = 2;    // 每行显示个数，默认为两个

    public static int perRowTopic1 = 3;

    public static int coverCountTopic1 = 2;
    public static int coverCountTopic2 = 2;
    public static int coverCountTopic8 = 1;

    /**
     * Caches the child views of one inflated template_item2 tile so binding does not repeat
     * findViewById; it is stored as that tile view's tag.
     */
    public static class ItemHolder {    // 每一个item
        public AsyncImageView image;    // 封面
        public View coverLayout;        // 覆盖层-容器
        public TextView coverLeft;      // 覆盖层-左
        public TextView coverRight;     // 覆盖层-右

        public TextView title;          // 标题

        public CornerView cornerView;     // 角标

        // PV布局及内容
        public TextView pvText;         // PV关联的TextView
        public ImageView pvIcon;        // PV关联的PV图标
        public View pvLayout;           // 播放量布局
    }

    private com.zalnera.android.data.model.category.Module module;
    private ArrayList<com.zalnera.android.data.model.category.Module.DlistItem> items;
    /**
     * Set per template id in the constructor; it is also the list index of the first item that
     * goes into the grid or horizontal list.
     */
    private int coverCount = 2;         // 左侧显示固定大图个数

    /**
     * Stays 0 for t_topic_11, whose remaining items go to the horizontal list instead of the grid.
     */
    private int perRow = 0;             // 每行放置格子个数[两侧间距剩余平分]
    /**
     * Computed once on the first grid bind and then reused for every later tile and every refresh.
     */
    private int itemWidth;              // 格子宽:算出来的,不用赋值
    private int itemHeight;             // 格子高:算出来的,不用赋值

    private float primaryRatio = 0.75F; // 封面的宽高比[上面]的大图片|左侧
    private float secondaryRatio = 1.7778F;// 16/9 普通宽高比[下面]的小图片

    /**
     * Taken from DisplayUtil.screenHeightPx and used as the whole width budget in every tile-size
     * calculation below.
     */
    private int screenHeight;
    private float density;
    /**
     * 1dp in pixels, e.g. 3 at density 3; it is the left margin of every tile except the first in
     * a row and is subtracted from the width budget.
     */
    private int gap;            // 大格子直接的间距
    /**
     * Always 0 px, so tiles get no bottom margin.
     */
    private int bottomGap;      // 底部格子留出的最小间距

    /**
     * Created only for t_topic_11 and null for every other template id, so it is used only on that
     * branch of addGridViews and bindGridItems.
     */
    private HRecyclerView horizontalList;
    private DlistAdapter adapter;

    /**
     * Each branch sets the cover count, the grid columns and the ratios for one template id; an id
     * that matches no branch keeps the field defaults (coverCount 2, perRow 0, ratios 0.75 and
     * 1.7778).
     */
    public TopicTemplate2(Context context, String tid) {
        super(context, tid);

        density = context.getResources().getDisplayMetrics().density;
        screenHeight = DisplayUtil.screenHeightPx(this.context);
        gap = (int) (1 * density);
        bottomGap = (int) (0 * density);
        if ("t_topic_1".equals(tid)) {
            coverCount = coverCountTopic1;
            perRow = perRowTopic1;

            primaryRatio = 0.75F;// 大格子宽高比
            secondaryRatio = 0.75F;
        } else if ("t_topic_2".equals(tid)) {
            coverCount = coverCountTopic2;
            primaryRatio = 0.75F;
            perRow = defaultPerRow;

            secondaryRatio = 1.7778F;
        } else if ("t_topic_8".equals(tid)) {
            coverCount = coverCountTopic8;                                      //t_topic_8
            primaryRatio = 2.14F;
            perRow = defaultPerRow;

            secondaryRatio = 1.7778F;
        } else if ("t_topic_10".equals(tid)) {
            coverCount = 1;
            perRow = perRowTopic1;
            primaryRatio = 2.14F;

            secondaryRatio = 0.75F;
        } else if ("t_topic_11".equals(tid)) {// 横向列表
            coverCount = 1;
            primaryRatio = 2.14F;

            horizontalList = new HRecyclerView(this.context);
            // Spacing between list entries uses the same 1dp gap as the grid.
            horizontalList.setDivider(gap);
        }

        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void initViews() {
        // Without data nothing is built; setData assigns module and items before calling this.
        if (null == module || null == items || items.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        addTitle();
        addCoverViews();
        addGridViews();
        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        // A null module only logs. An empty list also hides the whole view, and a later fill that
        // has items makes it visible again.
        module = (com.zalnera.android.data.model.category.Module) data;
        if (null == module) {
            LogUtils.error("module data is null");
            return;
        } else {
            items = (ArrayList) module.list;
            if (null == items || items.isEmpty()) {
                LogUtils.error("module data is null");
                setVisibility(View.GONE);
                return;
            }
        }

        setVisibility(View.VISIBLE);
        setModuleType(module.moudleId);

        // Binding reuses the views built by initViews, so a refresh through updateData rebinds in
        // place without adding children.
        bindTitle();
        bindCoverItems();
        bindGridItems();

        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel data) {
        // Rebinds through fillData and then requests a redraw.
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        // Builds the views and binds them in one step; both are skipped with only a log when data
        // is null or its list is empty, though the module is still stored in the empty case.
        if (null == data) {
            LogUtils.error("module data is null");
        } else {
            module = (com.zalnera.android.data.model.category.Module) data;
            items = (ArrayList) module.list;
            if (null == items || items.isEmpty()) {
                LogUtils.error("module dlist data is null");
            } else {
                moduleId = module.moudleId;
                initViews();
                fillData(module);
            }
        }
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        // Inserted at index 0 so it stays the first child, which bindTitle relies on.
        addView(title, 0);
    }

    /**
     * 顶部左右图片部分
     */
    private void addCoverViews() {  // 上面的视图

        // One horizontal row holds coverCount tiles: the first has weight 2 and the rest weight 1,
        // so two covers split 2:1 and a single cover fills the row.
        View v;
        ItemHolder holder;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout);

        LayoutParams p;
        for (int i = 0; i < coverCount; i++) {
            v = View.inflate(context, R.layout.template_item2, null);
            holder = new ItemHolder();

            if (i == 0) {// 大图布局权重
                p = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f);
            } else {
                p = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            }
            p.bottomMargin = bottomGap;

            // Only tiles after the first get the gap as their left margin, so the row has no
            // leading space.
            if (i == 0) {
                p.leftMargin = 0;
            } else {
                p.leftMargin = gap;
            }

            holder.image = (AsyncImageView) v.findViewById(R.id.iv_image);
            holder.coverLayout = v.findViewById(R.id.ll_cover);
            holder.coverLeft = (TextView) v.findViewById(R.id.tv_cover_left);
            holder.coverRight = (TextView) v.findViewById(R.id.tv_cover_right);
            holder.cornerView = (CornerView) v.findViewById(R.id.tv_mark);
            holder.title = (TextView) v.findViewById(R.id.tv_title);
            holder.pvText = (TextView) v.findViewById(R.id.tv_pv);
            holder.pvIcon = (ImageView) v.findViewById(R.id.iv_pv_icon);
            holder.pvLayout = v.findViewById(R.id.layout_pv);
            v.setTag(holder);

            layout.addView(v, p);
        }
    }

    /**
     * 下面格子部分
     */
    private void addGridViews() {   // 下面格子视图
        // For t_topic_11 the list takes child index 2; otherwise a vertical container of rows goes
        // there, and it is added even when it stays empty so the index still holds.
        if ("t_topic_11".equals(templateId)) {// 横向列表
            addView(horizontalList);
        } else {// 普通
            // 初始化子view
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            addView(layout);

            // Items left after the covers; e.g. 7 items with 2 covers leave 5 for the grid.
            int count = items.size() - coverCount;// 剩余格子数量,大于0才加
            if (count > 0) {
                // 行数
                int rows;
                // Rounds up: 5 grid items with perRow 2 give 3 rows, and the sixth slot is later
                // made invisible by bindGridItems.
                if (count % perRow == 0) {
                    rows = count / perRow;
                } else {
                    rows = count / perRow + 1;
                }

                ItemHolder holder;
                LinearLayout rowLayout;
                LayoutParams itemParams;
                for (int rowIndex = 0; rowIndex < rows; rowIndex++) {// 每一行
                    rowLayout = new LinearLayout(context);
                    layout.addView(rowLayout);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    View v;
                    // Every row gets a full perRow tiles, the last row included, so columns line
                    // up; unused slots are hidden when bound rather than removed.
                    for (int colIndex = 0; colIndex < perRow; colIndex++) {// 每个格子
                        v = View.inflate(context, R.layout.template_item2, null);
                        holder = new ItemHolder();

                        itemParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                        itemParams.bottomMargin = bottomGap;

                        if (colIndex == 0) {
                            itemParams.leftMargin = 0;
                        } else {
                            itemParams.leftMargin = gap;
                        }

                        holder.image = (AsyncImageView) v.findViewById(R.id.iv_image);
                        holder.coverLayout = v.findViewById(R.id.ll_cover);
                        holder.coverLeft = (TextView) v.findViewById(R.id.tv_cover_left);
                        holder.coverRight = (TextView) v.findViewById(R.id.tv_cover_right);
                        holder.cornerView = (CornerView) v.findViewById(R.id.tv_mark);
                        holder.title = (TextView) v.findViewById(R.id.tv_title);
                        holder.pvText = (TextView) v.findViewById(R.id.tv_pv);
                        holder.pvIcon = (ImageView) v.findViewById(R.id.iv_pv_icon);
                        holder.pvLayout = v.findViewById(R.id.layout_pv);
                        v.setTag(holder);

                        rowLayout.addView(v, itemParams);
                    }
                }
            }
        }
    }

    private void bindTitle() {
        // The title was inserted at index 0 by addTitle; the null check covers a bind made before
        // initViews added any children.
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (null != title) {
            title.bind(module, viewFrom);
        }
    }

    private void bindCoverItems() { // 绑定头部数据
        int items_total = items.size();

        int imgX = 0; // 图片宽
        int imgY = 0; // 图片高

        // Child 1 is the cover row from addCoverViews; the local coverCount shadows the field and
        // counts the tiles actually built.
        ViewGroup coverLayout = (ViewGroup) getChildAt(1);
        int coverCount = coverLayout.getChildCount();

        DlistItem video;
        View original;
        ItemHolder holder;
        // itemIndex walks the item list and index walks the tiles; a null item advances both, and
        // its tile is not rebound.
        for (int itemIndex = 0, index = 0; index < coverCount; index++) {
            // The size math below handles only one or two covers.
            if (coverCount <= 2) {
                original = coverLayout.getChildAt(index);
                if (null == original) {
                    continue;
                }

                // Made visible first so that a tile hidden on an earlier bind shows again once
                // enough items arrive.
                original.setVisibility(View.VISIBLE);

                if (itemIndex >= items_total) {
                    original.setVisibility(View.INVISIBLE);
                } else {
                    video = items.get(itemIndex);
                    if (null == video) {
                        ++itemIndex;
                        continue;
                    }

                    final DlistItem finalVideo = video;
                    original.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(finalVideo);
                        }
                    });

                    holder = (ItemHolder) original.getTag();

                    // The second argument is a random number from 600 to 999, drawn anew on every
                    // bind.
                    holder.image.setFadeInImageUrl(video.img,
                            new Random().nextInt(400) + 600, -1);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

                    // A single cover takes the whole width budget minus tile and image padding and
                    // margins, and its height is that width divided by primaryRatio; e.g. 1080 px
                    // with no padding and ratio 2.14 gives 504 px.
                    if (coverCount == 1) {
                        imgX = screenHeight
                                - (original.getPaddingLeft() + original.getPaddingRight())
                                - (param.leftMargin + param.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight());
                        imgY = (int) (imgX / primaryRatio);// 推算出图片高度
                    } else if (coverCount == 2) {
                        // The left image takes 0.667 of the budget after the gap, e.g. (1080 - 3)
                        // * 0.667 = 718 px before padding. Its height comes from the one-third
                        // share rather than its own width, so it equals the right image's height.
                        if (index == 0) {// 左图
                            imgX = (int) ((screenHeight - gap) * 0.667f)//减去图片间距
                                    - (original.getPaddingLeft() + original.getPaddingRight())
                                    - (param.leftMargin + param.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight());//减去图片上的padding与margin
                            imgY = (int) (
                                    ((int) ((screenHeight - gap) * (1 - 0.667f))//屏幕减去图片间距*0.333，取其一等份1区块
                                            - (original.getPaddingLeft() + original.getPaddingRight())//减去布局上的padding
                                            - (param.leftMargin + param.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight())//减去图片上的padding与margin
                                    )
                                            / primaryRatio);// 推算出图片高度
                        } else if (index == 1) {// 右图
                            // E.g. 0.333 * (1080 - 3) = 358 px before padding gives a height of
                            // 358 / 0.75 = 477 px; the width is then widened by 2 px.
                            int rightWidth = (int) (0.333f * (screenHeight - gap))//屏幕减去图片间距*0.333，取其一等份1区块
                                    - (original.getPaddingLeft() + original.getPaddingRight())//减去布局上的padding
                                    - (param.leftMargin + param.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight());//减去图片上的padding与margin
                            imgY = (int) (rightWidth / primaryRatio);
                            imgX = rightWidth + 2;//右图宽度补2像素
                        }
                    }

                    // Image padding is added back because imgX and imgY describe only the picture
                    // area.
                    param.width = imgX + holder.image.getPaddingLeft() + holder.image.getPaddingRight();//算完图片宽，再添加图片内padding值
                    param.height = imgY + holder.image.getPaddingTop() + holder.image.getPaddingBottom();//算完图片高，再添加图片内padding值

                    bindItem(holder, video);
                    ++itemIndex;
                }
            }
        }

    }

    private void bindGridItems() { // 绑定下方格子数据
        int items_total = items.size();
        // Runs only when some items remain after the covers.
        if (items_total > coverCount) {

            if ("t_topic_11".equals(templateId)) {
                // 横向列表
                if (adapter == null) {
                    adapter = new DlistAdapter(context, viewFrom, moduleId, templateId);
                    horizontalList.setAdapter(adapter);
                }
                // The adapter copies the items from coverCount on and notifies by itself, on the
                // first fill and on every refresh.
                adapter.setItems(items.subList(coverCount, items.size()));

            } else {
                // Child 2 is the grid container from addGridViews.
                ViewGroup layout = (ViewGroup) getChildAt(2);
                if (null == layout) {
                    return;
                }

                int rowCount = layout.getChildCount();
                ViewGroup rowLayout;

                int rowItemCount;
                View item;
                // Grid items start right after the cover items, e.g. at index 2 when two covers
                // are shown.
                int index = coverCount;
                DlistItem video;
                ItemHolder holder;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    rowLayout = (ViewGroup) layout.getChildAt(rowIndex);

                    if (null == rowLayout) {
                        return;
                    }

                    rowItemCount = rowLayout.getChildCount();
                    for (int colIndex = 0; colIndex < rowItemCount; colIndex++) {
                        item = rowLayout.getChildAt(colIndex);
                        if (null == item) {
                            continue;
                        }

                        item.setVisibility(View.VISIBLE);

                        // Slots past the last item stay in the row but turn invisible, so the
                        // other tiles keep their widths.
                        if (index >= items_total) {
                            item.setVisibility(View.INVISIBLE);
                        } else {
                            video = items.get(index);
                            if (null == video) {
                                ++index;
                                continue;
                            }

                            final DlistItem finalVideo = video;
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportClick(finalVideo);
                                }
                            });

                            holder = (ItemHolder) item.getTag();

                            holder.image.setFadeInImageUrl(video.img,
                                    new Random().nextInt(400) + 600, -1);

                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();


                            // Sizes come from the first bound tile. E.g. screenHeight 1080, perRow
                            // 2 and gap 3 give (1080 - 3) / 2 = 538 px before padding, and 538 /
                            // 1.7778 = 302 px high.
                            if (itemHeight == 0 || itemWidth == 0) { //只计算一次
                                //算出图片宽 即(屏幕宽度-间距)/perRow   - item的左右padding -图片的左右margin 、padding
                                itemWidth = (screenHeight - (perRow - 1) * gap)/perRow - (item.getPaddingLeft() + item.getPaddingRight())//布局的padding
                                        - (param.leftMargin + param.rightMargin + holder.image.getPaddingLeft() + holder.image.getPaddingRight());
                                itemHeight = (int) (itemWidth / secondaryRatio);
                            }

                            int width = itemWidth;
                            // E.g. with three columns the last tile is 2 px wider than the others.
                            if (colIndex == perRow - 1) {//类似于pading，最后一个多一个间距填充的
                                width += perRow - 1;
                            }
                            int height = itemHeight;

                            param.width = width + holder.image.getPaddingLeft() + holder.image.getPaddingRight();
                            param.height = height + holder.image.getPaddingTop() + holder.image.getPaddingBottom();

                            bindItem(holder, video);
                            ++index;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the corner mark, the title, the play-count or subtitle row and the overlay texts of one
     * tile from one item.
     */
    private void bindItem(final ItemHolder holder, final DlistItem video) {
        // 顶部角标
        boolean hasIcon = false;
        // cornericon must parse as an integer id; if it doesn't, the error is logged and the text
        // label below is tried instead.
        if (!TextUtils.isEmpty(video.cornericon)) {
            try {
                int id = Integer.valueOf(video.cornericon);
                holder.cornerView.setCornerImageById(id);
                hasIcon = true;
            } catch (NumberFormatException e) {
                LogUtils.error("qrs--> cornericon 不是数字");
            }
        }
        if (!hasIcon && !TextUtils.isEmpty(video.newCornerText)) {
            // CategoryLabel carries the text label: name holds the text, icon the text color and
            // code the background color.
            CategoryLabel label = new CategoryLabel();
            label.name = video.newCornerText;
            label.icon = video.newCornerTextColor;
            label.code = video.newCornerBgColor;
            holder.cornerView.setCornerTextByObject(label);
        }
        // Hidden only when there is neither a usable icon id nor corner text.
        if (!hasIcon && TextUtils.isEmpty(video.newCornerText)) {
            holder.cornerView.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(video.title);

        boolean hasSubTitle = true;

        // An empty or "0" click count shows the subtitle in the subtitle color without the play
        // icon, and any other value shows the count with the icon. With neither, the row is gone
        // and the title may use two lines.
        if (TextUtils.isEmpty(video.clkNum) || video.clkNum.equals("0")) {
            if (!TextUtils.isEmpty(video.subTitle)) {
                holder.pvLayout.setVisibility(View.VISIBLE);
                holder.pvIcon.setVisibility(View.GONE);
                holder.pvText.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
                holder.pvText.setText(video.subTitle);
            } else {
                holder.pvLayout.setVisibility(View.GONE);
                hasSubTitle = false;
            }
        } else {
            holder.pvLayout.setVisibility(View.VISIBLE);
            holder.pvIcon.setVisibility(View.VISIBLE);
            holder.pvText.setTextColor(context.getResources().getColor(R.color.category_pv_text));
            holder.pvText.setText(video.clkNum);
        }

        //标题字数判断
        if (!hasSubTitle) {// 副标题隐藏
            holder.title.setSingleLine(false);// 开启多行显示
            holder.title.setMaxLines(2);// 最多两行
        } else {
            holder.title.setLines(1);// 只显示一行
        }

        // 顶部覆盖项
        if (TextUtils.isEmpty(video.newOverlapLeft) && TextUtils.isEmpty(video.newOverlapRight)) {
            // INVISIBLE rather than GONE, so the overlay keeps its space and the tile's layout
            // stays the same size.
            holder.coverLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.coverLayout.setVisibility(View.VISIBLE);
            holder.coverLeft.setText(video.newOverlapLeft);
            holder.coverRight.setText(video.newOverlapRight);
        }
    }
}
