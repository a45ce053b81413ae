/*
 * Base type that gives every chat head icon its Context.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context

open class HeadIcon (val context:Context)
