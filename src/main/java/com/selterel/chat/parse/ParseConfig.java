package com.selterel.chat.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * The parser providers of one connection.
 */
public class ParseConfig {
    private final List<ParserProvider> parsers;

    private ParseConfig(List<ParserProvider> parsers) {
        this.parsers = parsers;
    }

    public List<ParserProvider> getParsers() {
        return parsers;
    }

    public static class ParseConfigBuilder {
        private List<ParserProvider> parsers = new ArrayList<>();

        public ParseConfigBuilder setParsers(List<ParserProvider> parsers) {
            // A null list becomes an empty one, so getParsers never returns null.
            this.parsers = parsers != null ? parsers : new ArrayList<ParserProvider>();
            return this;
        }

        public ParseConfig build() {
            return new ParseConfig(parsers);
        }
    }
}
