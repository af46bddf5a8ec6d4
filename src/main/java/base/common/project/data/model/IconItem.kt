package base.common.project.data.model

/** An icon of the project editor: [iconRes] is its index 1..18, [color] the colour index it is tinted with (0 = none). */
class IconItem {
    var iconRes: Int = 0
    var color: Int = 0
}
