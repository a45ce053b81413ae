package com.mivaro.http.params;

/**
 * The request params encoder as the comment module names it.
 */
public class ParamsEncoder extends com.mivaro.request.params.ParamsEncoder {
}
