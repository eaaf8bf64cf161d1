package `in`.evrivik.app.presentation.screens.algostudio
