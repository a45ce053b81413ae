/*
 * Carries the launch arguments for SportsLiveRoomActivity both ways. A caller builds them with
 * getInstance and the with* methods, which fill an ArgsData that createIntent stores as one
 * Serializable extra. On the receiving side, inject reads that extra, or falls back to separate
 * named extras through readExtras, and copies each flagged field onto the activity. ArgsData
 * setters raise a field's flag only when the new value differs from the current one, so unflagged
 * fields leave the activity's values alone. The builder is one static instance, and getInstance
 * replaces its ArgsData on every call, so a chain must reach createIntent before the next
 * getInstance.
 */
package com.selterel.tga.clean.sportsroom;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtSportsLiveRoomActivity implements TargetInjector{
    /**
     * The same key is written by createIntent and read by parseArgs, so the two sides must keep
     * using the same class name.
     */
    private static final String EXTRA_ARGS_KEY = SportsLiveRoomActivity.class.getCanonicalName();
    private int pendingRoomId = -1;

    /**
     * The constructor is private, so the only instance is the one getInstance creates.
     */
    private QtSportsLiveRoomActivity(){}

    public static ArgsData parseArgs(Intent intent) {
        ArgsData args;
        // The packed ArgsData extra takes priority. A null intent goes to readExtras, which
        // returns an empty ArgsData with every flag false, so inject then changes nothing.
        if(intent != null && intent.getSerializableExtra(EXTRA_ARGS_KEY) != null) {
            args = (ArgsData)intent.getSerializableExtra(EXTRA_ARGS_KEY);
        } else {
            args = readExtras(intent);
        }

        return args;
    }

    public static void inject(SportsLiveRoomActivity activity) {
        if(activity != null) {
            ArgsData args = parseArgs(activity.getIntent());
            // args is never null here, since both parseArgs paths return an object, and each field
            // is copied only when its flag was raised.
            if(args.isQtEvent) {
                activity.tabRefreshEvent = args.getEvent();
            }

            if(args.isQtCoverUrl) {
                activity.roomAlias = args.getCoverUrl();
            }

            if(args.isQtDomain) {
                activity.domain = args.getDomain();
            }

            if(args.isQtRoomId) {
                // The roomId is copied only when it differed from 0 when set, so an id of 0 leaves
                // roomId unchanged.
                activity.roomId = args.getRoomId();
            }

            if(args.isQtRoomStatus) {
                activity.roomStatus = args.getRoomStatus();
            }
        }

    }

    /**
     * Each extra is read in its own try block, so a bad or mistyped extra loses only that field.
     * The stack trace is printed only when InjectRegistry reports it is initialized. Domain is set
     * on this path, while the with* builder methods cover the other four fields.
     */
    private static ArgsData readExtras(Intent intent) {
        ArgsData args = new ArgsData();
        if(intent != null) {
            try {
                args.setEvent((TabRefreshEvent) BundleUtils.getExtraFromIntent("com.selterel.tga.clean.event.TabRefreshEvent", intent, "event"));
            } catch (Exception e) {
                if(InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                args.setCoverUrl((String)BundleUtils.getExtraFromIntent("java.lang.String", intent, "coverUrl"));
            } catch (Exception e) {
                if(InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                args.setDomain((String)BundleUtils.getExtraFromIntent("java.lang.String", intent, "domain"));
            } catch (Exception e) {
                if(InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                // If the call yields null, the unboxing to int throws a NullPointerException; the
                // catch absorbs it, and roomId stays 0 and unflagged.
                args.setRoomId((Integer) BundleUtils.getExtraFromIntent("int", intent, "roomId"));
            } catch (Exception e) {
                if(InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                args.setRoomStatus((RoomStatus) BundleUtils.getExtraFromIntent("com.selterel.tga.clean.sportsroom.RoomStatus", intent, "roomStatus"));
            } catch (Exception e) {
                if(InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }

        return args;
    }

    /**
     * Shared by every caller of getInstance; only argsData changes between uses.
     */
    private static QtSportsLiveRoomActivity instance;
    private QtSportsLiveRoomActivity.ArgsData argsData;

    public static QtSportsLiveRoomActivity getInstance() {
        if(instance == null) {
            instance = new QtSportsLiveRoomActivity();
        }

        // Values from an earlier chain are dropped here, so a chain that has not reached
        // createIntent loses its values if getInstance is called again.
        instance.argsData = new QtSportsLiveRoomActivity.ArgsData();
        return instance;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, SportsLiveRoomActivity.class);
        // The whole ArgsData, flags included, is serialized under a single extra.
        intent.putExtra(EXTRA_ARGS_KEY, this.argsData);
        return intent;
    }

    public QtSportsLiveRoomActivity withRoomId(int roomId) {
        this.argsData.setRoomId(roomId);
        return this;
    }

    public QtSportsLiveRoomActivity withEvent(TabRefreshEvent event) {
        this.argsData.setEvent(event);
        return this;
    }

    public QtSportsLiveRoomActivity withRoomStatus(RoomStatus roomStatus) {
        this.argsData.setRoomStatus(roomStatus);
        return this;
    }

    public QtSportsLiveRoomActivity withCoverUrl(String coverUrl) {
        this.argsData.setCoverUrl(coverUrl);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return SportsLiveRoomActivity.class;
    }

    @Override
    public boolean inject(Object target) {
        boolean injected = false;
        if(target != null && target instanceof SportsLiveRoomActivity) {
            inject((SportsLiveRoomActivity)target);
            injected = true;
        }

        return injected;
    }

    /**
     * The isQt* flags are serialized with the values, and they tell inject which fields were
     * actually set.
     */
    public static class ArgsData implements Serializable{
        private TabRefreshEvent event;
        private int roomId;
        private boolean isQtEvent;
        private boolean isQtCoverUrl;
        private boolean isQtDomain;
        private boolean isQtRoomId;
        private boolean isQtRoomStatus;

        private RoomStatus roomStatus;
        private String coverUrl;
        private String domain;

        public ArgsData() {
        }

        /**
         * These flag setters are called only by the public setters and only ever set true, so a
         * flag is never cleared once raised.
         */
        private QtSportsLiveRoomActivity.ArgsData setQtEvent(boolean isQtEvent) {
            this.isQtEvent = isQtEvent;
            return this;
        }

        private QtSportsLiveRoomActivity.ArgsData setQtCoverUrl(boolean isQtCoverUrl) {
            this.isQtCoverUrl = isQtCoverUrl;
            return this;
        }

        private QtSportsLiveRoomActivity.ArgsData setQtDomain(boolean isQtDomain) {
            this.isQtDomain = isQtDomain;
            return this;
        }

        private QtSportsLiveRoomActivity.ArgsData setQtRoomId(boolean isQtRoomId) {
            this.isQtRoomId = isQtRoomId;
            return this;
        }

        private QtSportsLiveRoomActivity.ArgsData setQtRoomStatus(boolean isQtRoomStatus) {
            this.isQtRoomStatus = isQtRoomStatus;
            return this;
        }

        public String getCoverUrl() {
            return this.coverUrl;
        }

        public String getDomain() {
            return this.domain;
        }

        public TabRefreshEvent getEvent() {
            return this.event;
        }

        public int getRoomId() {
            return this.roomId;
        }

        public RoomStatus getRoomStatus() {
            return this.roomStatus;
        }

        public QtSportsLiveRoomActivity.ArgsData setCoverUrl(String coverUrl) {
            // The check compares references, so an equal string held in a different object still
            // counts as a change and raises the flag. Setting null while the field is already null
            // leaves it unflagged.
            if(this.coverUrl != coverUrl) {
                this.setQtCoverUrl(true);
                this.coverUrl = coverUrl;
            }

            return this;
        }

        public QtSportsLiveRoomActivity.ArgsData setDomain(String domain) {
            if(this.domain != domain) {
                this.setQtDomain(true);
                this.domain = domain;
            }

            return this;
        }

        public QtSportsLiveRoomActivity.ArgsData setEvent(TabRefreshEvent event) {
            if(this.event != event) {
                this.setQtEvent(true);
                this.event = event;
            }

            return this;
        }

        /**
         * On a fresh ArgsData, roomId is 0. setRoomId(7) raises the flag and stores 7, and a
         * second setRoomId(7) changes nothing. A later setRoomId(0) differs from 7, so 0 is stored
         * and is copied by inject.
         */
        public QtSportsLiveRoomActivity.ArgsData setRoomId(int roomId) {
            if(this.roomId != roomId) {
                this.setQtRoomId(true);
                this.roomId = roomId;
            }

            return this;
        }

        public QtSportsLiveRoomActivity.ArgsData setRoomStatus(RoomStatus roomStatus) {
            // Enum constants are compared by identity, which matches value equality for them.
            if(this.roomStatus != roomStatus) {
                this.setQtRoomStatus(true);
                this.roomStatus = roomStatus;
            }

            return this;
        }
    }
}
