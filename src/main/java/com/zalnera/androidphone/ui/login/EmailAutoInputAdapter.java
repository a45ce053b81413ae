/*
 * Suggests full email addresses by completing the text after '@' with common mail domains. The
 * filter builds the candidate list from the typed text. publishResults then replaces the adapter's
 * list and notifies the view, and getView renders one row per suggestion.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmailAutoInputAdapter extends BaseAdapter implements Filterable {

    private Context context = null;
    private List<String> suggestions = new ArrayList<String>();
    private EmailSuggestFilter filter;
    
    /**
     * Domains are tried in this order, and the suggestions keep the same order.
     */
    public static final String[] recommands = {
    		"qq.com",
    		"163.com",
    		"126.com",
    		"sina.com",
    		"yahoo.com.cn",
    		"hotmail.com",
    		"gmail.com",
    		"sohu.com",
    		"yeah.net",
    		"vip.qq.com",
    		"139.com",
    		"foxmail.com",
    		"vip.sina.com"
    		};
    
    public EmailAutoInputAdapter(Context context){
        this.context = context;
    }

    public String getSuggestion(int position) {
        // Positions past the end return null rather than throwing.
        return position < suggestions.size() ? suggestions.get(position) : null;
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new EmailSuggestFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        ViewHolder2 holder = null;
        // A recycled row reuses the TextView cached in its tag instead of looking it up again.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.TextView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.text.setText(getSuggestion(position));
        return convertView;
    }

    private static class ViewHolder2 {
        TextView text;
    }

    /**
     * 获取联想结果的过滤器
     */
    private class EmailSuggestFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = null;
            // Empty text, or text without '@', gives null results, which publishResults turns into
            // an empty list. Only the first '@' is used.
            if (!TextUtils.isEmpty(constraint) && constraint.toString().contains("@")) {

            	filterResults = new FilterResults();
            	int index = constraint.toString().indexOf("@");
            	
                List<String> newValues = new ArrayList<String>();
                
                String end = constraint.toString().substring(index + 1);
                for (String recommand : recommands) {
                	if (TextUtils.isEmpty(end)) {
                		newValues.add(constraint + recommand);
                	} else {
                		if (recommand.startsWith(end)) {
                			newValues.add(constraint.toString().substring(0, index + 1) + recommand);
                		}
                	}
				}
                
                Iterator<String> it = newValues.iterator();
                while (it.hasNext()) {
                    String suggestion = it.next();
                    if(suggestion.equals(constraint.toString())){
                        it.remove();
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The old suggestions are cleared first, so a null or failed result leaves the list
            // empty.
            suggestions.clear();
            if(results != null && results.values != null){
                try {
                    suggestions.addAll((List<String>) results.values);
                } catch (Exception e) {
                    LogUtils.error(e + "", e);
                }
            }
            notifyDataSetChanged();
        }

    }

}
