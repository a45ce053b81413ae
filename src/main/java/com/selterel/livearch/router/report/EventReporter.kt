/*
 * Forwards analytics events to the loggercontract provider through MdRouter.execute, which takes
 * no Context, and logs the response code and message.
 */
package com.selterel.livearch.router.report

import com.selterel.tga.core.MdRouter
import com.selterel.tga.core.execution.ActionRequest
import com.selterel.utils.log.Logger2

class EventReporter {
    companion object {
        fun reportEvent(tag: String, events: Array<String>, label: String) {
            // Same as reportEventNow with reportNow false.
            reportEventNow(tag, events, label, false)
        }

        fun reportEventNow(tag: String, events: Array<String>, label: String, reportNow: Boolean) {
            // Events must hold exactly two entries, the type and then the event action; any other
            // size drops the event without logging anything.
            if (events.size == 2) {
                val callResponse = MdRouter.instance().execute(ActionRequest.Builder()
                        .setTag("loggercontract")
                        .setName("onevent")
                        .putParam("tag", tag)
                        .putParam("label_action", label)
                        .putParam("reportNow", reportNow.toString())
                        .putParam("type", events[0])
                        .putParam("event_action", events[1])
                        .build())
                Logger2.info("report response=" + callResponse.code + "|" + callResponse.message)
                Logger2.debug("Data report---> $tag || ${events.toString()} ||  $label")
            }
        }
    }
}
