/*
 * Builds a navigation URL by adding query parameters to a base string. Callers fill a
 * UrlParamsBuilder through chained setters, or by direct assignment for its public fields. They
 * call build to copy the values into a UrlParams, whose fields are set only in its constructor,
 * and then call buildUrl. buildUrl writes each non-empty value as key=value& in a fixed order and
 * adds isrm only when it is non-zero. It removes the final ampersand and returns null when no base
 * URL was given.
 */
package com.mivaro.sports.modulepublic.utils;

import android.text.TextUtils;

/**
 * 跳转url带多个参数时，使用构建者构建该url
 *
 */
public class UrlParamsHolder {

    /**
     * A copy of the builder's values taken at build time; changes made to the builder later do not
     * reach it.
     */
    public static class UrlParams {
        /**
         * Used exactly as given as the prefix of the URL. It must already end with a separator
         * such as "?", because none is added before the first parameter.
         */
        private String baseUrl;

        /**
         * Written under the key contenttype, with no separator in the key.
         */
        private String contentType;

        /**
         * Written as channel_id.
         */
        private String channelId;

        private String vid;

        /**
         * Written as content_id.
         */
        private String contentId;

        /**
         * Written as id. The keys for clubId, type, videoId, collectionId, version and amv are
         * also spelled exactly like their field names.
         */
        private String id;
        private String videoId;
        private String clubId;
        private String type;
        /**
         * Written as image_id.
         */
        private String imageId;
        /**
         * Written as section_id.
         */
        private String sectionId;
        /**
         * Written as fanclub_id.
         */
        private String fanclubId;
        private String collectionId;
        /**
         * Written as competition_id.
         */
        private String competitionId;
        /**
         * Written as match_id.
         */
        private String matchId;
        /**
         * Written as match_title.
         */
        private String matchTitle;
        /**
         * Written as team_id.
         */
        private String teamId;
        /**
         * Written as player_id.
         */
        private String playerId;
        private String username;
        private String version;
        private String amv;
        /**
         * 0 means unset, so 0 is never written, while any other value, negatives included, is
         * written.
         */
        private int isrm;
        /**
         * Written as atlas_id.
         */
        private String atlasId;
        /**
         * Written as author_id.
         */
        private String authorId;
        /**
         * Written as subject_id.
         */
        private String subjectId;
        /**
         * Written as match_show_id.
         */
        private String matchShowId;
        /**
         * Written as live_id.
         */
        private String liveId;
        /**
         * Written as customer_id.
         */
        private String customerId;
        
        /**
         * For a new parameter to reach the URL, it needs a builder field, a copy here and an
         * append in buildUrl. If any of the three is left out, the value is silently dropped.
         */
        private UrlParams(UrlParamsBuilder builder) {
            this.baseUrl = builder.baseUrl;
            this.contentType = builder.contentType;
            this.channelId = builder.channelId;
            this.vid = builder.vid;
            this.contentId = builder.contentId;
            this.id = builder.id;
            this.clubId = builder.clubId;
            this.type = builder.type;
            this.collectionId = builder.collectionId;
            this.imageId = builder.imageId;
            this.sectionId = builder.sectionId;
            this.fanclubId = builder.fanclubId;
            this.competitionId = builder.competitionId;
            this.matchId = builder.matchId;
            this.matchTitle = builder.matchTitle;
            this.teamId = builder.teamId;
            this.playerId = builder.playerId;
            this.username = builder.username;
            this.videoId = builder.videoId;
            this.version = builder.version;
            this.amv = builder.amv;
            this.isrm = builder.isrm;
            this.atlasId = builder.atlasId;
            this.authorId = builder.authorId;
            this.subjectId = builder.subjectId;
            this.matchShowId = builder.matchShowId;
            this.liveId = builder.liveId;
            this.customerId = builder.customerId;
        }

        public String buildUrl() {
            String result;
            // A null or empty base gives null, whatever parameters are set.
            if (!TextUtils.isEmpty(baseUrl)) {
                // For example, base "page?" with vid "7" and isrm 2 gives "page?vid=7&isrm=2".
                StringBuilder sb = new StringBuilder(baseUrl);
                if (!TextUtils.isEmpty(contentType)) {
                    // Each pair ends with an ampersand, and values are inserted exactly as given.
                    // The key styles vary: contenttype has no separator, content_id has an
                    // underscore and clubId is camel case.
                    sb.append("contenttype").append("=").append(contentType).append("&");
                }

                if (!TextUtils.isEmpty(channelId)) {
                    sb.append("channel_id").append("=").append(channelId).append("&");
                }

                if (!TextUtils.isEmpty(vid)) {
                    sb.append("vid").append("=").append(vid).append("&");
                }

                // videoId comes after vid and before content_id, so both video keys can appear in
                // one URL.
                if(!TextUtils.isEmpty(videoId)){
                    sb.append("videoId").append("=").append(videoId).append("&");
                }

                if (!TextUtils.isEmpty(contentId)) {
                    sb.append("content_id").append("=").append(contentId).append("&");
                }

                if (!TextUtils.isEmpty(id)) {
                    sb.append("id").append("=").append(id).append("&");
                }
                if (!TextUtils.isEmpty(clubId)) {
                    sb.append("clubId").append("=").append(clubId).append("&");
                }
                if (!TextUtils.isEmpty(type)) {
                    sb.append("type").append("=").append(type).append("&");
                }
                if (!TextUtils.isEmpty(imageId)) {
                    sb.append("image_id").append("=").append(imageId).append("&");
                }
                if(!TextUtils.isEmpty(sectionId)){
                    sb.append("section_id").append("=").append(sectionId).append("&");
                }
                if(!TextUtils.isEmpty(fanclubId)){
                    sb.append("fanclub_id").append("=").append(fanclubId).append("&");
                }
                if(!TextUtils.isEmpty(collectionId)){
                    sb.append("collectionId").append("=").append(collectionId).append("&");
                }
                if(!TextUtils.isEmpty(competitionId)){
                    sb.append("competition_id").append("=").append(competitionId).append("&");
                }
                if(!TextUtils.isEmpty(matchId)){
                    sb.append("match_id").append("=").append(matchId).append("&");
                }
                if(!TextUtils.isEmpty(matchTitle)){
                    sb.append("match_title").append("=").append(matchTitle).append("&");
                }
                if(!TextUtils.isEmpty(teamId)){
                    sb.append("team_id").append("=").append(teamId).append("&");
                }
                if(!TextUtils.isEmpty(playerId)){
                    sb.append("player_id").append("=").append(playerId).append("&");
                }
                if(!TextUtils.isEmpty(username)){
                	sb.append("username").append("=").append(username).append("&");
                }
                if(!TextUtils.isEmpty(version)){
                	sb.append("version").append("=").append(version).append("&");
                }

                if(!TextUtils.isEmpty(amv)){
                	sb.append("amv").append("=").append(amv).append("&");
                }

                if (!TextUtils.isEmpty(atlasId)) {
                    sb.append("atlas_id").append("=").append(atlasId).append("&");
                }
                if (!TextUtils.isEmpty(authorId)) {
                    sb.append("author_id").append("=").append(authorId).append("&");
                }
                if (!TextUtils.isEmpty(subjectId)) {
                    sb.append("subject_id").append("=").append(subjectId).append("&");
                }
                if (!TextUtils.isEmpty(matchShowId)) {
                    sb.append("match_show_id").append("=").append(matchShowId).append("&");
                }

                if (!TextUtils.isEmpty(liveId)) {
                    sb.append("live_id").append("=").append(liveId).append("&");
                }
                if (!TextUtils.isEmpty(customerId)) {
                    sb.append("customer_id").append("=").append(customerId).append("&");
                }

                // isrm is the only numeric parameter, and it is turned into text only when it is
                // non-zero.
                if(isrm != 0){
                    sb.append("isrm").append("=").append(String.valueOf(isrm)).append("&");
                }
                
                // Removes the single trailing ampersand left by the last pair. With no parameters,
                // an ampersand that ends the base URL itself is removed instead. The text is never
                // empty here, because the base was non-empty.
                if (sb.substring(sb.length()-1).equals("&")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                result = sb.toString();
            } else {
                result = null;
            }
            return result;
        }


        /**
         * Mutable holder for parameter values, where each setter replaces the earlier value. build
         * can be called more than once, and each call gives a new, separate copy.
         */
        public static class UrlParamsBuilder {
            private String baseUrl;

            private String contentType;

            private String channelId;

            private String vid;

            private String contentId;

            private String id;
            private String clubId;
            private String type;
            private String imageId;
            /**
             * Public, like fanclubId, competitionId, matchId, matchTitle and username, so it can
             * also be set by direct assignment.
             */
            public String sectionId;
            public String fanclubId;
            private String collectionId;
            /**
             * No setter exists for this field or for matchId, so direct assignment is the only way
             * to set them.
             */
            public String competitionId;
            public String matchId;
            public String matchTitle;
            private String teamId;
            private String playerId;
            public String username;
            private String version;
            private String videoId;
            private String amv;
            /**
             * Left at 0 unless setIsrm is called, and 0 keeps isrm out of the URL.
             */
            private int isrm;
            private String atlasId;
            private String authorId;
            private String subjectId;
            private String matchShowId;
            private String liveId;
            private String customerId;

            public UrlParamsBuilder setAtlasId(String atlasId) {
                this.atlasId = atlasId;
                return this;
            }

            public UrlParamsBuilder setAuthorId(String authorId) {
                this.authorId = authorId;
                return this;
            }

            public UrlParamsBuilder setSubjectId(String subjectId) {
                this.subjectId = subjectId;
                return this;
            }

            public UrlParamsBuilder setLiveId(String liveId) {
                this.liveId = liveId;
                return this;
            }

            public UrlParamsBuilder setCustomerId(String customerId) {
                this.customerId = customerId;
                return this;
            }

            public UrlParamsBuilder setMatchShowId(String matchShowId) {
                this.matchShowId = matchShowId;
                return this;
            }

            /**
             * Passing 0 clears the parameter, because buildUrl skips 0.
             */
            public UrlParamsBuilder setIsrm(int isrm) {
                this.isrm = isrm;
                return this;
            }

            public UrlParamsBuilder setAmv(String amv) {
                this.amv = amv;
                return this;
            }

            /**
             * Copies the current values, and the builder stays usable afterwards.
             */
            public UrlParams build() {
                return new UrlParams(this);
            }

            public UrlParamsBuilder setVideoId(String videoId) {
				this.videoId = videoId;
				return this;
			}
            
            public UrlParamsBuilder setUsername(String username){
            	this.username = username;
            	return this;
            }

			/**
			 * Returns void, unlike the other setters, so it has to be called as a separate
			 * statement rather than inside a chain.
			 */
			public void setMatchTitle(String matchTitle) {
				this.matchTitle = matchTitle;
			}

            public UrlParamsBuilder setCollectionId(String collectionId){
                this.collectionId = collectionId;
                return this;
            }

            public UrlParamsBuilder setFanclubId(String fanclubId) {
                this.fanclubId = fanclubId;
                return this;
            }

            public UrlParamsBuilder setSectionId(String sectionId) {
                this.sectionId = sectionId;
                return this;
            }

            public UrlParamsBuilder setImageId(String imageId) {
                this.imageId = imageId;
                return this;
            }


            public UrlParamsBuilder setContentId(String contentId) {
                this.contentId = contentId;
                return this;
            }

            /**
             * The base is required: without it buildUrl returns null. Its last character decides
             * how the first parameter is joined.
             */
            public UrlParamsBuilder setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
                return this;
            }

            public UrlParamsBuilder setContentType(String contentType) {
                this.contentType = contentType;
                return this;
            }

            public UrlParamsBuilder setChannelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public UrlParamsBuilder setVid(String vid) {
                this.vid = vid;
                return this;
            }


            public UrlParamsBuilder setId(String id) {
                this.id = id;
                return this;
            }

            public UrlParamsBuilder setClubId(String clubId) {
                this.clubId = clubId;
                return this;
            }
        }

    }

}
