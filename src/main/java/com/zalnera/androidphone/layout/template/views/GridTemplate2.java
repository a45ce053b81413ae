/*
 * Renders a module of content tiles as a vertical block: a title view, rows of tiles in a fixed
 * number of columns, a footer with an exchange button and a tail link, then a divider. setData
 * builds the view tree once through initViews and then calls fillData, which binds the title, each
 * tile and the footer from the Module's list; updateData only rebinds. The cells are created once
 * by layoutGrid and reused, with bindItems mapping the items from currentGroup times showCount
 * onwards onto them in row order. The exchange button advances currentGroup and rebinds, storing
 * the group on the Module so a refill resumes it. Tiles of t_livecord_1 with a start time can show
 * a booking button that stores a reservation through LiveReserveDao and schedules an alarm.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.CategoryLabel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.nativead.NativeAdController;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.RecommendClickHelper;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Children are stacked vertically (setOrientation in the constructor); templateId, context,
 * viewFrom, refreshing and showing are inherited from BaseView.
 */
public class GridTemplate2 extends BaseView {

	/**
	 * Read only in the constructor, so changing these statics affects only views constructed
	 * afterwards; all three horizontal types use horizontalColumns.
	 */
	public static int horizontalColumns = 2;//横图模板展示列数
	public static int verticalColumns = 3;//竖图模板展示列数

	/**
	 * Defaults when moduleType matches none of the four known ids: one column and ratio 0.75,
	 * where ratio is width over height, so itemHeight = itemWidth / ratio.
	 */
	private int columns = 1;
	private float ratio = 0.75f;
	private int currentGroup = 0;// 组索引，用于换一换，每组含showCount个Item

	private float density;
	private int displayWidth;


	/**
	 * Computed once from the first cell in layoutGrid and reused for every cell; for
	 * t_horizontal_1 the height stays 0 there until bindItems sets it.
	 */
	private int itemWidth;
	private int itemHeight;
	/**
	 * 组块展示的tile个数
	 */
	private int showCount;

	/**
	 * Set by setData or fillData; items is the Module's own list cast to ArrayList, and the bind
	 * methods assume both are non-null.
	 */
	private Module module;
	private ArrayList<DlistItem> items;

	private int gapLeft;

	private int gapBottom;



	private View linkTitleView;
	private View exchangeView;
	private View iconView;

	/**
	 * Click handlers subtract this so RecommendClickHelper gets a position counted from the first
	 * recomm item; fillData leaves it unchanged when no item matches.
	 */
	private int recommendIndex = 0;//记录第一个推荐来源item的索引
	/**
	 * @param moduleType 模块类别
	 */
	public GridTemplate2(Context context, String moduleType) {
		super(context, moduleType);
		density = context.getResources().getDisplayMetrics().density;
		displayWidth = DisplayUtil.getDisplayWidth((Activity)context);

		if ("t_horizontal_1".equals(moduleType)) {
			columns = horizontalColumns;
			ratio = 1.7778f;
		} else if ("t_horizontal_2".equals(moduleType)) {
			columns = horizontalColumns;
			ratio = 1.333f;
		} else if ("t_vertical_1".equals(moduleType)) {
			columns = verticalColumns;
			ratio = (float)3/4;
		}else if ("t_livecord_1".equals(moduleType)) {
			columns = horizontalColumns;
			ratio = 1.7778f;
		}

		// One dp between columns, e.g. 3 px at density 3.0; the bottom gap is always 0.
		gapLeft = (int)(1 * density);
		gapBottom =  (int)(0 * density);

		setOrientation(VERTICAL);
	}

	/**
	 * Decoration depends on ScheduleState.computeStatus: 5 hides both the booking button and the
	 * corner, 0 binds the booking button, 4 and 8 show a corner with an empty label, and any other
	 * status leaves the views as bindItems set them.
	 */
	private void bindLiveStatus(final TemplateItemHolder holder,final DlistItem item) {
		int status = ScheduleState.computeStatus(item.starttime+"",item.endtime+"");
		CategoryLabel categoryLabel=new CategoryLabel();
		categoryLabel.icon ="";
		switch (status) {
			case 5:
				holder.bookLayout.setVisibility(View.GONE);
				holder.cornerView.setVisibility(View.GONE);
				break;
			case 0:
				bindBookAction(holder,item);
				break;
			case 8:
			case 4:
				holder.cornerView.setVisibility(View.VISIBLE);
				categoryLabel.name = "";
				categoryLabel.code ="";
				holder.cornerView.setCornerTextByObject(categoryLabel);
				holder.bookLayout.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * livecord模板中有开始时间且状态为0的tile不可点击，其余可点击
	 * @param item
	 * @return
	 */
	private boolean isClickable(DlistItem item) {
		// Only t_livecord_1 tiles can be unclickable: a livecord tile with a start time and status
		// 0 gives false, while one with no start time gives true.
		return !"t_livecord_1".equals(templateId) || TextUtils.isEmpty(item.starttime) || ScheduleState.computeStatus(item.starttime+"",item.endtime+"") != 0;
	}

	/**
	 * Created lazily on the first booking bind and then shared by every tile of this view.
	 */
	private LiveReserveDao bookingDatabase;

	// 绑定预约事件
	private void bindBookAction(final TemplateItemHolder holder, final DlistItem item ) {
        // The query value taken from the item link is the key stored in and looked up from the
        // reservation table.
        final String link = UrlParamUtils.getQueryParamValue(item.link, "");
		if (bookingDatabase == null) {
			bookingDatabase = new LiveReserveDao(context);
		}
		int isReserved = 0;
		// Appending "000" scales the start time by 1000 before formatting; lookup, insert, delete
		// and the alarm must all use the same formatted string or a reservation will not be found
		// again.
		isReserved = bookingDatabase.hasReserve(link,DateUtils.getTime(ParseUtil.parseLong(item.starttime + "000"), "yyyy-MM-dd HH:mm:ss"))?1:0;
		if (isReserved == 0) {//未预约
			holder.bookLayout.setVisibility(View.VISIBLE);
			holder.cornerView.setVisibility(View.GONE);
			holder.bookText.setText(context.getResources().getString(R.string.book_click_tip));
			holder.bookLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					long id = bookingDatabase.insertReserve(link,item.title, DateUtils.getTime(ParseUtil.parseLong(item.starttime + "000"), "yyyy-MM-dd HH:mm:ss"), DateUtils.getTime(ParseUtil.parseLong(item.endtime + "000"), "yyyy-MM-dd HH:mm:ss"), new Date().getTime(), 1, item.img, "");
					// Only an id above -1 counts as success; the alarm is then scheduled with that
					// id and the holder rebound, so the same tile switches to the reserved branch.
					if (id > -1) {
						ToastUtil.showLongMsg(context, R.string.book_tip_success);
						LiveAlarmReceiver.scheduleAlarm(context, link,item.title, DateUtils.getTime(ParseUtil.parseLong(item.starttime + "000"), "yyyy-MM-dd HH:mm:ss"), 0,ParseUtil.parseInt(id+""));
						bindBookAction(holder, item);
						AccountManager2.reportEvent(context, "live_alarm_click");
					}
				}
			});
		} else {//已预约
			// Reserved tiles hide the booking button and show the success text as a corner label
			// instead.
			holder.bookLayout.setVisibility(View.GONE);
			CategoryLabel categoryLabel=new CategoryLabel();
			categoryLabel.icon ="";
			categoryLabel.name =context.getString(R.string.book_tip_success);
			categoryLabel.code ="";
			holder.cornerView.setCornerTextByObject(categoryLabel);

			holder.bookLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = bookingDatabase.getIdByVidAndStartTime(link,DateUtils.getTime(ParseUtil.parseLong(item.starttime + "000"), "yyyy-MM-dd HH:mm:ss"));
					int delete = bookingDatabase.deleteByVidAndStartTime(link,DateUtils.getTime(ParseUtil.parseLong(item.starttime + "000"), "yyyy-MM-dd HH:mm:ss"));
					// Both the id lookup and the delete of exactly one row must succeed before the
					// alarm with that id is cancelled and the tile rebound to the unreserved
					// state.
					if (id > -1 && delete == 1) {
						LiveAlarmReceiver.cancelAlarm(context, link,item.title, DateUtils.getTime(ParseUtil.parseLong(item.starttime + "000"), "yyyy-MM-dd HH:mm:ss"), 0, id);
						bindBookAction(holder,item);
						AccountManager2.reportEvent(context, "live_alarm_cancel");
					}
				}
			});
		}
	}

	@Override
	public void initViews() {

		// Needs data already set, which is why setData assigns module and items before calling it.
		if (module == null || items == null || items.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		if(!TextUtils.isEmpty(module.showcount)){
			// showCount stays 0, meaning show every item, when the field is empty; 0 is also the
			// fallback passed to the parser.
			showCount = ParseUtil.parseInt(module.showcount,0);
		}

		// Child order matters: the title must be child 0 with the rows after it, because
		// bindTitleView and bindItems find them by index.
		addTitleView();

		layoutGrid();

		addExchangeView();

		addDivider();

	}

	private void addExchangeView() {
		// Inflated without a parent and appended after the rows; it holds both the exchange button
		// and the tail link, which bindHeader fills later.
		View exchangeContainer = View.inflate(context, R.layout.template_item_exchange, null);
        linkTitleView = exchangeContainer.findViewById(R.id.tv_link_title);
        iconView = exchangeContainer.findViewById(R.id.iv_icon);
        exchangeView = exchangeContainer.findViewById(R.id.layout_exchange);
		addView(exchangeContainer);
	}

	/**
	 * 网格布局，其中的小元素单独一个xml
	 */
	private void layoutGrid() {

		int rows;
		// Row count rounds up: 7 items in 3 columns with showCount 0 gives 7/3+1 = 3 rows; 10
		// items with showCount 4 in 2 columns gives 4/2 = 2 rows.
		if(showCount == 0 || items.size() < showCount){
			// 默认展示全部内容
			if (items.size() % columns == 0) {// 整行
				rows = items.size() / columns;
			} else {
				rows = items.size() / columns + 1;
			}
			// Clamps showCount to the item count, e.g. 3 items with showCount 4 gives showCount 3.
			if(items.size() < showCount){
				showCount = items.size();
			}
		}else{// 默认展示showCount数量，则根据显示数量设置
			if(showCount % columns == 0){// 整行
				rows = showCount / columns;
			}else{
				rows = showCount / columns + 1;
			}
		}

		for (int row = 0; row < rows; row++) {
			// 列布局
			LinearLayout rowLayout = new LinearLayout(context);
			addView(rowLayout);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < columns; col++) {
				// Width 0 with weight 1 gives every column an equal share of the row; only columns
				// after the first get the left gap.
				LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
				lp.bottomMargin = gapBottom;
				final View itemView = View.inflate(context,
						R.layout.template_item2, null);
				lp.leftMargin = col == 0 ? 0 : gapLeft;
				TemplateItemHolder holder = new TemplateItemHolder();
				holder.findViews(itemView);
				RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
				if (this.itemHeight == 0 || this.itemWidth == 0) {
					// Example: displayWidth 1080 and gap 3 with 2 columns gives (1080-3)/2 = 538
					// minus paddings and margins; t_horizontal_2 then gets height 538/1.333 = 403
					// if those are 0.
					this.itemWidth = (displayWidth - gapLeft
							* (columns - 1))
							/ columns
							- (itemView.getPaddingLeft() + itemView.getPaddingRight())// itemPadding
							- (ivLayoutParams.leftMargin + ivLayoutParams.rightMargin + holder.imageView.getPaddingLeft() + holder.imageView.getPaddingRight());
					// t_horizontal_1 takes its ratio from module.scale, so its height is computed
					// in bindItems instead.
					if(!isHorizontal1()) {
						this.itemHeight = (int) (this.itemWidth / ratio);
					}
				}

				int width = 0;
				int height = 0;
				width = itemWidth;
				// The integer division above can drop up to columns - 1 pixels, so the last column
				// is widened by that amount; with 3 columns it gains 2 px.
				if (col == columns - 1) {// 宽度溢出
					width += (columns - 1) ;
				}
				height = itemHeight;
				// itemWidth and itemHeight exclude the image padding, so it is added back to get
				// the image's layout size.
				width = width + holder.imageView.getPaddingLeft() + holder.imageView.getPaddingRight();
				height = height + holder.imageView.getPaddingTop() + holder.imageView.getPaddingBottom();
				ivLayoutParams.width = width;
				ivLayoutParams.height = height;
				// The holder is kept as the cell's tag so bindItems can rebind the same views
				// without finding them again.
				itemView.setTag(holder);
				rowLayout.addView(itemView, lp);
			}
		}

	}

	/**
	 * Also checks module, so it is false before any data is set.
	 */
	private boolean isHorizontal1() {
		return module != null && "t_horizontal_1".equals(templateId);
	}

	private void addTitleView() {
		TemplateTitle titleView = new TemplateTitle(this.context);
		addView(titleView, 0);
	}


	/**
	 * Fills the footer container that initViews appended after the rows.
	 */
	private void bindHeader() {
		bindExchange();
		bindTailLink();
	}


	private void bindTailLink() {
        if (linkTitleView != null) {
            // The tail link and its icon show only when module.tail has a link; the click builds a
            // fresh Module from the tail's title, target and link for CategoryNavigator and
            // reports a moduleId.tail event.
            if (module.tail != null && !TextUtils.isEmpty(module.tail.link)) {
				linkTitleView.setVisibility(VISIBLE);
				iconView.setVisibility(VISIBLE);
                TextView titleView = (TextView)linkTitleView.findViewById(R.id.tv_link_title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_middle));
                titleView.getPaint().setFakeBoldText(true);
                if (!TextUtils.isEmpty(module.tail.title)) {
                    titleView.setText(module.tail.title);
                } else {
                    titleView.setText(R.string.goto_channel);
                }

                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Module m = new Module();
                        m.title = module.tail.title;
                        m.target = module.tail.target;
                        m.link = module.tail.link;
                        CategoryNavigator.navigate(context, m, viewFrom);
						BipManager.onEventClick(context, m.link, module.moudleId+".tail");
                    }
                });
            } else {
				linkTitleView.setVisibility(GONE);
				iconView.setVisibility(GONE);
            }
        }

	}


	private void bindExchange() {
		if (exchangeView != null) {
			// Shown only with at least two full groups, e.g. showCount 4 needs 8 or more items.
			if(showCount == 0 || items.size() < showCount * 2){
				exchangeView.setVisibility(View.GONE);
			}else{
				exchangeView.setVisibility(View.VISIBLE);
				TextView titleView = (TextView)exchangeView.findViewById(R.id.tv_exchange_title);
				final ImageView exchangeIcon = (ImageView)exchangeView.findViewById(R.id.iv_exchange_icon);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_middle));
				titleView.getPaint().setFakeBoldText(true);
				if (!TextUtils.isEmpty(module.showslogan)) {
					titleView.setText(module.showslogan);
				} else {
					titleView.setText(getResources().getString(R.string.template_exchange_title));
				}

				exchangeView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With 10 items and showCount 4, clicks move currentGroup from 0 to 1 and
						// then back to 0, since (2+1)*4 = 12 exceeds 10; storing it on module lets
						// fillData restore the group.
						currentGroup++;
						if ((currentGroup+1)*showCount > items.size()) {
							currentGroup = 0;
						}
						module.currentGroup = currentGroup;
						bindItems();
                        Animation r = AnimationUtils.loadAnimation(context, R.anim.rotate_exchange);
                        exchangeIcon.startAnimation(r);
						AccountManager2.reportEventWithValue(context, "exchange_click", getMoudleId() + "_" + module.title);
						BipManager.onEventClick(context, "", module.moudleId+".exchange");
					}
				});
			}
		}
	}

	private void bindItems() {
		final int size = items.size();
		int childCount = getChildCount();
		// Index of the first item of the current group, advanced by one per bound cell in row
		// order, e.g. group 1 with showCount 4 starts at item 4.
		int currentSize = currentGroup * showCount;
		// Child 0 is the title and the last two children are skipped, since initViews appends the
		// exchange container and then calls addDivider after the rows.
		for (int count = 1; count < childCount - 2; count++) {
			ViewGroup container = (ViewGroup)getChildAt(count);
			if (container != null) {
				int count1 = container.getChildCount();
				for (int iCount = 0; iCount < count1; iCount++) {
					final View child = container.getChildAt(iCount);
					if (child != null) {
						// Reset to visible first because an earlier group may have hidden this
						// cell.
						child.setVisibility(View.VISIBLE);
						// With showCount 0 a cell is hidden only once items run out; otherwise
						// also after showCount items of the group, e.g. showCount 4 in 3 columns
						// hides the last two cells of the second row.
						if (showCount == 0) {//完全展开
							if (currentSize >= size) {//当前下标已超出
								child.setVisibility(View.INVISIBLE);
								continue;
							}
						} else {//展示showCount个
							//防止最后一组还有占位空情况充满
							if (currentSize >= (currentGroup + 1) * showCount || currentSize >= size) {
								child.setVisibility(View.INVISIBLE);
								continue;
							}
						}

						// A null item leaves the cell with its previous content and still uses up
						// an index.
						final DlistItem item = items.get(currentSize);
						if(item == null){
							currentSize++;
							continue;
						}
						if (isClickable(item)) {
							// Captured per cell because currentSize keeps changing after the
							// listener is created.
							final int position = currentSize;
							child.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// 推荐来源的点击跳转
									if (module.address != null && module.address.startsWith("pptv://page/source/recomm")) {
										if ("pptv://page/source/recomm".equals(item.source)) {
                                            String addressParam = UrlParamUtils.getQueryParamValue(module.address, "");
                                            if (!TextUtils.isEmpty(addressParam)) {
                                                RecommendClickHelper.onRecommendClick(context, module.recomResult, item, position - recommendIndex, addressParam);
                                            }
										}
									}

									reportClick(item);

									NativeAdController controller = getNativeController();
									if (controller != null) {
										controller.sendClickMonitor(position);
									}
								}
							});
						} else {
							// Cells are reused across groups, so a listener left from a clickable
							// item must be cleared.
							child.setOnClickListener(null);
						}

						TemplateItemHolder holder = (TemplateItemHolder) child.getTag();

						if(isHorizontal1()){
							// Recomputed on each bind because fillData may change ratio from
							// module.scale, e.g. scale 0.5625 gives ratio 1/0.5625 ≈ 1.7778.
							this.itemHeight = (int) (this.itemWidth / ratio);
							holder.imageView.getLayoutParams().width = itemWidth + holder.imageView.getPaddingLeft() + holder.imageView.getPaddingRight();
							holder.imageView.getLayoutParams().height = this.itemHeight + holder.imageView.getPaddingTop() + holder.imageView.getPaddingBottom();
						}
						// The second argument is a random value from 300 to 399.
						holder.imageView.setFadeInImageUrl(item.img,(new Random()).nextInt(100)+300, -1);
						if (TextUtils.isEmpty(item.newOverlapLeft) && TextUtils.isEmpty(item.newOverlapRight)) {
							holder.overlapLayout.setVisibility(View.INVISIBLE);
						} else {
							holder.overlapLayout.setVisibility(View.VISIBLE);
							if ("t_vertical_1".equals(templateId)) {
								holder.overlapRightText.setTextColor(Color.WHITE);
								if (!TextUtils.isEmpty(item.newOverlapRight)) {
									if (Pattern.compile("").matcher(item.newOverlapRight).matches()) {
										holder.overlapRightText.setTextColor(context.getResources().getColor(R.color.default_orange_color));
									}
								}

								holder.overlapLeftText.setText(item.newOverlapLeft);
								holder.overlapRightText.setText(item.newOverlapRight);
							} else {
								holder.overlapRightText.setTextColor(Color.WHITE);

								holder.overlapLeftText.setText(item.newOverlapLeft);
								holder.overlapRightText.setText(item.newOverlapRight);
							}
						}

						// Items marked nativeAdMark get an empty corner label and show overLap as
						// the left overlap text instead of the newOverlap fields.
						if ("nativeAdMark".equals(item.cornericon)) {
							holder.cornerView.setVisibility(View.VISIBLE);
							CategoryLabel categoryLabel = new CategoryLabel();
							categoryLabel.name = "";
							categoryLabel.icon = "";
							categoryLabel.code = "";
							holder.cornerView.setCornerTextByObject(categoryLabel);
							if (TextUtils.isEmpty(item.overLap)) {
								holder.overlapLayout.setVisibility(View.INVISIBLE);
							} else {
								holder.overlapLayout.setVisibility(View.VISIBLE);
								holder.overlapLeftText.setText(item.overLap);
							}
						} else {
							boolean isImageCornerSet = false;
							holder.cornerView.setVisibility(View.GONE);

							if (!TextUtils.isEmpty(item.cornericon)) {
								try {
									// A numeric cornericon is used as an image id; a non-numeric
									// one is logged and the text corner below is tried instead.
									int iconId = Integer.valueOf(item.cornericon);
									holder.cornerView.setCornerImageById(iconId);
									isImageCornerSet = true;
									holder.cornerView.setVisibility(View.VISIBLE);
								} catch (NumberFormatException ex) {
									LogUtils.error("tpl--> cornericon 不是数字");
								}
							}

							if (!isImageCornerSet && !TextUtils.isEmpty(item.newCornerText)) {
								CategoryLabel categoryLabel = new CategoryLabel();
								categoryLabel.name = item.newCornerText;
								categoryLabel.icon = item.newCornerTextColor;
								categoryLabel.code = item.newCornerBgColor;
								holder.cornerView.setCornerTextByObject(categoryLabel);
								holder.cornerView.setVisibility(View.VISIBLE);
							}

							// Runs after the corner setup so the live status can override the
							// corner and booking views.
							if("t_livecord_1".equals(templateId) && !TextUtils.isEmpty(item.starttime)){
								bindLiveStatus(holder,item);
							}
						}

						holder.titleText.setText(item.title);
						boolean showSubLineView = true;
						// A click count other than "0" wins, then the subtitle; with neither, the
						// sub line is hidden and the title may use two lines.
						if (!TextUtils.isEmpty(item.clkNum)
								&& !item.clkNum.equals("0")) {
							holder.subLineLayout.setVisibility(View.VISIBLE);
							holder.pvIcon.setVisibility(View.VISIBLE);
							holder.subText.setTextColor(context.getResources().getColor(R.color.category_pv_text));
							holder.subText.setText(item.clkNum);
							showSubLineView = false;
						} else if(!TextUtils.isEmpty(item.subTitle)) {
							holder.subLineLayout.setVisibility(View.VISIBLE);
							holder.pvIcon.setVisibility(View.GONE);
							holder.subText.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
							holder.subText.setText(item.subTitle);
							showSubLineView = false;
						} else {
							holder.subLineLayout.setVisibility(View.GONE);
						}

						if (showSubLineView){
							holder.titleText.setSingleLine(false);
							holder.titleText.setMaxLines(2);
						} else {
							holder.titleText.setLines(1);
						}


						// Start monitoring is sent only while the view is showing and not
						// refreshing, with the item index as the position.
						if (refreshing || !showing) {
						} else {
							NativeAdController controller = getNativeController();
							if (controller != null) {
								controller.sendStartMonitor(currentSize);
							}
						}

						currentSize++;
					}
				}
			}
		}
	}

	private NativeAdController getNativeController() {
		// Returns null unless the module carries a NativeAdController, so callers must check.
		if (module.nativeAdController != null && module.nativeAdController instanceof NativeAdController) {
			return (NativeAdController) module.nativeAdController;
		}
		return null;
	}

    private void bindTitleView() {
        // Relies on initViews having placed the TemplateTitle at index 0.
        TemplateTitle titleView = (TemplateTitle)getChildAt(0);
        if (titleView != null) {
            titleView.bind(module, viewFrom);
        }
    }

	@Override
	public void fillData(BaseModel data) {
		module = (Module)data;
		if (module == null) {
			LogUtils.error("module data is null");
			return;
		}
		items = (ArrayList<DlistItem>) module.list;
		if (items == null || items.isEmpty()) {
			LogUtils.error("module data is null");
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		setModuleType(module.moudleId);
		// Restores the exchange group saved on the module so a rebuilt view shows the same group.
		currentGroup = module.currentGroup;//换一换恢复记录的currentGroup
		if ("t_horizontal_1".equals(templateId)) {
			if(module.scale != 0) {
				// Since ratio is width over height, module.scale is height over width; 0 falls
				// back to 1.7778.
				ratio = 1 / module.scale;
			} else {
				ratio = 1.7778f;
			}
		}

		// Finds the first item with the recomm source; the break keeps the earliest index.
		for(int index = 0; index < items.size(); ++index) {
			if (items.get(index) != null && "pptv://page/source/recomm".equals(items.get(index).source)) {
				recommendIndex = index;
				break;
			}
		}

		// Tiles bind before the footer; bindExchange reads showCount, which only initViews sets,
		// and without initViews there are no cells to bind.
		bindTitleView();

		bindItems();

		bindHeader();
		
		updateBorder(module);
	}

	@Override
	public void updateData(BaseModel data) {
		// Rebinds into the existing cells; the grid built by the first initViews keeps its row
		// count even if the new list differs in length.
		fillData(data);
		invalidate();// 更新内容
	}

	@Override
	public BaseModel getData() {
		return module;
	}
	
	@Override
	public void setData(BaseModel data) {

		if (data == null) {
			LogUtils.error("module data is null");
			return ;
		}
		// Each call runs initViews, which appends a new title, rows and footer, so it belongs once
		// per view; updateData is the rebind path.
		module = (Module)data;
		items = (ArrayList<DlistItem>) module.list;
		if (items == null || items.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return ;
		}
		moduleId = module.moudleId;
		if ("t_horizontal_1".equals(templateId)) {
			if(module.scale != 0) {
				ratio = 1 / module.scale;
			} else {
				ratio = 1.7778f;
			}
		}

		// Views must exist before fillData, because bindItems and bindHeader write into them.
		initViews();
		fillData(module);
	}

}
