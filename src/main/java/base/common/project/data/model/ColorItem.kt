package base.common.project.data.model

/** A colour of the project editor, by its index 1..18. */
class ColorItem {
    var colorIndex: Int = 0
    var checked: Boolean = false

    val color: Int
        get() = colorIndex
}
