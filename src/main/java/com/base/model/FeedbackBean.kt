package com.base.model

/** One feedback entry as the feedback server receives it. */
data class FeedbackBean(val content: String)
