package app.model

data class ActionDetail(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val image: String,
    @JvmField val buttonText: String,
    @JvmField val dialogType: Int,
    @JvmField val areaType: Int,
    @JvmField val areaPoints: FloatArray,
    @JvmField val items: List<Any>,
)
