package `in`.evrivik.app.data.architecture

/**
 * paginated is false unless set. Path parameters use the ":name" form.
 */
data class EndpointSpec(
    val method: String,          // GET, POST, etc.
    val path: String,            // e.g. "/funds/:fundId"
    val refresh: RefreshStrategy,
    val paginated: Boolean = false,
)
