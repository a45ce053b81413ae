package com.selterel.basedomain.biz.follow;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PPStreamService;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.GetFollowListCallback;
import com.selterel.tga.sdk.callback.GetPPFollowListCallback;
import com.selterel.tga.sdk.parameter.FollowListReqParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 关注列表：the hosts a user follows. A {@link GetFollowListCallback} gets the server's JSON as it
 * is, a {@link GetPPFollowListCallback} the relations read from it (the answer's list, bare or as
 * the one array of its object).
 */
public class FollowListUseCase extends BaseUseCase<PPStreamService, FollowListReqParameter, BaseCallback, String> {

    @Inject
    public FollowListUseCase(PPStreamService repository) {
        super(repository);
    }

    @Override
    public Observable<String> buildObservable(FollowListReqParameter req, BaseCallback callback) {
        // Start index and page size go to the repository unchanged; no range checks here.
        return dataRepository.getFollows(req.getUid(), req.getStartIndex(), req.getMaxResults());
    }

    /**
     * A bare array is read as it is. In {"code":0,"list":[...]} the list is used; with several
     * array members, the first in the object's order wins. An object with no array member, or a
     * primitive, gives an empty list, not null.
     */
    static List<RelationBean> parseRelations(String json) {
        // Malformed JSON throws a runtime exception here. The subscriber turns it into onFailure.
        JsonElement root = new JsonParser().parse(json);
        JsonArray array = null;
        if (root.isJsonArray()) {
            array = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    array = entry.getValue().getAsJsonArray();
                    break;
                }
            }
        }
        if (array == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(array, new TypeToken<List<RelationBean>>() {
        }.getType());
    }

    @Override
    public Subscriber<String> buildSubscriber(FollowListReqParameter req, final BaseCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String json) {
                // If one object implements both callbacks, the raw JSON callback wins and nothing
                // is parsed.
                if (callback instanceof GetFollowListCallback) {
                    ((GetFollowListCallback) callback).onGetFollowList(json);
                } else if (callback instanceof GetPPFollowListCallback) {
                    List<RelationBean> relations;
                    try {
                        relations = parseRelations(json);
                    } catch (RuntimeException e) {
                        // Parse errors take the same failure path as network errors, and no list
                        // is delivered.
                        onSafeError(e);
                        return;
                    }
                    ((GetPPFollowListCallback) callback).onGetFollowList(relations);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // A null callback, or one of another type, hears nothing.
                if (callback instanceof GetFollowListCallback) {
                    ((GetFollowListCallback) callback).onFailure(e);
                } else if (callback instanceof GetPPFollowListCallback) {
                    ((GetPPFollowListCallback) callback).onFailure(e);
                }
            }
        };
    }
}
