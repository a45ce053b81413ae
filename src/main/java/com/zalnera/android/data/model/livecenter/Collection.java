/*
 * Holds live-center sections and builds sorted views of them. getSections sorts the stored list in
 * place, and getSectionsWithStream returns a sorted copy that keeps only sections with at least
 * one stream. getStreamList takes one stream from each of those sections. All sorting goes through
 * Section.compareTo, so every section's status must be set before these calls.
 */
package com.zalnera.android.data.model.livecenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Collection implements Serializable {

    private static final long serialVersionUID = 2324501515889479504L;
        private static final String TAG = Section.class.getSimpleName();
        public ArrayList<Section> sectionList;

        public Collection() {
            sectionList = new ArrayList<Section>();
        }

        /**
         * Appends with no check for duplicates or null.
         */
        public void addSection(Section section) {
            sectionList.add(section);
        }

        /**
         * Sorts sectionList itself, so anyone reading the public field sees the new order too.
         */
        public ArrayList<Section> getSections() {
            Collections.sort(sectionList);
            return sectionList;
        }

        /**
         * Sorts a new list, so the order of sectionList is left untouched.
         */
        public ArrayList<Section> getSectionsWithStream() {
            ArrayList<Section> ss = new ArrayList<Section>();
            for (Section s : sectionList) {
                ArrayList<Stream> st = s.getStreams();
                if (st != null && !st.isEmpty()) {
                    ss.add(s);
                }
            }
            Collections.sort(ss);
            return ss;
        }

        /**
         * Returns null, not an empty list, when no section has streams. Each entry is the stream
         * with the smallest position in its section; the earlier filtering ensures each section's
         * stream list is non-empty.
         */
        public ArrayList<Stream> getStreamList() {
            ArrayList<Section> ss = getSectionsWithStream();
            if (ss != null && !ss.isEmpty()) {
                ArrayList<Stream> st = new ArrayList<Stream>();
                for (Section s : ss) {
                    st.add(s.getStreamWithHighestPosition());
                }
                return st;
            } else {
                return null;
            }
        }

        /**
         * Reports only the number of sections and treats a null list as size 0.
         */
        public String toString() {
            if (sectionList == null)
                return "coll.size = 0";
            return "coll.size = " + sectionList.size();
        }

        /**
         * Plain value holder. The three-argument constructor leaves extra and remark null and sets
         * flag to "0".
         */
        public static class SectionKey {
            public String code;
            public String label;
            public String extra;
            public String subCode;
            public String remark;

            public String flag;

            public SectionKey(final String code, final String label, final String subCode) {
                this(code, label, null, subCode, null, "0");
            }

            public SectionKey(final String code, final String label, final String extra, final String subCode, final String remark, final String flag) {
                this.code = code;
                this.label = label;
                this.extra = extra;
                this.subCode = subCode;
                this.remark = remark;
                this.flag = flag;
            }
        }
    }
