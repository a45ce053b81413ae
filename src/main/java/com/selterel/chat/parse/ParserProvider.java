package com.selterel.chat.parse;

import java.util.List;

/**
 * Names the message types one parser handles and creates that parser.
 */
public interface ParserProvider {
    Parser createParseMethod();

    List<String> getParseTypes();
}
