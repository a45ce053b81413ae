/*
 * Lets the user pick a missed day on a paged calendar and spend make-up cards to mark it signed.
 * Sign-in history arrives from the caller as a map from yyMM keys to strings with one character
 * per day of the month, where '1' means signed. The cell renderer and the click check both read
 * this map through hasSigned, and finish hands the possibly updated map back as the result.
 * Network work (fetching a month, asking what a day costs, performing the make-up) runs as
 * BackgroundTask jobs on ThreadPool and reaches the UI by posting messages to handler. A make-up
 * flows through selecting a cell, pressing the button, loadReSignTips, a confirm dialog, reSign,
 * and finally markSigned and refreshCards.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.common.task.BackgroundTask;
import com.zalnera.androidphone.ui.common.task.BackgroundTaskListener;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardPager;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarDay;
import com.zalnera.androidphone.ui.widget.calendar.CardPagerAdapter;
import com.zalnera.androidphone.ui.widget.calendar.CalendarItemRenderer;
import com.zalnera.androidphone.ui.widget.calendar.OnNavClickListener;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 补签日历页面
 */
public class ReSignActivity extends BaseActivity {

    /**
     * Created only when the caller supplied a non-empty map. It is disabled while a tips request
     * is outstanding and enabled again by any handler message or by a dialog choice.
     */
    private TextView reSignButton = null;

    /**
     * 记录Calendar与月签到的对应关系
     */
    private HashMap<String, String> signRecords = new HashMap<String, String>();

    private CalendarCardPager calendarPager = null;

    /**
     * The one cell currently chosen for a make-up, or null; cellClickListener toggles it and a
     * successful make-up clears it.
     */
    private CalendarCell selectedCell = null;

    /**
     * Created with the activity on the main thread, so background tasks post here and every branch
     * runs on the UI thread. Each message first re-enables the make-up button, whatever its
     * outcome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            reSignButton.setEnabled(true);
            switch (msg.what) {
                case 2457:
                    ToastUtil.showShortMsg(ReSignActivity.this, "补签成功");
                    // msg.obj holds the yyMMdd day sent by reSign. The map is updated before the
                    // cards refresh so they draw the new state; the selected cell is then shown in
                    // the signed colour and deselected.
                    markSigned("" + msg.obj);
                    refreshCards();
                    if (selectedCell != null) {
                        selectedCell.setTextColor(Color.parseColor("#FF5E5E"));
                        selectedCell.setTextBackgroundColor(0);
                        selectedCell = null;
                    }
                    break;
                case 2456:
                    ToastUtil.showShortMsg(ReSignActivity.this, "" + msg.obj);
                    break;
                case 16:
                    // The object is null when the tips reply had no result object, and then no
                    // dialog is shown.
                    if (msg.obj != null && msg.obj instanceof JSONObject) {
                        JSONObject tipJson = (JSONObject) msg.obj;
                        int haveNum = tipJson.optInt("haveNum", 0);
                        int needNum = tipJson.optInt("needNum", 0);
                        // A negative count stops the flow with a hint about the device clock
                        // instead of opening the dialog.
                        if (needNum < 0) {
                            ToastUtil.showLongMsg(ReSignActivity.this, "补签日期超出限制，请检查手机时间");
                            break;
                        }
                        String selectedDay = tipJson.optString("_selected_day", "");
                        showReSignDialog(selectedDay, haveNum, needNum);
                    }
                    break;
                case 2455:
                    ToastUtil.showShortMsg(ReSignActivity.this, R.string.network_error);
                    break;
                case 17:
                    ToastUtil.showShortMsg(ReSignActivity.this, "" + msg.obj);
                    break;
                // Sent after loadMonthRecord has stored a newly fetched month.
                case 2454:
                    refreshCards();
                    break;
            }
        }
    };

    /**
     * Builds the calendar pages and tags each card with its page index so the prev/next buttons
     * can find their neighbour. For example, on card 1 prev moves to page 0, while next moves to
     * page 2 only when the adapter has more than two pages. Every card shares itemRenderer, so all
     * pages draw from the same sign map.
     */
    private CardPagerAdapter buildCardAdapter() {
        final CardPagerAdapter adapter = new CardPagerAdapter(this, 2, 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            CalendarCard card = adapter.getCard(i);
            if (card != null) {
                card.setTag(i);
                card.setOnItemRender(itemRenderer);
                card.setOnNavItemClick(new OnNavClickListener() {
                    @Override
                    public void onPrevClick(CalendarCard card) {
                        // Index 0 has no previous page, and a tag that cannot be parsed gives -1,
                        // which the bounds check also rejects.
                        int tag = ParseUtil.parseInt("" + card.getTag(), -1);
                        if (tag > 0 && tag < adapter.getCount()) {
                            calendarPager.setCurrentItem(tag - 1);
                        }
                    }

                    @Override
                    public void onNextClick(CalendarCard card) {
                        int tag = ParseUtil.parseInt("" + card.getTag(), -1);
                        if (tag >= 0 && tag < adapter.getCount() - 1) {
                            calendarPager.setCurrentItem(tag + 1);
                        }
                    }
                });
            }
        }

        return adapter;

    }

    /**
     * Handles taps on enabled day cells. A signed day only shows a toast, a future day is ignored
     * because today's time is smaller, and a day more than 30 days back is refused.
     */
    private View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v instanceof CalendarCell) {

                Object tag = v.getTag();
                if (tag != null && tag instanceof CalendarDay) {
                    CalendarDay calendarDay = (CalendarDay) tag;
                    if (hasSigned(calendarDay.getDate())) {
                        ToastUtil.showShortMsg(ReSignActivity.this, "已经签到啦");
                    } else {
                        Date today = new Date();
                        if (today.getTime() >= calendarDay.getDate().getTime().getTime()) {
                            long distance = today.getTime() - calendarDay.getDate().getTime().getTime();
                            // The limit is 2,592,000,000 ms, which is past the int range, so the
                            // long suffix keeps the product from overflowing.
                            if (distance > 30 * 24 * 60 * 60 * 1000l) {
                                ToastUtil.showShortMsg(ReSignActivity.this, "超过30天，不能补签");
                            } else {
                                // The old selection is restored to the plain colour first. Tapping
                                // the same cell again leaves nothing selected, while tapping
                                // another cell highlights the new one.
                                if (selectedCell != null) {
                                    selectedCell.setTextColor(getResources().getColor(R.color.model_title));
                                    selectedCell.setTextBackgroundColor(0);
                                }
                                if (selectedCell == v) {
                                    selectedCell = null;
                                } else {
                                    selectedCell = (CalendarCell) v;
                                    selectedCell.setTextColor(Color.WHITE);
                                    selectedCell.setTextBackgroundResource(R.drawable.round_edge_solid_blue_bg);
                                }
                            }
                        }
                    }
                }

            }
        }
    };

    /**
     * Draws one day cell. Disabled days are greyed with no dot and get no click listener. The cell
     * matching the current month and day of month gets an orange background, with a dot when
     * signed. Other days show red text and a dot when signed, and the plain title colour
     * otherwise.
     */
    private CalendarItemRenderer itemRenderer = new CalendarItemRenderer() {
        @Override
        public void renderItem(CalendarCell cell, CalendarDay calendarDay) {
            if (cell != null && calendarDay != null) {
                if (!calendarDay.isEnabled()) {
                    cell.setTextColor(getResources().getColor(R.color.model_sub_title));
                    cell.setDotVisibility(View.INVISIBLE);
                } else {
                    cell.setOnClickListener(cellClickListener);
                    if (calendarDay.getDate().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) &&
                            calendarDay.getDay().intValue() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                        cell.setTextBackgroundResource(R.drawable.round_edge_solid_orange_bg);
                        cell.setTextColor(Color.WHITE);
                        if (hasSigned(calendarDay.getDate())) {
                            cell.setDotVisibility(View.VISIBLE);
                        } else {
                            cell.setDotVisibility(View.INVISIBLE);
                        }

                    } else {
                        if (hasSigned(calendarDay.getDate())) {
                            cell.setTextColor(Color.parseColor("#FF5E5E"));
                            cell.setDotVisibility(View.VISIBLE);
                        } else {
                            cell.setTextColor(getResources().getColor(R.color.model_title));
                            cell.setDotVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resign);
        try {
            // A missing extra leaves the map null and an extra of another type throws on the cast;
            // both end in finish.
            signRecords = (HashMap<String, String>) getIntent().getSerializableExtra("extra_months_sign_record");
        } catch (Exception e) {
            LogUtils.error("tracer " + e, e);
            finish();
            return;
        }
        if (signRecords != null && !signRecords.isEmpty()) {
            reSignButton = (TextView) findViewById(R.id.re_sign);
            reSignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCell == null) {
                        ToastUtil.showShortMsg(ReSignActivity.this, "请先选择补签日期");
                    } else {
                        Object tag = selectedCell.getTag();
                        if (tag != null && tag instanceof CalendarDay) {
                            // The day is sent as a six-character yyMMdd string, the form
                            // markSigned later splits into its yyMM key.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
                            try {
                                loadReSignTips(dateFormat.format(((CalendarDay) tag).getDate().getTime()));
                            } catch (Exception e) {
                                LogUtils.error("tracer " + e, e);
                            }
                            // Blocks repeat requests until the handler or the dialog re-enables
                            // it.
                            reSignButton.setEnabled(false);
                        }
                    }
                }
            });
            calendarPager = (CalendarCardPager) findViewById(R.id.calendar_card_pager);
            calendarPager.setAdapter(buildCardAdapter());
            calendarPager.setCurrentItem(1);
            // Last month's record is fetched only when the caller did not supply it, so hasSigned
            // can answer for those days.
            if (TextUtils.isEmpty(signRecords.get(UserPointsUtils.getLastMonthYearMonth()))) {
                loadMonthRecord(UserPointsUtils.getLastMonthYearMonth());
            }
        } else {
            finish();
        }
    }

    /**
     * 加载指定月份(yyMM)的签到记录
     */
    private void loadMonthRecord(final String yearMonth) {
        // Fails at once with the network-error message instead of queueing a task.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(2455);
            return;
        }
        BackgroundTask task = new BackgroundTask("");
        task.setListener(new BackgroundTaskListener() {

            private MonthPcardRecord record;

            @Override
            public void onError() {
                handler.sendEmptyMessage(2455);
            }

            @Override
            public void onRun(String param) {
                // This runs on a worker thread; onFinish reads the stored field afterwards.
                record = DataService.get(ReSignActivity.this).getDailyCardRecords(yearMonth);
            }

            @Override
            public void onFinish(String param) {
                // A null record or card map leaves the map unchanged and sends nothing, so the
                // calendar keeps its old state.
                if (record != null) {
                    String records = record.getCardMap();
                    if (records != null) {
                        signRecords.put(yearMonth, records);
                        handler.sendEmptyMessage(2454);
                    }
                }
            }
        });
        ThreadPool.add(task);
    }

    private void showReSignDialog(final String selectedDay, final int hasNum, final int needNum) {

        if (!isFinishing()) {
            String msg = "";
            // With enough cards, confirm performs the make-up; with too few, confirm opens the
            // store instead. The two %d slots take hasNum then needNum, so 3 and 1 fill the green
            // and red numbers with 3 and 1.
            if (hasNum >= needNum) {
                msg += "当前拥有<font color='#25BA00'>%d</font>张补签卡,将消耗<font color='#FF5E5E'>%d</font>张补签卡";
            } else {
                msg += "当前拥有<font color='#25BA00'>%d</font>张补签卡,需消耗<font color='#FF5E5E'>%d</font>张补签卡,<br/>请购买补签卡";
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_touch_out_side", false);
            bundle.putString("content", String.format(msg, hasNum, needNum));
            SimpleDialog dialog = new SimpleDialog(this,
                    new SimpleDialog.OnCustomDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (hasNum >= needNum) {
                                reSign(selectedDay);
                            } else {
                                Module.DlistItem dlistItem = new Module.DlistItem();
                                dlistItem.link = "http://m.points.example/?redirectUrl=/mobile/appItemDetail?appItemId=67124";
                                dlistItem.title = "积分商城";
                                dlistItem.target = "html5";
                                dlistItem.id = "scorestore";
                                CategoryNavigator.navigate(ReSignActivity.this, dlistItem, 26);
                                // Opening the store ends this attempt, so the button is usable
                                // again on return.
                                reSignButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onCancel() {
                            reSignButton.setEnabled(true);
                        }
                    }, bundle);
            dialog.show();
        }
    }

    /**
     * Looks up the month's string by its yyMM key and reads the character at day-of-month minus
     * one. For the 5th that is index 4, and the day counts as signed only when that character is
     * '1'. A null calendar or a month with no record counts as unsigned.
     */
    private boolean hasSigned(Calendar calendar) {
        if (calendar == null) return false;

        SimpleDateFormat format = new SimpleDateFormat("yyMM");

        String yearMot = format.format(calendar.getTime());

        String signRecord = signRecords.get(yearMot);

        if (TextUtils.isEmpty(signRecord)) {
            return false;
        } else {
            return "1".equals("" + signRecord.charAt(calendar.get(Calendar.DATE) - 1));
        }
    }

    /**
     * Asks every non-null card to refresh after the sign map changes, so it can be redrawn against
     * the updated data.
     */
    private void refreshCards() {
        PagerAdapter adapter = calendarPager.getAdapter();
        if (adapter != null && adapter instanceof CardPagerAdapter) {
            CardPagerAdapter cardPagerAdapter = (CardPagerAdapter) adapter;
            for (int i = 0; i < cardPagerAdapter.getCount(); i++) {
                CalendarCard card = cardPagerAdapter.getCard(i);
                if (card != null) {
                    card.refresh();
                }
            }
        }
    }

    /**
     * Performs the make-up for a yyMMdd day. A reply flag of 0 posts the success message carrying
     * the day. Any other flag posts the server message, URL-decoded as UTF-8 and left raw if
     * decoding fails. A null reply is handled as a network error.
     */
    private void reSign(final String selectedDay) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(2455);
            return;
        }
        BackgroundTask task = new BackgroundTask("");
        task.setListener(new BackgroundTaskListener() {

            private JSONObject result;

            @Override
            public void onError() {
                handler.sendEmptyMessage(2455);
            }

            @Override
            public void onRun(String param) {
                result = DataService.get(ReSignActivity.this).doReSign(selectedDay);
            }

            @Override
            public void onFinish(String param) {
                if (result == null) {
                    onError();
                } else {
                    LogUtils.info("tracer  reSign== >" + result);
                    if (result.optInt("flag", -1) == 0) {
                        handler.sendMessage(handler.obtainMessage(2457, selectedDay));
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 2456;
                        try {
                            message.obj = URLDecoder.decode(result.optString("message"), "UTF-8");
                        } catch (Exception e) {
                            message.obj = result.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                }
            }
        });
        ThreadPool.add(task);
    }

    /**
     * 补签提示
     */
    private void loadReSignTips(final String selectedDay) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(2455);
            return;
        }
        BackgroundTask task = new BackgroundTask("");
        task.setListener(new BackgroundTaskListener() {

            private JSONObject result;

            @Override
            public void onError() {
                handler.sendEmptyMessage(2455);
            }

            @Override
            public void onRun(String param) {
                result = DataService.get(ReSignActivity.this).getReSignTips(selectedDay);
            }

            @Override
            public void onFinish(String param) {
                if (result == null) {
                    onError();
                } else {
                    LogUtils.info("tracer == >" + result);
                    Message message = handler.obtainMessage();
                    if (result.optInt("flag", -1) == 0) {
                        try {
                            JSONObject obj = result.optJSONObject("result");
                            // If result is absent this throws and the catch swallows it, so the
                            // message still goes out, with a null object.
                            obj.put("_selected_day", selectedDay);
                            message.obj = obj;
                        } catch (Exception e) {
                        }
                        message.what = 16;
                    } else {
                        // Error text follows the same decode-or-raw rule as in reSign.
                        try {
                            message.obj = URLDecoder.decode(result.optString("message"), "UTF-8");
                        } catch (Exception e) {
                            message.obj = result.optString("message");
                        }
                        message.what = 17;
                    }
                    handler.sendMessage(message);
                }
            }
        });
        ThreadPool.add(task);
    }

    /**
     * 更新签到标记
     */
    private void markSigned(String selectedDay) {
        // Only a six-character yyMMdd string is accepted; its first four characters are the map
        // key.
        if (TextUtils.isEmpty(selectedDay) || selectedDay.length() != 6) {
            return;
        }
        String yearMonth = selectedDay.substring(0, 4);
        String signRecord = signRecords.get(yearMonth);
        // A month with no record is left alone, since there is no string to patch.
        if (!TextUtils.isEmpty(signRecord)) {
            SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
            try {
                Date date = format.parse(selectedDay);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Replaces the single character for that day with '1'. For the 12th, index 11 is
                // replaced and the string length stays the same.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                StringBuilder builder = new StringBuilder(signRecord);
                builder.replace(day - 1, day, "1");
                signRecords.put(selectedDay.substring(0, 4), builder.toString());
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit, including the early ones in onCreate, returns the map with result code -1,
        // which equals RESULT_OK, so the caller receives the updated sign history.
        Intent intent = new Intent();
        intent.putExtra("extra_months_sign_record", signRecords);
        setResult(-1, intent);
        super.finish();
    }
}
