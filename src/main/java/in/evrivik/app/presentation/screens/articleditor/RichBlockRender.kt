package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.ui.text.input.TransformedText

/** VisualTransformation-transformed text for one paragraph, plus a map from an

 *  offset in the *raw* (model) paragraph text to the transformed visual offset. */

class RichBlockRender(val transformed: TransformedText, val dispForRaw: IntArray)
