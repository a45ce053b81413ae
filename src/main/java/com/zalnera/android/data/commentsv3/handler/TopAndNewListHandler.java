/*
 * Loads the combined pinned ("topList") and latest ("newList") comment lists for one ref in a
 * single GET. It reuses FeedListHandler's options and parseFeed but swaps in its own URL template
 * and headers. parseTopAndNew splits the response into two StateListV3Model objects held by a
 * TopAndNewListV3Model. While parsing, it moves official-account comments to the front of the
 * pinned list and collects each user icon it finds on the model.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopAndNewListHandler extends FeedListHandler {

    public TopAndNewListHandler(Context context, FeedListOptions options) {
        super(context, options);
        // Replaces the URL set by the parent constructor, so this assignment has to come after
        // super(...).
        this.url = "http://comments-cdn.example/sc/v3/{platform}/ref/{ref_name}/combine/feed/list";
    }
    
    /**
     * parse top and new.
     * Returns true whenever json is not null, even if parsing failed.
     */
    public boolean parseTopAndNew(TopAndNewListV3Model model, String json) {

        boolean result = false;

        if (json != null) {
            try {

                JSONObject jsonObj = new JSONObject(json);

                // getInt throws when "err" is missing or not numeric, which ends parsing at once;
                // the error code copied in fetchTopAndNew then stays as it was.
                int errCode = jsonObj.getInt("err");
                model.setErrorCode(errCode);

                JSONObject dataObj = jsonObj.optJSONObject("data");
                
                //top list
                JSONObject topListObj = dataObj.optJSONObject("topList");
                // A missing data, topList or newList object leads to a NullPointerException that
                // the catch below swallows, so a missing topList also leaves newList unparsed.
                JSONObject newLIstobj = dataObj.optJSONObject("newList");
                
                StateListV3Model topListModel = new StateListV3Model();
                StateListV3Model newListModel = new StateListV3Model();
                
                // Count, nt and pt default to 0 and "" when missing. They are set even for an
                // empty list, but the list model is attached to the result only when its list has
                // entries.
                topListModel.setCount(topListObj.optInt("count"));
                topListModel.setNt(topListObj.optString("nt"));
                topListModel.setPt(topListObj.optString("pt"));
                
                JSONArray list1Obj = topListObj.optJSONArray("list");
                if (list1Obj != null && list1Obj.length() > 0) {
                    List<FeedBeanModel> officialList = new ArrayList<FeedBeanModel>();
                    List<FeedBeanModel> normalList = new ArrayList<FeedBeanModel>();
                    
                    for (int i = 0; i < list1Obj.length(); i++) {
                        FeedBeanModel fbm = parseFeed(list1Obj.getJSONObject(i));
                        // Entries for which parseFeed returns null are skipped and add nothing to
                        // either list or to the icons.
                        if(fbm!=null){
                            if(fbm.getType() == FeedBeanModel.OFFICIAL_TYPE){//官方账号
                                officialList.add(fbm);
                                fbm.isTop = true;
                            }else{
                                normalList.add(fbm);
                            }
                            if(fbm.getUser() != null && !TextUtils.isEmpty(fbm.getUser().getIcon())){
                                // Icons from both lists go into one list in the order they are
                                // met, duplicates included.
                                model.addIcon(fbm.getUser().getIcon());
                            }
                        }
                    }
                    
                    if(officialList.size()>0){
                        // Official entries go before the rest, and each group keeps its server
                        // order. For example, types [1,6,2,6] become [6,6,1,2], with both 6s
                        // marked isTop.
                        normalList.addAll(0, officialList);//官方帐号放到集合的最前面
                    }
                    
                    topListModel.setCommentsList(normalList);
                    model.setTopComment(topListModel);
                }
                
                //new list
                newListModel.setCount(newLIstobj.optInt("count"));
                newListModel.setNt(newLIstobj.optString("nt"));
                newListModel.setPt(newLIstobj.optString("pt"));
                JSONArray list2Obj = newLIstobj.optJSONArray("list");
                
                if (list2Obj != null && list2Obj.length() > 0) {
                    List<FeedBeanModel> normalList = new ArrayList<FeedBeanModel>();
                    for (int i = 0; i < list2Obj.length(); i++) {
                        FeedBeanModel fbm = parseFeed(list2Obj.getJSONObject(i));
                        if(fbm!=null){
                            normalList.add(fbm);
                            if(fbm.getUser() != null && !TextUtils.isEmpty(fbm.getUser().getIcon())){
                                model.addIcon(fbm.getUser().getIcon());
                            }
                        }
                    }
                    
                    newListModel.setCommentsList(normalList);
                    // As with the top list, newComment stays null when the list is absent or
                    // empty.
                    model.setNewComment(newListModel);
                }
            } catch (Exception e) {
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void prepareHeaders() {
        try {
            // A fresh map replaces any headers the parent built. Only the appplt header is sent,
            // with no token.
            headers = new HashMap<String, String>();
            
            headers.put("appplt", "aph");

        } catch (Exception e) {
            LogUtils.error("jo doe get header error!");
        }

    }
    
    public TopAndNewListV3Model fetchTopAndNew() {
        // Uses GET where the other handlers here use POST. The status fields are copied first, so
        // an "err" value read by the parser then overwrites the error code.
        BaseLocalModel blm = executeGet();
        TopAndNewListV3Model topAndNewListModel = new TopAndNewListV3Model();
        topAndNewListModel.setExpType(blm.getExpType());
        topAndNewListModel.setErrorCode(blm.getErrorCode());
        parseTopAndNew(topAndNewListModel, blm.getData());
        return topAndNewListModel;
    }

}
