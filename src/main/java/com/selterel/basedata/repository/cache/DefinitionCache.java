/*
 * Keeps DefinitionList values in one in-memory map, keyed by a room id or a media id with a prefix
 * added so the two id kinds never collide. Room entries can be stored, read and removed, while
 * media ids are only looked up. Every call logs the key and the map size through Logger2. The
 * class is application scoped, so one plain, unsynchronized HashMap serves all callers.
 */
package com.selterel.basedata.repository.cache;

import android.text.TextUtils;

import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.utils.log.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ApplicationScope
public class DefinitionCache {

    private String roomIdPrefix = "ROOMID_";
    private String mediaIdPrefix = "MEDIAID_";
    /**
     * For example, room "12" is keyed ROOMID_12 and media "12" is keyed MEDIAID_12.
     */
    private Map<String, DefinitionList> definitionMap = new HashMap<>();

    @Inject
    public DefinitionCache() {
    }

    public DefinitionList getByRoomId(String roomId) {
        // A null or empty id returns null before any key is built.
        if (TextUtils.isEmpty(roomId)) return null;
        String key = new StringBuffer()
                .append(roomIdPrefix)
                .append(roomId)
                .toString();
        Logger2.log("DefinitionCache|key=" + key + "|size=" + definitionMap.size());
        return definitionMap != null ? definitionMap.get(key) : null;
    }

    public void putByRoomId(String roomId, DefinitionList definitionList) {
        // A null list or empty id is ignored, so the map never holds null values; an existing
        // entry for the same room is replaced.
        if (definitionList == null || TextUtils.isEmpty(roomId)) return;
        String key = new StringBuffer()
                .append(roomIdPrefix)
                .append(roomId)
                .toString();
        definitionMap.put(key, definitionList);
        DefinitionList.Definition definition = definitionList.getCurDefinition();
        if (definition != null) {
            Logger2.log("DefinitionCache|cur=" + definition.toString());
        }
        Logger2.log("DefinitionCache|key=" + key + "|size=" + definitionMap.size());
        // After storing, each definition in the list is logged on its own line.
        List<DefinitionList.Definition> definitions = definitionList.getDefinition();
        if (definitions != null) {
            int size = definitions.size();
            for (int i = 0; i < size; i++) {
                Logger2.log("DefinitionCache|key=" + key + "|definition=" + definitions.get(i).toString());
            }
        }
    }

    public DefinitionList getByMediaId(String mediaId) {
        // Same empty-id rule as getByRoomId, with the media prefix.
        if (TextUtils.isEmpty(mediaId)) return null;
        String key = new StringBuffer()
                .append(mediaIdPrefix)
                .append(mediaId)
                .toString();
        Logger2.log("DefinitionCache|key=" + key + "|size=" + definitionMap.size());
        return definitionMap != null ? definitionMap.get(key) : null;
    }

    public void removeByRoomId(String roomId) {
        // Removing a room that was never stored only logs the unchanged size.
        if (TextUtils.isEmpty(roomId)) return;
        String key = new StringBuffer()
                .append(roomIdPrefix)
                .append(roomId)
                .toString();
        definitionMap.remove(key);
        Logger2.log("DefinitionCache|key=" + key + "|size=" + definitionMap.size());
    }
}
