package com.selterel.chat.net.http;

import java.util.Map;

/**
 * Form params of a request body.
 */
public interface HttpBody {
    /**
     * Form params by name; RequestBody keeps them in insertion order.
     */
    Map<String, String> getParams();
}
