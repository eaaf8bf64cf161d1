package `in`.evrivik.app.presentation.screens.home

// Only the second argument is passed; the first keeps its default
internal suspend fun fetchUnread(model: HomeViewModel) = runCatching { model.notificationService.getNotifications(limit = 1) }
