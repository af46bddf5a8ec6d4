package common.data.model.photo.bean

/** An image of the device's media store in the photo picker. */
class PhotoItem {
    var path: String? = null
    var isSelected: Boolean = false
}
