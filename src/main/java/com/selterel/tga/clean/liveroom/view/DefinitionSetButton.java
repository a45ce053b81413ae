/*
 * Injected layout that hosts the video quality menu for a live room: bindDefinitionInfo reads the
 * current choice, the list and the room id from PlayParams, creates the adapter once, and loads
 * it. A user's change is broadcast through the shared DefinitionChangeNotifier with the room id,
 * passed to the presenter and to an optional listener. The view's own notifier listener keeps the
 * adapter's current choice in step with changes for the same room, and release detaches it.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.liveroom.base.DefinitionChangeNotifier;
import com.selterel.tga.clean.liveroom.player.PlayParams;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.utils.log.Logger2;
import com.zalnera.androidphone.R;

import java.util.List;

import javax.inject.Inject;

public class DefinitionSetButton extends DaggerRelativeLayout implements LiveMediaControllerView{


    private DefinitionSetAdapter adapter;
    private int roomType;
    private String pageTag;
    private DefinitionSetListener listener;
    private int bgResourceId;

    @Inject
    DefinitionPresenter presenter;

    @BindView(R.id.send_layout_2)
    RecyclerView recyclerView;

    public DefinitionSetButton(Context context) {
        this(context,null);
    }

    public DefinitionSetButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefinitionSetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        if(attrs != null){
            TypedArray typedArray= context.obtainStyledAttributes(attrs, com.selterel.tga.R.styleable.DefinitionSetButton);
            // The adapter_bg attribute picks the row background, falling back to live_config_bg
            // when unset or when the view is built without attributes.
            bgResourceId = typedArray.getResourceId(com.selterel.tga.R.styleable.DefinitionSetButton_adapter_bg, com.selterel.tga.R.drawable.live_config_bg);
            typedArray.recycle();
        } else {
            bgResourceId = com.selterel.tga.R.drawable.live_config_bg;
        }

        Logger2.log("bgResourceId="+bgResourceId);
    }


    @NonNull
    @Override
    public BaseComponent createComponent(@NonNull LayoutComponent layoutComponent) {
        return injectComponent(layoutComponent);
    }


    public void bindDefinitionInfo(PlayParams playParams){
        DefinitionList.Definition definition=playParams.getDefinition();
        List<DefinitionList.Definition> list=playParams.getDefinitions();
        // roomType is read when each callback runs, so a later bind with another room redirects
        // both callbacks to that room.
        roomType=playParams.getRoomId();
        // The adapter and its listener are created once; later binds only reload the definitions.
        if(adapter==null){
            adapter = new DefinitionSetAdapter(getContext(), bgResourceId);
            adapter.setOnItemChangeListener(new DefinitionSetAdapter.DefinitionChangeListener() {
                @Override
                public void onDefinitionChanged(DefinitionList.Definition definition) {
                    Logger2.log("ChangeDefinition="+definition.toString());
                    DefinitionChangeNotifier.getInstance().notifyDefinitionChanged(definition,roomType);
                    presenter.changeDefinition(roomType,definition);
                    if(listener != null) {
                        listener.onDefinitionSelected(definition);
                    }
                }

                @Override
                public void onClickItemEvent(int position) {
                    // Position 0 is the unchanged choice, so only other taps are reported, and
                    // only for the window and full-screen page tags.
                    if(position != 0){
                        if("live_window_room".equals(pageTag)){
                            EventReporter.reportWindowEvent(roomType, EventReporter.GiftStatKeys.DEFINITION_WINDOW);
                        }else if("live_full_room".equals(pageTag)){
                            EventReporter.reportFullEvent(roomType,EventReporter.GiftStatKeys.DEFINITION_FULL);
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
        adapter.setDefinitions(definition,list);

        // Registration happens on every bind; release is where it is removed.
        DefinitionChangeNotifier.getInstance().addListener(eventListener);
    }

    public interface DefinitionSetListener {
        void onDefinitionSelected(DefinitionList.Definition definition);
    }

    @NonNull
    public ViewInjector injectComponent(@NonNull LayoutComponent layoutComponent) {
        ViewInjector injector = layoutComponent.viewInjector();
        injector.inject(this);
        return injector;
    }



    /**
     * Created at field initialization, so the same instance is added and later removed. Events for
     * other rooms are ignored, and nothing happens before the first bind creates the adapter.
     */
    DefinitionChangeNotifier.DefinitionListener eventListener = new DefinitionChangeNotifier.DefinitionListener() {
        @Override
        public void onEvent(DefinitionChangeNotifier.DefinitionListener source, DefinitionList.Definition definition, int roomType) {
            if (roomType == DefinitionSetButton.this.roomType) {

                if (adapter != null) {
                    Logger2.log( "DefinitionEvent="+source+"|definition=" + definition.toString());
                    adapter.setCurrentDefinition(definition);
                }
            }
        }
    };

    @Override
    public void release() {
        super.release();
        DefinitionChangeNotifier.getInstance().removeListener(eventListener);
    }

    @Override
    protected boolean shouldReleaseOnDetach() {
        return false;
    }

    @Override
    public PresenterLifecycle init() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_definitionset;
    }

    public DefinitionPresenter getPresenter() {
        return presenter;
    }

    public void refreshAdapter(){
        if(adapter!=null){
            adapter.refresh();
        }
    }


    @Override
    protected void initViews(){
        super.initViews();
        // Rows are stacked vertically, and setHasFixedSize tells the RecyclerView its own size
        // does not change with adapter content.
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        setSelfRelease(true);

    }

    public void setOnDefinitionSetListener(DefinitionSetListener listener) {
        this.listener = listener;
    }

    /**
     * pageTag decides which stat report a tap sends; null or any other value sends none.
     */
    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
