/*
 * Builds the HTTP GET request for a paged, optionally sorted and filtered list of streams.
 * createRequest reads a ReqParams object, adds sort and type only when they are non-empty, always
 * adds the paging and offline values, and passes them all to an HttpRequest builder for the fixed
 * URL.
 */
package com.selterel.pptvcomponent.model;

import android.text.TextUtils;

import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.Params;
import com.selterel.base.net.RawDataCallback;

public class PPstreamListReq extends BaseReq<PPstreamListReq.ReqParams, RawDataCallback, String> {

    public static final String URL = "http://api.live.example/streams";

    @Override
    protected HttpRequest createRequest(ReqParams params) {

        RequestParams urlParams = new RequestParams();

        String sort_by = params.getSort_by();
        String type = params.getType();


        // A null or empty sort_by leaves the sort-by key out of the query entirely, so no empty
        // value is sent; type below follows the same rule.
        if(!TextUtils.isEmpty(sort_by)){
            urlParams.put("sort-by", sort_by);
        }

        if(!TextUtils.isEmpty(type)){
            urlParams.put("type", type);
        }

        // These three ints are sent even when zero, so an untouched ReqParams gives start-index 0,
        // max-results 10 and offline 0.
        urlParams.put("start-index", params.getStart_index());
        urlParams.put("max-results", params.getMax_results());
        urlParams.put("offline", params.getOffline());


        HttpRequest request = new HttpRequest.Builder().method("GET").url(URL).params(urlParams).build();
        return request;
    }

    public static class ReqParams extends Params {
        /**
         * These values are meant for setSort_by and setType, but nothing checks them, so any
         * string is sent as given.
         */
        public static final String SORT_TOP         = "top";
        public static final String SORT_NEWEST      = "newest";
        public static final String SORT_VIEWS       = "views";
        public static final String SORT_FOLLOWERS  = "followers";

        public static final String TYPE_PPTV        = "pptv";
        public static final String TYPE_GAME        = "game";
        public static final String TYPE_BELLE       = "belle";


        int start_index;
        /**
         * The page size is 10 unless setMax_results replaces it.
         */
        int max_results = 10;
        int offline;
        String sort_by;
        String type;




        public int getMax_results() {
            return max_results;
        }
        public int getOffline() {
            return offline;
        }
        public String getSort_by() {
            return sort_by;
        }
        public int getStart_index() {
            return start_index;
        }
        public String getType() {
            return type;
        }
        public void setMax_results(int max_results) {
            this.max_results = max_results;
        }
        public void setOffline(int offline) {
            this.offline = offline;
        }
        public void setSort_by(String sort_by) {
            this.sort_by = sort_by;
        }
        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }
        public void setType(String type) {
            this.type = type;
        }
    }
}
