package `in`.evrivik.app.presentation.screens.funddesk
