package lib.data.common.project.model

/**
 * A project (tag) of a schedule: its name, colour index (1..18, 0 = none) and icon index
 * (1..18, 0 = none). [time] is the creation time of a custom project and 0 for a built-in one.
 */
class ProjectItem(
    var name: String,
    var colorIndex: Int,
    var iconIndex: Int,
    var isSelected: Boolean = false,
    var time: Long = 0L,
)
