/*
 * An empty type that serves as the request input of the guard view model.
 */
package com.selterel.livecore.live.guard

class GuardRequest {
}
