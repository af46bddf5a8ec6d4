package core.common.base.ui

/**
 * The colours a schedule or project can take. A colour is stored by its name ("#RRGGBB");
 * its index is also the level of the colour drawables (R.drawable.ic_project_color).
 * Index 0 is the neutral colour of "no colour".
 */
object ProjectColors {
    val colorNames: List<String> = listOf(
        "#9E9E9E",
        "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3",
        "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
        "#FFC107", "#FF9800", "#FF5722", "#795548", "#607D8B", "#212121",
    )

    /** Colour name to its index. */
    fun getColorMap(): Map<String, Int> =
        colorNames.withIndex().associate { it.value to it.index }
}
