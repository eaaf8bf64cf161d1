package `in`.evrivik.app.presentation.screens.fundbuilder

/** One horizon card: name, icon, tag and description. */
internal data class HorizonItemDef(
    val name: String,
    val icon: String,
    val tag: String,
    val desc: String,
)
