package `in`.evrivik.app.data.models

/** Envelope holding a list of social posts. */
data class SocialPostListDto(
    val data: List<SocialPostDto>? = null,
    val source: String? = null,
)
