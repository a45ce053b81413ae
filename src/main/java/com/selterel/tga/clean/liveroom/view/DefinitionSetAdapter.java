/*
 * Lists video quality choices in a collapsible RecyclerView menu: collapsed it shows only the
 * current choice, and tapping that row expands to the full list with the current one moved to the
 * top. Tapping a row while expanded makes it current, collapses back, and reports a change to the
 * listener unless the top row, the unchanged choice, was picked. setDefinitions loads the list and
 * builds a key map, setCurrentDefinition and refresh force the collapsed state, and at most four
 * rows are shown.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefinitionSetAdapter extends RecyclerView.Adapter<DefinitionSetAdapter.ViewHolder>{
    private Context context;
    private DefinitionList.Definition currentDefinition;
    private List<DefinitionList.Definition> selectedDefinitions;
    private List<DefinitionList.Definition> definitions;
    /**
     * Maps the keys "low", "med_2", "med" and "high" to list entries by position, filled by
     * setDefinitions.
     */
    private Map<String,DefinitionList.Definition> definitionMap ;
    /**
     * True while the full list is shown; false while only the current choice is shown.
     */
    private boolean expanded;
    private List<DefinitionList.Definition> displayDefinitions;
    private DefinitionChangeListener listener;
    private int backgroundResId;

    public DefinitionSetAdapter(Context context, int backgroundResId) {
        this.context = context;
        definitions = new ArrayList<>();
        selectedDefinitions = new ArrayList<>();
        definitionMap = new HashMap<>();
        displayDefinitions = new ArrayList<>();
        this.backgroundResId = backgroundResId;
    }

    /**
     * Positions refer to the displayed list; once expanded that is the definitions list itself, so
     * a position indexes both.
     */
    private void onItemSelected(int position) {
        if (!expanded) {
            // Matching by name, the current choice is moved to index 0, and break leaves the loop
            // right after the removal so the iterator never advances over the changed list.
            // Example: [low, med, high] with med current becomes [med, low, high].
            for (DefinitionList.Definition definition : definitions) {
                if (currentDefinition.getName().equals(definition.getName())) {
                    definitions.remove(definition);
                    definitions.add(0, definition);
                    break;
                }
            }
            setDisplayDefinitions(definitions);
            expanded = true;

        } else {
            // Position 0 is the choice that was already current, so only other positions count as
            // a change: in [med, low, high], picking high at 2 notifies the listener, picking med
            // at 0 only collapses.
            currentDefinition = definitions.get(position);
            selectedDefinitions.clear();
            selectedDefinitions.add(currentDefinition);
            setDisplayDefinitions(selectedDefinitions);

            if (position != 0) {
                String definitionKey = getDefinitionKey(currentDefinition);
                if (listener != null) {
                    listener.onDefinitionChanged(currentDefinition);
                }
            }

            expanded = false;
        }
    }

    /**
     * Finds the key by reference identity, not equals, and falls back to "low" when the definition
     * is not a map value.
     */
    private String getDefinitionKey(DefinitionList.Definition definition) {
        for (Map.Entry<String,DefinitionList.Definition> entry :definitionMap.entrySet()){
            if(entry.getValue()==definition){
                return entry.getKey();
            }
        }
        return "low";
    }

    /**
     * The arrow shows only on the first row and only when there is more than one choice to expand
     * to. Without an arrow view the method returns before touching the background.
     */
    private void updateItemBackground(ViewHolder holder, int position) {
        if(holder.imgDown!=null){
            if (position == 0 && definitions.size() > 1) {
                holder.imgDown.setVisibility(View.VISIBLE);
            } else {
                holder.imgDown.setVisibility(View.INVISIBLE);
            }
        }else{
            return;
        }

        View item=holder.itemView;
            // live_config_bg is set on every row, head_panel_bg on every row but the first;
            // setBackground needs API 16, so older versions use the older setter.
            if (backgroundResId == R.drawable.live_config_bg) {
                Drawable background = ContextCompat.getDrawable(context, R.drawable.live_config_bg);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    item.setBackground(background);
                } else {
                    item.setBackgroundDrawable(background);
                }

            } else if (backgroundResId == R.drawable.head_panel_bg && position != 0) {
                Drawable background = ContextCompat.getDrawable(context, R.drawable.head_panel_bg);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    item.setBackground(background);
                } else {
                    item.setBackgroundDrawable(background);
                }
            }


    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_defintion_set,parent,false);
        return new ViewHolder(view);
    }

    public void refresh(){
        expanded=false;
        setDisplayDefinitions(selectedDefinitions);
    }

    public void setCurrentDefinition(DefinitionList.Definition definition) {
        this.currentDefinition = definition;
        selectedDefinitions.clear();
        selectedDefinitions.add(definition);
        setDisplayDefinitions(selectedDefinitions);
    }

    /**
     * The caller's list is kept by reference, so reordering on expand also reorders that list.
     */
    public void setDefinitions(DefinitionList.Definition current , List<DefinitionList.Definition> list){
        selectedDefinitions.clear();
        definitionMap.clear();
        displayDefinitions.clear();
        currentDefinition=current;
        selectedDefinitions.clear();
        selectedDefinitions.add(currentDefinition);

        definitions=list;
        // Up to three items map to low, med, high by index; with four or more, index 1 becomes
        // med_2 and med shifts to index 2. Example: four items give low=0, med_2=1, med=2, high=3,
        // and items past the fourth get no key.
        if(definitions.size()>0){
            definitionMap.put("low",definitions.get(0));
        }
        if(definitions.size()<=3){
            if(definitions.size()>1){
                definitionMap.put("med",definitions.get(1));
            }
            if(definitions.size()>2){
                definitionMap.put("high",definitions.get(2));
            }
        }else{
            if(definitions.size()>1){
                definitionMap.put("med_2",definitions.get(1));
            }
            if(definitions.size()>2){
                definitionMap.put("med",definitions.get(2));
            }
            if(definitions.size()>3){
                definitionMap.put("high",definitions.get(3));
            }
        }
        // The menu starts collapsed, showing only the passed current choice.
        setDisplayDefinitions(selectedDefinitions);
    }

    private void bindDefinition(ViewHolder holder, final int position) {
        updateItemBackground(holder, position);

        holder.tvDefinition.setText(displayDefinitions.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing with a single choice or no current choice; onItemSelected runs
                // before onClickItemEvent, so the state is updated first.
                if (definitions != null && definitions.size() > 1 && currentDefinition != null) {
                    onItemSelected(position);
                    if(listener != null) {
                        listener.onClickItemEvent(position);
                    }
                }
            }
        });
    }

    public void setOnItemChangeListener(DefinitionChangeListener listener) {
        this.listener = listener;
    }

    public interface DefinitionChangeListener {
        void onDefinitionChanged(DefinitionList.Definition definition);
        void onClickItemEvent(int position);
    }

    /**
     * Replaces the shown list by reference and redraws every row.
     */
    public void setDisplayDefinitions(List<DefinitionList.Definition> displayDefinitions) {
        this.displayDefinitions = displayDefinitions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four, so items past index 3 are never shown, even when expanded.
        if(displayDefinitions==null){
            return 0;
        }else if(displayDefinitions.size()<=4){
            return displayDefinitions.size();
        }
        return 4;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindDefinition(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(com.zalnera.androidphone.R.id.week_title)
        ImageView imgDown;
        @BindView(com.zalnera.androidphone.R.id.week_date_title)
        TextView tvDefinition;
        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
