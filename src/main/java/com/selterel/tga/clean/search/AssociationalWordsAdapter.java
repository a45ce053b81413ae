/*
 * Backs a list-style widget with styled text suggestions. setSuggestions swaps the held list and
 * notifies observers, and getView shows one entry per row. getFilter hands out a filter that
 * republishes whatever list is currently held. Rows are recycled through a holder kept in the view
 * tag, so inflating the layout and finding the text view happen once per row view.
 */
package com.selterel.tga.clean.search;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.List;

public class AssociationalWordsAdapter extends BaseAdapter implements Filterable {

    /**
     * Starts empty, but setSuggestions may replace it with null, which getCount treats as zero
     * rows.
     */
    private List<SpannableStringBuilder> suggestions = new ArrayList<>();

    public AssociationalWordsAdapter() {
    }

    public SpannableStringBuilder getSuggestion(int position) {
        return suggestions.get(position);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next redraw.
     */
    public void setSuggestions(List<SpannableStringBuilder> suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Filter getFilter() {
        return new AssociationFilter();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different entry after setSuggestions
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse: inflate one, look up its text
        // view once and store the holder in the tag. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_assoictional_words_layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SpannableStringBuilder ssb = getSuggestion(position);
        viewHolder.textView.setText(ssb);

        return convertView;
    }

    private class ViewHolder {
        public TextView textView;
    }

    private class AssociationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The constraint is not consulted. The result is the held list as it stands, or an
            // empty list when none is set.
            List<SpannableStringBuilder> resultList = suggestions == null ? new ArrayList<>() : suggestions;
            filterResults.values = resultList;
            filterResults.count = resultList == null ? 0 : resultList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
            // A positive count redraws the rows; zero results invalidate the data set instead.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
