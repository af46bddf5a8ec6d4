package app.wish

/**
 * One wish. mYear/mMonth/mDay hold the completion date (month 1-12) and are 0 while the wish is
 * not complete.
 */
class WishItem(
    var id: Int = 0,
    var time: String? = null,
    var content: String? = null,
    var tags: MutableList<String>? = null,
    var complete: Boolean = false,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0
)
