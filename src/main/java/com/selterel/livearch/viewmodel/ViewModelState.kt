/*
 * Open base holding a status code that starts as StatusCode.SUCCESS.
 */
package com.selterel.livearch.viewmodel

open class ViewModelState {
    var modelCode = StatusCode.SUCCESS
}
