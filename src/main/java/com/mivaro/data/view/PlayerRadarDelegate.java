/*
 * Draws a player's six ability values on an XRadarView from the first category entry of the list
 * data. convert lays the six named values out on the axes, scales each to a fraction of 100 and
 * builds a text label for it. How many values are positive decides whether they are plotted.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PlayerRadarDelegate implements ItemViewDelegate<InfoPlayerListData> {
    private Context context;

    /**
     * @param context 当前上下文
     */
    public PlayerRadarDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_ca_value;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerListData o, int position) {
        // Null data or an empty category list returns early, leaving the radar as it was last
        // bound.
        if (o == null) {
            return;
        }
        if (ListUtils.isEmpty(o._cateList)) {
            return;
        }
        // Axis order is value 1, then 6, 5, 4, 3, 2. Titles, percents and labels all use this same
        // order, so reordering one array means reordering all three.
        String[] titleArr = new String[6];
        InfoPlayerListData.CateList cateList = o._cateList.get(0);
        titleArr[0] = cateList.value_name_1;
        titleArr[1] = cateList.value_name_6;
        titleArr[2] = cateList.value_name_5;
        titleArr[3] = cateList.value_name_4;
        titleArr[4] = cateList.value_name_3;
        titleArr[5] = cateList.value_name_2;
        int a1 = cateList._item1;
        int a6 = cateList._item6;
        int a5 = cateList._item5;
        int a4 = cateList._item4;
        int a3 = cateList._item3;
        int a2 = cateList._item2;
        double[] percentArr = new double[6];
        // Values are read as out of 100, e.g. 85 becomes 0.85 on its axis, and 0 stays 0.
        Double b1 = a1 / 100.0;
        Double b2 = a6 / 100.0;
        Double b3 = a5 / 100.0;
        Double b4 = a4 / 100.0;
        Double b5 = a3 / 100.0;
        Double b6 = a2 / 100.0;
        percentArr[0] = b1;
        percentArr[1] = b2;
        percentArr[2] = b3;
        percentArr[3] = b4;
        percentArr[4] = b5;
        percentArr[5] = b6;
        String[] valArr = new String[6];
        valArr[0] = String.valueOf(a1);
        valArr[1] = String.valueOf(a6);
        valArr[2] = String.valueOf(a5);
        valArr[3] = String.valueOf(a4);
        valArr[4] = String.valueOf(a3);
        valArr[5] = String.valueOf(a2);

        XRadarView rv = holder.getView(R.id.rv);

        // 有效数据少于3项时只显示灰色标题，不画数据点
        int count = 0;
        // E.g. values 80, 0, 0, 60, 0, 0 give count 2 and take the grey branch, while 80, 50, 0,
        // 60, 0, 0 give count 3 and are plotted.
        for (int i = 0; i < percentArr.length; i++) {
            double percent = percentArr[i];
            if (percent > 0) {
                count++;
            }
        }
        // With fewer than three positive axes, percents are cleared and points are disabled, so
        // only grey titles are drawn.
        if (count >= 3) {
            rv.setPercents(percentArr);
            rv.setTitleColor(Color.parseColor("#606060"));
            rv.setEnabledShowPoint(true);
        } else {
            // A zero-filled array of length six keeps all six axes while plotting nothing.
            rv.setPercents(new double[6]);
            rv.setTitleColor(Color.parseColor("#CCCCCC"));
            rv.setEnabledShowPoint(false);
        }

        rv.setTitles(titleArr);

        rv.setValues(valArr);

        rv.setColors(null);
        rv.setSingleColor(Color.parseColor("#00C3FF"));

        rv.setDescPadding(5);
    }

    @Override
    public boolean isForViewType(InfoPlayerListData o, int position) {
        // Any row with a non-empty category list uses this delegate, though convert reads only the
        // first entry.
        return o._cateList!=null &&  o._cateList.size() > 0;
    }
}
