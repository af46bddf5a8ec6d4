package com.lib.common.core.event

/** The app's EventBus event; message names what happened, e.g. "update_schedule". */
class MessageEvent(val message: String) {

    companion object {
        fun create(message: String) = MessageEvent(message)
    }
}
